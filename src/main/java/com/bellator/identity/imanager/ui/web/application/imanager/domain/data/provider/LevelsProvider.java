/*
 * Supplies a list of Integer levels through a single getter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import java.util.List;

public interface LevelsProvider
{
	public List<Integer> getLevels();
}
