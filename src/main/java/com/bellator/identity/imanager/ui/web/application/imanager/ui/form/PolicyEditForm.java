/*
 * Constructor of a policy edit form that fills its selector and checkbox models from the
 * IManagerPolicy in the form's model, before the user edits it. Source and destination are mapped
 * by type: a system Network becomes the any-asset constant, any other Network becomes "subnet", a
 * NodeGroup becomes "group", and a Node becomes "asset" or "single". Application, authorisation,
 * time window, service level and logging state each choose their own selector value. The save
 * button hands off to savePolicy, and the policy's user, source and destination are registered
 * with the domain object lifecycle manager when they qualify.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.domain.DomainObjectLifeCycleManager;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerPolicy;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IdentitySystemConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePolicyEditForm;

import wicket.model.IModel;
import wicket.model.Model;

public class PolicyEditForm
    extends BasePolicyEditForm {

  public PolicyEditForm(String componentName, IModel model) {
    super(componentName, model);

    // Supplies the system "any" objects that the selector models are set to or compared against.
    IdentitySystemConstants constants = IManagerApplication.getIdentitySystemDomain(this).getConstants();
    DomainObjectLifeCycleManager domainObjectLifeCycleManager =
        ((DomainAwareWebRequestCycle)getRequestCycle()).getDomainModel().getDomainObjectLifeCycleManager();

    IManagerPolicy policy = (IManagerPolicy)getModelObject();

    // If the source is none of these three types, the source selector model is left unchanged.
    if (policy.getSource() instanceof Network) {
      // A system-owned Network stands for any asset, so the selector gets the any-asset constant
      // instead of a subnet choice.
      if (policy.getSource().isSystemObject()) {
        sourceSelector.setModel(new Model(constants.getAnyAsset()));
      }
      else {
        sourceSelector.setModel(new Model("subnet"));
        sourceSubnets.setModel(new Model(policy.getSource()));
      }
    }
    else if (policy.getSource() instanceof NodeGroup) {
      sourceSelector.setModel(new Model("group"));
      sourceAssetGroups.setModel(new Model(policy.getSource()));
    }
    else if (policy.getSource() instanceof Node) {
      // The source selector uses "asset" for a single node, while the destination selector below
      // uses "single".
      sourceSelector.setModel(new Model("asset"));
      sourceAssets.setModel(new Model(policy.getSource()));
    }

    if (policy.getDestination() instanceof Network) {
      if (policy.getDestination().isSystemObject()) {
        destSelector.setModel(new Model(constants.getAnyAsset()));
      }
      else {
        destSelector.setModel(new Model("subnet"));
        destSubnets.setModel(new Model(policy.getDestination()));
      }
    }
    else if (policy.getDestination() instanceof NodeGroup) {
      destSelector.setModel(new Model("group"));
      destAssetGroups.setModel(new Model(policy.getDestination()));
    }
    else if (policy.getDestination() instanceof Node) {
      destSelector.setModel(new Model("single"));
      destAssets.setModel(new Model(policy.getDestination()));
    }

    // With a null application, destAppSelector is left untouched. The system any-ICMP, any-TCP and
    // any-UDP objects go straight into the selector. Every other application, system-owned or not,
    // gets "single" plus the application picker.
    if (policy.getApplication() != null) {
      if (policy.getApplication().isSystemObject()) {
        if(policy.getApplication().equals(constants.getAnyICMP()) || policy.getApplication().equals(constants.getAnyTCP()) || policy.getApplication().equals(constants.getAnyUDP())) {
          destAppSelector.setModel(new Model(policy.getApplication()));
        }
        else {
          destAppSelector.setModel(new Model("single"));
          destApplications.setModel(new Model(policy.getApplication()));
        }
      }
      else {
        destAppSelector.setModel(new Model("single"));
        destApplications.setModel(new Model(policy.getApplication()));
      }
    }

    // Copies the policy's boolean authorisation flag into the selector.
    if (policy.isAuthorized()) {
      authorizeSelector.setModel(new Model(true));
    }
    else {
      authorizeSelector.setModel(new Model(false));
    }

    // Compared by id rather than equals; the any time window gives "any", and every other window
    // gives "single".
    if (policy.getTimeWindow().getId() == constants.getAnyTimeWindow().getId()) {
      timeSelector.setModel(new Model("any"));
    }
    else {
      timeSelector.setModel(new Model("single"));
    }

    // Same id comparison against the "none" service level constant.
    if (policy.getServiceLevel().getId() == constants.getNoneServiceLevel().getId()) {
      serviceLevelSelector.setModel(new Model("none"));
    }
    else {
      serviceLevelSelector.setModel(new Model("single"));
    }

    // The first three logging states map onto the two checkboxes: full with intervals and app
    // details sets both, intervals alone sets only the interval box, and app details alone sets
    // only the app-detail box. Any other state leaves both checkboxes as they were.
    if (policy.getLoggingState().equals(IManagerApplication.getIdentitySystemDomain()
        .getConstants().getPolicyConstants().getLoggingFullWithIntervalsAndAppDetails())) {
      policyLogInterval.setModel(new Model(true));
      policyLogAppDetail.setModel(new Model(true));
    }else if (policy.getLoggingState().equals(IManagerApplication.getIdentitySystemDomain()
        .getConstants().getPolicyConstants().getLoggingFullWithIntervals())) {
      policyLogInterval.setModel(new Model(true));
    }else if (policy.getLoggingState().equals(IManagerApplication.getIdentitySystemDomain()
        .getConstants().getPolicyConstants().getLoggingFullWithAppDetails())) {
      policyLogAppDetail.setModel(new Model(true));
    }

    // The save handler does nothing but delegate to savePolicy.
    getSubmitButton("saveButton").setSubmitHandler(new SubmitHandler() {
      public void onSubmit() {
        savePolicy();
      }
    });

    // Each of user, source and destination is registered only when it is non-null, has a positive
    // id and is a DetachableDomainObject; e.g. a source with id 0 is skipped.
    if (policy.getUser() != null && policy.getUser().getId() > 0 &&
        policy.getUser() instanceof DetachableDomainObject) {
      domainObjectLifeCycleManager.registerDomainObject((DetachableDomainObject)policy.getUser());
    }
    if (policy.getSource() != null && policy.getSource().getId() > 0 &&
        policy.getSource() instanceof DetachableDomainObject) {
      domainObjectLifeCycleManager.registerDomainObject((DetachableDomainObject)policy.getSource());
    }
    if (policy.getDestination() != null && policy.getDestination().getId() > 0 &&
        policy.getDestination() instanceof DetachableDomainObject) {
      domainObjectLifeCycleManager.registerDomainObject((DetachableDomainObject)policy.getDestination());
    }
  }
}
