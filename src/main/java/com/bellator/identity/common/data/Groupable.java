package com.bellator.identity.common.data;

/**
 * Marker for the things a query can be grouped or scoped by: user and machine groups (a list
 * query scoped to the members of one of them) and the parameters and parameter groups of a
 * report.
 */
public interface Groupable {
}
