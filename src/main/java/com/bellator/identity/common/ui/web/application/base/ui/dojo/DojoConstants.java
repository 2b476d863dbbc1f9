package com.bellator.identity.common.ui.web.application.base.ui.dojo;

/**
 * Holds the identifier string shared by the Dojo-based components.
 */
public class DojoConstants {
    
    /**
     * The ID used to identify this implementation.
     */
    public static String DOJO_IMPLEMENTATION_ID = "dojo";
    
}
