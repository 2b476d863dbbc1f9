package com.bellator.identity.common.data;

/**
 * The products a license can grant. A product is licensed only when the license lists it (see
 * {@link License#getLicensedProducts()}).
 */
public enum LicensedProducts {

	/**
	 * name() and ordinal() follow these names and this order, so renaming or reordering changes
	 * both.
	 */
	STRATUSPHERE_ASSESSMENT,

	STRATUSPHERE_DIAGNOSTICS,

	STRATUSPHERE_FIT_SERVER,

	STRATUSPHERE_PREVIEW,

	PROFILE_UNITY,

	PROFILE_UNITY_PRO,

	DESIGNER,

	SUPPORT_CENTER;
}
