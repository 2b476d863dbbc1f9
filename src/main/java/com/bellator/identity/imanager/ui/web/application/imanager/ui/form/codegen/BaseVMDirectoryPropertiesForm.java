/*
 * Declares the editable fields of a directory properties form. Each field is a public control
 * whose annotations give its control id, the model property it binds to through a binding
 * expression, and its required flag and label. The two-argument constructor delegates with
 * initialize set to true, and both constructors hand this class to BaseForm, as initializeForm
 * does through initializeContainer. Four radio fields share the group name vmStatsImport with the
 * group field, and each radio carries a constant string value that identifies its option.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.PasswordTextField;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseVMDirectoryPropertiesForm extends BaseForm {
    /**
     * Name, fully qualified name and service account name are the only fields marked required;
     * every other validated field sets required to false.
     */
    @BoundControl(ctrlId = "Name",bindingExpression="name")
	@Validation(required=true,label ="*Name:" )
    public TextField name;
    
    @BoundControl(ctrlId = "EditType",bindingExpression="type")
    public TNTDropDownChoice editType;
    
    @BoundControl(ctrlId = "DNSName",bindingExpression="ipHostname")
	@Validation(required=true,label ="*Fully Qualified Name:" )
    public TextField dNSName;
    
    @BoundControl(ctrlId = "AdminName",bindingExpression="administratorName")
	@Validation(required=true,label ="*Service Account Name:" )
    public TextField adminName;
    
    /**
     * Bound to administratorPassword but not required, so a blank password passes this field's
     * validation.
     */
    @BoundControl(ctrlId = "AdminPass",bindingExpression="administratorPassword")
	@Validation(required=false,label ="Service Account Password:" )
    public PasswordTextField adminPass;
    
    /**
     * Unlike its neighbours, Port names no binding expression, only a control id.
     */
    @BoundControl(ctrlId = "Port")
	@Validation(required=false,label ="Port:" )
    public TextField port;
    
    @BoundControl(ctrlId = "Secure",bindingExpression="encrypted")
    public CheckBox secure;
    
    @BoundControl(ctrlId = "excludeVms",bindingExpression="virtualMachineIgnorePatterns")
	@Validation(required=false,label ="Exclude VMs:" )
    public TextField excludeVms;
    
    @BoundControl(ctrlId = "Delete",bindingExpression="deleteMissing")
    public CheckBox delete;
    
    @BoundControl(ctrlId = "StatsInterval",bindingExpression="statisticsInterval")
    public TNTDropDownChoice statsInterval;
    
    @BoundControl(ctrlId = "SampleInterval",bindingExpression="sampleInterval")
    public TNTDropDownChoice sampleInterval;
    
    /**
     * The group field has no binding expression; its members are the radio fields below that
     * repeat the name vmStatsImport.
     */
    @RadioGroupAttribute(name = "vmStatsImport")
    @BoundControl(ctrlId = "vmStatsImport")
    public TNTRadioGroup vmStatsImport;
    
    /**
     * Each radio's constant model value is a fixed string: this one gives cid, and the others give
     * all, pattern and none.
     */
    @RadioGroupAttribute(name = "vmStatsImport")
    @ConstantModelInitialization(modelValue="cid",modelValueType="string")
    
    @BoundControl(ctrlId = "vmStatsImportCID")
    public Radio vmStatsImportCID;
    
    @RadioGroupAttribute(name = "vmStatsImport")
    @ConstantModelInitialization(modelValue="all",modelValueType="string")
    
    @BoundControl(ctrlId = "vmStatsImportAll")
    public Radio vmStatsImportAll;
    
    @RadioGroupAttribute(name = "vmStatsImport")
    @ConstantModelInitialization(modelValue="pattern",modelValueType="string")
    
    @BoundControl(ctrlId = "vmStatsImportByName")
    public Radio vmStatsImportByName;
    
    /**
     * Although it is declared among the radios, this text field has no RadioGroupAttribute and so
     * is not a group member; it binds on its own to vmStatPattern and has an empty label.
     */
    @BoundControl(ctrlId = "vmStatsImportPattern",bindingExpression="vmStatPattern")
	@Validation(required=false,label ="" )
    public TextField vmStatsImportPattern;
    
    @RadioGroupAttribute(name = "vmStatsImport")
    @ConstantModelInitialization(modelValue="none",modelValueType="string")
    
    @BoundControl(ctrlId = "vmStatsImportNone")
    public Radio vmStatsImportNone;
    
     public BaseVMDirectoryPropertiesForm(String componentName, IModel model){
		 this(componentName, model, true);
    }

    public BaseVMDirectoryPropertiesForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BaseVMDirectoryPropertiesForm.class, initialize);
    }

    @Override
    public void initializeForm() {
    	initializeContainer(BaseVMDirectoryPropertiesForm.class);
    }
	
}
