/*
 * Tests the license DAO against the portal kept in the shared test database, using two beans of
 * the test DAO context. The first two tests check that no license is installed, and that a pasted
 * license and one written straight into the portal record are both refused with an
 * IllegalArgumentException at the root. The second test restores the portal in a finally block so
 * that other tests still see no license. The third generates a PKCS#10 request, then checks its
 * signature and its subject, and checks that its public modulus matches the private key the portal
 * keeps.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellator.common.util.ExceptionUtil;
import com.bellator.identity.common.data.LicenseRequestInfo;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.LicenseDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.test.TestContext;

import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.junit.Test;

/**
 * The license kept on the portal of the test database: none is installed, none can be, and license
 * requests are made for real.
 */
public class PortalLicenseDaoImplTest {

	private final LicenseDao licenses = (LicenseDao) TestContext.dao().getBean("licenseDao");

	private final PortalDao portals = (PortalDao) TestContext.dao().getBean("portalDao");

	/**
	 * The test passes only if the call throws a RuntimeException whose root cause is an
	 * IllegalArgumentException; a normal return, or any other root cause, fails it.
	 */
	private static void assertRefusedAsInvalid(Runnable call) {
		try {
			call.run();
			// fail throws an AssertionError, which is not a RuntimeException, so the catch below
			// cannot swallow it.
			fail("a license was accepted");
		} catch (RuntimeException e) {
			assertTrue(ExceptionUtil.getRootCause(e) instanceof IllegalArgumentException);
		}
	}

	@Test
	public void noLicenseIsInstalledAndAPastedOneIsRefused() {
		assertNull(licenses.getLicense());
		// With no license at all, the DAO reports the license as expired.
		assertTrue(licenses.hasLicenseExpired());
		assertRefusedAsInvalid(() -> licenses.updateLicense("MIIBpasted", true, true));
		// A refused license must leave the portal's stored string unset.
		assertNull(portals.getPortal().getLicenseString());
		assertNull(licenses.getLicense());
	}

	@Test
	public void aStoredLicenseStringIsRefusedAsInvalid() {
		Portal portal = portals.getPortal();
		portal.setLicenseString("MIIBstored");
		portals.save(portal);
		// The finally block clears the string again even if the assertion fails, because every
		// test shares the portal row.
		try {
			assertRefusedAsInvalid(() -> licenses.getLicense());
		} finally {
			portal.setLicenseString(null);
			portals.save(portal);
		}
	}

	@Test
	public void aLicenseRequestIsSignedWithTheContactDetailsAndKept() throws Exception {
		LicenseRequestInfo info = new LicenseRequestInfo();
		info.setContactName("Erin Admin");
		info.setContactEmail("erin@example.org");
		info.setContactPhoneNumber("+1 555 0100");
		info.setOrganization("Example Org");
		String text = licenses.generateLicenseRequest(info);

		assertEquals(text, licenses.getLicenseRequest());
		assertTrue(licenses.hasLicenseBeenRequested());
		// The returned text is Base64 of the DER request, and parsing it with Bouncy Castle proves
		// it is well formed.
		PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.getDecoder().decode(text));
		// The signature is checked with the public key carried inside the request, using the
		// default provider because the provider argument is null.
		assertTrue(request.verify(request.getPublicKey((String) null), null));
		// read back as IManager.getLicenseRequestInfo does, from the portal's request
		Portal portal = portals.getPortal();
		LicenseRequestInfo read = new LicenseRequestInfo();
		// The subject of the stored activation request holds the four contact fields, and
		// LicenseRequestInfo reads them back.
		read.initFromSubject(X509Name.getInstance(portal.getActivationRequest().getCertificationRequestInfo().getSubject()));
		assertEquals("Erin Admin", read.getContactName());
		assertEquals("erin@example.org", read.getContactEmail());
		assertEquals("+1 555 0100", read.getContactPhoneNumber());
		assertEquals("Example Org", read.getOrganization());
		// the portal keeps the private key the request was signed with
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) portal.getActivationKey();
		// Equal moduli show that the request's public key and the kept private key form one RSA
		// pair.
		assertEquals(((RSAPublicKey) request.getPublicKey((String) null)).getModulus(), key.getModulus());
		// Generating a request does not install a license.
		assertNull(licenses.getLicense());
	}
}
