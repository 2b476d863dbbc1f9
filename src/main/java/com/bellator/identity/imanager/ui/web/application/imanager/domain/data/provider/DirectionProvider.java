/*
 * Read-write holder of a single Direction, exposed through a matching getter and setter pair.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Direction;

public interface DirectionProvider
{
	public Direction getDirection();
	public void setDirection(Direction pDirection);
}
