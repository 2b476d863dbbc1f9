/*
 * Renders DesktopApplication objects for choice components. The display text is built by
 * DesktopApplicationManager.getDisplayName using a localizer fetched from the injected
 * LocalizerProvider. The id is the numeric application id as a string.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DesktopApplicationManager;

public class DesktopApplicationChoiceRenderer implements TNTChoiceRenderer {
	
	public static String NAME = DesktopApplicationChoiceRenderer.class.getSimpleName();
	
	/**
	 * The provider is asked for a localizer on every render, so it must be non-null before
	 * getDisplayValue is called.
	 */
	private LocalizerProvider localizerProvider = null;
	
	public DesktopApplicationChoiceRenderer(LocalizerProvider localizerProvider){
		this.localizerProvider = localizerProvider;
	}

	@Override
	public Class getType() {
		return DesktopApplication.class;
	}

	@Override
	public Object getDisplayValue(Object object) {
		// A non-DesktopApplication argument throws ClassCastException.
		return DesktopApplicationManager.getDisplayName((DesktopApplication)object, localizerProvider.getLocalizer());
	}

	@Override
	public String getIdValue(Object object, int arg1) {
		// The index argument is ignored.
		return Integer.toString(((DesktopApplication)object).getId());
	}
}
