package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicenseConcurrencyStatus;
import com.bellator.identity.common.data.LicenseRequestInfo;

import org.springframework.dao.DataAccessException;

/**
 * Access to the installed license and to license requests.
 */
public interface LicenseDao {

	/**
	 * Builds a license request for this installation and records that it was requested.
	 *
	 * @return the request text to send to the licensor
	 */
	public String generateLicenseRequest(LicenseRequestInfo licenseRequestInfo) throws DataAccessException;

	/**
	 * @return the last generated license request, or null
	 */
	public String getLicenseRequest() throws DataAccessException;

	/**
	 * generateLicenseRequest sets this, and getLicenseRequest then returns the text it generated.
	 */
	public boolean hasLicenseBeenRequested() throws DataAccessException;

	/**
	 * @return the installed license, or null if none is installed
	 */
	public License getLicense() throws DataAccessException;

	/**
	 * Returns only a boolean. Check getLicense for null separately when the case of no installed
	 * license matters.
	 */
	public boolean hasLicenseExpired() throws DataAccessException;

	/**
	 * Installs a new license.
	 *
	 * @param license the license text
	 * @param validate whether the license is checked before it is stored
	 * @param auditChange whether the change is written to the audit log
	 */
	public void updateLicense(String license, boolean validate, boolean auditChange) throws DataAccessException;

	/**
	 * Reports the license's concurrency state.
	 */
	public LicenseConcurrencyStatus getLicenseConcurrencyStatus() throws DataAccessException;
}
