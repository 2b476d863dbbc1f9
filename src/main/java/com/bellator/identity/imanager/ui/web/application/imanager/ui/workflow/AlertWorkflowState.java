package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectLoader;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AlertQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.DateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateWorkflowParameterSerializer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.time.TimeOfDay;

/**
 * Represents the workflow state for a set of alerts.
 *
 */
public class AlertWorkflowState extends DataObjectListViewWorkflowState<Alert, AlertQueryParameters> {

    /** The name used to identify this workflow state. */
    public static final String NAME = "alert";

    /** Holds the query parameters used to load alerts. */
    private AlertQueryParameters alertQueryParameters = null;

    /**
     * Start and end dates are both stored through these serializers, so reads and writes of either
     * go through them and reach the shared query parameters.
     */
    private DateWorkflowParameterSerializer startDateWorkflowParameterSerializer = null;

    private DateWorkflowParameterSerializer endDateWorkflowParameterSerializer = null;

    private DataObjectLoader<Alert, AlertQueryParameters> alertLoader = null;

    private transient LoggingObject log = null;

    /**
     * Public constructor.
     *
     * @param deafultDateRange the date range to start with.
     * @param alertLoaderProvider provides the loader to use when loading alerts.
     */
    public AlertWorkflowState(DateRange deafultDateRange, DataObjectLoaderProvider<Alert, AlertQueryParameters> alertLoaderProvider) {

        //
        //  This is the number of alerts to show per page by default.
        //
        super(AlertWorkflowState.NAME, Alert.class, alertLoaderProvider, new AlertQueryParameters(), 20);

        this.alertQueryParameters = (AlertQueryParameters) this.getQueryParameters();
        this.alertLoader = alertLoaderProvider.getDataObjectLoader();

        // The loader reads the query parameters through this provider each time, so later changes
        // to dates, types and categories take effect without resetting the loader.
        this.alertLoader.setQueryParametetersProvider(new QueryParametersProvider<AlertQueryParameters>() {

            @Override
            public AlertQueryParameters getQueryParameters() {

                return AlertWorkflowState.this.alertQueryParameters;
            }
        });

        //
        //  Set up the serializer for start date.
        //
        this.startDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(
                "startdate", new MutableDateProvider() {

            @Override
            public Date getDate() {

                return AlertWorkflowState.this.alertQueryParameters.getStartDate();
            }

            @Override
            public void setDate(Date date) {

                AlertWorkflowState.this.alertQueryParameters.setStartDate(date);
            }
        });

        //
        //  Set up the serializer for end date.
        //
        this.endDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(
                "enddate", new MutableDateProvider() {

            @Override
            public Date getDate() {

                return AlertWorkflowState.this.alertQueryParameters.getEndDate();
            }

            @Override
            public void setDate(Date date) {

                AlertWorkflowState.this.alertQueryParameters.setEndDate(date);
            }
        });

        //
        //  Set the date range to the default value.
        //
        this.setFullStartDate(deafultDateRange.getStartDate());
        this.setFullEndDate(deafultDateRange.getEndDate());

        //
        //  Register the serializers.
        //
        this.registerSerializer(startDateWorkflowParameterSerializer);
        this.registerSerializer(endDateWorkflowParameterSerializer);
    }

    /**
     * Sets the types of alerts to load.
     *
     * @param types the alert types.
     */
    public void setAlertTypes(AlertType[] types) {

        //
        //  Pass the types to the query parameters.
        //
        ((AlertQueryParameters) this.getQueryParameters()).setAlertTypes(types);
    }

    /**
     * Sets the categories of alert to load.
     *
     * @param categories the alert categories.
     */
    public void setAlertyCategories(AlertCategory[] categories) {

        //
        //  Pass the categories to the query parameters.
        //
        ((AlertQueryParameters) this.getQueryParameters()).setAlertCategories(categories);
    }

    /**
     * Gets the categories of alerts to be loaded.
     *
     * @return the alert categories.
     */
    public List<AlertCategory> getAlertCategories() {

        //
        //  Retrieve the categories from the query parameters.
        //
        return ((AlertQueryParameters) this.getQueryParameters()).getAlertCategories();
    }

    /**
     * Return the end date for the query.
     *
     * @return a date representing the endDate portion of the query.
     */
    public Date getEndDate() {

        return this.endDateWorkflowParameterSerializer.getDate();
    }

    /**
     * Set the end date for the query.
     *
     * @param endDate a date representing the endDate portion of the query.
     */
    public void setEndDate(Date endDate) {

        // The session time zone, when present, decides which calendar day and hour a date is split
        // into; otherwise the server default zone is used.
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setEndDate endDate: " + endDate);
        }

        Calendar newTime = null;

        if (timezone != null) {

            newTime = Calendar.getInstance(timezone);
        } else {

            newTime = Calendar.getInstance();
        }

        //
        //  Set the time part to zero.
        //
        newTime.setTimeInMillis(endDate.getTime());
        // HOUR clears only the 12-hour field, so a PM time keeps its AM/PM marker; the day is what
        // this calendar is kept for.
        newTime.set(Calendar.HOUR, 0);
        newTime.set(Calendar.MINUTE, 0);
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setEndDate newTime: " + newTime.getTime());
            this.getLog().trace("setEndDate current: " + this.endDateWorkflowParameterSerializer.getDate());
        }

        Calendar oldTime = null;

        if (timezone != null) {

            oldTime = Calendar.getInstance(timezone);
        } else {

            oldTime = Calendar.getInstance();
        }

        // Assumes an end date is already set; the constructor always sets one.
        oldTime.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setEndDate oldTime: " + oldTime.getTime());
        }

        Calendar updated = null;

        if (timezone != null) {

            updated = Calendar.getInstance(timezone);
        } else {

            updated = Calendar.getInstance();
        }

        //
        //  Set the date with the new year, month and date but with the old hour and minute.
        //
        updated.set(
                newTime.get(Calendar.YEAR),
                newTime.get(Calendar.MONTH),
                newTime.get(Calendar.DAY_OF_MONTH),
                oldTime.get(Calendar.HOUR_OF_DAY),
                oldTime.get(Calendar.MINUTE));

        //
        //  Make sure the times of less importance are cleared.
        //
        updated.set(Calendar.SECOND, 0);
        updated.set(Calendar.MILLISECOND, 0);

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setEndDate updated: " + updated.getTime());
        }

        this.endDateWorkflowParameterSerializer.setDate(updated.getTime());
    }

    /**
     * Return the end time for the query.
     *
     * @return the time of day representing the endTime portion of the query.
     */
    public TimeOfDay getEndTime() {

        // Seconds are reported as they are stored, though setters always clear them.
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;

        if (timezone != null) {

            temp = Calendar.getInstance(timezone);
        } else {

            temp = Calendar.getInstance();
        }

        temp.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());

        return TimeOfDay.militaryTime(
                temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),
                temp.get(Calendar.SECOND));
    }

    /**
     * Set the end time for the query.
     *
     * @param endTwentyFourHourTime the time of day representing the endTime portion of the query.
     */
    public void setEndTime(TimeOfDay endTwentyFourHourTime) {

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setEndTime endTwentyFourHourTime: " + endTwentyFourHourTime);
        }

        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;

        if (timezone != null) {

            temp = Calendar.getInstance(timezone);
        } else {

            temp = Calendar.getInstance();
        }

        temp.setTimeInMillis(this.endDateWorkflowParameterSerializer.getDate().getTime());

        // Keeps the stored day and replaces hour and minute; seconds are left as already stored.
        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH),
                endTwentyFourHourTime.hour(), endTwentyFourHourTime.minute());

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setEndTime temp: " + temp.getTime());
        }

        this.endDateWorkflowParameterSerializer.setDate(temp.getTime());
    }

    /**
     * Set the full value for the end date for the query.
     *
     * @param endDate a Date object with the full end date and time for the query.
     */
    public void setFullEndDate(Date endDate) {

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setFullEndDate endDate: " + endDate);
        }

        //
        //  Just set the date to be the end date.
        //
        this.endDateWorkflowParameterSerializer.setDate(endDate);
    }

    /**
     * Return the start date for the query.
     *
     * @return a date representing the startDate portion of the query.
     */
    public Date getStartDate() {

        return this.startDateWorkflowParameterSerializer.getDate();
    }

    /**
     * Set the full value for the start date for the query.
     *
     * @param startDate a Date object with the full start date and time for the query.
     */
    public void setFullStartDate(Date startDate) {

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setFullStartDate startDate: " + startDate);
        }

        //
        //  Just set the date to be the start date.
        //
        this.startDateWorkflowParameterSerializer.setDate(startDate);
    }

    /**
     * Sets the start date for the query.
     *
     * @param startDate a date representing the startDate portion of the query.
     */
    public void setStartDate(Date startDate) {

        // Same day-and-time merge as setEndDate, applied to the start date.
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setStartDate startDate: " + startDate);
        }

        Calendar newTime = null;

        if (timezone != null) {

            newTime = Calendar.getInstance(timezone);
        } else {

            newTime = Calendar.getInstance();
        }

        //
        //  Set the time part to zero.
        //
        newTime.setTimeInMillis(startDate.getTime());
        // As for the end date, HOUR clears only the 12-hour field.
        newTime.set(Calendar.HOUR, 0);
        newTime.set(Calendar.MINUTE, 0);
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setStartDate newTime: " + newTime.getTime());
            this.getLog().trace("setStartDate current: " + this.startDateWorkflowParameterSerializer.getDate());
        }

        Calendar oldTime = null;

        if (timezone != null) {

            oldTime = Calendar.getInstance(timezone);
        } else {

            oldTime = Calendar.getInstance();
        }

        oldTime.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setStartDate oldTime: " + oldTime.getTime());
        }

        Calendar updated = null;

        if (timezone != null) {

            updated = Calendar.getInstance(timezone);
        } else {

            updated = Calendar.getInstance();
        }

        //
        //  Set the date with the new year, month and date but with the old hour and minute.
        //
        updated.set(
                newTime.get(Calendar.YEAR),
                newTime.get(Calendar.MONTH),
                newTime.get(Calendar.DAY_OF_MONTH),
                oldTime.get(Calendar.HOUR_OF_DAY),
                oldTime.get(Calendar.MINUTE));

        //
        //  Make sure the times of less importance are cleared.
        //
        updated.set(Calendar.SECOND, 0);
        updated.set(Calendar.MILLISECOND, 0);

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setStartDate updated: " + updated.getTime());
        }

        this.startDateWorkflowParameterSerializer.setDate(updated.getTime());
    }

    /**
     * Return the start time for the query.
     *
     * @return the time of day representing the startTime portion of the query.
     */
    public TimeOfDay getStartTime() {

        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;

        if (timezone != null) {

            temp = Calendar.getInstance(timezone);
        } else {

            temp = Calendar.getInstance();
        }

        temp.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());

        return TimeOfDay.militaryTime(
                temp.get(Calendar.HOUR_OF_DAY),
                temp.get(Calendar.MINUTE),
                temp.get(Calendar.SECOND));
    }

    /**
     * Set the start time for the query.
     *
     * @param startTwentyFourHourTime the time of day representing the startTime portion of the query.
     */
    public void setStartTime(TimeOfDay startTwentyFourHourTime) {

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setStartTime startTwentyFourHourTime: " + startTwentyFourHourTime);
        }

        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;

        if (timezone != null) {

            temp = Calendar.getInstance(timezone);
        } else {

            temp = Calendar.getInstance();
        }

        temp.setTimeInMillis(this.startDateWorkflowParameterSerializer.getDate().getTime());

        // Setting the time never moves the stored calendar day.
        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH),
                startTwentyFourHourTime.hour(), startTwentyFourHourTime.minute());

        if (this.getLog().isTraceEnabled()) {

            this.getLog().trace("setStartTime temp: " + temp.getTime());
        }

        this.startDateWorkflowParameterSerializer.setDate(temp.getTime());
    }

    /**
     * The logger is transient and created on first use, so it is rebuilt after the state is
     * deserialized.
     */
    private LoggingObject getLog() {

        if (this.log == null) {

            this.log = LoggingObject.createLog(this.getClass());
        }

        return this.log;
    }
}
