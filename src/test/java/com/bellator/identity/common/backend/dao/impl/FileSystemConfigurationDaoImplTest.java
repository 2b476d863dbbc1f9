package com.bellator.identity.common.backend.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.codec.digest.Crypt;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bellator.identity.common.data.BridgeConfiguration;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;
import com.bellator.identity.common.data.DefaultAppliancePasswords;

public class FileSystemConfigurationDaoImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileSystemConfigurationDaoImpl dao;
	private Path root;

	@Before
	public void setUp() {
		root = tmp.getRoot().toPath();
		dao = new FileSystemConfigurationDaoImpl();
		dao.setRoot(root.toString());
	}

	private void write(String relative, String content) throws IOException {
		Files.createDirectories(root.resolve(relative).getParent());
		Files.write(root.resolve(relative), content.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String relative) throws IOException {
		return new String(Files.readAllBytes(root.resolve(relative)), StandardCharsets.UTF_8);
	}

	@Test
	public void savingKeepsWhatTheConfigurationDoesNotHold() throws Exception {
		write("etc/sysconfig/network-scripts/ifcfg-eth0", "DEVICE=eth0\nBOOTPROTO=static\nIPADDR=10.0.0.5\n");
		write("etc/ntp.conf", "driftfile /var/lib/ntp/drift\nserver 10.0.0.123 iburst\n");
		DefaultApplianceConfiguration config = (DefaultApplianceConfiguration) dao.getApplianceConfiguration();
		config.setIpAddress("10.0.0.6");
		config.setNtpServers("10.0.0.124");

		dao.setApplianceConfiguration(config);

		assertEquals("DEVICE=eth0\nBOOTPROTO=static\nIPADDR=\"10.0.0.6\"\n",
				read("etc/sysconfig/network-scripts/ifcfg-eth0"));
		assertEquals("driftfile /var/lib/ntp/drift\nserver 10.0.0.124 iburst\n", read("etc/ntp.conf"));
	}

	@Test
	public void ntpIsOnWhenItsServiceIsEnabled() throws Exception {
		DefaultApplianceConfiguration config = (DefaultApplianceConfiguration) dao.getApplianceConfiguration();
		assertFalse(config.isNtpEnabled());

		config.setNtpEnabled(true);
		dao.setApplianceConfiguration(config);
		assertTrue(dao.getApplianceConfiguration().isNtpEnabled());
		assertEquals("/usr/lib/systemd/system/ntpd.service",
				Files.readSymbolicLink(root.resolve("etc/systemd/system/multi-user.target.wants/ntpd.service")).toString());

		config.setNtpEnabled(false);
		dao.setApplianceConfiguration(config);
		assertFalse(dao.isServiceEnabled("ntpd"));
	}

	@Test
	public void passwordsAreStoredAsCryptHashes() throws Exception {
		write("etc/shadow", "root:!:19000:0:99999:7:::\nnobody:*:19000:0:99999:7:::\n");
		DefaultAppliancePasswords passwords = new DefaultAppliancePasswords();
		passwords.getPasswords().put("root", "s3cret");
		passwords.getPasswords().put("support", "other");

		dao.setAppliancePasswords(passwords);

		List<String> shadow = Files.readAllLines(root.resolve("etc/shadow"));
		String rootHash = shadow.get(0).split(":")[1];
		assertEquals(rootHash, Crypt.crypt("s3cret", rootHash));
		assertTrue(rootHash.startsWith("$6$"));
		assertEquals("nobody:*:19000:0:99999:7:::", shadow.get(1));
		String supportHash = shadow.get(2).split(":")[1];
		assertEquals(supportHash, Crypt.crypt("other", supportHash));
	}

	@Test
	public void anApplianceWithoutManagerAddressIsTheManager() throws Exception {
		assertTrue(dao.isManager());

		dao.setManagerAddress("10.0.0.9");

		assertFalse(dao.isManager());
		assertEquals("10.0.0.9", dao.getManagerAddress());
	}

	@Test
	public void bridgePortsFollowTheBridge() throws Exception {
		BridgeConfiguration bridge = new BridgeConfiguration();
		bridge.setEnabled(true);
		bridge.setExternalInterface("eth1");
		bridge.setInternalInterface("eth2");
		dao.setBridgeConfiguration(bridge);

		bridge.setInternalInterface("eth3");
		dao.setBridgeConfiguration(bridge);

		assertEquals("eth3", dao.getBridgeConfiguration().getInternalInterface());
		assertTrue(read("etc/sysconfig/network-scripts/ifcfg-eth3").contains("BRIDGE=\"br0\""));
		assertFalse(read("etc/sysconfig/network-scripts/ifcfg-eth2").contains("BRIDGE"));
		assertTrue(dao.getBridgeConfiguration().isEnabled());
	}

	@Test
	public void dhcpIsActiveWhenTheManagementInterfaceBootsWithIt() throws Exception {
		write("etc/sysconfig/network-scripts/ifcfg-eth0", "BOOTPROTO=\"dhcp\"\n");
		assertTrue(dao.isDhcpActive());
		dao.setManagementInterface("eth1");
		assertFalse(dao.isDhcpActive());
	}
}
