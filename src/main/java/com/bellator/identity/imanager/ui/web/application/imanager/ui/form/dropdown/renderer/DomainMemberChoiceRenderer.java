/*
 * Renders domain members, either groups or users, for a MultiTypeChoiceRenderer. getDisplayValue
 * shows a group as its fully qualified name plus a localized group suffix, and a user as its fully
 * qualified name. getTypeName reports which of the two kinds an object is. Debug logging of the
 * object goes through a lazily created logger.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer.MultiTypeChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DomainMemberChoiceRenderer extends MultiTypeChoiceRenderer {

	protected transient Logger log = null;
	/**
	 * The provider supplies a localizer on every group render, so it must be non-null when groups
	 * are displayed.
	 */
	private LocalizerProvider localizerProvider = null;

	public static String NAME = DomainMemberChoiceRenderer.class.getSimpleName();

	public DomainMemberChoiceRenderer(LocalizerProvider localizerProvider){
		super();
		this.localizerProvider = localizerProvider;
	}

	/**
	 * Groups are translated to Fully Qualified name + localized group suffix.
	 * Users are translated to Fully qualified name.
	 */
	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// A toString failure is caught and logged, and the debug line still runs with an empty
			// string.
			try{
				dataObjectStr = dataObject.toString();
			}catch(Throwable t){
				if ( getLog().isErrorEnabled() ) {
                    getLog().error("Exception while logging: ", t);
                }
			}finally{
				getLog().debug("Determining display name for DataObject " + dataObjectStr);
			}
		}

		String displayName = null;
		Group userGroup = null;
		User user = null;
		if(dataObject instanceof Group){
			userGroup = (Group)dataObject;
			// Example: a group named "corp/admins" shows as "corp/admins " followed by the
			// localized suffix string looked up by this key.
			displayName = userGroup.getFQName() + " " + localizerProvider.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.groupSuffix", null);
		}else if(dataObject instanceof User){
			displayName = ((User)dataObject).getFQName();
		}

		// An object that is neither a Group nor a User yields null.
		return displayName;
	}

	private Logger getLog(){
		if(log==null){
			log = LoggerFactory.getLogger(getClass());
		}
		return log;

	}

	public Class getType() {
		return DomainMember.class;
	}
	@Override
	protected String getTypeName(Object dataObject){
		// Returns the simple class name "Group" or "User", or null for any other object.
		String typeName = null;
		if(dataObject instanceof Group){
			typeName = Group.class.getSimpleName();
		}
		// This check is a separate if rather than an else-if, so an object that matches both
		// checks ends up as "User".
		if(dataObject instanceof User){
			typeName = User.class.getSimpleName();
		}

		return typeName;
	}
}
