/*
 * Checks how the data object serializer writes objects as id strings and rebuilds them through
 * loadDataObject. Serializer keeps the objects in a plain field, so a test can set them before
 * serializing or read them after deserializing. Its loader raises QueryException for id 666,
 * returns a fresh object for ids under 100 and returns null for any other id. The serializer is
 * expected to skip those null results.
 */
package com.bellator.identity.common.ui.web.framework.workflow.serializer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.DeserializationException;

import org.junit.Test;

/**
 * Data objects go into the query string as their ids and come back loaded by id.
 */
public class AbstractDataObjectWorkflowParameterSerializerTest {

	/** Holds the objects in a field; ids below 100 load, 666 fails, anything else is not found. */
	private static class Serializer extends AbstractDataObjectWorkflowParameterSerializer<DataObject> {
		private static final long serialVersionUID = 1L;
		/**
		 * This stays null until a test sets it or deserializing fills it.
		 */
		DataObject[] objects = null;

		Serializer() {
			super(DataObject.class);
		}

		public boolean supportsArrays() {
			return true;
		}

		protected DataObject[] getDataObjects() {
			return objects;
		}

		protected void setDataObjects(DataObject[] objects) {
			this.objects = objects;
		}

		protected DataObject loadDataObject(int id) throws QueryException {
			if (id == 666) {
				throw new QueryException(new IllegalStateException("lookup failed"));
			}
			// Null means the id matched nothing.
			return (id < 100) ? object(id) : null;
		}
	}

	private static DataObject object(int id) {
		DataObject dataObject = new AbstractDataObject() {
		};
		dataObject.setId(id);
		return dataObject;
	}

	@Test
	public void serializesIdsUnderTheClassParameterName() {
		Serializer serializer = new Serializer();
		serializer.objects = new DataObject[] { object(5), object(9) };

		assertEquals("dataobject_id", serializer.getParameterName());
		// With two objects held, the single value is the first object's id.
		assertEquals("5", serializer.serializeValue());
		assertArrayEquals(new String[] { "5", "9" }, serializer.serializeValuesToArray());
	}

	@Test
	public void deserializingSkipsBlankAndUnknownIds() {
		Serializer serializer = new Serializer();

		// 7 and 12 load, while the empty string, the text null and the null entry are blank and
		// 500 loads nothing, so two objects remain in input order.
		serializer.deSerializeValues(new String[] { "7", "", "null", null, "500", "12" });

		assertEquals(2, serializer.objects.length);
		assertEquals(7, serializer.objects[0].getId());
		assertEquals(12, serializer.objects[1].getId());
	}

	@Test
	public void badIdOrFailedLookupStopsDeserializing() {
		// x1 is not a number and 666 makes the lookup throw, and each must end as
		// DeserializationException.
		for (String value : new String[] { "x1", "666" }) {
			try {
				new Serializer().deSerializeValue(value);
				fail("no DeserializationException for " + value);
			} catch (DeserializationException e) {
				// expected
			}
		}
	}
}
