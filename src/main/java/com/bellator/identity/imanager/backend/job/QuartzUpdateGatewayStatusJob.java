/*
 * Refreshes the stored health status of every gateway and raises alerts or log records for
 * components that report a bad status. executeImpl loads all gateways. startWorkers submits one
 * task per gateway to the injected executor, and executeImpl then waits on each future in turn and
 * builds a summary from the results. Each task asks the health service for the gateway's status,
 * then, inside its own transaction, saves it on the gateway and calls generateStatusAlerts, which
 * passes each bad component to fireStatusAlert and logStatusAlert depending on two flags. All
 * collaborators are injected through setters and must be set before the job runs.
 */
package com.bellator.identity.imanager.backend.job;

import com.google.common.collect.Sets;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertCondition;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.ApplianceStatusV2;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.imanager.backend.dao.data.AlertDao;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.i18n.Strings;
import com.bellator.identity.imanager.backend.service.IManagerHealthService;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.quartz.StatefulJob;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * As a Quartz StatefulJob, runs of the same job definition are not executed concurrently, so one
 * pass over the gateways ends before the next begins.
 */
public class QuartzUpdateGatewayStatusJob
	extends AbstractQuartzStorableJobExecutionAction
	implements StatefulJob
{
	private GatewayDao<Gateway> gatewayDao;
	private IManagerHealthService iManagerHealthService;
	private ExecutorService executorService;

	private AlertDao alertDao;

	/**
	 * Component status value treated as bad; generateStatusAlerts compares each component's status
	 * against it.
	 */
	private String statusBadText;

	private PortalDao portalDao;

	/**
	 * MessageFormat pattern for the alert report link: {0} receives the portal invite URL and {1}
	 * the gateway id.
	 */
	private String gatewayDetailsUrlTemplate;

	private LogRecordDao logRecordDao;

	private boolean updateAlertsOnErrorConditions;

	private boolean updateLogOnErrorConditions;

	/**
	 * Bounds each individual future wait in executeImpl, not the whole run; the waits are
	 * sequential, so three stuck gateways with 5000 ms can block the loop for about 15000 ms.
	 */
	private long waitTimeoutMs;
	/**
	 * @return the waitTimeoutMs
	 */
	public long getWaitTimeoutMs()
	{
		return waitTimeoutMs;
	}

	/**
	 * @param waitTimeoutMs the waitTimeoutMs to set
	 */
	public void setWaitTimeoutMs(long waitTimeoutMs)
	{
		this.waitTimeoutMs = waitTimeoutMs;
	}

	/**
	 * @return the updateAlertsOnErrorConditions
	 */
	public boolean isUpdateAlertsOnErrorConditions()
	{
		return updateAlertsOnErrorConditions;
	}

	/**
	 * @param updateAlertsOnErrorConditions the updateAlertsOnErrorConditions to set
	 */
	public void setUpdateAlertsOnErrorConditions(
		boolean updateAlertsOnErrorConditions)
	{
		this.updateAlertsOnErrorConditions = updateAlertsOnErrorConditions;
	}

	/**
	 * @return the updateLogOnErrorConditions
	 */
	public boolean isUpdateLogOnErrorConditions()
	{
		return updateLogOnErrorConditions;
	}

	/**
	 * @param updateLogOnErrorConditions the updateLogOnErrorConditions to set
	 */
	public void setUpdateLogOnErrorConditions(boolean updateLogOnErrorConditions)
	{
		this.updateLogOnErrorConditions = updateLogOnErrorConditions;
	}

	/**
	 * @return the logRecordDao
	 */
	public LogRecordDao getLogRecordDao()
	{
		return logRecordDao;
	}

	/**
	 * @param logRecordDao
	 * 	the logRecordDao to set
	 */
	public void setLogRecordDao(LogRecordDao logRecordDao)
	{
		this.logRecordDao = logRecordDao;
	}

	/**
	 * @return the gatewayDetailsUrlTemplate
	 */
	public String getGatewayDetailsUrlTemplate()
	{
		return gatewayDetailsUrlTemplate;
	}

	/**
	 * @param gatewayDetailsUrlTemplate the gatewayDetailsUrlTemplate to set
	 */
	public void setGatewayDetailsUrlTemplate(String gatewayDetailsUrlTemplate)
	{
		this.gatewayDetailsUrlTemplate = gatewayDetailsUrlTemplate;
	}

	/**
	 * @return the alertDao
	 */
	public AlertDao getAlertDao()
	{
		return alertDao;
	}

	/**
	 * @return the portalDao
	 */
	public PortalDao getPortalDao()
	{
		return portalDao;
	}

	/**
	 * @param portalDao the portalDao to set
	 */
	public void setPortalDao(PortalDao portalDao)
	{
		this.portalDao = portalDao;
	}

	/**
	 * @param alertDao the alertDao to set
	 */
	public void setAlertDao(AlertDao alertDao)
	{
		this.alertDao = alertDao;
	}

	/**
	 * @return the statusBadText
	 */
	public String getStatusBadText()
	{
		return statusBadText;
	}

	/**
	 * @param statusBadText the statusBadText to set
	 */
	public void setStatusBadText(String statusBadText)
	{
		this.statusBadText = statusBadText;
	}

	/**
	 * @return the executorService
	 */
	public ExecutorService getExecutorService()
	{
		return executorService;
	}

	/**
	 * @param executorService the executorService to set
	 */
	public void setExecutorService(ExecutorService executorService)
	{
		this.executorService = executorService;
	}

	/**
	 * Submits one status task per gateway and returns the futures keyed by gateway name without
	 * waiting for any of them. Gateways that share a name keep only the last future in the map,
	 * although every submitted task still runs.
	 */
	private Map<String, Future<Boolean>> startWorkers(
		Collection<Gateway> gateways)
	{
		Map<String, Future<Boolean>> updateResults = new Hashtable<String, Future<Boolean>>();
		for (Gateway gw : gateways)
		{
			// The id is copied into a final local for the anonymous Callable, and the task reloads
			// the gateway by id inside its own transaction instead of reusing the entity loaded
			// here.
			final int gwId = gw.getId();
			updateResults.put(gw.getName(), getExecutorService().submit(
				new Callable<Boolean>() {

					@Override
					public Boolean call() throws Exception
					{
						boolean success = true;
						if (getLogger().isDebugEnabled())
						{
							getLogger().debug("Getting status for GW ID: " + gwId);
						}

						// The health query runs before any transaction is opened, so a slow
						// gateway response ties up only this worker thread and no transaction.
						final ApplianceStatusV2 status = getIManagerHealthService().getGatewayHealthStatus(gwId);
						if (status != null)
						{
							if (getLogger().isTraceEnabled())
							{
								getLogger().trace(
									Thread.currentThread().getName() + ": Read status: " + status);
							}
							// A new template per task puts each gateway's save and alert
							// generation in a separate transaction on the shared transaction
							// manager.
							TransactionTemplate tt = new TransactionTemplate(
								getTransactionManager());
							try
							{
								success = (Boolean) tt.execute(new TransactionCallback() {

									@Override
									public Object doInTransaction(
										TransactionStatus arg0)
									{
										// Errors from loading, saving or alert generation are
										// logged here and returned as false, so the outer catch
										// only sees failures raised by the template itself.
										boolean success = true;
										try
										{
											Gateway gw = (Gateway) getGatewayDao().getById(
												gwId);
											gw.setLastStatusUpdateSummary(status.getGeneralStatus());
											gw.setLastStatusUpdateDetails(status);
											gw.setLastStatusUpdateTime(new Date());
											getGatewayDao().save(gw);
											// Alerts and log records are written in the same
											// transaction as the status save.
											generateStatusAlerts(gw, status);
										} catch (Exception e)
										{
											getLogger().error(
												"Error setting status for GW " + gwId,
												e);
											success = false;
										}
										return success;
									}
								});
							} catch (Exception e)
							{
								success = false;
								getLogger().error(
									"Error querying status for GW " + gwId,
									e);
							}
						} else
						{
							// With no status, the gateway is only warned about; success stays
							// true, so the future reports it as updated.
							getLogger().warn(
								"No status read from station: " + gw.getName());
						}
						return success;
					}
				}));
		}
		return updateResults;

	}

	/**
	 * Checks each component status of one gateway and, for each one equal to statusBadText,
	 * creates an alert, a log record, both or neither, depending on the two flags. Nothing happens
	 * when the component list or its wrapper is null. The portal invite URL is read once, before
	 * the loop, and reused for every alert's report link.
	 */
	private void generateStatusAlerts(
		Gateway gw,
		ApplianceStatusV2 status)
	{
		if (status.getComponentStatuses() != null && status.getComponentStatuses().getApplianceComponentStatusV2Collection() != null)
		{
			if(getLogger().isDebugEnabled())
			{
				getLogger().debug("Checking status for gaetway "+gw.getName()+" for error conditions for alerts");
			}
			String centerUrl = getPortalDao().getPortal().getInviteUrl();
			for (ApplianceComponentStatusV2 compStatus : status.getComponentStatuses().getApplianceComponentStatusV2Collection())
			{
				if(getLogger().isTraceEnabled())
				{
					getLogger().trace("Checking status: "+compStatus.getName());
				}
				// The two actions are independent: with both flags true, one bad component yields
				// one alert and one log record.
				if (StringUtil.equals(getStatusBadText(), compStatus.getStatus()))
				{
					if (isUpdateAlertsOnErrorConditions())
					{
						fireStatusAlert(gw, compStatus, centerUrl);
					}

					if (isUpdateLogOnErrorConditions())
					{
						logStatusAlert(gw, compStatus);
					}
				}
			}
		}
	}

	/**
	 * Writes a log record for a component in the bad status.
	 */
	private void logStatusAlert(Gateway gw, ApplianceComponentStatusV2 compStatus)
	{
		if(getLogger().isDebugEnabled())
		{
			getLogger().debug("Status "+compStatus.getName()+" in invalid state.  Will log message");
		}
		// Uses the same localized message key and arguments, the gateway name and the component
		// details, as fireStatusAlert, so the log text matches the alert text.
		LogRecord record = getDataObjectFactory().createLogRecord();
		record.setLevel(1);
		record.setMessage(Strings.getString("QuartzUpdateGatewayStatusJob.ComponentStatusAlert.Message", new Object[]{gw.getName(), compStatus.getDetails()}));
		record.setTime(new Date());
		record.setType(0);
		getLogRecordDao().save(record);
	}

	/**
	 * Saves a status alert for a component in the bad status.
	 */
	private void fireStatusAlert(Gateway gw, ApplianceComponentStatusV2 compStatus,
			String centerUrl)
	{
		if(getLogger().isDebugEnabled())
		{
			getLogger().debug("Status "+compStatus.getName()+" in invalid state.  Will fire alert");
		}
		// Builds a status alert whose single condition is STATION_STATUS_INVALID and whose report
		// link points at the gateway's details page.
		Alert alert = getDataObjectFactory().createAlert();
		alert.setCategory(AlertCategory.STATUS);
		alert.setDate(new Date());
		alert.setMessage(Strings.getString("QuartzUpdateGatewayStatusJob.ComponentStatusAlert.Message", new Object[]{gw.getName(), compStatus.getDetails()}));
		alert.setType(AlertType.STATUS);
		alert.setConditions(Sets.newHashSet(AlertCondition.STATION_STATUS_INVALID));
		// A malformed URL only drops the report link; the alert is still saved without it.
		try
		{
			alert.setReportUrl(new URL(
				MessageFormat.format(
					getGatewayDetailsUrlTemplate(),
					centerUrl,
					gw.getId())));
		} catch (MalformedURLException e)
		{
			getLogger().warn("Invalid report URL", e);
		}
		getAlertDao().save(alert);
	}

	/**
	 * Runs one status pass over all gateways and returns a human-readable summary built from the
	 * success and failure counts.
	 */
	protected Object executeImpl() throws Exception
	{
		if (getLogger().isDebugEnabled())
		{
			getLogger().debug("Updating gateway status");
		}
		// get all GWs, loop through
		Collection<Gateway> gateways = getGatewayDao().getAll();
		Collection<String> successGwNames = Collections.synchronizedList(new ArrayList<String>(
			gateways.size()));
		Collection<String> failGwNames = Collections.synchronizedList(new ArrayList<String>(
			gateways.size()));
		// Workers begin running as soon as they are submitted; the loop below only collects their
		// results.
		Map<String, Future<Boolean>> gwResults = startWorkers(gateways);
		for (String gwName : gwResults.keySet())
		{
			try
			{
				// Blocks for up to waitTimeoutMs on this gateway; a false result means the worker
				// caught and logged an error itself.
				if (gwResults.get(gwName).get(getWaitTimeoutMs(), TimeUnit.MILLISECONDS))
				{
					if (getLogger().isDebugEnabled())
					{
						getLogger().debug("Successfully updated status for: " + gwName);
					}
					successGwNames.add(gwName);
				} else
				{
					if (getLogger().isDebugEnabled())
					{
						getLogger().debug("Failed to update status for: " + gwName);
					}
					failGwNames.add(gwName);
				}
			} catch (TimeoutException e)
			{
				getLogger().warn("Exceeded timeout waiting for status of station: " + gwName);
				// cancel(true) interrupts the worker if it is still running, and returns false
				// when the task has already finished, which is logged as an error.
				if (!gwResults.get(gwName).cancel(true))
				{
					getLogger().error(
						"Failed to cancel status update job for station: " + gwName);
				}
			} catch (ExecutionException e)
			{
				// getCause unwraps the exception thrown inside the worker so the log shows the
				// real failure.
				getLogger().error("Error querying status for station: " + gwName, e.getCause());
				failGwNames.add(gwName);
			}
		}
		// For example, four successes and one failure give "Successfully updated status for 4
		// station(s).  Failed to update status for 1 station(s)."
		String status = "Successfully updated status for " + successGwNames.size() + " station(s).";
		if (failGwNames.size() > 0)
		{
			status += "  Failed to update status for " + failGwNames.size() + " station(s).";
		}
		return status;
	}

	/**
	 * @return the gatewayDao
	 */
	public GatewayDao<Gateway> getGatewayDao()
	{
		return gatewayDao;
	}

	/**
	 * @param gatewayDao
	 *          the gatewayDao to set
	 */
	public void setGatewayDao(GatewayDao<Gateway> gatewayDao)
	{
		this.gatewayDao = gatewayDao;
	}

	/**
	 * @return the iManagerHealthService
	 */
	public IManagerHealthService getIManagerHealthService()
	{
		return iManagerHealthService;
	}

	/**
	 * @param iManagerHealthService
	 *          the iManagerHealthService to set
	 */
	public void setIManagerHealthService(
		IManagerHealthService iManagerHealthService)
	{
		this.iManagerHealthService = iManagerHealthService;
	}

}
