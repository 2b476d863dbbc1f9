/*
 * Checks that getConfiguration hands out a Base64-encoded login banner without altering the stored
 * configuration. The helper builds the service on a proxy DAO that answers
 * getApplianceConfiguration with the given object. Any other DAO method throws
 * UnsupportedOperationException, so a test fails if getConfiguration reaches for more of the DAO.
 * With a banner, the result is expected to be a distinct copy that keeps the other fields; without
 * one, the stored object itself comes back.
 */
package com.bellator.identity.common.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;

public class SystemConfigurationCommandServiceTNConsoleImplTest {

	private static SystemConfigurationCommandServiceTNConsoleImpl service(final DefaultApplianceConfiguration stored) {
		SystemConfigurationCommandServiceTNConsoleImpl service = new SystemConfigurationCommandServiceTNConsoleImpl();
		service.setSystemConfigurationDao((SystemConfigurationDao) Proxy.newProxyInstance(
				SystemConfigurationDao.class.getClassLoader(), new Class<?>[] { SystemConfigurationDao.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getApplianceConfiguration")) {
						return stored;
					}
					throw new UnsupportedOperationException(method.getName());
				}));
		return service;
	}

	@Test
	public void bannerTextIsSentBase64EncodedOnACopy() throws Exception {
		DefaultApplianceConfiguration stored = new DefaultApplianceConfiguration();
		stored.setIpAddress("10.0.0.5");
		// The newline and angle brackets must survive the round trip, so decoding the sent text as
		// UTF-8 yields the stored text exactly.
		stored.setLoginBannerText("Authorised use only\n<b>");

		DefaultApplianceConfiguration sent = service(stored).getConfiguration();

		assertEquals("Authorised use only\n<b>",
				new String(Base64.getDecoder().decode(sent.getLoginBannerText()), StandardCharsets.UTF_8));
		assertEquals("10.0.0.5", sent.getIpAddress());
		assertNotSame(stored, sent);
		assertEquals("the stored configuration keeps its text", "Authorised use only\n<b>", stored.getLoginBannerText());
	}

	@Test
	public void configurationWithoutBannerIsSentAsItIs() throws Exception {
		DefaultApplianceConfiguration stored = new DefaultApplianceConfiguration();

		// With no banner there is nothing to encode, so no copy is expected.
		assertSame(stored, service(stored).getConfiguration());
	}
}
