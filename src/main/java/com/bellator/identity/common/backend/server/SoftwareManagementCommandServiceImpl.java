package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.FileUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SoftwareComponentsCommandDao;
import com.bellator.identity.common.backend.dao.SoftwareUpdateCommandDao;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.service.SoftwareManagementCommandService;
import com.bellator.identity.common.backend.service.SoftwareUpdateServiceException;
import com.bellator.identity.common.data.DefaultSoftwareComponentDescriptor;
import com.bellator.identity.common.data.DefaultSoftwareUpdateJob;
import com.bellator.identity.common.data.SoftwareUpdateStatus;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.springframework.dao.DataAccessException;

/**
 * com.bellator.identity.common.backend.server.SoftwareManagementCommandServiceImpl
 *
 * A service endpoint implementation that provides access to the software management
 *   service used to manage the software installed on the device.
 */
@WebService(endpointInterface="com.bellator.identity.common.backend.service.SoftwareManagementCommandService",
		serviceName="SoftwareManagementCommandService",
		portName="SoftwareManagementCommandService")
@SOAPBinding(style=SOAPBinding.Style.DOCUMENT, use=SOAPBinding.Use.LITERAL, parameterStyle=SOAPBinding.ParameterStyle.BARE)
public class SoftwareManagementCommandServiceImpl extends LoggingObject 
		implements SoftwareManagementCommandService {
	
	/**
	 * Software update command DAO
	 */
	private SoftwareUpdateCommandDao softwareUpdateCommandDao;
	
	/**
	 * Software components command DAO
	 */
	private SoftwareComponentsCommandDao softwareComponentsCommandDao;
	
	/**
	 * System command DAO
	 */
	private SystemCommandDao systemCommandDao;
	
	/**
	 * The number of minutes to wait for the system to reboot
	 */
	private int rebootWaitMinutes = 1;
	
	/**
	 * The number of minutes to wait for the backend service to restart
	 */
	private int restartWaitMinutes = 1;
	
	/**
	 * The name of the backend service
	 */
	private String backendServiceName;
	
	/**
	 * The name of the privileged backend service
	 */
	private String privBackendServiceName;

	/**
	 * The prefix to use when writing out file updates that store software update status
	 */
	private String statusFilePrefix;
	
	/**
	 * The suffix to use when writing out file updates that store software update status
	 */
	private String statusFileSuffix;
	
	/**
	 * The directory to use to write out log and other information about software updates
	 */
	private String logDirectory;
	
	/**
	 * The commands to run when updating to the latest software
	 */
	private String[] updateLatestCommands;
	
	/**
	 * Executor used to run the update commands
	 */
	private ExecutorService executorService;

	/**
	 * @param executorService the executorService to set
	 */
	public void setExecutorService(ExecutorService executorService ) {
		this.executorService = executorService;
	}
	
	/**
	 * @return the executorService
	 */
	public ExecutorService getExecutorService() {
		return executorService;
	}

	/**
	 * @return the updateLatestCommands
	 */
	public String[] getUpdateLatestCommands() {
		return updateLatestCommands;
	}

	/**
	 * @param updateLatestCommands the updateLatestCommands to set
	 */
	public void setUpdateLatestCommands(String[] updateLatestCommands) {
		this.updateLatestCommands = updateLatestCommands;
	}

	/**
	 * Return the identifiers of the software updates that are active based on
	 *   presence of status files in the log directory, or null if there are none.
	 * @return String[] or null
	 * @throws ServiceException
	 */
	@Override
	public String[] isUpdateActive() throws ServiceException {

		/*
		 * Look for files in the directory and file specified to see if one matches
		 *   the naming pattern specified.
		 */
		File tempDir = new File(logDirectory);
		String[] filenames = tempDir.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// Only files carrying both the configured prefix and suffix count as active
				// updates; other files in the log directory are ignored.
				return StringUtil.defined(name) && name.startsWith(statusFilePrefix) && name.endsWith(statusFileSuffix);
			}
		});

		// File.list returns null when logDirectory is missing or unreadable; both that and an
		// empty match map to null, so callers never see an empty array.
		if (filenames == null || filenames.length == 0) return null;
		
		String[] identifiers = new String[filenames.length];
		for (int i = 0; i < filenames.length; i++) {
			// Each replace removes every occurrence, not just the leading prefix and trailing
			// suffix, so an identifier that itself contains the prefix or suffix text comes back
			// shortened.
			identifiers[i] = filenames[i].replace(this.statusFilePrefix, "").replace(this.statusFileSuffix, "");
		}
		
		return identifiers;
		
	}	
	
	/**
	 * Given a file, read the status of the update and return it.
	 * @param statusFile
	 * @return SoftwareUpdateStatus
	 */
	private SoftwareUpdateStatus readStatusFile(File statusFile, String identifier) {
		
		// A missing file reports code 100 with no output, unlike getUpdateStatus, which returns
		// null when the file is absent.
		if (statusFile == null || !statusFile.exists()) return new SoftwareUpdateStatus(100, null, identifier);

		int code = 101;
		String output = null;
		try {
			// A read failure is logged and leaves output null, which falls through to code 101, so
			// an unreadable file looks like an update still in progress.
			output = new String(FileUtil.readFile(statusFile));
		} catch (IOException ioe) {
			error("Error", ioe);
		}
		/*
		 * If the software status is not in progress, we need to figure out if the job
		 *   finished successfully or not by parsing the log file. If the string "Software
		 *   update started" appears in the log file and the string "Software update finished" 
		 *   appears in the log file, the processing has finished. We determine successful 
		 *   completion based on the string "Software update execution succeeded" in the 
		 *   status file, if it appears in the file we judge the execution was successful.
		 */
		if (output == null || !(output.contains("Software update started") && output.contains("Software update finished"))) {
			code = 101;
		} else {
			if (output.contains("Software update execution succeeded")) {
				// Code 2 means finished with the success marker, code 3 means finished without it;
				// confirmFinishedUpdate treats only these two as complete.
				code = 2;
			} else {
				code = 3;
			}
		}
		
		return new SoftwareUpdateStatus(code, output, identifier);

	}

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SoftwareManagementCommandService#getUpdateStatusFile(java.lang.String)
	 */
	@Override
	public File getUpdateStatusFile(String updateIdentifier)
			throws ServiceException {

		// Empty or undefined identifiers are refused with 1001 before any path is built.
		if (!StringUtil.defined(updateIdentifier)) throw new SoftwareUpdateServiceException(1001);
		return statusFileFor(updateIdentifier);

	}

	/**
	 * Build the status file for the given update identifier, requiring that the
	 *   resulting file name is a plain name directly inside the log directory.
	 */
	private File statusFileFor(String updateIdentifier) throws ServiceException {
		String fileName = this.statusFilePrefix + updateIdentifier + this.statusFileSuffix;
		// A path-only check: if the identifier holds a separator, such as "../x", the built name
		// differs from File.getName() and the request is refused with 1001 before a File inside
		// logDirectory is made.
		if (!fileName.equals(new File(fileName).getName())) throw new SoftwareUpdateServiceException(1001);
		return new File(logDirectory, fileName);
	}
	
	/**
	 * Return the currently executing software update status for the specified 
	 *   id or null if no software update is executing.
	 * @param updateIdentifier
	 * @return null, or SoftwareUpdateStatus
	 */
	@Override
	public SoftwareUpdateStatus getUpdateStatus(String updateIdentifier) throws ServiceException {
		
		if (!StringUtil.defined(updateIdentifier)) throw new SoftwareUpdateServiceException(1001);
		if (isDebugEnabled()) debug("Getting status for software update: " + updateIdentifier);
		
		/*
		 * First check to see if a status file exists for the update specified. If the file 
		 *   does not exist, then the job is not currently running and we return null.
		 */
		File statusFile = getUpdateStatusFile(updateIdentifier);
		// An absent status file means no update with this identifier is tracked, either never
		// started or already confirmed, and yields null.
		if (!statusFile.exists()) return null;

		return readStatusFile(statusFile, updateIdentifier);
		
	}
		
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SoftwareManagementCommandService#executeUpdate(com.bellator.identity.common.data.DefaultSoftwareUpdateJob)
	 */
	@Override
	public SoftwareUpdateStatus executeUpdate(DefaultSoftwareUpdateJob job) throws ServiceException {
		
		if (job == null) throw new ServiceException(1001, new NullPointerException("Job not specified"));
		if (this.softwareUpdateCommandDao == null) throw new ServiceException(1002, new NullPointerException("Command DAO" + " undefined"));

		UUID uuid = UUID.randomUUID();
		// The random UUID gives the file name and the identifier returned to the caller, so later
		// status and confirm calls must pass uuid.toString().
		File statusFile = new File(logDirectory, this.statusFilePrefix + uuid + this.statusFileSuffix);
		// The status file is created before the worker starts, so an immediate status poll finds
		// it and reports 101 rather than null.
		if (statusFile.exists()) throw new SoftwareUpdateServiceException(1003);
		
		try {
			// The boolean result of createNewFile is ignored; only an IOException aborts with
			// 1204.
			statusFile.createNewFile();
		} catch (IOException ioe) {
			throw new SoftwareUpdateServiceException(1204, ioe);
		}
		
		/*
		 * Create new thread that can be used to execute the update job
		 */
		Thread worker = new Thread((new SoftwareUpdateWorkerRunnable(job,
				statusFile, this.softwareUpdateCommandDao)));
		// job.getDescriptor() is dereferenced here, so a job without a descriptor throws
		// NullPointerException after the status file has been created.
		worker.setName("SoftwareUpdateWorkerRunnable_" + job.getDescriptor().getUpdateName());
		// As a daemon thread the worker does not keep the JVM alive, so shutting down can cut an
		// update off mid-run.
		worker.setDaemon(true);
		worker.start();
		
		// Returns at once with 101; the outcome is read later from the status file through
		// getUpdateStatus.
		return new SoftwareUpdateStatus(101, null, uuid.toString());
		
	}

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SoftwareManagementCommandService#confirmFinishedUpdate(java.lang.String)
	 */
	@Override
	public void confirmFinishedUpdate(String updateIdentifier) throws ServiceException {

		confirmFinishedUpdate(updateIdentifier, false);
		
	}
	
	/**
	 * Confirm a finished software update by deleting its status file. When force
	 *   is set, the status file is deleted even if the update has not finished.
	 */
	public void confirmFinishedUpdate(String updateIdentifier, boolean force) throws ServiceException {

		if (!StringUtil.defined(updateIdentifier)) throw new SoftwareUpdateServiceException(1001);
		if (isDebugEnabled()) debug("Confirming status for software update: " + updateIdentifier);
		
		/*
		 * First check to see if the update status log file exists or not. If not,
		 *   we can assume the job has already been confirmed.
		 */
		File statusFile = statusFileFor(updateIdentifier);
		if (!statusFile.exists()) return;

		/*
		 * If the update specified is not completed, do nothing
		 */
		SoftwareUpdateStatus status = readStatusFile(statusFile, updateIdentifier); 
		// Without force, an update that is still running or unreadable (101) keeps its status
		// file, so its identifier stays listed by isUpdateActive.
		if (status.getStatus() != 2
		 && status.getStatus() != 3
		 && !force) {
			return;
		}

		/*
		 * Delete the log file from the system
		 */
		statusFile.delete();
		
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SoftwareManagementCommandService#uninstallSoftwareComponent(com.bellator.identity.common.data.DefaultSoftwareComponentDescriptor)
	 */
	@Override
	public SoftwareUpdateStatus uninstallSoftwareComponent(
			DefaultSoftwareComponentDescriptor descriptor) throws ServiceException {
		
		if (descriptor == null) throw new ServiceException(1001, new NullPointerException("Software component not specified"));
		if (this.softwareComponentsCommandDao == null) throw new ServiceException(1002, new NullPointerException("Command DAO" + " undefined"));

		/*
		 * Run the job to uninstall the software component
		 */
		String output = null;
		try {
			output = this.softwareComponentsCommandDao.uninstallSoftwareComponent(descriptor);
		} catch (DataAccessException dae) {
			error("Error", dae);
			// A DAO failure is logged and rethrown as 1002; the status is built only on success.
			throw new ServiceException(1002, dae);
		}
		
		// The uninstall runs synchronously, so reaching this line always reports code 2 with the
		// DAO's output and no identifier.
		return new SoftwareUpdateStatus(2, output);
		
	}

	/**
	 * @param softwareUpdateCommandDao the softwareUpdateCommandDao to set
	 */
	public void setSoftwareUpdateCommandDao(
			SoftwareUpdateCommandDao softwareUpdateCommandDao) {
		this.softwareUpdateCommandDao = softwareUpdateCommandDao;
	}

	/**
	 * @return the softwareUpdateCommandDao
	 */
	public SoftwareUpdateCommandDao getSoftwareUpdateCommandDao() {
		return softwareUpdateCommandDao;
	}

	/**
	 * @return the softwareComponentsCommandDao
	 */
	public SoftwareComponentsCommandDao getSoftwareComponentsCommandDao() {
		return softwareComponentsCommandDao;
	}

	/**
	 * @param softwareComponentsCommandDao the softwareComponentsCommandDao to set
	 */
	public void setSoftwareComponentsCommandDao(
			SoftwareComponentsCommandDao softwareComponentsCommandDao) {
		this.softwareComponentsCommandDao = softwareComponentsCommandDao;
	}

	/**
	 * @return the systemCommandDao
	 */
	public SystemCommandDao getSystemCommandDao() {
		return systemCommandDao;
	}

	/**
	 * @param systemCommandDao the systemCommandDao to set
	 */
	public void setSystemCommandDao(SystemCommandDao systemCommandDao) {
		this.systemCommandDao = systemCommandDao;
	}

	/**
	 * @return the rebootWaitMinutes
	 */
	public int getRebootWaitMinutes() {
		return rebootWaitMinutes;
	}

	/**
	 * @param rebootWaitMinutes the rebootWaitMinutes to set
	 */
	public void setRebootWaitMinutes(int rebootWaitMinutes) {
		this.rebootWaitMinutes = rebootWaitMinutes;
	}

	/**
	 * @return the backendServiceName
	 */
	public String getBackendServiceName() {
		return backendServiceName;
	}

	/**
	 * @param backendServiceName the backendServiceName to set
	 */
	public void setBackendServiceName(String backendServiceName) {
		this.backendServiceName = backendServiceName;
	}

	/**
	 * @return the privBackendServiceName
	 */
	public String getPrivBackendServiceName() {
		return privBackendServiceName;
	}

	/**
	 * @param privBackendServiceName the privBackendServiceName to set
	 */
	public void setPrivBackendServiceName(String privBackendServiceName) {
		this.privBackendServiceName = privBackendServiceName;
	}

	/**
	 * @return the restartWaitMinutes
	 */
	public int getRestartWaitMinutes() {
		return restartWaitMinutes;
	}

	/**
	 * @param restartWaitMinutes the restartWaitMinutes to set
	 */
	public void setRestartWaitMinutes(int restartWaitMinutes) {
		this.restartWaitMinutes = restartWaitMinutes;
	}

	/**
	 * @return the logDirectory
	 */
	public String getLogDirectory() {
		return logDirectory;
	}

	/**
	 * @param logDirectory the logDirectory to set
	 */
	public void setLogDirectory(String logDirectory) {
		this.logDirectory = logDirectory;
	}

	/**
	 * @return the statusFilePrefix
	 */
	public String getStatusFilePrefix() {
		return statusFilePrefix;
	}

	/**
	 * @param statusFilePrefix the statusFilePrefix to set
	 */
	public void setStatusFilePrefix(String statusFilePrefix) {
		this.statusFilePrefix = statusFilePrefix;
	}

	/**
	 * @return the statusFileSuffix
	 */
	public String getStatusFileSuffix() {
		return statusFileSuffix;
	}

	/**
	 * @param statusFileSuffix the statusFileSuffix to set
	 */
	public void setStatusFileSuffix(String statusFileSuffix) {
		this.statusFileSuffix = statusFileSuffix;
	}

	@Override
	public SoftwareUpdateStatus updateToLatest(Map<String, String> updateArguments) throws ServiceException {
		SoftwareUpdateStatus status = null;
		try {
			// The commands run in the background in array order, and the 101 status carries no
			// identifier, so this path cannot be tracked through status files. A failure inside
			// run() is not seen here; the catch only covers errors from submitting, such as a
			// missing executor or a rejected task.
			getExecutorService().submit(new Runnable() {
				public void run() {
					// If the command array was never set, the loop throws NullPointerException
					// inside the task and no command runs.
					for (String command : getUpdateLatestCommands()) {
						getSystemCommandDao().executeCommand(command, null, null, true);
					}
				}
			});
			status = new SoftwareUpdateStatus(101);
		} catch (Exception e) {
			status = new SoftwareUpdateStatus(3);
			status.setError(e);
		}
		return status;
	}

}
