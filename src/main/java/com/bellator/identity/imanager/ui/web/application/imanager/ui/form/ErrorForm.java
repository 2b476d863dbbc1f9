/*
 * Shows the exception last recorded on the request cycle as a full stack trace, or a localized
 * placeholder when there is none, and lets the user open a mail draft containing that text. The
 * text is built once in the constructor, so it reflects the exception present when the form was
 * created.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseErrorForm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;
import wicket.model.Model;

public class ErrorForm extends BaseErrorForm {

    private String lastExceptionText = "";

    public ErrorForm(String componentName, IModel model ) {
		super(componentName, model);

        // The cast requires the request cycle to be a DomainAwareWebRequestCycle; any other cycle
        // type throws ClassCastException here.
        DomainAwareWebRequestCycle domainAwareWebRequestCycle =
                (DomainAwareWebRequestCycle)this.getRequestCycle();

        if (domainAwareWebRequestCycle.getLastException() != null) {
            StringWriter stackTraceWriter = new StringWriter();
            // Printing into a StringWriter captures the whole trace, including causes, as one
            // string.
            domainAwareWebRequestCycle.getLastException().printStackTrace(new PrintWriter(stackTraceWriter));
            lastExceptionText += stackTraceWriter.getBuffer().toString();
        } else {
            lastExceptionText += getLocalizedString("ErrorForm.NO_LAST_ERROR_TEXT",null);
        }
        
        exceptionText.setModel(new Model(lastExceptionText));

        emailException.setSubmitHandler(new AjaxSubmitHandler() {
            public void onSubmit(AjaxRequestTarget target, Form form) {
                String exceptionMailTo = getLocalizer().getString("applicationDomain.identitySystemDomainRoot.exceptionUI.mailto",
                    null);

                String exceptionMailToSubject =
                    getLocalizer().getString("applicationDomain.identitySystemDomainRoot.exceptionUI.mailto.subject", null);

                // Points the parent window at a mailto URL. Only the body is URL-encoded; the
                // recipient and subject go in exactly as read from the localizer.
                target.appendJavascript("parent.location='mailto:"+
                        exceptionMailTo+
                        "?subject="+exceptionMailToSubject+
                        "&body="+URLEncoder.encode(lastExceptionText)+"'");

            }

            // Errors from the Ajax submit are ignored.
            public void onError(AjaxRequestTarget target, Form form) {

            }
        });

	}
}
