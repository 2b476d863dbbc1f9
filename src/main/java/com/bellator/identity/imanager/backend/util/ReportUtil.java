package com.bellator.identity.imanager.backend.util;

/**
 * Reporting helper bean held by the DAOs that copy and export audit data.
 */
public class ReportUtil {
}
