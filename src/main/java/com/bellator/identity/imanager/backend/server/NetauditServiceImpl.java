/*
 * Receives audit data attachments through a SOAP endpoint and, for a descriptor with a positive
 * id, loads the gateway by that id and feeds each attachment stream to a data processor inside one
 * transaction. Synchronous calls run the work on the caller's thread and rethrow any failure as a
 * ServiceException. Async calls copy the attachments to temporary files and run the same task on
 * the scheduled executor. They store the live status object in an expiring cache under a random
 * UUID, which callers then poll. init must run after the reap time and executor are set and before
 * any async call, because it builds that cache.
 */
package com.bellator.identity.imanager.backend.server;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.NetauditDescriptor;
import com.bellator.identity.common.data.NetauditStatus;
import com.bellator.identity.common.data.NetauditStatusV2;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.netaudit.NetauditDataProcessorDao;
import com.bellator.identity.imanager.backend.service.NetauditService;
import com.bellator.identity.imanager.backend.service.NetauditServiceException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.math.stat.descriptive.SummaryStatistics;
import org.postgresql.util.PSQLException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Implementation of the {@link NetauditService}
 */
@WebService(endpointInterface = "com.bellator.identity.imanager.backend.service.NetauditService", serviceName = "NetauditService", portName = "NetauditService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class NetauditServiceImpl extends AbstractDatabaseLimitingServiceImpl
		implements NetauditService {

	private GatewayDao gatewayDao;
	private PlatformTransactionManager transactionManager;
	private LogRecordDao logRecordDao;
	private NetauditDataProcessorDao netauditDataProcessor;
	private ScheduledExecutorService scheduledExecutorService;
	private long asyncStatusReapTimeMs;
	/**
	 * Stays null until init builds it, so async submission and status lookup both depend on init
	 * having run first.
	 */
	private Cache<String, NetauditStatusV2> asyncStatusMap = null;
	/**
	 * Created only when info logging is enabled at init; the processing task checks it for null
	 * before recording a duration.
	 */
	private SummaryStatistics stats = null;

	/**
	 * @return The time after the last access after which an async status
	 *         is discarded.
	 */
	public long getAsyncStatusReapTimeMs() {
		return asyncStatusReapTimeMs;
	}

	/**
	 * @param asyncStatusReapTimeMs
	 *            The time after the last access after which an async status
	 *            is discarded.
	 */
	public void setAsyncStatusReapTimeMs(long asyncStatusReapTimeMs) {
		// Read once by init to set the cache expiry, so changing it afterwards has no effect on
		// the existing cache.
		this.asyncStatusReapTimeMs = asyncStatusReapTimeMs;
	}

	/**
	 * @return The executor for running scheduled tasks
	 */
	public ScheduledExecutorService getScheduledExecutorService() {
		return scheduledExecutorService;
	}

	/**
	 * @param scheduledExecutorService
	 *            The executor for running scheduled tasks
	 */
	public void setScheduledExecutorService(
			ScheduledExecutorService scheduledExecutorService) {
		this.scheduledExecutorService = scheduledExecutorService;
	}
	
	/**
	 * Initialized context for service
	 */
	public void init() {
		// Expiry counts from last access, so each status poll through getIfPresent restarts the
		// timer for that entry.
		asyncStatusMap = CacheBuilder.newBuilder()
				.expireAfterAccess(getAsyncStatusReapTimeMs(),
						TimeUnit.MILLISECONDS).build();		
		if (getLog().isInfoEnabled()) {
			stats = new SummaryStatistics();
			getScheduledExecutorService().scheduleAtFixedRate(
					new Runnable() {
						public void run() {
							// Values are never cleared, so the reported count, mean, min and max
							// are cumulative since init rather than per 30-second interval.
							if (stats.getN() > 0) {
								getLog().info("Number of audit files processed "
								+ stats.getN() + ", average time to process "
								+ stats.getMean() + ", max time "
								+ stats.getMax() + ", min time "
								+ stats.getMin() + ", std dev "
								+ stats.getStandardDeviation());
							}
						}
					}, 30, 30, TimeUnit.SECONDS);
		}
	}

	/**
	 * @return the transactionManager
	 */
	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	/**
	 * @param transactionManager
	 *            the transactionManager to set
	 */
	public void setTransactionManager(
			PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	/**
	 * Every stream gets the same descriptor and gateway, in array order, inside the caller's
	 * transaction. An exception from any stream therefore escapes the callback and the whole batch
	 * is rolled back.
	 */
	private void processNetauditData(Gateway gateway,
			NetauditDescriptor descriptor, final DataHandler[] streams)
			throws IOException {
		if (getNetauditDataProcessor() != null) {
			for (DataHandler stream : streams) {
				getNetauditDataProcessor().processNetauditData(descriptor,
						gateway, stream.getInputStream());
			}
		}
	}

	@Override
	public NetauditStatus processSingleNetaudit(NetauditDescriptor payload,
			DataHandler attachment) throws ServiceException {
		return processNetaudit(payload, new DataHandler[] { attachment }, false);
	}

	@Override
	public String processSingleNetauditAsync(NetauditDescriptor payload,
			DataHandler attachment) throws ServiceException {
		String id = UUID.randomUUID().toString();
		if (getLog().isTraceEnabled()) {
			getLog().trace("Processing netaudit attachment async, ID is " + id);
		}
		// The cast holds because the async path returns the NetauditStatusV2 itself. The task
		// updates that same object, so the cached entry reflects progress even if the task
		// finishes before this put.
		NetauditStatusV2 status = (NetauditStatusV2) processNetaudit(payload,
				new DataHandler[] { attachment }, true);
		if (getLog().isTraceEnabled()) {
			getLog().trace("Initial status for id " + id + " is " + status);
		}
		asyncStatusMap.put(id, status);
		return id;
	}

	@Override
	public NetauditStatusV2 getAsyncNetauditStatus(String id) throws ServiceException {
		if (getLog().isDebugEnabled()) {
			getLog().debug("Return status for async processing: " + id);
		}
		// Returns null for an id that was never issued or whose entry has expired.
		return asyncStatusMap.getIfPresent(id);
	}

	@Override
	public NetauditStatus processNetaudit(NetauditDescriptor descriptor,
			DataHandler[] streams) throws ServiceException{
		return processNetaudit(descriptor, streams, false);
	}

	/**
	 * Walks the cause chain from outermost inward and converts the first data-access or
	 * out-of-range database error to code 2203; otherwise it uses code 1004 wrapping the innermost
	 * cause. It always throws. For example, a ServiceException 2203 wrapping a
	 * DataIntegrityViolationException, passed in again, yields a fresh 2203 around the same
	 * violation, so the code survives rewrapping.
	 */
	private void handleException(Exception e) throws ServiceException {
		ServiceException se = null;
		List<Throwable> exceptionChain = ExceptionUtils.getThrowableList(e);
		for (int i = 0; i < exceptionChain.size() && se == null; i++) {
			Throwable currentT = exceptionChain.get(i);
			if (currentT instanceof DataRetrievalFailureException
					|| currentT instanceof InvalidDataAccessResourceUsageException
					|| currentT instanceof DataIntegrityViolationException
					|| (currentT instanceof PSQLException && ((PSQLException)currentT).getLocalizedMessage().contains("out of range"))) {
				getLog().error("An error occured due to invalid netaudit data", currentT);
				se = new ServiceException(2203, currentT);
			} 
		}
		if (se == null) {
			getLog().error(
					"Unknown error occurred",
					exceptionChain.get(exceptionChain.size() - 1));
			se = new ServiceException(1004,
					exceptionChain.get(exceptionChain.size() - 1));
		}
		throw se;
	}

	@Override
	protected String getDiskSpaceMessage() {
		return "Cannot process audit data for monitoring station  due to lack of database disk space";
	}

	/**
	 * Rejects a missing processor with 1001 before checking the descriptor.
	 */
	private NetauditStatus processNetaudit(final NetauditDescriptor descriptor,
			final DataHandler[] streams, final boolean async)
			throws ServiceException {
		if (getLog().isTraceEnabled()) {
			getLog().trace("Called processNetaudit, async: " + async);
		}
		if (getNetauditDataProcessor() == null) {
			throw new ServiceException(1001,
					new IllegalArgumentException(
							"netauditDataProcessor"));
		}
		if (descriptor != null && descriptor.getId() > 0) {
			final NetauditStatusV2 status = new NetauditStatusV2(4,
					descriptor.getFilename());
			// When processing async or when the attachment is file backed,
			// copy it to a temporary file that the processing task reads from
			final DataHandler[] newStreams = new DataHandler[streams.length];
			File tmpFile = null;
			BufferedOutputStream tmpFileOut = null;
			try {
				for (int i = 0; i < streams.length; i++) {
					// In sync mode only file-backed attachments are copied. Because the cleanup
					// loop deletes the file behind any FileDataSource, this copy means the
					// caller's own file is never the one deleted.
					if (async || streams[i].getDataSource() instanceof FileDataSource) {
						tmpFile = File.createTempFile(
								this.getClass().getSimpleName(), "att");
						if (getLog().isDebugEnabled()) {
							getLog().debug("Copying stream to temporary file "
									+ tmpFile + " for async processing");
						}
						// Fallback removal in case the cleanup loop in the task never runs for
						// this file.
						tmpFile.deleteOnExit();
						tmpFileOut = new BufferedOutputStream(
								new FileOutputStream(tmpFile));
						long copySize = IOUtils.copy(streams[i].getInputStream(),
								tmpFileOut);
						if (getLog().isDebugEnabled()) {
							getLog().debug(copySize + " bytes copied");
						}
						// Closing before wrapping ensures all bytes are on disk before the task
						// opens the file for reading.
						tmpFileOut.flush();
						tmpFileOut.close();
						newStreams[i] = new DataHandler(new FileDataSource(
								tmpFile));
					} else {
						newStreams[i] = streams[i];
					}
				}
			} catch (IOException e) {
				// A copy failure aborts before any processing; files copied so far are removed
				// only at JVM exit.
				throw new ServiceException(1004, e);
			}

			Runnable processRunnable = new Runnable() {
				@Override
				public void run() {
					try {
						if (getLog().isDebugEnabled()) {
							getLog().debug("Starting processing netaudit descriptor");
						}
						// A new template is built on each run. Wrapping failures in a
						// RuntimeException below makes the template roll back.
						TransactionTemplate tt = new TransactionTemplate(
								getTransactionManager());
						try {
							tt.execute(new TransactionCallbackWithoutResult() {
								@Override
								public void doInTransactionWithoutResult(
										TransactionStatus transactionStatus) {
									try {
										System.currentTimeMillis();
										Gateway gateway = gatewayDao.getBySid(
															descriptor.getId(),false);
										if (gateway == null || gateway.getId() <= 0) {
											getLog().info(
													"Invalid gateway for audit data with sid "
															+ descriptor
																	.getId());
											// Passed through handleException below, this 2201 does
											// not match any data-access type. It therefore ends up
											// as the cause of a 1004 ServiceException.
											throw new NetauditServiceException(2201);
										}
										processNetauditData(gateway,
												descriptor, newStreams);
									} catch (Exception e) {
										try {
											handleException(e);
										} catch (ServiceException se) {
											// The callback cannot throw checked exceptions, so the
											// ServiceException is tunnelled out in a
											// RuntimeException and unwrapped after execute
											// returns.
											throw new RuntimeException(se);
										}
									}
								}
							});
						} catch (RuntimeException e) {
							// Unwraps so the status records the ServiceException itself. A runtime
							// exception with no cause, such as one raised by the transaction
							// manager, is kept as is.
							throw e.getCause() != null ? (Exception) e
									.getCause() : e;
						}
					} catch (Exception dae) {
						// Every failure is stored on the status instead of propagating. An async
						// task has no caller to throw to, and the sync path rethrows from the
						// status afterwards.
						status.setError(dae);
					} finally {
						// Sets 3 when an error was recorded and 2 otherwise, replacing the initial
						// 4 on both success and failure.
						status.setStatus(status.getError() != null ? 3 : 2);
						status.setEndTimeMs(System.currentTimeMillis());
						if (getLog().isDebugEnabled()) {
							getLog().debug(
									"Netaudit processing finished.  Status = "
											+ status.getStatus()
											+ ", error = "
											+ status.getError()
											+ ", processing time (ms): "
											+ (status.getEndTimeMs() - status
													.getStartTimeMs()));
						}
						if (stats != null) {
							// Records the status's end time minus its start time in milliseconds.
							stats.addValue(status.getEndTimeMs() - status.getStartTimeMs());
						}
						if (newStreams != null) {
							for (DataHandler stream : newStreams) {
								try {
									if (stream.getInputStream() != null) {
										stream.getInputStream().close();
									}
								} catch (IOException e) {
									getLog().error(
											"Error closing stream: "
													+ stream.getName(), e);
								}
								// Every file-backed stream here is a temporary copy made above,
								// in async or synchronous mode, so it is deleted once processed.
								if (stream.getDataSource() instanceof FileDataSource) {
									if (getLog().isDebugEnabled()) {
										getLog().debug(
												"Removing temporary file: "
														+ ((FileDataSource) stream
																.getDataSource())
																.getFile());
									}
									((FileDataSource) stream.getDataSource())
											.getFile().delete();
								}
							}
						}
					}
				}
			};

			// Async returns at once with the status still at 4. Sync runs inline and converts a
			// recorded error through handleException, which always throws.
			if (async) {
				this.getScheduledExecutorService().execute(processRunnable);
			} else {
				processRunnable.run();
				if (status.getError() != null) {
					handleException(status.getError());
				}
			}
			// Sync callers get a separate NetauditStatus built from the final status, while async
			// callers get the shared object that the cache also holds.
			return async ? status : new NetauditStatus(status);
		}
		// Reached when the descriptor is null or its id is zero or negative.
		throw new ServiceException(1001,
				new IllegalArgumentException("payload"));
	}

	/**
	 * @return the Gateway DAO
	 */
	public GatewayDao getGatewayDao() {
		return gatewayDao;
	}

	/**
	 * @param gatewayDao
	 *            The Gateway DAO
	 */
	public void setGatewayDao(GatewayDao gatewayDao) {
		this.gatewayDao = gatewayDao;
	}

	/**
	 * @return the LogRecordDao
	 */
	public LogRecordDao getLogRecordDao() {
		return logRecordDao;
	}

	/**
	 * @param logRecordDao
	 *            the LogRecordDao to set
	 */
	public void setLogRecordDao(LogRecordDao logRecordDao) {
		this.logRecordDao = logRecordDao;
	}

	/**
	 * @return the netauditDataProcessor
	 */
	public NetauditDataProcessorDao getNetauditDataProcessor() {
		return netauditDataProcessor;
	}

	/**
	 * @param netauditDataProcessor
	 *            the netauditDataProcessor to set
	 */
	public void setNetauditDataProcessor(
			NetauditDataProcessorDao netauditDataProcessor) {
		// Leaving this null makes every processing call fail with code 1001.
		this.netauditDataProcessor = netauditDataProcessor;
	}

}
