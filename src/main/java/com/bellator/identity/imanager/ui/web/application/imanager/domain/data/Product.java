/*
 * Maps between the UI's Product constants and the backend LicensedProducts values, both one at a
 * time and for whole lists. It also supplies a localized label and a fixed display order for
 * licensed products. Each constant carries a classic flag that is fixed when the constant is
 * built. The mapping is many-to-one toward the UI: PROFILE_UNITY_PRO folds into PROFILE_UNITY. The
 * list conversion also adds ADMINISTRATION and API_BUILDER, which have no backend counterpart,
 * according to rules on the input list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicensedProducts;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Product definitions for the UI, mapped to and from the backend LicensedProducts.
 */
public enum Product {
    /**
     * Constants declared without an argument go through the no-argument constructor and are
     * classic; PROFILE_UNITY, DESIGNER, API_BUILDER and STRATUSPHERE_PREVIEW pass false.
     */
    STRATUSPHERE_FIT, STRATUSPHERE_UX, PROFILE_UNITY(false), 
    ADMINISTRATION, DESIGNER(false), STRATUSPHERE_FIT_SERVER, API_BUILDER(false), 
    STRATUSPHERE_PREVIEW(false);

    private final boolean isClassic;
    
    Product() {
        this(true);
    }
    Product(boolean isClassic) {
        this.isClassic = isClassic;
    }
    
    /**
     * Turns a constant name into its Product and gives null instead of the
     * IllegalArgumentException that valueOf throws for an unknown name; a null name still makes
     * valueOf throw NullPointerException, which is not caught here.
     */
    public static Product get(String s) {
        try {
            return Product.valueOf(s);
        }
        catch (IllegalArgumentException e) {
            return null;
        }
    }
    
    public boolean isClassic() {
        return isClassic;
    }
    
    /**
     * Returns the text formatted for display. If the text is not found in language properties,
     * then the enum constant's string is returned.
     * @return String
     */
    public String getDisplayString() {
        try {
            // The key is built from the constant name through super.toString(), so DESIGNER looks
            // up "LoginForm.Product.DESIGNER"; only a MissingResourceException leads to the plain
            // constant string.
            return (IManagerApplication.getIdentitySystemDomain().getLocalizer()).getString("LoginForm.Product." + super.toString(), null); 
        } 
        catch (MissingResourceException e) {
            return toString();
        }
    }
    
    // pseudo-map of backend "Licensed Products" to UI "Product" 
    public static Product getUIProduct(LicensedProducts lp) {
        // Any licensed product without its own case falls to the default and shows as
        // STRATUSPHERE_FIT.
        switch (lp) {
            case STRATUSPHERE_ASSESSMENT:
                return STRATUSPHERE_FIT;
            case STRATUSPHERE_DIAGNOSTICS:
                return STRATUSPHERE_UX;
            case PROFILE_UNITY:
            case PROFILE_UNITY_PRO:
                return PROFILE_UNITY;
            case DESIGNER:
                return DESIGNER;
            case STRATUSPHERE_FIT_SERVER:
                return STRATUSPHERE_FIT_SERVER;
            case STRATUSPHERE_PREVIEW:
                return STRATUSPHERE_PREVIEW;
            default:
                return STRATUSPHERE_FIT;
        }
    }
    /**
     * This is not the exact inverse of getUIProduct: ADMINISTRATION, and API_BUILDER through the
     * default, give null, and PROFILE_UNITY always maps back to LicensedProducts.PROFILE_UNITY, so
     * a PROFILE_UNITY_PRO license comes back as plain PROFILE_UNITY.
     */
    public LicensedProducts getLicensedProduct() {
        switch (this) {
            case STRATUSPHERE_FIT: 
                return LicensedProducts.STRATUSPHERE_ASSESSMENT;
            case STRATUSPHERE_UX:
                return LicensedProducts.STRATUSPHERE_DIAGNOSTICS;
            case STRATUSPHERE_FIT_SERVER:
                return LicensedProducts.STRATUSPHERE_FIT_SERVER;
            case PROFILE_UNITY:
                return LicensedProducts.PROFILE_UNITY;
            case DESIGNER:
                return LicensedProducts.DESIGNER;
            case STRATUSPHERE_PREVIEW:
                return LicensedProducts.STRATUSPHERE_PREVIEW;
            case ADMINISTRATION:
                return null;
            default:
                return null;
        }
    }
    
    /**
     * Reduces list of possible product value entries in DB to an equivalent set of UI values.
     */
    public static List<Product> convert(List<LicensedProducts> backendProductSet) {
        // Mapped entries keep the input order, ADMINISTRATION and API_BUILDER may then be appended
        // at the end, and backend values without a case add nothing.
        List<Product> uiProducts = new ArrayList<Product>();
        for (LicensedProducts p : backendProductSet) {
            switch (p) {
                case STRATUSPHERE_ASSESSMENT:
                    uiProducts.add(STRATUSPHERE_FIT);
                    break;
                case STRATUSPHERE_DIAGNOSTICS:
                    uiProducts.add(STRATUSPHERE_UX);
                    break;
                case PROFILE_UNITY:
                case PROFILE_UNITY_PRO:
                    // Only this branch checks for an existing entry, so PROFILE_UNITY and
                    // PROFILE_UNITY_PRO together still give one PROFILE_UNITY.
                    if (!uiProducts.contains(PROFILE_UNITY))
                        uiProducts.add(PROFILE_UNITY);
                    break;
                case DESIGNER:
                    uiProducts.add(DESIGNER);
                    break;
                case STRATUSPHERE_FIT_SERVER:
                    uiProducts.add(STRATUSPHERE_FIT_SERVER);
                    break;
                case STRATUSPHERE_PREVIEW:
                    uiProducts.add(STRATUSPHERE_PREVIEW);
                    break;
            }
        }
        
        // ADMINISTRATION is added for assessment, diagnostics or plain PROFILE_UNITY licenses, or
        // for an empty list; PROFILE_UNITY_PRO alone does not qualify, so [PROFILE_UNITY_PRO]
        // converts to [PROFILE_UNITY] while [] converts to [ADMINISTRATION].
        if (backendProductSet.contains(LicensedProducts.STRATUSPHERE_ASSESSMENT)
                || backendProductSet.contains(LicensedProducts.STRATUSPHERE_DIAGNOSTICS)
                || backendProductSet.contains(LicensedProducts.PROFILE_UNITY)
                || backendProductSet.size() == 0)
            uiProducts.add(ADMINISTRATION);
        
        // Diagnostics also brings API_BUILDER, so [STRATUSPHERE_DIAGNOSTICS] converts to
        // [STRATUSPHERE_UX, ADMINISTRATION, API_BUILDER].
        if (backendProductSet.contains(LicensedProducts.STRATUSPHERE_DIAGNOSTICS))
            uiProducts.add(API_BUILDER);
        
        return uiProducts;
    }
    
    /**
     * Returns a raw list of LicensedProducts in the fixed order below, whatever the license's own
     * order is; a null license gives an empty list, and licensed values other than the six
     * checked, such as PROFILE_UNITY_PRO, are left out.
     */
    public static List getLicenseProductsInDisplayOrder(License license){
        List orderedProducts = new ArrayList<LicensedProducts>();
        
        if(license != null){
            List licensedProducts = new ArrayList<LicensedProducts>(license.getLicensedProducts());
            
            if(licensedProducts.contains(LicensedProducts.STRATUSPHERE_FIT_SERVER))
                orderedProducts.add(LicensedProducts.STRATUSPHERE_FIT_SERVER);
            if(licensedProducts.contains(LicensedProducts.DESIGNER))
                orderedProducts.add(LicensedProducts.DESIGNER);
            if(licensedProducts.contains(LicensedProducts.PROFILE_UNITY))
                orderedProducts.add(LicensedProducts.PROFILE_UNITY);
            if(licensedProducts.contains(LicensedProducts.STRATUSPHERE_DIAGNOSTICS))
                orderedProducts.add(LicensedProducts.STRATUSPHERE_DIAGNOSTICS);
            if(licensedProducts.contains(LicensedProducts.STRATUSPHERE_ASSESSMENT))
                orderedProducts.add(LicensedProducts.STRATUSPHERE_ASSESSMENT);
            if(licensedProducts.contains(LicensedProducts.STRATUSPHERE_PREVIEW))
                orderedProducts.add(LicensedProducts.STRATUSPHERE_PREVIEW);
        }
        
        return orderedProducts;
    }
}
