package com.bellator.identity.common.ui.web.application.base.ui.form;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.SiteFunctionsProvider;
import com.bellator.identity.common.ui.web.application.base.WebApplicationUtil;
import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.ui.MarkupContainerInitializerUtil;
import com.bellator.identity.common.ui.web.application.base.ui.RenderInitialization;
import com.bellator.identity.common.ui.web.application.base.ui.RequiresRenderInitialization;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;
import com.bellator.identity.common.ui.web.framework.component.util.ComponentUtil;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerExceptionHandler;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.WicketRuntimeException;
import wicket.markup.ComponentTag;
import wicket.markup.MarkupElement;
import wicket.markup.MarkupStream;
import wicket.markup.WicketTag;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.RadioGroup;
import wicket.markup.html.form.TextArea;
import wicket.markup.html.form.TextField;
import wicket.markup.html.link.Link;
import wicket.markup.resolver.IComponentResolver;
import wicket.model.IModel;
import wicket.model.StringResourceModel;
import wicket.util.string.AppendingStringBuffer;

/**
 * This is the base class for all web forms in the web application.
 * 
 * This class performs several functions over and above the normal wicket Form
 * class. The first feature is that it contains an isAdministrator method that
 * returns true when the authenticated user is an administrator. The second
 * function provides strongly typed accessor methods as shown below.
 * 
 * DropDownChoice ddcForSomeComponent = getDropDownChoice("someComponent");
 * 
 * The third function handles rendering errors by passing them to the
 * handleManagerException and handleWicketRuntimeException methods.
 *
 */
@RequiresRenderInitialization
public abstract class BaseForm extends Form implements RenderInitialization, SiteFunctionsProvider, ManagerExceptionHandler {

    /**
     * Class scanned for fields in initializeRenderData. A null value makes that method fail, so a
     * form built with null must never reach it.
     */
    private Class formClass = null;
    /**
     * Transient so it is not serialized with the form. getLog recreates it when it is null after
     * deserialization.
     */
    private transient Logger log = null;
    /**
     * Nothing in this class ever sets this flag, so handleManagerException always reports an error
     * unless a subclass changes the flag.
     */
    private boolean renderErrorOccured = false;
    /**
     * Holds the last child handed to render so the exception handlers can be told which component
     * failed. It is cleared after the body has been rendered.
     */
    private Component renderingComponent = null;
    
    /**
     * Create a base form using the WicketUtil framework to initialize the 
     * values from the bound controls (wicket components) the fields
     * those controls are bound to (Java Bean fields)
     * 
     * If the WicketUtil framework should be used the initialize parameter should
     * be passed as true. If the initialization parameter passed is false then
     * this form will have to be initialized by some external mechanism.
     * 
     * @param id - The component ID for the wicket form.
     * @param model - The model for the wicket form (typically a CompoundPropertyModel)
     * @param formClass - The class to introspect on for bound controls and to be bound
     * back from for this form.
     * @param initialize - true if the form should initialize itself immediately.
     */
    public BaseForm(String id, IModel model, Class formClass, boolean initialize) {
        super(id, model);

        // Assigned after super returns, so any logging done during the Form constructor goes
        // through getLog and its fallback logger.
        this.log = LoggingObject.createLog(getClass());
        
        this.formClass = formClass;
        
        //If the parameter is true initialize this form immediately.
        if (initialize) {
            // Runs inside the constructor, so subclass fields are not yet assigned when the
            // initializer utility sees this form.
            this.initializeChildComponents(formClass, model);
        }
    }
    
    /**
     * This method will initialize the form using the WicketUtil initialization 
     * framework using the formClass passed in and the model of this form.
     * This method can be called from initializeForm() with you're subclass
     * calling initializeContainer() with an accessable class parameter.
     * 
     * The initialize can be called with a different class than was passed in
     * to the constructor however the model will be the model of this form.
     * 
     * If the model or formClass has been updated one can call this method again
     * and all bound control's initialization properties will be updated.
     * 
     * @param formClass - The class to bind to. This is the class is used to
     * find the bound controls and where in the class to find initialization
     * properties. 
     */
    public void initializeContainer(Class formClass) {
        // Always uses the form's current model, even when a different class is passed in.
        this.initializeChildComponents(formClass, this.getModel());
    }
    
    /**
     * beforeInitialize runs before the container utility so subclasses can prepare state the
     * binding will read.
     */
    private void initializeChildComponents(Class formClass, IModel model) {
        this.beforeInitialize();
        MarkupContainerInitializerUtil.initializeContainer(formClass, this, model);
    }
    
    /**
     * This method should be implemented by the child class and is used
     * to initialize the form.
     * 
     */
    public abstract  void initializeForm();

    /**
     * This is a convenience method for getting
     * the authenticated user from the application.
     * @return A User object for the currently logged in user.
     * Will return null if no user is currently logged in.
     */
    @Override
    public User getAuthenticatedUser() {
        ApplicationDomain appDomain = WebApplicationUtil.getDomainModelForComponent(this);
        // Assumes the component has an application domain and a request domain root. Only the user
        // may be null.
        return appDomain.getRequestDomainRoot().getAuthenticatedUser();
    }

    /**
     * Hook for subclasses. It is empty by default.
     */
    protected void beforeInitialize() {
        
    }

    /**
     * This method is added to automate strongly typed access to radio groups
     * @param radioGroupId - A string with the object id of the radio group in
     * this form
     * @return A RadioGroup instance that matches the instance id.
     */
    public RadioGroup getRadioGroup(String radioGroupId) {
        // All typed getters cast the result of get, so a wrong id type gives ClassCastException
        // and a missing id gives null.
        return (RadioGroup) get(radioGroupId);
    }

    /**
     * This method is added to automate strongly typed access to drop down choices
     * @param dropDownChoiceId - A string with the object id of the drop down
     * choice in this form
     * @return A DropDownChoice instance that matches the instance id.
     */
    public DropDownChoice getDropDownChoice(String dropDownChoiceId) {
        return (DropDownChoice) get(dropDownChoiceId);
    }

    /**
     * This method is added to automate strongly typed access to check boxes
     * @param checkBoxId - A string with the object id of the check box in this form
     * @return A CheckBox instance that matches the instance id.
     */
    public CheckBox getCheckbox(String checkBoxId) {
        return (CheckBox) get(checkBoxId);
    }

    /**
     * This method is added to automate strongly typed access to suggestion lists.
     * @param suggestionListId - A string with the object id of the suggestion
     * list in this form.
     * @return A SuggestionList instance that matches the instance id.
     */
    public DojoSuggestionList getSuggestionList(String suggestionListId) {
        return (DojoSuggestionList) get(suggestionListId);
    }

    /**
     * This method is added to automate strongly typed access to submit buttons.
     * @param submitButtonId - A string with the object id of the submit button 
     * in this form.
     * @return A SubmitButton instance that matches the instance id.
     */
    public SubmitButton getSubmitButton(String submitButtonId) {
        return (SubmitButton) get(submitButtonId);
    }

    /**
     * This method is added to automate strongly typed access to ajax submit buttons.
     * @param submitButtonId - A string with the object id of the submit button
     * in this form.
     * @return A TNTAjaxSubmitButton instance that matches the instance id.
     */
    public TNTAjaxSubmitButton getAjaxSubmitButton(String submitButtonId) {
        return (TNTAjaxSubmitButton) get(submitButtonId);
    }

    /**
     * This method is added to automate strongly typed access to links.
     * @param linkId - A string with the object id of the link in
     * this form.
     * @return A Link instance that matches the instance id.
     */
    public Link getLink(String linkId) {
        return (Link) get(linkId);
    }

    /**
     * This method is added to automate strongly typed access to text fields.
     * @param textFieldId - A string with the object id of the text field in
     * this form.
     * @return A TextField instance that matches the instance id.
     */
    public TextField getTextField(String textFieldId) {
        return (TextField) get(textFieldId);
    }

    /**
     * This method is added to automate strongly typed access to hidden field.
     * @param hiddenFieldId - A string with the object id of the hidden field in
     * this form.
     * @return A HiddenField instance that matches the instance id.
     */
    public HiddenField getHiddenField(String hiddenFieldId) {
        return (HiddenField) get(hiddenFieldId);
    }

    /**
     * This method is added to automate strongly typed access to text
     * areas.
     * @param textAreaPath - A string with the object id of the text area in
     * this form.
     * @return A TextArea instance that matches the instance id.
     */
    public TextArea getTextArea(String textAreaPath) {
        return (TextArea) get(textAreaPath);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initializeRenderData() {
        // Reads only fields declared directly on formClass, not inherited ones. The values are
        // read from this form, so formClass must be this class or a superclass of it.
        Field[] pageFields = formClass.getDeclaredFields();
        for (Field curPageField : pageFields) {
            // Matches on the field's declared type carrying the annotation, not on the runtime
            // type of its value.
            if (curPageField.getType().isAnnotationPresent(RequiresRenderInitialization.class)) {
                try {
                    // A null field value fails here with NullPointerException, which is not caught
                    // below.
                    RenderInitialization component = (RenderInitialization)curPageField.get(this);
                    component.initializeRenderData();
                }
                catch (IllegalArgumentException e) {
                    getLog().error(e.getMessage(), e);
                    throw new RuntimeException(e);
                }
                catch (IllegalAccessException e) {
                    getLog().error(e.getMessage(), e);
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * If the key cannot be resolved, the key itself is returned so the page still renders.
     */
    protected String getLocalizedString(String key, Object[] args) {
        StringResourceModel resourceModel = new StringResourceModel(key, this, null, args);
        resourceModel.setLocalizer(getLocalizer());
        try {
            return resourceModel.getString();
        }
        catch (MissingResourceException e) {
            getLog().warn(e.getMessage(), e);
            return key;
        }
    }


    /**
     * Will return the logger for this instance 
     * of the class.
     */
    public Logger getLog() {
        // Lazily recreates the logger, for example after the transient field was lost through
        // serialization.
        if (this.log == null) {
            this.log = LoggerFactory.getLogger(this.getClass());
        }
        
        return this.log;
    }
    
    @Override
    protected void beforeUpdateFormComponentModels() {
        // Domain objects must be attached before form components push their values into the
        // models. A query failure aborts the update as an unchecked exception.
        super.beforeUpdateFormComponentModels();
        try {
            BasePage page = (BasePage) getPage();
            page.getDomainObjectLifeCycleManager().attachDomainObjects();
        }
        catch (QueryException e) {
            throw new RuntimeException(e);
        }
    }
    
    
    /**
     * The default implementation of {@link #onComponentTagBody(MarkupStream, ComponentTag)}.
     * Override this method if some fancy rendering needs to be done.
     * 
     * @param markupStream 
     * @param openTag
     *            The open tag for the component
     */
    protected void onComponentTagBody(final MarkupStream markupStream, final ComponentTag openTag)
    {
        // Writes the hidden field that marks which form was submitted ahead of the body, as the
        // Form base class does. This override replaces that rendering.
        String nameAndId = getHiddenFieldId();
        AppendingStringBuffer buffer = new AppendingStringBuffer();
        buffer.append("<div style=\"display:none\"><input type=\"hidden\" name=\"").append(nameAndId).append("\" id=\"").append(nameAndId).append("\" /></div>");
        getResponse().write(buffer);
        // The default button field is only written when the button exists and can actually be
        // clicked.
        if (getDefaultButton() != null && getDefaultButton().isVisibleInHierarchy() && getDefaultButton().isEnabled()) {
            appendDefaultButtonField(markupStream, openTag);
        }

        // Render all other markup in the <form> tag...
        renderForm(markupStream, openTag);
    }
    
    /**
     * Renders the markup inside the form tag, passing rendering errors to the
     * exception handlers of this form.
     * @param markupStream
     * @param openTag
     */
    protected final void renderForm(final MarkupStream markupStream, final ComponentTag openTag)
    {
        // Render all children who are on the stack
        boolean render = openTag.requiresCloseTag();
        // Render the body when a close tag is required or when the tag is not a standalone tag
        // without a close.
        if (!render) {
            render = !openTag.hasNoCloseTag();
        }
        
        if (render)
        {
            // Each child is rendered separately so one failure can be handed to the handlers while
            // the rest of the form still renders.
            while (markupStream.hasMore() && !markupStream.get().closes(openTag)) {
                int index = markupStream.getCurrentIndex();
                try {
                    renderNext(markupStream);
                }
                catch (WicketRuntimeException e) {
                    // A ManagerException nested anywhere in the cause chain selects the manager
                    // handler. Anything else goes to the Wicket handler, which rethrows by
                    // default.
                    ManagerException manException = ComponentUtil.findManagerException(e);
                    if (manException == null) {
                        handleWicketRuntimeException(e, renderingComponent, markupStream);
                    }
                    else {
                        handleManagerException(manException, e, renderingComponent, markupStream);
                        // Skip the failed child's markup so the rest of the form can render.
                        markupStream.setCurrentIndex(index);
                        markupStream.skipComponent();
                    }
                }
                // Guards against an endless loop when a failed child left the stream position
                // unchanged.
                if (index == markupStream.getCurrentIndex()) {
                    markupStream.throwMarkupException("Markup element at index " + index
                            + " failed to advance the markup stream");
                }
            }
            
            //renderingComponent should be set null after we've rendered the
            //component.
            renderingComponent = null;
        }
    }
    
    /**
     * Same order as Wicket's own child rendering, but records the current component for the error
     * handlers.
     */
    private final void renderNext(final MarkupStream markupStream) {
        MarkupElement elem = markupStream.get();
        
        if (elem instanceof ComponentTag && !markupStream.atCloseTag()) {
            ComponentTag tag = (ComponentTag) elem;
            String id = tag.getId();
            // A null here means the id is not a direct child of this form, so resolvers are tried
            // next.
            Component component = get(id);
            if (component != null) 
            {
                //Show this component which we are trying to render if there is a handleManagerException. 
                renderingComponent = component;
                
                component.render(markupStream);
            } 
            else 
            {
                // Try to resolve the component reference using this container's
                // and its parents' resolve() methods. The first resolver who
                // succeeds wins.
                for (MarkupContainer parent = this; parent != null; parent = parent.findParent(MarkupContainer.class)) {
                    // The nearest container acting as a resolver wins. The walk stops at the first
                    // one that succeeds.
                    if ((parent instanceof IComponentResolver)
                            && ((IComponentResolver) parent).resolve(this, markupStream, tag)){
                        return;
                    }
                }
    
                // Try to resolve the component reference using any registered
                // component resolvers
                List componentResolvers = getApplication().getPageSettings().getComponentResolvers();
    
                for (Iterator iterator = componentResolvers.iterator(); iterator.hasNext();) {
                    IComponentResolver resolver = (IComponentResolver) iterator.next();
    
                    // Application-wide resolvers are tried only after every container in the
                    // hierarchy has declined.
                    if (resolver.resolve(this, markupStream, tag)) {
                        return;
                    }
                }
    
                // Some wicket tags are assumed to be resolved
                if (tag instanceof WicketTag) {
                    // A child tag without a matching extend gets a clearer error than the generic
                    // failure below.
                    if (((WicketTag) tag).isChildTag()) {
                        markupStream.throwMarkupException("Found " + tag.toString()
                                + " but no <wicket:extend>");
                    } 
                    else {
                        markupStream.throwMarkupException("Failed to handle: " + tag.toString());
                    }
                }
                
                
                // Always throws, so the unresolved tag is never written as raw markup.
                markupStream.throwMarkupException("Unable to find component with id '" + id
                        + "' in " + this + ". This means that you declared wicket:id=" + id
                        + " in your markup, but that you either did not add the "
                        + "component to your page at all, or that the hierarchy does " + "not match.");
            }
        } 
        else 
        {
            // Render any raw markup but automatically skip close tags
            if (getLog().isDebugEnabled()) {
                getLog().debug("Rendering raw markup");
            }

            // Raw markup is copied through unchanged, and the stream is advanced after each
            // element.
            getResponse().write(elem.toCharSequence());
            

            // Advance to next element
            markupStream.next();
        }
    }

    /**
     * This method is used to determine if the current
     * user is an administrator.
     * 
     * @return boolean indicating if the user is an
     * administrator.
     */
    public boolean isAdministrator() {
        
        // True when the user's role id equals any of the listed ids.
        return this.hasAnyRole(600, 160, 200);
    }

    /**
     * This method is used to determine if the current User has the user role.
     * @return boolean indicating if the user has the user role.
     */
    public boolean isUser() {
        // True only for role id 100. An administrator role id does not count here.
        return this.hasAnyRole(100);
    }

    /**
     * This method can be used to determine if the current User has any of the
     * roles.
     * 
     * @param roles
     *            - One or more roles may be provided for this parameter
     * @return boolean indicating if the user has any of the roles.
     */
    public boolean hasAnyRole(int... roles) {

        // No user, or a user without a role, never matches any role.
        if (this.getAuthenticatedUser() == null || this.getAuthenticatedUser().getRole() == null) {
            return false;
        }
        else {
            Role currentRole = getAuthenticatedUser().getRole();

            if (getLog().isDebugEnabled()) {
                // The array is concatenated directly, so the log shows the array reference rather
                // than its elements.
                getLog().debug("Checking for role IDs " + roles + " (BaseForm.isAdministrator) Role: " + currentRole.getName());
            }

            boolean matchedAnyRole = false;

            if (roles != null) {
                int currentRoleId = currentRole.getId();
                for (int curRole : roles) {
                    if (getLog().isTraceEnabled()) {
                        getLog().trace("Checking role " + curRole + " against user role " + currentRoleId);
                    }
                    // Equality is checked against the single role id. Duplicate ids in the list
                    // are harmless.
                    matchedAnyRole = (curRole == currentRoleId);
                    if (matchedAnyRole) break;
                }
            }

            if (getLog().isTraceEnabled()) {
                getLog().trace("Matched any role: " + matchedAnyRole);
            }

            return matchedAnyRole;
        }
    }
    
    /**
     * {@inheritDoc}
     * By default delegates to {@link #handleManagerException(ManagerException)}.
     * Override this to prevent the rendering of the current page.
     * This will only be called if there was some error which prevented the page from loading
     * data.
     */
    public void handleManagerException(ManagerException managerException, WicketRuntimeException originalWicketException, Component component, MarkupStream markupStream)
    {
        // The extra context arguments are dropped, so subclasses that need the failing component
        // must override this four-argument method.
        handleManagerException(managerException);
    }
    
    /**
     * Default implementation of {@link #handleManagerException(ManagerException, WicketRuntimeException, Component, MarkupStream)}
     * Reports an error on the current page unless a render error
     * has already occured.
     * @param managerException
     */
    public void handleManagerException(ManagerException managerException)
    {
        // After an error is reported, rendering of the other children continues.
        if (!renderErrorOccured)
        {
            error("Severe error occured while loading page.");
        }
    }
    
    /**
     * {@inheritDoc}
     * The default implementation will throw the wicketException.
     * This will continue to bubble up the problem. You can add
     * error markup to the markup stream or handle the given
     * ComponentTag etc.
     */
    public void handleWicketRuntimeException(WicketRuntimeException wicketException, Component component, MarkupStream markupStream)
    {
        // Rethrowing stops the form from rendering. Override this to swallow the exception or
        // write fallback markup.
        throw wicketException;
    }
    

}
