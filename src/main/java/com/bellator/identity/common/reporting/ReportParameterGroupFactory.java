package com.bellator.identity.common.reporting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Creates {@link ReportParameterGroup}s. The groups always get their own modifiable member list,
 * so members can be added to them later.
 */
public final class ReportParameterGroupFactory {

	private ReportParameterGroupFactory() {
	}

	public static ReportParameterGroup createReportParameterGroup(Collection<? extends Groupable> parameters,
			ReportParameterGroupingOperator groupingOperator) {
		ReportParameterGroup group = new ReportParameterGroup();
		group.setGroupingOperator(groupingOperator);
		// Copied into a new ArrayList because Arrays.asList gives a fixed-size list; the copy also
		// keeps later changes to the caller's collection out of the group. A null collection
		// throws NullPointerException.
		group.setParameters(new ArrayList<Groupable>(parameters));
		return group;
	}

	/**
	 * @return a group in which every one of the parameters must match
	 */
	public static ReportParameterGroup createSimpleAndReportParameterGroup(Groupable... parameters) {
		return createReportParameterGroup(Arrays.asList(parameters), ReportParameterGroupingOperator.AND);
	}

	/**
	 * @return a group in which at least one of the parameters must match
	 */
	public static ReportParameterGroup createSimpleOrReportParameterGroup(Groupable... parameters) {
		return createReportParameterGroup(Arrays.asList(parameters), ReportParameterGroupingOperator.OR);
	}

	/**
	 * @return an AND group holding just the parameter
	 */
	public static ReportParameterGroup createSingleReportParameterGroup(Groupable parameter) {
		// Same as an AND group of one; the operator matters only once more members are added.
		return createSimpleAndReportParameterGroup(parameter);
	}
}
