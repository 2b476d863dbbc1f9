package com.bellator.identity.common.data;

/**
 * A named group of applications.
 */
public interface ApplicationGroup extends AuditableDataObject {
}
