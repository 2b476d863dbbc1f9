package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The terms read from the installed license: its validity dates, the licensed products and the
 * limits and features it grants. It only carries values. A new instance grants nothing: no
 * product, no dates, limits of -1 (read as an invalid license; a limit of 0 reads as unlimited),
 * limits enforced, no optional feature, and marked as an evaluation; only the values read from an
 * installed license change that.
 */
public class License implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = null;

	private String activationCode = null;

	private String organization = null;

	private Date startDate = null;

	private Date endDate = null;

	private Date supportEndDate = null;

	/**
	 * -1 reads as an invalid license and 0 as unlimited, so only values above 0 set a real cap. A
	 * check must test for 0 before comparing a count.
	 */
	private int maximumNumberOfDrivers = -1;

	private int maximumNumberOfGateways = -1;

	private int maximumNumberOfUsers = -1;

	/**
	 * Enforced by default, so a license that never sets these flags keeps its limits binding.
	 */
	private boolean driverLimitEnforced = true;

	private boolean userLimitEnforced = true;

	/**
	 * True until an installed license says otherwise, so a blank instance is treated as an
	 * evaluation.
	 */
	private boolean evaluation = true;

	private boolean concurrent = false;

	private boolean resellable = false;

	private boolean apiOnly = false;

	private boolean awsMarketplace = false;

	private boolean customReportsAllowed = false;

	private boolean additionalDirectoriesAllowed = false;

	/**
	 * The collections start empty, and the setters turn null back into an empty one, so the
	 * getters never return null.
	 */
	private Set<LicensedProducts> licensedProducts = new HashSet<LicensedProducts>();

	private Map<LicensedProducts, Date> productExpirationDates = new HashMap<LicensedProducts, Date>();

	private Map<LicensedProducts, Integer> productMachineLimits = new HashMap<LicensedProducts, Integer>();

	public License() {
		super();
	}

	/**
	 * @return the identifier of the license
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the activation code the license was issued for
	 */
	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getSupportEndDate() {
		return supportEndDate;
	}

	public void setSupportEndDate(Date supportEndDate) {
		this.supportEndDate = supportEndDate;
	}

	public int getMaximumNumberOfDrivers() {
		return maximumNumberOfDrivers;
	}

	public void setMaximumNumberOfDrivers(int maximumNumberOfDrivers) {
		this.maximumNumberOfDrivers = maximumNumberOfDrivers;
	}

	public int getMaximumNumberOfGateways() {
		return maximumNumberOfGateways;
	}

	public void setMaximumNumberOfGateways(int maximumNumberOfGateways) {
		this.maximumNumberOfGateways = maximumNumberOfGateways;
	}

	public int getMaximumNumberOfUsers() {
		return maximumNumberOfUsers;
	}

	public void setMaximumNumberOfUsers(int maximumNumberOfUsers) {
		this.maximumNumberOfUsers = maximumNumberOfUsers;
	}

	public boolean isDriverLimitEnforced() {
		return driverLimitEnforced;
	}

	public void setDriverLimitEnforced(boolean driverLimitEnforced) {
		this.driverLimitEnforced = driverLimitEnforced;
	}

	public boolean isUserLimitEnforced() {
		return userLimitEnforced;
	}

	public void setUserLimitEnforced(boolean userLimitEnforced) {
		this.userLimitEnforced = userLimitEnforced;
	}

	public boolean isEvaluation() {
		return evaluation;
	}

	public void setEvaluation(boolean evaluation) {
		this.evaluation = evaluation;
	}

	/**
	 * @return true when the user limit counts concurrently active users rather than all users
	 */
	public boolean isConcurrent() {
		return concurrent;
	}

	public void setConcurrent(boolean concurrent) {
		this.concurrent = concurrent;
	}

	public boolean isResellable() {
		return resellable;
	}

	public void setResellable(boolean resellable) {
		this.resellable = resellable;
	}

	public boolean isApiOnly() {
		return apiOnly;
	}

	public void setApiOnly(boolean apiOnly) {
		this.apiOnly = apiOnly;
	}

	public boolean isAwsMarketplace() {
		return awsMarketplace;
	}

	public void setAwsMarketplace(boolean awsMarketplace) {
		this.awsMarketplace = awsMarketplace;
	}

	public boolean isCustomReportsAllowed() {
		return customReportsAllowed;
	}

	public void setCustomReportsAllowed(boolean customReportsAllowed) {
		this.customReportsAllowed = customReportsAllowed;
	}

	public boolean isAdditionalDirectoriesAllowed() {
		return additionalDirectoriesAllowed;
	}

	public void setAdditionalDirectoriesAllowed(boolean additionalDirectoriesAllowed) {
		this.additionalDirectoriesAllowed = additionalDirectoriesAllowed;
	}

	/**
	 * @return the licensed products, never null
	 */
	public Set<LicensedProducts> getLicensedProducts() {
		return licensedProducts;
	}

	/**
	 * @param licensedProducts the licensed products; null means none
	 */
	public void setLicensedProducts(Set<LicensedProducts> licensedProducts) {
		// The given set is kept, not copied, so later changes through the caller's reference show
		// here. The same holds for both maps below.
		this.licensedProducts = licensedProducts != null ? licensedProducts : new HashSet<LicensedProducts>();
	}

	/**
	 * @return per product end dates that differ from the license end date, never null
	 */
	public Map<LicensedProducts, Date> getProductExpirationDates() {
		return productExpirationDates;
	}

	public void setProductExpirationDates(Map<LicensedProducts, Date> productExpirationDates) {
		this.productExpirationDates = productExpirationDates != null ? productExpirationDates
				: new HashMap<LicensedProducts, Date>();
	}

	/**
	 * @return per product machine limits that replace the maximum number of drivers, never null
	 */
	public Map<LicensedProducts, Integer> getProductMachineLimits() {
		return productMachineLimits;
	}

	public void setProductMachineLimits(Map<LicensedProducts, Integer> productMachineLimits) {
		// An entry here stands in for the maximum number of drivers for that product only.
		this.productMachineLimits = productMachineLimits != null ? productMachineLimits
				: new HashMap<LicensedProducts, Integer>();
	}

	public String toString() {
		// Leaves out the activation code, the dates other than the end date, and the limits.
		return "License[id=" + id + ", organization=" + organization + ", products=" + licensedProducts
				+ ", endDate=" + endDate + "]";
	}
}
