package com.bellator.identity.common.data;

/**
 * The key a machine's driver was registered with.
 */
public interface Key extends AuditableDataObject {
}
