/*
 * Lets a user view and edit the shared VDI fit rating profile that the identity system domain
 * returns. The profile holds per-metric fair and poor thresholds, percentage weights, a list of
 * bad desktop applications and six platform dropdown selections. The constructor copies the
 * profile into component models through bind. The save handler copies the inputs back through
 * update, checks the weight sums, stores the profile and can schedule a ratings recalculation.
 * onAttach locks or enables the save and recalculation controls according to any running
 * recalculation and the user's role, and refreshes the bad-applications list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileAxis;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileRecalculationStatus;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageGraphicsIntensityVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageHubLatencyVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageMemoryUsedVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageNetworkIoVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageSystemCpuPercentVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageUserCpuPercentVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.BadDesktopApplicationsVdiRadtingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalAverageDiskIopsVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalMonitorCountVdiRatingProfileCalculator;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DesktopApplicationManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ResourceStringChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseProfileVDIFitForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.LessThanValidator;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import wicket.RequestCycle;
import wicket.ResourceReference;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.form.DropDownChoice;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public class ProfileVDIFitForm extends BaseProfileVDIFitForm {

	/**
	 * Factor between the millisecond values shown in the latency fields and the microsecond values
	 * stored in the profile, so 5 ms entered is stored as 5000.
	 */
	static double US_IN_MS = 1000;
	/**
	 * Choice key placed first in every dropdown list and used as the starting value of each
	 * platform property below, so a dropdown that was never set records "none".
	 */
	static String NONE_MARKUP_OPTION_ID = "none";

	/**
	 * Backing properties for the six dropdowns, read and written by bindDropdown's PropertyModel
	 * through the getters and setters at the end of the class.
	 */
	private String desktopPlatform = NONE_MARKUP_OPTION_ID;
	private String applicationPlatform = NONE_MARKUP_OPTION_ID;
	private String storagePlatform = NONE_MARKUP_OPTION_ID;
	private String storageType = NONE_MARKUP_OPTION_ID;
	private String provisionType = NONE_MARKUP_OPTION_ID;
	private String baseOS = NONE_MARKUP_OPTION_ID;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public ProfileVDIFitForm(String componentName, IModel model) {
		super(componentName, model);

		// bind our data to our form
		VdiRatingProfile fitProfile = getFitProfile();
		// Without a profile the form is left unbound: no save handler, script or enable/disable
		// rules are set up.
		if (fitProfile == null) {
			return;
		}
		bind(fitProfile);

		// make sure we set our type correctly so Wicket does some easy
		// validation for us :)
		systemCPUWeight.setType(Integer.class);
		userCPUWeight.setType(Integer.class);
		memUsedWeight.setType(Integer.class);
		graphicsIntensityWeight.setType(Integer.class);
		monitorCountWeight.setType(Integer.class);
		diskLoadWeight.setType(Integer.class);
		networkIOWeight.setType(Integer.class);
		networkLatencyWeight.setType(Integer.class);

		// wire up our save button
		saveButton.setSubmitHandler(new SubmitHandler() {
			@Override
			public void onSubmit() {
				// load the fit profile we are going to update
				VdiRatingProfile profile = getFitProfile();
				// update writes the inputs into the profile object before the weight checks below,
				// and the object is only saved once both checks pass.
				update(profile);
				// validate the cpu/mem weights
				int sys_cpu_weight = Integer.parseInt(systemCPUWeight.getInput());
				int user_cpu_weight = Integer.parseInt(userCPUWeight.getInput());
				int mem_used_weight = Integer.parseInt(memUsedWeight.getInput());
				int graphics_intensity_weight = Integer.parseInt(graphicsIntensityWeight.getInput());
				int monitor_count_weight = Integer.parseInt(monitorCountWeight.getInput());

				// The five CPU, memory, graphics and monitor weights must sum to between 0 and
				// 100. For example, 20+20+30+20+10 = 100 passes, while 30+30+30+10+5 = 105 shows
				// the error and stops the save.
				int total_cpumem_weight = sys_cpu_weight + user_cpu_weight + mem_used_weight + graphics_intensity_weight + monitor_count_weight;
				if (total_cpumem_weight < 0 || total_cpumem_weight > 100) {
					error(getLocalizedString("ProfileVDIFitForm.CPU_MEMORY_WEIGHT_ERROR", null));
					return;
				}
				
				//check disk io and network components so they add up to at most 100
				int disk_load_weight = Integer.parseInt(diskLoadWeight.getInput());
				int network_io_weight = Integer.parseInt(networkIOWeight.getInput());
				int network_latency_weight = Integer.parseInt(networkLatencyWeight.getInput());
				// Same rule for the three I/O weights: 40+40+20 = 100 passes, while 50+40+20 = 110
				// is rejected.
				int total_io_weight = disk_load_weight + network_io_weight + network_latency_weight;
				if(total_io_weight < 0 || total_io_weight > 100){
					error(getLocalizedString("ProfileVDIFitForm.IO_WEIGHT_ERROR", null));
					return;
				}

				// let's try to save this profile
				DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();
				try {
					docs.saveVdiRatingProfile(profile);
					info(getLocalizedString("ProfileVDIFitForm.PROFILE_SAVED", null));
					// The recalculation is scheduled only after a successful save, and only when
					// the recalculate box is ticked. If scheduling fails, the save is not undone;
					// an error message is added next to the saved notice.
					if ((Boolean) recalculate.getConvertedInput()) {
						try {
							// schedule recalculation of the ratings for the chosen date range
							IManagerApplication.getIdentitySystemDomain().getSummaryReportService().recalculateVdiRatings((Date) recalcDate.getConvertedInput(), (Date) recalcEndDate.getConvertedInput());
							info(getLocalizedString("ProfileVDIFitForm.RATING_RECALCULATION_SCHEDULED", null));
						} catch (Exception e) {
							error("Failed to set up recalculation");
						}
					}
				} catch (ServiceException e) {
					// A failed save skips the recalculation entirely.
					error(getLocalizedString("ProfileVDIFitForm.PROFILE_SAVE_FAILED", null));
				}
			}
		});

		// wire up our javascript
		ResourceReference appDataSource = new ResourceReference("InventoryDataSource");
		// Builds a page-level script that defines desktopAppsUrl: the URL of the
		// InventoryDataSource resource plus a criteria parameter that holds the literal
		// %{searchString} placeholder.
		String url = RequestCycle.get().urlFor(appDataSource).toString();
		String onLoadJS = "var desktopAppsUrl = '" + url + "?criteria=%{searchString}';\n";
		// The CDATA wrapped in comments keeps the script valid in XHTML, while plain HTML parsers
		// see only comments around it.
		add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/</script>\n"));

		// For non-administrator users the whole form is read only
		if (!isAdministrator()) {
			systemCPUWeight.setEnabled(false);
			minSystemCPUFair.setEnabled(false);
			minSystemCPUPoor.setEnabled(false);
			userCPUWeight.setEnabled(false);
			minUserCPUFair.setEnabled(false);
			minUserCPUPoor.setEnabled(false);
			memUsedWeight.setEnabled(false);
			minMemoryFair.setEnabled(false);
			minMemoryPoor.setEnabled(false);
			graphicsIntensityWeight.setEnabled(false);
			minGIFair.setEnabled(false);
			minGIPoor.setEnabled(false);
			monitorCountWeight.setEnabled(false);
			minMonitorFair.setEnabled(false);
			minMonitorPoor.setEnabled(false);
			diskLoadWeight.setEnabled(false);
			minDiskIOPSFair.setEnabled(false);
			minDiskIOPSPoor.setEnabled(false);
			networkIOWeight.setEnabled(false);
			minNetworkKBPSFair.setEnabled(false);
			minNetworkKBPSPoor.setEnabled(false);
			networkLatencyWeight.setEnabled(false);
			minNRTFair.setEnabled(false);
			minNRTPoor.setEnabled(false);
			recalculate.setEnabled(false);
			recalcDate.setEnabled(false);
			recalcEndDate.setEnabled(false);
			saveButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}
		else
		{
			// Administrators get every threshold and weight field plus cancel. Recalculate, both
			// dates and save are left to onAttach, which also takes a running recalculation into
			// account.
			systemCPUWeight.setEnabled(true);
			minSystemCPUFair.setEnabled(true);
			minSystemCPUPoor.setEnabled(true);
			userCPUWeight.setEnabled(true);
			minUserCPUFair.setEnabled(true);
			minUserCPUPoor.setEnabled(true);
			memUsedWeight.setEnabled(true);
			minMemoryFair.setEnabled(true);
			minMemoryPoor.setEnabled(true);
			graphicsIntensityWeight.setEnabled(true);
			minGIFair.setEnabled(true);
			minGIPoor.setEnabled(true);
			monitorCountWeight.setEnabled(true);
			minMonitorFair.setEnabled(true);
			minMonitorPoor.setEnabled(true);
			diskLoadWeight.setEnabled(true);
			minDiskIOPSFair.setEnabled(true);
			minDiskIOPSPoor.setEnabled(true);
			networkIOWeight.setEnabled(true);
			minNetworkKBPSFair.setEnabled(true);
			minNetworkKBPSPoor.setEnabled(true);
			networkLatencyWeight.setEnabled(true);
			minNRTFair.setEnabled(true);
			minNRTPoor.setEnabled(true);
			cancelButton.setEnabled(true);
			
		}
	}

	/**
	 * Converts a percentage typed in a weight field to the fraction stored in the profile, so "25"
	 * becomes 0.25. Text that is not a number, including empty text, becomes 0 instead of failing.
	 */
	private Float getWeight(String inputText) {
		try {
			return (Float.parseFloat(inputText) / 100);
		} catch (NumberFormatException nfe) {
			return 0f;
		}
	}

	/**
	 * Inverse of getWeight for display: the stored fraction is scaled to a percentage and
	 * truncated, so 0.25 shows as 25 and 0.333 as 33. A missing weight shows as 0.
	 */
	private int getWeightAsPercent(Float wt) {
		if (wt == null) {
			wt = 0f;
		}
		return new Float(wt * 100).intValue();
	}

	/**
	 * Copies every threshold and weight from the form into the matching calculation component of
	 * the profile, looked up by calculator class. It then stores the bad-application IDs and the
	 * dropdown selections. It changes the passed object in place and saves nothing itself.
	 */
	private void update(VdiRatingProfile profileToUpdate) {
		VdiRatingProfileCalculationComponent calcComp = profileToUpdate.getProfileComponentByClass(AverageSystemCpuPercentVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double) minSystemCPUFair.getConvertedInput());
		calcComp.setPoorThreshold((Double) minSystemCPUPoor.getConvertedInput());
		calcComp.setWeight(getWeight(systemCPUWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageUserCpuPercentVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double) minUserCPUFair.getConvertedInput());
		calcComp.setPoorThreshold((Double) minUserCPUPoor.getConvertedInput());
		calcComp.setWeight(getWeight(userCPUWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageGraphicsIntensityVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double) minGIFair.getConvertedInput());
		calcComp.setPoorThreshold((Double) minGIPoor.getConvertedInput());
		calcComp.setWeight(getWeight(graphicsIntensityWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(TotalMonitorCountVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double) minMonitorFair.getConvertedInput());
		calcComp.setPoorThreshold((Double) minMonitorPoor.getConvertedInput());
		calcComp.setWeight(getWeight(monitorCountWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(TotalAverageDiskIopsVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double) minDiskIOPSFair.getConvertedInput());
		calcComp.setPoorThreshold((Double) minDiskIOPSPoor.getConvertedInput());
		calcComp.setWeight(getWeight(diskLoadWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageMemoryUsedVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double) minMemoryFair.getConvertedInput());
		calcComp.setPoorThreshold((Double) minMemoryPoor.getConvertedInput());
		calcComp.setWeight(getWeight(memUsedWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageNetworkIoVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double) minNetworkKBPSFair.getConvertedInput());
		calcComp.setPoorThreshold((Double) minNetworkKBPSPoor.getConvertedInput());
		calcComp.setWeight(getWeight(networkIOWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageHubLatencyVdiRatingProfileCalculator.class);
		// Latency thresholds are entered in milliseconds and multiplied back to microseconds, so 5
		// becomes 5000.
		calcComp.setFairThreshold((Double) minNRTFair.getConvertedInput() * US_IN_MS);
		calcComp.setPoorThreshold((Double) minNRTPoor.getConvertedInput() * US_IN_MS);
		calcComp.setWeight(getWeight(networkLatencyWeight.getInput()));

		String badAppIds = badApps.getInput();
		// A field value of "[]" is stored as an empty string; any other value is stored as
		// submitted. bindBadApplications later splits the stored text on commas and reads each
		// piece as an application ID.
		if (badAppIds.equals("[]")) {
			badAppIds = "";
		}
		// The same text goes to both the X and Y axis bad-application components; only the X axis
		// copy is read back in bindBadApplications.
		profileToUpdate.getProfileComponentByClass(BadDesktopApplicationsVdiRadtingProfileCalculator.class, VdiRatingProfileAxis.X).setAdditionalInformation(badAppIds);
		profileToUpdate.getProfileComponentByClass(BadDesktopApplicationsVdiRadtingProfileCalculator.class, VdiRatingProfileAxis.Y).setAdditionalInformation(badAppIds);

		// let's write the remaining items out to the 'additional information'
		// text field
		StringBuffer otherInfo = new StringBuffer();
		// Writes each dropdown as its component id, a colon and the selected key, with pairs
		// joined by commas in list order. The counter i keeps a comma from being written before
		// the first pair. The keys and ids must contain no comma or colon, or bind cannot split
		// them back apart.
		int i = 0;
		for (DropDownChoice choice : Arrays.asList(deskvirt, appvirt, base_os, io_type, io_provision, io_optimize)) {
			if (i != 0) {
				otherInfo.append(",");
			}
			otherInfo.append(choice.getId() + ":" + choice.getModelValue());
			i++;
		}
		profileToUpdate.setAdditionalInformation(otherInfo.toString());
	}

	/**
	 * Loads the profile into the form in three steps: dropdown choices and models, then each
	 * calculator's thresholds and weight, then the saved dropdown selections. Any exception inside
	 * the try stops the rest of the binding and is only logged, so the fields after the failure
	 * stay unbound.
	 */
	private void bind(VdiRatingProfile fitProfile) {

		// The dropdowns are bound before the try block, so their choices and property models exist
		// even when binding the profile fails. They must also exist before the saved selections
		// are restored at the end.
		bindDropdown(deskvirt, Arrays.asList(new String[]{NONE_MARKUP_OPTION_ID, "xendesktop", "vmw_pcoip", "vmw_rdp"}), "desktopPlatform");
		bindDropdown(appvirt, Arrays.asList(new String[]{NONE_MARKUP_OPTION_ID, "xenapp", "rds", "vmw_thinapp"}), "applicationPlatform");
		bindDropdown(base_os, Arrays.asList(new String[]{NONE_MARKUP_OPTION_ID, "win7", "winxp", "vista", "ubuntu"}), "baseOS");
		bindDropdown(io_type, Arrays.asList(new String[]{NONE_MARKUP_OPTION_ID, "local", "iscsi", "nfs", "fc"}), "storageType");
		bindDropdown(io_provision, Arrays.asList(new String[]{NONE_MARKUP_OPTION_ID, "pserver", "linkedclones"}), "provisionType");
		bindDropdown(io_optimize, Arrays.asList(new String[]{NONE_MARKUP_OPTION_ID, "atlantis", "netapp", "unidesk"}), "storagePlatform");

		try {

			VdiRatingProfileCalculationComponent calcComp = fitProfile.getProfileComponentByClass(AverageSystemCpuPercentVdiRatingProfileCalculator.class);
			minSystemCPUFair.setModel(new Model(calcComp.getFairThreshold()));
			minSystemCPUPoor.setModel(new Model(calcComp.getPoorThreshold()));
			systemCPUWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			// Each fair/poor pair gets one LessThanValidator on the form; bind runs once per form,
			// so no pair gets a second validator.
			add(new LessThanValidator(minSystemCPUFair, minSystemCPUPoor));

			calcComp = fitProfile.getProfileComponentByClass(AverageUserCpuPercentVdiRatingProfileCalculator.class);
			minUserCPUFair.setModel(new Model(calcComp.getFairThreshold()));
			minUserCPUPoor.setModel(new Model(calcComp.getPoorThreshold()));
			userCPUWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minUserCPUFair, minUserCPUPoor));

			calcComp = fitProfile.getProfileComponentByClass(AverageMemoryUsedVdiRatingProfileCalculator.class);
			minMemoryFair.setModel(new Model(calcComp.getFairThreshold()));
			minMemoryPoor.setModel(new Model(calcComp.getPoorThreshold()));
			memUsedWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minMemoryFair, minMemoryPoor));

			calcComp = fitProfile.getProfileComponentByClass(AverageGraphicsIntensityVdiRatingProfileCalculator.class);
			minGIFair.setModel(new Model(calcComp.getFairThreshold()));
			minGIPoor.setModel(new Model(calcComp.getPoorThreshold()));
			graphicsIntensityWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minGIFair, minGIPoor));

			calcComp = fitProfile.getProfileComponentByClass(TotalMonitorCountVdiRatingProfileCalculator.class);
			minMonitorFair.setModel(new Model(calcComp.getFairThreshold()));
			minMonitorPoor.setModel(new Model(calcComp.getPoorThreshold()));
			monitorCountWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minMonitorFair, minMonitorPoor));

			calcComp = fitProfile.getProfileComponentByClass(TotalAverageDiskIopsVdiRatingProfileCalculator.class);
			minDiskIOPSFair.setModel(new Model(calcComp.getFairThreshold()));
			minDiskIOPSPoor.setModel(new Model(calcComp.getPoorThreshold()));
			diskLoadWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minDiskIOPSFair, minDiskIOPSPoor));

			calcComp = fitProfile.getProfileComponentByClass(AverageNetworkIoVdiRatingProfileCalculator.class);
			minNetworkKBPSFair.setModel(new Model(calcComp.getFairThreshold()));
			minNetworkKBPSPoor.setModel(new Model(calcComp.getPoorThreshold()));
			networkIOWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minNetworkKBPSFair, minNetworkKBPSPoor));

			calcComp = fitProfile.getProfileComponentByClass(AverageHubLatencyVdiRatingProfileCalculator.class);
			// Stored microseconds are shown as whole milliseconds. The integer formatter rounds
			// the quotient, so 5000 shows as "5" and 1500 as "2", and it may add locale grouping
			// to large values.
			minNRTFair.setModel(new Model(NumberFormat.getIntegerInstance().format(calcComp.getFairThreshold() / US_IN_MS)));
			minNRTPoor.setModel(new Model(NumberFormat.getIntegerInstance().format(calcComp.getPoorThreshold() / US_IN_MS)));
			networkLatencyWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minNRTFair, minNRTPoor));

			String otherInfo = fitProfile.getAdditionalInformation();
			if (otherInfo != null) {
				// Each "id:value" pair written by update restores the dropdown with that component
				// id. A piece with nothing after the colon has no second element and throws; the
				// catch below logs it, and the later pairs are not applied.
				String[] pieces = otherInfo.split(",");
				for (int i = 0; i < pieces.length; i++) {
					String keyVals[] = pieces[i].split(":");
					getDropDownChoice(keyVals[0]).setModelValue(keyVals[1]);
				}
			}
		} catch (Exception e) {
		  getLog().warn("failed to bind some components", e);
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void bindDropdown(TNTDropDownChoice dropDownChoice, List<String> choices, String propertyExpr) {
		dropDownChoice.setChoices(choices);
		dropDownChoice.setChoiceRenderer(new ResourceStringChoiceRenderer(getLocalizer(), this));
		// the selection is kept in a property of this form
		dropDownChoice.setModel(new PropertyModel(this, propertyExpr));
	}

	/**
	 * Rebuilds the bad-applications field from the stored X axis IDs as a JSON array of [display
	 * name, id] pairs. For example, stored "12,40" gives two inner arrays, each holding an
	 * application's display name followed by 12 or 40.
	 */
	private void bindBadApplications(VdiRatingProfile fitProfile) {
		// look up the display names of the stored application IDs
		String badAppIds = fitProfile.getProfileComponentByClass(BadDesktopApplicationsVdiRadtingProfileCalculator.class, VdiRatingProfileAxis.X).getAdditionalInformation();
		if (badAppIds == null) {
			badAppIds = "";
		}
		// A null or empty value splits to one empty piece, which the isEmpty check skips, leaving
		// the field as "[]".
		String[] idArray = badAppIds.split(",");
		JSONArray itemList = new JSONArray();
		for (int i = 0; i < idArray.length; i++) {
			if (!idArray[i].isEmpty()) {
				try {
					DesktopApplication da = (DesktopApplication) IManagerApplication.getIdentitySystemDomain().getDesktopApplicationManager().get(Integer.parseInt(idArray[i]));
					JSONArray item = new JSONArray();
					item.put(DesktopApplicationManager.getDisplayName(da, getLocalizer()));
					item.put(da.getId());
					itemList.put(item);
				} catch (ManagerException me) {
					getLog().warn("Failed to add app", me);
				} catch (NumberFormatException nfe) {
					getLog().warn("Failed to parse number", nfe);
				}
			}
		}
		badApps.setModel(new Model(itemList.toString()));
	}

	/**
	 * Each call asks the identity system domain for the profile; the constructor, the save handler
	 * and onAttach all go through this method.
	 */
	private VdiRatingProfile getFitProfile() {
		return IManagerApplication.getIdentitySystemDomain().getFitProfile();
	}

	@Override
	protected void onAttach() {
		// Runs each time the form is attached, so the save and recalculation controls reflect the
		// current recalculation state rather than the state when the form was built.
		super.onAttach();
		// need to update the UI component according to whether a recalculation
		// is currently in progress
		VdiRatingProfile fitProfile = getFitProfile();
		if (fitProfile == null) {
			getLog().warn("Failed to load fit profile");
			return;
		}
		// first update our UI based on the current state
		VdiRatingProfileRecalculationStatus curRecalcStatus = null;
		try {
			curRecalcStatus = IManagerApplication.getIdentitySystemDomain().getSummaryReportService().getActiveVdiRatingsRecalculationStatus();
		} catch (ServiceException e) {
			getLog().error("Failed to determine recalc status, defaulting to not available");
			// If the status cannot be read, a new status object is used instead of null. The form
			// then acts as if a recalculation were running and locks the controls.
			curRecalcStatus = new VdiRatingProfileRecalculationStatus();
		} finally {
			// for non-administrator users the form stays read only
			boolean editable = curRecalcStatus == null && isAdministrator();
			recalculate.setEnabled(editable);
			recalcDate.setEnabled(editable);
			recalcEndDate.setEnabled(editable);
			saveButton.setEnabled(editable);
		}
		if (curRecalcStatus != null) {
			info("Recalculation is currently in progress, a new recalculation cannot be started at this time");
		}
		// re-load our application information
		bindBadApplications(fitProfile);
	}

	/**
	 * These accessors are reached by the PropertyModels from bindDropdown through the property
	 * names passed in bind. Renaming one needs the matching string there changed too.
	 */
	public String getDesktopPlatform() {
		return desktopPlatform;
	}

	public void setDesktopPlatform(String desktopPlatform) {
		this.desktopPlatform = desktopPlatform;
	}

	public String getApplicationPlatform() {
		return applicationPlatform;
	}

	public void setApplicationPlatform(String applicationPlatform) {
		this.applicationPlatform = applicationPlatform;
	}

	public String getStoragePlatform() {
		return storagePlatform;
	}

	public void setStoragePlatform(String storagePlatform) {
		this.storagePlatform = storagePlatform;
	}

	public String getStorageType() {
		return storageType;
	}

	public void setStorageType(String storageType) {
		this.storageType = storageType;
	}

	public String getProvisionType() {
		return provisionType;
	}

	public void setProvisionType(String provisionType) {
		this.provisionType = provisionType;
	}

	public String getBaseOS() {
		return baseOS;
	}

	public void setBaseOS(String baseOS) {
		this.baseOS = baseOS;
	}
}
