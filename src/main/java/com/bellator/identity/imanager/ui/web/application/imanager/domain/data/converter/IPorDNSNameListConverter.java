/*
 * Converts between comma-separated text and a list of host name or IP address strings, checked
 * with Guava's InternetDomainName and InetAddresses. Entries are kept as trimmed strings,
 * duplicates are kept, and one invalid or empty entry rejects the whole input. Rendering joins
 * String and InetAddress elements with ", ".
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.google.common.net.InetAddresses;
import com.google.common.net.InternetDomainName;
import com.bellator.common.logging.LoggingObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import wicket.util.convert.ConversionException;
import wicket.util.convert.IConverter;
import wicket.util.convert.LocalizableAdapter;

/**
 * Handles conversion from a list in string form to a list of strings.
 * Each element must be an IP address or a valid hostname.
 */
public class IPorDNSNameListConverter extends LocalizableAdapter implements IConverter {
	public static IPorDNSNameListConverter INSTANCE = new IPorDNSNameListConverter();

	private final static transient LoggingObject log = LoggingObject.createLog(IPorDNSNameListConverter.class);
	private static final String IP_ADDRESS_SPLIT_REGEX = ",";
  private static final String IP_SEPARATOR = ", ";

	public Object convert(Object value, Class c) {
		if (value == null) {
			return null;
		} else if (c.equals(String.class)) {
			return toString(value);
		} else if (c.isInstance(value)) {
			// Returns the value unchanged when it is already an instance of the target class.
			return value;
		} else {
			return toObject(value.toString());
		}
	}

	private Object toObject(String value) {
		log.debug("toObject: " + value);
		if (value == null) {
			return null;
		}
		String ips[] = value.split(IP_ADDRESS_SPLIT_REGEX);
		List ipList = new ArrayList(ips.length);

		for (int i = 0; i < ips.length; i++) {
			String ipValue = StringUtils.trim(ips[i]);
			// check for hostname or IP address; empty entries are rejected
			if (ipValue.length() > 0 && (InternetDomainName.isValid(ipValue) || InetAddresses.isInetAddress(ipValue))) {
				ipList.add(ipValue);
			} else {
				throw new ConversionException("'" + ipValue + "' is not a valid IP address/hostname");
			}
		}

		return ipList;
	}

	private String toString(Object value) {
		log.debug("to string " + value);
		if (value == null) {
			return null;
		} else if (value instanceof String) {
			return value.toString();
		}

		StringBuffer ipListStr = new StringBuffer();

		for (Iterator ipIt = ((Iterable) value).iterator(); ipIt.hasNext();) {
			if (ipListStr.length() > 0) {
				ipListStr.append(IP_SEPARATOR);
			}
			Object ipOrName = ipIt.next();
			if (ipOrName instanceof String) {
				ipListStr.append(ipOrName);
			} else {
				// Elements that are not strings must be InetAddress objects; any other type throws
				// ClassCastException.
				InetAddress ip = (InetAddress)ipOrName;
				ipListStr.append(ip.getHostAddress());
			}
		}
		return ipListStr.toString();
	}
}
