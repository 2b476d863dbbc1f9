/*
 * Supplies the dropdown label and option id for DataObject choices. getDisplayValue finds the bean
 * property named "name" by introspection and returns what its getter yields, while getIdValue uses
 * the object's numeric id. Reflection failures become ChoiceRenderException through
 * handleNamePropertyError, and a lazily created logger serves the debug output.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.common.ui.web.framework.component.exception.ChoiceRenderException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

public class DataObjectChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * Transient, so after deserialization it is null again and getLog recreates it on first use.
	 */
	protected transient LoggingObject log = null;

	public static String NAME = DataObjectChoiceRenderer.class
			.getSimpleName();

	/**
	 * Inputs that are not DataObject instances fail the cast with ClassCastException; if no
	 * property is called "name", the method returns null.
	 */
	public Object getDisplayValue(final Object dataObject) {
		if (getLog().isDebugEnabled()) {
			String dataObjectStr = "";
			try {
				dataObjectStr = dataObject.toString();
			} catch (Throwable t) {
				if (getLog().isErrorEnabled()) {
					getLog().error("Exception while logging: ", t);
				}
			} finally {
				getLog().debug(
						"Determining display name for DataObject "
								+ dataObjectStr);
			}
		}

		String displayName = null;
		DataObject theDataObject = (DataObject) dataObject;
		try {
			BeanInfo dataObjectBeanInfo = Introspector
					.getBeanInfo(theDataObject.getClass());
			PropertyDescriptor[] props = dataObjectBeanInfo
					.getPropertyDescriptors();
			for (PropertyDescriptor prop : props) {
				// Unless a BeanInfo sets other display names, a display name equals the property
				// name, so a getName() getter on the class yields this match.
				if (prop.getDisplayName().equals("name")) {
					return prop.getReadMethod().invoke(dataObject,
							(Object[]) null);
				}
			}
		} catch (IntrospectionException i) {
			handleNamePropertyError(theDataObject, i);
		} catch (IllegalArgumentException ia) {
			handleNamePropertyError(theDataObject, ia);
		} catch (IllegalAccessException il) {
			handleNamePropertyError(theDataObject, il);
		} catch (InvocationTargetException it) {
			handleNamePropertyError(theDataObject, it);
		}
		return displayName;
	}

	public String getIdValue(final Object dataObject, final int index) {
		DataObject theDataObject = (DataObject) dataObject;
		return Integer.toString(theDataObject.getId());
	}

	private LoggingObject getLog() {
		if (log == null) {
			log = LoggingObject.createLog(this.getClass());
		}
		return log;
	}

	/**
	 * Always throws, so each catch above ends the call with a ChoiceRenderException carrying the
	 * cause and the object's text.
	 */
	private void handleNamePropertyError(DataObject dataObject, Throwable t) {
		String dataObjectStr = "";
		if (dataObject != null) {
			dataObjectStr = dataObject.toString();
		}
		throw new ChoiceRenderException(
				"Determining display name for DataObject " + dataObjectStr, t);
	}

	@SuppressWarnings("unchecked")
	public Class getType() {
		return DataObject.class;
	}

}
