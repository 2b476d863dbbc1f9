package com.bellator.identity.common.ui.web.framework.validation;

import java.util.ArrayList;
import java.util.Collection;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.AbstractFormValidator;

/**
 * Abstract class for {@link IFormValidator} form validators that provide form
 * components for rendering error messages
 */
public abstract class AbstractDependencyFormValidator extends AbstractFormValidator {
    
    /**
     * Order of addition is kept, and the same component may be added more than once.
     */
    private Collection<FormComponent> dependentComponent;
    
    /**
     * Constructor
     */
    public AbstractDependencyFormValidator(){
        super();
        dependentComponent =  new ArrayList<FormComponent>();
    }
    
    /**
     * @see wicket.markup.html.form.validation.IFormValidator#getDependentFormComponents()
     */
    @Override
    public FormComponent[] getDependentFormComponents() {
        // Returns a new array each call, so changing it leaves the stored list unchanged.
        FormComponent[] deps =  (FormComponent[])dependentComponent.toArray(new FormComponent[0]);
        return deps;
    }
    
    /**
     * Appends <code>fc</code> to the end of the {@link FormComponent} array
     * provided as the return of {@link IFormValidator#getDependentFormComponents()}
     * of this allowing for customized {@link FormComponent} error message areas
     * instead of relying on container defaults
     * @param fc
     */
    public void addDependentFormComponent(FormComponent fc){
        dependentComponent.add(fc);
    }
    
    /**
     * Removes <code>fc</code> from the {@link FormComponent} array
     * provided as the return of {@link IFormValidator#getDependentFormComponents()}
     * of this
     * @param fc
     */
    public void removeDependentFormComponent(FormComponent fc){
        // Removes only the first occurrence when the component was added more than once.
        dependentComponent.remove(fc);
    }
}
