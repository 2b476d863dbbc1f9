/*
 * Builds a Wicket fragment for one domain that shows the status of the latest authentication event
 * import and offers two forms: one to import events now for a date range, one to edit the
 * recurring import schedule. The constructor loads the domain's stored import job, or builds a new
 * one if the domain has none, before it creates the schedule form that edits that job. Both inner
 * forms read the enclosing fragment's modelDomain and importAuthEventJob. The import-now form
 * combines each date with an optional time into start and end instants and passes them to the
 * authentication event service. The schedule form writes the edited schedule back into the job,
 * attaches the job to the domain and saves the domain.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.AuthenticationEventImportStatus;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeFieldValidator;
import com.bellator.identity.imanager.backend.job.QuartzAuthenticationEventImportJob;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Schedule;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import wicket.AttributeModifier;
import wicket.Session;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.RadioGroup;
import wicket.markup.html.form.RequiredTextField;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.markup.html.panel.Fragment;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.CompoundPropertyModel;
import wicket.model.Model;
import wicket.util.time.TimeOfDay;

public class ImportAuthEventsFragment extends Fragment {
	/**
	 * The domain and job are stored with the page, so they remain set after the page is
	 * serialized and restored. Only the constructor sets them.
	 */
	private Domain modelDomain;	
	/**
	 * The job that ScheduleAuthEventsForm edits. A newly created job is attached to the domain
	 * only when that form's onSubmit runs.
	 */
	private StorableJob importAuthEventJob;
	private static final LoggingObject log = LoggingObject.createLog(ImportAuthEventsFragment.class);
	  
	public ImportAuthEventsFragment(String fragContainerId, String fragMarkupId, Domain domain) {
		super(fragContainerId, fragMarkupId);
		modelDomain = domain;
		// Appended to each generated HTML id, so that elements from different domains' fragments
		// differ; for domain 7 the first container gets the id importAuthEventsNow_7.
		int id = modelDomain.getId();
		
		importAuthEventJob = modelDomain.getAuthEventImportJob();
		if (importAuthEventJob ==null) {
			log.debug("No auth event import job for domain : "+modelDomain.getName() + ". Creating one.");
			// A new job is named after the domain id, runs the import job class as its command,
			// and carries the domain id as text in its attributes (domain 7 gives the name
			// AuthEventImport_7 and domainId "7"). It is not saved here.
			importAuthEventJob = IManagerApplication.getIdentitySystemDomain(this).getDataObjectFactory().createStorableJob();
			importAuthEventJob.setName("AuthEventImport_"+modelDomain.getId());
			importAuthEventJob.setCommand(QuartzAuthenticationEventImportJob.class.getName());
			
			Map<String,String> attributes = new HashMap<String, String>();
			attributes.put("domainId", Integer.toString(modelDomain.getId()));
			importAuthEventJob.setAttributes(attributes);
			importAuthEventJob.setSchedule(ScheduleableUtils.createTrigger(new Date(), 2));
		}else {
			log.debug("Using existing auth event import job for domain : "+modelDomain.getName() + ".");
		}
		
		
		// The status text is computed once, and the Model holds a fixed string, so the label keeps
		// that text until the fragment is built again.
		add(new Label("lastTransferStatus", new Model(getDisplayStatus())));
		
		WebMarkupContainer divId = new WebMarkupContainer("importAuthEventsNow");
		divId.add(new AttributeModifier("id", true, new Model("importAuthEventsNow_"+id)));
		add(divId);
	    
		WebMarkupContainer scheduleDiv = new WebMarkupContainer("importAuthEventsScheduleGroup");
		scheduleDiv.add(new AttributeModifier("id", true, new Model("importAuthEventsScheduleGroup_"+id)));
		ScheduleAuthEventsForm scheduleAuthEventsForm = new ScheduleAuthEventsForm("ImportAuthEventsForm");
		scheduleDiv.add(scheduleAuthEventsForm);
		add(scheduleDiv);

		WebMarkupContainer transferNowDiv = new WebMarkupContainer("importAuthEventsNowGroup");
		transferNowDiv.add(new AttributeModifier("id", true, new Model("importAuthEventsNowGroup_"+id)));
		ImportNowAuthEventsForm importAuthEventsForm = new ImportNowAuthEventsForm("ImportNowAuthEventsForm");
		transferNowDiv.add(importAuthEventsForm);
		add(transferNowDiv);
	}
	    
	/**
	 * Starts from "Never". An unfinished status, or one with status code 101, yields "Transfer in
	 * progress." and, only when a start time is known, the start time and the processed event
	 * count. Any other status falls through to the domain's last import date and status. With no
	 * date the result stays "Never". Any exception yields "Error reading status".
	 */
	private String getDisplayStatus() {		
		String displayStatus = "Never";
		log.debug("Getting status for auth event import for domain "+modelDomain.getName());
		AuthenticationEventImportStatus status =null;
		try {
		 	status = IManagerApplication.getIdentitySystemDomain(this).getAuthenticationEventService().getStatus(modelDomain);
		 	if (status  != null) {
		 		//show in progress unless complete
		 		if (status.getStatus() == 101 || (!status.isComplete())) {
					displayStatus = "Transfer in progress. ";
					if (status.getStartTime()!=null) {
						displayStatus += "Start time - "+ DateToStringConverter.INSTANCE.convert(status.getStartTime(),null) +". ";
						displayStatus = displayStatus + "Processed " +status.getEventCount()+" events ";
					}
				} else {
					// Clearing status sends a finished import to the last-import-date branch
					// below.
					status =null;
				}
		 	}
		 	if (status ==null) {
			 	//get last time updated
			 	Date lastAuthEventImportDate = modelDomain.getLastAuthEventImportDate();
			 	if (lastAuthEventImportDate !=null) {
			 		// The result has the form "<converted date>: <last status>".
			 		displayStatus = DateToStringConverter.INSTANCE.convert(lastAuthEventImportDate,null).toString()+": "+modelDomain.getLastAuthEventImportStatus();
			 	}
		 	}
		} catch (Exception e) {
			log.warn("Could not get status for auth event import for domain "+modelDomain.getName(),e);
			displayStatus = "Error reading status";
		}
		return displayStatus;
	}

	/**
	 * The form is its own model, so the component ids startDate, endDate, startTime and endTime
	 * bind to this form's getters and setters of the same names. Renaming a component or a
	 * property breaks that binding.
	 */
	class ImportNowAuthEventsForm extends Form {
		private static final String END_TIME = "End time"; 
		private static final String START_TIME = "Start time";
		private static final String IMPORT_NOW_CANCEL_ID = "ImportNowCancel";
		private static final String END_TIME_ID = "endTime";
		private static final String START_TIME_ID = "startTime";
		private static final String END_DATE_CALENDAR_ID = "endDateTrigger";
		private static final String END_DATE_ID = "endDate";
		private static final String START_DATE_CALENDAR_ID = "startDateTrigger";
		private static final String START_DATE_ID = "startDate";
		
		
		/**
		 * The times may be null because their fields are optional. The dates come from required
		 * fields.
		 */
		private TimeOfDay startTime, endTime;
		private Date startDate, endDate;

	
		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}


		/**
		 * Constructor
		 *
		 * @param markupId See Component
		 */
		public ImportNowAuthEventsForm(String markupId) {
			super(markupId);
			setModel(new CompoundPropertyModel(this));
			int id = modelDomain.getId();
		  
			// A RequiredTextField fails validation when empty, and Wicket then skips onSubmit, so
			// combineDateTime never receives a null date from a submit.
			RequiredTextField tfSD = new RequiredTextField("startDate",Date.class);
			tfSD.add(new AttributeModifier("id", true, new Model(START_DATE_ID+"_"+id)));  
			add(tfSD);
			
			// The trigger containers have no model. Here they only receive a per-domain id such as
			// startDateTrigger_7.
			WebMarkupContainer startDateTrigger = new WebMarkupContainer(START_DATE_CALENDAR_ID);
			startDateTrigger.add(new AttributeModifier("id", true, new Model(START_DATE_CALENDAR_ID+"_"+id)));          
			add(startDateTrigger);
			
			RequiredTextField tfED = new RequiredTextField("endDate", Date.class);
			tfED.add(new AttributeModifier("id", true, new Model(END_DATE_ID+"_"+id)));  
			add(tfED);
			
			WebMarkupContainer endDateTrigger = new WebMarkupContainer(END_DATE_CALENDAR_ID);
			endDateTrigger.add(new AttributeModifier("id", true, new Model(END_DATE_CALENDAR_ID+"_"+id)));          
			add(endDateTrigger);

			// start/end time
		    add(new TextField(START_TIME_ID, TimeOfDay.class).add(new TwentyFourHourTimeFieldValidator(true)).setLabel(new Model(START_TIME)));
		    // Unlike the dates, neither time field is required. An empty time reaches
		    // combineDateTime as null.
		    add(new TextField(END_TIME_ID, TimeOfDay.class).add(new TwentyFourHourTimeFieldValidator(true)).setLabel(new Model(END_TIME)));
		    Button cancelButton = new Button(IMPORT_NOW_CANCEL_ID);
		    cancelButton.add(new AttributeModifier("id", true, new Model(IMPORT_NOW_CANCEL_ID+"_"+id)));  
			add(cancelButton);
		}

		/**
		 * @return the startTime
		 */
		public TimeOfDay getStartTime()
		{
			return startTime;
		}

		/**
		 * @param startTime the startTime to set
		 */
		public void setStartTime(TimeOfDay startTime)
		{
			this.startTime = startTime;
		}

		/**
		 * @return the endTime
		 */
		public TimeOfDay getEndTime()
		{
			return endTime;
		}

		/**
		 * @param endTime the endTime to set
		 */
		public void setEndTime(TimeOfDay endTime)
		{
			this.endTime = endTime;
		}        
		
		/**
		 * With a time, keeps the date's day and sets the hour and minute, so a date with time
		 * 14:30 gives 14:30 that day. Without a time, the end of a range moves forward 23:59:59
		 * (midnight becomes 23:59:59), and then the session time zone's offset at that date is
		 * subtracted. An offset of +2h turns 23:59:59 into 21:59:59. That shift is skipped when a
		 * time is given. Calendar.getInstance uses the default zone, whatever the variable's name.
		 */
		private Date combineDateTime(Date date, TimeOfDay time, boolean endOfDay) {
	        Calendar utc = Calendar.getInstance(); 
	        utc.setTime(date); 
	        if (time != null) {
		        utc.set(Calendar.HOUR_OF_DAY, time.hour()); 
		        utc.set(Calendar.MINUTE, time.minute()); 
	        } else {
	        	if (endOfDay) {
	        		utc.add(Calendar.HOUR_OF_DAY,23);
	        		utc.add(Calendar.MINUTE, 59);
	        		utc.add(Calendar.SECOND, 59);
	        	}
	        	// If the session metadata holds no time zone, no offset is applied.
	        	TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
	        	if (timezone !=null) {
	        		utc.add(Calendar.MILLISECOND, -1*timezone.getOffset(date.getTime()));
	        	}
	        }
	        return utc.getTime();
		}

		/**
		 * @see Form#onSubmit()
		 */
		public void onSubmit() {
			try {
				// A false flag for the start and true for the end make an end date without a time
				// cover the whole day. The same date used for both, without times, gives 00:00:00
				// to 23:59:59.
				Date start = combineDateTime(startDate, startTime, false);
				Date end = combineDateTime(endDate, endTime, true);
				// Only an end strictly before the start is rejected. Equal instants pass.
				if (end.before(start)) {
					error("Invalid date range: Please verify start date is before end date");
					return;
				} 
				
				info("Starting authentication events between "+DateToStringConverter.INSTANCE.convert(start, null)+" and "+DateToStringConverter.INSTANCE.convert(end, null)+" for domain "+modelDomain.getName());
				// Any exception from the conversion or from the service is logged, then shown to
				// the user as a form error.
				IManagerApplication.getIdentitySystemDomain(this).getAuthenticationEventService().processAuthenticationEvents(modelDomain.getId(), start, end);
			}catch  (Exception e) {
				log.error("Failed to transfer authentication log events for domain " + modelDomain.getName(), e);
				error("Failed to transfer authentication log events for domain " + modelDomain.getName());						
			} 
		}
	}
	
	/**
	 * The model wraps an ImportAuthEventsSchedule over the job. Component ids differ from the
	 * Schedule property names, so each component is bound to its property explicitly with bind.
	 */
	class ScheduleAuthEventsForm extends Form {
		private Schedule scheduleModel = null;
		
		/**
	     * Construct.
	     * 
	     * @param markupId component id
	     */
	    public ScheduleAuthEventsForm(String markupId) {
	        super(markupId);
	        scheduleModel = new ImportAuthEventsSchedule(importAuthEventJob);
			int id = modelDomain.getId();
			
	        BoundCompoundPropertyModel authEventsImportModel = new BoundCompoundPropertyModel(scheduleModel);
	        setModel(authEventsImportModel);
			    
	        // The group's value is Boolean true or false, and it is bound to ScheduleActive. Only
	        // the yes radio gets a per-domain id.
	        RadioGroup activeRadioGroup = new RadioGroup("AuthEventsActive");
	        Radio yesRadio = new Radio("AuthImportActiveYes", new Model(Boolean.valueOf(true)));
	        activeRadioGroup.add(yesRadio.add(new AttributeModifier("id", true, new Model("AuthImportActiveYes_"+id))));
	        Radio noRadio = new Radio("AuthImportActiveNo", new Model(Boolean.valueOf(false)));
	        activeRadioGroup.add(noRadio);
	        add(activeRadioGroup);
	        authEventsImportModel.bind(activeRadioGroup, "ScheduleActive");
			        
	        //create div for wrapping toggle options based on on/off
	        WebMarkupContainer authImportActiveDiv = new WebMarkupContainer("AuthImportActiveYes-toggle");
			// The container's id is the yes radio's id plus "-toggle", for example
			// AuthImportActiveYes_7-toggle. It holds every frequency field below.
			add(authImportActiveDiv.add(new AttributeModifier("id", true, new Model("AuthImportActiveYes_"+id+"-toggle"))));

			TNTDropDownChoice freqDropDown = new TNTDropDownChoice("AuthImportFrequency", null, false, null);
			// Only the values 1 and 2 can be chosen. Their display text comes from
			// Schedule.FREQUENCY_RENDERER.
			freqDropDown.setChoices(Arrays.asList(new Integer[]{Integer.valueOf(1), Integer.valueOf(2)}));
			freqDropDown.setChoiceRenderer(Schedule.FREQUENCY_RENDERER);
			authImportActiveDiv.add(freqDropDown);
			authEventsImportModel.bind(freqDropDown, "ScheduleFrequency");
			
			
		    TextField freqMinute = new TextField("AuthImportStartMinute", int.class);
		    // Entries outside 0 to 59 fail validation before onSubmit.
		    freqMinute.add(NumberValidator.range(0, 59));        
		    authImportActiveDiv.add(freqMinute);
		    authEventsImportModel.bind(freqMinute, "ScheduleStartMinute");

			TextField freqTime = new TextField("AuthImportStartTime", TimeOfDay.class);
			freqTime.add(new TwentyFourHourTimeFieldValidator());
			freqTime.setLabel(new Model("Start time"));
			authImportActiveDiv.add(freqTime);
			authEventsImportModel.bind(freqTime, "ScheduleStartTime");
	        			
			DropDownChoice freqDayNumber = new DropDownChoice("AuthImportDayNumber", Schedule.DAYS);
	    	authImportActiveDiv.add(freqDayNumber);
			authEventsImportModel.bind(freqDayNumber,"ScheduleDayNumber");
			
	        CheckBox daysMon = new CheckBox("AuthImportDaysMon");
	    	authImportActiveDiv.add(daysMon);
			authEventsImportModel.bind(daysMon,"DaysMon");

	        CheckBox daysTue = new CheckBox("AuthImportDaysTue");
	    	authImportActiveDiv.add(daysTue);
			authEventsImportModel.bind(daysTue,"DaysTue");

	        CheckBox daysWed = new CheckBox("AuthImportDaysWed");
	    	authImportActiveDiv.add(daysWed);
			authEventsImportModel.bind(daysWed,"DaysWed");

	        CheckBox daysThu = new CheckBox("AuthImportDaysThu");
	    	authImportActiveDiv.add(daysThu);
			authEventsImportModel.bind(daysThu,"DaysThu");

	        CheckBox daysFri = new CheckBox("AuthImportDaysFri");
	    	authImportActiveDiv.add(daysFri);
			authEventsImportModel.bind(daysFri,"DaysFri");

	        CheckBox daysSat = new CheckBox("AuthImportDaysSat");
	    	authImportActiveDiv.add(daysSat);
			authEventsImportModel.bind(daysSat,"DaysSat");

	        CheckBox daysSun = new CheckBox("AuthImportDaysSun");
	    	authImportActiveDiv.add(daysSun);
			authEventsImportModel.bind(daysSun,"DaysSun");
	        
	        log.debug("Created ImportAuthEventsForm for " + modelDomain.getName());
	    }
	    
		/**
		 * @see Form#onSubmit()
		 */
		public void onSubmit() {
			try {
				log.debug("Saving schedule for " + modelDomain.getName());
				try {
					// On a ParseException the method returns before it sets the active flag,
					// attaches the job or saves the domain.
					scheduleModel.updateJob(importAuthEventJob);
				} catch(ParseException pe) {
					error("Error updating schedule");
					return;
				}
				// The active flag is copied from the radio value separately from updateJob.
				importAuthEventJob.setActive(scheduleModel.getScheduleActive());
				log.debug("adding job " + importAuthEventJob.toString()+"to domain" + modelDomain.getName());
				// The job is attached to the domain before the save, so a job created in the
				// constructor is stored only through the domain.
				modelDomain.setAuthEventImportJob(importAuthEventJob);
				log.debug("Saving importJob" + importAuthEventJob.toString());
				// The cast assumes the domain is a DefaultDomain. A ClassCastException here, like
				// any save failure, is caught below and reported as a form error.
				IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().save((DefaultDomain)modelDomain);
				info("Schedule saved for " + modelDomain.getName());
			}catch  (Exception e) {
				log.error("Failed to save schedule for domain" + modelDomain.getName(), e);
				error("Failed to save schedule for domain" + modelDomain.getName());						
			}
		}
	}
	
	/**
	 * Adds no fields. The Schedule superclass is built from the job passed in, and
	 * ScheduleAuthEventsForm binds its components to that object.
	 */
	class ImportAuthEventsSchedule extends Schedule implements Serializable{
		static final long serialVersionUID = 1L;

		ImportAuthEventsSchedule(StorableJob job){
			super(job);
			if (importAuthEventJob.getAttributes()!=null) {
			}
		}
	}
}
