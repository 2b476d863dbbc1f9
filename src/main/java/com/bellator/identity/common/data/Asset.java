package com.bellator.identity.common.data;

/**
 * Something managed as an asset: a machine or a machine group.
 */
public interface Asset extends AuditableDataObject {
}
