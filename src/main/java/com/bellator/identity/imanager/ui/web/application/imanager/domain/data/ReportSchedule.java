package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;

import java.text.ParseException;

import org.quartz.Trigger;

/**
 * ReportSchedule is a subclass of Schedule.
 * 
 * ReportSchedule allows for updating a custom report job.
 */
public class ReportSchedule extends Schedule {

    private ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider = null;
    
    /**
     * The initial setting of the active flag. We need this to see whether it has been modified.
     */
    private boolean originalScheduleActive = false;

    /**
     * Constructor.
     * Constructs an empty ReportSchedule.
     */
    public ReportSchedule(ScheduleFrequencyConstantsProvider scheduleFrequencyProvider) {
        this.scheduleFrequencyConstantsProvider = scheduleFrequencyProvider;
        // Recorded after the superclass constructor has set the state, so a later
        // getScheduleActiveIsDirty reports only changes made afterwards.
        this.originalScheduleActive = getScheduleActive();
    }

    /**
     * Constructor.
     * Constructs a ReportSchedule from a StorableJob.
     * @param job job to construct from
     */
    public ReportSchedule(ScheduleFrequencyConstantsProvider scheduleFrequencyProvider, StorableJob job) {
        super(job);
        this.scheduleFrequencyConstantsProvider = scheduleFrequencyProvider;
        this.originalScheduleActive = getScheduleActive();
    }

    
    /**
     * Constructor.
     * Constructs a ReportSchedule from a Trigger.
     * @param trigger trigger to construct from
     */
    public ReportSchedule(ScheduleFrequencyConstantsProvider scheduleFrequencyProvider, Trigger trigger) {
        super(trigger);
        this.scheduleFrequencyConstantsProvider = scheduleFrequencyProvider;
        this.originalScheduleActive = getScheduleActive();
    }

    
    /**
     * Get the ScheduleFrequency for the schedule.
     * @return ScheduleFrequency value
     */
    public ScheduleFrequency getReportScheduleFrequency() {
        // Convert frequency string into ScheduleFrequency object by matching to one of the temporal constants.
        return scheduleFrequencyConstantsProvider.getConstants().getScheduleFrequencyByValue(getScheduleFrequency());
    }
    
    /**
     * Set the ScheduleFrequency for the schedule.
     * @param scheduleFrequency ScheduleFrequency to set
     */
    public void setReportScheduleFrequency(ScheduleFrequency scheduleFrequency) {
        // Only the string value is stored, so a null frequency throws NullPointerException.
        this.setScheduleFrequency(scheduleFrequency.getValue());
    }

    /**
     * Has the active flag of the schedule changed?
     * @return true if the active flag differs from its initial value
     */
    public boolean getScheduleActiveIsDirty() {
        return this.originalScheduleActive != getScheduleActive();
    }
    
    /**
     * Update job from this ReportSchedule object.
     * @param job job to update
     * @throws ParseException on error
     */
    public void updateJob(StorableJob job) throws ParseException {
        // Superclass fields are copied first; the active flag and the command are then always set.
        super.updateJob(job);
        
        // Set additional fields which are required for report jobs.
        job.setActive(getScheduleActive());
        // Every job updated here gets this fixed command string, replacing any command it had.
        job.setCommand("bean:customReportJob");
    }
}
