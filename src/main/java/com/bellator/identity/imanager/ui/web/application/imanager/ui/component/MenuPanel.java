/*
 * Renders a two-level navigation bar from a list of menu entries, either given directly or parsed
 * from JSON. Each first-level item holds a link and a nested second-level list of its children. At
 * render time onRender finds the link to the current page and marks its enclosing list items with
 * class "active". The search goes through findListItem and finditemInLevel, and the marking is
 * done by activate.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.AttributeModifier;
import wicket.Component;
import wicket.MarkupContainer;
import wicket.markup.MarkupStream;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.link.BookmarkablePageLink;
import wicket.markup.html.link.Link;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.markup.html.panel.Panel;
import wicket.model.Model;

public class MenuPanel extends Panel {
	
	private static final Logger LOG = LoggerFactory.getLogger(MenuPanel.class);
	
	/**
	 * These Wicket ids must match the panel's markup.
	 */
	private static final String SECOND_LEVEL_NAV_MARKUP_ID = "navBar2";
	private static final String SECOND_LINK_TEXT_MARKP_ID = "linkText2";
	private static final String FIRST_LINK_TEXT_MARKP_ID = "linkText";
	private static final String FIRST_LEVEL_NAV_MARKUP_ID = "navBar1";
	private static final String SECOND_NAV_LINK_MARKUP_ID = "navLink2";
	private static final String FIRST_NAV_LINK_MARKUP_ID = "navLink";
	private static final String SECOND_NAV_ITEM_MARKUP_ID = "navItem2";
	private static final String FIRST_NAV_ITEM_MARKUP_ID = "navItem";
	/**
	 * Prefix for page names in JSON that contain no dot after the first character.
	 */
	private static final String DEFAULT_PKG = "com.bellator.identity.imanager.ui.web.application.imanager.ui.page.";
	
	@SuppressWarnings("rawtypes")
	public MenuPanel(String id, final List<MenuItem> menus) {
		super(id);

		ListView navLevel1 = new ListView(FIRST_LEVEL_NAV_MARKUP_ID, menus) {
			@SuppressWarnings("rawtypes")
			@Override
			protected void populateItem(ListItem item) {
				MenuItem menuItem = (MenuItem) item.getModelObject();
				MarkupContainer li = makeLi(FIRST_NAV_ITEM_MARKUP_ID, FIRST_NAV_LINK_MARKUP_ID,
						menuItem.getPageClass(), FIRST_LINK_TEXT_MARKP_ID, getLinkText(menuItem), false);
				li.add(makeLevel2Nav(menuItem.getChildMenus()));
				item.add(li);
				// Rendering only the body drops the ListItem's own tag and leaves just the li
				// container.
				item.setRenderBodyOnly(true);
			}
		};
		add(navLevel1);
	}

	public MenuPanel(String id, String jsonMenus) {
		this(id, menusFromJson(jsonMenus));
	}
	
	/**
	 * Expects a JSON array of objects, each with "page" and an optional "submenu" whose string
	 * value is parsed recursively as another array. "HomePage" resolves under DEFAULT_PKG, while
	 * "a.b.Page" is used as written. Any exception, such as bad JSON or an unknown class, is
	 * logged and ends parsing; the entries built so far are returned.
	 */
	private static List<MenuItem> menusFromJson(String jsonMenus) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("Generating menus from JSON: " + jsonMenus);
		}
		ArrayList<MenuItem> menus = new ArrayList<MenuItem>();
		JSONObject menu = null;
		boolean absClass = false;
		String pageName = null;
		
		try {
			JSONArray menusJson = new JSONArray(jsonMenus);
			for (int i=0; i<menusJson.length(); i++) {
				menu = menusJson.getJSONObject(i);
				pageName = menu.getString("page");
				absClass = pageName != null && pageName.indexOf(".") > 0;
				MenuItem menuItem = new MenuItem(Class.forName((absClass ? "" : DEFAULT_PKG) + pageName));
				if (menu.has("submenu")) {
					@SuppressWarnings("unused")
					ArrayList<MenuItem> submenus = new ArrayList<MenuItem>();
					menuItem.setChildMenus(menusFromJson(menu.getString("submenu")));
				}
				menus.add(menuItem);
			}
		} catch (Exception e) {
			LOG.warn("Failed to generate menu for JSON for menu: " + menu, e);
		}
		return menus;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private ListView makeLevel2Nav(List pages) {
		// With no children, a single dummy entry with a null page is used instead, so the
		// second-level markup still gets one item, holding a disabled link with empty text.
		if (pages == null || pages.size() == 0) {
			pages = Arrays.asList(new MenuItem[] {
					new MenuItem(null, "", Collections.EMPTY_LIST) // dummy
			});
		}
		ListView level2Nav = new ListView(SECOND_LEVEL_NAV_MARKUP_ID, pages) {
		
			@SuppressWarnings("rawtypes")
			@Override
			protected void populateItem(ListItem item) {
				MenuItem menuItem = (MenuItem) item.getModelObject();
				MarkupContainer li = makeLi(SECOND_NAV_ITEM_MARKUP_ID, SECOND_NAV_LINK_MARKUP_ID,
						menuItem.getPageClass(), SECOND_LINK_TEXT_MARKP_ID, getLinkText(menuItem), menuItem.isDisabled());
				item.add(li);
				item.setRenderBodyOnly(true);
			}
		};
		return level2Nav;
	}

	/**
	 * A null page class yields a disabled no-op link. Otherwise the link is bookmarkable and gets
	 * an HTML id equal to the page's simple class name. A disabled entry adds class "disabled" to
	 * the link, plus a not-allowed cursor and a "Coming Soon" tooltip to the li.
	 */
	private MarkupContainer makeLi(String liMarkupId, String linkMarkupId, Class pageClass, String linkTextMarkupId,
			String linkText, boolean disabled) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("makeLi: li markup ID {}, link markup ID {}, page {}, link text markup ID {}, link text {}, disabled {}",
					new Object[] { liMarkupId, linkMarkupId, pageClass, linkTextMarkupId, linkText, disabled });
		}
		Link navLink = null;
		if (pageClass == null) {
			navLink = new Link(linkMarkupId) {
				@Override
				public void onClick() {
					// no-op
				}
			};
			navLink.setEnabled(false); // no children menus available, so no link
		} else {
			navLink = new BookmarkablePageLink(linkMarkupId, pageClass);
			navLink.add(new AttributeModifier("id", true, new Model(pageClass.getSimpleName())));
		}
		if (disabled) {
			navLink.add(new AttributeModifier("class", true, new Model("disabled")));
		}
		Label linkLabel = new Label(linkTextMarkupId, linkText);
		linkLabel.setRenderBodyOnly(true);
		
		navLink.add(linkLabel);
		WebMarkupContainer li = new WebMarkupContainer(liMarkupId);
		if (disabled) {
			li.add(new AttributeModifier("style", true, new Model("cursor: not-allowed;")));
			li.add(new AttributeModifier("title", true, new Model("Coming Soon")));
		}
		li.add(navLink);
		return li;
	}

	protected void onRender(MarkupStream markupStream) {
		// The stream position is saved and restored so that super.onRender starts from the same
		// markup after activate runs. Any exception from the lookup is swallowed, so the page
		// still renders, just without highlighting.
		int linkNavigationBarIndex = markupStream.getCurrentIndex();
		try {
			String className;
			if (getPage() instanceof IManagerTemplatePage) {
				className = ((IManagerTemplatePage) getPage()).getNavigationPageName();
			} else {
				className = getPage().getClass().getSimpleName();
			}
			activate(className);
		} catch (Exception e) {}
		markupStream.setCurrentIndex(linkNavigationBarIndex);
		super.onRender(markupStream);
	}

	/**
	 * If the localizer throws MissingResourceException, the raw key is shown, including its ".L1"
	 * suffix.
	 */
	private String getLinkText(MenuItem menu){
		try {
			return getLocalizer().getString(menu.getLinkResourceIdWithLevel(), this);
		} catch (MissingResourceException e) {
			return menu.getLinkResourceIdWithLevel();
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Component findListItem(String liHtmlId) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("Searching for list item: " + liHtmlId);
		}
		MarkupContainer curContainer = this;
		// Second-level links are searched first, so a page listed at both levels is matched at the
		// second level, and activate then marks both its own li and the parent li.
		Component found = finditemInLevel(liHtmlId, curContainer, SECOND_NAV_LINK_MARKUP_ID);
		if (found == null) {
			found = finditemInLevel(liHtmlId, curContainer, FIRST_NAV_LINK_MARKUP_ID);
		}
		return found;
	}

	private Component finditemInLevel(final String liHtmlId,
			MarkupContainer curContainer, final String navLevelId) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("find item, ID " + liHtmlId + ", container " + curContainer + ", nav ID " + navLevelId);
		}
		// Visits every Link depth-first but only matches bookmarkable links with the given Wicket
		// id whose page simple name equals liHtmlId. Returning the component stops the traversal;
		// if none matches, the result is null.
		Component found = (Component) curContainer.visitChildren(Link.class, new IVisitor() {
			public Object component(Component curComp) {
				if (curComp instanceof BookmarkablePageLink) {
					BookmarkablePageLink link = (BookmarkablePageLink) curComp;
					if (LOG.isTraceEnabled()) {
						LOG.trace("Checking link: " + link);
					}
					if (link.getId().equals(navLevelId) && link.getPageClass().getSimpleName().equals(liHtmlId)) {
						if (LOG.isTraceEnabled()) {
							LOG.trace("Found item: " + curComp);
						}
						return curComp;
					}
				}
				return CONTINUE_TRAVERSAL;
			}
		});
		return found;
	}

	public void activate(String listItemId) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("Activating ID: {}", listItemId);
		}
		Component comp = findListItem(listItemId);
		if (comp != null) {
			// Walks up from the found link and replaces the class of every ancestor with a navItem
			// or navItem2 id with "active".
			comp.visitParents(WebMarkupContainer.class, new IVisitor() {
				public Object component(Component curComp) {
					if (curComp.getId().equals(FIRST_NAV_ITEM_MARKUP_ID) || curComp.getId().equals(SECOND_NAV_ITEM_MARKUP_ID)) {
						if (LOG.isTraceEnabled()) {
							LOG.trace("Activating component: {}", curComp);
						}
						curComp.add(new AttributeModifier("class", true, new Model("active")));
					}
					return CONTINUE_TRAVERSAL;
				}
			});
		}
	}

}
