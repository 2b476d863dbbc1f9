/*
 * Base for web pages that ties each page to the request's domain model. Construction can run child
 * initialization: a beforeInitialize hook, registration of the page with the request domain root,
 * a one-time import of workflow state, and reflective setup of child components for the given page
 * class. It then adds an optional feedback panel and captures the domain object life-cycle
 * manager, which onAttach uses to attach domain objects. Before each render, fields declared on
 * the page class whose type is marked RequiresRenderInitialization have their render data
 * initialized.
 */
package com.bellator.identity.common.ui.web.application.base.ui.page;

import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.SiteFunctionsProvider;
import com.bellator.identity.common.ui.web.application.base.WebApplicationUtil;
import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.domain.DomainObjectLifeCycleManager;
import com.bellator.identity.common.ui.web.application.base.ui.MarkupContainerInitializerUtil;
import com.bellator.identity.common.ui.web.application.base.ui.RenderInitialization;
import com.bellator.identity.common.ui.web.application.base.ui.RequiresRenderInitialization;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import java.lang.reflect.Field;
import java.util.MissingResourceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.PageParameters;
import wicket.markup.html.WebPage;
import wicket.markup.html.panel.FeedbackPanel;
import wicket.model.StringResourceModel;

public abstract class BasePage extends WebPage implements SiteFunctionsProvider {

	/**
	 * The class whose fields drive initialization and render setup; it is supplied by the caller
	 * and may differ from getClass().
	 */
	private Class pageClass = null;

	/**
	 * Transient and created lazily by getLog, so it is rebuilt on first use after the page is
	 * deserialized.
	 */
	private transient Logger log = null;

	protected FeedbackPanel feedbackPanel = null;

	/**
	 * Makes importPageParameters a one-time step, so a later initializeContainer call does not
	 * import workflow state again.
	 */
	private boolean pageParametersImported = false;

	private DomainObjectLifeCycleManager domainObjectLifeCycleManager = null;

	public BasePage(Class pageClass) {
		this(pageClass, true);
	}

	public BasePage(Class pageClass, boolean initialize) {
		this(pageClass, initialize, (PageParameters) null);
	}

	public BasePage(Class pageClass, boolean initialize, PageParameters pageParameters) {
		this.pageClass = pageClass;
		if (initialize) {
			initializeChildComponents(pageClass, pageParameters);
		}
		// Off by default; subclasses return true from addFeedbackPanel and may change its id
		// through getFeedbackPanelId, which defaults to "feedback".
		if (this.addFeedbackPanel()) {
			feedbackPanel = new TNTFeedbackPanel(getFeedbackPanelId());
			if (getLog().isDebugEnabled()) {
				getLog().debug("Adding feedback panel to " + pageClass);
			}
			this.add(feedbackPanel);
		}
		// Requires the request cycle to be a DomainAwareWebRequestCycle; otherwise this cast
		// throws ClassCastException.
		this.domainObjectLifeCycleManager = ((DomainAwareWebRequestCycle) this
				.getRequestCycle()).getDomainModel()
				.getDomainObjectLifeCycleManager();
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		try {
			// Uses the manager captured at the end of the constructor; a QueryException is
			// rethrown as an unchecked RuntimeException.
			domainObjectLifeCycleManager.attachDomainObjects();
		} catch (QueryException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Hook that runs first during initialization; when reached from the constructor, subclass
	 * field initializers have not run yet.
	 */
	protected void beforeInitialize(PageParameters params) {

	}

	private void initializeChildComponents(Class pageClass,
			PageParameters pageParameters) {
		beforeInitialize(pageParameters);
		this.pageClass = pageClass;
		((DomainAwareWebRequestCycle) getRequestCycle()).getDomainModel()
				.getRequestDomainRoot().setPage(this);
		importPageParameters(pageParameters);
		MarkupContainerInitializerUtil.initializeContainer(pageClass, this);
	}

	/**
	 * Lets a page built with initialize set to false run child initialization later.
	 */
	public void initializeContainer(Class pageClass,
			PageParameters pageParameters) {
		initializeChildComponents(pageClass, pageParameters);
	}

	@Override
	public User getAuthenticatedUser() {
		ApplicationDomain appDomain = WebApplicationUtil
				.getDomainModelForComponent(this);
		return appDomain.getRequestDomainRoot().getAuthenticatedUser();
	}

	private void importPageParameters(PageParameters pageParameters) {
		if (!this.pageParametersImported) {
			// With no parameters, the workflow state is read from the current request instead.
			if (pageParameters != null) {
				((DomainAwareWebRequestCycle) this.getRequestCycle())
						.getDomainModel().getRequestDomainRoot()
						.importWorkflowState(pageParameters);
			} else {
				((DomainAwareWebRequestCycle) this.getRequestCycle())
						.getDomainModel().getRequestDomainRoot()
						.importWorkflowStateFromRequest(this);
			}
		}
		this.pageParametersImported = true;
	}

	@Override
	protected void onBeforeRender() {
		super.onBeforeRender();
		// getDeclaredFields covers the private fields of pageClass itself but not inherited ones,
		// which is why setAccessible is called below.
		Field pageFields[] = this.pageClass.getDeclaredFields();
		for (Field curPageField : pageFields) {
			// The annotation is checked on the field's type, not on the field; each matching value
			// must implement RenderInitialization or the cast fails.
			if (curPageField.getType().isAnnotationPresent(
					RequiresRenderInitialization.class)) {
				try {
					curPageField.setAccessible(true);
					((RenderInitialization) curPageField.get(this))
							.initializeRenderData();
				} catch (IllegalArgumentException e) {
					this.getLog().error(e.getMessage(), e);
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					this.getLog().error(e.getMessage(), e);
					throw new RuntimeException(e);
				}
			}
		}
	}

	protected Logger getLog() {
		if (this.log == null) {
			this.log = LoggerFactory.getLogger(this.getClass());
		}
		return this.log;
	}

	/**
	 * This method returns the bundle based Internationalized String represented
	 * by the key.
	 * 
	 * @param key
	 *            The key for the bundle based String.
	 * @param args
	 *            The arguments for the resource string.
	 * 
	 * @return String The localized value, or the key if no resource is found.
	 */
	protected String getLocalizedString(String key, Object[] args) {
		StringResourceModel resourceModel = new StringResourceModel(key, this,
				null, args);
		resourceModel.setLocalizer(this.getLocalizer());
		String paramValue = null;
		try {
			paramValue = resourceModel.getString();
		} catch (MissingResourceException e) {
			this.getLog().warn(e.getMessage(), e);
			paramValue = key;
		}
		return paramValue;
	}

	protected String getFeedbackPanelId() {
		return "feedback";
	}

	protected boolean addFeedbackPanel() {
		return false;
	}

	public DomainObjectLifeCycleManager getDomainObjectLifeCycleManager() {
		return domainObjectLifeCycleManager;
	}

}
