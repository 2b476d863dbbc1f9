package com.bellator.identity.common.reporting;

import java.io.Serializable;

/**
 * A member of a {@link ReportParameterGroup}: either a single {@link ReportParameter} or a nested
 * group.
 */
public interface Groupable extends Serializable {
}
