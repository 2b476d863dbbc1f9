/*
 * One no-argument hook, initializeRenderData, for a class to prepare data for rendering.
 */
package com.bellator.identity.common.ui.web.application.base.ui;

public interface RenderInitialization {

	public void initializeRenderData();
}
