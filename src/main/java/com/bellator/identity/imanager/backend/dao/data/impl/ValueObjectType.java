package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.ApplicationAttribute;
import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.data.PortRange;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type of the value objects the data classes hold that Hibernate has no type for
 * (parameter "class"): an IP address (java.net.InetAddress) or a URI, stored as its text; or an
 * application's attribute, stored as three columns: its kind (PORTS for a PortRange, ICMP for an
 * IcmpTypeCode), then the low and high port or the ICMP type and code.
 */
public class ValueObjectType implements UserType, ParameterizedType {

	private static final String PORTS = "PORTS";

	private static final String ICMP = "ICMP";

	private Class<?> type;

	/**
	 * The "class" parameter must name a loadable class. That one class then decides the column
	 * count and the conversion for every value of this mapping.
	 */
	public void setParameterValues(Properties parameters) {
		try {
			type = Class.forName(parameters.getProperty("class"));
		} catch (ClassNotFoundException e) {
			throw new MappingException("Unknown class of a value object", e);
		}
	}

	private boolean isAttribute() {
		return type == ApplicationAttribute.class;
	}

	public int[] sqlTypes() {
		// Attributes take three columns (kind, low, high); every other value takes one text
		// column. nullSafeGet and nullSafeSet rely on this order.
		return isAttribute() ? new int[] { Types.VARCHAR, Types.INTEGER, Types.INTEGER } : new int[] { Types.VARCHAR };
	}

	public Class<?> returnedClass() {
		return type;
	}

	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws SQLException {
		String text = rs.getString(names[0]);
		// A null first column means a null value, even for an attribute whose number columns hold
		// data.
		if (text == null) {
			return null;
		}
		if (type == URI.class) {
			return URI.create(text);
		}
		// Every class other than URI and ApplicationAttribute is read as an IP address. A literal
		// address is parsed without a name lookup.
		if (!isAttribute()) {
			try {
				return InetAddress.getByName(text);
			} catch (UnknownHostException e) {
				throw new HibernateException("Not an IP address: " + text, e);
			}
		}
		// getInt yields 0 for an SQL NULL.
		int low = rs.getInt(names[1]);
		int high = rs.getInt(names[2]);
		// Any kind text other than PORTS is read as an ICMP type and code.
		if (PORTS.equals(text)) {
			PortRange ports = new PortRange();
			ports.setMin(low);
			ports.setMax(high);
			return ports;
		}
		IcmpTypeCode icmp = new IcmpTypeCode();
		// The cast to short keeps only the low 16 bits of the stored number.
		icmp.setType((short) low);
		icmp.setCode((short) high);
		return icmp;
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws SQLException {
		if (!isAttribute()) {
			// Addresses are stored as numeric text, without a host name, so getByName reads them
			// back as the same address.
			st.setString(index, value == null ? null
					: value instanceof InetAddress ? ((InetAddress) value).getHostAddress() : value.toString());
			return;
		}
		if (value == null) {
			st.setNull(index, Types.VARCHAR);
			st.setNull(index + 1, Types.INTEGER);
			st.setNull(index + 2, Types.INTEGER);
		} else if (value instanceof PortRange) {
			st.setString(index, PORTS);
			st.setInt(index + 1, ((PortRange) value).getMin());
			st.setInt(index + 2, ((PortRange) value).getMax());
		} else {
			st.setString(index, ICMP);
			st.setInt(index + 1, ((IcmpTypeCode) value).getType());
			st.setInt(index + 2, ((IcmpTypeCode) value).getCode());
		}
	}

	public boolean equals(Object x, Object y) {
		return Objects.equals(x, y);
	}

	public int hashCode(Object x) {
		return Objects.hashCode(x);
	}

	/** Addresses and URIs do not change; attributes are changed in place, so they are copied. */
	public Object deepCopy(Object value) {
		try {
			return value instanceof ApplicationAttribute ? ((ApplicationAttribute) value).clone() : value;
		} catch (CloneNotSupportedException e) {
			throw new HibernateException(e);
		}
	}

	/**
	 * Only attributes are mutable, which matches deepCopy, since that copies only attributes.
	 */
	public boolean isMutable() {
		return isAttribute();
	}

	public Serializable disassemble(Object value) {
		// The cached form must be Serializable, or the cast throws ClassCastException.
		return (Serializable) deepCopy(value);
	}

	public Object assemble(Serializable cached, Object owner) {
		return deepCopy(cached);
	}

	public Object replace(Object original, Object target, Object owner) {
		return deepCopy(original);
	}
}
