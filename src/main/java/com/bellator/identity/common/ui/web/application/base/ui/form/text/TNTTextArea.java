package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import wicket.markup.html.form.TextArea;
import wicket.model.IModel;
import wicket.util.convert.IConverter;

/**
 * Text area whose converter can be replaced per instance, with the Wicket default as the fallback.
 */
public class TNTTextArea extends TextArea
{
	/**
	 * Converter to use. If this value is null,
	 * we should just call the super's converter.
	 */
	private IConverter converter = null;
	
	/**
	 * Returns the internal converter, or the super's converter if none is set.
	 * @return The IConverter to use.
	 */
	public IConverter getConverter()
	{
		// A null converter falls back to the framework converter, so setConverter(null) restores
		// the default.
		if ( this.converter == null )
		{
			return super.getConverter();
		}
		else
		{
			return this.converter;
		}
	}
	
	/**
	 * Sets the internal converter. If this value is null
	 * the super's converter is used.
	 * @param converter
	 */
	public void setConverter( IConverter converter )
	{
		this.converter = converter;
	}
	
	/**
	 *
	 * Delegating constructor.
	 *
	 * @param id
	 * @param model
	 */
	public TNTTextArea(String id, IModel model)
	{
		super(id, model);
	}

} // end class TNTTextArea
