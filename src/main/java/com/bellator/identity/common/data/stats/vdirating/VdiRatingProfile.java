package com.bellator.identity.common.data.stats.vdirating;

import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.DataObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A named set of calculation components that rate machines for virtual desktops (e.g. the VDI fit
 * profile of an assessment or the user experience profile), with free form additional
 * information such as "baselineDays:30".
 */
public class VdiRatingProfile extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String name;

	private String additionalInformation;

	/**
	 * Starts empty rather than null so a new profile can be iterated and added to at once.
	 * setCalculationComponents and copying may still leave it null.
	 */
	private Collection<VdiRatingProfileCalculationComponent> calculationComponents =
			new ArrayList<VdiRatingProfileCalculationComponent>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	public Collection<VdiRatingProfileCalculationComponent> getCalculationComponents() {
		return calculationComponents;
	}

	public void setCalculationComponents(Collection<VdiRatingProfileCalculationComponent> calculationComponents) {
		this.calculationComponents = calculationComponents;
	}

	/**
	 * @param calculatorClass a calculator class
	 * @return the first component computed by the calculator, or null when there is none
	 */
	public VdiRatingProfileCalculationComponent getProfileComponentByClass(Class<? extends VdiRatingProfileCalculator> calculatorClass) {
		// A null axis matches components on either axis.
		return getProfileComponentByClass(calculatorClass, null);
	}

	/**
	 * @param calculatorClass a calculator class
	 * @param axis the axis, or null for any axis
	 * @return the first component computed by the calculator on the axis, or null when there is
	 *         none
	 */
	public VdiRatingProfileCalculationComponent getProfileComponentByClass(Class<? extends VdiRatingProfileCalculator> calculatorClass,
			VdiRatingProfileAxis axis) {
		if (calculationComponents != null) {
			for (VdiRatingProfileCalculationComponent component : calculationComponents) {
				// Classes are compared by identity, so a subclass of calculatorClass does not
				// match. Iteration order decides which of several matches is returned.
				if (component.getCalculatorClass() == calculatorClass && (axis == null || component.getAxis() == axis)) {
					return component;
				}
			}
		}
		return null;
	}

	/**
	 * Copies name, additional information and copies of the components of obj.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// Nothing is copied when obj is this profile or not a VdiRatingProfile; only the
		// superclass step runs.
		if (obj instanceof VdiRatingProfile && obj != this) {
			VdiRatingProfile other = (VdiRatingProfile) obj;
			setName(other.getName());
			setAdditionalInformation(other.getAdditionalInformation());
			// Takes copies so later edits to thresholds or weights here leave obj's components
			// unchanged.
			setCalculationComponents(copyComponents(other.getCalculationComponents()));
		}
	}

	/**
	 * A copy with copies of the components, so thresholds and weights of the copy can change
	 * without changing this profile.
	 */
	@Override
	public VdiRatingProfile clone() {
		try {
			VdiRatingProfile copy = (VdiRatingProfile) super.clone();
			// Replaced after super.clone() so the copy never shares the component collection or
			// its components with this profile.
			copy.calculationComponents = copyComponents(calculationComponents);
			return copy;
		} catch (CloneNotSupportedException e) {
			// Rethrown unchecked so callers of clone() need not handle a checked exception.
			throw new IllegalStateException(e);
		}
	}

	private static Collection<VdiRatingProfileCalculationComponent> copyComponents(
			Collection<VdiRatingProfileCalculationComponent> components) {
		// A null list stays null rather than becoming empty.
		if (components == null) {
			return null;
		}
		Collection<VdiRatingProfileCalculationComponent> copies =
				new ArrayList<VdiRatingProfileCalculationComponent>(components.size());
		for (VdiRatingProfileCalculationComponent component : components) {
			// Each component is cloned, and the new list keeps the original order.
			copies.add(component.clone());
		}
		return copies;
	}

	@Override
	public String toString() {
		return "VdiRatingProfile[id=" + getId() + ", name=" + name + "]";
	}
}
