/*
 * Declares a service that processes or reads authentication events for a numeric domain id between
 * two dates, and reports import status looked up either by a string id or by a domain.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuthenticationEventImportStatus;
import com.bellator.identity.common.data.Domain;

import java.util.Date;

public interface AuthenticationEventService {

    String processAuthenticationEvents(int domainId, Date start, Date end) throws ServiceException;

    int readAuthenticationEvents(final int domainId, final Date start, final Date end) throws ServiceException;

    AuthenticationEventImportStatus getStatus(String id) throws ServiceException;

    AuthenticationEventImportStatus getStatus(Domain domain) throws ServiceException;

}
