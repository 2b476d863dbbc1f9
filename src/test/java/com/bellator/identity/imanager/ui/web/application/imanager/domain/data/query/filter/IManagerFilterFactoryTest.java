/*
 * Checks that IManagerFilterFactory picks a filter constructor by field name together with value
 * type. It also checks what the built ReportFieldFilter holds: the report fields, the processed
 * values, the display text and the negation. The last test drives NodeIdFieldFilterConstructor
 * directly, with an AssetManager whose get returns one fixed node.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructionParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetManager;

import java.io.Serializable;

import org.junit.Test;

public class IManagerFilterFactoryTest {

	private final IManagerFilterFactory factory = new IManagerFilterFactory();

	/**
	 * "priority" is registered twice, told apart only by value type: String for the source asset's
	 * priority and Integer for the destination's.
	 */
	public IManagerFilterFactoryTest() {
		factory.registerFilterConstructor("health", String.class, new HealthFieldFilterConstructor());
		factory.registerFilterConstructor("priority", String.class,
				new AssetPriorityFieldFilterConstructor(ReportField.SOURCE_ASSET_PRIORITY));
		factory.registerFilterConstructor("priority", Integer.class,
				new AssetPriorityFieldFilterConstructor(ReportField.DESTINATION_ASSET_PRIORITY));
	}

	@Test
	public void routesByFieldNameAndValueTypeToItsConstructor() throws Exception {
		// "MEDIUM" becomes the value 2 on HEALTH_LEVEL, shown as "Medium"; the final true sets the
		// negation.
		ReportFieldFilter health = (ReportFieldFilter) factory.createFilter(
				new FilterConstructionParameters("health", String.class, "MEDIUM", true));
		assertArrayEquals(new ReportField[] { ReportField.HEALTH_LEVEL }, health.getProcessedFieldName());
		assertArrayEquals(new Serializable[] { 2 }, health.getProcessedFieldValue());
		assertEquals("Medium", health.getDisplayValue());
		assertTrue(health.isNegated());

		ReportFieldFilter priority = (ReportFieldFilter) factory.createFilter(
				new FilterConstructionParameters("priority", Integer.class, "2", false));
		assertArrayEquals(new ReportField[] { ReportField.DESTINATION_ASSET_PRIORITY }, priority.getProcessedFieldName());
		assertEquals("Critical", priority.getDisplayValue());
	}

	@Test
	public void aDestinationAssetWithoutAnAddressGivesAFilterOnNoField() throws Exception {
		DefaultNode printer = new DefaultNode();
		printer.setName("printer");
		// get returns the same printer for any id, so id 7 resolves to it; the AssetManager's
		// collaborators are null.
		ReportFieldFilter filter = (ReportFieldFilter) new NodeIdFieldFilterConstructor(new AssetManager(null, null, null) {
			@Override
			public Node get(int id) {
				return printer;
			}
		}, false).createFilter("destination", "7", false);
		// The node has a name but no address. The filter then names no field but still shows the
		// name.
		assertEquals(0, filter.getProcessedFieldName().length);
		assertEquals("printer", filter.getDisplayValue());
	}
}
