package com.bellator.identity.common.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes the license details the profile management agent is given: the terms of the installed
 * license for its product, with the directory group whose members the agent serves. It only
 * restates the installed license; it refuses a license that does not grant the product or has
 * expired.
 */
public class ProfileUnityLicenseConverter {

	private static final String LINE_END = "\n";

	public ProfileUnityLicenseConverter() {
		super();
	}

	/**
	 * @param license the installed license
	 * @param activeDirectoryGroup the directory group whose members the agent serves, may be null
	 * @return the license details, one "name=value" pair a line
	 * @throws IllegalArgumentException when there is no license
	 * @throws IllegalStateException when the license does not grant the product or has expired
	 */
	public String convertLicenseWithGroup(License license, String activeDirectoryGroup) {
		if (license == null) {
			throw new IllegalArgumentException("No license");
		}
		LicensedProducts product;
		// PRO is checked first, so a license granting both products is written as PRO.
		if (license.getLicensedProducts().contains(LicensedProducts.PROFILE_UNITY_PRO)) {
			product = LicensedProducts.PROFILE_UNITY_PRO;
		} else if (license.getLicensedProducts().contains(LicensedProducts.PROFILE_UNITY)) {
			product = LicensedProducts.PROFILE_UNITY;
		} else {
			throw new IllegalStateException("The license does not grant the product");
		}
		// A per-product expiration date overrides the license-wide end date.
		Date endDate = license.getProductExpirationDates().containsKey(product)
				? license.getProductExpirationDates().get(product) : license.getEndDate();
		// after() is strict, so an end date equal to now already counts as expired. A missing end
		// date is refused too.
		if (endDate == null || !endDate.after(new Date())) {
			throw new IllegalStateException("The license has expired");
		}
		// A per-product machine limit overrides the license-wide maximum number of drivers.
		int machines = license.getProductMachineLimits().containsKey(product)
				? license.getProductMachineLimits().get(product).intValue() : license.getMaximumNumberOfDrivers();

		// A new formatter is made per call because SimpleDateFormat is not thread-safe. UTC keeps
		// the written date independent of the server time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		StringBuilder text = new StringBuilder();
		line(text, "License", license.getId());
		line(text, "Organization", license.getOrganization());
		line(text, "Product", product.name());
		// StartDate is left out entirely when missing, whereas other null values become empty.
		if (license.getStartDate() != null) {
			line(text, "StartDate", dateFormat.format(license.getStartDate()));
		}
		// This line is always written, because endDate is non-null after the check above.
		line(text, "EndDate", dateFormat.format(endDate));
		line(text, "Machines", Integer.toString(machines));
		line(text, "Users", Integer.toString(license.getMaximumNumberOfUsers()));
		line(text, "Evaluation", Boolean.toString(license.isEvaluation()));
		line(text, "ActiveDirectoryGroup", activeDirectoryGroup);
		return text.toString();
	}

	private static void line(StringBuilder text, String name, String value) {
		// A null value is written as empty, for example "ActiveDirectoryGroup=". Every line, the
		// last included, ends in \n.
		text.append(name).append('=').append(value != null ? value : "").append(LINE_END);
	}
}
