package com.bellator.identity.common.data;

/**
 * Whether a machine can be upgraded to Windows 11, as its agent assessed it.
 */
public enum Windows11Compatibility {
}
