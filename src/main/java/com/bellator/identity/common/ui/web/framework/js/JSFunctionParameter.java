package com.bellator.identity.common.ui.web.framework.js;

import java.io.Serializable;

/**
 * One argument of a generated JavaScript call: a STRING value is written quoted, an OBJECT value
 * (e.g. a JSON literal or a number) is written as it is.
 */
public class JSFunctionParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ParameterType {
        STRING,
        OBJECT
    }

    /**
     * An OBJECT value is appended as is, so a null one is written as the text null.
     */
    private String value = null;
    /**
     * createFunctionCall calls getType().equals, so the type must not be null.
     */
    private ParameterType type = null;

    public JSFunctionParameter(String value, ParameterType type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public ParameterType getType() {
        return type;
    }
}
