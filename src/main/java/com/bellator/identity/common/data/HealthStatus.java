package com.bellator.identity.common.data;

/**
 * Overall health of an appliance (gateway) as last reported.
 */
public enum HealthStatus {
}
