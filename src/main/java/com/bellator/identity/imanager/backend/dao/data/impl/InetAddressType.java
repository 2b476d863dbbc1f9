package com.bellator.identity.imanager.backend.dao.data.impl;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type of an {@link InetAddress} kept in a PostgreSQL inet column: written as its
 * address text, which the server reads as inet, and read back from the text without a name lookup.
 */
public class InetAddressType implements UserType {

	public int[] sqlTypes() {
		// OTHER passes the address text untyped, so the server reads it as inet rather than as a
		// string parameter.
		return new int[] { Types.OTHER };
	}

	public Class<?> returnedClass() {
		return InetAddress.class;
	}

	public boolean equals(Object x, Object y) {
		return Objects.equals(x, y);
	}

	public int hashCode(Object x) {
		return Objects.hashCode(x);
	}

	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws SQLException {
		String text = rs.getString(names[0]);
		if (text == null) {
			return null;
		}
		try {
			// the server writes a host address with its prefix only when it is not a single host
			return InetAddress.getByName(text.indexOf('/') >= 0 ? text.substring(0, text.indexOf('/')) : text);
		} catch (UnknownHostException e) {
			throw new HibernateException("Not an address: " + text, e);
		}
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws SQLException {
		if (value == null) {
			st.setNull(index, Types.OTHER);
		} else {
			st.setObject(index, ((InetAddress) value).getHostAddress(), Types.OTHER);
		}
	}

	public Object deepCopy(Object value) {
		// InetAddress is immutable, so the value is shared rather than copied. This agrees with
		// isMutable returning false.
		return value;
	}

	public boolean isMutable() {
		return false;
	}

	public Serializable disassemble(Object value) {
		// InetAddress is Serializable, so the cached form is the value itself.
		return (Serializable) value;
	}

	public Object assemble(Serializable cached, Object owner) {
		return cached;
	}

	public Object replace(Object original, Object target, Object owner) {
		return original;
	}
}
