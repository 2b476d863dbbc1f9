/*
 * Runs one authentication-event import for a domain over a fixed time range, inside a single
 * transaction. It loads the domain, fetches the domain's events in the range and sorts them by
 * time. It then replays them in that order to close and open session records keyed by address and
 * principal type. The event count, any error and the completion flag are written to the status
 * object supplied by the caller, which the caller can read while or after this runs. The
 * completion flag is set last, in a finally block, so it is set even when the import or the status
 * update fails.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuthenticationEvent;
import com.bellator.identity.common.data.AuthenticationEventImportStatus;
import com.bellator.identity.common.data.AuthenticationPrincipalType;
import com.bellator.identity.common.data.AuthenticationSession;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.imanager.backend.dao.auth.AuthenticationEventDao;
import com.bellator.identity.imanager.backend.dao.data.AuthenticationSessionDao;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.i18n.Strings;
import com.bellator.identity.imanager.backend.util.DateUtil;

import java.net.InetAddress;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.PermissionDeniedDataAccessException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class AuthenticationEventImportWorkerRunnable extends LoggingObject implements Runnable {

	/**
	 * Passed to dateUtil together with the short date and time formats when the range bounds are
	 * formatted for the status message.
	 */
	private static final String DATE_TIME_FORMAT = "{0} {1}"; 

	private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);	
	private int domainId;
	private Date startTime;
	private Date endTime;
	private AuthenticationEventDao authEventDao;
	private AuthenticationSessionDao authSessionDao;
	private DomainDao domainDao;
	private DateUtil dateUtil;
	/**
	 * Shared with the service that created this runnable. It stores the object under an import id
	 * and reads the event count from it after the run.
	 */
	private AuthenticationEventImportStatus importStatus;
	private PlatformTransactionManager txManager;
	
	public AuthenticationEventImportWorkerRunnable(AuthenticationEventImportStatus status, int domainId, Date startTime, Date endTime, DomainDao domainDao, AuthenticationEventDao authEventDao, AuthenticationSessionDao authSessionDao, DateUtil dateUtil, PlatformTransactionManager txManager) {
		importStatus = status;
		this.domainId = domainId;
		this.domainDao = domainDao;
		this.startTime = startTime;
		this.endTime = endTime;
		this.authEventDao = authEventDao;
		this.authSessionDao = authSessionDao;
		this.dateUtil = dateUtil;
		this.txManager = txManager;
	}

	@Override
	public void run() {
		TransactionTemplate tt = new TransactionTemplate();
		tt.setTransactionManager(this.txManager);
		tt.execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				Exception error = null;
				Domain localDomain = null;
				try {
					importStatus.setStartTime(new Date());
					localDomain = domainDao.getById(domainId);
					// The import date is set on the loaded domain object before events are
					// fetched, so it is saved by updateImportStatus even when fetching fails.
					localDomain.setLastAuthEventImportDate(new Date());
					Collection<AuthenticationEvent> eventsCol = authEventDao.getEvents(localDomain, startTime, endTime);
					// A List result is sorted in place, and any other collection is copied first
					// so that it can be sorted.
					List<AuthenticationEvent> events = 
						(eventsCol instanceof List) ? 
								(List<AuthenticationEvent>) eventsCol:
									new ArrayList<AuthenticationEvent>(eventsCol);
					// Session handling depends on order: each logon or logoff closes whatever
					// session is open for that address at that moment. Collections.sort is stable,
					// so events with equal times keep their fetched order.
					Collections.sort(events, new AuthenticationEventStartTimeComparator());
					// Holds the most recently created session, which is saved again after every
					// later event until another logon replaces it.
					AuthenticationSession session = null;
					for(AuthenticationEvent evt : events) {
						switch(evt.getType()) {
						case LOGON:
							// A new session is created only when no session was open for the
							// address and type, or when the open one belonged to a different name
							// and was closed. A repeated logon by the same name keeps the existing
							// session.
							if(closeExistingSession(
									evt.getAddress(),
									evt.getPrincipalType(),
									evt.getTime(),
									evt.getName(),
									false)) {
								session = createSessionFromEvent(evt);							
							}
							break;
						case LOGOFF:
							closeExistingSession(
									evt.getAddress(),
									evt.getPrincipalType(),
									evt.getTime(),
									evt.getName(),
									true);
							break;
						}
						
						if(session != null) {
							authSessionDao.save(session);
						}
						// Every event is counted, including events whose type is neither LOGON nor
						// LOGOFF.
						importStatus.setEventCount(importStatus.getEventCount()+1);
					}
				} catch(Exception e) {
					// store the exception to be reported later
					error = e;
				}
				
				// wrote status in separate block so can set complete flag
				try {
					// When no domain was loaded, this throws; the import error is still kept on the status.
					updateImportStatus(localDomain, error);
				} catch(Exception e) {
					error("Error updating status", e);
					if(error != null) importStatus.setError(error);
				} finally{
					// Completion must be flagged in every path, because the service refuses a new
					// import for this domain while a stored status is incomplete.
					importStatus.setComplete(true);
				}
				return null;
			}
		});
	}

	private void updateImportStatus(Domain d, Exception e) throws DataAccessException, ServiceException {				
		String fromTime = dateUtil.formatDateInLocalTime(startTime,dateFormat, timeFormat, DATE_TIME_FORMAT);
		String toTime = dateUtil.formatDateInLocalTime(endTime,dateFormat, timeFormat, DATE_TIME_FORMAT);
		// On success the message carries the event count, both formatted bounds and the domain
		// name. On failure it carries the mapped error text, which can be null.
		d.setLastAuthEventImportStatus(e==null?
				Strings.getString("DefaultAuthenticationEventServiceImpl.EventCount.Format",importStatus.getEventCount(),fromTime, toTime,d.getName())
				:getErrorMessage(e));
		domainDao.save(d);
		if(e!=null) importStatus.setError(e);
	}
	
	private String getErrorMessage(Exception e) {
		String errorMessage = null;
		// Two known failures get fixed messages; any other exception falls back to its localized
		// message.
		if(e instanceof PermissionDeniedDataAccessException) {
			errorMessage = "Invalid authentication credentials or authentication denied";
		} else if(e.getLocalizedMessage() != null && e.getLocalizedMessage().indexOf("0xC0000022")>=0) {
			errorMessage = "WBEM Scripting Locator class not registered";
		} else {
			errorMessage = e.getLocalizedMessage();
		}
		
		return errorMessage;
	}
	/**
	 * Returns true when an open session was closed or none existed. For example, with a session
	 * open for A at this address, a logon by A returns false and a logon by B closes A's session.
	 * An event with a null name throws once an open session is found, unless the close is forced.
	 */
	private boolean closeExistingSession(InetAddress ip, AuthenticationPrincipalType type, Date newSesionStartTime, String name, boolean forceClose) throws DataAccessException{
		boolean sessionClosed = false;

		if(this.isDebugEnabled()) {
			debug("Closing existing sessions of type " + type +" from ip " + ip);
		}
		
		AuthenticationSession existSession = authSessionDao.getOpenSession(ip, type);
		if(existSession != null && (forceClose || !name.equals(existSession.getName()))) {
			if(this.isDebugEnabled()) {
				debug("Found exisiting session.  Closing");
			}
			// The closed session ends one second before the new event, for example 08:59:59 for an
			// event at 09:00:00, so it does not overlap the session that follows.
			existSession.setEndTime(new Date(newSesionStartTime.getTime() -1000));
			authSessionDao.save(existSession);
			sessionClosed = true;
		} else if(existSession == null) {
			sessionClosed = true;
		}
		
		return sessionClosed;		
	}
	
	/**
	 * Copies the event's fields and leaves the end time unset; closeExistingSession fills it in
	 * when a later event closes the session.
	 */
	private AuthenticationSession createSessionFromEvent(AuthenticationEvent evt) {		
		AuthenticationSession session = new AuthenticationSession();
		session.setSourceIp(evt.getSourceAddress());
		session.setLoginIp(evt.getAddress());
		session.setStartTime(evt.getTime());
		session.setName(evt.getName());
		session.setRealm(evt.getRealm());
		session.setUniqueId(evt.getUniqueId());
		session.setType(evt.getPrincipalType());	
		return session;
	}

	/**
	 * Orders events by time alone; an event with a null time throws during the sort.
	 */
	private class AuthenticationEventStartTimeComparator implements Comparator<AuthenticationEvent> {
		public int compare(AuthenticationEvent o1, AuthenticationEvent o2) {
			return o1.getTime().compareTo(o2.getTime());
		}
	}
}
