/*
 * Attaches hide and show links to a ReportToggleGraphs container by scanning the public fields of
 * its parent. It sets the parent id on the container first. Then, for each BoundControl field
 * other than the container itself whose ReportToggleGraphAttribute name equals the container id,
 * it passes the field's value to addShowLink or addHideLink according to the link type. Reflection
 * failures are rethrown as ComponentInitializationException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container;

import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentInitializationException;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link.HideShowGraphLink;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link.HideShowGraphLinkAttribute;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

/**
 * This initializer looks at all bound public fields of the parent of the ReportToggleGraphs component and adds
 * the hide/show graph links whose ReportToggleGraphAttribute name matches the component's id.
 */
public class ReportToggleGraphsContainerInitializer implements
		IContainerInitializer {

	@Override
	public void initializeContainer(Field fieldDeclaringTheComponent,
			Component curComponent, MarkupContainer componentParent) {

		Field curPageField;
		// getFields returns only public fields, including inherited ones, so links held in
		// non-public fields are never found.
		Field[] pageFields = componentParent.getClass().getFields();
		ReportToggleGraphs reportToggleGraphs = (ReportToggleGraphs) curComponent;

		// This must run before any link is added, because addHideLink and addShowLink build their
		// attribute value from parentId; with parent id form1, container id cpu and link markup id
		// hide5, that value is form1_cpu_hide5.
		reportToggleGraphs.setParentId(componentParent.getId());
		for (int i = 0; i < pageFields.length; i++) {
			curPageField = pageFields[i];
			BoundControl boundComponentAttribute = curPageField
					.getAnnotation(BoundControl.class);

			if (boundComponentAttribute != null) {
				Class ctrlClazz = curPageField.getType();
				try {
					Component curChildComponent = (Component) curPageField
							.get(componentParent);
					if (reportToggleGraphs != curChildComponent) {

						ReportToggleGraphAttribute reportToggleGraphAttribute = curPageField
								.getAnnotation(ReportToggleGraphAttribute.class);
						HideShowGraphLinkAttribute hideShowGraphLinkAttribute = curPageField
						.getAnnotation(HideShowGraphLinkAttribute.class);

						if (reportToggleGraphAttribute != null) {
							String toggleGraphId = reportToggleGraphAttribute
									.name();

							// The match is exact and case-sensitive: a field annotated with the
							// name cpu is attached only to a container whose id is cpu.
							if (toggleGraphId.equals(reportToggleGraphs.getId())==true) {
								
								// Link types other than show and hide fall through both branches,
								// and the link is left unattached.
								if(hideShowGraphLinkAttribute.type().equals("show")){
									
									reportToggleGraphs.addShowLink((HideShowGraphLink)curChildComponent);
								}else if(hideShowGraphLinkAttribute.type().equals("hide")) {
							
									reportToggleGraphs.addHideLink((HideShowGraphLink)curChildComponent);
								}
								
							}
						}
					}

				} catch (IllegalArgumentException e) {
					throw new ComponentInitializationException(
							"Could not initialize component container "
									+ curComponent.getId() + " in parent "
									+ componentParent.getId(), e, curComponent);
				} catch (IllegalAccessException e) {
					throw new ComponentInitializationException(
							"Could not initialize component container "
									+ curComponent.getId() + " in parent "
									+ componentParent.getId(), e, curComponent);
				}
			}
		}

	}

}
