/*
 * Supplies three directions, inbound, outbound and both, with localized names and the numeric
 * codes 0, 1 and 2. Each Direction is created on first request and then reused, and findDirection
 * maps a stored code back to its object.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.util.Arrays;
import java.util.List;

public class DirectionConstants {

	private Direction both = null;
	private Direction inBound = null;
	private Direction outBound = null;

	private LocalizerProvider localizerProvider = null;

	/**
	 * Code for both directions, shared by getBoth and findDirection so the two agree.
	 */
	private static final int BOTH_DIRECTION = 2;

	public DirectionConstants(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * Builds a new fixed-size list on each call, always in the order inbound, outbound, both.
	 */
	public List<Direction> getAll() {
		return Arrays.asList(this.getInbound(), this.getOutbound(),
				this.getBoth());
	}

	/**
	 * Any code other than 0, 1 or 2 returns null; for example 3 or -1 gives null.
	 */
	public Direction findDirection(int directionValue) {
		if (directionValue == DirectionConstants.BOTH_DIRECTION) {
			return this.getBoth();
		} else if (directionValue == 0) {
			return this.getInbound();
		} else if (directionValue == 1) {
			return this.getOutbound();
		} else {
			return null;
		}
	}

	public Direction getBoth() {
		if (this.both == null) {
			this.both = new Direction(this.localizerProvider
					.getLocalizer()
					.getString(
							"applicationDomain.siteDomainRoot.constants.genericUI.direction.both",
							null), DirectionConstants.BOTH_DIRECTION);
		}
		return this.both;
	}

	public Direction getInbound() {
		if (this.inBound == null) {
			this.inBound = new Direction(this.localizerProvider
					.getLocalizer()
					.getString(
							"applicationDomain.siteDomainRoot.constants.genericUI.direction.inbound",
							null), 0);
		}
		return this.inBound;
	}

	public Direction getOutbound() {
		if (this.outBound == null) {
			this.outBound = new Direction(this.localizerProvider
					.getLocalizer()
					.getString(
							"applicationDomain.siteDomainRoot.constants.genericUI.direction.outbound",
							null), 1);
		}
		return this.outBound;
	}
}
