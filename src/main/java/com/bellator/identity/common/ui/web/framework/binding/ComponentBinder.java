/*
 * Turns the BoundControl-annotated fields declared on a Wicket container class into live
 * components. For each field it reuses the component already in the field or builds one through a
 * registered ComponentConstructor, picks its model from the container's
 * BoundCompoundPropertyModel, the application domain or a named BindingResultsProcessor, writes
 * the component back into the field and adds it to the container. It then applies the field's
 * model-initialization, validation and body-modifier annotations. The registries are static and
 * are filled through the static register methods before binding. All fields are bound before any
 * child container initializer runs over them.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.page.BodyModifier;
import com.bellator.identity.common.ui.web.application.base.ui.page.BodyModifierAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.BindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewLoadLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumberSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSizeSubmitButton;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentBindingException;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.DefaultComponentConstructorFactoryImpl;
import com.bellator.identity.common.ui.web.framework.initializer.component.ComponentInitializerData;
import com.bellator.identity.common.ui.web.framework.initializer.component.ComponentInitializerException;
import com.bellator.identity.common.ui.web.framework.initializer.component.ComponentInitializerRegistrar;
import com.bellator.identity.common.ui.web.framework.initializer.component.IComponentInitializer;
import com.bellator.identity.common.ui.web.framework.initializer.container.ComponentContainerInitializerException;
import com.bellator.identity.common.ui.web.framework.initializer.container.ContainerInitializerData;
import com.bellator.identity.common.ui.web.framework.initializer.container.ContainerInitializerRegistrar;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;
import com.bellator.identity.common.ui.web.framework.validation.ConditionalValidation;
import com.bellator.identity.common.ui.web.framework.validation.ConditionalValidator;
import com.bellator.identity.common.ui.web.framework.validation.FormValidatorRegistrar;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import java.io.Serializable;
import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;
import wicket.util.lang.PropertyResolver;

/**
 * Instances are only created inside the static entry points, since the constructor is private.
 * Every registry lives in a static field, so none of it belongs to an instance's serialized state.
 */
public class ComponentBinder implements Serializable {
    /**
     * Static registries are shared by every binder, so a registration made once through the static
     * register methods applies to every later binding of any container.
     */
    private static ComponentInitializerRegistrar compIniterRegistrar = new ComponentInitializerRegistrar();
    private static ContainerInitializerRegistrar containerIniterRegistrar = new ContainerInitializerRegistrar();
    private static DefaultComponentConstructorFactoryImpl componentConstructorFactory = new DefaultComponentConstructorFactoryImpl();
    private static BindingResultsRegistrar bindingResultsRegistrar = new BindingResultsRegistrar();
    private static FormValidatorRegistrar formValidatorRegistar = new FormValidatorRegistrar();
    /**
     * Root object for the property expressions of fields bound outside the container, and the
     * source of the request domain root and page used during binding.
     */
    private ApplicationDomain appDomain = null;

    /**
     * Created in the constructor for the runtime class, so it is never null once an instance
     * exists.
     */
    protected LoggingObject log = null;
    
    //Static interface methods
    /**
     * Binds the annotated fields of the container. When no container model is
     * given, one is created from the binding expression of the container's
     * BoundContainer annotation, resolved against the application domain.
     * @param containerType
     * @param wicketCompomentContainer
     * @param applicationDomain
     * @param containerModel
     */
    public static void boundContainerInitialization(Class containerType,
                                                    MarkupContainer wicketCompomentContainer,
                                                    ApplicationDomain applicationDomain,
                                                    BoundCompoundPropertyModel containerModel) {
        // A fresh binder per call carries only the application domain and a log. All lookup state
        // comes from the static registries.
        ComponentBinder componentBinder = new ComponentBinder(applicationDomain);
        
        // With no model passed, the container type must carry BoundContainer, because the
        // annotation is dereferenced without a null check.
        if(containerModel == null) {
            BoundContainer boundContainerAnnotation = (BoundContainer) containerType.getAnnotation(BoundContainer.class);
            // Resolves the annotation's binding expression against the application domain and
            // installs the result as the container's model, which is then passed on for the fields
            // to bind against.
            containerModel = componentBinder.initializeContainerModel(wicketCompomentContainer, 
                                                                      boundContainerAnnotation.bindingExpression(), 
                                                                      applicationDomain);
        }
        
        componentBinder.internalContainerInitialization(containerType, 
                                                        wicketCompomentContainer, 
                                                        containerModel);
    }

    /**
     * Convenience interface - binds the annotated fields of the container
     * without a container model
     * @param containerType
     * @param wicketCompomentContainer
     * @param applicationDomain
     */
    public static void containerInitialization(Class containerType,
                                               MarkupContainer wicketCompomentContainer,
                                               ApplicationDomain applicationDomain) {
        // Binding with a null container model means the container-bound and container-based
        // branches of bindComponents create no model. Only fields resolved from the application
        // domain, or fields left to an existing or default model, get one from that path.
        ComponentBinder componentBinder = new ComponentBinder(applicationDomain);
        componentBinder.internalContainerInitialization(containerType,
                                                        wicketCompomentContainer,
                                                        null);
    }

    /**
     * Each register method writes into a static registry, so the registration is global rather
     * than tied to one container.
     */
    public static void registerContainerInitializer(Class typeOfClassToInitialize,
                                                    ContainerInitializerData containerIniterData) {
        containerIniterRegistrar.registerContainerInitializer(typeOfClassToInitialize, containerIniterData);
    }

    public static void registerComponentConstructor(Class componentType,
                                                    ComponentConstructor componentConstructor) {
        componentConstructorFactory.registerComponentConstructor(componentType, componentConstructor);
    }

    public static void registerComponentInitializer(Class typeOfInitializer,
                                                    ComponentInitializerData compIniterData) {
        compIniterRegistrar.registerComponentInitializer(typeOfInitializer, compIniterData);
    }
    
    public static void registerBindingResultsProcessor(String processorName, 
                                                       BindingResultsProcessor resultsProcessor) {
        bindingResultsRegistrar.registerBindingResultsProcessor(processorName, resultsProcessor);
    }
    
    public static BindingResultsProcessor findBindingResultsProcessor(String processorName) {
        return bindingResultsRegistrar.findBindingResultsProcessor(processorName);
    }
    
    /**
     * Registers the validator under the given name and returns what is then found under it.
     */
    public static IFormValidator registerFormValidator(String validatorName,
                                                       IFormValidator formValidator) {
        // The returned validator is the registrar's answer for the name after registration, not
        // necessarily the argument itself.
        formValidatorRegistar.registerFormValidator(validatorName, formValidator);
        return formValidatorRegistar.findFormValidator(validatorName);
    }
    
    //Constructor methods
    private ComponentBinder(ApplicationDomain applicationDomain) {
        this.log = com.bellator.common.logging.LoggingObject.createLog(this.getClass());
        this.appDomain = applicationDomain; 
    }
    
    //Private Methods
    private void internalContainerInitialization(Class containerType,
                                                 MarkupContainer wicketCompomentContainer,
                                                 BoundCompoundPropertyModel containerModel) {
        //Need to bind components first because some of the containers might need
        //the components to already exist in the container
        bindComponents(containerType, 
                       wicketCompomentContainer, 
                       containerModel);
        
        // Runs only after every annotated field has been bound, so container initializers receive
        // fields that already hold their components.
        initializeChildContainers(containerType, 
                                  wicketCompomentContainer);
    }
    
    /**
     * Builds the container's compound model. A null or empty expression uses the given object
     * itself as the model object; otherwise the compiled expression's property expression is
     * resolved against that object with Wicket's PropertyResolver. The new model is also set on
     * the container.
     */
    private BoundCompoundPropertyModel initializeContainerModel(MarkupContainer wicketCompomentContainer,
                                                                String bindingExpression,
                                                                Object containerModelObject) {
        Object modelObject = null;
        
        if(bindingExpression != null && !bindingExpression.equals("")) {
            CompiledBindingExpression compiledbindingExp = new CompiledBindingExpression (bindingExpression); 
            modelObject = PropertyResolver.getValue(compiledbindingExp.getPropertyExpression(), containerModelObject);
        } else {
            modelObject = containerModelObject;
        }

        BoundCompoundPropertyModel boundContainerModel = new BoundCompoundPropertyModel(modelObject);
        // Setting it on the container lets compound-model bindings made later in bindComponents
        // resolve against the same object.
        wicketCompomentContainer.setModel(boundContainerModel);
        
        return boundContainerModel;
    }

    /**
     * Outcome of determineComponentBinding. containerModelBound means bind the component into the
     * container's compound model by expression. containerModelBased means hand the component the
     * container's whole model object. A non-null model is a ready-made model. All three unset
     * means no model was chosen.
     */
    private class ComponentBindingResults
    {
        public boolean containerModelBound = false;
        public boolean containerModelBased = false;
        public IModel model = null;
    }
    
    /**
     * Chooses the model source from the field's annotation. Container-bound fields get
     * containerModelBound, or containerModelBased when the expression is empty. Unbound fields
     * with an empty expression get nothing. Otherwise a BoundContainer field type gets a compound
     * model on a value resolved from appDomain. One or fewer property expressions with no
     * processor name gives a PropertyModel on appDomain. Anything else gives a MultiPropertyModel
     * driven by the named processor.
     */
    private ComponentBindingResults determineComponentBinding(Class newBoundComponentType,
                                                              CompiledBindingExpression compiledbindingExp,
                                                              boolean isContainerBound,
                                                              String bindingResultsProcessorName,
                                                              String bindingResultsProcessorData) {
        ComponentBindingResults componentBindingResults = new ComponentBindingResults();
        
        if(isContainerBound) {
            if(compiledbindingExp.isEmpty())
            {
                //Only handle non-compound model based
                //For non bound property models
                componentBindingResults.containerModelBased = true;
                return componentBindingResults;
            }
            
            //Only handle bound property model based
            //Handle compound model based below
            componentBindingResults.containerModelBound = true;
            return componentBindingResults;
        } else {
            if(compiledbindingExp.isEmpty()) {
                //Compound model based container
                return componentBindingResults;
            }
        }

        //Will get here if is not container bound (i.e. outside the container) and expression is not empty
        BoundContainer boundContainerAnnotation = (BoundContainer) newBoundComponentType.getAnnotation(BoundContainer.class);
        // The !isContainerBound test always holds here, because every container-bound case has
        // already returned above.
        if(boundContainerAnnotation != null && !isContainerBound)
        {
            // An empty property expression leaves the model null, so bindComponents falls through
            // to its existing-model or default-model branches.
            if(!compiledbindingExp.getPropertyExpression().equals("")) {
                Object modelObject = PropertyResolver.getValue(compiledbindingExp.getPropertyExpression(), appDomain);
                componentBindingResults.model = new BoundCompoundPropertyModel(modelObject);
            }
            return componentBindingResults;
        } else if(compiledbindingExp.getPropertyExpressionCount() <= 1 &&
                  bindingResultsProcessorName.equals("")) {
            componentBindingResults.model = new PropertyModel(appDomain,
                                                              compiledbindingExp.getPropertyExpression());
            return componentBindingResults;
        } else {
            // Reached with two or more property expressions, or with a processor name given. The
            // lookup uses the annotation's name even when it is empty.
            BindingResultsProcessor bindingProcessor = bindingResultsRegistrar.findBindingResultsProcessor(bindingResultsProcessorName);
            if(bindingProcessor == null) {
                throw new RuntimeException("Binding Processor not found.");
            }

            // Here both the domain and the root object are appDomain, unlike the container-bound
            // case in bindComponents, which passes the container's model object as the second
            // argument.
            componentBindingResults.model = new MultiPropertyModel(appDomain,
                                                                   appDomain,
                                                                   compiledbindingExp.getPropertyExpressions(), 
                                                                   appDomain.getRequestDomainRoot(),
                                                                   bindingProcessor,
                                                                   bindingResultsProcessorData);
            return componentBindingResults;
        }
    }
    
    /**
     * A conditional field must implement ConditionalValidation, or the cast throws
     * ClassCastException. Its required flag then goes to a ConditionalValidator instead of to
     * setRequired.
     */
    private void initializeComponentValidation(FormComponent newBoundFormComponent,
                                               boolean required,
                                               boolean conditional,
                                               String label,
                                               boolean removeLabelColon) {
        if(conditional)
        {
            ((ConditionalValidation) newBoundFormComponent).setConditionalValidator(new ConditionalValidator(required));
        } else {
            newBoundFormComponent.setRequired(required);
        }
        
        // An empty label leaves the component's label as it was.
        if(!label.equals("")) {
            String newLabel = label;
            // The trailing colon is removed before the leading star, so "*Name:" becomes "Name"
            // and "Name:" becomes "Name". Only one character is removed at each end.
            if(removeLabelColon) {
                if(newLabel.charAt(newLabel.length() - 1) == ':') {
                    newLabel = newLabel.substring(0, newLabel.length() - 1);
                }
                if(newLabel.charAt(0) == '*') {
                    newLabel = newLabel.substring(1, newLabel.length());
                }
            }
            newBoundFormComponent.setLabel(new Model(newLabel));
        }
    }
    
    private void initializeFormValidation(Form newBoundForm,
                                          IFormValidator formValidator) {
        // The validator is added to the form as is, with no check for one already added.
        newBoundForm.add(formValidator);
    }
    
   /**
    * Runs the registered container initializer, if any, for each BoundControl field, looked up by
    * the field's declared type; types without one are skipped. Only fields declared directly on
    * containerType are seen, not inherited ones. Field.get is called without setAccessible, so
    * each field must be accessible to this class under Java access rules, or
    * IllegalAccessException is wrapped and rethrown.
    */
   private void initializeChildContainers(Class containerType,
                                           MarkupContainer wicketCompomentContainer) {
        Field[] pageFields = containerType.getDeclaredFields();

        for(Field curPageField: pageFields) {
            BoundControl boundComponentAttribute = (BoundControl) curPageField.getAnnotation(BoundControl.class);

            if(boundComponentAttribute != null) {
                Class boundComponentType = curPageField.getType();
                IContainerInitializer containerIniter = null;

                Component boundCompoment = null;
                try
                {
                    // Reads the component that bindComponents has already stored in this field.
                    boundCompoment = (Component) curPageField.get(wicketCompomentContainer);
                    containerIniter = containerIniterRegistrar.findContainerInitializer(boundComponentType);
                    if(containerIniter != null)
                    {
                        containerIniter.initializeContainer(curPageField,
                                                            boundCompoment,
                                                            wicketCompomentContainer);
                    }
                }
                catch(IllegalArgumentException e)
                {
                    log.error("Error while initializing container " + boundCompoment.getId());
                    throw new ComponentContainerInitializerException ("Error while initializing container " + boundCompoment.getId(), 
                                                                      e,
                                                                      boundCompoment, 
                                                                      wicketCompomentContainer,
                                                                      containerIniter);
                }
                catch(IllegalAccessException e)
                {
                    log.error("Error while initializing container " + boundCompoment.getId());
                    throw new ComponentContainerInitializerException ("Error while initializing container " + boundCompoment.getId(), 
                                                                      e,
                                                                      boundCompoment, 
                                                                      wicketCompomentContainer,
                                                                      containerIniter);
                }
            }            
        }
    }
    
    /**
     * Core of the binder. Each BoundControl field declared on containerType gets a component, from
     * its current value or newly constructed, with a model chosen by determineComponentBinding and
     * the branches below. The component is then written back to the field, added to the container,
     * and given its initialization and validation. Fields are visited in the order
     * getDeclaredFields returns them, which Java does not specify.
     */
    private void bindComponents(Class containerType,
                                MarkupContainer wicketCompomentContainer,
                                BoundCompoundPropertyModel boundContainerModel) {
        Field[] pageFields = containerType.getDeclaredFields();

        for(Field curPageField: pageFields) {
            BoundControl boundComponentAttribute = (BoundControl) curPageField.getAnnotation(BoundControl.class);

            if(boundComponentAttribute != null) {
                Class newBoundComponentType = curPageField.getType();
                Component newBoundCompoment = null;
                
                // Compiled once per field and shared by the model decision and the bind calls
                // below.
                CompiledBindingExpression compiledbindingExp = new CompiledBindingExpression(boundComponentAttribute.bindingExpression ());
                // Default results, all unset, stand when no model is computed, and lead to the
                // existing-model or default-model branches.
                ComponentBindingResults componentBindingResults = new ComponentBindingResults();

                //Determine component binding results
                boolean componentModelExists = false;
                boolean componentExists = false;
                
                //Try to get the existing component
                componentExists = componentExists(wicketCompomentContainer, curPageField);
                // A component already stored in the field is reused. If it already has a model, no
                // new model is computed for it.
                if(componentExists) {
                    newBoundCompoment = getFieldValue(wicketCompomentContainer, curPageField);
                    componentModelExists = newBoundCompoment.getModel() != null;
                }

                // initializeModel false, or an existing model, skips determineComponentBinding
                // entirely.
                if(!componentModelExists && boundComponentAttribute.initializeModel()) {
                    componentBindingResults = determineComponentBinding(newBoundComponentType,
                                                                        compiledbindingExp,
                                                                        boundComponentAttribute.containerBound(),
                                                                        boundComponentAttribute.bindingResultsProcessor(),
                                                                        boundComponentAttribute.bindingData());
                }

                if(componentBindingResults.containerModelBound)
                {
                    // Without a container model nothing is created here, so the field keeps
                    // whatever component it already held.
                    if(boundContainerModel != null){
                        // Types excluded by supportsBoundCompoundPropertyModel get a PropertyModel
                        // on the container's model object instead of being bound into the compound
                        // model.
                        if(supportsBoundCompoundPropertyModel(newBoundComponentType))
                        {            
                            if(compiledbindingExp.getPropertyExpressionCount() <= 1 &&
                               boundComponentAttribute.bindingResultsProcessor ().equals("")) {
                                // Passing a null model keeps an existing component's model, or
                                // builds a new component without one. The compound model's bind
                                // call then ties it to the property expression.
                                newBoundCompoment = createOrGetBoundComponentForContainer(newBoundComponentType, 
                                                                                          wicketCompomentContainer, 
                                                                                          curPageField, 
                                                                                          boundComponentAttribute,
                                                                                          null);
                                
                                boundContainerModel.bind(newBoundCompoment,compiledbindingExp.getPropertyExpression ());
                            } else {
                                // Several expressions, or a named processor: the
                                // MultiPropertyModel is rooted at the container's model object
                                // rather than at appDomain.
                                BindingResultsProcessor bindingProcessor = bindingResultsRegistrar.findBindingResultsProcessor(boundComponentAttribute.bindingResultsProcessor());
                                if(bindingProcessor == null) {
                                    throw new RuntimeException("Binding Processor not found.");
                                }

                                newBoundCompoment = createOrGetBoundComponentForContainer(newBoundComponentType, 
                                                                                          wicketCompomentContainer, 
                                                                                          curPageField, 
                                                                                          boundComponentAttribute, 
                                                                                          new MultiPropertyModel(appDomain,
                                                                                                                 boundContainerModel.getObject(null),
                                                                                                                 compiledbindingExp.getPropertyExpressions(),
                                                                                                                 appDomain.getRequestDomainRoot(),
                                                                                                                 bindingProcessor,
                                                                                                                 boundComponentAttribute.bindingData()));
                            }
                        }
                        else
                        {
                            // A null container object is only logged. The PropertyModel below is
                            // still built over that null target.
                            if(boundContainerModel.getObject(null) == null)
                            {
                                log.warn("Model for " + curPageField.getName() + " is null");
                            }
                            // The PropertyModel holds the object fetched now, so a later
                            // replacement of the container model's object is not seen through it.
                            newBoundCompoment = createOrGetBoundComponentForContainer(newBoundComponentType, 
                                                                                      wicketCompomentContainer, 
                                                                                      curPageField, 
                                                                                      boundComponentAttribute, 
                                                                                      new PropertyModel(boundContainerModel.getObject(null),
                                                                                                        compiledbindingExp.getPropertyExpression()));
                        }
                    }
                }
                else if(componentBindingResults.containerModelBased) {
                    if(boundContainerModel != null) {
                        // The container's object must be Serializable or this cast throws. The
                        // plain Model holds this one object, not the container model itself.
                        IModel modelObject = new Model((Serializable) boundContainerModel.getObject(null));
                        newBoundCompoment = createOrGetBoundComponentForContainer(newBoundComponentType, 
                                                                                  wicketCompomentContainer, 
                                                                                  curPageField,
                                                                                  boundComponentAttribute,
                                                                                  modelObject);
                    }
                }
                else if(componentBindingResults.model != null)
                {
                        newBoundCompoment = createOrGetBoundComponentForContainer(newBoundComponentType, 
                                                                                  wicketCompomentContainer, 
                                                                                  curPageField,
                                                                                  boundComponentAttribute,
                                                                                  componentBindingResults.model);
                }
                else if(componentModelExists)
                {
                    newBoundCompoment = createOrGetBoundComponentForContainer(newBoundComponentType, 
                                                                              wicketCompomentContainer, 
                                                                              curPageField,
                                                                              boundComponentAttribute,
                                                                              null);
                }
                else
                {
                    newBoundCompoment = createOrGetBoundComponentForContainer(newBoundComponentType, 
                                                                              wicketCompomentContainer, 
                                                                              curPageField,
                                                                              boundComponentAttribute);
                }

                try {
                    // Writes the component back so the field refers to the same instance that is
                    // added to the container. This needs the same field access as the reads above.
                    curPageField.set(wicketCompomentContainer, newBoundCompoment);
                }
                catch(IllegalArgumentException e) {
                    String newBoundCompomentId = "";
                    if(newBoundCompoment != null) {
                        newBoundCompomentId = newBoundCompoment.getId();
                    }
                    log.error("Error setting field on container " + wicketCompomentContainer.getId () + " to component " + newBoundCompomentId);
                    throw new ComponentBindingException("Error setting field on container " + wicketCompomentContainer.getId () + " to component " + newBoundCompomentId,e, newBoundCompoment, wicketCompomentContainer);
                } catch(IllegalAccessException e) {
                    String newBoundCompomentId = "";
                    if(newBoundCompoment != null) {
                        newBoundCompomentId = newBoundCompoment.getId();
                    }
                    log.error("Error setting field on container " + wicketCompomentContainer.getId () + " to component " + newBoundCompomentId);
                    throw new ComponentBindingException("Error setting field on container " + wicketCompomentContainer.getId () + " to component " + newBoundCompomentId,e, newBoundCompoment, wicketCompomentContainer);
                }

                if(log.isDebugEnabled())
                {
                    log.debug("Add component: " + newBoundCompoment.getId() + " to container: " + wicketCompomentContainer.getId ());
                }
                
                wicketCompomentContainer.add(newBoundCompoment);
                
                // Types marked BodyModifierAttribute must implement BodyModifier. They are handed
                // the page's body container, reached through the request domain root.
                if(newBoundComponentType.isAnnotationPresent(BodyModifierAttribute.class))
                {
                    BodyModifier bodyModifier = (BodyModifier) newBoundCompoment;
                    bodyModifier.modifyBodyContainer(this.appDomain.getRequestDomainRoot().getPage().getBodyContainer());
                }

              // BoundModelInitialization takes precedence; ConstantModelInitialization is read
              // only when it is absent, so at most one of them applies to a field.
              BoundModelInitialization boundModelInitAttr = (BoundModelInitialization) curPageField.getAnnotation(BoundModelInitialization.class);
              String initializationExpression = "";
              if(boundModelInitAttr != null)
              {
                  initializationExpression = boundModelInitAttr.initializationExpression();
                  
                  // Container-bound initialization needs a non-null container model whose object
                  // is Serializable.
                  if(boundModelInitAttr.containerBound()) {
                    initializeComponentWithBindingExpression(newBoundCompoment,
                                                             newBoundComponentType,
                                                             (Serializable) boundContainerModel.getObject(null),
                                                             boundComponentAttribute.bindingExpression(),
                                                             initializationExpression);
                  } else {
                    initializeComponentWithBindingExpression(newBoundCompoment,
                                                             newBoundComponentType,
                                                             this.appDomain,
                                                             boundComponentAttribute.bindingExpression(),
                                                             initializationExpression);
                  }
              }
              else
              {
                  ConstantModelInitialization constantModelInitAttr = (ConstantModelInitialization) curPageField.getAnnotation(ConstantModelInitialization.class);
                  if(constantModelInitAttr != null)
                  {
                      initializeComponentWithConstant(newBoundCompoment, 
                                                        constantModelInitAttr.modelValue(), 
                                                        constantModelInitAttr.modelValueType());
                  }
              }
              
              Validation validation = (Validation) curPageField.getAnnotation(Validation.class);
              if(validation != null)
              {
                  // A field whose type is marked BoundContainer is treated as a Form that gets a
                  // form-level validator. Other fields are cast to FormComponent.
                  if(newBoundComponentType.isAnnotationPresent(BoundContainer.class))
                  {
                      IFormValidator formValidator = null;
                      if(!validation.validator().equals("")) {
                          formValidator = formValidatorRegistar.findFormValidator(validation.validator());
                          if(formValidator == null) {
                              throw new ComponentBindingException("Form validator: " + validation.validator() + " not found.", newBoundCompoment);
                          }
                          initializeFormValidation((Form) newBoundCompoment, formValidator);
                      }
                  }
                  else
                  {
                      // Any other validated field must be a FormComponent, or the cast throws
                      // ClassCastException.
                      initializeComponentValidation((FormComponent) newBoundCompoment,
                                                    validation.required(),
                                                    validation.conditional(),
                                                    validation.label(),
                                                    validation.removeLabelColon());
                  }
              }
            }
        }
    }
    
    /**
     * The type name must match "boolean", "string" or "integer" exactly; any other value leaves
     * the model untouched. For example ("42", "integer") yields a Model holding 42, and ("yes",
     * "boolean") yields false, since only a case-insensitive "true" parses as true. A non-numeric
     * integer value throws NumberFormatException.
     */
    private void initializeComponentWithConstant(Component component,
                                                 String modelValue,
                                                 String modelValueType)
    {
        if(modelValueType.equals("boolean"))
        {
            component.setModel(new Model(Boolean.parseBoolean(modelValue)));
        }
        if(modelValueType.equals("string"))
        {
            component.setModel(new Model(modelValue));
        }
        if(modelValueType.equals("integer"))
        {
            component.setModel(new Model(Integer.parseInt(modelValue)));
        }
    }
    
    /**
     * Three cases. A binding expression with no initialization expression calls the registered
     * initializer's two-argument form, so an initializer must be registered for the type. With
     * both expressions empty it throws. A non-empty initialization expression requires an
     * initializer and calls its three-argument form with that expression.
     */
    private void initializeComponentWithBindingExpression(Component component,
                                                          Class componentType,
                                                          Serializable containerModelObject,
                                                          String bindingExpression,
                                                          String initializationExpression)
    {
        IComponentInitializer compIniter = null;
        compIniter = compIniterRegistrar.findComponentInitializer(componentType);
        
        if(!bindingExpression.equals ("") && initializationExpression.equals (""))
        {
            compIniter.initalizeComponent(component, containerModelObject);
        }
        else 
        {
            if(initializationExpression.equals ("")) {
              throw new ComponentInitializerException("Could not find binding or initialization expression for component with required initialization: " + component.toString());
            }

            if(compIniter == null)
            {
                throw new ComponentInitializerException("Initialization expression is not empty, but no component initializer was found for:" + component.toString());
            }
            else
            {
                compIniter.initalizeComponent(component, initializationExpression, containerModelObject);
            }
        }
    }
    
    /**
     * Supplies an empty default model. BoundContainer types get a compound model over an empty
     * Model, so their own fields can later bind into it; other types get a plain empty Model.
     */
    private Component createOrGetBoundComponentForContainer(Class newBoundComponentType, 
                                                            MarkupContainer wicketCompomentContainer, 
                                                            Field curPageField, 
                                                            BoundControl boundComponentAttribute) { 
        IModel emptyModel = null;
        
        //For container bound objects, create with an empty compound model
        if(newBoundComponentType.isAnnotationPresent(BoundContainer.class))
        {
            emptyModel = new BoundCompoundPropertyModel(new Model());
        }
        else
        {
            emptyModel = new Model();
        }
        
        return createOrGetBoundComponentForContainer(newBoundComponentType, 
                                                     wicketCompomentContainer, 
                                                     curPageField, 
                                                     boundComponentAttribute,
                                                     emptyModel);
    }
    
    /**
     * Returns the field's current component when there is one, replacing its model only if a
     * non-null model is given. Otherwise it constructs a new component through the constructor
     * registered for the field type, using the annotation's ctrlId as the Wicket id.
     */
    private Component createOrGetBoundComponentForContainer(Class newBoundComponentType, 
                                                            MarkupContainer wicketCompomentContainer, 
                                                            Field curPageField, 
                                                            BoundControl boundComponentAttribute, 
                                                            IModel model) { 
        Component newBoundComponent = null;
        
        //Get the component if it already exists in the container
        if(componentExists(wicketCompomentContainer, curPageField)) {
            newBoundComponent = getFieldValue(wicketCompomentContainer, curPageField);

            // A null model keeps the existing component's model, which the compound-bind path
            // relies on before calling bind.
            if(model != null) {
                newBoundComponent.setModel(model);
            }
        }
        
        if(newBoundComponent == null) {
            //The component was not found, so create a new one
            ComponentConstructor componentConstructor = componentConstructorFactory.findComponentConstructor(newBoundComponentType);
            log.debug("Creating component: " + newBoundComponentType.getSimpleName() + " " +
                                               curPageField.getName() + " with id " + boundComponentAttribute.ctrlId());
            newBoundComponent = componentConstructor.createComponent(boundComponentAttribute.ctrlId(),
                                                            curPageField,
                                                            newBoundComponentType,
                                                            boundComponentAttribute,
                                                            model,
                                                            appDomain,
                                                            wicketCompomentContainer);
        }
        
        return newBoundComponent;
    }

    
    private boolean componentExists(MarkupContainer wicketCompomentContainer,
                                    Field curPageField) {
      return (getFieldValue(wicketCompomentContainer, curPageField) != null);
    }
    
    /**
     * Reads the field reflectively and casts the value to Component, so an annotated field of any
     * other type throws ClassCastException. Reflection failures are logged and rethrown as
     * ComponentBindingException.
     */
    private Component getFieldValue(MarkupContainer wicketCompomentContainer,
                                    Field curPageField) {
        Component newBoundComponent = null;

        //Try to get the value of the next field on the container
        try {
            newBoundComponent = (Component) curPageField.get(wicketCompomentContainer);
            return newBoundComponent;
        }
        catch(IllegalArgumentException e) {
            log.error("Error while getting field " + curPageField.getName() + " on container " + wicketCompomentContainer.getId());
            throw new ComponentBindingException("Error while getting field " + curPageField.getName() + " on container " + wicketCompomentContainer.getId(), 
                                                e, 
                                                wicketCompomentContainer);
        }
        catch(IllegalAccessException e) {
            log.error("Error while getting field " + curPageField.getName() + " on container " + wicketCompomentContainer.getId());
            throw new ComponentBindingException("Error while getting field " + curPageField.getName() + " on container " + wicketCompomentContainer.getId(), 
                                                e, 
                                                wicketCompomentContainer);
        }
    }
    
    
    /**
     * The match is by exact class, so subclasses of the listed types count as supporting the
     * compound model.
     */
    private boolean supportsBoundCompoundPropertyModel(Class newBoundComponentType) {
        if(newBoundComponentType.equals(BindableDataView.class)) return false;
        if(newBoundComponentType.equals(TNTListView.class)) return false;
        if(newBoundComponentType.equals(PageSizeSubmitButton.class)) return false;
        if(newBoundComponentType.equals(PageNumberSubmitButton.class)) return false;
        if(newBoundComponentType.equals(TNTAjaxSubmitButton.class)) return false;
        if(newBoundComponentType.equals(DataViewLoadLink.class)) return false;
        
        return true;
    }

}
