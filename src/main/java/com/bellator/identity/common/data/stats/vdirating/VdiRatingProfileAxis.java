package com.bellator.identity.common.data.stats.vdirating;

/**
 * The two axes a VDI rating is plotted on. Every calculation component of a profile contributes
 * to one axis, and the weights of the enabled components of an axis add up to 1.
 */
public enum VdiRatingProfileAxis {
	/**
	 * Serialized enums are stored by name, so renaming X or Y stops old data from being read.
	 */
	X,
	Y
}
