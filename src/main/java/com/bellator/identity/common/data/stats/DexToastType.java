package com.bellator.identity.common.data.stats;

/**
 * How the user answers a digital experience (DEX) survey notification.
 */
public enum DexToastType {
	/** Pick one of the notification's buttons */
	BUTTON,
	/** Pick one entry of a list */
	LIST,
	/** Type a free text answer */
	FREEFORM
}
