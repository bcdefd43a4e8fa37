/*
 * Converts grid cell values to and from text and checks column settings against a column's value
 * type. Formatter is a java.text.Format that picks a style from a display-format name ("Hex",
 * "Scientific", "Decimal", "Complex", anything else) and formats each element separately when the
 * column type is an array, while parseObject reverses this through XmlTypeParser. Formatter does
 * not throw from format or parseObject; it resets errmsg at the start of each call and records a
 * failure there, so callers read getErrmsg right after the call. The static valid* methods return
 * null when a value, range, editor, editor item list or display format suits the type, and a
 * message otherwise; the getDefault* methods pick an editor class or display format for a type.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.api.Complex;
import com.ti.dvt.gridview.api.ComplexboxEditor;
import com.ti.dvt.gridview.api.Range;
import com.ti.dvt.ui.internal.ComboCellEditor;
import com.ti.dvt.ui.views.DataUtil;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;

public class ParameterFormatter {
	
	public static final String INVALID_VALUE = " Invalid: Value"; 
	public static final String INVALID_EDITOR = " Invalid: Editor" ;
	/**
	 * Formatter stores this value in errmsg when a value cannot be formatted or parsed.
	 */
	public static final String INVALID_FORMAT = "  Invalid: Format" ;

	
	/**
	 * Thrown by the per-style format methods and caught by format, which turns it into errmsg; it
	 * carries no message.
	 */
	public static class FormatException extends java.lang.Exception {
		
	}
	
	/**
	 * Thrown by parseComplexObject and parseHexObject and caught in parseObject, which turns it
	 * into errmsg.
	 */
	public static class ParseException extends java.lang.Exception {
		
	}
	
	public static class Formatter extends Format {
		
			/**
			 * Display format, matched with equals against style names; a non-null value that
			 * matches none of them is formatted as decimal.
			 */
			Object df = null;
			/**
			 * Column value class; an array class makes format and parseObject work element by
			 * element, and the scalar path of parseObject calls type.equals, so it needs a
			 * non-null type there.
			 */
			Class type = null;
			/**
			 * Null after a successful format or parse; INVALID_FORMAT if the value or any array
			 * element failed.
			 */
			String errmsg = null;

			public Formatter(Object displayformat, Class type) {
				super();
				df = displayformat;	
				this.type = type;
			}
			
			/**
			 * With no display format the value is appended as is through
			 * StringBuffer.append(Object); for example df "Hex" and Integer 255 append "0xff".
			 */
			public StringBuffer formatValue(Object dataField, StringBuffer buffer, FieldPosition position) throws FormatException {
				if (df != null) {
					if (df.equals("Hex")) {
						return formatHexValue(dataField, buffer, position);
					} else if (df.equals("Scientific")) {
						return formatScientficValue(dataField, buffer, position);
					} else if (df.equals("Decimal")) {
						return formatDecimalValue(dataField, buffer, position);
					} else if (df.equals("Complex")) {
						return formatComplexValue(dataField, buffer, position);
					} else {
						return formatDecimalValue(dataField, buffer, position);
					}
				} else {
					return buffer.append(dataField);
				}
			}
		
			/**
			 * For an int[] of {1, 2} in "Decimal" this appends "1 , 2"; an element that fails
			 * appends nothing, but its separator is still written and the loop goes on.
			 */
			public StringBuffer format(Object dataField, StringBuffer buffer, FieldPosition position) {
				errmsg = null;
				
				/* This could be an array , and so we could be called to setup the information for the field when 
				 * the column Data structure has array elements.
				 */
				if (XmlTypeParser.isArray(type)) {
					int length = XmlTypeParser.getArrayLength(dataField);
					for (int i = 0 ; i < length ; i++) {
						try {
							formatValue(XmlTypeParser.getArrayValue(dataField, i), buffer, position);
						} catch (FormatException e) {
							errmsg = INVALID_FORMAT;
						}
						if (i < (length -1)) {
							buffer.append(" "+","+" ");
						}
					}
					return buffer;
				}
				
				try {
					formatValue(dataField, buffer, position);
				} catch (FormatException e) {
					errmsg = INVALID_FORMAT;
				}
				return buffer;
			}

			/**
			 * Any Number is written with one integer digit, up to 21 fraction digits and an
			 * exponent, so 1234.5 becomes "1.2345E3"; the separators come from the default locale,
			 * and any failure becomes FormatException.
			 */
			public StringBuffer formatScientficValue(Object dataField, StringBuffer buffer, FieldPosition position) throws FormatException {
		
				if (dataField instanceof Number) {
					try {
						Number numeric = (Number) dataField;
						double value = numeric.doubleValue();
						DecimalFormat numFmt  = (DecimalFormat) NumberFormat.getInstance();
						
						int fractionDigits = 0;
						if ((dataField instanceof Double) || (dataField instanceof Float)) {
							double res = java.lang.Math.abs(value - numeric.longValue());
							if (!Double.isNaN(res) && res < 1) {
								fractionDigits = DataUtil.calculateOOM(res) * -1;
							}							
						}
						
						int oom = DataUtil.calculateOOM(value);
						if (oom < 0) {
							fractionDigits = java.lang.Math.max(-1*oom, fractionDigits);						
						} else if (oom >= 0) {
							fractionDigits += oom;
						}		
						
						StringBuffer sb = new StringBuffer("0.");
						sb.append("#####################");
						sb.append("E0");
		
						numFmt.applyPattern(sb.toString());
						return buffer.append(numFmt.format(value));
					} catch (Exception e) {
						throw new FormatException();
					}
				} else {
					throw new FormatException();
				}
			}
			
			/**
			 * longValue drops any fraction, so Double 3.7 gives "0x3", and negatives show as two's
			 * complement, so -1 gives "0xffffffffffffffff".
			 */
			public StringBuffer formatHexValue(Object dataField, StringBuffer buffer, FieldPosition position) throws FormatException {
				
				if (dataField instanceof Number) {
					try {
						Number numeric = (Number) dataField;
						return buffer.append("0x" + Long.toHexString(numeric.longValue()));
					} catch (Exception e) {
						throw new FormatException();
					}
				} else {
					throw new FormatException();
				}
			}
		
			/**
			 * Uses Number.toString, so Double 2.0 gives "2.0" and Integer 2 gives "2"; non-numbers
			 * throw.
			 */
			public StringBuffer formatDecimalValue(Object dataField, StringBuffer buffer, FieldPosition position) throws FormatException {
				
				if (dataField instanceof Number) {
					try {
						Number numeric = (Number) dataField;
						return buffer.append(numeric.toString());
					} catch (Exception e) {

						throw new FormatException();
					}
				} else {
					throw new FormatException();
				}
			}
			
			/**
			 * Writes real, "+", imaginary, "i", so (1.0, -2.0) gives "1.0+-2.0i"; a value that is
			 * not Complex appends nothing and sets no error.
			 */
			public StringBuffer formatComplexValue(Object dataField, StringBuffer buffer, FieldPosition position) throws FormatException {
				if (dataField instanceof Complex) {
					try {
						Complex numeric = (Complex) dataField;
						return buffer.append(numeric.real() + "+" + numeric.imag() + "i");
					} catch (Exception e) {
						throw new FormatException();
					}
				}
				return buffer;
			}
			
			/**
			 * Array path: the text is split into items, each item is trimmed and parsed into a new
			 * array of the column type. A failing Complex element sets errmsg but the array is
			 * still returned, while any other failing element sets ret to null, which skips the
			 * remaining items and returns null.
			 */
			public Object parseObject(String text, ParsePosition position) {
				Object retVal = null;
				errmsg = null;
				if (XmlTypeParser.isArray(type)) {
					String[] items = XmlTypeParser.parseEditorItems(text);
					int length = items.length;
					Object ret = XmlTypeParser.createArrayValue(type, length);
					for (int i = 0 ; i < length ; i++) {
						if (type != null && ret != null) {
							if ((type.equals(Complex.class)) || (type.equals(Complex[].class))) {
								try {
									XmlTypeParser.setArrayValue(ret, i, parseComplexObject(items[i].trim(), position));
								} catch (ParseException e) {
									errmsg = INVALID_FORMAT;
								}
							} else  {
								try {
									XmlTypeParser.setArrayValue(ret, i, XmlTypeParser.parseData(items[i].trim(), type));
								} catch (XmlTypeParser.XMLParseException e ) {
									errmsg = INVALID_FORMAT;
									ret = null;
								}													
							}
						}
					}
					if (ret != null) {
						retVal = ret;
					}
					return retVal;
				} 

				// Scalar path: returns null on failure with errmsg set.
				if (type.equals(Complex.class))	{
					try {
						retVal =  parseComplexObject(text, position);				
					} catch (ParseException e) {
						errmsg = INVALID_FORMAT;
					}
				} else {
	//				check for hex
					if (text.startsWith("0x")) {
						try {
							// Converts a "0x" value to its decimal string so parseData can read
							// it; if the conversion fails, the original text is passed on
							// unchanged.
							text = (String) parseHexObject(text, new ParsePosition(0));
						} catch (ParseException e) {
							errmsg = INVALID_FORMAT;
						}
					}
					if (type != null) {
						try {
								retVal =  XmlTypeParser.parseData(text, type);						
						} catch (XmlTypeParser.XMLParseException  e) {
							errmsg = INVALID_FORMAT;
						}
					}
				}
				return retVal;
			}
			
			/**
			 * Splits at the first '+' and the first 'i': "3.5+2i" gives (3.5, 2.0) and "1.0+-2.0i"
			 * gives (1.0, -2.0), while text without '+' or 'i', such as "3-2i", makes substring
			 * throw and becomes ParseException.
			 */
			public Object parseComplexObject(String text, ParsePosition position) throws ParseException {
				Object retVal = text;
				double x = 0;
				double y = 0;
				
				try {
					x = Double.parseDouble(text.substring(0, text.indexOf('+')));
					y = Double.parseDouble(text.substring(text.indexOf('+') + 1, text.indexOf('i')));
					retVal =  new Complex(x, y);
				} catch (Exception e) {
					throw new ParseException();
				}
				return retVal;
			}
		
			/**
			 * Returns the result of DataUtil.parseHex as a decimal String, which parseObject casts
			 * back to String.
			 */
			public Object parseHexObject(String text, ParsePosition position) throws ParseException {
				String retVal = text;
				
				try {
					Long ret = DataUtil.parseHex(text);
					retVal = ret.toString();
				} catch (NumberFormatException e) {
					throw new ParseException();
				}
				return retVal;
		
			}

			public String getErrmsg() {
				return errmsg;
			}

			public void setErrmsg(String errmsg) {
				this.errmsg = errmsg;
			}
		}
	
	/* displayFormat can be a Format object OR String name (like Hex) or null for default */
	public static Format getDisplayFormatter(Object displayformat, Class type) {
		// A Format is returned unchanged; anything else, null included, is wrapped in a new
		// Formatter of the given type.
		Format displayFormatter = null;
		
		if (displayformat instanceof Format) {
			displayFormatter = (Format) displayformat;
		} else {
			displayFormatter = new Formatter(displayformat, type);
		}
		return displayFormatter;
	}

	
	/**
	 * Returns null if parseData accepts the value for the type and "invalid" otherwise; the parsed
	 * result is discarded.
	 */
	public static String validValue(Object value, Class type) {

          String retVal = "invalid";
          
          try {
        	   XmlTypeParser.parseData(value, type);
        	   retVal = null;
          } catch (XmlTypeParser.XMLParseException e) {
        	  
          }

		return retVal;
      }

	  /* range can have more than one value */
	public static String validRange(Object value, Range[] range) {
	    // No ranges with a non-null value passes, a null value fails, and otherwise the value
	    // passes if any range contains it, so an empty range array fails.
	    String retVal = "Out of Bounds value";
	    
	    if ((range == null) || (value == null)) {
            if ((range == null) && (value != null)) {
                 retVal = null;
            }
            return retVal;
	    } 

	    for (int i = 0 ; i < range.length ; i++) {
	    	if (range[i].isWithIn(value)) {
	    		retVal = null;
	    	}
	    }
	    return retVal;
    }
	  
    /**
     * Text and combo editors fit any non-null type, the checkbox editor fits only boolean or
     * Boolean, and ComplexboxEditor fits only Complex.
     */
    public static String validEditor(Class edtType, Class type) {
         String retVal = "invalid Editor";
          
         if ((type == null) || (edtType == null)) {
        	 return retVal;
         }

         if (edtType == TextCellEditor.class) { 
        	 retVal = null;
         } else if (edtType == ComboCellEditor.class) { 
        	 retVal = null;
         } else if ((edtType == CheckboxCellEditor.class) && ((type == boolean.class) || (type == Boolean.class))) {
        	 retVal = null;
         } else if ((edtType == ComplexboxEditor.class) && (type == Complex.class)) {
        	 retVal = null;
         }
         return retVal;
    }
    	  
    public static Class getDefaultEditor(Class type) {

    	if (type == null) {
    		return null;
    	}
    	
        // Arrays are tested first, so int[] gets a text editor; Enum matches only Enum.class
        // itself, so a specific enum class and any type not listed get null.
        if (XmlTypeParser.isArray(type)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Integer.class)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Integer.TYPE)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Float.class)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Float.TYPE)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Double.class)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Double.TYPE)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Long.class)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Long.TYPE)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Boolean.class)) {
        	return CheckboxCellEditor.class;
        } 
        if (type.equals(Boolean.TYPE)) {
        	return CheckboxCellEditor.class;
        } 
        if (type.equals(String.class)) {
        	return TextCellEditor.class;
        }
        if (type.equals(Complex.class)) {
        	return ComplexboxEditor.class;
        }
        if (type.equals(Enum.class)) {
        	return ComboCellEditor.class;
        }
        return null;
      }

    /**
     * The message is cleared once an item parses, so an empty item array for a listed type still
     * fails; any failing item restores the message. Enum.class accepts any items unchecked,
     * edttype is only checked for null, and array types fail.
     */
    public static String validEditorItems(Object[] items, Class type, Class edttype) {
        String retVal = "invalid Editor Items";

        if ((type == null) || (edttype == null)) {
       	 return retVal;   
        }
        if (type.equals(Integer.class) || (type.equals(Integer.TYPE)) ||
              type.equals(Float.class) || (type.equals(Float.TYPE)) ||
              type.equals(Double.class) || (type.equals(Double.TYPE)) ||
              type.equals(Long.class) || (type.equals(Long.TYPE)) ||
              type.equals(Boolean.class) || (type.equals(Boolean.TYPE)) ||
              type.equals(String.class) || (type.equals(Complex.class)))    {
        	Object[] data = new Object[items.length];
        	try {
                for (int i = 0 ; i < items.length ; i++) {
              	    data[i] = XmlTypeParser.parseData(items[i], type);
                    retVal = null;
                }
        	} catch (XmlTypeParser.XMLParseException e) {
        		retVal = "invalid Editor Items";
        	}
       } else if (type.equals(Enum.class)) {
    	    retVal = null;
       }
        return retVal;
    }

   public static String validDisplayFormat(Object displayFormat, Class type) {
       // Only the type is checked: boxed or primitive int, float, double and long, alone or as
       // arrays, accept a display format and every other type is refused.
       String retVal = "invalid DataFormat";
         
       if ((type != null) && 
    	   (type.equals(Integer.class) || (type.equals(Integer.TYPE)) ||
       		type.equals(Float.class) || (type.equals(Float.TYPE)) ||
       		type.equals(Double.class) || (type.equals(Double.TYPE)) ||
       		type.equals(Long.class) || (type.equals(Long.TYPE)) ||
    		type.equals(Integer[].class) || (type.equals(int[].class)) ||
    		type.equals(Float[].class) || (type.equals(float[].class)) ||
    		type.equals(Double[].class) || (type.equals(double[].class)) ||
    		type.equals(Long[].class) || (type.equals(long[].class)))) { 
    	   retVal = null;
       } 
      
       /* some field types DO NOT have a display format */
       return retVal;
   }

   public static Object getDefaultDisplayFormat(Class type) {

	   // Gives "Decimal" for the same set of types that validDisplayFormat accepts, and null for
	   // every other type.
	   if (type == null) {
		   return null;
	   }
	   
       if ((type.equals(Integer.class) || (type.equals(Integer.TYPE)) ||
      		type.equals(Float.class) || (type.equals(Float.TYPE)) ||
      		type.equals(Double.class) || (type.equals(Double.TYPE)) ||
      		type.equals(Long.class) || (type.equals(Long.TYPE)) ||
      		type.equals(Integer[].class) || (type.equals(int[].class)) ||
    		type.equals(Float[].class) || (type.equals(float[].class)) ||
    		type.equals(Double[].class) || (type.equals(double[].class)) ||
    		type.equals(Long[].class) || (type.equals(long[].class)))) { 
    	   return "Decimal";
       }

               /* some field types DO NOT have a display format */
    	   return null;
    }	   
}
