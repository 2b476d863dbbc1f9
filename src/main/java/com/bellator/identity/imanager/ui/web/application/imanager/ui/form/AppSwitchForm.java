/*
 * Lets the user pick which licensed product the manager shows and reloads the home page for that
 * product on submit. The constructor fills the drop-down from the license and preselects the
 * session's current product. onAttach runs on each request and swaps the preview product back to
 * the session's last classic product. If reading the license fails, or the user has a known role
 * other than 600, the selector is hidden.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAppSwitchForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerHomePage;
import com.bellator.identity.imanager.ui.web.security.CustomUserDetails;

import java.util.Arrays;
import java.util.List;

import wicket.PageParameters;
import wicket.markup.html.form.IChoiceRenderer;
import wicket.model.IModel;
import wicket.model.Model;

public class AppSwitchForm extends BaseAppSwitchForm {

	private VdiRatingProfile profile;
	
	@Override
	protected void onSubmit() {
		super.onSubmit();
 	    CustomUserDetails u = (CustomUserDetails) getAuthenticatedUser();
		// The parameter value is the raw submitted id, which the renderer below makes
		// Product.toString(). For example, choosing ADMINISTRATION builds
		// "<PARAM_PRODUCT>=ADMINISTRATION".
		setResponsePage(IManagerHomePage.class, new PageParameters(IManagerHomePage.PARAM_PRODUCT.toString() + "=" + product.getInput()));
	} 
	
	public AppSwitchForm(String componentName,IModel model) {
		super(componentName,model);
		try {
			License license = IManagerApplication.getIdentitySystemDomain(this)
			.getIManager().getLicense();
			List<Product> licensedProds = Product.convert(Product.getLicenseProductsInDisplayOrder(license));
			// An empty license still yields one choice, so the drop-down never renders without
			// options.
			if (licensedProds.isEmpty()) {
				licensedProds = Arrays.asList(new Product[] { 
						Product.ADMINISTRATION,
						});
			}
			product.setChoices(licensedProds);
			product
					.setModel(new Model(IManagerApplication.getSessionDomain()
							.getProduct()));
			product.setChoiceRenderer(new IChoiceRenderer() {
				public String getIdValue(Object product, int index) {
					return ((Product) product).toString();
				}

				public Object getDisplayValue(Object product) {
					return ((Product) product).getDisplayString();
				}
			});
			
			// Only users with role 600 may switch products
			User u = getAuthenticatedUser();
		    // A null user or a user without a role leaves the selector visible; it is hidden only
		    // when a role exists and its ID differs from 600.
		    if (u != null && u.getRole() != null && u.getRole().getId() != 600) { 
		        product.setVisible(false); 
		    }
		} catch (Exception e) {
			getLog().warn("Failed to obtain license information", e);
			product.setVisible(false);
		}
	 
	}
	 
	@Override
	public void onAttach() {
		Product product = (IManagerApplication.getSessionDomain() != null) ? 
				IManagerApplication.getSessionDomain().getProduct() :  null;
		
		if (getLog().isDebugEnabled()) { 
			getLog().debug("Product is : " + product);
		}
		if ((product != null) && ((product == Product.STRATUSPHERE_PREVIEW)) ) {
			// Preview request: restore previous product
			product = IManagerApplication.getSessionDomain().getLastClassicProduct();
			
			// If no classic product was recorded, the drop-down keeps the model set in the
			// constructor.
			if (product != null) {
				if (getLog().isDebugEnabled()) {
					getLog().debug("Returning from preview, previous product is: " + product);
				}
				super.product.setModel(new Model(product));
			}
		}
	}
}
