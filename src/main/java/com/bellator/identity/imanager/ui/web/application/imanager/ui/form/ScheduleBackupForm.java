/*
 * Edits the single stored backup schedule, kept as a storable job named
 * "imanager.backup.configuration". setBackupJob fills the fields from an existing job. The submit
 * handler loads the stored job and converts it to a BackupRestoreJob. When the schedule group is
 * checked, it applies the schedule, copy method and remote target; otherwise it marks the job
 * inactive. It then updates the stored job, or creates one if none exists, saves it and
 * reinitializes the page. Host, directory and user are required in that order, and the first
 * missing one stops the save with an error.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.AbstractRemoteCopyable;
import com.bellator.identity.common.data.BackupRestoreJob;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.util.BackupRestoreJobUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Schedule;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseScheduleBackupForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerBackupRestorePage;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import wicket.model.IModel;
import wicket.model.Model;
import wicket.util.time.TimeOfDay;

public class ScheduleBackupForm extends BaseScheduleBackupForm {
    /**
     * The choices are descriptions, not the constants themselves. On submit, the chosen
     * description is matched back to a constant by string equality.
     */
    private static final List METHOD_CHOICES = Arrays.asList(new String[] {
            AbstractRemoteCopyable.ACTIVE_FTP.getDescription(),
            AbstractRemoteCopyable.PASSIVE_FTP.getDescription(),
            AbstractRemoteCopyable.SECURE_COPY.getDescription() });

    public ScheduleBackupForm(String wicketID, IModel model) {
        super(wicketID, model);
        scheduleFrequency.setChoices(Schedule.FREQUENCY);
        // Preselects the Schedule.FREQUENCY entry with value 2. setBackupJob replaces this default
        // with the stored job's frequency.
        scheduleFrequency.setModel(new Model(Integer.valueOf(2)));
        scheduleFrequency.setChoiceRenderer(Schedule.FREQUENCY_RENDERER);

        scheduleTime.setType(TimeOfDay.class);

        scheduleDayNum.setChoices(Schedule.DAYS);
        // Default day selection, used until setBackupJob installs the stored job's day number.
        scheduleDayNum.setModel(new Model("First day"));
        scheduleDayNum.setChoiceRenderer(new SimpleChoiceRenderer());

        scheduleMethod.setChoices(METHOD_CHOICES);
        scheduleMethod.setModel(new Model(
                AbstractRemoteCopyable.ACTIVE_FTP.getDescription()));
        scheduleMethod.setChoiceRenderer(new SimpleChoiceRenderer());

        scheduleSubmitOk.setSubmitHandler(new ScheduleSubmitHandler());
    }

    /**
     * An inner class so that it can read the form's fields and call error and getPage on the
     * enclosing form.
     */
    private class ScheduleSubmitHandler implements SubmitHandler {

        public void onSubmit() {
            DataObjectConfigurationService service = IManagerApplication.getIdentitySystemDomain(
                    ScheduleBackupForm.this)
                    .getDataObjectConfigurationService();
            DataObjectFactory factory = IManagerApplication.getIdentitySystemDomain(
                    ScheduleBackupForm.this).getDataObjectFactory();

            try {
                // Null when no backup schedule has been stored yet. The code after the checks then
                // creates a new stored job instead of updating one.
                DefaultStorableJob scheduledBackup = service
                        .getStorableJob("imanager.backup.configuration");
                BackupRestoreJob job = BackupRestoreJobUtil
                        .createBackupRestoreJob(factory, scheduledBackup);

                // Casts the group checkbox value to Boolean. A null or non-Boolean value throws,
                // and the outer catch reports a failed save.
                if (((Boolean) scheduledGroup.getModelObject())
                        .booleanValue() == true) {
                    job.setActive(true);

                    Schedule schedule = new Schedule();
                    schedule.setScheduleFrequency(((Integer) scheduleFrequency
                            .getModelObject()).intValue());
                    schedule
                            .setScheduleStartTime((TimeOfDay) scheduleTime
                                    .getModelObject());
                    schedule.setDaysSun((Boolean) scheduleDaysSun
                            .getModelObject());
                    schedule.setDaysMon((Boolean) scheduleDaysMon
                            .getModelObject());
                    schedule.setDaysTue((Boolean) scheduleDaysTue
                            .getModelObject());
                    schedule.setDaysWed((Boolean) scheduleDaysWed
                            .getModelObject());
                    schedule.setDaysThu((Boolean) scheduleDaysThu
                            .getModelObject());
                    schedule.setDaysFri((Boolean) scheduleDaysFri
                            .getModelObject());
                    schedule.setDaysSat((Boolean) scheduleDaysSat
                            .getModelObject());
                    schedule.setScheduleDayNumber((String) scheduleDayNum
                            .getModelObject());
                    // A ParseException adds an error message but does not return, so the method
                    // goes on and still saves the job.
                    try {
                        schedule.updateJob(job);
                    } catch (ParseException p) {
                        getLog().error("Error", p);
                        error("Error parsing job schedule");
                    }

                    // Any description other than secure copy or passive FTP falls through to
                    // active FTP. Example: "" or an unexpected value saves ACTIVE_FTP.
                    if (scheduleMethod.getModelObject().equals(
                            AbstractRemoteCopyable.SECURE_COPY.getDescription())) {
                        job.setRemoteCopyMethod(AbstractRemoteCopyable.SECURE_COPY);
                    } else if (scheduleMethod
                            .getModelObject()
                            .equals(
                                    AbstractRemoteCopyable.PASSIVE_FTP
                                            .getDescription())) {
                        job.setRemoteCopyMethod(AbstractRemoteCopyable.PASSIVE_FTP);
                    } else {
                        job.setRemoteCopyMethod(AbstractRemoteCopyable.ACTIVE_FTP);
                    }

                    // Required values are checked host, then directory, then user, and each one is
                    // set on the job only after the previous one passed. Example: a host with an
                    // empty directory reports the directory error and returns before save, so
                    // nothing is stored. The password is optional and is set only when defined.
                    String buf = (String) scheduleHostname.getModelObject();
                    if (StringUtil.defined(buf)) {
                        job.setRemoteHost(buf);

                        buf = (String) scheduleDir.getModelObject();
                        if (StringUtil.defined(buf)) {
                            job.setRemotePath(buf);

                            buf = (String) scheduleUser.getModelObject();
                            if (StringUtil.defined(buf)) {
                                job.setRemoteUser(buf);

                                buf = (String) schedulePassword
                                        .getModelObject();
                                if (StringUtil.defined(buf)) {
                                    job.setRemotePassword(buf);
                                }
                            } else {
                                error("User name must be defined for scheduled backup");
                                return;
                            }
                        } else {
                            error("Directory must be defined for scheduled backup");
                            return;
                        }
                    } else {
                        error("Host name must be defined for scheduled backup");
                        return;
                    }

                } else {
                    // With the group unchecked, the stored job is kept but deactivated. The
                    // schedule and remote fields are not copied into it.
                    job.setActive(false);
                }

                DefaultStorableJob storableJob = null;
                // A stored job that already exists is updated in place, so repeated saves keep one
                // configuration entry rather than adding new ones.
                if (scheduledBackup != null) {
                    storableJob = (DefaultStorableJob) BackupRestoreJobUtil
                            .updateStorableJob(job, scheduledBackup);
                } else {
                    storableJob = (DefaultStorableJob) BackupRestoreJobUtil
                            .createStorableJob(factory, job);
                }

                service.save(storableJob);

                ((IManagerBackupRestorePage) (getPage())).init();
            } catch (Exception e) {
                // Catches every other exception in the block, including a failed cast when the
                // page is not an IManagerBackupRestorePage.
                getLog().error("Failed to save backup schedule", e);
                error("Failed to save backup schedule");
            }
        }
    }

    /**
     * Accepts null: the group checkbox is then false and the remote fields keep their current
     * models. The password field is never filled here, whatever the job holds.
     */
    public void setBackupJob(BackupRestoreJob job) {
        Schedule schedule = new Schedule(job);

        scheduledGroup.setModel(new Model(Boolean.valueOf(job != null
                && job.isActive())));
        scheduleFrequency.setModel(new Model(Integer.valueOf(schedule
                .getScheduleFrequency())));
        scheduleTime.setModel(new Model(schedule.getScheduleStartTime()));
        scheduleDaysSun.setModel(new Model(Boolean.valueOf(schedule
                .isDaysSun())));
        scheduleDaysMon.setModel(new Model(Boolean.valueOf(schedule
                .isDaysMon())));
        scheduleDaysTue.setModel(new Model(Boolean.valueOf(schedule
                .isDaysTue())));
        scheduleDaysWed.setModel(new Model(Boolean.valueOf(schedule
                .isDaysWed())));
        scheduleDaysThu.setModel(new Model(Boolean.valueOf(schedule
                .isDaysThu())));
        scheduleDaysFri.setModel(new Model(Boolean.valueOf(schedule
                .isDaysFri())));
        scheduleDaysSat.setModel(new Model(Boolean.valueOf(schedule
                .isDaysSat())));
        scheduleDayNum.setModel(new Model(schedule.getScheduleDayNumber()));

        // Only a non-local job has remote settings worth showing. For local or null jobs, the
        // method, host, directory and user keep their previous models.
        if (job != null && !job.isLocal()) {
            scheduleMethod.setModel(new Model(job.getRemoteCopyMethod()
                    .getDescription()));
            scheduleHostname.setModel(new Model(job.getRemoteHost()));
            scheduleDir.setModel(new Model(job.getRemotePath()));
            scheduleUser.setModel(new Model(job.getRemoteUser()));
        }
    }
}
