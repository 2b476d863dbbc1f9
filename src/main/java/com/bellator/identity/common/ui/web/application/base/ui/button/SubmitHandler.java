/*
 * Serializable callback a submit button can run instead of its default submit.
 */
package com.bellator.identity.common.ui.web.application.base.ui.button;

import java.io.Serializable;

public interface SubmitHandler extends Serializable {
	public void onSubmit();
}
