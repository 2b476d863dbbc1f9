/*
 * Finds the sort link for a DojoSortablePropertyColumn among its parent's public fields and
 * attaches it with addSorLink. A field matches when it has @BoundControl, holds a component other
 * than the column, and has a @Column whose columnId equals the column's Wicket id. Reflection
 * failures are rethrown as ComponentInitializationException.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentInitializationException;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

public class DojoSortablePropertyColumnContainerInitializer implements
		IContainerInitializer {
	public void initializeContainer(Field fieldDeclaringTheComponent,
			Component curComponent, MarkupContainer componentParent) {
		// getFields returns only public fields, including inherited ones, so a non-public link
		// field is never found.
		Field[] pageFields = componentParent.getClass().getFields();

		DojoSortablePropertyColumn dojoSortablePropertyColumn = (DojoSortablePropertyColumn) curComponent;
		
		Component curChildComponent;
		
		for (Field curPageField : pageFields) {
			BoundControl boundComponentAttribute = (BoundControl)curPageField.getAnnotation(BoundControl.class);
			
			if (boundComponentAttribute != null) {
				try {
					curChildComponent = (Component)curPageField.get(componentParent);

					// Skips the field holding the column itself, since it may also carry
					// @BoundControl.
					if (dojoSortablePropertyColumn != curChildComponent) {
						Column columnAttribute = (Column)curPageField.getAnnotation(Column.class);
						
						if (columnAttribute != null && columnAttribute.columnId().equals(dojoSortablePropertyColumn.getId())) {
							// The matched component must be a ClickableAjaxLink or the cast
							// throws.
							dojoSortablePropertyColumn.addSorLink((ClickableAjaxLink)curChildComponent);
						}
					}
				} catch (IllegalArgumentException e) {
					throw new ComponentInitializationException("Could not initialize component container "
							+ curComponent.getId() + " in parent " + componentParent.getId(), e, curComponent);
				} catch (IllegalAccessException e) {
					throw new ComponentInitializationException("Could not initialize component container "
							+ curComponent.getId() + " in parent " + componentParent.getId(), e, curComponent);
				}
			}
		}						
	}
}
