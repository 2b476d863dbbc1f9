/*
 * Converts between comma-separated text and a list of IpRange objects. Parsing trims each entry,
 * skips empty ones and sorts each remaining entry into a dash range, a CIDR block or a single
 * address, dropping duplicates. Any invalid entry fails the whole conversion with a
 * ConversionException. Rendering joins the ranges with ", " and shows each range through its
 * source object.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.net.CidrBlock;
import com.bellator.common.net.IPValidation;
import com.bellator.common.net.IpRange;
import com.bellator.common.util.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wicket.util.convert.ConversionException;
import wicket.util.convert.IConverter;
import wicket.util.convert.LocalizableAdapter;

/**
 * Handles conversion from a list in string form to a list of IpRange objects and back.
 * 
 */
public class IPListConverter extends LocalizableAdapter implements IConverter {
	public static IPListConverter INSTANCE = new IPListConverter();

	private final static transient LoggingObject log = LoggingObject.createLog(IPListConverter.class);
	private static final String IP_ADDRESS_SPLIT_REGEX = ",";
  private static final String IP_SEPARATOR = ", ";

	/**
	 * Returns the value unchanged when it is already an instance of the target class, and
	 * otherwise parses its text.
	 */
	public Object convert(Object value, Class c) {
		if (value == null) {
			return null;
		} else if (c.equals(String.class)) {
			return toString(value);
		} else if (c.isInstance(value)) {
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
		try {
			String ips[] = value.split(IP_ADDRESS_SPLIT_REGEX);
			List ipList = new ArrayList(ips.length);

			for (int i = 0; i < ips.length; i++) {
				IpRange ipRange = null;
				String ipValue = StringUtil.trimHead(ips[i].trim());
				ipValue = StringUtil.trimTail(ipValue);
				// An entry that is empty after trimming is skipped rather than rejected.
				if (ipValue.length() > 0) {
					try {
						// check for range, CIDR, or individual
						if (Character.isDigit(ipValue.charAt(0))) {
							if (ipValue.indexOf('-') > 0) {
								String minMaxIp[] = ipValue.split("-");
								if ((minMaxIp.length != 2) || (!IPValidation.isValidIp(minMaxIp[0]) || (!IPValidation.isValidIp(minMaxIp[1])))){
									throw new IllegalArgumentException("Invalid IP range");
								}
								ipRange = new IpRange(InetAddress.getByName(StringUtil.trimHead(minMaxIp[0].trim())),
										InetAddress.getByName(StringUtil.trimHead(minMaxIp[1].trim())));
							} else if (ipValue.indexOf('/') > 0) {
								// An IllegalArgumentException from the CidrBlock constructor is
								// caught by the outer handler.
								ipRange = new IpRange(new CidrBlock(ipValue));
							} else {
								if (!IPValidation.isValidIp(ipValue)) {
									throw new IllegalArgumentException("invalid ip");
								}
								ipRange = new IpRange(InetAddress.getByName(ipValue));
							}
						} else {
							throw new IllegalArgumentException("invalid range");
						}
					
						// add to IP list only if not already in list
						if (!ipList.contains(ipRange)) {
							ipList.add(ipRange);
						}
					} catch (UnknownHostException e) {
						// An address lookup failure becomes a ConversionException that names only
						// this entry.
						log.warn("Unknown host: " + ipValue);
						throw new ConversionException("'" + ipValue + "' unknown host");
					}
				}
			}

			return ipList;
		} catch (IllegalArgumentException e) {
			// Every IllegalArgumentException collapses into one message that quotes the whole
			// input.
			throw new ConversionException("'" + value + "' is not a valid list of IP addresses");
		}
	}

	private String toString(Object value) {
		log.debug("to string " + value);
		if (value == null) {
			return null;
		} else if (value instanceof String) {
			return value.toString();
		}

		StringBuffer ipListStr = new StringBuffer();

		// The value must be an Iterable of IpRange. A null element adds no text but still gets a
		// separator, so [a, null, b] renders as "a, , b".
		for (Iterator ipIt = ((Iterable) value).iterator(); ipIt.hasNext();) {
			if (ipListStr.length() > 0) {
				ipListStr.append(IP_SEPARATOR);
			}
			IpRange ipRange = (IpRange)ipIt.next();
			if (ipRange != null) {  
				// The source object sets the format: a single address gives its host address, an
				// address pair gives "first-last", and a CidrBlock gives its toString. Any other
				// source adds nothing.
				Object sourceObject = ipRange.getSourceObject();
				if (sourceObject instanceof InetAddress) {
					ipListStr.append(((InetAddress)sourceObject).getHostAddress());
				} else if (sourceObject instanceof InetAddress[]) {
					ipListStr.append(((InetAddress[]) sourceObject)[0].getHostAddress());
					ipListStr.append("-");
					ipListStr.append(((InetAddress[]) sourceObject)[1].getHostAddress());
				} else if (sourceObject instanceof CidrBlock) {
					ipListStr.append(sourceObject);
				}
			}
		}
		return ipListStr.toString();
	}
}
