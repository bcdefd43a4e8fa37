/*
 * Checks that InputIntrospectorAdapter presents a plain bean as a single parent node. That node's
 * properties are the bean's readable properties of supported types, and reads and writes go
 * through the bean's own accessors. The fields build the adapter and fetch the node when the test
 * instance is made. JUnit Jupiter makes a new instance for each test, so a write in one test never
 * reaches another.
 */
package com.ti.dvt.gridview.adapters;

import static org.junit.jupiter.api.Assertions.*;

import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.ui.internal.ComboCellEditor;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

public class InputIntrospectorAdapterTest {

	public enum Mode { SLOW, FAST }

	/**
	 * Covers each case: int and String with setters, a long with only a getter, a boolean with an
	 * "is" getter and no setter, an enum, an unsupported List, a setter with no getter, and a
	 * getter that throws.
	 */
	public static class Bean {
		int count = 3;
		String name = "n";
		boolean on = true;
		Mode mode = Mode.SLOW;
		public int getCount() { return count; }
		public void setCount(int c) { count = c; }
		public String getName() { return name; }
		public void setName(String n) { name = n; }
		public boolean isOn() { return on; }
		public Mode getMode() { return mode; }
		public void setMode(Mode m) { mode = m; }
		public long getId() { return 42L; }
		public List<String> getList() { return null; }
		public void setList(List<String> l) { }
		public void setWriteOnly(int v) { }
		public String getBroken() { throw new IllegalStateException("boom"); }
	}

	Bean bean = new Bean();
	InputIntrospectorAdapter in = new InputIntrospectorAdapter(bean);
	Node node = in.getParentNodes()[0];

	/**
	 * Searches a fresh getNodeProperties result by name and gives null when no property matches.
	 */
	Property prop(String name) throws Exception {
		for (Property p : in.getNodeProperties(node))
			if (p.getPropertyName().equals(name))
				return p;
		return null;
	}

	@Test
	public void onlySupportedReadablePropertiesAreShown() throws Exception {
		assertEquals(1, in.getParentNodes().length);
		assertEquals("Bean", node.getPropertyName());
		Set<String> names = new TreeSet<String>();
		for (Property p : in.getNodeProperties(node))
			names.add(p.getPropertyName());
		// List is left out as an unsupported type and writeOnly as having no getter. broken is
		// listed, and its exception shows only when its value is read (see
		// failingGetterIsAReadingError).
		assertEquals(Set.of("broken", "count", "id", "mode", "name", "on"), names);
		assertEquals(6, in.getNumOfNodeProperties(node));
		assertEquals(int.class, prop("count").getType());
		assertEquals(boolean.class, prop("on").getType());
		// Whether a property is modifiable follows whether it has a setter, and id and on have
		// none.
		assertTrue(prop("count").isModifiable());
		assertFalse(prop("id").isModifiable());
		assertFalse(prop("on").isModifiable());
		Property mode = prop("mode");
		// An enum property reports Enum.class, gets a combo editor and carries the enum's
		// constants as its items.
		assertEquals(Enum.class, mode.getType());
		assertEquals(ComboCellEditor.class, mode.getEditorType());
		assertArrayEquals(Mode.values(), mode.getItems());
		// A node that did not come from this adapter gives null.
		assertNull(in.getNodeProperties(new StaticNode()));
	}

	@Test
	public void valuesGoThroughTheBean() throws Exception {
		assertEquals(3, in.getPropertyValue(node, prop("count")));
		assertEquals(42L, in.getPropertyValue(node, prop("id")));
		in.setPropertyValue(node, prop("count"), 7);
		in.setPropertyValue(node, prop("name"), "x");
		// The constant name "FAST" is turned into Mode.FAST before the setter is called.
		in.setPropertyValue(node, prop("mode"), "FAST");
		assertEquals(7, bean.count);
		assertEquals("x", bean.name);
		assertEquals(Mode.FAST, bean.mode);
		in.setPropertyValue(node, prop("mode"), Mode.SLOW);
		assertEquals(Mode.SLOW, in.getPropertyValue(node, prop("mode")));
		// Writing to a property with no setter has no effect, so the value stays 42.
		in.setPropertyValue(node, prop("id"), 1L); // read-only: ignored
		assertEquals(42L, in.getPropertyValue(node, prop("id")));
		// A blank Property that does not belong to the bean gives null.
		assertNull(in.getPropertyValue(node, new Property()));
	}

	@Test
	public void failingGetterIsAReadingError() throws Exception {
		Property broken = prop("broken");
		// The getter's exception is wrapped in a ReadingErrorException that keeps its message and
		// names the failing property and node.
		IPropertySupport.ReadingErrorException e = assertThrows(IPropertySupport.ReadingErrorException.class,
				() -> in.getPropertyValue(node, broken));
		assertTrue(e.getMessage().contains("boom"), e.getMessage());
		assertSame(broken, e.getErrorProperty());
		assertSame(node, e.getErrorNode());
	}
}
