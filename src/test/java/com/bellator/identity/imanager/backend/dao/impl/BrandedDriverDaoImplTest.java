/*
 * Tests BrandedDriverDaoImpl with a catalog directory of XML entries and a directory of driver
 * files, both created fresh in a temporary folder for every test. Each catalog entry names a
 * package and a file. The tests show that only entries whose file exists in the driver directory
 * are listed, and that a sibling file ending in ".sig" becomes the driver's signature. They also
 * show that malformed or non-catalog files are skipped, that drivers can be selected by package
 * name, and that a missing catalog directory gives an empty result.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bellator.identity.common.data.BrandedDriver;

public class BrandedDriverDaoImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private BrandedDriverDaoImpl dao;

	private File catalogs;

	private File drivers;

	/**
	 * Every test gets empty directories and a new DAO pointed at them.
	 */
	@Before
	public void setUp() throws IOException {
		catalogs = tmp.newFolder("catalog");
		drivers = tmp.newFolder("drivers");
		dao = new BrandedDriverDaoImpl();
		dao.setCatalogDirectory(catalogs.getPath());
		dao.setBrandedDriverDirectory(drivers.getPath());
	}

	private void write(File dir, String name, String content) throws IOException {
		Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Writes a catalog holding one entry; the values are pasted in unescaped, so they must contain
	 * no XML markup.
	 */
	private void catalog(String name, String packageName, String filename) throws IOException {
		write(catalogs, name, "<brandedDriver><packageName>" + packageName + "</packageName><filename>" + filename
				+ "</filename></brandedDriver>");
	}

	/**
	 * A TreeMap keyed by filename prints its keys sorted, for example "[a.msi, b.msi]", whatever
	 * order the DAO returns; a later driver with the same filename replaces an earlier one.
	 */
	private static Map<String, BrandedDriver> byFilename(Iterable<BrandedDriver> list) {
		Map<String, BrandedDriver> map = new TreeMap<String, BrandedDriver>();
		for (BrandedDriver driver : list) {
			map.put(driver.getFilename(), driver);
		}
		return map;
	}

	@Test
	public void driversWithAFileAreListedWithTheirOptionalSignature() throws IOException {
		catalog("a.xml", "agent", "a.msi");
		catalog("b.xml", "agent", "b.msi");
		// This entry names a file that is never written, so it must not be listed.
		catalog("c.xml", "agent", "missing.msi");
		// A file that is not a catalog must not stop the other entries from being listed.
		write(catalogs, "notes.txt", "not a catalog");
		write(drivers, "a.msi", "A");
		// The signature is found by appending ".sig" to the driver's filename.
		write(drivers, "a.msi.sig", "signature");
		write(drivers, "b.msi", "B");

		Map<String, BrandedDriver> found = byFilename(dao.getBrandedDrivers());

		assertEquals("[a.msi, b.msi]", found.keySet().toString());
		BrandedDriver a = found.get("a.msi");
		assertEquals("agent", a.getPackageName());
		assertEquals(new File(drivers, "a.msi"), a.getBrandedFile());
		assertEquals(new File(drivers, "a.msi.sig"), a.getSignatureFile());
		// b.msi has no ".sig" sibling, so its signature file is null.
		assertNull(found.get("b.msi").getSignatureFile());
	}

	@Test
	public void malformedCatalogIsSkipped() throws IOException {
		// Truncated XML must be skipped while good.msi is still listed.
		write(catalogs, "bad.xml", "<brandedDriver><packageName>");
		catalog("good.xml", "agent", "good.msi");
		write(drivers, "good.msi", "G");

		assertEquals("[good.msi]", byFilename(dao.getBrandedDrivers()).keySet().toString());
	}

	@Test
	public void driversAreSelectedByPackageName() throws IOException {
		catalog("a.xml", "agent", "a.msi");
		catalog("b.xml", "printer", "b.msi");
		write(drivers, "a.msi", "A");
		write(drivers, "b.msi", "B");

		assertEquals("[b.msi]", byFilename(dao.getBrandedDrivers("printer")).keySet().toString());
		// A package name with no match gives an empty collection, not null.
		assertTrue(dao.getBrandedDrivers("scanner").isEmpty());
	}

	@Test
	public void missingCatalogDirectoryGivesNoDrivers() {
		// This directory is never created.
		dao.setCatalogDirectory(new File(tmp.getRoot(), "none").getPath());

		assertTrue(dao.getBrandedDrivers().isEmpty());
	}
}
