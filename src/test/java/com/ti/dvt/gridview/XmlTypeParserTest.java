/*
 * Checks the static conversions in XmlTypeParser that read grid descriptions from XML text: type
 * names and classes, text values, booleans, colors, alignments, ranges, editor types, display
 * formats and reflective array access. Each test calls the parser directly and shares no state, so
 * the tests can run in any order. Most cases pin down what unknown, malformed or null input gives,
 * which is either null, a fallback value or an XMLParseException, depending on the method.
 */
package com.ti.dvt.gridview;

import static org.junit.jupiter.api.Assertions.*;

import com.ti.dvt.gridview.api.Complex;
import com.ti.dvt.gridview.api.ComplexboxEditor;
import com.ti.dvt.gridview.api.Range;
import com.ti.dvt.ui.internal.ComboCellEditor;

import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;

public class XmlTypeParserTest {

	/**
	 * Used only to show that parseType maps any concrete enum class to Enum.class.
	 */
	enum Color { RED }

	@Test
	public void parseDataTypeByName() {
		// Names match whatever their case, "[]" gives the array class and a trailing ".class" is
		// allowed, so "int[].class" gives int[].class. A name with no mapping, such as "short",
		// gives null rather than an exception, and so does null.
		assertEquals(Integer.class, XmlTypeParser.parseDataType("integer"));
		assertEquals(Integer[].class, XmlTypeParser.parseDataType("INTEGER[]"));
		assertEquals(int.class, XmlTypeParser.parseDataType("int"));
		assertEquals(int[].class, XmlTypeParser.parseDataType("int[].class"));
		assertEquals(float.class, XmlTypeParser.parseDataType("float.class"));
		assertEquals(Double.class, XmlTypeParser.parseDataType("Double.class"));
		assertEquals(String.class, XmlTypeParser.parseDataType("String"));
		assertEquals(String[].class, XmlTypeParser.parseDataType("string[]"));
		assertEquals(Complex.class, XmlTypeParser.parseDataType("Complex"));
		assertEquals(Complex[].class, XmlTypeParser.parseDataType("complex[]"));
		assertEquals(Enum.class, XmlTypeParser.parseDataType("enumerated"));
		assertNull(XmlTypeParser.parseDataType("short"));
		assertNull(XmlTypeParser.parseDataType(null));
	}

	@Test
	public void parseTypeKeepsSupportedTypes() {
		// A supported class comes back unchanged, whether it is primitive, a wrapper or an array.
		// An enum class becomes Enum.class, while an unsupported class (List, short) or null gives
		// null.
		for (Class t : new Class[] { Integer.class, int.class, long[].class, Boolean[].class, String.class, Complex[].class, Enum.class })
			assertEquals(t, XmlTypeParser.parseType(t));
		assertEquals(Enum.class, XmlTypeParser.parseType(Color.class));
		assertNull(XmlTypeParser.parseType(java.util.List.class));
		assertNull(XmlTypeParser.parseType(short.class));
		assertNull(XmlTypeParser.parseType(null));
	}

	@Test
	public void parseDataConvertsText() throws Exception {
		// The expected values also fix the boxed class: 5 is an Integer, 1.5f a Float and 7L a
		// Long. For an array class, the text is parsed as one element, so "5" with int[].class
		// gives the Integer 5, not an array.
		assertEquals(5, XmlTypeParser.parseData("5", Integer.class));
		assertEquals(5, XmlTypeParser.parseData("5", int[].class));
		assertEquals(1.5f, XmlTypeParser.parseData("1.5", float.class));
		assertEquals(2.5, XmlTypeParser.parseData("2.5", Double.class));
		assertEquals(7L, XmlTypeParser.parseData("7", long.class));
		assertEquals(true, XmlTypeParser.parseData("TRUE", Boolean.class));
		assertEquals("s", XmlTypeParser.parseData("s", String.class));
		// Complex text has the form real+imag followed by "i". Only the imaginary part, 2.0, is
		// checked here.
		assertEquals(2.0, ((Complex) XmlTypeParser.parseData("1.0+2.0i", Complex.class)).imag());
		// A value that is not a String comes back as the same object with no conversion, so the
		// Double 3.5 survives even though Integer.class is asked for.
		Object notText = 3.5;
		assertSame(notText, XmlTypeParser.parseData(notText, Integer.class));
		assertNull(XmlTypeParser.parseData(null, Integer.class));
		// Text that does not parse for a numeric type raises XMLParseException, and float.class
		// covers the primitive path.
		for (Class t : new Class[] { Integer.class, Long.class, Double.class, float.class })
			assertThrows(XmlTypeParser.XMLParseException.class, () -> XmlTypeParser.parseData("abc", t));
	}

	@Test
	public void parseBooleans() throws Exception {
		// Both methods accept true/1/yes and false/0/no in any case. They differ on anything else:
		// parseBooleanType throws XMLParseException, while parseBoolean gives false, as it also
		// does for null and "". The second argument labels a failure with its input.
		for (String s : new String[] { "true", "TRUE", "1", "yes" }) {
			assertTrue(XmlTypeParser.parseBooleanType(s), s);
			assertTrue(XmlTypeParser.parseBoolean(s), s);
		}
		for (String s : new String[] { "false", "0", "No" }) {
			assertFalse(XmlTypeParser.parseBooleanType(s), s);
			assertFalse(XmlTypeParser.parseBoolean(s), s);
		}
		assertThrows(XmlTypeParser.XMLParseException.class, () -> XmlTypeParser.parseBooleanType("maybe"));
		assertFalse(XmlTypeParser.parseBoolean("maybe"));
		assertFalse(XmlTypeParser.parseBoolean(null));
		assertFalse(XmlTypeParser.parseBoolean(""));
	}

	@Test
	public void parseColorAndAlignment() {
		// parseColor needs exactly three comma-separated integers, so two or four parts,
		// non-numeric parts or null give null. parseAlignment maps left/center/right in any case
		// to SWT constants and gives -1 for anything else, including "".
		assertEquals(new RGB(1, 2, 3), XmlTypeParser.parseColor("1,2,3"));
		assertNull(XmlTypeParser.parseColor("1,2"));
		assertNull(XmlTypeParser.parseColor("1,2,3,4"));
		assertNull(XmlTypeParser.parseColor("a,b,c"));
		assertNull(XmlTypeParser.parseColor(null));
		assertEquals(SWT.LEFT, XmlTypeParser.parseAlignment("Left"));
		assertEquals(SWT.CENTER, XmlTypeParser.parseAlignment("center"));
		assertEquals(SWT.RIGHT, XmlTypeParser.parseAlignment("RIGHT"));
		assertEquals(-1, XmlTypeParser.parseAlignment("middle"));
		assertEquals(-1, XmlTypeParser.parseAlignment(""));
	}

	@Test
	public void rangeIsAnOpenInterval() {
		Range both = new Range(1, 5);
		assertTrue(both.isWithIn(3));
		assertFalse(both.isWithIn(1));
		assertFalse(both.isWithIn(5));
		assertFalse(both.isWithIn(0));
		assertFalse(both.isWithIn(9));
		assertTrue(new Range(1, null).isWithIn(100));
		assertFalse(new Range(1, null).isWithIn(1));
		assertTrue(new Range(null, 5).isWithIn(-100));
		assertFalse(new Range(null, 5).isWithIn(5));
		assertFalse(new Range(null, null).isWithIn(3));
		assertFalse(both.isWithIn(3L));
		assertFalse(both.isWithIn("3"));
		assertFalse(both.isWithIn(new Object()));
	}

	@Test
	public void parseRangeSplitsIntervals() {
		// "1,3-6" splits on commas into two ranges, and the second one runs from 3 to 6 exclusive,
		// so 4 is in and 6 is not. "a-b" does not parse and leaves an empty array, while null
		// gives null.
		Range[] r = XmlTypeParser.parseRange("1,3-6", Integer.class);
		assertEquals(2, r.length);
		assertTrue(r[1].isWithIn(4));
		assertFalse(r[1].isWithIn(6));
		assertFalse(r[1].isWithIn(7));
		assertTrue(XmlTypeParser.parseRange("0.5-1.5", Double.class)[0].isWithIn(1.0));
		assertEquals(0, XmlTypeParser.parseRange("a-b", Integer.class).length);
		assertNull(XmlTypeParser.parseRange(null, Integer.class));
	}

	@Test
	public void parseEditorsAndDisplayFormats() {
		// Editor names map to editor classes in any case, with "spinner" sharing TextCellEditor
		// with "TextBox", and an unknown name gives null. Editor items split on commas. Display
		// formats normalize to "Hex", "Decimal" or "Scientific", so "HEXIDECIMAL" gives "Hex", and
		// unknown or empty text gives null.
		assertEquals(TextCellEditor.class, XmlTypeParser.parseEditorType("TextBox"));
		assertEquals(TextCellEditor.class, XmlTypeParser.parseEditorType("spinner"));
		assertEquals(ComboCellEditor.class, XmlTypeParser.parseEditorType("combobox"));
		assertEquals(CheckboxCellEditor.class, XmlTypeParser.parseEditorType("checkbox"));
		assertEquals(ComplexboxEditor.class, XmlTypeParser.parseEditorType("complexbox"));
		assertNull(XmlTypeParser.parseEditorType("knob"));
		assertArrayEquals(new String[] { "a", "b", "c" }, XmlTypeParser.parseEditorItems("a,b,c"));
		assertNull(XmlTypeParser.parseEditorItems(null));
		assertEquals("Hex", XmlTypeParser.parseDisplayFormat("HEXIDECIMAL"));
		assertEquals("Decimal", XmlTypeParser.parseDisplayFormat("decimal"));
		assertEquals("Scientific", XmlTypeParser.parseDisplayFormat("Scientific"));
		assertNull(XmlTypeParser.parseDisplayFormat("binary"));
		assertNull(XmlTypeParser.parseDisplayFormat(""));
	}

	@Test
	public void arrayHelpers() {
		// createArrayValue builds a zero-filled array of the given array class and gives null for
		// a class that is not an array. setArrayValue ignores index 5 on a length-2 array, and
		// getArrayValue gives null past the end instead of throwing.
		Object ints = XmlTypeParser.createArrayValue(int[].class, 2);
		assertEquals(2, XmlTypeParser.getArrayLength(ints));
		XmlTypeParser.setArrayValue(ints, 1, 9);
		XmlTypeParser.setArrayValue(ints, 5, 7); // out of range: ignored
		assertArrayEquals(new int[] { 0, 9 }, (int[]) ints);
		assertEquals(9, XmlTypeParser.getArrayValue(ints, 1));
		assertNull(XmlTypeParser.getArrayValue(ints, 2));
		Object cs = XmlTypeParser.createArrayValue(Complex[].class, 1);
		XmlTypeParser.setArrayValue(cs, 0, new Complex(1, 2));
		// Elements join with " , " in their text form, so Complex(1,2) shows as "1.0+2.0i", and an
		// empty array gives "".
		assertEquals("1.0+2.0i", XmlTypeParser.getArrayString(cs));
		assertEquals("true , false", XmlTypeParser.getArrayString(new boolean[] { true, false }));
		assertEquals("", XmlTypeParser.getArrayString(new String[0]));
		assertNull(XmlTypeParser.createArrayValue(Integer.class, 2));
		// A value that is not an array has length 0. The test expects null from an Object[]
		// holding 1, even at index 0.
		assertEquals(0, XmlTypeParser.getArrayLength("abc"));
		assertNull(XmlTypeParser.getArrayValue(new Object[] { 1 }, 0));
	}
}
