/*
 * Feedback panel that sets its tag's CSS class from the most severe message it holds, and offers
 * static helpers building JavaScript calls to the client-side tnt.feedback functions that set or
 * clear the same panel in the browser.
 */
package com.bellator.identity.common.ui.web.application.base.ui;

import com.bellator.identity.common.ui.web.framework.js.JSFunctionParameter;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;

import wicket.markup.ComponentTag;
import wicket.markup.html.panel.FeedbackPanel;
import wicket.model.IModel;

public class TNTFeedbackPanel extends FeedbackPanel {

	private static final String PAGE_MSG_HIDE_CLASS = "pageMsgHide";
	private static final String PAGE_MSG_OK_CLASS = "pageMsgOk";
	private static final String PAGE_MSG_WARNING_CLASS = "pageMsgWarning";
	private static final String PAGE_MSG_ERROR_CLASS = "pageMsgError";

	public static final String INFO_JS_FUNCTION = "tnt.feedback.setOk";
	public static final String ERROR_JS_FUNCTION = "tnt.feedback.setError";
	public static final String CLEAR_JS_FUNCTION = "tnt.feedback.clear";
	
	public static String getFeedbackPanelInfoJS(String message) {
		// The message is passed to JSUtil as a STRING parameter.
		return JSUtil.createFunctionCall(INFO_JS_FUNCTION, new JSFunctionParameter[]{new JSFunctionParameter(message,JSFunctionParameter.ParameterType.STRING)});
	}

	public static String getFeedbackPanelErrorJS(String message) {
		return JSUtil.createFunctionCall(ERROR_JS_FUNCTION, new JSFunctionParameter[]{new JSFunctionParameter(message,JSFunctionParameter.ParameterType.STRING)});
	}
	
	public static String clearFeedBackPanelJS() {
		// The clear call takes no arguments, so the parameter array is null.
		return JSUtil.createFunctionCall(CLEAR_JS_FUNCTION, null);
	}
	
	public TNTFeedbackPanel(String id) {
		this(id,null);
	}

	public TNTFeedbackPanel(String id, IModel model)
	{
		// Only the id reaches FeedbackPanel.
		super(id);
		
	}


	@Override
	public void onComponentTag(ComponentTag tag)
	{
		// 4 = error level, 3 = warning level
		if(anyMessage(4)) {
			// put replaces any class attribute written in the markup.
			tag.getAttributes().put("class", PAGE_MSG_ERROR_CLASS);
		}
		else
		if(anyMessage(3)) {
			tag.getAttributes().put("class", PAGE_MSG_WARNING_CLASS);
		}
		else if(anyMessage()) {
			tag.getAttributes().put("class", PAGE_MSG_OK_CLASS);	
		}
		else {
			tag.getAttributes().put("class", PAGE_MSG_HIDE_CLASS);
		}
		// Called last so FeedbackPanel's own tag handling runs on the tag after the class is set.
		super.onComponentTag(tag);
	}	
}
