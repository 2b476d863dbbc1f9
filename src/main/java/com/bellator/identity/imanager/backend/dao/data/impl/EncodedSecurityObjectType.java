/*
 * Maps one VARCHAR column to an X.509 certificate, a private key or a PKCS#10 request, chosen by
 * the mapping's "class" parameter. Writing goes nullSafeSet to disassemble, which Base64-encodes
 * the object's DER bytes. Reading goes nullSafeGet to assemble, which decodes them by the
 * configured class. setParameterValues must therefore run before any read. The objects are treated
 * as immutable, so copying and merging hand back the same instance.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Base64;
import java.util.Objects;
import java.util.Properties;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type of the portal's activation objects: an X.509 certificate, an RSA private key or a
 * PKCS#10 certification request (parameter "class"), stored as the Base64 text of its DER encoding
 * (PKCS#8 for the key).
 */
public class EncodedSecurityObjectType implements UserType, ParameterizedType {

	/**
	 * Set only by setParameterValues; assemble and returnedClass depend on it.
	 */
	private Class<?> type;

	public void setParameterValues(Properties parameters) {
		try {
			type = Class.forName(parameters.getProperty("class"));
		} catch (ClassNotFoundException e) {
			throw new MappingException("Unknown class of an encoded security object", e);
		}
	}

	public int[] sqlTypes() {
		return new int[] { Types.VARCHAR };
	}

	public Class<?> returnedClass() {
		return type;
	}

	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws SQLException {
		// Only the first column name is read, and a NULL column comes back as null through
		// assemble.
		return assemble(rs.getString(names[0]), owner);
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws SQLException {
		st.setString(index, (String) disassemble(value));
	}

	public Serializable disassemble(Object value) {
		try {
			if (value == null) {
				return null;
			}
			// The encoding is chosen by the value's runtime type, not by the configured class. Any
			// value that is neither a Certificate nor a Key is cast to PKCS10CertificationRequest.
			byte[] der = value instanceof Certificate ? ((Certificate) value).getEncoded()
					: value instanceof Key ? ((Key) value).getEncoded() : ((PKCS10CertificationRequest) value).getEncoded();
			return Base64.getEncoder().encodeToString(der);
		} catch (GeneralSecurityException e) {
			throw new HibernateException("Cannot encode " + value.getClass().getSimpleName(), e);
		}
	}

	public Object assemble(Serializable cached, Object owner) {
		if (cached == null) {
			return null;
		}
		// Base64 decoding sits outside the try, so a malformed stored string raises
		// IllegalArgumentException rather than HibernateException.
		byte[] der = Base64.getDecoder().decode((String) cached);
		try {
			// isAssignableFrom also accepts a configured subtype such as X509Certificate.
			if (Certificate.class.isAssignableFrom(type)) {
				return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
			}
			// Only the exact PrivateKey class selects RSA PKCS#8 decoding; any other class that is
			// not a Certificate falls through to the PKCS#10 request.
			if (type == PrivateKey.class) {
				return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
			}
			return new PKCS10CertificationRequest(der);
		} catch (GeneralSecurityException e) {
			throw new HibernateException("Cannot decode the stored " + type.getSimpleName(), e);
		}
	}

	public boolean equals(Object x, Object y) {
		return Objects.equals(x, y);
	}

	public int hashCode(Object x) {
		return Objects.hashCode(x);
	}

	/** The objects are not changed in place: a new one is set instead. */
	public Object deepCopy(Object value) {
		return value;
	}

	public boolean isMutable() {
		return false;
	}

	public Object replace(Object original, Object target, Object owner) {
		return original;
	}
}
