package com.bellator.identity.imanager.test;

import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;

/**
 * The portal's invite URL (the console's address in mails, alerts and feeds, and the one gateways
 * are activated with) set for one test, until closed: then the one it had is put back, so the
 * gateways that later tests activate (TestGateways) reach the test server.
 */
public final class TestInviteUrl implements AutoCloseable {

	private final PortalDao portals;

	private final String before;

	public TestInviteUrl(PortalDao portals, String url) {
		this.portals = portals;
		before = portals.getPortal().getInviteUrl();
		set(url);
	}

	private void set(String url) {
		Portal portal = portals.getPortal();
		portal.setInviteUrl(url);
		portals.save(portal);
	}

	public void close() {
		set(before);
	}
}
