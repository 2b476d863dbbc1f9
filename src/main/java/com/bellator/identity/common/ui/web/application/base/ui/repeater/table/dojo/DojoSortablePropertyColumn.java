/*
 * Models one sortable header column of an Ajax table: a field name, comma-separated sort fields
 * with a direction each, and a compiled property expression for cell values. The constructor
 * parses and checks these settings, and addSorLink wires a link whose click hands the column to
 * the SortListener. activate, reset and flip hold the sort state, which onComponentTag renders as
 * a sortasc or sortdesc class, while getValue turns a row object into cell text.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.common.ui.web.framework.binding.CompiledBindingExpression;

import java.util.ArrayList;
import java.util.Arrays;

import wicket.AttributeModifier;
import wicket.ajax.AjaxRequestTarget;
import wicket.markup.ComponentTag;
import wicket.markup.html.WebMarkupContainer;
import wicket.model.Model;
import wicket.util.lang.PropertyResolver;

public class DojoSortablePropertyColumn extends WebMarkupContainer {

	private String propertyExpression = null;
	private SortDirection[] sortDirections = null;
	private ClickableAjaxLink sortLink = null;
	private SortListener sortListener = null;
	private boolean activated = false;
	private BindingResultsProcessor processor = null;
	private CompiledBindingExpression compiledbindingExp = null;
	private String bindingData = null;
	private String fieldName = null;
	private String[] sortFields = null;
	private boolean sortByDefault = false;
	
	private static SortDirection DEFAULT_SORTDIRECTION = SortDirection.ASCENDING; 

	/**
	 * fieldName falls back to the id, and sortFields to that field name; either may be a comma
	 * list. Without a direction, every sort field gets ascending. Example: sortFields "last,first"
	 * with direction "descending" gives two fields but one direction, so the constructor throws.
	 */
	public DojoSortablePropertyColumn(String id, String fieldName, String sortFields, String sortDefault, String sortDefaultDirection, String propertyExpression, BindingResultsProcessor processor, String bindingData) {
		super(id);
		
		if (fieldName == null)
			this.fieldName = id;
		else
			this.fieldName = fieldName;
		
		if (sortFields == null)
			parseSortFields(this.fieldName);
		else
			parseSortFields(sortFields);
		
		if (sortDefaultDirection == null) {
			this.sortDirections = new SortDirection[this.sortFields.length];
			Arrays.fill(this.sortDirections, DEFAULT_SORTDIRECTION);
		}
		else
			parseSortDirections(sortDefaultDirection);
		
		if (this.sortDirections.length != this.sortFields.length)
			throw new RuntimeException("Must delcare an equal number of sort directions and sort fields");

		// Only a case-insensitive "true" turns default sorting on; null or any other text gives
		// false.
		this.sortByDefault = Boolean.parseBoolean(sortDefault);
		
		this.propertyExpression = propertyExpression;
		
		this.compiledbindingExp = new CompiledBindingExpression(propertyExpression);
		
		this.processor = processor;
		
		this.bindingData = bindingData;
		
		add(new AttributeModifier("field",  true, new Model(fieldName != null ? fieldName : this.getId())));
		
		setOutputMarkupId(true);

		// set the default model to null
		setModel(new Model(null));
	}

	/**
	 * Shares the other column's direction array instead of copying it, so a later flip on either
	 * column changes both.
	 */
	public void copy(DojoSortablePropertyColumn dojoSortablePropertyColumn) {
		this.sortDirections = dojoSortablePropertyColumn.sortDirections;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getPropertyExpression() {
		return propertyExpression;
	}

	public SortDirection[] getSortDirections() {
		return sortDirections;
	}

	public void reset() {
		activated = false;
	}

	public void activate() {
		activated = true;
	}

	/**
	 * The first direction decides: [ASCENDING, DESCENDING] becomes all DESCENDING, and any array
	 * starting with DESCENDING becomes all ASCENDING.
	 */
	public void flip() {
		if (sortDirections[0] == SortDirection.ASCENDING) {
			Arrays.fill(sortDirections, SortDirection.DESCENDING);
		} else {
			Arrays.fill(sortDirections, SortDirection.ASCENDING);
		}
	}

	/**
	 * Resolves every property of the compiled expression against the row. With a processor, all
	 * values go to it together with bindingData, the domain model and the localizer, which
	 * requires the request cycle to be a DomainAwareWebRequestCycle; without one, the first value
	 * is used. The result becomes the model object and is returned as its string form.
	 */
	public Object getValue(Object rowData) {
		Object result = null;
		
		ArrayList<Object> propertyObjects = new ArrayList<Object>();
		for (String bindingExpression : compiledbindingExp.getPropertyExpressions()) {
			propertyObjects.add(PropertyResolver.getValue(bindingExpression, rowData));
		}

		if (this.processor != null)
		{
			result = processor.processModelSearchResults(new BindingResultsContext(((DomainAwareWebRequestCycle)getRequestCycle()).getDomainModel(), getPage().getLocalizer(), propertyObjects.toArray(), bindingData));
		}
		else {
			result = propertyObjects.get(0);
		}
		
		setModelObject(result);
		
		return getModelObjectAsString();
	}

	public void setSortListener(SortListener sortListener) {
		this.sortListener = sortListener;
	}

	public void addSorLink(ClickableAjaxLink sortLink) {
		this.sortLink = sortLink;
		this.sortLink.setOutputMarkupId(true);
		add(sortLink);
		
		// The listener is read at click time, so it may be set before or after the link is
		// attached; with none set, a click does nothing.
		this.sortLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				if (sortListener != null) {
					sortListener.onSort(DojoSortablePropertyColumn.this, target);
				}
			}
			});
		
	}
	
	@Override
	protected void onComponentTag(ComponentTag tag) {
		super.onComponentTag(tag);
		
		// Only the first direction chooses the class, even when the sort fields are mixed.
		if (activated) {
			if (sortDirections[0] == SortDirection.ASCENDING)
				tag.getAttributes().put("class", "sortasc");
			else
				tag.getAttributes().put("class", "sortdesc");
		}
		else {
			// An inactive column has any class attribute removed, so a previous sort marker does
			// not linger.
			tag.remove("class");
		}
	}	

	public String[] getSortField() {
		return sortFields;
	}

	private void parseSortFields(String sortFields) {
		this.sortFields = sortFields.split(",");
	}
	
	/**
	 * Entries are not trimmed: only an exact case-insensitive "descending" gives DESCENDING, so "
	 * descending" or "desc" becomes ASCENDING.
	 */
	private void parseSortDirections (String sortDirections) {
		String[] tempSortDirections = sortDirections.split(",");
		
		this.sortDirections = new SortDirection[tempSortDirections.length];
		
		for (int sortIndex = 0; sortIndex < tempSortDirections.length; ++sortIndex) {
			if (tempSortDirections[sortIndex].toLowerCase().equals("descending"))
				this.sortDirections[sortIndex] = SortDirection.DESCENDING;
			else
				this.sortDirections[sortIndex] = SortDirection.ASCENDING;
		}
	}

	/**
	 * @return the sortByDefault
	 */
	public boolean isSortByDefault() {
		return sortByDefault;
	}
}
