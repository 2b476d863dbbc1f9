/*
 * Sends one HTML mail through JavaMailEmailDaoImpl to a local SMTP sink after clearing the
 * portal's SMTP server, so the host and port set on the DAO are used. The test checks that the
 * sink receives exactly one message with both recipients, the sender shown with its display name,
 * and an HTML content type.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestSmtpSink;

import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

/**
 * Mail goes through the portal's mail relay; with none named, through the server of the settings.
 */
public class JavaMailEmailDaoImplTest {

	@Test
	public void withoutARelayOnThePortalMailGoesToTheServerOfTheSettings() throws Exception {
		PortalDao portals = (PortalDao) TestContext.dao().getBean("portalDao");
		// Try-with-resources closes the sink even when an assertion fails.
		try (TestSmtpSink sink = new TestSmtpSink(portals)) {
			Portal portal = portals.getPortal();
			portal.setSmtpServer(null);
			portals.save(portal);
			JavaMailEmailDaoImpl mail = new JavaMailEmailDaoImpl();
			mail.setPortalDao(portals);
			mail.setHost("127.0.0.1");
			mail.setPort(sink.getPort());
			// The second address has a leading space, yet the count of two recipients shows it is
			// still delivered.
			mail.sendEmail("console@corp.example", "Console", new String[] { "a@corp.example", " b@corp.example" },
					"Invitation", "<p>Welcome</p>", true);

			List<MimeMessage> mails = sink.awaitMessages(1);
			assertEquals(1, mails.size());
			assertEquals(2, mails.get(0).getAllRecipients().length);
			assertEquals("Console <console@corp.example>", mails.get(0).getFrom()[0].toString());
			assertTrue(mails.get(0).getContentType().startsWith("text/html"));
		}
	}
}
