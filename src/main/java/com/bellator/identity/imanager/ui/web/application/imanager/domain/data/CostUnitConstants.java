/*
 * Builds the cost units, US dollars and euros, with localized names and keyed by their codes, the
 * first time any lookup is made.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CostUnitConstants {

	/**
	 * Uses a TreeMap, so getAll lists units sorted by code rather than in insertion order.
	 */
	private TreeMap<String, CostUnit> costUnits = null;

	private LocalizerProvider localizerProvider = null;

	public CostUnitConstants(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * Returns null for a code with no entry. A null code throws, since a TreeMap with natural
	 * ordering rejects null keys.
	 */
	public CostUnit getByCode(String name) {
		if (this.costUnits == null) {
			this.createCostUnits();
		}
		return this.costUnits.get(name);
	}

	public List<CostUnit> getAll() {
		if (this.costUnits == null) {
			this.createCostUnits();
		}
		// Copies the values into a new list, so callers can change it without touching the map.
		return new ArrayList<CostUnit>(this.costUnits.values());
	}
	
	public CostUnit getDefaultCostUnit() {
		if (this.costUnits == null) {
			this.createCostUnits();
		}
		return this.costUnits.get("USD");
	}

	private void createCostUnits() {
		this.costUnits = new TreeMap<String, CostUnit>();
		this.costUnits
				.put(CostUnit.USD_CODE, new CostUnit(
						CostUnit.USD_CODE, this.localizerProvider
								.getLocalizer().getString(
										"applicationDomain.siteDomainRoot.constants.genericUI.dollars", null)));
		this.costUnits
				.put(CostUnit.EUR_CODE, new CostUnit(
						CostUnit.EUR_CODE, this.localizerProvider
								.getLocalizer().getString(
										"applicationDomain.siteDomainRoot.constants.genericUI.euros", null)));
	}
}
