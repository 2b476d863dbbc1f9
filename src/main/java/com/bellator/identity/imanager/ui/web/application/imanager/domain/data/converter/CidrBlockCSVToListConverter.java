/*
 * Parses comma-separated text into a list of CidrBlock elements, one per piece.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.bellator.common.net.CidrBlock;

import wicket.util.convert.ConversionException;

public class CidrBlockCSVToListConverter extends AbstractListConverter<CidrBlock> {
	public static final CidrBlockCSVToListConverter INSTANCE = new CidrBlockCSVToListConverter();
	
	@Override
	protected CidrBlock toObject(String value) throws ConversionException {
		try {
			return new CidrBlock(value);
		} catch (IllegalArgumentException e) {
			// The constructor's IllegalArgumentException becomes a ConversionException that
			// carries the converter, the source value, the target type and a resource key, so the
			// error message can be localized.
			final ConversionException ce=new ConversionException("Invalid CIDR address: " + value, e)
			.setConverter(this)
			.setSourceValue(value)
			.setTargetType(CidrBlock.class);
			ce.setResourceKey("CidrBlockCSVToListConverter.Invalid");
			throw ce;
		}
	}
}
