/*
 * Tests ParameterFormatter: its nested Formatter, which formats and parses values for a given
 * display format name and value type, and the static checks that choose editors, display formats
 * and combo items and validate values and ranges. The fmt and parse helpers leave the latest
 * Formatter in the static field f, so a test can read getErrmsg right after the call that set it.
 * The check methods return null when the input is valid and a non-null message otherwise. For
 * array types, values are formatted and parsed element by element.
 */
package com.ti.dvt.gridview;

import static org.junit.jupiter.api.Assertions.*;

import com.ti.dvt.gridview.api.Complex;
import com.ti.dvt.gridview.api.ComplexboxEditor;
import com.ti.dvt.gridview.api.Range;
import com.ti.dvt.ui.internal.ComboCellEditor;

import java.text.FieldPosition;
import java.text.ParsePosition;

import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.junit.jupiter.api.Test;

public class ParameterFormatterTest {

	/**
	 * Reassigned by every fmt or parse call, so getErrmsg always reflects the most recent helper
	 * or direct call.
	 */
	static ParameterFormatter.Formatter f;

	static String fmt(Object df, Class type, Object value) {
		f = new ParameterFormatter.Formatter(df, type);
		return f.format(value, new StringBuffer(), new FieldPosition(0)).toString();
	}

	/**
	 * Always uses "Decimal", yet "0x" text is still read as hex, so hex input is recognised by its
	 * prefix and not by the display format.
	 */
	static Object parse(Class type, String text) {
		f = new ParameterFormatter.Formatter("Decimal", type);
		return f.parseObject(text, new ParsePosition(0));
	}

	@Test
	public void formatsEachDisplayFormat() {
		assertEquals("42", fmt("Decimal", Integer.class, 42));
		assertEquals("0xff", fmt("Hex", Integer.class, 255));
		// Hex on a Double drops the fraction: 31.9 becomes 0x1f. Scientific writes no trailing
		// zeros, giving 12345 as "1.2345E4" and 0.001 as "1E-3".
		assertEquals("0x1f", fmt("Hex", Double.class, 31.9));
		assertEquals("1.2345E4", fmt("Scientific", Integer.class, 12345));
		assertEquals("1E-3", fmt("Scientific", Double.class, 0.001));
		assertEquals("1.0+2.0i", fmt("Complex", Complex.class, new Complex(1, 2)));
		// An unknown format name such as "Other", or a null one, prints the value as is.
		assertEquals("7", fmt("Other", Long.class, 7L));
		assertEquals("abc", fmt(null, String.class, "abc"));
		assertNull(f.getErrmsg());
	}

	@Test
	public void formatsArraysElementWise() {
		// Elements are joined with " , ", and the display format is applied to each one, so 255
		// prints as "0xff".
		assertEquals("0x1 , 0x2 , 0xff", fmt("Hex", Integer[].class, new Integer[] { 1, 2, 255 }));
		assertEquals("1.5 , 2.0", fmt("Decimal", double[].class, new double[] { 1.5, 2.0 }));
		assertNull(f.getErrmsg());
	}

	@Test
	public void nonNumberIsAnInvalidFormat() {
		for (String df : new String[] { "Decimal", "Hex", "Scientific" }) {
			// A numeric format applied to a String gives an empty string and sets INVALID_FORMAT.
			assertEquals("", fmt(df, String.class, "abc"), df);
			assertEquals(ParameterFormatter.INVALID_FORMAT, f.getErrmsg(), df);
		}
		// the error of a previous value does not stick
		f.format(5, new StringBuffer(), new FieldPosition(0));
		assertNull(f.getErrmsg());
	}

	@Test
	public void parsesDecimalHexComplexAndArrays() {
		assertEquals(42, parse(Integer.class, "42"));
		// The result is boxed as the requested type: "0x1f" gives Integer 31, Long 31L and Double
		// 31.0. assertEquals compares with equals, so returning an Integer where a Long was asked
		// for would fail.
		assertEquals(31, parse(Integer.class, "0x1f"));
		assertEquals(31L, parse(Long.class, "0x1f"));
		assertEquals(31.0, parse(Double.class, "0x1f"));
		assertEquals("txt", parse(String.class, "txt"));
		assertNull(f.getErrmsg());
		Complex c = (Complex) parse(Complex.class, "1.0+2.0i");
		assertEquals(1.0, c.real());
		assertEquals(2.0, c.imag());
		// Input is split on commas, with or without spaces. A primitive array type such as long[]
		// comes back as that primitive array.
		assertArrayEquals(new Integer[] { 1, 2, 3 }, (Integer[]) parse(Integer[].class, "1, 2, 3"));
		assertArrayEquals(new long[] { 4, 5 }, (long[]) parse(long[].class, "4,5"));
		Complex[] cs = (Complex[]) parse(Complex[].class, "1.0+2.0i, 3.0+4.0i");
		assertEquals(3.0, cs[1].real());
		assertEquals(4.0, cs[1].imag());
		assertNull(f.getErrmsg());
	}

	@Test
	public void badTextSetsTheErrmsg() {
		for (String text : new String[] { "abc", "0xzz", "1.5" }) {
			// "1.5" is rejected for Integer: parsing does not truncate fractions, unlike Hex
			// formatting of a Double.
			assertNull(parse(Integer.class, text), text);
			assertEquals(ParameterFormatter.INVALID_FORMAT, f.getErrmsg(), text);
		}
		assertNull(parse(Complex.class, "junk"));
		assertEquals(ParameterFormatter.INVALID_FORMAT, f.getErrmsg());
	}

	@Test
	public void editorRules() {
		// A combo editor is accepted for Integer. Object.class is not accepted as an editor, and a
		// null editor or a null type is rejected.
		assertNull(ParameterFormatter.validEditor(TextCellEditor.class, Boolean.class));
		assertNull(ParameterFormatter.validEditor(ComboCellEditor.class, Integer.class));
		assertNull(ParameterFormatter.validEditor(CheckboxCellEditor.class, boolean.class));
		assertNull(ParameterFormatter.validEditor(ComplexboxEditor.class, Complex.class));
		assertNotNull(ParameterFormatter.validEditor(CheckboxCellEditor.class, String.class));
		assertNotNull(ParameterFormatter.validEditor(ComplexboxEditor.class, Double.class));
		assertNotNull(ParameterFormatter.validEditor(Object.class, String.class));
		assertNotNull(ParameterFormatter.validEditor(null, String.class));
		assertNotNull(ParameterFormatter.validEditor(TextCellEditor.class, null));

		// Numbers, strings and any arrays, even Boolean[], default to Text. Boolean, boxed or
		// primitive, defaults to Checkbox, and Enum defaults to Combo. Object and null have no
		// default.
		assertEquals(TextCellEditor.class, ParameterFormatter.getDefaultEditor(int.class));
		assertEquals(TextCellEditor.class, ParameterFormatter.getDefaultEditor(String.class));
		assertEquals(TextCellEditor.class, ParameterFormatter.getDefaultEditor(Boolean[].class));
		assertEquals(CheckboxCellEditor.class, ParameterFormatter.getDefaultEditor(Boolean.class));
		assertEquals(CheckboxCellEditor.class, ParameterFormatter.getDefaultEditor(boolean.class));
		assertEquals(ComplexboxEditor.class, ParameterFormatter.getDefaultEditor(Complex.class));
		assertEquals(ComboCellEditor.class, ParameterFormatter.getDefaultEditor(Enum.class));
		assertNull(ParameterFormatter.getDefaultEditor(Object.class));
		assertNull(ParameterFormatter.getDefaultEditor(null));
	}

	@Test
	public void editorItemsMustParseAsTheType() {
		// Every item must parse as the type, so a bad item fails whether it comes first or last.
		// An empty list, an array type, a null type or a null editor also fail.
		assertNull(ParameterFormatter.validEditorItems(new Object[] { "1", "2" }, Integer.class, ComboCellEditor.class));
		assertNull(ParameterFormatter.validEditorItems(new Object[] { "a" }, String.class, ComboCellEditor.class));
		assertNull(ParameterFormatter.validEditorItems(new Object[] { "A" }, Enum.class, ComboCellEditor.class));
		assertNotNull(ParameterFormatter.validEditorItems(new Object[] { "x", "1" }, Integer.class, ComboCellEditor.class));
		assertNotNull(ParameterFormatter.validEditorItems(new Object[] { "1", "x" }, Integer.class, ComboCellEditor.class));
		assertNotNull(ParameterFormatter.validEditorItems(new Object[0], String.class, ComboCellEditor.class));
		assertNotNull(ParameterFormatter.validEditorItems(new Object[] { "1" }, Integer[].class, ComboCellEditor.class));
		assertNotNull(ParameterFormatter.validEditorItems(new Object[] { "1" }, null, ComboCellEditor.class));
		assertNotNull(ParameterFormatter.validEditorItems(new Object[] { "1" }, Integer.class, null));
	}

	@Test
	public void displayFormatsOnlyForNumbers() {
		// Numeric scalars and arrays, boxed or primitive, accept "Hex" and default to "Decimal".
		for (Class t : new Class[] { Integer.class, long.class, Double[].class, float[].class }) {
			assertNull(ParameterFormatter.validDisplayFormat("Hex", t), t.getName());
			assertEquals("Decimal", ParameterFormatter.getDefaultDisplayFormat(t), t.getName());
		}
		// Other types reject a display format and get no default. The assertions in this loop pass
		// no message, since t can be null and t.getName() would throw.
		for (Class t : new Class[] { String.class, Boolean.class, Complex.class, Enum.class, null }) {
			assertNotNull(ParameterFormatter.validDisplayFormat("Hex", t));
			assertNull(ParameterFormatter.getDefaultDisplayFormat(t));
		}
	}

	@Test
	public void validValueAndRange() {
		// Only String values are parsed, and any other object is accepted without a check. "1e",
		// with its exponent incomplete, fails for Double.
		assertNull(ParameterFormatter.validValue("12", Integer.class));
		assertNull(ParameterFormatter.validValue(3.5, Integer.class)); // not a String: taken as is
		assertNull(ParameterFormatter.validValue("x", String.class));
		assertNotNull(ParameterFormatter.validValue("abc", Integer.class));
		assertNotNull(ParameterFormatter.validValue("1e", Double.class));

		Range[] r = { new Range(0, 5), new Range(10, 20) };
		// A value is valid when it lies in any range, so 7, which falls in the gap between 5 and
		// 10, fails. A null range array accepts any non-null value, and a null value always fails.
		assertNull(ParameterFormatter.validRange(3, r));
		assertNull(ParameterFormatter.validRange(15, r));
		assertNotNull(ParameterFormatter.validRange(7, r));
		assertNotNull(ParameterFormatter.validRange(null, r));
		assertNull(ParameterFormatter.validRange(7, null));
		assertNotNull(ParameterFormatter.validRange(null, null));
	}
}
