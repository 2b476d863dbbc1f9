/*
 * A Wicket form for editing the VDI user-experience rating profile: each metric has a weight
 * percentage plus fair and poor thresholds, and the form also offers a baseline-day count and
 * recalculation options. The constructor loads the profile through bind, which copies stored
 * values into field models and converts units for display. It then reports any pending or finished
 * threshold calculation and wires up the buttons. Saving runs update to convert the inputs back,
 * checks weight totals, persists the profile and schedules recalculation. A dormant ten-second
 * Ajax timer polls an ad-hoc threshold-estimation job that calculateThresholds starts, then binds
 * its result into the form for review.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileRecalculationStatus;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageApplicationLoadTimeVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageCpuQueueDepthVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageDiskQueueLengthVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageLoginDelayVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageNetworkLatencyVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AveragePercentPageFileUsedVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageSystemPageFaultsVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.IncompleteConnectionCountVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalAverageDiskIopsVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalNonRespondingApplicationVdiRatingProfileCalculator;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.AbstractDormantTimerBehavior;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseProfileVDIUXForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentProfileVDIUXPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.LessThanValidator;

import java.text.NumberFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import wicket.ajax.AjaxRequestTarget;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.form.Form;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;
import wicket.util.time.Duration;

public class ProfileVDIUXForm extends BaseProfileVDIUXForm{

	/**
	 * Appended to progress messages so the feedback panel shows an animated indicator while a
	 * calculation is still running.
	 */
	private static final String SPINNER_HTML = " <img src='/vscenter/app/resources/wicket.ajax.AbstractDefaultAjaxBehavior/indicator.gif'></img>";
		/**
		 * Names the profile in every service call here, and also builds RECALC_JOB_NAME, whose
		 * initializer comes later in the class and so sees this value already set.
		 */
		static String UX_PROFILE_NAME = "VDIUX";
		

	public ProfileVDIUXForm(String name, IModel model) {
		super(name, model);
		
		
		// With no stored profile the constructor stops here, so no field models, button handlers,
		// timer or enable/disable rules are set up.
		VdiRatingProfile uxProfile = getProfile();
		if(uxProfile == null)
			return;
		bind(uxProfile);

		// The weights bind to Integer models holding whole percentages, for example 25 for a
		// stored weight of 0.25.
		loginDelayWeight.setType(Integer.class);
		appLoadWeight.setType(Integer.class);
		cpuQueueWeight.setType(Integer.class);
		pageFaultsWeight.setType(Integer.class);
		memoryWeight.setType(Integer.class);
		pageFileWeight.setType(Integer.class);
		nonRespondingWeight.setType(Integer.class);
		diskIOPSWeight.setType(Integer.class);
		diskQueueWeight.setType(Integer.class);
		networkLatencyWeight.setType(Integer.class);
		connectFailWeight.setType(Integer.class);
		baselineDays.setType(Integer.class);

		DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();


		// A status found for this profile name takes priority; only when none exists does the form
		// fall back to the newest entry in the recent-status list.
		VdiRatingProfileRecalculationStatus pendingStatus = docs.getVdiRatingProfileRecalculationStatusForProfile(UX_PROFILE_NAME);
		if(pendingStatus != null){
			getLog().debug("Pending status found with status: " + pendingStatus.getStatus());
			String pendingStatusMessage = "";
			if(pendingStatus.isComplete() == false){
				//Job is ongoing, display message to that effect and refresh form
				pendingStatusMessage = "Last profile threshold calculation is still in progress. Calculated "+ pendingStatus.getNumberReportsRecalculated() +" reports as of " + DateToStringConverter.INSTANCE.convert(pendingStatus.getLastStatusUpdateTime(),null) + " <a href='javascript:location.reload()'>Refresh</a>";
				// Both header contributors run on page load: the first shows the progress message
				// and the second hides the links for viewing or clearing a calculated profile,
				// since none is ready yet.
				add(getOnLoadFeedbackJS(pendingStatusMessage));
				add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\ndojo.addOnLoad(function(){hideCalculatedProfileActions();});\n/*-->]]>*/</script>\n"));

			}
			else
				notifyComplete(pendingStatus);
		}
		else{
			getLog().debug("No pending calculations");
			// getLastProfileCalculationStatus may return null, and notifyComplete then only emits
			// script that hides the calculated-profile actions.
			notifyComplete(getLastProfileCalculationStatus(docs));
		}


		// Stays dormant until calculateThresholds activates it; it then fires every ten seconds
		// until suspend is called once the job reports completion.
		adHocProfileEstimateUpdateBehavior = new AbstractDormantTimerBehavior(Duration.seconds(10)) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onTimer(AjaxRequestTarget target) {
				DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();
				// The job id starts empty and is set only by calculateThresholds, so ticks before
				// a job has started do nothing.
				if (adHocProfileEstimationJobId.isEmpty()){
					ProfileVDIUXForm.this.getLog().debug("No profile estimation job id");
					return;
				}
				
				String feedback = "";
				try {
					VdiRatingProfileRecalculationStatus status = docs.getVdiRatingProfileRecalculationStatus(adHocProfileEstimationJobId);
					// Exactly one feedback text is chosen: a failure, a completion summary, or a
					// progress line with the report count and spinner.
					if(status == null)
						feedback = "Failed to get status";
					else if(status.isComplete()){
						//Job completed, display message to that effect and refresh form
						//Get latest calculated profile from service - allows save
						feedback = "Calculation completed at " + DateToStringConverter.INSTANCE.convert(status.getEndTime(),null) + ". " + status.getNumberReportsRecalculated() +
								" reports used in this calculation. The calculated profile is shown below.  Save this profile if you would like to make it the default.";
						//Stop timer since job has completed
						adHocProfileEstimateUpdateBehavior.suspend();

						VdiRatingProfile calcProfile = status.getRecalculatedProfile();
						if(calcProfile == null)
							feedback = "Failed to fetch calculated profile";
						else{
							// Binding replaces the field models with the calculated values, and
							// adding the form to the target re-renders it so the user sees them
							// before choosing to save.
							ProfileVDIUXForm.this.bind(calcProfile);
							// add the form to the AjaxRequestTarget to repaint 
							target.addComponent(ProfileVDIUXForm.this);
							target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS(ProfileVDIUXForm.this.getLocalizedString("ProfileVDIUXForm.PROFILE_UPDATED", null)));
						}
						// Called whether or not the calculated profile was fetched, so the
						// page-side completion script runs in both cases.
						target.appendJavascript("onDoneCalculate()");

					}
					else
						feedback = " Calculated "+status.getNumberReportsRecalculated() +" reports as of " + DateToStringConverter.INSTANCE.convert(status.getLastStatusUpdateTime(),null)+SPINNER_HTML;
					//Set feedback message provided, replacing any progress message
					target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
					// The feedback panel is cleared first, so each tick replaces the previous
					// progress line instead of stacking messages.
					target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS(feedback));	        					
				} catch (ServiceException e) {
					// A service failure on one tick is only logged; the timer keeps running and
					// tries again on the next tick.
					ProfileVDIUXForm.this.getLog().warn("Failed to get profile calculation status");
				}

			}				
		};

		add(adHocProfileEstimateUpdateBehavior);


		// Reloads the newest finished calculation into the form. The feedback text matches the one
		// the timer shows on completion.
		viewCalculatedProfile.setSubmitHandler(new TNTAjaxSubmitHandler(){

			public void onSubmit(AjaxRequestTarget target, Form form) {
				DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();
				// The newest status is the one with the latest end time among the recent statuses.
				// An empty list yields null and takes the branch below.
				VdiRatingProfileRecalculationStatus status = getLastProfileCalculationStatus(docs);
				if(status != null){
					bind(status.getRecalculatedProfile());
					target.addComponent(form);
					String feedback = "Calculation completed at " + DateToStringConverter.INSTANCE.convert(status.getEndTime(),null) + ". " + status.getNumberReportsRecalculated() +
							" reports used in this calculation. The calculated profile is shown below.  Save this profile if you would like to make it the default.";
					target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS(feedback));
					target.appendJavascript("onDoneCalculate()");
				}
				else{
					target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS("No calculated profile available."));
					target.appendJavascript("dojo.addOnLoad(function(){hideCalculatedProfileActions();});");
				}
			}

		});
		
		
		clearCalculatedProfile.setSubmitHandler(new TNTAjaxSubmitHandler(){

			public void onSubmit(AjaxRequestTarget target, Form form) {
				DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();
				// Removing the recent statuses on the service side means a later page load finds
				// no calculated profile, so notifyComplete hides these actions.
				docs.clearRecentVdiRatingProfileRecalculationStatus();
				target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
				target.appendJavascript("dojo.addOnLoad(function(){hideCalculatedProfileActions();});");
			}

		});

		saveButton.setSubmitHandler(new SubmitHandler(){

			@Override
			public void onSubmit() {
				// The profile is fetched fresh from the domain and receives the form values before
				// any weight checks run.
				VdiRatingProfile profile = getProfile();
				try{
					// update casts converted inputs to Double, so a field whose converted value
					// has another type raises ClassCastException; that aborts the save with a
					// localized error.
					update(profile);
				} catch (ClassCastException e) {
					getLog().warn("Failed to update profile",e);			    	
					ProfileVDIUXForm.this.error(getLocalizedString("ProfileVDIUXForm.PROFILE_SAVE_FAILED", null));        
					return;
				}

				// The seven machine-side weights are read as raw input text and summed as whole
				// percentages.
				int login_delay_weight = Integer.parseInt(loginDelayWeight.getInput());
				int app_load_weight = Integer.parseInt(appLoadWeight.getInput());
				int cpu_queue_weight = Integer.parseInt(cpuQueueWeight.getInput());
				int page_faults_weight = Integer.parseInt(pageFaultsWeight.getInput());
				int non_responding_weight = Integer.parseInt(nonRespondingWeight.getInput());
				int memory_weight = Integer.parseInt(memoryWeight.getInput());
				int pageFile_weight = Integer.parseInt(pageFileWeight.getInput());

				int total_machine_weight = login_delay_weight + app_load_weight + cpu_queue_weight +
						page_faults_weight + non_responding_weight + memory_weight + pageFile_weight;
				// Example: 30+20+10+10+10+10+5 = 95 passes, while any total of 101 or more is
				// rejected and nothing is saved.
				if (total_machine_weight < 0 || total_machine_weight > 100){
					ProfileVDIUXForm.this.error(getLocalizedString("ProfileVDIUXForm.MACHINE_WEIGHT_ERROR", null));
					return;
				}

				int disk_iops_weight = Integer.parseInt(diskIOPSWeight.getInput());
				int disk_queue_weight = Integer.parseInt(diskQueueWeight.getInput());
				int network_latency_weight = Integer.parseInt(networkLatencyWeight.getInput());
				int connect_fail_weight = Integer.parseInt(connectFailWeight.getInput());

				// The four I/O-side weights form a separate group with the same 0 to 100 limit,
				// checked only after the machine group passes.
				int total_io_weight = disk_iops_weight + disk_queue_weight + network_latency_weight +
						connect_fail_weight;
				if (total_io_weight < 0 || total_io_weight > 100){
					ProfileVDIUXForm.this.error(getLocalizedString("ProfileVDIUXForm.IO_WEIGHT_ERROR", null));
					return;
				}
				// Replaces the whole additional-information string with one "baselineDays:N" entry
				// holding the raw input; bind parses this same format when the profile is loaded
				// again.
				profile.setAdditionalInformation("baselineDays:" + baselineDays.getInput());
				DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();
				try {
					// The recalculation steps below run only after this save succeeds; a
					// ServiceException from the save skips them and shows the save-failed message.
					docs.saveVdiRatingProfile(profile);
					ProfileVDIUXForm.this.info(getLocalizedString("ProfileVDIUXForm.PROFILE_SAVED", null));

					//Trigger recalculation AFTER profile is saved
					if((Boolean) recalculate.getConvertedInput())
						try{
							//Initiate recalculation for relevant time range
							IManagerApplication.getIdentitySystemDomain().
							getSummaryReportService().
							recalculateVdiRatings(
									(Date) recalcDate.getConvertedInput(), // Recalculation start time
									(Date) recalcEndDate.getConvertedInput()); // And end time

							// A failure to start the range recalculation shows an error but does
							// not stop the scheduling call that follows.
							ProfileVDIUXForm.this.info(getLocalizedString("ProfileVDIUXForm.RATING_RECALCULATION_SCHEDULED", null));        
						}catch (Exception e){
							ProfileVDIUXForm.this.error("Failed to set up recalculation");
						}

					// Registers the recurring recalculation using the form's current baseline
					// days, logged-in-only flag and auto-adjust flag; bind reads the job back
					// through RECALC_JOB_NAME.
					docs.scheduleVdiRatingRecalculation(UX_PROFILE_NAME, movingAvgPeriodDays, onlyWhenUserLoggedIn, autoAdjustProfile);		
				} catch (ServiceException e) {
					ProfileVDIUXForm.this.error(getLocalizedString("ProfileVDIUXForm.PROFILE_SAVE_FAILED", null));        
				}    	
			}

		});

		calculateThresholds.setSubmitHandler(new TNTAjaxSubmitHandler(){

			// On validation errors, re-renders the page's message panel, but only when feedback
			// messages exist to show.
			public void onError(AjaxRequestTarget target, Form form) {
				if(getPage().getFeedbackMessages().size() > 0)
					// add the feedback panel to the AjaxRequestTarget to repaint 
					target.addComponent(((AssessmentProfileVDIUXPage)getPage()).pageMsg);
			}

			public void onSubmit(AjaxRequestTarget target, Form form) {
				// A missing or non-positive baseline period cannot define a calculation window, so
				// the user gets a message naming the baseline field and no job is started.
				if(movingAvgPeriodDays == null || movingAvgPeriodDays <= 0){
					target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS(baselineDays.getLabel().getObject(baselineDays) + " not defined"));
					return;
				}

				try{
					// Storing the returned id is what lets the timer's onTimer find the job, so it
					// must happen before the timer is activated.
					adHocProfileEstimationJobId = getCalculatedUXProfile(onlyWhenUserLoggedIn, movingAvgPeriodDays);
					target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelInfoJS("Starting profile threshold calulation for last " +movingAvgPeriodDays +" days. "+ SPINNER_HTML));
					adHocProfileEstimateUpdateBehavior.activate(target);	        			
				}catch (ServiceException e) {
					getLog().warn("Failed to start profile calculation",e);
					// When the job cannot be started, the timer is never activated and the
					// service's message appears as an error.
					target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(e.getLocalizedMessage()));

				}	        	
			}	        	

		});

		// Non-administrators get every input and both buttons disabled, so the form is read-only
		// for them.
		if(!isAdministrator())
		{
			calculateThresholds.setEnabled(false);
			baselineDays.setEnabled(false);
			onlyLoggedOn.setEnabled(false);
			autoAdjust.setEnabled(false);

			loginDelayWeight.setEnabled(false);
			minLoginDelayFair.setEnabled(false);
			minLoginDelayPoor.setEnabled(false);

			appLoadWeight.setEnabled(false);
			minAppLoadTimeFair.setEnabled(false);
			minAppLoadTimePoor.setEnabled(false);

			cpuQueueWeight.setEnabled(false);
			minCPUQueueLengthFair.setEnabled(false);
			minCPUQueueLengthPoor.setEnabled(false);

			memoryWeight.setEnabled(false);
			minMemoryFair.setEnabled(false);
			minMemoryPoor.setEnabled(false);
			pageFileWeight.setEnabled(false);
			minPageFileFair.setEnabled(false);
			minPageFilePoor.setEnabled(false);			
			pageFaultsWeight.setEnabled(false);
			minPageFaultsFair.setEnabled(false);
			minPageFaultsPoor.setEnabled(false);
			nonRespondingWeight.setEnabled(false);
			minNRAppsFair.setEnabled(false);
			minNRAppsPoor.setEnabled(false);

			diskIOPSWeight.setEnabled(false);
			minDiskIOPSFair.setEnabled(false);
			minDiskIOPSPoor.setEnabled(false);
			diskQueueWeight.setEnabled(false);
			minDiskQueueLengthFair.setEnabled(false);
			minDiskQueueLengthPoor.setEnabled(false);

			networkLatencyWeight.setEnabled(false);
			minNRTFair.setEnabled(false);
			minNRTPoor.setEnabled(false);
			connectFailWeight.setEnabled(false);
			minFailedConnFair.setEnabled(false);
			minFailedConnPoor.setEnabled(false);
			recalculate.setEnabled(false);
			recalcDate.setEnabled(false);
			recalcEndDate.setEnabled(false);
			saveButton.setEnabled(false);
			cancelButton.setEnabled(false);		
		}else
		{
			// Administrators get every threshold and weight field enabled; the recalculation and
			// save controls depend on whether a recalculation is already running.
			calculateThresholds.setEnabled(true);
			baselineDays.setEnabled(true);
			onlyLoggedOn.setEnabled(true);
			autoAdjust.setEnabled(true);

			loginDelayWeight.setEnabled(true);
			minLoginDelayFair.setEnabled(true);
			minLoginDelayPoor.setEnabled(true);

			appLoadWeight.setEnabled(true);
			minAppLoadTimeFair.setEnabled(true);
			minAppLoadTimePoor.setEnabled(true);

			cpuQueueWeight.setEnabled(true);
			minCPUQueueLengthFair.setEnabled(true);
			minCPUQueueLengthPoor.setEnabled(true);

			memoryWeight.setEnabled(true);
			minMemoryFair.setEnabled(true);
			minMemoryPoor.setEnabled(true);
			pageFileWeight.setEnabled(true);
			minPageFileFair.setEnabled(true);
			minPageFilePoor.setEnabled(true);			
			pageFaultsWeight.setEnabled(true);
			minPageFaultsFair.setEnabled(true);
			minPageFaultsPoor.setEnabled(true);
			nonRespondingWeight.setEnabled(true);
			minNRAppsFair.setEnabled(true);
			minNRAppsPoor.setEnabled(true);

			diskIOPSWeight.setEnabled(true);
			minDiskIOPSFair.setEnabled(true);
			minDiskIOPSPoor.setEnabled(true);
			diskQueueWeight.setEnabled(true);
			minDiskQueueLengthFair.setEnabled(true);
			minDiskQueueLengthPoor.setEnabled(true);

			networkLatencyWeight.setEnabled(true);
			minNRTFair.setEnabled(true);
			minNRTPoor.setEnabled(true);
			connectFailWeight.setEnabled(true);
			minFailedConnFair.setEnabled(true);
			minFailedConnPoor.setEnabled(true);

			// An unfinished pending profile calculation counts as running; otherwise the summary
			// service is asked for any active rating recalculation.
			VdiRatingProfileRecalculationStatus curRecalcStatus = (pendingStatus != null && !pendingStatus.isComplete()) ? pendingStatus : null;
			if(curRecalcStatus == null )
				try {
					curRecalcStatus = IManagerApplication.getIdentitySystemDomain().getSummaryReportService().
										getActiveVdiRatingsRecalculationStatus();
				} catch (ServiceException e) {
					getLog().error("Failed to determine recalc status, defaulting to not available");
					// If the service cannot report a status, a blank status object stands in.
					// Being non-null, it disables saving and recalculation below.
					curRecalcStatus = new VdiRatingProfileRecalculationStatus();
				}
			
			// The in-progress message is added only when no pending profile status exists, because
			// that case already showed its own message.
			if(pendingStatus == null && curRecalcStatus != null )
				add(getOnLoadFeedbackJS("Recalculation is currently in progress, a new recalculation cannot be started at this time"));

			recalculate.setEnabled(curRecalcStatus == null);
			recalcDate.setEnabled(curRecalcStatus == null);
			recalcEndDate.setEnabled(curRecalcStatus == null);
			// Save is blocked while any recalculation runs, but cancel stays enabled.
			saveButton.setEnabled(curRecalcStatus == null);
			cancelButton.setEnabled(true);
			
		}
		
	}

	/**
	 * Wraps an info-panel call in a script element, inside CDATA markers, that runs once the page
	 * has loaded, so messages can be set while the form is being built.
	 */
	public StringHeaderContributor getOnLoadFeedbackJS(String message){
		return new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\ndojo.addOnLoad(function() {\n"+TNTFeedbackPanel.getFeedbackPanelInfoJS(message)+"\n});"+"\n/*-->]]>*/</script>\n");
	}
	
	/**
	 * With a status, the recalculated profile is embedded as a page-level JSON variable named
	 * calculatedProfile and the view/clear actions are shown. With null, only the script that
	 * hides those actions is emitted.
	 */
	public void notifyComplete(VdiRatingProfileRecalculationStatus calcStatus){
		String pendingStatusMessage;
		String feedbackJS = "";
		if(calcStatus != null){
			pendingStatusMessage = "Last profile threshold calculation completed. You are viewing the default UX profile. To view the calculated profile use the links below.";
			feedbackJS = "var calculatedProfile = "+IManagerApplication.getIdentitySystemDomain().getProfileAsJSON(calcStatus.getRecalculatedProfile())+";dojo.addOnLoad(function(){showCalculatedProfileActions();});";

			add(getOnLoadFeedbackJS(pendingStatusMessage));
		}
		else
			feedbackJS = "dojo.addOnLoad(function(){hideCalculatedProfileActions();});";

		add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n"+feedbackJS+"\n/*-->]]>*/</script>\n"));
	}
	
	/**
	 * Returns the recent status with the latest end time. Ties keep the earlier entry because the
	 * comparison is strictly after, and an empty list returns null.
	 */
	public VdiRatingProfileRecalculationStatus getLastProfileCalculationStatus(DataObjectConfigurationService docs){
		VdiRatingProfileRecalculationStatus lastCalcStatus = null;
		getLog().debug("Recent status count: "+ docs.getRecentVdiRatingProfileRecalculationStatus().size());
		for(VdiRatingProfileRecalculationStatus aStatus : docs.getRecentVdiRatingProfileRecalculationStatus()){			
			if(lastCalcStatus == null || aStatus.getEndTime().after(lastCalcStatus.getEndTime()))
				lastCalcStatus = aStatus;
		}
		return lastCalcStatus;

	}

	/**
	 * Converts a whole-percent text to a fraction, e.g. "25" becomes 0.25. Text that does not
	 * parse gives a weight of 0.
	 */
	private Float getWeight(String inputText){
		float wt = 0;

		try{
			wt = Float.parseFloat(inputText)/100;
		}catch(NumberFormatException nfe){
			//Ignored, gracefully degrades - zero wt
		}
		return wt;
	}

	/**
	 * Inverse of getWeight for display: 0.25 becomes 25, with the fraction truncated by intValue.
	 * A null weight shows as 0.
	 */
	private int getWeightAsPercent(Float wt){
		if(wt == null)
			wt = 0F;
		return (new Float(wt*100)).intValue();
	}

	/**
	 * Writes form inputs back into the matching calculator component of the profile. Login delay
	 * and app load are entered in seconds and stored in milliseconds, e.g. 2 becomes 2000. Network
	 * latency is entered in milliseconds and stored in microseconds, e.g. 150 becomes 150000.
	 */
	private void update(VdiRatingProfile profileToUpdate) {
		VdiRatingProfileCalculationComponent calcComp = profileToUpdate.getProfileComponentByClass(AverageLoginDelayVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minLoginDelayFair.getConvertedInput() * MS_IN_SEC);
		calcComp.setPoorThreshold((Double)minLoginDelayPoor.getConvertedInput() * MS_IN_SEC);
		// Weights come from the raw input text rather than the converted Integer, so getWeight
		// supplies the percent-to-fraction step.
		calcComp.setWeight(getWeight(loginDelayWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageApplicationLoadTimeVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minAppLoadTimeFair.getConvertedInput() * MS_IN_SEC);
		calcComp.setPoorThreshold((Double)minAppLoadTimePoor.getConvertedInput() * MS_IN_SEC);
		calcComp.setWeight(getWeight(appLoadWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageCpuQueueDepthVdiRatingProfileCalculator.class);
		// The remaining metrics have no unit conversion; their thresholds are stored exactly as
		// entered.
		calcComp.setFairThreshold((Double)minCPUQueueLengthFair.getConvertedInput());
		calcComp.setPoorThreshold((Double)minCPUQueueLengthPoor.getConvertedInput());
		calcComp.setWeight(getWeight(cpuQueueWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minMemoryFair.getConvertedInput());
		calcComp.setPoorThreshold((Double)minMemoryPoor.getConvertedInput());
		calcComp.setWeight(getWeight(memoryWeight.getInput()));
		calcComp = profileToUpdate.getProfileComponentByClass(AveragePercentPageFileUsedVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minPageFileFair.getConvertedInput());
		calcComp.setPoorThreshold((Double)minPageFilePoor.getConvertedInput());
		calcComp.setWeight(getWeight(pageFileWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageSystemPageFaultsVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minPageFaultsFair.getConvertedInput());
		calcComp.setPoorThreshold((Double)minPageFaultsPoor.getConvertedInput());
		calcComp.setWeight(getWeight(pageFaultsWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(TotalNonRespondingApplicationVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minNRAppsFair.getConvertedInput());
		calcComp.setPoorThreshold((Double)minNRAppsPoor.getConvertedInput());
		calcComp.setWeight(getWeight(nonRespondingWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(TotalAverageDiskIopsVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minDiskIOPSFair.getConvertedInput());
		calcComp.setPoorThreshold((Double)minDiskIOPSPoor.getConvertedInput());
		calcComp.setWeight(getWeight(diskIOPSWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageDiskQueueLengthVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minDiskQueueLengthFair.getConvertedInput());
		calcComp.setPoorThreshold((Double)minDiskQueueLengthPoor.getConvertedInput());
		calcComp.setWeight(getWeight(diskQueueWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(AverageNetworkLatencyVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minNRTFair.getConvertedInput() * US_IN_MS);
		calcComp.setPoorThreshold((Double)minNRTPoor.getConvertedInput() * US_IN_MS);
		calcComp.setWeight(getWeight(networkLatencyWeight.getInput()));

		calcComp = profileToUpdate.getProfileComponentByClass(IncompleteConnectionCountVdiRatingProfileCalculator.class);
		calcComp.setFairThreshold((Double)minFailedConnFair.getConvertedInput());
		calcComp.setPoorThreshold((Double)minFailedConnPoor.getConvertedInput());
		calcComp.setWeight(getWeight(connectFailWeight.getInput()));


	}

	/**
	 * Fills the form's field models from a profile, reversing the unit conversions in update. It
	 * runs at construction and whenever a calculated profile is loaded for review.
	 */
	private void bind(VdiRatingProfile uxProfile) {

		StorableJob job = getRecalcProfileJob();
		// Settings of the stored recalculation job come first: its active flag becomes
		// auto-adjust, and its attributes supply the logged-in-only flag and day count. Without a
		// job, the field defaults stay.
		if(job != null){
			autoAdjustProfile = job.isActive();
			setOnlyWhenUserLoggedIn(Boolean.parseBoolean((String)job.getAttributes().get("OnlyUserLoggedIn")));
			setMovingAvgPeriodDays(Integer.parseInt((String)job.getAttributes().get("DayCount")));
		}
		// A "baselineDays:N" entry in the profile's comma-separated additional information then
		// overrides the job's day count, e.g. "baselineDays:14" sets 14. A non-numeric value is
		// logged and ignored.
		if(StringUtils.isNotEmpty(uxProfile.getAdditionalInformation())){
			String[] info = uxProfile.getAdditionalInformation().split(",");
			if(info.length > 0)
				for(String i: info){
					if(i.contains("baselineDays:"))
						try{
							movingAvgPeriodDays = Integer.parseInt(i.replace("baselineDays:", ""));
						}
						catch(NumberFormatException ex){
							getLog().debug("Baseline Days was not a number.", ex);
						}
				}
		}

		// PropertyModel reads and writes these fields through the getters and setters below, so
		// the property names must match those accessors.
		baselineDays.setModel(new PropertyModel(this, "movingAvgPeriodDays"));
		autoAdjust.setModel(new PropertyModel(this, "autoAdjustProfile"));
		onlyLoggedOn.setModel(new PropertyModel(this, "onlyWhenUserLoggedIn"));

		try{
			VdiRatingProfileCalculationComponent calcComp = uxProfile.getProfileComponentByClass(AverageLoginDelayVdiRatingProfileCalculator.class);
			// Milliseconds are shown as whole seconds through an integer NumberFormat, e.g. 2000
			// ms displays as "2".
			minLoginDelayFair.setModel(new Model(NumberFormat.getIntegerInstance().format(calcComp.getFairThreshold()/MS_IN_SEC)));
			minLoginDelayPoor.setModel(new Model(NumberFormat.getIntegerInstance().format(calcComp.getPoorThreshold()/MS_IN_SEC)));
			loginDelayWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			// Each metric gets a LessThanValidator over its fair and poor fields. Every call to
			// bind adds another set to the form.
			add(new LessThanValidator(minLoginDelayFair,minLoginDelayPoor));

			calcComp = uxProfile.getProfileComponentByClass(AverageApplicationLoadTimeVdiRatingProfileCalculator.class);
			minAppLoadTimeFair.setModel(new Model(NumberFormat.getIntegerInstance().format(calcComp.getFairThreshold()/MS_IN_SEC)));
			minAppLoadTimePoor.setModel(new Model(NumberFormat.getIntegerInstance().format(calcComp.getPoorThreshold()/MS_IN_SEC)));
			appLoadWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minAppLoadTimeFair,minAppLoadTimePoor));

			calcComp = uxProfile.getProfileComponentByClass(AverageCpuQueueDepthVdiRatingProfileCalculator.class);
			minCPUQueueLengthFair.setModel(new Model(calcComp.getFairThreshold()));
			minCPUQueueLengthPoor.setModel(new Model(calcComp.getPoorThreshold()));
			cpuQueueWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));	            
			add(new LessThanValidator(minCPUQueueLengthFair,minCPUQueueLengthPoor));

			calcComp = uxProfile.getProfileComponentByClass(AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator.class);
			minMemoryFair.setModel(new Model(calcComp.getFairThreshold()));
			minMemoryPoor.setModel(new Model(calcComp.getPoorThreshold()));
			memoryWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minMemoryFair, minMemoryPoor));

			calcComp = uxProfile.getProfileComponentByClass(AveragePercentPageFileUsedVdiRatingProfileCalculator.class);
			minPageFileFair.setModel(new Model(calcComp.getFairThreshold()));
			minPageFilePoor.setModel(new Model(calcComp.getPoorThreshold()));
			pageFileWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));	            
			add(new LessThanValidator(minPageFileFair,minPageFilePoor));

			calcComp = uxProfile.getProfileComponentByClass(AverageSystemPageFaultsVdiRatingProfileCalculator.class);
			minPageFaultsFair.setModel(new Model(calcComp.getFairThreshold()));
			minPageFaultsPoor.setModel(new Model(calcComp.getPoorThreshold()));
			pageFaultsWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));	            
			add(new LessThanValidator(minPageFaultsFair,minPageFaultsPoor));

			calcComp = uxProfile.getProfileComponentByClass(TotalNonRespondingApplicationVdiRatingProfileCalculator.class);
			minNRAppsFair.setModel(new Model(calcComp.getFairThreshold()));
			minNRAppsPoor.setModel(new Model(calcComp.getPoorThreshold()));
			nonRespondingWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));	            
			add(new LessThanValidator(minNRAppsFair,minNRAppsPoor));

			calcComp = uxProfile.getProfileComponentByClass(TotalAverageDiskIopsVdiRatingProfileCalculator.class);
			minDiskIOPSFair.setModel(new Model(calcComp.getFairThreshold()));
			minDiskIOPSPoor.setModel(new Model(calcComp.getPoorThreshold()));
			diskIOPSWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));	            
			add(new LessThanValidator(minDiskIOPSFair,minDiskIOPSPoor));

			calcComp = uxProfile.getProfileComponentByClass(AverageDiskQueueLengthVdiRatingProfileCalculator.class);
			minDiskQueueLengthFair.setModel(new Model(calcComp.getFairThreshold()));
			minDiskQueueLengthPoor.setModel(new Model(calcComp.getPoorThreshold()));
			diskQueueWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));	            
			add(new LessThanValidator(minDiskQueueLengthFair,minDiskQueueLengthPoor));

			calcComp = uxProfile.getProfileComponentByClass(AverageNetworkLatencyVdiRatingProfileCalculator.class);
			// Latency is stored in microseconds and shown in milliseconds, e.g. 150000 displays as
			// "150".
			minNRTFair.setModel(new Model(NumberFormat.getIntegerInstance().format(calcComp.getFairThreshold()/US_IN_MS)));
			minNRTPoor.setModel(new Model(NumberFormat.getIntegerInstance().format(calcComp.getPoorThreshold()/US_IN_MS)));
			networkLatencyWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));	            
			add(new LessThanValidator(minNRTFair,minNRTPoor));

			calcComp = uxProfile.getProfileComponentByClass(IncompleteConnectionCountVdiRatingProfileCalculator.class);
			minFailedConnFair.setModel(new Model(calcComp.getFairThreshold()));
			minFailedConnPoor.setModel(new Model(calcComp.getPoorThreshold()));
			connectFailWeight.setModel(new Model(getWeightAsPercent(calcComp.getWeight())));
			add(new LessThanValidator(minFailedConnFair,minFailedConnPoor));
		}catch(Exception e){
			getLog().warn("failed to bind some components", e);
		}

	}

	/** The background profile recalculation job id */
	private String adHocProfileEstimationJobId = "";
	/** The timer used to update and display profile recalculation progress */
	private AbstractDormantTimerBehavior adHocProfileEstimateUpdateBehavior = null; 

	/**
	 * Starts an asynchronous profile recalculation and returns its job id
	 */
	private String getCalculatedUXProfile(boolean onlyWhenUserLoggedIn,int daysFromDate) throws ServiceException{
		// Opens an asynchronous recalculation of this profile over the window ending now and
		// returns the service's job id for polling.
		DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();
		VdiRatingProfile profile = null;

		String id = "";
		// Set up start date as 'moving average period' days before 'now'
		Date endDate = new Date();
		// 86400000 is milliseconds per day, so daysFromDate of 7 puts the start 604800000 ms
		// before the end.
		Date startDate = new Date(endDate.getTime()-86400000L*daysFromDate); // Going back daysFromDate may take it
		// Back across a DST boundary, but this
		// is benign since the recalculation is immediate and DST would not
		// happen during the recalculation

		id = docs.startVdiRatingProfileRecalculationAsync(UX_PROFILE_NAME, startDate, endDate, onlyWhenUserLoggedIn);					

		getLog().debug("Started async profile calculation at "+ new Date() + " with id:" +id);
		return id;
	}


	/**
	 * These accessor pairs are the targets of the PropertyModels that bind attaches to the
	 * baseline, auto-adjust and logged-in-only fields.
	 */
	public boolean isOnlyWhenUserLoggedIn() {
		return onlyWhenUserLoggedIn;
	}


	public void setOnlyWhenUserLoggedIn(boolean onlyWhenUserLoggedIn) {
		this.onlyWhenUserLoggedIn = onlyWhenUserLoggedIn;
	}


	public boolean isAutoAdjustProfile() {
		return autoAdjustProfile;
	}


	public void setAutoAdjustProfile(boolean autoAdjustProfile) {
		this.autoAdjustProfile = autoAdjustProfile;
	}


	public Integer getMovingAvgPeriodDays() {
		return movingAvgPeriodDays;
	}


	public void setMovingAvgPeriodDays(Integer movingAvgPeriodDays) {
		this.movingAvgPeriodDays = movingAvgPeriodDays;
	}


	/**
	 * The stored job under this name is what bind reads for its defaults.
	 */
	static String RECALC_JOB_NAME = "VdiProfileRecalculationJob_"+UX_PROFILE_NAME;
	/**
	 * Defaults used when no recalculation job exists: only logged-in sessions counted, no
	 * auto-adjust, and a seven-day baseline.
	 */
	private boolean onlyWhenUserLoggedIn = true;
	private boolean autoAdjustProfile = false;
	private Integer movingAvgPeriodDays = 7;
	/**
	 * The same factor converts both ways: update multiplies input by it and bind divides stored
	 * values by it.
	 */
	static double MS_IN_SEC = 1000;
	static double US_IN_MS = 1000;


	/**
	 * A ServiceException is treated the same as a missing job, returning null so bind keeps the
	 * field defaults.
	 */
	private StorableJob getRecalcProfileJob() {
		DataObjectConfigurationService service = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();
		try {
			return service.getStorableJob(RECALC_JOB_NAME);
		} catch (ServiceException e) {
			return null;
		}
	}

	/**
	 * Fetched from the domain on each call, so the constructor and the save handler each ask for
	 * the profile separately.
	 */
	private VdiRatingProfile getProfile() {
		return IManagerApplication.getIdentitySystemDomain().getUXProfile();
	}
}
