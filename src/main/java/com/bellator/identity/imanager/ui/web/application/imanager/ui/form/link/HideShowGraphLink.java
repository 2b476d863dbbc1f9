/*
 * Provides an Ajax link that flips the session's show-graph page preference, plus a header script
 * that applies that preference when a page loads. A click runs doHideShowGraph through the
 * AjaxClickable, while the header contributor reads the same PagePreferences from
 * IManagerApplication's session domain, so later renders reflect the flipped value.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link;

import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.PagePreferences;

import wicket.Response;
import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.calldecorator.AjaxPreprocessingCallDecorator;
import wicket.behavior.HeaderContributor;
import wicket.markup.html.IHeaderContributor;
import wicket.model.IModel;

/**
 * Specialized link for hiding or showing the graph on a page.
 * 
 */
public class HideShowGraphLink extends ClickableAjaxLink {

	public HideShowGraphLink(String id, IModel model) {
		super(id, model);

		this.setCallDecorator(new AjaxPreprocessingCallDecorator(null) {

			public CharSequence preDecorateScript(CharSequence script) {
				// Prepends an assignment to tnt.noLoadingMsg, so the flag is set before the Ajax
				// request for this click runs.
				return "tnt.noLoadingMsg = true; " + script;
			}

		});

		this.setClickable(new AjaxClickable() {

			@Override
			public void onClick(AjaxRequestTarget target) {

				doHideShowGraph();

			}

		});

		HeaderContributor contributor = new HeaderContributor();
		contributor.addContributor(new IHeaderContributor() {

			public void renderHead(Response response) {

				String onLoadJS = "";

				// Only when graphs are turned off does the onload function call toggleGraphs;
				// otherwise the function is empty.
				if (!(IManagerApplication.getSessionDomain()
						.getPagePreferences().isShowGraph())) {
					onLoadJS = onLoadJS
							+ JSUtil.createFunctionCall("toggleGraphs", null);
				}

				// The CDATA block hidden in comment markers lets the script parse as XHTML or
				// HTML, and dojo.addOnLoad defers the call until the page has loaded.
				onLoadJS = "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n"
						+ "dojo.addOnLoad(function() {\n"
						+ onLoadJS
						+ "\n" + "});" + "\n" + "/*-->]]>*/</script>\n";

				response.println(onLoadJS);

			}

			// The hide and show links of a page write the same script; being equal, it is written
			// once, so the graphs are toggled once.
			public boolean equals(Object other) {
				return other != null && other.getClass() == getClass();
			}

			public int hashCode() {
				return getClass().hashCode();
			}

		});
		add(contributor);

	}

	/**
	 * Toggles the show-graph page preference of the session.
	 */
	private void doHideShowGraph() {
		PagePreferences pagePreferences = IManagerApplication
				.getSessionDomain().getPagePreferences();
		pagePreferences.setShowGraph(!(pagePreferences.isShowGraph()));
	}


}
