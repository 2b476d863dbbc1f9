package com.bellator.identity.common.reporting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.Date;

/**
 * The data type of a {@link ReportField}, with the Java class its values have in report parameters
 * and report results.
 */
public enum ReportFieldDataType {
	/**
	 * Each constant names the class its values must have. For example, an Integer given for LONG
	 * does not match.
	 */
	STRING(String.class),
	INTEGER(Integer.class),
	LONG(Long.class),
	DOUBLE(Double.class),
	/** A single precision number, e.g. a size the charts read as Float */
	FLOAT(Float.class),
	/** An exact number, e.g. a byte count */
	DECIMAL(BigDecimal.class),
	BOOLEAN(Boolean.class),
	DATE(Date.class),
	/** An IP address */
	INET(InetAddress.class),
	/** A tuple of integers, e.g. protocol id and port */
	INTARRAY(Integer[].class);

	/**
	 * Bounded by Serializable so values fit the Serializable value of ReportParameter. Integer[]
	 * qualifies because arrays are serializable.
	 */
	private final Class<? extends Serializable> nativeType;

	private ReportFieldDataType(Class<? extends Serializable> nativeType) {
		this.nativeType = nativeType;
	}

	/**
	 * @return the class of the values of this type
	 */
	public Class<? extends Serializable> getNativeType() {
		return nativeType;
	}
}
