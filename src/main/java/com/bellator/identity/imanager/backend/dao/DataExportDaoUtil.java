package com.bellator.identity.imanager.backend.dao;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DataExportJob;
import com.bellator.identity.common.data.ScheduleableUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Data export DAO utility class.
 */
public class DataExportDaoUtil {

  private static final LoggingObject LOG = LoggingObject.createLog(DataExportDaoUtil.class);

  /**
   * Generates the timestamp for the end of the export time range, evaluated against the current
   * time.
   * <p>
   * The end time and start time form a time "window". Details from audit events and rolled up data
   * within the time window may be exported. The start time may be <code>null</code> if the time
   * range is cumulative, in which case all detail from the beginning of time up to the end time may
   * be exported.
   * <p>
   * The resulting timestamp is always the last millisecond of an hour (xx:59:59.999).
   * <p>
   * If the job has a positive retention length, the end time will be the last millisecond of the
   * day that lies the retention length plus one days before the evaluation date. Otherwise the end
   * time will be based on the schedule's interval. In the HOURLY case, the end time will be the end
   * of the hour two hours before the current hour. In the DAILY case, the end time will be the end
   * of the day two days ago. In the WEEKLY case, the end time will be the end of the day one week
   * and one day ago. In the MONTHLY case, the end time will be the end of the day one month and one
   * day ago.
   *
   * @param job
   *          the data export job.
   *
   * @return the end timestamp for the export window.
   */
  public static final Date getExportEndTime(DataExportJob job) {
    return getExportEndTime(job, new Date());
  }

  /**
   * Generates the timestamp for the end of the export time range, evaluated against the given
   * date.
   */
  public static final Date getExportEndTime(DataExportJob job, Date evaluationDate) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Getting end time for job: " + job);
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(evaluationDate);
    // Only the hour is kept from the evaluation date; minute, second and millisecond are forced to
    // the last millisecond of that hour.
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    cal.set(Calendar.MILLISECOND, 999);

    // A positive retention length takes priority over the schedule, so the interval is not even
    // looked up and an unknown interval cannot throw here.
    if (job.getExportRetentionLength() > 0) {
      cal.set(Calendar.HOUR_OF_DAY, 23);
      // Retention 7 from an evaluation on the 10th gives the 2nd at 23:59:59.999.
      cal.add(Calendar.DAY_OF_YEAR, -(job.getExportRetentionLength() + 1));
    } else {
      int interval = ScheduleableUtils.getLegacyInterval(job.getSchedule());
      // legacy intervals: 1 = hourly, 2 = daily, 3 = weekly, 4 = monthly
      switch (interval) {
        case 1:
          // Evaluated at 14:20 this gives 12:59:59.999, the end of the hour two hours earlier.
          cal.add(Calendar.HOUR_OF_DAY, -2);
          break;
        case 2: {
          // Day arithmetic through Calendar rolls over month and year ends, so an evaluation on
          // Jan 1 ends on Dec 30.
          cal.add(Calendar.DAY_OF_YEAR, -2);
          cal.set(Calendar.HOUR_OF_DAY, 23);
          break;
        }
        case 3: {
          // Week and day are subtracted separately, ending eight days back at 23:59:59.999.
          cal.add(Calendar.WEEK_OF_YEAR, -1);
          cal.add(Calendar.DAY_OF_YEAR, -1);
          cal.set(Calendar.HOUR_OF_DAY, 23);
          break;
        }
        case 4: {
          // The month is subtracted before the day, so a Mar 31 evaluation clamps to the last day
          // of February and then steps back one more day.
          cal.add(Calendar.MONTH, -1);
          cal.add(Calendar.DAY_OF_YEAR, -1);
          cal.set(Calendar.HOUR_OF_DAY, 23);
          break;
        }
        default:
          // Any schedule outside the four legacy intervals is rejected unless a retention length
          // was set.
          throw new IllegalArgumentException("Invalid interval: " + interval);
      }
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug("Export end time: " + cal.getTime());
    }

    return cal.getTime();
  }

  /**
   * Calculates the start time of the export job based on the schedule type. This method returns
   * <code>null</code> if the export is configured to be cumulative (that is, all available data
   * prior to the end time should be included). If the interval is hourly, the start time will be
   * the top of the hour of the end time provided. If the interval is daily, the start time will be
   * midnight of the end time's day. If the interval is weekly, the start time will be midnight of
   * the day one week before the end time. If the interval is monthly, the start time will be
   * midnight of the day one month before the end time.
   *
   * @param job
   *          the data export job.
   * @param endTime
   *          the (inclusive) end time of the export job.
   * @return <code>null</code> if all export jobs prior to the end time should be included.
   *         Otherwise, this method will return the start time for the export window.
   */
  public static final Date getExportStartTime(DataExportJob job, Date endTime) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Getting start time for job: " + job + ", end time: " + endTime);
    }
    // Cumulative jobs have no lower bound, and the schedule is not checked in that case.
    if (job.getExportCumulative()) {
      return null;
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(endTime);
    // Truncating to the top of the hour makes the start inclusive and aligned with the
    // hour-aligned end time.
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    int interval = ScheduleableUtils.getLegacyInterval(job.getSchedule());
    // legacy intervals: 1 = hourly, 2 = daily, 3 = weekly, 4 = monthly
    switch (interval) {
      case 1:
        // Hourly windows span exactly the single hour containing the end time.
        break;
      case 2: {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        break;
      }
      case 3: {
        // Going back one week from an end time that is already a day past a week makes the start
        // midnight seven days before the end's day.
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        break;
      }
      case 4: {
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        break;
      }
      default:
        throw new IllegalArgumentException("Invalid interval: " + interval);
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("Export start time: " + cal.getTime());
    }
    return cal.getTime();
  }

}
