package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VdiRatingProfileChartDataPreProcessorUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Good, fair and poor chart labels that show the thresholds of one calculator in the named rating
 * profile, e.g. "Good (&lt;= 50 ms)". The profile is read through the cache of
 * {@link VdiRatingProfileChartDataPreProcessorUtil} on each call, so the labels follow changes to
 * the profile. Without a profile or a matching component the plain labels are returned.
 */
public class VdiRatingProfileChartLabelProvider implements ChartLabelProvider {

	private static final LoggingObject LOG = LoggingObject.createLog(VdiRatingProfileChartLabelProvider.class);

	private String profileName = null;
	private Class<? extends VdiRatingProfileCalculator> calculatorClass = null;
	private ObjectTranslator<Number, Number> thresholdTranslator = null;
	private String unit = null;

	/**
	 * @param profileName the rating profile to take the thresholds from
	 * @param calculatorClass the calculator whose component holds the thresholds
	 * @param thresholdTranslator converts a threshold to the unit shown, or null to show it as is
	 * @param unit the unit appended to each threshold, or null for none
	 */
	public VdiRatingProfileChartLabelProvider(String profileName,
			Class<? extends VdiRatingProfileCalculator> calculatorClass,
			ObjectTranslator<Number, Number> thresholdTranslator, String unit) {
		this.profileName = profileName;
		this.calculatorClass = calculatorClass;
		this.thresholdTranslator = thresholdTranslator;
		this.unit = unit;
	}

	@Override
	public String[] getChartLabels() {
		// This shared list is only read and copied here.
		List<String> labels = VdiRatingProfileChartDataPreProcessorUtil.GOOD_FAIR_POOR_LABEL_LIST;
		VdiRatingProfileCalculationComponent component = this.findComponent();
		if (component == null) {
			// Without a profile or a matching component, the chart gets the three plain labels.
			return labels.toArray(new String[labels.size()]);
		}
		// Fair is the upper bound for good and poor the upper bound for fair. Fair 50 and poor 100
		// with unit "ms" give "(<= 50 ms)", "(<= 100 ms)" and "(> 100 ms)".
		String fair = this.formatThreshold(component.getFairThreshold());
		String poor = this.formatThreshold(component.getPoorThreshold());
		return new String[] {
				labels.get(0) + " (<= " + fair + ")",
				labels.get(1) + " (<= " + poor + ")",
				labels.get(2) + " (> " + poor + ")" };
	}

	private VdiRatingProfileCalculationComponent findComponent() {
		try {
			VdiRatingProfile profile = VdiRatingProfileChartDataPreProcessorUtil.getVdiRatingProfile(this.profileName);
			if (profile != null) {
				for (VdiRatingProfileCalculationComponent component : profile.getCalculationComponents()) {
					// Classes are compared by identity, so a subclass does not match. The first
					// matching component wins.
					if (component.getCalculatorClass() == this.calculatorClass) {
						return component;
					}
				}
			}
		} catch (ServiceException e) {
			// A read failure is logged and handled like a missing profile, so labels still render.
			LOG.error("Could not read rating profile " + this.profileName, e);
		}
		return null;
	}

	private String formatThreshold(Number threshold) {
		Number value = (this.thresholdTranslator != null) ? this.thresholdTranslator.translateObject(threshold) : threshold;
		// Shows at most two decimals and drops trailing zeros: 1.0 gives "1" and 12.3456 gives
		// "12.35". The separator follows the default locale.
		String text = new DecimalFormat("0.##").format(value.doubleValue());
		return (this.unit != null) ? text + " " + this.unit : text;
	}
}
