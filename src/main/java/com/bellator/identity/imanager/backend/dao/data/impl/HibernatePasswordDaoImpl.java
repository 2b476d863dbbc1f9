package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.imanager.backend.dao.data.PasswordDao;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.hibernate.criterion.Order;
import org.springframework.dao.DataAccessException;
import org.springframework.security.crypto.bcrypt.BCrypt;

/**
 * Passwords (tnt_config.password). Each new password of an owner is a new row, so the rows of an
 * owner are its password history; the newest is the current one.
 */
public class HibernatePasswordDaoImpl extends AbstractHibernateDataObjectDao<Password> implements PasswordDao {

	/**
	 * Matches a value that is already a BCrypt hash: "$2", an optional a, b or y, "$", two cost
	 * digits, "$", then 53 characters of salt and hash. A cost of 10 gives a 60-character value: 7
	 * + 53.
	 */
	private static final Pattern BCRYPT_HASH = Pattern.compile("\\$2[aby]?\\$\\d\\d\\$[./0-9A-Za-z]{53}");

	public HibernatePasswordDaoImpl() {
		super(Password.class);
	}

	/**
	 * A clear text password (as the password forms give it) is stored as its BCrypt hash, which
	 * {@link Password#checkPassword(String, String)} checks.
	 */
	public Password save(Password password) throws DataAccessException {
		// A value already in hash form is kept as it is, so saving a loaded password again does
		// not hash its hash. A null password is saved unchanged.
		if (password.getPassword() != null && !BCRYPT_HASH.matcher(password.getPassword()).matches()) {
			password.setPassword(BCrypt.hashpw(password.getPassword(), BCrypt.gensalt()));
		}
		return super.save(password);
	}

	public Password getCurrentPassword(PasswordType type, int associatedObjectId) throws DataAccessException {
		Map<String, Object> owner = new HashMap<String, Object>();
		owner.put("type", type);
		owner.put("associatedObjectId", associatedObjectId);
		// Each new password is a new row, so the highest id of the owner's type and object is its
		// current password.
		return first(where(false, false, owner, null, false).addOrder(Order.desc("id")));
	}
}
