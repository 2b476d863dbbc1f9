/*
 * Builds a Wicket panel with one row per licensed product, showing its expiry date, a
 * usage-versus-limit summary and a colour-coded support expiry. Each row reads usage counts from a
 * static cache shared by every panel instance in the JVM. That cache queries the data object
 * configuration service at most once per 30 seconds. Rows are built in populateItem, which picks
 * per-product values over license-wide ones and then hands the formatting to getDetails and
 * getExpiry. A null license leaves the panel with no product list at all.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicenseConcurrencyStatus;
import com.bellator.identity.common.data.LicensedProducts;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.behavior.SimpleAttributeModifier;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.markup.html.panel.Panel;
import wicket.model.Model;

public class LicensePanel extends Panel {
	Logger LOG = LoggerFactory.getLogger(LicensePanel.class);

	/**
	 * The only key ever requested is true, so this holds a single entry. Calls within 30 seconds
	 * of the last load reuse it, which means one page's many rows cost one round of service
	 * queries. A failing load surfaces as ExecutionException from get.
	 */
	private static final LoadingCache<Boolean, LicenseUsageDetails> licenseDetailsCache =
			CacheBuilder.newBuilder().expireAfterWrite(30, TimeUnit.SECONDS).build(new CacheLoader<Boolean, LicenseUsageDetails>() {

				@Override
				public LicenseUsageDetails load(Boolean key) throws Exception {
					// Each count comes from one service call; the collector count is the size of
					// the gateway list.
					LicenseUsageDetails details = new LicenseUsageDetails();
					DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();
					details.machinesUsed = (docs.getActivatedNodeCount(PolicyNodeType.WORKSTATION));
					details.serversUsed = (docs.getActivatedNodeCount(PolicyNodeType.SERVER));
					details.stationsUsed = (docs.getGateways().getGateways().size());
					details.usersUsed = (docs.getLicensedUserCount());
					details.concurrencyStatus = docs.getLicenseConcurrencyStatus();
					return details;
				}
			});

	public LicensePanel(String id, final License license) {
		super(id);
		if (null == license) {
			return;
		}

		if (license.getOrganization() != null) {
			license.getOrganization();
		}

		List<LicensedProducts> orderedProducts = Product.getLicenseProductsInDisplayOrder(license);
		// Captured once so every row's support-day count is measured against the same instant.
		final Long nowMs = System.currentTimeMillis();

		ListView productsListView = new ListView("product", orderedProducts) {
			@Override
			protected void populateItem(ListItem item) {
				LicensedProducts lp = (LicensedProducts) item.getModelObject();

				final Product p = Product.getUIProduct(lp);

				//checkbox to indicate that a license for this product exists
				CheckBox isLicensedCB = new CheckBox("isLicensed", new Model(Boolean.valueOf(true)));
				item.add(isLicensedCB);
				Label name = new Label("name", p.getDisplayString());
				item.add(name);

				//set product expiry, if available.
				Label expiry = new Label("expiresOn", "" + getExpiry
						(
								license.getProductExpirationDates().containsKey(lp) ?
										license.getProductExpirationDates().get(lp) :
										license.getEndDate()
						));
				// The label text uses the product's own expiration date when the map has one, else
				// the license end date.
				item.add(expiry);

				// get limits
				int machineLimit = license.getProductMachineLimits().containsKey(lp) ?
						license.getProductMachineLimits().get(lp) :
						license.getMaximumNumberOfDrivers();
				// The machine limit prefers the per-product value; the user and station limits are
				// license-wide. A limit of 0 or less prints as unlimited in getDetails.
				int userLimit = license.getMaximumNumberOfUsers();
				int stationLimit = license.getMaximumNumberOfGateways();

				// add usage details
				LicenseUsageDetails usageDetails;
				try {
					// On failure the row gets an error message and returns early, so neither the
					// details label nor the support expiry label is added to it.
					usageDetails = licenseDetailsCache.get(true);
					Label details = new Label("details", getDetails(license, p, machineLimit, userLimit, stationLimit, usageDetails));
					item.add(details);
				} catch (ExecutionException e) {
					e.printStackTrace();
					error("Failed to get license usage details");
					return;
				}

				// support expiry
				final Date supportEndDate = license.getSupportEndDate() != null ?
						license.getSupportEndDate() :
						(license.getProductExpirationDates().containsKey(lp) ?
								license.getProductExpirationDates().get(lp) :
								license.getEndDate());

				// Integer division truncates. A date 44.9 days ahead gives 44, and a past date
				// gives a negative number, which lands in the red band.
				final Integer supportEndDays = supportEndDate != null ?
						(int) ((supportEndDate.getTime() - nowMs) / 1000 / 60 / 60 / 24) :
						null;
				Label supportExpiry = new Label("supportExpiresOn", "" + getExpiry(supportEndDate));

				if (supportEndDays != null) {
					String supportEndColor = null;
					// Under 45 days is bold firebrick, 45 to 89 days is dark orange, and 90 or
					// more gets no style. Each colour string carries its own trailing semicolon
					// after "color: ".
					if (supportEndDays < 45) {
						supportEndColor = "firebrick; font-weight: bold;";
					} else if (supportEndDays < 90) {
						supportEndColor = "darkorange;";
					}

					if (supportEndColor != null) {
						supportExpiry.add(new SimpleAttributeModifier("style", "color: " + supportEndColor));
					}
				}
				item.add(supportExpiry);

				// If Profile Unity Pro or SC or "stratusphere preview" licensed, then hide it.
				if (lp == LicensedProducts.PROFILE_UNITY_PRO
						|| lp == LicensedProducts.SUPPORT_CENTER
						|| lp == LicensedProducts.STRATUSPHERE_PREVIEW) {
					// These rows are still fully built, only not rendered.
					item.setVisible(false);
				}
			}
		};

		add(productsListView);
	}

	/**
	 * Joins usage parts into one string. Example: not a marketplace license, workstation product,
	 * 12 of 50 machines used, not concurrent, 30 users against a user limit of 0. The result is
	 * "12/50 machines, 30/unlimited users".
	 */
	String getDetails(License license, Product p, int machines, int users, int stations, LicenseUsageDetails usageDetails) {
		String details = "";
		// Marketplace licenses never show machine or server counts.
		if (!license.isAwsMarketplace()) {
			if (p == Product.STRATUSPHERE_FIT || p == Product.STRATUSPHERE_UX)
					details = usageDetails.machinesUsed + "/" +  (machines > 0 ? machines : "unlimited") + " machines";
			if (p == Product.STRATUSPHERE_FIT_SERVER)
					details = usageDetails.serversUsed + "/" +  (machines > 0 ? machines : "unlimited") + " machines";
		}
		if (p == Product.STRATUSPHERE_FIT || p == Product.STRATUSPHERE_UX) {
				details += (details != "" ? ", " : "");
				// Marketplace licenses show only 7-day concurrency statistics. Concurrent licenses
				// show recent users against the limit plus those statistics, and violation days
				// only when the stage is above 0. Other licenses show the licensed user count.
				if (license.isAwsMarketplace()) {
					details += "7-day concurrent user min/max/avg is " + usageDetails.concurrencyStatus.getActiveUsers7DayMin() + "/" +
							usageDetails.concurrencyStatus.getActiveUsers7DayMax() + "/" + Math.round (usageDetails.concurrencyStatus.getActiveUsers7DayAverage());
				} else {
					if (license.isConcurrent()) {
						details += usageDetails.concurrencyStatus.getActiveUsersRecent() + "/" + (users > 0 ? users : "unlimited") + " concurrent users, " +
								"7-day min/max/avg is " + usageDetails.concurrencyStatus.getActiveUsers7DayMin() + "/" + usageDetails.concurrencyStatus.getActiveUsers7DayMax() +
								"/" + Math.round (usageDetails.concurrencyStatus.getActiveUsers7DayAverage());

						if (usageDetails.concurrencyStatus.getViolationStage() > 0) {
							details += ", " + usageDetails.concurrencyStatus.getViolationDays() + " of the last " + usageDetails.concurrencyStatus.getTotalDays() + " day(s) have been in violation";
						}
					} else {
						details += usageDetails.usersUsed + "/" + (users > 0 ? users : "unlimited") + " users";
					}
				}
		}
		if (p == Product.PROFILE_UNITY) {
			details += (details != "" ? ", " : "");
			details += (users > 0 ? users : "unlimited") + " users";
		}
		// The collector count is shown only when a station limit is set.
		if (stations > 0 && p == Product.STRATUSPHERE_UX) {
			details += (details != "" ? ", " : "");
			details += usageDetails.stationsUsed + "/" + stations + " collectors";
		}
		// When all three limits sum to zero, everything built above is replaced by a contact
		// message.
		if (machines + users + stations == 0) details = "Contact sales@vendor.example";
		return details;
	}

	/**
	 * A null date gives "Forever", and so does any date 1825 or more days ahead. Other dates, past
	 * ones included, use the locale's medium date format. This measures from a fresh Date, not the
	 * panel's nowMs.
	 */
	String getExpiry(Date date) {
		String expiry = "Forever";
		if (date != null) {

			Date now = new Date();
			long days = (date.getTime() - now.getTime()) / ((1000 * 60 * 60 * 24));

			//if the license expires less than 5 years from now, treat it as a normal license
			if (days < (5 * 365)) {
				expiry = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
			}
		}
		return expiry;
	}

	/**
	 * Usage snapshot written by the cache loader and read by getDetails. It is shared by every
	 * caller until the cache entry expires.
	 */
	private static class LicenseUsageDetails {
		private int machinesUsed = 0;
		private int serversUsed = 0;
		private int stationsUsed = 1;
		private int usersUsed = 0;
		private LicenseConcurrencyStatus concurrencyStatus;
	}
}
