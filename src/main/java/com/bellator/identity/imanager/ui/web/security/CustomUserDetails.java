/*
 * Adapts an application user, built through the DefaultUser constructor, to the Acegi UserDetails
 * contract, with a fixed authority array and session extras such as timezone and product string.
 * No password is held: getPassword returns the override given at construction, or asks the
 * PasswordDao for the user's current USER password. The expiry, lock and credential checks all
 * follow isActive, and isEnabled always returns true.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.PasswordDao;

import java.util.List;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.userdetails.UserDetails;

public class CustomUserDetails extends DefaultUser implements UserDetails {
	
	private GrantedAuthority[] authorities;
	private List<String> otherAdminUsernames;
	
	private String timezone;
	
	private String productString;
	
	/**
	 * Starts false and changes only through its setter.
	 */
	private boolean justAuthenticated = false;
	
	private PasswordDao passwordDao;

	private String passwordOverride;

	/**
	 * The authorities array is kept as given, and getAuthorities returns that same array. A null
	 * passwordOverride makes every getPassword call go to passwordDao.
	 */
	public CustomUserDetails(User user, GrantedAuthority[] authorities, PasswordDao passwordDao, String passwordOverride) { 
		super(user);
		
		this.authorities = authorities;

		this.passwordDao = passwordDao;
		
		this.passwordOverride = passwordOverride;
	}
	
	@Override
	public GrantedAuthority[] getAuthorities() {
		return this.authorities;
	}

	@Override
	public String getPassword() {
		// A non-null override wins over any stored password. Otherwise the DAO is queried on each
		// call, so a password changed during a session is seen on the next call. Returns null when
		// the user has no current USER password.
		String pass = null;
		if (passwordOverride != null) {
			pass = passwordOverride;
		}
		else {
			Password userPass = passwordDao.getCurrentPassword(PasswordType.USER, getId());
			pass = userPass != null ? userPass.getPassword() : null;
		}
		return pass;
	}

	@Override
	public String getUsername() {
		return getName();
	}
	
	@Override
	public boolean isAccountNonExpired() {
		return isActive();
	}

	@Override
	public boolean isAccountNonLocked() {
		return isActive();
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return isActive();
	}

	/**
	 * Because this is always true, an inactive user is rejected only through the three
	 * isActive-based checks above.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	public List<String> getOtherAdminUsernames() {
		return otherAdminUsernames;
	}

	public void setOtherAdminUsernames(List<String> otherAdminUsernames) {
		this.otherAdminUsernames = otherAdminUsernames;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getProductString() {
		return productString;
	}

	public void setProductString(String productString) {
		this.productString = productString;
	}

	public boolean isJustAuthenticated() {
		return justAuthenticated;
	}

	public void setJustAuthenticated(boolean justAuthenticated) {
		this.justAuthenticated = justAuthenticated;
	}

}
