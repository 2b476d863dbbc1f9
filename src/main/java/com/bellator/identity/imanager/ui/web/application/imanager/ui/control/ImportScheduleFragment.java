/*
 * Builds the web form that edits one domain's scheduled import job and saves it through the data
 * configuration service. The fragment constructor takes the domain's existing import job, or
 * builds a new unsaved one with default attributes, before it adds the form. The form wraps that
 * job in an ImportSchedule model whose properties the components bind to by their ids. A form
 * validator requires at least one weekday when the frequency is weekly. On submit the domain is
 * reloaded, the job is refreshed from it if already stored, updated from the model, attached to
 * the reloaded domain and saved.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeFieldValidator;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Schedule;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.IChoiceRenderer;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.RadioGroup;
import wicket.markup.html.form.RequiredTextField;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.markup.html.panel.Fragment;
import wicket.model.CompoundPropertyModel;
import wicket.model.Model;
import wicket.util.time.TimeOfDay;

/**
 * Schedule Fragment - contains the form for scheduling Domain imports.
 * 
 */
public class ImportScheduleFragment extends Fragment {
	/** Yes/No boolean choice renderer. */
	private static final IChoiceRenderer YES_NO_BOOLEAN_RENDERER = new YesNoBooleanChoiceRenderer();

	/**
	 * The domain and job are stored with the page, so they remain set after the page is
	 * serialized and restored. Only the constructor sets them, before the form is built.
	 */
	private Domain modelDomain;
	/**
	 * The form and the model share this field. onSubmit may replace it with the copy held by the
	 * reloaded domain, and ImportSchedule reads and writes the attributes of whichever object it
	 * holds at that moment.
	 */
	private StorableJob importJob;
	private static final LoggingObject log = 
		LoggingObject.createLog(ImportScheduleFragment.class);

	/**
	 * Constructor.
	 * 
	 * @param fragContainerId
	 * @param fragMarkupId
	 * @param domain
	 */
	public ImportScheduleFragment(String fragContainerId, String fragMarkupId,
			Domain domain) {
		super(fragContainerId, fragMarkupId);
		
		modelDomain = domain;
    	importJob = modelDomain.getImportScheduleJob();
		
		if (importJob == null) {
			log.debug("No import job for domain : "
					+ modelDomain.getName()
					+ ". Creating one.");
			// A new job comes from the system's data object factory and exists only in memory
			// until onSubmit saves the domain.
			importJob =
				IManagerApplication.getIdentitySystemDomain(this).
				getDataObjectFactory().createStorableJob();
			// For a domain with id 7 the name is DomainImport_7. Attribute values are strings, so
			// the flags are stored as true or false text and parsed back by ImportSchedule.
			importJob.setName("DomainImport_" + modelDomain.getId());
			importJob.setCommand("bean:domainImportJob");
			
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("DOMAIN_ID", Integer.toString(modelDomain.getId()));
			attributes.put("MOVE_MANUAL_USERS", "true");
			attributes.put("PUSH_DIRTY_POLICY", "false");
			importJob.setAttributes(attributes);
			
			// The trigger is built from the current time by ScheduleableUtils; on submit,
			// scheduleModel.updateJob is applied to the job.
			importJob.setSchedule(ScheduleableUtils.createTrigger(new Date(), 2));
		} else {
			log.debug("Using existing import job for domain : "
					+ modelDomain.getName() + "."); 
		}
		// The form is added last because its model reads importJob, which must already be set.
		add(new ImportScheduleForm("ImportScheduleForm"));		
	}
	
	/**
	 * The form for scheduling import scheduling.
	 * 
	 *
	 */
	class ImportScheduleForm extends Form {
		private Schedule scheduleModel = null;

		/**
		 * Constructor.
		 * 
		 * @param markupId The markup ID.
		 */
		@SuppressWarnings("unchecked")
		public ImportScheduleForm(String markupId) {
			super(markupId);
			// The CompoundPropertyModel binds components to model properties by id; for example,
			// the MoveUsers checkbox reads isMoveUsers and writes setMoveUsers.
			scheduleModel = new ImportSchedule(importJob);
			setModel(new CompoundPropertyModel(scheduleModel));
							
			RadioGroup activeRadioGroup = new RadioGroup("ScheduleActive");
			
			// The two radios carry true and false, which the group writes to the model's
			// ScheduleActive property.
			Radio yesRadio = new Radio("ScheduleActiveYes", new Model((Boolean)true));
			activeRadioGroup.add(yesRadio);		
			Radio noRadio = new Radio("ScheduleActiveNo", new Model((Boolean)false));			
			activeRadioGroup.add(noRadio);		
			add(activeRadioGroup);
					
			TNTDropDownChoice freqDropDown = new TNTDropDownChoice("ScheduleFrequency", null, false, null);
			freqDropDown.setChoices(Schedule.FREQUENCY);
			freqDropDown.setChoiceRenderer(Schedule.FREQUENCY_RENDERER);				
			add(freqDropDown);
			
			add(
					new RequiredTextField("ScheduleStartTime", TimeOfDay.class).
							setLabel(new Model("Start time")).
							add(new TwentyFourHourTimeFieldValidator()));
									
			add(new DropDownChoice("ScheduleDayNumber", Schedule.DAYS));
			
			add(new CheckBox("MoveUsers"));
			add(new CheckBox("PushPolicy"));
			// The day checkboxes are kept in final locals so the anonymous validator below can
			// read their raw input.
			final CheckBox daysMon;
			final CheckBox daysTue;
			final CheckBox daysWed;
			final CheckBox daysThu;
			final CheckBox daysFri;
			final CheckBox daysSat;
			final CheckBox daysSun;
			add(daysMon = new CheckBox("DaysMon"));
			add(daysTue = new CheckBox("DaysTue"));
			add(daysWed = new CheckBox("DaysWed"));
			add(daysThu = new CheckBox("DaysThu"));
			add(daysFri = new CheckBox("DaysFri"));
			add(daysSat = new CheckBox("DaysSat"));
			add(daysSun = new CheckBox("DaysSun"));

			log.debug("Created ImportScheduleForm for " + modelDomain.getName());
			
			add(new IFormValidator() {
				public FormComponent[] getDependentFormComponents() {
					return null;
				}
				
				// Any frequency value containing a w counts as weekly. It then needs at least one
				// day checkbox to have submitted a value; if all seven give null, a form error is
				// reported.
				public void validate(Form form) {	
					try {
						/* Validate for weekly frequency and selection of day(s). */
						String interval = freqDropDown.getValue();
							if ((interval != null) && (interval.contains("w"))) {
								if ((daysMon.getValue() == null) &&
										(daysTue.getValue() == null) &&
										(daysWed.getValue() == null) &&
										(daysThu.getValue() == null) &&
										(daysFri.getValue() == null) &&
										(daysSat.getValue() == null) &&
										(daysSun.getValue() == null)) {
									error("Please select day(s) - 'Days of the Week' - Required Field");								
								}																
							} 
					} catch (Exception e) {
						error("Error validating weekly schedule");
					}						
				}
			});		
		}
		
		/**
		 * Perform post submit actions.
		 */
		@Override
		public void onSubmit() {
			try {
				log.debug("Saving schedule for " + modelDomain.getName());
				
				// The domain is fetched again by id, so the save starts from its stored state
				// rather than from the copy kept with the page.
				Domain reloadedDomain = 
					IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().
						getDomain(modelDomain.getId());
				
				/* Refresh the importJob. */
				if (importJob.getId() > 0) {
					// Only a job with a positive id is swapped for the copy on the reloaded
					// domain; otherwise the job built in the constructor is the one saved.
					importJob = reloadedDomain.
						getImportScheduleJob();
				}
				
				try {
					// On a ParseException from the schedule values the error is shown and nothing
					// is saved.
					scheduleModel.updateJob(importJob);
				} catch (ParseException e) {
					error("Error updating schedule");
					return;
				}
				
				// The flags are written again because importJob may now be the reloaded object,
				// which the model setters did not touch.
				importJob.getAttributes().put("MOVE_MANUAL_USERS",
						Boolean.toString(((ImportSchedule) scheduleModel).isMoveUsers()));
				importJob.getAttributes().put("PUSH_DIRTY_POLICY",
						Boolean.toString(((ImportSchedule) scheduleModel).isPushPolicy()));
				importJob.setActive(scheduleModel.getScheduleActive());

				log.debug("adding job " + importJob.toString() +
						"to domain" + reloadedDomain.getName());
				
				// The job is attached to the reloaded domain and the whole domain is saved. A
				// failed DefaultDomain cast or a save failure reaches the catch below, which logs
				// it and shows an error.
				reloadedDomain.setImportScheduleJob(importJob);
				
				log.debug("Saving importJob" + importJob.toString());
				
				IManagerApplication.getIdentitySystemDomain(this).
					getDataObjectConfigurationService().save((DefaultDomain) reloadedDomain);
				
				info("Schedule saved for " + modelDomain.getName());
			} catch (Exception e) {
				log.error("Failed to save schedule for domain"
						+ modelDomain.getName(), e);
				error("Failed to save schedule for domain"
						+ modelDomain.getName());
			}
		}
		
	}
	
	/**
	 * Class and model for import schedule.
	 * 
	 *
	 */
	class ImportSchedule extends Schedule implements Serializable {
		static final long serialVersionUID = 1L;
		
		private boolean moveUsers = true;
		private boolean pushPolicy = false;
		
		/**
		 * Constructor.
		 * 
		 * @param job Import job.
		 */
		ImportSchedule(StorableJob job) {
			super(job);
			// The defaults are moveUsers true and pushPolicy false, and each is replaced only when
			// the job has that attribute. parseBoolean gives true only for text equal to true,
			// ignoring case, so any other value reads as false.
			if (importJob.getAttributes() != null) {
				if (importJob.getAttributes().get("MOVE_MANUAL_USERS") != null) {
					moveUsers = Boolean.parseBoolean(importJob.
							getAttributes().get("MOVE_MANUAL_USERS").toString());
				}
				
				if (importJob.getAttributes().get("PUSH_DIRTY_POLICY") != null) {
					pushPolicy = Boolean.parseBoolean(importJob.
							getAttributes().get("PUSH_DIRTY_POLICY").toString());
				}
			}
		}
		
		/**
		 * Serializable accessor.
		 * 
		 * @return Whether the users should be moved.
		 */
		public boolean isMoveUsers() {
			return moveUsers;
		}

		/**
		 * Setter.
		 * 
		 * @param moveUsers Whether the users should be moved.
		 */
		public void setMoveUsers(boolean moveUsers) {
			this.moveUsers = moveUsers;
			// Each setter also writes its flag straight into the job's attribute map, which must
			// be non-null at that point.
			importJob.getAttributes().put("MOVE_MANUAL_USERS", Boolean.toString(this.moveUsers));
		}

		/**
		 * Serializable accessor.
		 * 
		 * @return Whether the policy should be pushed.
		 */
		public boolean isPushPolicy() {
			return pushPolicy;
		}

		/**
		 * Setter.
		 * 
		 * @param pushPolicy Whether the policy should be pushed.
		 */
		public void setPushPolicy(boolean pushPolicy) {
			this.pushPolicy = pushPolicy;
			importJob.getAttributes().put("PUSH_DIRTY_POLICY", Boolean.toString(pushPolicy));

		}
	}
	
	/**
	 * The Yes No ChoiceRenderer
	 *
	 *
	 */
	private static class YesNoBooleanChoiceRenderer
		extends wicket.markup.html.form.ChoiceRenderer {	
			/**
			 * Returns a displayed version of the object.
			 * @see wicket.markup.html.form.ChoiceRenderer#getDisplayValue(Object)
			 * @param value The choice object
			 * @return String
			 */
			@Override
			public Object getDisplayValue(Object value) {
				// Expects a Boolean choice, showing Yes for true and No for false; a null or
				// non-Boolean value throws.
				return (((Boolean) value).booleanValue()) ? "Yes" : "No";
			}
	}

}
