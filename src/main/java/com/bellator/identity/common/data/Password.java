package com.bellator.identity.common.data;

import java.util.Date;

import org.springframework.security.crypto.bcrypt.BCrypt;

/**
 * A stored password of an object (for example a user, see {@link PasswordType}). A stored
 * password is held as a BCrypt hash; a clear text password is checked against it with
 * {@link #checkPassword(String, String)}.
 */
public class Password extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private PasswordType type = null;

	/**
	 * This is 0 until set.
	 */
	private int associatedObjectId = 0;

	private String password = null;

	private Date expirationTime = null;

	public Password() {
		super();
	}

	/**
	 * @return the kind of object the password belongs to
	 */
	public PasswordType getType() {
		return type;
	}

	public void setType(PasswordType type) {
		this.type = type;
	}

	/**
	 * @return the id of the object (for example the user) the password belongs to
	 */
	public int getAssociatedObjectId() {
		return associatedObjectId;
	}

	public void setAssociatedObjectId(int associatedObjectId) {
		this.associatedObjectId = associatedObjectId;
	}

	/**
	 * @return the password: the clear text given to a new password, the hash of a stored one
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the time the password expires, null when it does not
	 */
	public Date getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(Date expirationTime) {
		this.expirationTime = expirationTime;
	}

	/**
	 * @return true when the clear text password matches the stored hash; false when either is
	 *         missing or the hash is not a valid one
	 */
	public static boolean checkPassword(String rawPassword, String encodedPassword) {
		// A null on either side is answered false here and is never passed to BCrypt.
		if (rawPassword == null || encodedPassword == null) {
			return false;
		}
		try {
			return BCrypt.checkpw(rawPassword, encodedPassword);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// The obj != this test skips copying onto itself. An obj of another type leaves these
		// fields as they were after the super call.
		if (obj instanceof Password && obj != this) {
			Password other = (Password) obj;
			this.type = other.getType();
			this.associatedObjectId = other.getAssociatedObjectId();
			this.password = other.getPassword();
			// The Date is shared with obj, not copied, because the getter returns the field
			// itself. Changing it later through either object affects both.
			this.expirationTime = other.getExpirationTime();
		}
	}

	/**
	 * Never shows the password.
	 */
	public String toString() {
		return "Password[id=" + getId() + ", type=" + type + ", associatedObjectId=" + associatedObjectId
				+ ", expirationTime=" + expirationTime + "]";
	}
}
