/*
 * Builds a form that emails users an invitation with a link to download driver software. Each time
 * the form attaches, it fills the recipients from the email addresses of the users in its model,
 * sets a default subject, and builds the body from a template. In that body a placeholder becomes
 * an https link to the driver download page on the host that served the request. Send passes
 * sender, recipients, subject and body to the configuration service and reports the result as
 * feedback. Cancel skips form processing and goes to the inventory users page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.StringArrayConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserInviteEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDriverDownloadPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryUsersBetaPage;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import wicket.model.IModel;
import wicket.model.Model;
import wicket.protocol.http.servlet.ServletWebRequest;

public class UserInviteEditForm extends BaseUserInviteEditForm
{
  private static final String DEFAULT_SUBJECT_TEXT = "Instructions to get Identity Driver software";
  /**
   * The DRIVER_LINK token in this template is replaced with the download address in onAttach.
   */
  private static final String DEFAULT_MESSAGE_TEXT =
    "We are using Identity from Example Corp to secure our systems.  " +
    "Please click the following link and follow the online instructions to get your Identity Driver software and become part of the trusted network:" +
    "\n\n" +
    "DRIVER_LINK" +
    "\n\n" +
    "To install Identity Driver on Microsoft Windows, your user account must have system administrator rights.  " +
    "You must be logged in as root to install Identity Driver on Linux.";

  public UserInviteEditForm(String componentName, IModel model)
  {
    super(componentName, model);

    emailTo.setType(String[].class);
    // The converter turns the typed recipient text into a String array, which lets the send
    // handler cast the model object to String[].
    emailTo.setConverter(new StringArrayConverter(false));

    sendButton.setSubmitHandler(new SubmitHandler()
    {
      public void onSubmit()
      {
        DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(UserInviteEditForm.this).getDataObjectConfigurationService();
        String fromAddress = (String)emailFrom.getModelObject();
        String[] toAddresses = (String[])emailTo.getModelObject();
        String subject = (String)emailSubject.getModelObject();
        String message = (String)emailBody.getModelObject();
        try
        {
          // On failure, one error message is shown and the exception is logged.
          cfgService.inviteUsers(fromAddress, toAddresses, subject, message);
          info("Successfully sent email invites");
        }
        catch (ServiceException e)
        {
          error("Failure in sending invite emails to users");
          getLog().error("Failure in sending invite emails to users", e);
        }
      }
    });

    // Skipping default processing lets cancel leave without validating or updating the models, so
    // an incomplete form can still be cancelled.
    submitCancel.setDefaultFormProcessing(false);
    submitCancel.setSubmitHandler(new SubmitHandler()
    {
      public void onSubmit()
      {
        submitCancel.setResponsePage(IManagerInventoryUsersBetaPage.class);
      }
    });
  }

  /**
   * The models are replaced on every attach, so the recipient, subject and body fields show these
   * computed values each time.
   */
  protected void onAttach()
  {
    super.onAttach();

    User[] usersToInvite = (User[])getModelObject();
    // A null model leaves the recipient field's existing model in place.
    if (usersToInvite != null)
    {
      List<String> emailAddresses = new ArrayList<String>();
      // Users without a defined email are skipped. For example, three users with one blank address
      // give two recipients.
      for (int i = 0; i < usersToInvite.length; i++)
        if (StringUtil.defined(usersToInvite[i].getEmail()))
          emailAddresses.add(usersToInvite[i].getEmail());

      emailTo.setModel(new Model(emailAddresses.toArray(new String[0])));
    }

    emailSubject.setModel(new Model(DEFAULT_SUBJECT_TEXT));

    HttpServletRequest request = ((ServletWebRequest)getRequestCycle().getRequest()).getHttpServletRequest();
    String serverName = request.getServerName();
    String messageBody = DEFAULT_MESSAGE_TEXT;
    String driverAddress = "https://" + serverName + urlFor(IManagerDriverDownloadPage.class, null);
    messageBody = messageBody.replace("DRIVER_LINK", driverAddress);
    emailBody.setModel(new Model(messageBody));
  }
}
