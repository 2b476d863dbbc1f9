/*
 * Declares a single void operation that takes an integer id.
 */
package com.bellator.identity.common.ui.web.framework.domain;

public interface ObjecctContainer {

    public void getObjectById(int id);

}
