/*
 * Converts between a delimited string and a list of typed elements for Wicket. convert dispatches
 * on the target class: a String target joins the elements through toStringList, a Collection
 * target goes through toCollection, and any other target splits the value's text through
 * toObjects. Subclasses parse one piece in toObject and may override toString to render one
 * element. The split regex is fixed at construction and defaults to a comma with any surrounding
 * whitespace.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.bellator.common.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.util.convert.ConversionException;
import wicket.util.convert.IConverter;
import wicket.util.convert.LocalizableAdapter;

/**
 * Handles conversion from a list in string form to a list in string, collection, or object type and vice versa.
 * 
 */
public abstract class AbstractListConverter<T> extends LocalizableAdapter implements IConverter {
	private Logger log = LoggerFactory.getLogger(this.getClass()); 
	
	private String splitRegex;
	
	/**
	 * Consumes whitespace around each comma, so "a , b,c" splits into "a", "b" and "c".
	 */
	public static final String CSV_SPLIT_REGEX = "\\s*\\,\\s*";
	public static final String NEWLINE_SPLIT_REGEX = "\\s*\\n\\s*";
	
	protected Logger getLog() {
		return this.log;
	}
	
	protected AbstractListConverter() {
		this(CSV_SPLIT_REGEX);
	}
	
	protected AbstractListConverter(String splitRegex) {
		this.splitRegex = splitRegex;
	}

	@SuppressWarnings("unchecked")
	public Object convert(Object value, Class c) {
		return this.convert(value, c, false);
	}
	
	@SuppressWarnings("unchecked")
	public Object convert(Object value, Class c, boolean noSpace) {
		if (getLog().isTraceEnabled()) {
			getLog().trace("Convert:  value = " + value + ", value type = " + 
					(value != null ? value.getClass() : null) + ", class = " + c + ", nospace = " + noSpace);
		}

		if (value == null) {
			return null;
		} else if (c.equals(String.class)) {
			// noSpace picks "," over ", ", so the elements a and b become "a,b" rather than "a,
			// b".
			return toStringList(value, noSpace ? "," : ", ");
		} else if (Collection.class.isAssignableFrom(c)) {
			return toCollection(value, (Class<? extends Collection>)c);
		}

		// A value that is not a collection is parsed from its toString text; a collection is
		// returned unchanged without converting its elements.
		if (!(value instanceof Collection)) {
			return toObjects(value.toString());
		}
		return value;
	}
	
	@SuppressWarnings("unchecked")
	private Collection toCollection(Object value, Class<? extends Collection> colType) {
		if (getLog().isTraceEnabled()) {
			getLog().trace("toCollection in: value " + value + ", type " + value.getClass() + " as collecion type" + colType);
		}
		
		Collection newCol = null;
		
		// When the value already has the requested type, the same instance is returned rather than
		// a copy.
		if (colType.isAssignableFrom(value.getClass())) {
			newCol = (Collection) value;
		} else {
			// Only Set and List targets get a new container; any other collection type throws
			// IllegalArgumentException. A HashSet drops duplicate elements.
			if (Set.class.isAssignableFrom(colType)) {
				newCol = new HashSet();
			} else if (List.class.isAssignableFrom(colType)) {
				newCol = new ArrayList();
			} else {
				throw new IllegalArgumentException("Unhandled collection type: " + colType);
			}
			
			if (value instanceof Collection) {
				newCol.addAll((Collection) value);
			} else if (value instanceof String) {
				newCol.addAll(toObjects((String)value));
			} else {
				newCol.add(value);
			}
		}
		
		if (getLog().isTraceEnabled()) {
			getLog().trace("toCollection out: value " + newCol + ", type " + newCol.getClass());
		}
		
		return newCol;
	}

	protected abstract T toObject(String value) throws ConversionException;

	protected String toString(T object)
	{
		return object != null ? object.toString() : null;
	}
	
	private List<T> toObjects(String value) {
		getLog().debug("toObjects in: " + value);
		if (value == null) {
			return null;
		}
		// An empty or blank input leaves one empty piece after splitting, so toObject is still
		// called once, with "".
		String pieces[] = StringUtils.trimToEmpty(value).split(splitRegex);
		List<T> objs = new ArrayList<T>(pieces.length);
		for (int i = 0; i < pieces.length; i++) {
			objs.add(toObject(pieces[i]));
		}
		if (getLog().isDebugEnabled()) {
			getLog().debug("toObjects out: " + objs);
		}
		return objs;
	}
	private String toStringList(Object value, String separator) {
		getLog().debug("toStringList in: " + value);
		if (value == null) {
			return null;
		}
		String strings[] = null;
		// Arrays are wrapped as a list so that they are joined the same way as collections.
		if (value instanceof Object[]) {
			value = Arrays.asList((Object[]) value);
		}
		if (value instanceof Collection<?>) {
			Collection<T> values = (Collection<T>) value;
			strings = new String[values.size()];
			int index = 0;
			for (T colValue : values) {
				strings[index++] = toString(colValue);
			}
		} else {
			getLog().warn("Invalid arg in toStringList: " + value + ", type: " + 
					(value != null ? value.getClass() : null));
		}
		// A value that is neither an array nor a collection is logged and yields an empty string.
		String result = ArrayUtil.join(strings != null ? strings : new String[0], separator);
		
		if (getLog().isDebugEnabled()) {
			getLog().debug("toStringList out: " + result);
		}
		return result;
	}
}
