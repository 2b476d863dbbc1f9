/*
 * Creates or edits an application: its protocol, either an ICMP type/code or a port range, its
 * name, and an optional default machine group with source/destination assignment. The constructor
 * loads the application selected in the workflow state, or prepares a new one, and seeds every
 * field from it. validate checks the raw inputs. onSubmit rebuilds the attribute, derives the
 * traffic-direction filter from the two checkboxes, unwraps the group and saves through the
 * configuration service. Between requests onDetach strips the group from the model and keeps only
 * its ID, and onAttach reloads it. nodeGroupId starts at 0, so nothing is restored before the
 * first detach.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.data.TrafficDirection;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerNodeGroup;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ProtocolChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseApplicationEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.util.Arrays;
import java.util.List;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public class ApplicationEditForm extends BaseApplicationEditForm implements
		CriteriaProvider {

	/**
	 * validate parses the submitted protocol as an index into this list, so order matters: input
	 * "2" selects 1 and takes the ICMP branch, while "0" selects 6 and takes the port checks.
	 */
	private static List PROTOCOL_LIST = Arrays.asList(new Integer[] {
			new Integer(6), new Integer(17), new Integer(1) });

	/**
	 * The source and destination checkboxes bind to these flags by property name through the
	 * getters and setters at the end of the class.
	 */
	private boolean destinationAssigned = false;
	private boolean sourceAssigned = false;
	// Holds the default node group's ID between requests; the group itself is
	// reloaded from the manager on attach
	private int nodeGroupId;

	public ApplicationEditForm(String componentName, IModel model) {
		super(componentName, model, false);
		// Runs before the protocol and group fields are configured, so defaultMachineGroup is
		// already the suggestion list built in initializeForm.
		initializeForm();

		protocol.setChoices(PROTOCOL_LIST);
		protocol.setChoiceRenderer(new ProtocolChoiceRenderer());

		// A null selection means a new application. The model passed in then stays as the form's
		// object and the assignment flags stay false.
		Application anApp = IManagerApplication.getRequestDomain(this)
				.getApplicationWorkflowState().getSelectedApplication();
		if (anApp != null) {
			setModelObject(anApp);
			// The protocol model holds the protocol's ID, the same Integer values used in
			// PROTOCOL_LIST.
			protocol.setModel(new Model(anApp.getProtocol().getId()));
			// Fields that do not match the application's attribute type get empty models. An ICMP
			// application therefore shows blank ports, and a port application shows blank type and
			// code.
			icmpCode
					.setModel(anApp.getAttribute() instanceof IcmpTypeCode ? new Model(
							((IcmpTypeCode) anApp.getAttribute()).getCode())
							: new Model());
			icmpType
					.setModel(anApp.getAttribute() instanceof IcmpTypeCode ? new Model(
							((IcmpTypeCode) anApp.getAttribute()).getType())
							: new Model());
			ports1.setModel(anApp.getAttribute() instanceof PortRange ? new Model(
					((PortRange) anApp.getAttribute()).getMin()) : new Model());
			ports2.setModel(anApp.getAttribute() instanceof PortRange ? new Model(
					((PortRange) anApp.getAttribute()).getMax()) : new Model());

			Label creationDate = new Label("creationTime", new Model(anApp
					.getCreationTime()));
			add(creationDate);
			
			// Determine initial assignment of application
			if (anApp.getDefaultNodeGroup() == null) {
				sourceAssigned = false;
				destinationAssigned = false;
			} else {
				// OUTGOING checks only source, INCOMING checks only destination, and a group with
				// no filter checks both. onSubmit applies the reverse mapping.
				TrafficDirection td = anApp.getDefaultNodeGroupTrafficDirectionFilter();
				if (td != null) {
					sourceAssigned = (td == TrafficDirection.OUTGOING);
					destinationAssigned = (td == TrafficDirection.INCOMING);
				} else {
					sourceAssigned = true;
					destinationAssigned = true;
				}
			}
		} else {
			// A new application starts on protocol ID 6, the first entry in PROTOCOL_LIST.
			protocol.setModel(new Model(new Integer(6)));
		}
		// The group selection writes directly into the application's defaultNodeGroup property.
		defaultMachineGroup.setModel(new PropertyModel(getModelObject(),
				"defaultNodeGroup"));
		// Both checkbox models read and write this form's flags, which onSubmit then turns into a
		// traffic filter.
		destination.setModel(new PropertyModel(this, "destinationAssigned"));
		source.setModel(new PropertyModel(this, "sourceAssigned"));

		// Cancel skips validation and model updates and just returns to the list.
		submitCancel.setDefaultFormProcessing(false);
		submitCancel.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {
				setResponsePage(IManagerApplicationListPage.class);
			}
		});
		name.setRequired(true);
		// The name must be 1 to 255 characters long.
		name.add(StringValidator.lengthBetween(1, 255));

	}

	/**
	 * @see wicket.markup.html.form.Form#validate()
	 */
	@Override
	protected void validate() {
		super.validate();
		try {
			if (getLog().isDebugEnabled())
				getLog().debug(" Protocol: " + protocol.getInput());
			// Raw input is used because validate runs before conversion; a non-numeric value jumps
			// to the NumberFormatException handler.
			int index = Integer.parseInt(protocol.getInput());
			if (((Integer) PROTOCOL_LIST.get(index)).intValue() == 1) {
				// icmp
				Integer.parseInt(icmpCode.getInput());
				// Both values are parsed only to reject non-numbers; onSubmit parses them again to
				// build the attribute.
				Integer.parseInt(icmpType.getInput());
			} else {
				// tcp, udp
				if (Integer.parseInt(ports1.getInput()) > Integer
						.parseInt(ports2.getInput()))
					error(getLocalizedString(
							"ApplicationEditForm.InvalidPortRange", null));

				// Only the range 0–0 is rejected here; 0–80 passes this check.
				if (Integer.parseInt(ports1.getInput()) == 0
						&& Integer.parseInt(ports2.getInput()) == 0)
					error(getLocalizedString(
							"ApplicationEditForm.InvalidPortRange", null));
			}

			// Once a group is chosen, at least one of source or destination must be checked,
			// because onSubmit has no filter for "neither".
			if (defaultMachineGroup.getConvertedInput() != null) {
				if (!((Boolean) source.getConvertedInput()).booleanValue()
						&& !((Boolean) destination.getConvertedInput()).booleanValue()) {
					error(getLocalizedString("ApplicationEditForm.AssignmentSourceDestinationNotSet", null));
				}
			}
		} catch (NumberFormatException e) {
			// Any unparsable field, including an empty one, produces the generic invalid-input
			// message with the parser's message appended.
			error(getLocalizedString("ApplicationEditForm.InvalidInput", null)
					+ e.getMessage());
		}

	}

	@Override
	public void onSubmit() {
		try {
			DataObjectConfigurationService cfgService = IManagerApplication
					.getIdentitySystemDomain(this)
					.getDataObjectConfigurationService();
			DefaultApplication app = (DefaultApplication) getModelObject();
			// The chosen ID is resolved to the protocol object through the configuration service.
			app.setProtocol(cfgService.getProtocol((Integer) protocol
					.getModelObject()));

			// Protocol-specific settings
			if (app.getProtocol().getId() == 1) {
				// ICMP
				try {
					IcmpTypeCode typeCode = new IcmpTypeCode();
					// Values are parsed as Integer and narrowed to short. NumberFormatException is
					// an IllegalArgumentException, so bad numbers land in the catch below.
					typeCode.setType(new Integer(icmpType.getInput())
							.shortValue());
					typeCode.setCode(new Integer(icmpCode.getInput())
							.shortValue());
					app.setAttribute(typeCode);
				} catch (IllegalArgumentException e) {
					getLog().error("Invalid ICMP type/code", e);
					error("Invalid ICMP type/code: " + e.getLocalizedMessage());
				}
			} else {
				// Other protocols TCP, UDP
				try {
					PortRange portRange = new PortRange();
					portRange.setMin(new Integer(ports1.getInput()));
					portRange.setMax(new Integer(ports2.getInput()));
					app.setAttribute(portRange);
				} catch (IllegalArgumentException e) {
					getLog().error("Invalid port", e);
					error("Invalid port: " + e.getLocalizedMessage());
				}
			}
			// Validation may set errors
			if (hasError())
				return;

			// The filter is set only after the attribute is in place and no errors were recorded.
			NodeGroup ng = app.getDefaultNodeGroup();
			if (ng == null) {
				app.setDefaultNodeGroupTrafficDirectionFilter(null);
			} else {
				// Determine assignment destination
				if ((sourceAssigned && destinationAssigned)) {
					// Both checked maps to a null filter, the same state the constructor reads
					// back as both assigned.
					app.setDefaultNodeGroupTrafficDirectionFilter(null);
				} else {
					// Note: source is specified as outgoing; so it's
					// incoming target is the destination
					if (destinationAssigned) {
						// The two checks are separate ifs, but the both-checked case has already
						// been handled, so at most one of them sets the filter.
						app.setDefaultNodeGroupTrafficDirectionFilter(TrafficDirection.INCOMING);
					}
					if (sourceAssigned) {
						app.setDefaultNodeGroupTrafficDirectionFilter(TrafficDirection.OUTGOING);
					}
				}
			}
			// The drop-down may hand back a UI wrapper; the inner group is what gets saved.
			if (ng != null && ng instanceof IManagerNodeGroup) {
				app.setDefaultNodeGroup(((IManagerNodeGroup) ng)
						.getInnerNodeGroup());
			}
			getLog().debug("Saving application: " + app);
			// The redirect to the list runs only if save does not throw; on failure the form is
			// shown again with an error.
			cfgService.save(app);
			setResponsePage(IManagerApplicationListPage.class);
		} catch (ServiceException e) {
			// 1009: duplicate application
			if (e.getErrorCode() == 1009) {
				error(getLocalizedString(
						"ApplicationEditForm.DuplicateApplication", null));
			} else {
				error(getLocalizedString("ApplicationEditForm.saveError", null));
			}
			// Both the duplicate case and other save failures are logged with the full exception.
			getLog().error("Failed to save application", e);
		}
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Only a positive ID is restored. The initial 0 and the -1 written on detach when there
		// was no group both skip the lookup.
		if (nodeGroupId > 0) {
			if (getLog().isTraceEnabled()) {
				getLog().trace("Restoring group ID " + nodeGroupId);
			}
			Application app = (Application) getModelObject();
			try {
				app
						.setDefaultNodeGroup((NodeGroup) IManagerApplication
								.getIdentitySystemDomain()
								.getAssetGroupManager().get(nodeGroupId));
			} catch (ManagerException e) {
				// A lookup failure aborts the request instead of rendering the form with its group
				// missing.
				throw new RuntimeException("Failed to restore associated group",
						e);
			}
		}
	}

	@Override
	protected void onDetach() {
		Application app = (Application) getModelObject();
		if (app.getDefaultNodeGroup() != null) {
			// The ID is captured before the group is cleared below; reversing these steps would
			// lose the association.
			nodeGroupId = app.getDefaultNodeGroup().getId();
		} else {
			nodeGroupId = -1;
		}
		if (getLog().isTraceEnabled()) {
			getLog().trace("Saved group ID " + nodeGroupId);
		}
		// The model object keeps no group reference between requests; onAttach loads it again by
		// ID.
		app.setDefaultNodeGroup(null);
		super.onDetach();
	}

	@Override
	public void initializeForm() {
		// Override so that associated groups drop-down shows all choices
		try {
			// The field is assigned before super.initializeForm runs, and this form is passed as
			// the CriteriaProvider for the suggestion list.
			defaultMachineGroup = new DojoSuggestionList("defaultMachineGroup",
					null, new AssetGroupDataObjectChoiceRenderer(), "name",
					"asc", MachineInspectorWorkflowState.NAME, this);
			defaultMachineGroup.setChoices(IManagerApplication
					.getIdentitySystemDomain().getAssetGroupManager().getPaged());
		} catch (ManagerException me) {
			// If the groups cannot be loaded, only a warning is logged and the list is left
			// without choices set.
			getLog().warn("Failed to get machine groups");
		}
		super.initializeForm();
	}

	/**
	 * Provides criteria to the machineGroup drop down
	 */
	@Override
	public String getCriteria() {
		// The criteria come from the machine inspector workflow state of the current request.
		return IManagerApplication.getRequestDomain(this)
				.getMachineInspectorWorkflowState().getCriteria();
	}

	/**
	 * Criteria are owned by the workflow state, so values pushed in here are discarded.
	 */
	@Override
	public void setCriteria(String criteria) {
	}

	/**
	 * Used by the destination checkbox's PropertyModel through the name "destinationAssigned";
	 * renaming it breaks the binding.
	 */
	public boolean isDestinationAssigned() {
		return destinationAssigned;
	}

	public void setDestinationAssigned(boolean destinationAssigned) {
		this.destinationAssigned = destinationAssigned;
	}

	/**
	 * Used by the source checkbox's PropertyModel through the name "sourceAssigned".
	 */
	public boolean isSourceAssigned() {
		return sourceAssigned;
	}

	public void setSourceAssigned(boolean sourceAssigned) {
		this.sourceAssigned = sourceAssigned;
	}

}
