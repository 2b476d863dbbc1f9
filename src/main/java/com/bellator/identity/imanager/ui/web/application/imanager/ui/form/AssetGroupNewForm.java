/*
 * Builds the form for creating a computer group whose automatic membership is defined by filters
 * that the user switches on with checkboxes. On save, getSmartGroupCriteriaString reads each
 * enabled filter from a shared SmartGroupProperties bean. It turns them into an AND group of OR
 * groups or single equality parameters, which is serialized to Base64 text and stored on the
 * NodeGroup model. initSmartGroupProperties goes the other way: createSmartGroupProperties decodes
 * existing criteria into the bean, then choice lists are merged from fixed base values and service
 * options, sorted, and bound to the widgets. The widgets write their selections into that same
 * bean, so the criteria builder sees what the user picked.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.SmartGroupOptions;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportParameterUtil;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RenderedChoice;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.ComponentBinder;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.CIDTypeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetGroupNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetGroupListPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.ListMultipleChoice;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;
import wicket.model.PropertyModel;

public class AssetGroupNewForm extends BaseAssetGroupNewForm {

	/**
	 * These labels are matched when encoding to IS_VM booleans and rebuilt when decoding, so
	 * renaming one changes how saved criteria round-trip into the lists.
	 */
	private static final String PHYSICAL_MACHINE = "Physical";
	private static final String VIRTUAL_MACHINE = "Virtual";
	/**
	 * Same round-trip rule as the machine labels: Desktop and Server stand for IS_DESKTOP true and
	 * false.
	 */
	private static final String OS_TYPE_SERVER = "Server";
	private static final String OS_TYPE_DESKTOP = "Desktop";
	/**
	 * Base choices are always offered, even if the service options fail to load; they are copied
	 * into sets, so service values that repeat them collapse into one entry.
	 */
	private static final List<String> BASE_MACHINE_TYPES = Arrays.asList(PHYSICAL_MACHINE, VIRTUAL_MACHINE);
	private static final List<String> BASE_OS_TYPES = Arrays.asList(OS_TYPE_DESKTOP, OS_TYPE_SERVER);
	private static final List<String> BASE_PLATFORM_TYPES = Arrays.asList("Windows");
	private static final List<String> BASE_OS_NAMES = Arrays.asList("Windows 8", "Windows 8.1", "Windows 10");
	private static final Logger LOG = LoggerFactory.getLogger(AssetGroupNewForm.class);
	/**
	 * The bean bound to the widgets through property models; the save handler passes this same
	 * instance to the criteria builder, so it must be the one initSmartGroupProperties returned.
	 */
	private SmartGroupProperties smartGroupProperties;

	/**
	 * Wires the cancel and save handlers, then binds the smart-group widgets with no existing
	 * criteria, so every filter checkbox starts unchecked.
	 */
	public AssetGroupNewForm(String componentName, IModel model) {
		super(componentName, model);
		// Caps the group name at 255 characters before the model is updated.
		name.add(StringValidator.maximumLength(255));

		// Cancel skips default form processing, so no validation or model update runs before it
		// goes back to the list page.
		this.submitCancel.setDefaultFormProcessing(false);
		this.submitCancel.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {
				setResponsePage(IManagerAssetGroupListPage.class);
			}
		});

		this.saveButton.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {
				// Runs before any criteria are built, so the workflow state taken from the request
				// is in place before the save.
				IManagerApplication.getRequestDomain(AssetGroupNewForm.this).importWorkflowStateFromRequest(AssetGroupNewForm.this.getWebPage());
				try {
					// The result is {count, text}; a count of -1 means an IP list failed
					// validation and error messages are already queued on the form, so returning
					// here redisplays the page with them.
					Object[] smartGroupCriteriaString = getSmartGroupCriteriaString(AssetGroupNewForm.this, smartGroupProperties);
					// A count of 0 stores null criteria; a positive count stores the Base64 text
					// on the model before it is saved.
					if (smartGroupCriteriaString == null || ((Integer) smartGroupCriteriaString[0]).intValue() == -1) {
						return;
					}

					((NodeGroup) getModelObject()).setAutoMemberCriteria(((Integer) smartGroupCriteriaString[0]).intValue() > 0
							? smartGroupCriteriaString[1].toString() : null);
					// ManagerException from the save is caught below, and the user stays on the
					// form instead of moving on.
					IManagerApplication.getIdentitySystemDomain(AssetGroupNewForm.this).getAssetGroupManager()
							.save((NodeGroup) getModelObject());
				} catch (ManagerException e) {
					// 1009 signals that a group with the same name already exists
					if (e.getCause() instanceof ServiceException && ((ServiceException) e.getCause()).getErrorCode() == 1009) {
						AssetGroupNewForm.this.error("Error occured creating the computer group since a duplicate computer group already exists");
					} else {
						AssetGroupNewForm.this.error("Error occured creating the computer group");
					}
					// Only the cause is logged; the return keeps the page open with the error
					// message shown.
					getLog().error("Error occured creating the computer group", e.getCause());
					return;
				}

				// The list page is reached only after a successful save, because every failure
				// path returns earlier.
				setResponsePage(IManagerAssetGroupListPage.class);
			}
		});

		// Null criteria make createSmartGroupProperties return a bean with every field null, so
		// all filters start off.
		this.smartGroupProperties = initSmartGroupProperties(this, null /* no existing criteria */);
	}

	/**
	 * Encodes the enabled filters and returns {-1, null} on IP validation failure, otherwise {n,
	 * text}, where n is the number of top-level criteria and text is null when n is 0. Example:
	 * Physical and Virtual selected, plus machine name "web01" → an OR group of IS_VM=false and
	 * IS_VM=true, plus ASSET_NAME="web01" → {2, Base64 text}. The form must hold Boolean checkbox
	 * components under the names read here.
	 */
	static Object[] getSmartGroupCriteriaString(BaseForm form, SmartGroupProperties props) {
		ReportParameterGroup rpg = new ReportParameterGroup();
		// A machine must meet every enabled filter (AND), while the values inside one filter are
		// joined with OR.
		rpg.setGroupingOperator(ReportParameterGroupingOperator.AND);
		Collection<Groupable> params = new ArrayList<Groupable>();
		rpg.setParameters(params);

		ReportParameter param = null;
		// Returned unchanged only by the IP validation failure paths.
		Object[] returnValues = new Object[] { -1, null };

		// start with machine type
		if ((Boolean) form.get("machineTypeOn").getModelObject() && props.getMachineTypes() != null && props.getMachineTypes().size() > 0) {
			// A filter counts only when its checkbox is on and at least one value is selected; an
			// empty selection adds nothing, even with the box ticked.
			ReportParameterGroup machineTypeGroup = new ReportParameterGroup();
			machineTypeGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			machineTypeGroup.setParameters(new ArrayList<Groupable>());

			for (String machineType : props.getMachineTypes()) {
				// Physical and Virtual become IS_VM false and true; any other type, such as one
				// from the service, becomes VM_TYPE in upper case. Decoding lower-cases and
				// capitalizes it again, e.g. "Cloud" → "CLOUD" → "Cloud".
				if (machineType.equals(PHYSICAL_MACHINE)) {
					machineTypeGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.IS_VM, false));
				} else if (machineType.equals(VIRTUAL_MACHINE)) {
					machineTypeGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.IS_VM, true));
				} else {
					machineTypeGroup.getParameters()
							.add(ReportParameterFactory.createEqualsReportParameter(ReportField.VM_TYPE, machineType.toUpperCase()));
				}
			}
			LOG.trace("Adding machine type criteria: " + machineTypeGroup);
			params.add(machineTypeGroup);
		}

		// next chassis type
		if ((Boolean) form.get("chassisTypeOn").getModelObject() && props.getChassisTypes() != null && props.getChassisTypes().size() > 0) {
			// Chassis values are stored unchanged under HARDWARE_TYPE.
			ReportParameterGroup chassisTypeGroup = new ReportParameterGroup();
			chassisTypeGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			chassisTypeGroup.setParameters(new ArrayList<Groupable>());

			for (String chassisType : props.getChassisTypes()) {
				chassisTypeGroup.getParameters()
						.add(ReportParameterFactory.createEqualsReportParameter(ReportField.HARDWARE_TYPE, chassisType));
			}
			LOG.trace("Adding chassis criteria: " + chassisTypeGroup);
			params.add(chassisTypeGroup);
		}

		// next operating system type
		if ((Boolean) form.get("operatingSystemTypeOn").getModelObject() && props.getOperatingSystemTypes() != null
				&& props.getOperatingSystemTypes().size() > 0) {
			ReportParameterGroup osTypeGroup = new ReportParameterGroup();
			osTypeGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			osTypeGroup.setParameters(new ArrayList<Groupable>());

			for (String osType : props.getOperatingSystemTypes()) {
				// Only Desktop and Server map to parameters; any other value adds nothing to the
				// group.
				if (osType.equals(OS_TYPE_DESKTOP)) {
					osTypeGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.IS_DESKTOP, true));
				} else if (osType.equals(OS_TYPE_SERVER)) {
					osTypeGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.IS_DESKTOP, false));
				}
			}
			LOG.trace("Adding OS type criteria: " + osTypeGroup);
			params.add(osTypeGroup);
		}

		// next platform type
		if ((Boolean) form.get("operatingSystemPlatformOn").getModelObject() && props.getOperatingSystemPlatforms() != null
				&& props.getOperatingSystemPlatforms().size() > 0) {
			ReportParameterGroup osPlatformGroup = new ReportParameterGroup();
			osPlatformGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			osPlatformGroup.setParameters(new ArrayList<Groupable>());

			for (String osPlatform : props.getOperatingSystemPlatforms()) {
				// The platform list is stored under OS_NAME, and the decode switch reads OS_NAME
				// back into the platform list, so both sides must keep this pairing.
				osPlatformGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.OS_NAME, osPlatform));
			}
			LOG.trace("Adding os platform criteria: " + osPlatformGroup);
			params.add(osPlatformGroup);
		}

		// next os
		if ((Boolean) form.get("operatingSystemOn").getModelObject() && props.getOperatingSystems() != null
				&& props.getOperatingSystems().size() > 0) {
			ReportParameterGroup osGroup = new ReportParameterGroup();
			osGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			osGroup.setParameters(new ArrayList<Groupable>());

			for (String os : props.getOperatingSystems()) {
				// The operating system list maps to OS_DESCRIPTION, which the decoder puts back
				// into the operating system list.
				osGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.OS_DESCRIPTION, os));
			}
			LOG.trace("Adding os criteria: " + osGroup);
			params.add(osGroup);
		}

		// next os build
		if ((Boolean) form.get("operatingSystemBuildOn").getModelObject() && props.getOperatingSystemBuilds() != null
				&& props.getOperatingSystemBuilds().size() > 0) {
			ReportParameterGroup osBuildGroup = new ReportParameterGroup();
			osBuildGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			osBuildGroup.setParameters(new ArrayList<Groupable>());

			for (String osBuild : props.getOperatingSystemBuilds()) {
				// Build values are stored unchanged under OS_BUILD_VERSION.
				osBuildGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.OS_BUILD_VERSION, osBuild));
			}
			LOG.trace("Adding os build criteria: " + osBuildGroup);
			params.add(osBuildGroup);
		}

		// next machine name
		if ((Boolean) form.get("machineNameOn").getModelObject() && StringUtils.isNotEmpty(props.getMachineName())) {
			LOG.trace("Adding machine name criteria: " + props.getMachineName());
			// Free-text filters are added as a single top-level parameter rather than an OR group,
			// and the decoder reads them back by field. Empty text is skipped even when the
			// checkbox is on.
			params.add(ReportParameterFactory.createEqualsReportParameter(ReportField.ASSET_NAME, props.getMachineName()));
		}

		// next machine model
		if ((Boolean) form.get("machineModelOn").getModelObject() && StringUtils.isNotEmpty(props.getMachineModel())) {
			LOG.trace("Adding machine name criteria: " + props.getMachineModel());
			// Machine model follows the same single-parameter rule as machine name.
			params.add(ReportParameterFactory.createEqualsReportParameter(ReportField.MACHINE_MODEL, props.getMachineModel()));
		}

		// next machine make
		if ((Boolean) form.get("machineMakeOn").getModelObject() && props.getMachineMakes() != null && props.getMachineMakes().size() > 0) {
			// Makes are stored unchanged under MACHINE_MAKE, one OR member per selection.
			ReportParameterGroup modelGroup = new ReportParameterGroup();
			modelGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			modelGroup.setParameters(new ArrayList<Groupable>());
			for (String make : props.getMachineMakes()) {
				LOG.trace("Adding machine make criteria: " + make);
				modelGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.MACHINE_MAKE, make));
			}
			params.add(modelGroup);
		}

		// next CID version
		if ((Boolean) form.get("cidVersionOn").getModelObject() && props.getCidVersions() != null && props.getCidVersions().size() > 0) {
			ReportParameterGroup modelGroup = new ReportParameterGroup();
			modelGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			modelGroup.setParameters(new ArrayList<Groupable>());
			for (RenderedChoice version : props.getCidVersions()) {
				LOG.trace("Adding CID version criteria: " + version);
				// Only the choice id, the raw version string, is stored; the formatted label is
				// rebuilt when decoding.
				modelGroup.getParameters()
						.add(ReportParameterFactory.createEqualsReportParameter(ReportField.ASSET_DRIVER_VERSION, version.getId()));
			}
			params.add(modelGroup);
		}
		
		// next VM dir
		if ((Boolean) form.get("vmDirOn").getModelObject() && props.getVmDirs() != null && props.getVmDirs().size() > 0) {
            ReportParameterGroup vmDirGroup = new ReportParameterGroup();
            vmDirGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
            vmDirGroup.setParameters(new ArrayList<Groupable>());
            for (RenderedChoice vmDir : props.getVmDirs()) {
                // The id stored here is the part of the directory entry before '|', as split by
                // VmsRenderedChoice.
                vmDirGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.SUMMARY_REPORT_MACHINE_VMS_NAME, vmDir.getId()));
            }
            
            LOG.trace("Adding VM dir criteria: " + vmDirGroup);
            params.add(vmDirGroup);
        }
		
		// next machine IP address
		if ((Boolean) form.get("ipAddressOn").getModelObject() && StringUtils.isNotEmpty(props.getIpAddresses())) {
			LOG.trace("Adding machine IP address criteria: " + props.getIpAddresses());
			// The text is split on commas only to validate each entry; the whole original string
			// is stored below, spaces and minus signs included.
			String[] cidrBlocks = props.getIpAddresses().split("\\,");
			
            boolean errors = false;
            for (String cidrBlock : cidrBlocks) {
                cidrBlock = StringUtils.trim(cidrBlock);
                LOG.trace("Validating: {}", cidrBlock);
                // A leading '-' is removed before validation, so "-x" is checked as "x"; the minus
                // sign stays in the stored text.
                if (cidrBlock.startsWith("-")) {
                    cidrBlock = cidrBlock.substring(1, cidrBlock.length());
                }
                
                try {
                    // The CidrBlock is built only so a malformed entry throws
                    // IllegalArgumentException; the object itself is discarded.
                    new com.bellator.common.net.CidrBlock(cidrBlock);
                } catch (IllegalArgumentException e) {
                    form.error("Invalid network format: " + cidrBlock);
                    // The loop keeps going after a failure, so each bad entry gets its own message
                    // on the form.
                    errors = true;
                }
            }
            
            if (errors) {
                // Returning here skips every later filter and the serialization, and the caller
                // treats -1 as "stay on the page".
                return returnValues;
            }
			params.add(ReportParameterFactory.createEqualsReportParameter(ReportField.ASSET_IP_ADDRESSES, props.getIpAddresses()));
		}
		
		// next machine remote IP address
		if ((Boolean) form.get("remoteIpAddressOn").getModelObject() && StringUtils.isNotEmpty(props.getRemoteIpAddresses())) {
			LOG.trace("Adding machine remote IP address criteria: " + props.getRemoteIpAddresses());
			// Remote addresses go through the same split, trim, strip and validate steps, but are
			// stored under ASSET_LAST_LOGIN_IP_ADDRESS.
			String[] cidrBlocks = props.getRemoteIpAddresses().split("\\,");
			
            boolean errors = false;
            for (String cidrBlock : cidrBlocks) {
                cidrBlock = StringUtils.trim(cidrBlock);
                LOG.trace("Validating: {}", cidrBlock);
                if (cidrBlock.startsWith("-")) {
                    cidrBlock = cidrBlock.substring(1, cidrBlock.length());
                }
                
                try {
                    new com.bellator.common.net.CidrBlock(cidrBlock);
                } catch (IllegalArgumentException e) {
                    form.error("Invalid network format: " + cidrBlock);
                    errors = true;
                }
            }
            
            if (errors) {
                return returnValues;
            }
            
			params.add(ReportParameterFactory.createEqualsReportParameter(ReportField.ASSET_LAST_LOGIN_IP_ADDRESS, props.getRemoteIpAddresses()));
		}
		
		// next server role
		if ((Boolean) form.get("serverRoleOn").getModelObject() && props.getServerRoles() != null && props.getServerRoles().size() > 0) {
			// Each selected role becomes one OR member under ASSET_SERVER_ROLES.
			ReportParameterGroup modelGroup = new ReportParameterGroup();
			modelGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
			modelGroup.setParameters(new ArrayList<Groupable>());
			for (String role : props.getServerRoles()) {
				LOG.trace("Adding server role criteria: " + role);
				modelGroup.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.ASSET_SERVER_ROLES, role));
			}
			params.add(modelGroup);
		}

		// The whole AND group is Java-serialized and then Base64-encoded so it can be held as
		// text; with no criteria the text is null.
		String critString = params.size() > 0 ? Base64.encodeBase64String(SerializationUtils.serialize(rpg)) : null;
		if (LOG.isDebugEnabled()) {
			// Decodes the new text again to log it in readable form; this repeats the label
			// formatting, so it runs only when debug logging is on.
			LOG.debug("Generated criteria is: " + createSmartGroupProperties(form, critString));
		}

		// The count tells the caller whether to store the text or clear the criteria.
		returnValues = new Object[] { params.size(), critString };
		return returnValues;
	}

	/**
	 * Rebuilds the bean from Base64 criteria. Group children go through a full field switch,
	 * single top-level parameters through a smaller one, and text values are read by field at the
	 * end. A list is set only if at least one value was found, so null means the filter is off;
	 * null or empty criteria give a bean with every field null.
	 */
	private static SmartGroupProperties createSmartGroupProperties(BaseForm form, String existingCriteria) {
		List<String> osTypes = new ArrayList<String>();
		List<String> osDescs = new ArrayList<String>();
		List<String> osBuilds = new ArrayList<String>();
		List<String> makes = new ArrayList<String>();
		List<String> cidVersions = new ArrayList<String>();
		List<String> vmDirs = new ArrayList<String>();
		List<String> serverRoles = new ArrayList<String>();
		List<String> machineTypes = new ArrayList<String>();
		List<String> chassisTypes = new ArrayList<String>();
		List<String> osPlatforms = new ArrayList<String>();

		SmartGroupProperties props = new SmartGroupProperties();
		// Precondition: non-empty criteria must be Base64 of a serialized ReportParameterGroup, as
		// written by getSmartGroupCriteriaString.
		ReportParameterGroup rpg = StringUtils.isNotEmpty(existingCriteria)
				? (ReportParameterGroup) SerializationUtils.deserialize(Base64.decodeBase64(existingCriteria)) : null;

		if (rpg != null) {
			for (Groupable param : rpg.getParameters()) {
				if (param instanceof ReportParameterGroup) {
					LOG.trace("Processing parameter group: " + param);
					for (Groupable orParam : ((ReportParameterGroup) param).getParameters()) {
						// Children of a group are cast to ReportParameter, so a group nested
						// inside a group is not supported.
						LOG.trace("Processing groupable parameter: " + ((ReportParameter) orParam).getField() + ", value: "
								+ ((ReportParameter) orParam).getValue());
						switch (((ReportParameter) orParam).getField()) {
							case OS_DESCRIPTION :
								osDescs.add((String) ((ReportParameter) orParam).getValue());
								break;
							case IS_DESKTOP :
								osTypes.add(((Boolean) ((ReportParameter) orParam).getValue()).booleanValue() ? OS_TYPE_DESKTOP
										: OS_TYPE_SERVER);
								break;
							case VM_TYPE :
								// Lower-casing and then capitalizing undoes the upper-casing done
								// on save, e.g. "CLOUD" → "Cloud".
								machineTypes.add(WordUtils.capitalize(((String) ((ReportParameter) orParam).getValue()).toLowerCase()));
								break;
							case IS_VM :
								machineTypes
										.add(((Boolean) ((ReportParameter) orParam).getValue()).booleanValue() ? VIRTUAL_MACHINE : PHYSICAL_MACHINE);
								break;
							case HARDWARE_TYPE :
								chassisTypes.add((String) ((ReportParameter) orParam).getValue());
								break;
							case OS_NAME :
								osPlatforms.add((String) ((ReportParameter) orParam).getValue());
								break;
							case MACHINE_MAKE :
								makes.add((String) ((ReportParameter) orParam).getValue());
								break;
							case OS_BUILD_VERSION :
								osBuilds.add((String) ((ReportParameter) orParam).getValue());
								break;
							case ASSET_DRIVER_VERSION :
								cidVersions.add((String) ((ReportParameter) orParam).getValue());
								break;
							case ASSET_SERVER_ROLES :
                                serverRoles.add((String) ((ReportParameter) orParam).getValue());
                            break;
							case SUMMARY_REPORT_MACHINE_VMS_NAME :
                                vmDirs.add((String) ((ReportParameter) orParam).getValue());
                            break;
							// Fields that no list takes are logged and dropped.
							default :
								LOG.warn("Unexpected embedded type: " + orParam);
						}
					}
				} else if (param instanceof ReportParameter) {
					// Top-level text filters such as name, model and IP lists land in the default
					// case here and log a warning, but are picked up by field below.
					switch (((ReportParameter) param).getField()) {
						case IS_DESKTOP :
							osTypes.add(((Boolean) ((ReportParameter) param).getValue()).booleanValue() ? OS_TYPE_DESKTOP
									: OS_TYPE_SERVER);
							break;
						case VM_TYPE :
							machineTypes.add(WordUtils.capitalize((String) ((ReportParameter) param).getValue()));
							break;
						case IS_VM :
							machineTypes.add(((Boolean) ((ReportParameter) param).getValue()).booleanValue() ? VIRTUAL_MACHINE : PHYSICAL_MACHINE);
							break;
						case HARDWARE_TYPE :
							chassisTypes.add((String) ((ReportParameter) param).getValue());
							break;
						case OS_NAME :
							osPlatforms.add((String) ((ReportParameter) param).getValue());
							break;
						default :
							LOG.warn("Unexpected embedded type: " + param);
					}
				}
			}
		}

		// Lists stay null when empty, which later leaves the matching checkbox unchecked.
		if (machineTypes.size() > 0) {
			props.setMachineTypes(machineTypes);
		}
		if (chassisTypes.size() > 0) {
			props.setChassisTypes(chassisTypes);
		}
		if (osTypes.size() > 0) {
			props.setOperatingSystemTypes(osTypes);
		}
		if (osPlatforms.size() > 0) {
			props.setOperatingSystemPlatforms(osPlatforms);
		}
		if (osDescs.size() > 0) {
			props.setOperatingSystems(osDescs);
		}
		if (osBuilds.size() > 0) {
			props.setOperatingSystemBuilds(osBuilds);
		}
		if (makes.size() > 0) {
			props.setMachineMakes(makes);
		}
		if (cidVersions.size() > 0) {
			// Null versions are dropped, and each remaining one is wrapped so its label is
			// formatted with this form's localizer.
			props.setCidVersions(
					cidVersions.stream()
							.filter(ver -> ver != null) //
							.map(ver -> new CidVersionRenderedChoice(form, ver)) //
							.collect(Collectors.toList()));
		}
		if (vmDirs.size() > 0) {
            // Each stored id is wrapped in a choice so it can match an entry in the widget's
            // choice list.
            props.setVmDirs(vmDirs.stream()
                    .filter(dir -> dir != null) //
                    .map(dir -> new VmsRenderedChoice(dir))
                    .collect(Collectors.toList()));
        }
		if (serverRoles.size() > 0) {
            props.setServerRoles(serverRoles);
        }
		// The text filters are read by field from the decoded group; with no criteria they are set
		// to null.
		props.setMachineName(rpg != null ? (String) ReportParameterUtil.getParameterValue(rpg, ReportField.ASSET_NAME) : null);
		props.setMachineModel(rpg != null ? (String) ReportParameterUtil.getParameterValue(rpg, ReportField.MACHINE_MODEL) : null);
		props.setIpAddresses(rpg != null ? (String) ReportParameterUtil.getParameterValue(rpg, ReportField.ASSET_IP_ADDRESSES) : null);
		props.setRemoteIpAddresses(rpg != null ? (String) ReportParameterUtil.getParameterValue(rpg, ReportField.ASSET_LAST_LOGIN_IP_ADDRESS) : null);

		return props;
	}

	/**
	 * Decodes the existing criteria, gathers every choice, and binds each checkbox and widget to
	 * the returned bean, which the caller must keep. A checkbox is on only when its bean value is
	 * non-null, or non-empty for the IP fields. If loading options fails, the form gets an error,
	 * and the lists keep the base values plus anything already added. Every widget name used here
	 * must exist on the form.
	 */
	static SmartGroupProperties initSmartGroupProperties(BaseForm form, String existingCriteria) {
		SmartGroupProperties props = createSmartGroupProperties(form, existingCriteria);
		LOG.debug("initSmartGroupProperties(): " + props);
		
		Set<String> machineTypes = new HashSet<String>(BASE_MACHINE_TYPES);
		Set<String> chassisTypes = new HashSet<String>();
		Set<String> platformNames = new HashSet<String>(BASE_PLATFORM_TYPES);
		Set<String> osNames = new HashSet<String>(BASE_OS_NAMES);
		Set<String> osBuilds = new HashSet<String>();
		Set<String> makeTypes = new HashSet<String>();
		// Sets of IdEqualsRenderedChoice remove duplicates by id, so the same version or directory
		// offered twice appears once.
		Set<IdEqualsRenderedChoice> cidVersions = new HashSet<IdEqualsRenderedChoice>();
		Set<IdEqualsRenderedChoice> vmDirs = new HashSet<IdEqualsRenderedChoice>();
		Set<String> serverRoles = new HashSet<String>();
		try {
			// If this throws ServiceException, the catch logs it, adds a form error and carries
			// on; anything added before the exception stays.
			SmartGroupOptions options = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getSmartGroupOptions();
			if (LOG.isTraceEnabled()) {
				LOG.trace("Read smart group options: {}", options);
			}
			machineTypes.addAll(options.getMachineTypes());
			chassisTypes.addAll(options.getChassisTypes());
			platformNames.addAll(options.getPlatformNames());
			osNames.addAll(options.getOsNames());
			osBuilds.addAll(options.getOsBuildVersions());
			makeTypes.addAll(options.getMakeTypes());
			cidVersions.addAll(options.getCidVersions().stream().filter(ver -> ver != null).map(ver -> new CidVersionRenderedChoice(form, ver)) //
					.collect(Collectors.toList()));
			vmDirs.addAll(options.getVmDirectories().stream().filter(dir -> dir != null).map(dir -> new VmsRenderedChoice(dir)) //
			        .collect(Collectors.toList()));
			serverRoles.addAll(options.getServerRoles());
		} catch (ServiceException e) {
			LOG.error("Failed to load smart group properties", e);
			form.error("Error loading Smart Group properties");
		}

		// The OS type choices are fixed at Desktop and Server, because only those two encode to
		// IS_DESKTOP.
		List<String> osTypes = new ArrayList<String>(BASE_OS_TYPES);
		List<String> typeList = new ArrayList<String>(machineTypes);
		List<String> chassisList = new ArrayList<String>(chassisTypes);
		List<String> platformList = new ArrayList<String>(platformNames);
		List<String> osList = new ArrayList<String>(osNames);
		List<String> osBuildList = new ArrayList<String>(osBuilds);
		List<String> machineMakeList = new ArrayList<String>(makeTypes);
		List<IdEqualsRenderedChoice> cidVersionList = new ArrayList<IdEqualsRenderedChoice>(cidVersions);
		List<IdEqualsRenderedChoice> vmDirList = new ArrayList<IdEqualsRenderedChoice>(vmDirs);
		List<String> serverRoleList = new ArrayList<String>(serverRoles);

		Collections.sort(typeList);
		Collections.sort(chassisList);
		Collections.sort(platformList);
		Collections.sort(osTypes);
		Collections.sort(osList);
		Collections.sort(osBuildList);
		// Choice objects sort by label text, as defined in IdEqualsRenderedChoice.
		Collections.sort(cidVersionList);
		Collections.sort(vmDirList);
		Collections.sort(serverRoleList);

		CheckBox box = (CheckBox) form.get("machineTypeOn");
		// Ticked when the decoded criteria held any machine type.
		box.setModelObject(props.getMachineTypes() != null);
		ListMultipleChoice machineType = (ListMultipleChoice) form.get("machineType");
		// The property model writes the user's selections straight into the bean, where
		// getSmartGroupCriteriaString reads them on save.
		machineType.setModel(new PropertyModel(props, "machineTypes"));
		machineType.setChoices(typeList);
		machineType.setMaxRows(6);

		box = (CheckBox) form.get("chassisTypeOn");
		box.setModelObject(props.getChassisTypes() != null);
		ListMultipleChoice chassisType = (ListMultipleChoice) form.get("chassisType");
		chassisType.setModel(new PropertyModel(props, "chassisTypes"));
		chassisType.setChoices(chassisList);
		chassisType.setMaxRows(6);

		box = (CheckBox) form.get("operatingSystemTypeOn");
		box.setModelObject(props.getOperatingSystemTypes() != null);
		ListMultipleChoice operatingSystemType = (ListMultipleChoice) form.get("operatingSystemType");
		operatingSystemType.setModel(new PropertyModel(props, "operatingSystemTypes"));
		operatingSystemType.setChoices(osTypes);
		// Two rows are enough for the two fixed OS types.
		operatingSystemType.setMaxRows(2);

		box = (CheckBox) form.get("operatingSystemPlatformOn");
		box.setModelObject(props.getOperatingSystemPlatforms() != null);
		ListMultipleChoice operatingSystemPlatform = (ListMultipleChoice) form.get("operatingSystemPlatform");
		operatingSystemPlatform.setModel(new PropertyModel(props, "operatingSystemPlatforms"));
		operatingSystemPlatform.setChoices(platformList);
		operatingSystemPlatform.setMaxRows(6);

		box = (CheckBox) form.get("operatingSystemOn");
		box.setModelObject(props.getOperatingSystems() != null);
		ListMultipleChoice operatingSystem = (ListMultipleChoice) form.get("operatingSystem");
		operatingSystem.setMaxRows(6);
		operatingSystem.setModel(new PropertyModel(props, "operatingSystems"));
		operatingSystem.setChoices(osList);

		box = (CheckBox) form.get("operatingSystemBuildOn");
		box.setModelObject(props.getOperatingSystemBuilds() != null);
		ListMultipleChoice operatingSystemBuild = (ListMultipleChoice) form.get("operatingSystemBuild");
		operatingSystemBuild.setMaxRows(6);
		operatingSystemBuild.setModel(new PropertyModel(props, "operatingSystemBuilds"));
		operatingSystemBuild.setChoices(osBuildList);

		box = (CheckBox) form.get("machineNameOn");
		box.setModelObject(props.getMachineName() != null);
		TextField field = (TextField) form.get("machineName");
		field.setModel(new PropertyModel(props, "machineName"));

		box = (CheckBox) form.get("machineModelOn");
		box.setModelObject(props.getMachineModel() != null);
		field = (TextField) form.get("machineModel");
		field.setModel(new PropertyModel(props, "machineModel"));

		box = (CheckBox) form.get("machineMakeOn");
		box.setModelObject(props.getMachineMakes() != null);
		ListMultipleChoice machineMake = (ListMultipleChoice) form.get("machineMake");
		machineMake.setMaxRows(6);
		machineMake.setModel(new PropertyModel(props, "machineMakes"));
		machineMake.setChoices(machineMakeList);

		box = (CheckBox) form.get("cidVersionOn");
		box.setModelObject(props.getCidVersions() != null);
		ListMultipleChoice cidVersion = (ListMultipleChoice) form.get("cidVersion");
		cidVersion.setMaxRows(6);
		cidVersion.setModel(new PropertyModel(props, "cidVersions"));
		cidVersion.setChoices(cidVersionList);
		// The label is displayed and the id is the submitted value; only the id is persisted.
		cidVersion.setChoiceRenderer(new ChoiceRenderer("label", "id"));

		box = (CheckBox) form.get("vmDirOn");
		box.setModelObject(props.getVmDirs() != null);
		ListMultipleChoice vmDir = (ListMultipleChoice) form.get("vmDir");
		vmDir.setMaxRows(6);
		vmDir.setModel(new PropertyModel(props, "vmDirs"));
		vmDir.setChoices(vmDirList);
		vmDir.setChoiceRenderer(new ChoiceRenderer("label", "id"));
		
		box = (CheckBox) form.get("ipAddressOn");
        // The IP filters are text, so empty text counts as off, not just null.
        box.setModelObject(StringUtils.isNotEmpty(props.getIpAddresses()));
        field = (TextField) form.get("ipAddress");
        field.setModel(new PropertyModel(props, "ipAddresses"));
        
        box = (CheckBox) form.get("remoteIpAddressOn");
        box.setModelObject(StringUtils.isNotEmpty(props.getRemoteIpAddresses()));
        field = (TextField) form.get("remoteIpAddress");
        field.setModel(new PropertyModel(props, "remoteIpAddresses"));
        
        box = (CheckBox) form.get("serverRoleOn");
        box.setModelObject(props.getServerRoles() != null);
        ListMultipleChoice serverRole = (ListMultipleChoice) form.get("serverRole");
        serverRole.setMaxRows(6);
        serverRole.setModel(new PropertyModel(props, "serverRoles"));
        serverRole.setChoices(serverRoleList);

		// The caller must keep this instance, because the widgets now write into it.
		return props;
	}

	/**
	 * A choice that equals another of the same concrete class with the same id, whatever its
	 * label. Ids must be non-null for equals and hashCode. Ordering is by label text, and a
	 * missing label sorts as empty text.
	 */
	private static abstract class IdEqualsRenderedChoice extends RenderedChoice implements Comparable<RenderedChoice> {

		/**
		 * Both fields start null; each subclass sets id and label in its own constructor.
		 */
		IdEqualsRenderedChoice() {
			super(null, null);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}

			// Comparing classes means a VM directory and a CID version with the same id are never
			// equal.
			return this.getClass() == obj.getClass() && this.getId().equals(((RenderedChoice) obj).getId());
		}

		@Override
		public int hashCode() {
			// Combines class and id so equal choices always hash alike, matching equals.
			return this.getClass().hashCode() ^ this.getId().hashCode();
		}

		@Override
		public int compareTo(RenderedChoice choice) {
			return Objects.toString(this.getLabel(), "").compareTo(Objects.toString(choice.getLabel(), ""));
		}
	}

	private static class VmsRenderedChoice extends IdEqualsRenderedChoice {

        /**
         * Parses "id|label": "a|Folder A" gives id a and label Folder A, and "a" gives id a with
         * no label. A bare "|" splits to nothing and throws; with three or more parts, only the id
         * is set.
         */
        VmsRenderedChoice(String vmsInfo) {
            String[] idName = vmsInfo != null ? vmsInfo.split("\\|") : null;
            if (idName == null || idName.length < 1) {
                throw new IllegalArgumentException("Invalid VMS info: " + vmsInfo);
            }
            setId(idName[0]);
            if (idName.length == 2) {
                setLabel(idName[1]);
            }
        }
    }
	
	private static class CidVersionRenderedChoice extends IdEqualsRenderedChoice {

		/**
		 * The id is the raw version string, and the label comes from the CID type formatter using
		 * the form's localizer.
		 */
		CidVersionRenderedChoice(BaseForm form, String cidVersion) {
			if (cidVersion == null) {
				throw new IllegalArgumentException("Invalid CID versoin: " + cidVersion);
			}
			setId(cidVersion);
			setLabel(ComponentBinder.findBindingResultsProcessor(CIDTypeFormatter.NAME)
					.processModelSearchResults(new BindingResultsContext(null, form.getLocalizer(), new Object[] { cidVersion }, null)).toString());
		}
	}

	/**
	 * Mutable bean shared by the widgets and the criteria builder. Property names must match the
	 * strings given to PropertyModel in initSmartGroupProperties, and a null field means the
	 * filter is off.
	 */
	static class SmartGroupProperties {

		private List<String> machineTypes;
		private List<String> chassisTypes;
		private List<String> operatingSystemTypes;
		private List<String> operatingSystemPlatforms;
		private List<String> operatingSystems;
		private List<String> operatingSystemBuilds;
		private String machineName;
		private String machineModel;
		private List<String> machineMakes;
		/**
		 * Holds RenderedChoice objects; only their ids are stored when criteria are built.
		 */
		private List<RenderedChoice> cidVersions;
		private List<RenderedChoice> vmDirs;
		/**
		 * Comma-separated text, validated entry by entry on save but stored as one string.
		 */
		private String ipAddresses;
		private String remoteIpAddresses;
		/**
		 * Role names are stored unchanged under ASSET_SERVER_ROLES.
		 */
		private List<String> serverRoles;

		public List<String> getOperatingSystemTypes() {
			return this.operatingSystemTypes;
		}

		public void setOperatingSystemTypes(List<String> operatingSystemTypes) {
			this.operatingSystemTypes = operatingSystemTypes;
		}

		public List<RenderedChoice> getVmDirs() {
            return this.vmDirs;
        }

        public void setVmDirs(List<RenderedChoice> vmDirs) {
            this.vmDirs = vmDirs;
        }

        public String getMachineName() {
			return this.machineName;
		}

		public void setMachineName(String machineName) {
			this.machineName = machineName;
		}

		public String getMachineModel() {
			return this.machineModel;
		}

		public void setMachineModel(String machineModel) {
			this.machineModel = machineModel;
		}

		/**
		 * Entries are the display labels, Physical, Virtual or capitalized VM types, not the
		 * stored parameter values.
		 */
		public List<String> getMachineTypes() {
			return this.machineTypes;
		}

		public void setMachineTypes(List<String> machineType) {
			this.machineTypes = machineType;
		}

		public List<String> getChassisTypes() {
			return this.chassisTypes;
		}

		public void setChassisTypes(List<String> chassisType) {
			this.chassisTypes = chassisType;
		}

		public List<String> getOperatingSystemPlatforms() {
			return this.operatingSystemPlatforms;
		}

		public void setOperatingSystemPlatforms(List<String> operatingSystemPlatform) {
			this.operatingSystemPlatforms = operatingSystemPlatform;
		}

		public List<String> getOperatingSystems() {
			return this.operatingSystems;
		}

		public void setOperatingSystems(List<String> operatingSystems) {
			this.operatingSystems = operatingSystems;
		}

		public List<String> getOperatingSystemBuilds() {
			return this.operatingSystemBuilds;
		}

		public void setOperatingSystemBuilds(List<String> operatingSystemBuilds) {
			this.operatingSystemBuilds = operatingSystemBuilds;
		}

		public List<String> getMachineMakes() {
			return this.machineMakes;
		}

		public void setMachineMakes(List<String> machineMakes) {
			this.machineMakes = machineMakes;
		}

		@Override
		public String toString() {
			// Reflection prints every field; the debug logs use it to show decoded criteria.
			return ToStringBuilder.reflectionToString(this);
		}

		public List<RenderedChoice> getCidVersions() {
			return cidVersions;
		}

		public void setCidVersions(List<RenderedChoice> cidVersions) {
			this.cidVersions = cidVersions;
		}

		public String getIpAddresses() {
			return ipAddresses;
		}

		public void setIpAddresses(String ipAddresses) {
			this.ipAddresses = ipAddresses;
		}

		public String getRemoteIpAddresses() {
			return remoteIpAddresses;
		}

		public void setRemoteIpAddresses(String remoteIpAddresses) {
			this.remoteIpAddresses = remoteIpAddresses;
		}

		public List<String> getServerRoles() {
			return serverRoles;
		}

		public void setServerRoles(List<String> serverRoles) {
			this.serverRoles = serverRoles;
		}
	}
}
