/*
 * Form that, once the base form is initialized, puts the system's UX rating profile into the page
 * header as a JavaScript variable named profile. The identity system domain supplies the profile
 * as JSON.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDesktop360Form;

import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

public class Desktop360Form extends BaseDesktop360Form {

	private static final String RESIZE_MAP_JS_FUNCTION = "resizeMap";

	public Desktop360Form(String componentName, IModel barDataObjectModel) {
		super(componentName, barDataObjectModel, false);
		this.initializeForm();

		VdiRatingProfile profile = IManagerApplication
				.getIdentitySystemDomain().getUXProfile();

		StringHeaderContributor onLoad;
		String onLoadJS = "var profile = "
				+ IManagerApplication.getIdentitySystemDomain()
						.getProfileAsJSON(profile) + ";";

		// The commented CDATA wrapper lets the JSON sit inside a script element in XHTML markup
		// without escaping its characters.
		onLoad = new StringHeaderContributor(
				"<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n"
						+ onLoadJS + "\n/*-->]]>*/</script>\n");
		this.add(onLoad);
	}
}
