/*
 * Initializes a DateTimeRadioGroup inside its parent container. It first applies the standard
 * radio group setup. It then scans the parent's public fields for bound controls tagged with both
 * RadioGroupAttribute and DateTimeRadioGroupPartAttribute, and hands each one to the group setter
 * that matches its part name. That wiring is what lets the group switch validation of its date and
 * time fields on and off. Reflection access failures are rethrown as
 * ComponentInitializationException naming the component and parent ids.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupContainerInitializer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentInitializationException;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;
import com.bellator.identity.common.ui.web.framework.validation.ConditionalValidation;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

public class DateTimeRadioGroupContainerInitializer implements
		IContainerInitializer {

	protected LoggingObject log = null;

	public DateTimeRadioGroupContainerInitializer() {
		log = LoggingObject.createLog(this.getClass());
	}

	@SuppressWarnings("unchecked")
	public void initializeContainer(Field fieldDeclaringTheComponent,
			Component curComponent, MarkupContainer componentParent) {

		// Runs first, so the group gets the ordinary radio group setup before the date-time parts
		// are attached.
		RadioGroupContainerInitializer radioGroupContainerInitializer = new RadioGroupContainerInitializer();
		radioGroupContainerInitializer.initializeContainer(
				fieldDeclaringTheComponent, curComponent, componentParent);

		// getFields returns only public fields, including inherited ones, so controls held in
		// non-public fields are never wired.
		Field[] pageFields = componentParent.getClass().getFields();

		// Wire validation conditions to dependant components
		DateTimeRadioGroup curDateTimeRadioGroup = (DateTimeRadioGroup) curComponent;
		for (Field curPageField : pageFields) {
			BoundControl boundComponentAttribute = curPageField
					.getAnnotation(BoundControl.class);
			if (boundComponentAttribute != null) {
				curPageField.getType();
			
				try {
					Component curChildComponent = (Component) curPageField
							.get(componentParent);
					// The group's own field is skipped; the check compares instances, not ids.
					if (curDateTimeRadioGroup != curChildComponent) {
						RadioGroupAttribute radioGroupAttrForRadio = curPageField
								.getAnnotation(RadioGroupAttribute.class);
						DateTimeRadioGroupPartAttribute curDateTimeRadioGroupPartAttributeForRadio = curPageField
								.getAnnotation(DateTimeRadioGroupPartAttribute.class);
						// The RadioGroupAttribute's content is not compared with this group, so
						// any field carrying both annotations is wired here; its value must
						// implement ConditionalValidation or the cast throws ClassCastException.
						if (radioGroupAttrForRadio != null
								&& curDateTimeRadioGroupPartAttributeForRadio != null) {
							ConditionalValidation curConditionalValidationComponent = (ConditionalValidation) curChildComponent;
							// Names other than the four listed fall through and are ignored
							// without error.
							if (curDateTimeRadioGroupPartAttributeForRadio.name().equals("startDate")) {
								curDateTimeRadioGroup
										.setStartDate(curConditionalValidationComponent);
							} else if (curDateTimeRadioGroupPartAttributeForRadio.name().equals("startTime")) {
								curDateTimeRadioGroup
										.setStartTime(curConditionalValidationComponent);	
							} else if (curDateTimeRadioGroupPartAttributeForRadio.name().equals("endDate")) {
								curDateTimeRadioGroup
										.setEndDate(curConditionalValidationComponent);	
							} else if (curDateTimeRadioGroupPartAttributeForRadio.name().equals("endTime")) {
								curDateTimeRadioGroup
										.setEndTime(curConditionalValidationComponent);	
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
