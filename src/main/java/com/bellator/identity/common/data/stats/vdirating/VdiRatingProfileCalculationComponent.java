package com.bellator.identity.common.data.stats.vdirating;

import java.io.Serializable;

/**
 * One metric of a VDI rating profile: the calculator computing the metric from a summary report,
 * the axis it counts on, its weight on that axis and the thresholds that make a value fair or
 * poor. A weight of 0 disables the component.
 */
public class VdiRatingProfileCalculationComponent implements Serializable, Cloneable {

	/**
	 * Kept at 1 so added or removed fields stay readable by older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A Class rather than an instance. Calculators hold per report samples and are not
	 * Serializable, while a Class is.
	 */
	private Class<? extends VdiRatingProfileCalculator> calculatorClass;

	private VdiRatingProfileAxis axis;

	/** Null for a component rated against its thresholds */
	private VdiRatingProfileCalculatorComparison comparison;

	/**
	 * Thresholds are rounded to the calculator's getMinimumIncrement() step.
	 */
	private double fairThreshold;

	private double poorThreshold;

	/** Share of the axis, 0 to 1 */
	private float weight;

	/** Free form data for ADDITIONAL_INFO components, e.g. comma separated application ids */
	private String additionalInformation;

	/**
	 * @return the calculator class (a subclass of {@link VdiRatingProfileCalculator})
	 */
	public Class getCalculatorClass() {
		// Raw Class type, so callers need a cast to use it as a calculator class. Comparison with
		// == still works.
		return calculatorClass;
	}

	public void setCalculatorClass(Class<? extends VdiRatingProfileCalculator> calculatorClass) {
		this.calculatorClass = calculatorClass;
	}

	public VdiRatingProfileAxis getAxis() {
		return axis;
	}

	public void setAxis(VdiRatingProfileAxis axis) {
		this.axis = axis;
	}

	public VdiRatingProfileCalculatorComparison getComparison() {
		return comparison;
	}

	public void setComparison(VdiRatingProfileCalculatorComparison comparison) {
		this.comparison = comparison;
	}

	public double getFairThreshold() {
		return fairThreshold;
	}

	public void setFairThreshold(double fairThreshold) {
		this.fairThreshold = fairThreshold;
	}

	public double getPoorThreshold() {
		return poorThreshold;
	}

	public void setPoorThreshold(double poorThreshold) {
		this.poorThreshold = poorThreshold;
	}

	public Float getWeight() {
		return weight;
	}

	/**
	 * A primitive float, so a component never lacks a weight and getWeight never returns null.
	 */
	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	@Override
	public VdiRatingProfileCalculationComponent clone() {
		try {
			// A shallow copy is enough: every field is a primitive, a String, an enum or a Class.
			return (VdiRatingProfileCalculationComponent) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		// Prints null when no calculator class is set.
		return (calculatorClass != null ? calculatorClass.getSimpleName() : null) + "[axis=" + axis + ", comparison="
				+ comparison + ", fair=" + fairThreshold + ", poor=" + poorThreshold + ", weight=" + weight + "]";
	}
}
