/*
 * Builds a chart component for a page field by reading the field's FusionChartRenderAttributes and
 * optional RenderOnLoad annotations. The component type's eleven-argument constructor is then
 * called through ComponentConstructorUtil, with the annotations' string flags turned into booleans
 * here.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructorUtil;
import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.model.IModel;

public class FusionChartComponentConstructor implements ComponentConstructor {

	public Component createComponent(String ctrlId, Field curPageField,
			Class componentType, BoundControl boundControlAttribute,
			IModel model, ApplicationDomain appDomain,
			MarkupContainer webMarkupContainer) {

		// The field is expected to carry FusionChartRenderAttributes; without it the attribute
		// reads below throw NullPointerException.
		FusionChartRenderAttributes fusionChartRenderAttributes = curPageField
				.getAnnotation(FusionChartRenderAttributes.class);
		RenderOnLoad renderOnLoad = curPageField.getAnnotation(RenderOnLoad.class);
		boolean doRenderOnLoad = true;
		boolean queryDataSource = false;
		
		// Only the exact string "true" enables queryDataSource; "TRUE" or "yes" leave it false.
		if (fusionChartRenderAttributes.queryDataSource().equals("true")) {
			queryDataSource = true;
		}
		// without a RenderOnLoad annotation the chart renders on load
		if (renderOnLoad != null && renderOnLoad.renderOnLoad().equals("false")) {
			doRenderOnLoad = false;
		}

		// Both arrays must follow the constructor's parameter order: id, model, chartName,
		// chartExp, movieFile, noDataText, width, height, renderElementId, then the two flags.
		return ComponentConstructorUtil.createComponent(componentType,
				new ConstructorParameters(new Class[] { String.class,
						IModel.class, String.class, String.class, String.class,
						String.class, String.class, String.class,
						String.class, boolean.class, boolean.class }, new Object[] {
						ctrlId, model, fusionChartRenderAttributes.chartName(),
						fusionChartRenderAttributes.chartExp(), fusionChartRenderAttributes.movieFile(),
						fusionChartRenderAttributes.noDataText(),
						fusionChartRenderAttributes.width(),
						fusionChartRenderAttributes.height(),
						fusionChartRenderAttributes.renderElementId(),
						queryDataSource, doRenderOnLoad }));
	}

}
