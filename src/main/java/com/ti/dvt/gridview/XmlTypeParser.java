package com.ti.dvt.gridview;

import com.ti.dvt.gridview.api.Complex;
import com.ti.dvt.gridview.api.ComplexboxEditor;
import com.ti.dvt.gridview.api.Range;
import com.ti.dvt.ui.internal.ComboCellEditor;

import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;

import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/* @brief Provides support functionality to parse XML document. This method provides parsing functionality of XML document.
 */
public class XmlTypeParser {
	/*
	 * @brief XML parsing exception
	 */
	public class XMLParseException extends Exception {

		}


    /*
	 * This method returns the supported Java type matching the input java type
	 * @param type Java type
	 * @return supported type, Enum.class for enums, or null if unsupported
	 */
	public static Class parseType(Class type) {
		if (type == null)
			return null;
		if (type.equals(Integer.class))
			return Integer.class;
		if (type.equals(Integer[].class))
			return Integer[].class;
		if (type.equals(int.class))
			return int.class;
		if (type.equals(int[].class))
			return int[].class;
		if (type.equals(Float.class))
			return Float.class;
		if (type.equals(Float[].class))
			return Float[].class;
		if (type.equals(float.class))
			return float.class;
		if (type.equals(float[].class))
			return float[].class;
		if (type.equals(Double.class))
			return Double.class;
		if (type.equals(Double[].class))
			return Double[].class;
		if (type.equals(double.class))
			return double.class;
		if (type.equals(double[].class))
			return double[].class;
		if (type.equals(Long.class))
			return Long.class;
		if (type.equals(Long[].class))
			return Long[].class;
		if (type.equals(long.class))
			return long.class;
		if (type.equals(long[].class))
			return long[].class;
		if (type.equals(Boolean.class))
			return Boolean.class;
		if (type.equals(Boolean[].class))
			return Boolean[].class;
		if (type.equals(boolean.class))
			return boolean.class;
		if (type.equals(boolean[].class))
			return boolean[].class;
		if (type.equals(String.class))
			return String.class;
		if (type.equals(String[].class))
			return String[].class;
		if (type.equals(Complex.class))
			return Complex.class;
		if (type.equals(Complex[].class))
			return Complex[].class;
		// Enum.class itself reports isEnum() as false, so it needs its own check before the
		// isEnum() test below.
		if (type.equals(Enum.class))
			return Enum.class;
		// Every concrete enum type maps to Enum.class, so callers lose the specific enum class.
		if (type.isEnum())
			return Enum.class;
		return null;
	}

	/*
	 * @brief This method returns Java type corresponding to XML data type
	 * @param type XML data type
	 * @return Java type corresponding to XML data type
	 */
	public static Class parseDataType(String type) {
		// Lookups ignore case, and each type also accepts a ".class" form. For example, "INT[]"
		// gives int[].class and "enumerated" gives Enum.class. Unknown names give null.
		if (type == null)
			return null;
		if (type.equalsIgnoreCase("Integer")
				|| type.equalsIgnoreCase("Integer.class"))
			return Integer.class;
		if (type.equalsIgnoreCase("Integer[]")
				|| type.equalsIgnoreCase("Integer[].class"))
			return Integer[].class;
		if (type.equalsIgnoreCase("int") || type.equalsIgnoreCase("int.class"))
			return int.class;
		if (type.equalsIgnoreCase("int[]")
				|| type.equalsIgnoreCase("int[].class"))
			return int[].class;
		if (type.equalsIgnoreCase("Float") || type.equals("Float.class"))
			return Float.class;
		if (type.equalsIgnoreCase("Float[]") || type.equals("Float[].class"))
			return Float[].class;
		if (type.equalsIgnoreCase("float") || type.equalsIgnoreCase("float.class"))
			return float.class;
		if (type.equalsIgnoreCase("float[]")
				|| type.equalsIgnoreCase("float[].class"))
			return float[].class;
		if (type.equalsIgnoreCase("Double") || type.equals("Double.class"))
			return Double.class;
		if (type.equalsIgnoreCase("Double[]") || type.equals("Double[].class"))
			return Double[].class;
		if (type.equalsIgnoreCase("double")
				|| type.equalsIgnoreCase("double.class"))
			return double.class;
		if (type.equalsIgnoreCase("double[]")
				|| type.equalsIgnoreCase("double[].class"))
			return double[].class;
		if (type.equalsIgnoreCase("Long") || type.equals("Long.class"))
			return Long.class;
		if (type.equalsIgnoreCase("Long[]") || type.equals("Long[].class"))
			return Long[].class;
		if (type.equalsIgnoreCase("long") || type.equalsIgnoreCase("long.class"))
			return long.class;
		if (type.equalsIgnoreCase("long[]")
				|| type.equalsIgnoreCase("long[].class"))
			return long[].class;
		if (type.equalsIgnoreCase("Boolean") || type.equals("Boolean.class"))
			return Boolean.class;
		if (type.equalsIgnoreCase("Boolean[]") || type.equals("Boolean[].class"))
			return Boolean[].class;
		if (type.equalsIgnoreCase("boolean")
				|| type.equalsIgnoreCase("boolean.class"))
			return boolean.class;
		if (type.equalsIgnoreCase("boolean[]")
				|| type.equalsIgnoreCase("boolean[].class"))
			return boolean[].class;
		if (type.equalsIgnoreCase("string")
				|| type.equalsIgnoreCase("String.class"))
			return String.class;
		if (type.equalsIgnoreCase("string[]")
				|| type.equalsIgnoreCase("String[].class"))
			return String[].class;
		if (type.equalsIgnoreCase("complex")
				|| type.equalsIgnoreCase("Complex.class"))
			return Complex.class;
		if (type.equalsIgnoreCase("complex[]")
				|| type.equalsIgnoreCase("Complex[].class"))
			return Complex[].class;
		if (type.equalsIgnoreCase("enumerated")
				|| type.equalsIgnoreCase("enum.class"))
			return Enum.class;
		return null;
	}

	/*
	 * @brief Checks whether the type is one of the supported array types
	 * @param type Java type
	 */
	public static boolean isArray(Class type) {
		if (type == null)
			return false;
		// Only these twelve array types count; any other array, such as Object[], gives false.
		if (type.equals(Integer[].class))
			return true;
		if (type.equals(int[].class))
			return true;
		if (type.equals(Float[].class))
			return true;
		if (type.equals(float[].class))
			return true;
		if (type.equals(Double[].class))
			return true;
		if (type.equals(double[].class))
			return true;
		if (type.equals(Long[].class))
			return true;
		if (type.equals(long[].class))
			return true;
		if (type.equals(Boolean[].class))
			return true;
		if (type.equals(boolean[].class))
			return true;
		if (type.equals(String[].class))
			return true;
		if (type.equals(Complex[].class))
			return true;
		return false;
	}

	/*
	 * @brief Joins the array elements into a " , " separated string
	 */
	public static Object getArrayString(Object value) {
		if (value == null)
			return null;
		StringBuffer retVal = new StringBuffer();
		int length = getArrayLength(value);
		for (int i = 0; i < length; i++) {
			// Elements must be non-null. Values with no supported array type have length 0 and
			// give "". For example, int[]{1, 2, 3} gives "1 , 2 , 3".
			retVal.append(getArrayValue(value, i).toString());
			if (i < (length - 1))
				retVal.append(" , ");
		}
		return retVal.toString();
	}

	/*
	 * @brief Appends data followed by a comma
	 */
	public static StringBuffer appendtoString(StringBuffer item, String data){
		if(item == null)
			return item;
		// Every item is followed by a comma, so appending "a" then "b" gives "a,b,".
		return item.append(data).append(",");
	}
	
	
	/*
	 * @brief Returns the element at index, or null if out of range
	 */
	public static Object getArrayValue(Object value, int index) {
		if (value == null)
			return null;
		Object retVal = null;
		Class type = value.getClass();
		if (type.equals(Integer[].class)) {
			// The index must be non-negative; an index at or past the end yields null. Primitive
			// elements come back boxed.
			if (((Integer[]) value).length > index) {
				retVal = ((Integer[]) value)[index];
			}
		} else if (type.equals((int[].class))) {
			if (((int[]) value).length > index) {
				retVal = ((int[]) value)[index];
			}
		} else if (type.equals((Float[].class))) {
			if (((Float[]) value).length > index) {
				retVal = ((Float[]) value)[index];
			}
		} else if (type.equals((float[].class))) {
			if (((float[]) value).length > index) {
				retVal = ((float[]) value)[index];
			}
		} else if (type.equals((Double[].class))) {
			if (((Double[]) value).length > index) {
				retVal = ((Double[]) value)[index];
			}
		} else if (type.equals((double[].class))) {
			if (((double[]) value).length > index) {
				retVal = ((double[]) value)[index];
			}
		} else if (type.equals((Long[].class))) {
			if (((Long[]) value).length > index) {
				retVal = ((Long[]) value)[index];
			}
		} else if (type.equals((long[].class))) {
			if (((long[]) value).length > index) {
				retVal = ((long[]) value)[index];
			}
		} else if (type.equals((Boolean[].class))) {
			if (((Boolean[]) value).length > index) {
				retVal = ((Boolean[]) value)[index];
			}
		} else if (type.equals((boolean[].class))) {
			if (((boolean[]) value).length > index) {
				retVal = ((boolean[]) value)[index];
			}
		} else if (type.equals((String[].class))) {
			if (((String[]) value).length > index) {
				retVal = ((String[]) value)[index];
			}
		} else if (type.equals((Complex[].class))) {
			if (((Complex[]) value).length > index) {
				retVal = ((Complex[]) value)[index];
			}
		}
		return retVal;
	}

	/*
	 * @brief Stores data at index if in range; always returns null
	 */
	public static Object setArrayValue(Object value, int index, Object data) {
		if (value == null)
			return null;
		Object retVal = null;
		Class type = value.getClass();
		if (type.equals(Integer[].class)) {
			// Primitive arrays unbox data, so data must be the matching wrapper type and non-null.
			// A null gives NullPointerException, and for example a Long stored into an int[] gives
			// ClassCastException. Only the upper bound of index is checked, so callers pass a
			// non-negative index.
			if (((Integer[]) value).length > index) {
				((Integer[]) value)[index] = (Integer) data;
			}
		} else if (type.equals((int[].class))) {
			if (((int[]) value).length > index) {
				((int[]) value)[index] = (Integer) data;
			}
		} else if (type.equals((Float[].class))) {
			if (((Float[]) value).length > index) {
				((Float[]) value)[index] = (Float) data;
			}
		} else if (type.equals((float[].class))) {
			if (((float[]) value).length > index) {
				((float[]) value)[index] = (Float) data;
			}
		} else if (type.equals((Double[].class))) {
			if (((Double[]) value).length > index) {
				((Double[]) value)[index] = (Double) data;
			}
		} else if (type.equals((double[].class))) {
			if (((double[]) value).length > index) {
				((double[]) value)[index] = (Double) data;
			}
		} else if (type.equals((Long[].class))) {
			if (((Long[]) value).length > index) {
				((Long[]) value)[index] = (Long) data;
			}
		} else if (type.equals((long[].class))) {
			if (((long[]) value).length > index) {
				((long[]) value)[index] = (Long) data;
			}
		} else if (type.equals((Boolean[].class))) {
			if (((Boolean[]) value).length > index) {
				((Boolean[]) value)[index] = (Boolean) data;
			}
		} else if (type.equals((boolean[].class))) {
			if (((boolean[]) value).length > index) {
				((boolean[]) value)[index] = (Boolean) data;
			}
		} else if (type.equals((String[].class))) {
			if (((String[]) value).length > index) {
				((String[]) value)[index] = (String) data;
			}
		} else if (type.equals((Complex[].class))) {
			if (((Complex[]) value).length > index) {
				((Complex[]) value)[index] = (Complex) data;
			}
		}
		return retVal;
	}

	/*
	 * @brief Creates an array of the given type and length
	 */
	public static Object createArrayValue(Class type, int length) {
		if (type == null)
			return null;
		try {
			// The length must be non-negative. Types outside the twelve supported array types give
			// null.
			if (type.equals(Integer[].class)) {
				return new Integer[length];
			} else if (type.equals((int[].class))) {
				return new int[length];
			} else if (type.equals((Float[].class))) {
				return new Float[length];
			} else if (type.equals((float[].class))) {
				return new float[length];
			} else if (type.equals((Double[].class))) {
				return new Double[length];
			} else if (type.equals((double[].class))) {
				return new double[length];
			} else if (type.equals((Long[].class))) {
				return new Long[length];
			} else if (type.equals((long[].class))) {
				return new long[length];
			} else if (type.equals((Boolean[].class))) {
				return new Boolean[length];
			} else if (type.equals((boolean[].class))) {
				return new boolean[length];
			} else if (type.equals((String[].class))) {
				return new String[length];
			} else if (type.equals((Complex[].class))) {
				return new Complex[length];
			}
			return null;
		} catch (ClassCastException e) {
			return null;
		}
	}

	/*
	 * @brief Returns the array length, or 0 for unsupported values
	 */
	public static int getArrayLength(Object value) {
		if (value == null)
			return 0;
		// Null, unsupported types and empty arrays all give 0, so callers cannot tell them apart.
		int retVal = 0;
		Class type = value.getClass();
		if (type.equals(Integer[].class)) {
			retVal = ((Integer[]) value).length;
		} else if (type.equals((int[].class))) {
			retVal = ((int[]) value).length;
		} else if (type.equals((Float[].class))) {
			retVal = ((Float[]) value).length;
		} else if (type.equals((float[].class))) {
			retVal = ((float[]) value).length;
		} else if (type.equals((Double[].class))) {
			retVal = ((Double[]) value).length;
		} else if (type.equals((double[].class))) {
			retVal = ((double[]) value).length;
		} else if (type.equals((Long[].class))) {
			retVal = ((Long[]) value).length;
		} else if (type.equals((long[].class))) {
			retVal = ((long[]) value).length;
		} else if (type.equals((Boolean[].class))) {
			retVal = ((Boolean[]) value).length;
		} else if (type.equals((boolean[].class))) {
			retVal = ((boolean[]) value).length;
		} else if (type.equals((String[].class))) {
			retVal = ((String[]) value).length;
		} else if (type.equals((Complex[].class))) {
			retVal = ((Complex[]) value).length;
		}
		return retVal;
	}

	/*
	 * This method returns Java class corresponding to XML editor
	 * 
	 * @param type a string representing type e.g. textbox.
	 * @return cell editor class
	 */
	public static Class parseEditorType(String type) {
		if (type == null)
			return null;
		// Several editor names share TextCellEditor, and unknown names give null.
		if (type.equalsIgnoreCase("textbox"))
			return TextCellEditor.class;
		if (type.equalsIgnoreCase("combobox"))
			return ComboCellEditor.class;
		if (type.equalsIgnoreCase("checkbox"))
			return CheckboxCellEditor.class;
		if (type.equalsIgnoreCase("complexbox"))
			return ComplexboxEditor.class;
		if (type.equalsIgnoreCase("Directorpath"))
			return TextCellEditor.class;
		if (type.equalsIgnoreCase("slider"))
			return TextCellEditor.class;
		if (type.equalsIgnoreCase("spinner"))
			return TextCellEditor.class;
		if (type.equalsIgnoreCase("spinner"))
			return TextCellEditor.class;
		return null;
	}

	/*
	 * This method returns items that need to be added in GUI
	 * when editor is combobox
	 * 
	 * @param items comma separated item list e.g. "item 1, item 2, item 3"
	 * @return list of items in String
	 */
	public static String[] parseEditorItems(String items) {
		if (items == null)
			return null;
		// Items are not trimmed, so "item 1, item 2" gives "item 1" and " item 2". Trailing empty
		// items are dropped by split.
		return items.split(",");
	}

	/*
	 * This method returns display format for a parameter. This method returns
	 * desired display format of a parameter when its value is 
	 * rendered in table view of GUI
	 * @param type parameter display type
	 * @return text representing data display type
	 */
	public static Object parseDisplayType(String type) throws XMLParseException {
		if (type == null)
			return null;
		// The input must be spelled "hexidecimal" to match; any other unknown name throws rather
		// than returning null.
		if (type.equalsIgnoreCase("hexidecimal"))
			return "Hex";
		if (type.equalsIgnoreCase("decimal"))
			return "Decimal";
		if (type.equalsIgnoreCase("scientific"))
			return "Scientific";
		// XMLParseException is a non-static inner class, so an enclosing XmlTypeParser instance is
		// needed to construct it. The same applies wherever this exception is thrown in this file.
		throw (new XmlTypeParser()).new XMLParseException();
	}

	/*
	 * This method returns parsed data. This method returns data which 
	 * are required to be displayed in table view of GUI
	 * @param value unparsed data
	 * @return parsed data in Java type for display purpose
	 */
	public static Object parseData(Object value, Class objectType)
			throws XMLParseException {
		try {
			if (value == null) {
				return value;
			}
			// Values that are already parsed pass through untouched, so calling this twice is
			// harmless.
			if (!(value instanceof String)) {
				return value;
			}
			// Array types parse a single element, so the result has the element type. For example,
			// "7" with int[].class gives Integer 7. A null objectType falls through and returns
			// the string unchanged.
			if ((objectType == Integer.class) || (objectType == Integer[].class))
				return Integer.parseInt((String) value);
			if ((objectType == int.class) || (objectType == int[].class))
				return Integer.parseInt((String) value);
			if ((objectType == float.class) || (objectType == float[].class))
				return Float.parseFloat((String) value);
			if ((objectType == Float.class) || (objectType == Float[].class))
				return Float.parseFloat((String) value);
			if ((objectType == double.class) || (objectType == double[].class))
				return Double.parseDouble((String) value);
			if ((objectType == Double.class) || (objectType == Double[].class))
				return new Double(Double.parseDouble((String) value));
			if ((objectType == long.class) || (objectType == long[].class))
				return Long.parseLong((String) value);
			if ((objectType == Long.class) || (objectType == Long[].class))
				return Long.parseLong((String) value);
			// Boolean.parseBoolean never throws; anything other than "true" in any case gives
			// false, unlike parseBooleanType.
			if ((objectType == Boolean.class) || (objectType == Boolean[].class))
				return Boolean.parseBoolean((String) value);
			if ((objectType == boolean.class) || (objectType == boolean[].class))
				return Boolean.parseBoolean((String) value);
			if ((objectType == String.class) || (objectType == String[].class))
				return value;
			if ((objectType == Complex.class) || (objectType == Complex[].class)) {
				Format fmt = ParameterFormatter.getDisplayFormatter(
						"Complex",
						objectType);
				if (fmt == null)
					return value;
				// Format.parseObject returns null rather than throwing when the text cannot be
				// parsed, so a bad complex string yields null here.
				return fmt.parseObject(value.toString(), new ParsePosition(0));
			}
			return value;
		} catch (NumberFormatException e) {
			throw (new XmlTypeParser()).new XMLParseException();
		}
	}

	/*
	 * This method parses a string to returns a Boolean object.
	 * 
	 * @param value the string
	 * @return Boolean object
	 */
	public static Boolean parseBooleanType(String value)
			throws XMLParseException {
		// Null reads as false, but any unrecognised text throws.
		if (value == null)
			return false;
		if (value.equalsIgnoreCase("true"))
			return true;
		if (value.equalsIgnoreCase("false"))
			return false;
		if (value.equalsIgnoreCase("1"))
			return true;
		if (value.equalsIgnoreCase("0"))
			return false;
		if (value.equalsIgnoreCase("yes"))
			return true;
		if (value.equalsIgnoreCase("no"))
			return false;
		throw (new XmlTypeParser()).new XMLParseException();
	}

	/*
	 * This method returns string object.
	 * 
	 * 
	 * @param value string
	 * @return value when not null or empty
	 */
	public static String parseString(String value) {
		// An empty string is treated the same as an absent value.
		if ((value == null) || (value.length() == 0))
			return null;
		return value;
	}


	/*
	 * This method returns integer from a string
	 * 
	 * @param value string
	 * @return parsed data
	 */
	public static int parseWidth(String value) {
		// -1 stands for empty or non-numeric input. An explicit "-1" gives the same result.
		int retVal = -1;
		if ((value == null) || (value.length() == 0))
			return retVal;
		try {
			retVal = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		return retVal;
	}


	/*
	 * This method returns integer for alignment
	 * 
	 * 
	 * @param value string alignment
	 * @return integer value of alignment
	 */
	public static int parseAlignment(String value) {
		// -1 is returned for any name other than left, center or right, compared without regard to
		// case.
		int alignment = -1;
		if ((value == null) || (value.length() == 0))
			return alignment;
		try {
			if (value.compareToIgnoreCase("left") == 0)
				alignment = SWT.LEFT;
			else if (value.compareToIgnoreCase("center") == 0)
				alignment = SWT.CENTER;
			else if (value.compareToIgnoreCase("right") == 0)
				alignment = SWT.RIGHT;
		} catch (NumberFormatException e) {
			alignment = -1;
		}
		return alignment;
	}


	/*
	 * This method returns RGB color code from comma separated value string
	 * 
	 * @param value comma separated value
	 * @return RGB
	 */
	public static RGB parseColor(String value) {
		RGB retVal = null;
		if (value == null)
			return retVal;
		String[] sets = value.split(",");
		// Exactly three parts are required, and they are not trimmed, so "255, 0, 0" fails to
		// parse and gives null. SWT's RGB rejects components outside 0 to 255 with
		// IllegalArgumentException, which is not caught here.
		if (sets.length == 3) {
			try {
				int red = Integer.parseInt(sets[0]);
				int green = Integer.parseInt(sets[1]);
				int blue = Integer.parseInt(sets[2]);
				retVal = new RGB(red, green, blue);
			} catch (NumberFormatException e) {
			}
			return retVal;
		} else
			return retVal;
	}


	/*
	 * This method returns font data from font string
	 * @param name 
	 * @param height 
	 * @param style
	 */
	public static FontData parseFontData(String name, String height, String style) {
		FontData retVal = null;
		// Null is returned only when all three inputs are null or empty.
		if (((name == null) || (name.length() == 0))
				&& ((height == null) || (height.length() == 0))
				&& ((style == null) || (style.length() == 0)))
			return retVal;
		retVal = new FontData();
		if (name != null)
			retVal.setName(name);
		try {
			// A non-numeric height is ignored and the default height is kept.
			if (height != null)
				retVal.setHeight(Integer.parseInt(height));
		} catch (NumberFormatException e) {
		}
		if (style != null) {
			// Only "bold" and "italic" are recognised, without regard to case; any other style
			// keeps the default.
			if (style.equalsIgnoreCase("bold"))
				retVal.setStyle(SWT.BOLD);
			if (style.equalsIgnoreCase("italic"))
				retVal.setStyle(SWT.ITALIC);
		}
		return retVal;
	}


	/*
	 * This method returns font from font string
	 * 
	 * 
	 * @param name font name
	 * @param height font size
	 * @param style font style
	 */
	public static Font parseFont(String name, String height, String style) {
		FontData retVal = parseFontData(name, height, style);
		// The returned Font is an SWT resource, so the caller owns it and must dispose it.
		if (retVal != null)
			return new Font(null, retVal);
		else
			return null;
	}


	/*
	 * This method returns parameter range from range string
	 * @param value range string e.g. 1,3-4,6
	 * @param type parameter type
	 */

	public static Range[] parseRange(String value, Class type) {
		if (value == null)
			return null;
		ArrayList<Range> range = new ArrayList<Range>();
		String[] sets = value.split(",");
		for (int i = 0; i < sets.length; i++) {
			// The lookbehind splits only on a hyphen that follows a non-hyphen character, so a
			// leading minus stays with its number: "-5" gives ["-5"], "3-4" gives ["3", "4"] and
			// "-3--1" gives ["-3", "-1"]. Parts are not trimmed, so for integer types "3 - 4"
			// fails to parse and is dropped.
			String[] ranges = sets[i].trim().split("(?<=[^-])-");
			// A single value, or a parse failure, is skipped with no error. Entries with more than
			// two parts, such as "1-2-3", match neither branch and add nothing.
			if (ranges.length == 1) {
				try {
					Range obj = new Range(type, parseData(ranges[0], type));
					range.add(obj);
				} catch (XMLParseException e) {
				}
			}
			if (ranges.length == 2) {
				try {
					Range obj = new Range(parseData(ranges[0], type),
							parseData(ranges[1], type));
					range.add(obj);
				} catch (XMLParseException e) {
				}
			}
		}
		return range.toArray(new Range[0]);
	}


	/*
	 * This simple method tries to parse a string to Boolean and returns default
	 * value. This method tries to parse a string to Boolean and returns
	 * false if some exception occurs while parsing
	 * @param value String value which needs to be parsed
	 * @return Boolean type
	 */
	public static Boolean parseBoolean(String value) {
		Boolean retVal = false;
		if ((value == null) || (value.length() == 0))
			return false;
		try {
			// Null, empty and unrecognised text all give false, so this never throws.
			retVal = parseBooleanType(value);
		} catch (XMLParseException e) {
			retVal = false;
		}
		return retVal;
	}


	/*
	 * This method parses display format of data and returns preferred 
	 * display format as per input String
	 * @param value preferred display format in String e.g. hexidecimal
	 * @return object representing preferred display format of data 
	 */
	public static Object parseDisplayFormat(String value) {
		Object retVal = null;
		if ((value == null) || (value.length() == 0))
			return null;
		try {
			// Unknown formats give null here instead of the exception parseDisplayType raises.
			retVal = parseDisplayType(value);
		} catch (XMLParseException e) {
		}
		return retVal;
	}

}
