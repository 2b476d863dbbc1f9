package com.bellator.identity.common.data;

/**
 * Marker for data objects that group other objects (user groups, node groups), so a query can be
 * scoped to the members of one of them.
 */
public interface Groupable {
}
