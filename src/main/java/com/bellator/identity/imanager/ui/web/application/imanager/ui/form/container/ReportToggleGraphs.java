package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link.HideShowGraphLink;

import wicket.AttributeModifier;
import wicket.markup.html.WebMarkupContainer;
import wicket.model.IModel;
import wicket.model.Model;

/**
 * The Class ReportToggleGraphs.
 */
public class ReportToggleGraphs extends WebMarkupContainer {
	
	/** The parent id. */
	private String parentId=null;
	
	/**
	 * Instantiates a new report toggle graphs.
	 * 
	 * @param id
	 *            the id
	 * @param model
	 *            the model
	 */
	public ReportToggleGraphs(String id, IModel model) {
		super(id, model);
	}

	/**
	 * Instantiates a new report toggle graphs.
	 * 
	 * @param id
	 *            the id
	 */
	public ReportToggleGraphs(String id) {
		super(id);

	}
	
	/**
	 * Adds the hide link.
	 * 
	 * @param hideLink
	 *            the hide link
	 */
	public void addHideLink(HideShowGraphLink hideLink) {
		// Label id is parentId_containerId_linkMarkupId; if setParentId was not called first, the
		// prefix is the text "null".
		add(new AttributeModifier("dojo:closedLabelId", true, new Model(this.parentId+"_"+this.getId()+"_" + hideLink.getMarkupId())));
		add(hideLink);
	}
	
	/**
	 * Adds the show link.
	 * 
	 * @param showLink
	 *            the show link
	 */
	public void addShowLink(HideShowGraphLink showLink) {
		// Same id scheme as the hide link, under the open-label attribute.
		add(new AttributeModifier("dojo:openLabelId", true, new Model(this.parentId+"_"+this.getId()+"_" + showLink.getMarkupId())));
		add(showLink);
	}
	
	/**
	 * Sets the parent id.
	 * 
	 * @param id
	 *            the new parent id
	 */
	public void setParentId(String id) {
		// Must be set before the links are added, because it is read when their label ids are
		// built.
		this.parentId=id;
	}
}
