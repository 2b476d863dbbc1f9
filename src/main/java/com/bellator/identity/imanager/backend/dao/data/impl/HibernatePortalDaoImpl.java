package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;

import org.springframework.dao.DataAccessException;

/**
 * The single portal (DefaultPortal: the row of tnt_config.globaloptions). At start a portal without
 * an invite URL (a new database) gets this console's address as its invite URL: the address that
 * mails, alerts and feeds link to and that gateways are activated with.
 */
public class HibernatePortalDaoImpl extends AbstractHibernateDataObjectDao<Portal> implements PortalDao {

	private String inviteUrl;

	public HibernatePortalDaoImpl() {
		super(DefaultPortal.class);
	}

	public void init() {
		Portal portal = getPortal();
		// An existing invite URL is never overwritten. Without a portal row, nothing is saved.
		if (portal != null && portal.getInviteUrl() == null) {
			portal.setInviteUrl(inviteUrl);
			save(portal);
		}
	}

	public Portal getPortal() throws DataAccessException {
		// No restriction, so this is the first row of the table.
		return first(where(false, false, null, null, false));
	}

	/**
	 * @param inviteUrl this console's address (https://host:port)
	 */
	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}
}
