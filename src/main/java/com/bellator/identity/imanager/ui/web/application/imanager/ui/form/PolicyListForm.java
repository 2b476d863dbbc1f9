/*
 * Wicket form behind the policy list page for one trusted network. At construction it keeps a
 * reference to the request's policy workflow state and a clone of it; the new, edit and delete
 * buttons restore that clone, and the push and protocols links read their trusted network from it.
 * The form marks selected rows in the JSON data sent to the Dojo table and sets the direction
 * column headings. It pushes the network's policy to its gateways, then clears the network's dirty
 * flag. Its AJAX move-up and move-down handlers reorder the selected policies by rule order, and a
 * status link is highlighted while the selected network is dirty.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyUpdateStatus;
import com.bellator.identity.common.data.PolicyUpdateStatusContainer;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.link.Clickable;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataViewMassager;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManager;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePolicyListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.PolicyProtocolsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.PolicyWorkflowState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wicket.AttributeModifier;
import wicket.Session;
import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;
import wicket.model.Model;

/**
 * Form to work with a list of policies.
 * 
 * @see IManagerPolicyListPage
 */
@SuppressWarnings("serial")
public class PolicyListForm extends BasePolicyListForm {

	/**
	 * Clone of the workflow state taken in initControls; the button and link handlers read this
	 * snapshot so they act on the state and network the page was built with.
	 */
	private PolicyWorkflowState pagePolicyWorkflowStateCopy = null;

	/** the workflow state that is bound to getPolicyWorkflowState() */
	private PolicyWorkflowState boundPolicyWorkflowState = null;

	/**
	 * Ids handed to the superclass constructor; the insert, edit and delete handlers wired below
	 * are reached through these buttons.
	 */
	public static String[] POLICY_LIST_BUTTON_IDS = { "tableListSelectedActionInsertNew",
			"tableListSelectedActionEdit", "tableListSelectedActionDelete" };

	public PolicyListForm(String componentName, IModel model) {
		// Passes resource keys for the singular and plural type names; initControls then wires
		// handlers onto components the handlers expect to already exist.
		super(componentName, model, true, PolicyWorkflowState.NAME, POLICY_LIST_BUTTON_IDS, new Class[] {
				IManagerPolicyNewPage.class, IManagerPolicyEditPage.class, IManagerPolicyListPage.class }, new String[] {
				"applicationDomain.siteDomainRoot.constants.policyUI.typeName",
				"applicationDomain.siteDomainRoot.constants.policyUI.typeName.plural" });
		initControls();
	}

	private void initControls() {
		boundPolicyWorkflowState = IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState();

		try {
			// A CloneNotSupportedException is logged and rethrown unchecked, so the form cannot be
			// built without its snapshot.
			pagePolicyWorkflowStateCopy = (PolicyWorkflowState) boundPolicyWorkflowState.clone();
		}
		catch (CloneNotSupportedException e) {
			getLog().error("Error", e);
			throw new RuntimeException(e);
		}

		// Runs over the table's JSON rows before they reach the client and sets each row's
		// "selected" flag from the current selection.
		policyList.setDojoBindableDataViewMassager(new DojoBindableDataViewMassager() {
			@Override
			public JSONArray massageData(final JSONArray data) {
				// Import from the request first so the selection reflects what the user has just
				// submitted, not the previous request.
				IManagerApplication.getRequestDomain(PolicyListForm.this).importWorkflowStateFromRequest(
						getWebPage());

				Policy[] selectedPolicies = IManagerApplication.getRequestDomain(PolicyListForm.this)
						.getPolicyWorkflowState().getSelectedPolicies();

				// With no selection the rows go back untouched and no "selected" key is added.
				if (selectedPolicies == null) {
					return data;
				}
				else {
					// Map keyed by policy id for direct lookup per row; a duplicate id keeps the
					// last policy, which still counts as selected.
					HashMap<Integer, Policy> policyMap = new HashMap<Integer, Policy>(selectedPolicies.length);
					Policy selectedPolicy = null;
					for (int policyIndex = 0; policyIndex < selectedPolicies.length; policyIndex++) {
						selectedPolicy = selectedPolicies[policyIndex];
						policyMap.put(new Integer(selectedPolicy.getId()), selectedPolicy);
					}

					// Example: selected ids 3 and 7, rows with ids 3, 5, 7 get "true", "false",
					// "true" as strings, not booleans.
					for (int arrIndex = 0; arrIndex < data.length(); arrIndex++) {
						try {
							JSONObject datum = (JSONObject) data.get(arrIndex);
							selectedPolicy = (Policy) policyMap.get(new Integer(datum.getInt("id")));
							if (selectedPolicy != null) {
								datum.put("selected", "true");
							}
							else {
								datum.put("selected", "false");
							}
						}
						catch (JSONException e) {
							// A row without a readable id is logged and skipped; the remaining
							// rows are still marked.
							getLog().error("Error", e);
						}
					}
					return data;
				}
			}
		});

		DirectionConstants directionConstants = IManagerApplication.getIdentitySystemDomain(PolicyListForm.this)
				.getConstants().getDirections();

		// The three direction checks are independent; if none matches, both labels keep the models
		// they already had.
		if (boundPolicyWorkflowState.getSelectedPolicyDirection() == directionConstants.getInbound()) {
			leftDirection.setModel(new Model(getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.policyUI.list.source.outside", null)));
			rightDirection.setModel(new Model(getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.policyUI.list.destination.inside", null)));
		}
		if (boundPolicyWorkflowState.getSelectedPolicyDirection() == directionConstants.getOutbound()) {
			leftDirection.setModel(new Model(getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.policyUI.list.source.inside", null)));
			rightDirection.setModel(new Model(getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.policyUI.list.destination.outside", null)));
		}

		if (boundPolicyWorkflowState.getSelectedPolicyDirection() == directionConstants.getBoth()) {
			// For both directions the headings are literal English text rather than localized
			// strings.
			leftDirection.setModel(new Model("Source"));
			rightDirection.setModel(new Model("Destination"));
		}

		// Selector dialog OK: after syncing with the bound state, the search criteria are cleared
		// and the chosen network is stored in the session page preferences so it survives the
		// forward that rebuilds the list page.
		tnSelectorDialogOK.setSubmitHandler(new SubmitHandler() {
			@Override
			public void onSubmit() {
				IManagerApplication.getRequestDomain(PolicyListForm.this).importWorkflowStateFromRequest(
						getWebPage());
				IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState().copyState(
						boundPolicyWorkflowState);
				IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState().setCriteria("");
				IManagerApplication.getSessionDomain(tnSelectorDialogOK).getPagePreferences()
						.setSelectedTrustedNetwork(boundPolicyWorkflowState.getSelectedTrustedNetwork());
				IManagerPageUtil.forwardRequest(getPage(), IManagerPolicyListPage.class);
			}
		});

		tnStatusLink.setClickableHandler(new Clickable() {
			public void onClick() {
				// "push" the policy to the gateways
				IManagerApplication.getRequestDomain(PolicyListForm.this).importWorkflowStateFromRequest(
						getWebPage());

				IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState().copyState(
						boundPolicyWorkflowState);

				IManager imanager = IManagerApplication.getIdentitySystemDomain(PolicyListForm.this).getIManager();
				try {
					// The pushed network comes from the page snapshot, unwrapped to the inner
					// object the manager works with.
					TrustedNetwork innerTN = IManagerApplication
							.getIdentitySystemDomain()
							.getIManagerDataObjectFactory()
							.unwrapTrustedNetwork(
									pagePolicyWorkflowStateCopy.getSelectedTrustedNetwork());
					PolicyUpdateStatusContainer statuses = imanager
							.pushPolicy(innerTN, getAuthenticatedUser());
					StringBuffer names = new StringBuffer();
					for (PolicyUpdateStatus status : statuses.getPolicyUpdateStatuses()) {
						// Any status other than 2 reports an error, naming the gateway when there
						// is one, and returns early. That leaves the dirty flag set and skips the
						// forward.
						if (status.getStatus() != 2) {
							error("Error occured pushing policy" +
									(status.getGateway() != null ? " on the following system:"
											+ status.getGateway().getName() : ""));

							getLog().error(status.getMessage() + ": " + status.getTrace());

							return;
						} else if (status.getGateway() != null) {
							// Collects names of successful gateways; example: gateways A then B
							// both succeed, giving "A, B".
							if (names.length() > 0) {
								names.append(", ");
							}
							names.append(status.getGateway().getName());
						}
					}

					// Queued on the Session so the message is still shown after the forward to the
					// list page.
					Session.get().info("Successfully updated policy on the following system(s): " + names.toString());

					// clear the dirty status flag
					TrustedNetwork reloadedTN = (TrustedNetwork) IManagerApplication
							.getIdentitySystemDomain(PolicyListForm.this).getTrustedNetworkManager().get(
									innerTN.getId());
					// The network is reloaded by id before its dirty status id is set to 0, then
					// unwrapped and cast to DefaultTrustedNetwork for saving.
					reloadedTN.setDirtyStatusId(0);
					IManagerApplication.getIdentitySystemDomain(PolicyListForm.this).getDataObjectConfigurationService()
							.save(
									(DefaultTrustedNetwork) IManagerApplication.getIdentitySystemDomain()
											.getIManagerDataObjectFactory().unwrapTrustedNetwork(reloadedTN));
				}
				catch (ManagerException e) {
					// A failed push shows an error and stays on the page without forwarding.
					error("Error occured pushing policy");
					getLog().error("Error occured pushing policy", e.getCause());
					return;
				}
				catch (ServiceException se) {
					// The push succeeded and its message is queued, but a failure to save the
					// cleared flag only logs a warning and skips the forward.
					getLog().warn("Failed to clear dirty status", se);
					return;
				}

				IManagerPageUtil.forwardRequest(getPage(), IManagerPolicyListPage.class);
			}
		});

		tnProtocolsLink.setClickableHandler(new Clickable() {
			public void onClick() {
				// Hands the snapshot's network to the protocol workflow before forwarding, so the
				// protocols page opens on the same network.
				IManagerApplication.getRequestDomain(PolicyListForm.this).getProtocolWorkflowState()
						.setSelectedTrustedNetwork(
								pagePolicyWorkflowStateCopy.getSelectedTrustedNetwork());
				IManagerPageUtil.forwardRequest(getPage(), PolicyProtocolsPage.class);
			}
		});

		// Sets the status text and style once at construction; onAttach and the move handlers
		// refresh it later.
		initStatusLink();

		((DataViewForm.NewButtonSubmitHandler) tableListSelectedActionInsertNew.getSubmitHandler()).setSubmitHandler(new SubmitHandler() {
			// New: after restoring the snapshot, the new policy takes the selected policy's rule
			// order, or 1 with no selection; example: a selected policy at order 4 gives the new
			// one order 4.
			@Override
			public void onSubmit() {
				IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState().copyState(
						pagePolicyWorkflowStateCopy);

				Policy selectedPolicy = IManagerApplication.getRequestDomain(PolicyListForm.this)
						.getPolicyWorkflowState().getSelectedPolicy();
				if (selectedPolicy != null) {
					int ruleOrder = selectedPolicy.getRuleOrder();
					// the new policy takes the rule order of the selected row
					IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState().setRuleOrder(
							ruleOrder);
				}
				else {
					IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState().setRuleOrder(1);
				}
			}
		});

		((DataViewForm.EditButtonSubmitHandler) tableListSelectedActionEdit.getSubmitHandler()).setSubmitHandler(new SubmitHandler() {
			// Edit only restores the snapshot into the request's workflow state before the base
			// handler continues.
			@Override
			public void onSubmit() {
				IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState().copyState(
						pagePolicyWorkflowStateCopy);
			}
		});

		((DataViewForm.DeleteButtonSubmitHandler) tableListSelectedActionDelete.getSubmitHandler()).setSubmitHandler(new SubmitHandler() {
			// Delete likewise only restores the snapshot into the request's workflow state.
			@Override
			public void onSubmit() {
				IManagerApplication.getRequestDomain(PolicyListForm.this).getPolicyWorkflowState().copyState(
						pagePolicyWorkflowStateCopy);
			}
		});

		// Markup ids let the AJAX move handlers re-render the status link and its text through the
		// request target.
		tnStatusLink.setOutputMarkupId(true);
		tnStatus.setOutputMarkupId(true);
		tnStatusLink.add(tnStatus);

		tableListSelectedActionMoveUp.setSubmitHandler(new TNTAjaxSubmitHandler() {
			public void onSubmit(AjaxRequestTarget target, Form form) {
				IManagerApplication.getRequestDomain(PolicyListForm.this).importWorkflowStateFromRequest(
						getWebPage());

				// The table's current list comes from the button's model; it is reused to refresh
				// the table and, for moving down, to find the highest rule order.
				PageableList data = (PageableList) tableListSelectedActionMoveUp.getModel().getObject(null);

				// Moves are refused unless the table is sorted by rule order; the table is still
				// refreshed so the client view stays in step.
				if (disallowMove(target, true)) {
					try {
						policyList.updateData(target, data);
					}
					catch (QueryException e) {
						getLog().error("Error", e);
					}

					return;
				}

				Policy[] policies = IManagerApplication.getRequestDomain().getPolicyWorkflowState()
						.getSelectedPolicies();

				List<Policy> sortedPolicies = null;

				if (policies != null) {
					sortedPolicies = Arrays.asList(policies);

					// Ascending order lets each policy be judged against the one just above it in
					// the selection.
					IManagerApplication.getIdentitySystemDomain().getPolicyManager().sortByRuleOrder(sortedPolicies,
							SortDirection.ASCENDING);

					Policy previousPolicy = null;
					boolean previousPolicyMoved = false;
					for (Policy policy : sortedPolicies) {
						// A policy moves up when it is not already at order 1 and it is the first,
						// its predecessor moved, or there is a gap above it. Example: selected
						// orders 1, 2, 5: 1 and 2 stay, 5 moves to 4. With 3, 4 both move.
						if (policy.getRuleOrder() > 1
								&& (previousPolicy == null || previousPolicyMoved || (policy.getRuleOrder() - previousPolicy.getRuleOrder()) > 1)) {
							try {
								IManagerApplication.getIdentitySystemDomain().getPolicyManager().moveUp(policy);
							}
							catch (ManagerException e) {
								getLog().error("Error", e);
							}
							// Set after the try, so a moveUp that threw still counts as moved for
							// the next policy.
							previousPolicyMoved = true;
						}
						else {
							if (getLog().isDebugEnabled()) {
								getLog().debug(
										"Not moving policy with rule id " + policy.getRuleOrder()
												+ " up.  Previous policy rule order was "
												+ (previousPolicy == null
														? "n/a"
														: Integer.toString(previousPolicy
																.getRuleOrder())));
							}
							// A policy that stays blocks the next one unless a gap of more than 1
							// separates them.
							previousPolicyMoved = false;
						}
						previousPolicy = policy;
					}
					try {
						// After the moves the table is reloaded, and the status link is recomputed
						// and re-rendered with it.
						policyList.updateData(target, data);
						// we reset the status link here.
						initStatusLink();
						target.addComponent(tnStatusLink);
						target.addComponent(tnStatus);
					}
					catch (QueryException e) {
						getLog().error("Error", e);
					}
				}
			}
		});

		tableListSelectedActionMoveDown.setSubmitHandler(new TNTAjaxSubmitHandler() {
			@SuppressWarnings("unchecked")
			public void onSubmit(AjaxRequestTarget target, Form form) {
				IManagerApplication.getRequestDomain(PolicyListForm.this).importWorkflowStateFromRequest(
						getWebPage());

				PageableList data = (PageableList) tableListSelectedActionMoveDown.getModel().getObject(null);

				if (disallowMove(target, false)) {
					try {
						policyList.updateData(target, data);
					}
					catch (QueryException e) {
						getLog().error("Error", e);
					}

					return;
				}

				// Highest rule order among the list's policies; it stays 0 when data is null, so
				// no selected policy passes the check below and none moves.
				int maxRuleOrder = 0;
				if (data != null) {
					Iterator iter = data.iterator();
					while (iter.hasNext()) {
						maxRuleOrder = Math.max(maxRuleOrder, ((Policy) iter.next()).getRuleOrder());
					}
				}

				if (getLog().isTraceEnabled()) {
					getLog().trace("moveDown.  Max rule order is: " + maxRuleOrder);
				}

				Policy[] policies = IManagerApplication.getRequestDomain().getPolicyWorkflowState()
						.getSelectedPolicies();

				List<Policy> sortedPolicies = null;
				if (policies != null) {
					sortedPolicies = Arrays.asList(policies);

					// Descending order lets each policy be judged against the one just below it in
					// the selection.
					IManagerApplication.getIdentitySystemDomain().getPolicyManager().sortByRuleOrder(sortedPolicies,
							SortDirection.DESCENDING);

					Policy previousPolicy = null;
					boolean previousPolicyMoved = false;

					for (Policy policy : sortedPolicies) {
						// Mirrors moving up: a policy moves down when it is below the maximum and
						// it is the first, its predecessor moved, or there is a gap. Example: max
						// 10, selected 10, 9, 6: 10 and 9 stay, 6 moves to 7.
						if (policy.getRuleOrder() < maxRuleOrder
								&& (previousPolicy == null || previousPolicyMoved || previousPolicy.getRuleOrder()
										- policy.getRuleOrder() > 1)) {
							try {
								IManagerApplication.getIdentitySystemDomain().getPolicyManager().moveDown(policy);
								// Unlike moving up, the flag is set only when moveDown succeeds.
								previousPolicyMoved = true;
							}
							catch (ManagerException e) {
								getLog().error("Error", e);
							}
						}
						else {
							if (getLog().isDebugEnabled()) {
								getLog().debug(
										"Not moving policy with rule id " + policy.getRuleOrder()
												+ " down.  Previous policy rule order was "
												+ (previousPolicy == null
														? "n/a"
														: Integer.toString(previousPolicy
																.getRuleOrder())));
							}
							previousPolicyMoved = false;
						}
						previousPolicy = policy;
					}

					try {
						policyList.updateData(target, data);
						// we reset the status link here.
						initStatusLink();
						target.addComponent(tnStatusLink);
						target.addComponent(tnStatus);
					}
					catch (QueryException e) {
						getLog().error("Error", e);
					}
				}
			}
		});
	}

	private boolean disallowMove(AjaxRequestTarget target, boolean isUp) {
		// Compares the table's sort column with the rule order column component by reference; on a
		// mismatch a localized alert for the direction is appended as JavaScript and true is
		// returned.
		if (policyList.getSortColumn() != ruleOrder) {
			if (isUp) {
				target.appendJavascript(JSUtil
						.createAlertFunctionCall(getLocalizer()
								.getString(
										"applicationDomain.siteDomainRoot.constants.policyUI.warning.disallow.moveup",
										null)));
			}
			else {
				target.appendJavascript(JSUtil
						.createAlertFunctionCall(getLocalizer()
								.getString(
										"applicationDomain.siteDomainRoot.constants.policyUI.warning.disallow.movedown",
										null)));
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Recomputed on each attach so the status text and highlight follow the current request's
		// selected network.
		initStatusLink();
	}

	private void initStatusLink() {
		// A nonzero dirty status id means the gateways need an update: the link gets the
		// "highlight" class and the "update needed" text. Otherwise it gets the plain update text
		// and the "VA_REMOVE" class; the true argument adds the class attribute if the markup
		// lacks it.
		if (IManagerApplication.getRequestDomain(PolicyListForm.this)
				.getPolicyWorkflowState()
				.getSelectedTrustedNetwork().getDirtyStatusId() != 0)
		{
			tnStatusLink.add(new AttributeModifier("class", true, new Model("highlight")));

			tnStatus
					.setModel(new Model(IManagerApplication.getSiteDomain(PolicyListForm.this).getConstants().getPolicy()
							.getPolicyUpdateNeededText()));
		}
		else {
			tnStatus.setModel(new Model(IManagerApplication.getSiteDomain(PolicyListForm.this).getConstants().getPolicy()
					.getPolicyUpdateText()));
			tnStatusLink.add(new AttributeModifier("class", true, new Model("VA_REMOVE")));
		}
	}
}
