package com.bellator.identity.imanager.backend.util;

/**
 * Reporting helper handed to the DAOs that read or export audit and rollup data. It carries no
 * state and offers no operation yet; it is kept as a bean so those DAOs share one instance.
 */
public class ReportUtil {
}
