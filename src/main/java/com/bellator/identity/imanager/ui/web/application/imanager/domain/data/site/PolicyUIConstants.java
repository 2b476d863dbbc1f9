package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the constants being used by the policy UI.
 */
public class PolicyUIConstants implements Serializable {

	private static final long serialVersionUID = 1L;

	private LocalizerProvider localizerProvider = null;
	private PostActions postActions = null;

	public PolicyUIConstants(final LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * The actions offered after saving a policy, built on first use.
	 */
	public PostActions getPostActions() {
		// Built once and kept, so the action names are read in the locale current at first use and
		// serialized with this object.
		if (this.postActions == null) {
			this.postActions = new PostActions();
		}
		return this.postActions;
	}

	/**
	 * Text of the push-policy link when the trusted network has pending changes.
	 */
	public String getPolicyUpdateNeededText() {
		// Looked up on every call, unlike the post actions, so this text follows the current
		// locale.
		return this.localizerProvider.getLocalizer().getString(
				"applicationDomain.siteDomainRoot.constants.policyUI.policyUpdateNeeded", null);
	}

	/**
	 * Text of the push-policy link when nothing is pending.
	 */
	public String getPolicyUpdateText() {
		return this.localizerProvider.getLocalizer().getString(
				"applicationDomain.siteDomainRoot.constants.policyUI.policyUpdate", null);
	}

	/**
	 * Return to the list (0), add another policy (1) or copy the saved one (2).
	 */
	public class PostActions implements Serializable {

		private static final long serialVersionUID = 1L;

		private PolicyPostAction returnAction = null;
		private PolicyPostAction addAction = null;
		private PolicyPostAction copyAction = null;

		public List<PolicyPostAction> getAll() {
			// The list is always in the order return, add, copy, and each getter creates its
			// action only once.
			return Arrays.asList(this.getReturn(), this.getAdd(), this.getCopy());
		}

		public PolicyPostAction getReturn() {
			if (this.returnAction == null) {
				this.returnAction = this.create(0, "return");
			}
			return this.returnAction;
		}

		public PolicyPostAction getAdd() {
			if (this.addAction == null) {
				this.addAction = this.create(1, "add");
			}
			return this.addAction;
		}

		public PolicyPostAction getCopy() {
			if (this.copyAction == null) {
				this.copyAction = this.create(2, "copy");
			}
			return this.copyAction;
		}

		private PolicyPostAction create(int value, String key) {
			// PostActions is an inner class, so it reads the outer localizerProvider and
			// serializes together with its outer instance.
			return new PolicyPostAction(value, PolicyUIConstants.this.localizerProvider.getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.policyUI.postAction." + key, null));
		}
	}
}
