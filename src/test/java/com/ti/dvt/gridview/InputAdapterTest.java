/*
 * Tests InputAdapter against an in-memory property source: a dynamic proxy implements
 * IPropertySupport over one StaticNode and a map of values, and the prop helper adds each new
 * property to that node and seeds its value. The tests check how the adapter picks editors,
 * display formats and combo items, renders node text, converts values to and from editor form, and
 * writes errors into a StringBuffer. Within one test, every property built lands on the same node.
 * JUnit Jupiter creates a fresh instance per test method, so the node and map start empty for each
 * test.
 */
package com.ti.dvt.gridview;

import static org.junit.jupiter.api.Assertions.*;

import com.ti.dvt.gridview.adapters.StaticNode;
import com.ti.dvt.gridview.api.Complex;
import com.ti.dvt.gridview.api.ComplexboxEditor;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.ui.internal.ComboCellEditor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.junit.jupiter.api.Test;

public class InputAdapterTest {

	StaticNode node = new StaticNode();
	HashMap<Property, Object> values = new HashMap<Property, Object>();
	/**
	 * Declared after node and values, so the proxy, which reads those fields on each call, finds
	 * them set even if the constructor already queries it.
	 */
	InputAdapter adapter = new InputAdapter(support());

	/* an IPropertySupport serving node, whose values are kept in the map */
	IPropertySupport support() {
		// Handles four method names by name only. Any other method returns 0, false or null to
		// match its return type, since a proxy returning null for a primitive return type throws
		// on unboxing.
		return (IPropertySupport) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IPropertySupport.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getParentNodes": return new StaticNode[] { node };
					case "getNodeProperties": return node.getProperties();
					// args[1] is the property. The node argument is ignored, so each property has
					// one value shared across nodes.
					case "getPropertyValue": return values.get(args[1]);
					case "setPropertyValue": values.put((Property) args[1], args[2]); return null;
					default: return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
					}
				});
	}

	/**
	 * Passes type, editor, df and items through to InputDummy.createProperty. An empty items
	 * varargs becomes null, so a call with no items and a call with items stay distinct.
	 */
	Property prop(Class type, Class editor, Object df, Object value, Object... items) {
		Property p = InputDummy.createProperty(null, null, null, df, "p", editor, null, null, null,
				items.length == 0 ? null : items, true, null, "p", null, type, 0, 0);
		node.addProperty(p);
		values.put(p, value);
		return p;
	}

	@Test
	public void editorsFallBackToTheTypeDefault() {
		// An explicit editor is kept when it suits the type, as Text for Boolean. Otherwise it is
		// replaced by the type default: ComplexboxEditor on Boolean gives Checkbox, and Checkbox
		// on String gives Text. A null type or a null property yields null.
		assertEquals(TextCellEditor.class, adapter.getEditor(prop(Integer.class, null, null, null)));
		assertEquals(TextCellEditor.class, adapter.getEditor(prop(Boolean.class, TextCellEditor.class, null, null)));
		assertEquals(CheckboxCellEditor.class, adapter.getEditor(prop(Boolean.class, ComplexboxEditor.class, null, null)));
		assertEquals(TextCellEditor.class, adapter.getEditor(prop(String.class, CheckboxCellEditor.class, null, null)));
		assertEquals(ComplexboxEditor.class, adapter.getEditor(prop(Complex.class, null, null, null)));
		assertNull(adapter.getEditor(prop(null, TextCellEditor.class, null, null)));
		assertNull(adapter.getEditor(null));
	}

	@Test
	public void displayFormatsAndItemsFallBack() {
		// Integer with no format falls back to "Decimal", and primitive long keeps its "Hex".
		// String gets no display format even when one is set.
		assertEquals("Decimal", adapter.getDisplayFormat(prop(Integer.class, null, null, null)));
		assertEquals("Hex", adapter.getDisplayFormat(prop(long.class, null, "Hex", null)));
		assertNull(adapter.getDisplayFormat(prop(String.class, null, "Hex", null)));
		// Items survive only under a combo editor and only when they parse as the type. "x" for
		// Integer gives an empty array, and a property without a combo editor gives null.
		assertArrayEquals(new Object[] { "a", "b" }, adapter.getEditorItems(prop(String.class, ComboCellEditor.class, null, null, "a", "b")));
		assertArrayEquals(new Object[0], adapter.getEditorItems(prop(Integer.class, ComboCellEditor.class, null, null, "x")));
		assertNull(adapter.getEditorItems(prop(String.class, null, null, null, "a")));
	}

	@Test
	public void nodeTextIsFormatted() throws Exception {
		// The stored format renders 255 as "0xff". The third argument overrides it, so passing
		// "Decimal" prints "255".
		assertEquals("0xff", adapter.getNodeText(node, prop(Integer.class, null, "Hex", 255), null));
		assertEquals("255", adapter.getNodeText(node, prop(Integer.class, null, "Hex", 255), "Decimal"));
		assertEquals("1.0+2.0i", adapter.getNodeText(node, prop(Complex.class, null, null, new Complex(1, 2)), null));
		// Boolean text is null, while a null value, a null property or an object that is not a
		// node all give an empty string.
		assertNull(adapter.getNodeText(node, prop(Boolean.class, null, null, true), null));
		assertEquals("", adapter.getNodeText(node, prop(Integer.class, null, null, null), null));
		assertEquals("", adapter.getNodeText(node, null, null));
		assertEquals("", adapter.getNodeText("not a node", prop(Integer.class, null, null, 1), null));
	}

	@Test
	public void noDisplaySettingsMeansNoActions() {
		assertNull(adapter.getContextMenuActions(new ArrayList<Node[]>()));
		assertNull(adapter.getToolBarMenuActions());
	}

	@Test
	public void editorValueDependsOnTheEditor() {
		Property combo = prop(String.class, ComboCellEditor.class, null, null, "slow", "fast");
		// A combo value is the index of the matching item, compared without case, so "FAST" maps
		// to 1. Text that matches no item maps to index 0.
		assertEquals(1, adapter.getEditorValue(node, combo, "FAST", null));
		assertEquals(0, adapter.getEditorValue(node, combo, "other", null));
		// The stored Hex format applies here too, turning 16 into "0x10". A null value or a
		// property with no type gives null.
		assertEquals("0x10", adapter.getEditorValue(node, prop(Integer.class, null, "Hex", null), 16, null));
		assertEquals(true, adapter.getEditorValue(node, prop(Boolean.class, null, null, null), "yes", null));
		assertEquals("1.0+2.0i", adapter.getEditorValue(node, prop(Complex.class, null, null, null), new Complex(1, 2), null));
		assertNull(adapter.getEditorValue(node, prop(Integer.class, null, null, null), null, null));
		assertNull(adapter.getEditorValue(node, prop(null, null, null, null), 5, null));
	}

	@Test
	public void parseEditorValueRefusesBadInput() {
		StringBuffer err = new StringBuffer();
		// Messages are appended with a leading space: " Invalid: Value" for null text and "
		// Invalid: Editor" for a property without a type.
		assertNull(adapter.parseEditorValue(node, prop(Integer.class, null, null, null), null, err));
		assertEquals(" Invalid: Value", err.toString());
		err = new StringBuffer();
		assertNull(adapter.parseEditorValue(node, prop(null, null, null, null), "1", err));
		assertEquals(" Invalid: Editor", err.toString());
		for (String bad : new String[] { "abc", "0xzz", "1.5" }) {
			// A fresh buffer per text keeps one failure's message from hiding a later silent one.
			err = new StringBuffer();
			assertNull(adapter.parseEditorValue(node, prop(int.class, TextCellEditor.class, null, null), bad, err), bad);
			assertFalse(err.toString().trim().isEmpty(), bad);
		}
	}

	@Test
	public void parseEditorValueAcceptsGoodInput() {
		StringBuffer err = new StringBuffer();
		// "0x10" is read as hex and gives 16. Combo index 1 maps back to "fast", the inverse of
		// getEditorValue.
		assertEquals(16, adapter.parseEditorValue(node, prop(Integer.class, TextCellEditor.class, null, null), "0x10", err));
		assertEquals(2.5, adapter.parseEditorValue(node, prop(Double.class, null, null, null), "2.5", err));
		assertEquals("fast", adapter.parseEditorValue(node, prop(String.class, ComboCellEditor.class, null, null, "slow", "fast"), 1, err));
		assertEquals(true, adapter.parseEditorValue(node, prop(Boolean.class, null, null, null), true, err));
		Complex c = (Complex) adapter.parseEditorValue(node, prop(Complex.class, null, null, null), "3.0+4.0i", err);
		assertEquals(4.0, c.imag());
		// The buffer is shared across all five parses, so an empty result shows that none of them
		// wrote an error.
		assertEquals("", err.toString());
	}
}
