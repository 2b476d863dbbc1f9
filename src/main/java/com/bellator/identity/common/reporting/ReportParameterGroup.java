package com.bellator.identity.common.reporting;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A group of report parameters and nested groups, combined with AND or OR. A new group is an
 * empty AND group.
 */
public class ReportParameterGroup implements Groupable {

	private static final long serialVersionUID = 1L;

	private ReportParameterGroupingOperator groupingOperator = ReportParameterGroupingOperator.AND;

	/**
	 * Starts empty and modifiable. setParameters stores the given collection itself, so a
	 * fixed-size or null collection set there is what getParameters returns.
	 */
	private Collection<Groupable> parameters = new ArrayList<Groupable>();

	public ReportParameterGroupingOperator getGroupingOperator() {
		return groupingOperator;
	}

	public void setGroupingOperator(ReportParameterGroupingOperator groupingOperator) {
		this.groupingOperator = groupingOperator;
	}

	/**
	 * @return the members of the group; the collection is live, so members may be added and
	 *         removed through it
	 */
	public Collection<Groupable> getParameters() {
		return parameters;
	}

	public void setParameters(Collection<Groupable> parameters) {
		this.parameters = parameters;
	}

	@Override
	public String toString() {
		// Prints e.g. "OR [a, b]"; nested groups print the same way inside the brackets.
		return groupingOperator + " " + parameters;
	}
}
