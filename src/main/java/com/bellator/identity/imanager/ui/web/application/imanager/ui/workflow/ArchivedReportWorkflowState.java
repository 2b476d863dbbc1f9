/*
 * Holds the workflow state for a paged list of archived reports filtered by a start date, an end
 * date and a report category. The two dates live in the query parameters and are reached through
 * two date serializers whose providers read and write those parameters, so every date setter here
 * also changes the query. Date and time are edited separately: the date setters keep the stored
 * hour and minute and the time setters keep the stored day, all worked out in the session's time
 * zone or the JVM default. The constructor seeds both dates from a default range, and the split
 * date and time methods read the stored date, so that seeding must come first.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerArchivedReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ArchivedReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.DateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DateWorkflowParameterSerializer;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.time.TimeOfDay;

public class ArchivedReportWorkflowState extends DataObjectListViewWorkflowState<ArchivedReport, ArchivedReportQueryParameters>
{
    private static final long serialVersionUID = 1L;
    public static String NAME = "archivedreport";
    /**
     * Same object as the superclass query parameters, kept with its concrete type so the date
     * providers and the category methods can reach it.
     */
    private ArchivedReportQueryParameters archivedReportQueryParameters = null;
    private DateWorkflowParameterSerializer startDateWorkflowParameterSerializer = null;
    private DateWorkflowParameterSerializer endDateWorkflowParameterSerializer = null;
    /**
     * Transient, so it is null after deserialization; getLog recreates it.
     */
    private transient LoggingObject log = null;
    /**
     * User whose approval getCurrentReportApproval looks up on the selected report.
     */
    private User currentUser = null;

    public ArchivedReportWorkflowState(DataObjectLoaderProvider<ArchivedReport, ArchivedReportQueryParameters> dataObjectLoaderProvider,
            DateRange deafultDateRange, User currentUser, int maxRecordsPerPage)
    {
        super(NAME, ArchivedReport.class, dataObjectLoaderProvider, new ArchivedReportQueryParameters(), maxRecordsPerPage);

        // Must be assigned before the providers below run, since they read this field.
        archivedReportQueryParameters = (ArchivedReportQueryParameters) getQueryParameters();
        this.currentUser = currentUser;

        // "startdate" names the parameter; the provider reads and writes the start date straight
        // in the query parameters.
        startDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer("startdate", new MutableDateProvider()
        {
            public Date getDate()
            {
                return archivedReportQueryParameters.getStartDate();
            }

            public void setDate(Date date)
            {
                archivedReportQueryParameters.setStartDate(date);
            }
        });

        endDateWorkflowParameterSerializer = new DateWorkflowParameterSerializer("enddate", new MutableDateProvider()
        {
            public Date getDate()
            {
                return archivedReportQueryParameters.getEndDate();
            }

            public void setDate(Date date)
            {
                archivedReportQueryParameters.setEndDate(date);
            }
        });

        // Seeds both dates unchanged; the split date and time setters read the stored date and
        // call getTime on it, so it must not be null when they run.
        setFullStartDate(deafultDateRange.getStartDate());
        setFullEndDate(deafultDateRange.getEndDate());

        registerSerializer(startDateWorkflowParameterSerializer);
        registerSerializer(endDateWorkflowParameterSerializer);
    }

    /**
     * Reads through the serializer, which returns the query parameters' end date.
     */
    public Date getEndDate()
    {
        return endDateWorkflowParameterSerializer.getDate();
    }

    public void setEndDate(Date endDate)
    {
        // Time zone kept in the session metadata; Session.get needs a current Wicket session. When
        // none is stored, Calendar.getInstance uses the JVM default zone.
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

        if (getLog().isTraceEnabled())
        {
            getLog().trace("setEndDate endDate: " + endDate);
        }

        Calendar newTime = null;

        if (timezone != null)
        {
            newTime = Calendar.getInstance(timezone);
        }
        else
        {
            newTime = Calendar.getInstance();
        }
        // Only the year, month and day of newTime are read further down.
        newTime.setTimeInMillis(endDate.getTime());
        newTime.set(Calendar.HOUR, 0);
        newTime.set(Calendar.MINUTE, 0);
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);
        // this should be the last param date from the user
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setEndDate newTime: " + newTime.getTime());
            getLog().trace("setEndDate current: " + endDateWorkflowParameterSerializer.getDate());
        }
        Calendar oldTime = null;

        if (timezone != null)
        {
            oldTime = Calendar.getInstance(timezone);
        }
        else
        {
            oldTime = Calendar.getInstance();
        }
        // The currently stored end date supplies the hour and minute to keep, so it must already
        // be set.
        oldTime.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime()); // the last saved full date
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setEndDate oldTime: " + oldTime.getTime());
        }
        Calendar updated = null;

        if (timezone != null)
        {
            updated = Calendar.getInstance(timezone);
        }
        else
        {
            updated = Calendar.getInstance();
        }

        // Joins the new day with the old time of day: with the stored end on day D at 17:45 and a
        // new date on day E, the result is day E at 17:45:00.000.
        updated.set(newTime.get(Calendar.YEAR), newTime.get(Calendar.MONTH), newTime.get(Calendar.DAY_OF_MONTH), oldTime.get(Calendar.HOUR_OF_DAY), oldTime
                .get(Calendar.MINUTE)); // with the new date from newTime
        updated.set(Calendar.SECOND, 0);
        updated.set(Calendar.MILLISECOND, 0);
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setEndDate updated: " + updated.getTime());
        }
        // Writes through the serializer's provider, so the query parameters' end date changes too.
        endDateWorkflowParameterSerializer.setDate(updated.getTime());
    }

    public TimeOfDay getEndTime()
    {
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;

        if (timezone != null)
        {
            temp = Calendar.getInstance(timezone);
        }
        else
        {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime());
        // Returns the hour from 0 to 23, the minute and the second of the stored end in the chosen
        // zone.
        return TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE), temp.get(Calendar.SECOND));
    }

    public void setEndTime(TimeOfDay endTwentyFourHourTime)
    {
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setEndTime endTwentyFourHourTime: " + endTwentyFourHourTime);
        }

        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;

        if (timezone != null)
        {
            temp = Calendar.getInstance(timezone);
        }
        else
        {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(endDateWorkflowParameterSerializer.getDate().getTime());
        // Keeps the stored day and puts in the new hour and minute, so day D at 09:30 with 18:15
        // gives day D at 18:15; seconds and milliseconds stay as they were in the stored date.
        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH), endTwentyFourHourTime.hour(), endTwentyFourHourTime
                .minute());
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setEndTime temp: " + temp.getTime());
        }
        endDateWorkflowParameterSerializer.setDate(temp.getTime());
    }

    public void setFullEndDate(Date endDate)
    {
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setFullEndDate endDate: " + endDate);
        }
        // Stores the date as given, with no zone or time handling, unlike setEndDate.
        endDateWorkflowParameterSerializer.setDate(endDate);
    }

    public Date getStartDate()
    {
        return startDateWorkflowParameterSerializer.getDate();
    }

    public void setFullStartDate(Date startDate)
    {
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setFullStartDate startDate: " + startDate);
        }
        // Stores the start as given; the constructor uses this for the default range.
        startDateWorkflowParameterSerializer.setDate(startDate);
    }

    public void setStartDate(Date startDate)
    {
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);

        if (getLog().isTraceEnabled())
        {
            getLog().trace("setStartDate startDate: " + startDate);
        }

        Calendar newTime = null;

        if (timezone != null)
        {
            newTime = Calendar.getInstance(timezone);
        }
        else
        {
            newTime = Calendar.getInstance();
        }
        // As in setEndDate, only the calendar day of the new date is kept; hour and minute come
        // from the stored start.
        newTime.setTimeInMillis(startDate.getTime());
        newTime.set(Calendar.HOUR, 0);
        newTime.set(Calendar.MINUTE, 0);
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);
        // this should be the last param date from the user
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setStartDate newTime: " + newTime.getTime());
            getLog().trace("setStartDate current: " + startDateWorkflowParameterSerializer.getDate());
        }
        Calendar oldTime = null;

        if (timezone != null)
        {
            oldTime = Calendar.getInstance(timezone);
        }
        else
        {
            oldTime = Calendar.getInstance();
        }
        oldTime.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime()); // the last saved full date
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setStartDate oldTime: " + oldTime.getTime());
        }
        Calendar updated = null;

        if (timezone != null)
        {
            updated = Calendar.getInstance(timezone);
        }
        else
        {
            updated = Calendar.getInstance();
        }

        // With the stored start at 08:00 on day D and a new date on day E, this yields day E at
        // 08:00:00.000.
        updated.set(newTime.get(Calendar.YEAR), newTime.get(Calendar.MONTH), newTime.get(Calendar.DAY_OF_MONTH), oldTime.get(Calendar.HOUR_OF_DAY), oldTime
                .get(Calendar.MINUTE)); // with the new date from newTime
        updated.set(Calendar.SECOND, 0);
        updated.set(Calendar.MILLISECOND, 0);
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setStartDate updated: " + updated.getTime());
        }
        startDateWorkflowParameterSerializer.setDate(updated.getTime());
    }

    public TimeOfDay getStartTime()
    {
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;

        if (timezone != null)
        {
            temp = Calendar.getInstance(timezone);
        }
        else
        {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime());
        // Same as getEndTime but for the stored start.
        return TimeOfDay.militaryTime(temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE), temp.get(Calendar.SECOND));
    }

    public void setStartTime(TimeOfDay startTwentyFourHourTime)
    {
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setStartTime startTwentyFourHourTime: " + startTwentyFourHourTime);
        }
        TimeZone timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar temp = null;

        if (timezone != null)
        {
            temp = Calendar.getInstance(timezone);
        }
        else
        {
            temp = Calendar.getInstance();
        }
        temp.setTimeInMillis(startDateWorkflowParameterSerializer.getDate().getTime());
        // Same as setEndTime: the day is kept and only hour and minute are replaced.
        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH), startTwentyFourHourTime.hour(), startTwentyFourHourTime
                .minute());
        if (getLog().isTraceEnabled())
        {
            getLog().trace("setStartTime temp: " + temp.getTime());
        }
        startDateWorkflowParameterSerializer.setDate(temp.getTime());
    }

    public ArchivedReport[] getSelectedArchivedReports()
    {
        return (ArchivedReport[]) getSelectedObjects();
    }

    public void setSelectedArchivedReports(ArchivedReport[] selectedArchivedReports)
    {
        setSelectedObjects(selectedArchivedReports);
    }

    public ArchivedReport getSelectedArchivedReport()
    {
        return (ArchivedReport) getSelectedObject();
    }

    public void setSelectedArchivedReport(ArchivedReport selectedArchivedReport)
    {
        setSelectedObject(selectedArchivedReport);
    }

    public ReportApproval getCurrentReportApproval()
    {
        // The cast needs the selected object to be an IManagerArchivedReport, and a report must be
        // selected, otherwise the call below throws.
        IManagerArchivedReport iManagerArchivedReport = (IManagerArchivedReport) getSelectedObject();
        // get the current users approval
        return iManagerArchivedReport.getReportApprovalForUser(currentUser);
    }

    private LoggingObject getLog()
    {
        // Created on first use, which also covers the null left after deserialization.
        if (log == null)
        {
            log = LoggingObject.createLog(getClass());
        }
        return log;
    }

    public ReportCategory getSelectedCategory()
    {
        // The category lives in the query parameters, so changing it changes the query filter.
        return archivedReportQueryParameters.getSelectedCategory();
    }

    public void setSelectedCategory(ReportCategory selectedCategory)
    {
        archivedReportQueryParameters.setSelectedCategory(selectedCategory);
    }
}
