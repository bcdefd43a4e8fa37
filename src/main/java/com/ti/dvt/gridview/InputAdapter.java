package com.ti.dvt.gridview;

import com.ti.dvt.gridview.adapters.InputIntrospectorAdapter;
import com.ti.dvt.gridview.api.Complex;
import com.ti.dvt.gridview.api.ComplexboxEditor;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.IPropertySupport.DataNotAvailableException;
import com.ti.dvt.gridview.api.IPropertySupport.ReadingErrorException;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.gridview.api.ViewDisplaySetting.DisplayCharacteristics;
import com.ti.dvt.ui.internal.ComboCellEditor;
import com.ti.dvt.ui.views.ViewManager;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Adapter class to get input from various adapter sources. The input will
 * either be an IPropertySupport or any other type of object.
 * 
 */
public class InputAdapter {

	/*
	 * Saves the input to the InputAdapter
	 */
	private Object input = null;

	/*
	 * IPropertySupport object that was derived from the input.
	 */
	private IPropertySupport inputSupportObject = null;
	
	/**
	 * Creates a new InputAdapter for the input. 
	 * 
	 * @param input
	 */
	public InputAdapter(Object input) {
		this.input = input;
		// if the input is already an IPropertySupport device, then refer it to
		// inputsupportObject otherwise use an Introspector Adapter.
		if (input != null) {
			// An input that already implements IPropertySupport is used directly; any other object
			// is wrapped in an introspector. A null input leaves inputSupportObject null, and
			// every accessor then falls back to 0, null or an empty array.
			if (input instanceof IPropertySupport) {
				inputSupportObject = (IPropertySupport) input;
			} else {
				inputSupportObject = new InputIntrospectorAdapter(input);
			}
		}
	}
	
	/**
	 * Returns the input provided to this InputAdapter
	 * 
	 * @return
	 */
	public Object getInput() {
		return input;
	}

	/**
	 * Returns the table mode derived from the input's display mode. Returns 0
	 * if no display settings are available.
	 * 
	 * @return 1 for the view-all modes, 0 otherwise
	 */
	public int getTableMode() {

		if (inputSupportObject == null || inputSupportObject.getDisplaySettings() == null) {
			return 0;
		}

		DisplayCharacteristics displayMode = inputSupportObject.getDisplaySettings()
				.getDisplayMode();

		// Both view-all modes map to 1. Properties-on-select and any unrecognised mode map to 0.
		if (displayMode == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE)
			return 1;
		else if (displayMode == DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE)
			return 1;
		else if (displayMode == DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE)
			return 0;
		return 0;
	}

	/**
	 * Returns the number of childnodes for the parent node.
	 * 
	 * @param input
	 *            the parent node.
	 * @return childnode count of parent node.
	 */
	public int getNumOfNodes(Node input) throws DataNotAvailableException, ReadingErrorException {

		if (inputSupportObject != null) {
			return inputSupportObject.getNumOfChildNodes(input);
		}
		return 0;
	}
	
	/**
	 * Returns an array of the child nodes of the given node.
	 * 
	 * @param input
	 *            the parent node
	 * @return all the nodes of the parent node.
	 */
	public Node[] getNodes(Node input) throws DataNotAvailableException, ReadingErrorException {

		Node[] retVal = null;
		if (inputSupportObject != null) {
			// A null parent means the top level, which is read with getParentNodes instead of
			// getChildNodes.
			if (input == null) {
				retVal = inputSupportObject.getParentNodes();
					
			} else {
				retVal = inputSupportObject.getChildNodes(input);
			}
		}
		if (retVal != null) {
			return retVal;
		}
		// Callers always get an array, never null, even with no input or when the source returns
		// null.
		return new Node[] {};
	}

	
	/**
	 * Gets childnode of parent node given by index
	 * 
	 * @param input
	 *            the parent node
	 * @param index
	 *            index value for input node
	 */
	public Node getNode(Node input, int index) throws DataNotAvailableException, ReadingErrorException {
		// Out-of-range indexes, including negative ones, return null instead of reaching
		// getChildNode. The child count is re-read from the input on every call.
		if (inputSupportObject != null && index < inputSupportObject.getNumOfChildNodes(input)
				&& index >= 0) {
			return inputSupportObject.getChildNode(input, index);
		}
		return null;
	}

	/**
	 * Returns Number of parameters for the node\child node.
	 * 
	 * @param ele
	 *            the entity
	 * @return number of parameters
	 */

	public int getNumOfProperties(Node ele) throws DataNotAvailableException,
			ReadingErrorException {

		if (inputSupportObject != null) {
			return inputSupportObject.getNumOfNodeProperties(ele);
		}
		return 0;
	}

	/**
	 * Returns property of the particular node\child node.
	 * 
	 * @param node
	 *            the node
	 * @param index
	 *            the index
	 * @return the property
	 */
	public Property getProperty(Node node, int index)
			throws DataNotAvailableException, ReadingErrorException {
		if(inputSupportObject != null) {
			return inputSupportObject.getNodeProperty(node, index);
		}
		return null;
	}

	/**
	 * Returns the properties of the node.
	 * 
	 * @param node
	 *            the node
	 * @return the properties
	 */
	public Property[] getProperty(Node node)
			throws DataNotAvailableException, ReadingErrorException {

		Property[] retVal = null;
		if (inputSupportObject != null) {
			retVal = inputSupportObject.getNodeProperties(node);
		}
		if (retVal != null)
			return retVal;

		// Never returns null; an empty array stands for "no properties".
		return new Property[] {};
	}

	/**
	 * returns property belonging to parametername of node object. If
	 * parametername == node.getPropertyName then will return the node itself
	 * cast to a property. If Parametername is a parameter in node, returns
	 * corresponding parameter. If Parameter is null or could not be found,
	 * returns null.
	 * 
	 * INFO : requires ParameterName to be unique!!
	 * 
	 * @param node
	 *            the node
	 * @param parameterName
	 *            the property name
	 * @return the property or null, if cannot be found.
	 */
	public Property getProperty(Object node, String parameterName) {
		Property retVal = null;
		if (node instanceof Node && parameterName != null) {
			
			Node item = (Node)node;
			
			if(parameterName.equals(item.getPropertyName()))
			{
				// The node is returned as the property itself, so a Node whose property name
				// matches must also be a Property; otherwise this cast throws ClassCastException.
				retVal = (Property)node;
			}
			else{
				try {
					Property[] children = getProperty(item);
					if(children != null)
					{
						// There is no break, so if several children share the name the last one
						// wins. This is why the name must be unique.
						for (int i = 0; i < children.length; i++) {
							if(children[i].getPropertyName().equals(parameterName))
							{
								retVal = children[i];
							}
						}
					}
				} catch (DataNotAvailableException e) {
					// On a read failure the caller gets the error property carried by the
					// exception instead of null, so a non-null result is not proof the name was
					// found.
					retVal = e.getErrorProperty();
				} catch (ReadingErrorException e) {
					retVal = e.getErrorProperty();
				}
			}
		} 
		return retVal;
	}

	/**
	 * Returns tab for the given node
	 * 
	 * @param node
	 *            the node
	 * 
	 * @return tabs
	 */
	public Tab[] getTabs(Node node) {

		if (inputSupportObject != null) {
			return inputSupportObject.getNodeTabs(node);
		}
		// Unlike getNodes, this returns null rather than an empty array when there is no input.
		return null;
	}

	/**
	 * Returns the IPropertySupport for the given tab of the node
	 * 
	 * @param node
	 *            the node
	 * @param tab
	 *            the tab
	 * 
	 * @return the tab's IPropertySupport
	 */

	public IPropertySupport getIPropertySupport(Node node, Tab tab) {

		if (inputSupportObject != null) {
			
			return inputSupportObject.getTabInterface(node, tab);
		}
		return null;
	}

	// //////// Utility functions for formatting nodes etc
	// //////////////////////

	/**
	 * returns Editor class for the given property
	 * 
	 * @param prop
	 *            the property
	 * @return ICellEditor class that is or should be used to edit the row
	 */
	public Class getEditor(Property prop) {
		Class retVal = null;


		Class type = getType(prop);
		if (prop != null && prop.getEditorType() != null) {
			retVal = prop.getEditorType();
		}

		if (retVal != null) {
			// validEditor returns null when the editor suits the type. A declared editor that does
			// not suit it is silently replaced by the type's default editor.
			String errmsg = ParameterFormatter.validEditor(retVal, type);
			if (errmsg != null) {
				retVal = ParameterFormatter.getDefaultEditor(type);

			}
		} else {
			retVal = ParameterFormatter.getDefaultEditor(type);
		}

		return retVal;
	}

	/**
	 * Returns ComboboxEditor items for the given property
	 * 
	 * @param prop
	 *            the property
	 * @return Object[] array of items of the property if it has an editor
	 *         type, an empty array if the items are invalid. Null otherwise.
	 */
	
	public Object[] getEditorItems(Property prop) {
		Object[] retVal = null;

		Class edttype = getEditor(prop);
		Class type = getType(prop);

		// Items are only taken when the property declares its own editor type. A default editor
		// therefore yields null, while invalid declared items yield an empty array.
		if (prop != null && prop.getEditorType() != null) {
			retVal = prop.getItems();
		}

		if (retVal != null) {
			String errmsg = ParameterFormatter.validEditorItems(retVal, type, edttype);
			if (errmsg != null) {
				retVal = new Object[0];
				
			}
		}

		return retVal;
	}

	/**
	 * returns Type (class) of the given property
	 * 
	 * @param prop
	 *            the property
	 * @return the property type
	 */
	public Class getType(Property prop) {
		Class retVal = null;

		if (prop != null) {
			retVal = prop.getType();
		}

		return retVal;
	}

	/**
	 * returns Display format for the given property
	 * 
	 * @param prop
	 *            the property
	 * @return Display format object for the given property this object will be
	 *         an instance of a ParameterFormatter.Formatter,
	 *         ParameterFormatter.CompositeFormatter, or an instance of the
	 *         property type class.
	 * 
	 */

	public Object getDisplayFormat(Property prop) {
		Object retVal = null;

		Class type = getType(prop);

		if (prop != null && prop.getDisplayFormat() != null) {
			retVal = prop.getDisplayFormat();
		}

		if (retVal != null) {
			// An unsuitable declared display format falls back to the type's default, like
			// getEditor.
			String errmsg = ParameterFormatter.validDisplayFormat(retVal, type);
			if (errmsg != null) {
				retVal = ParameterFormatter.getDefaultDisplayFormat(type);
			}
		} else {
			retVal = ParameterFormatter.getDefaultDisplayFormat(type);
		}

		return retVal;
	}

	/**
	 * returns Forecolor for the given property , null if none
	 * 
	 * @param prop
	 *            the property
	 * @return the foreground color in an RGB format.
	 */
	public RGB getForeground(Property prop) {
		RGB retVal = null;
		if (prop != null && prop.getForegroundColor() != null) {
			retVal = prop.getForegroundColor();
		}
		return retVal;
	}

	/**
	 * returns Back color for the given property, null if none
	 * 
	 * @param prop
	 *            the property
	 * @return the background color in an RGB format.
	 */

	public RGB getBackground(Property prop) {
		RGB retVal = null;
		if (prop != null && prop.getBackgroundColor() != null) {
			retVal = prop.getBackgroundColor();
		}
		return retVal;
	}

	/**
	 * returns Font for the given property object, null if none
	 * 
	 * @param prop
	 *            the property
	 * @return the property font.
	 */
	public Font getFont(Property prop) {
		Font retVal = null;

		if (prop != null && prop.getFont() != null) {
			retVal = prop.getFont();
		}

		return retVal;
	}

	/**
	 * returns default value for the given property object
	 * 
	 * @param prop
	 *            the property
	 * @return the default value in it's pure value format.
	 */
	public Object getDefaultValue(Property prop) {
		Object retVal = null;

		Class type = getType(prop);
		if (prop != null && prop.getDefaultValue() != null) {
			retVal = prop.getDefaultValue();
		}

		if (retVal != null) {
			String errmsg = ParameterFormatter.validValue(retVal, type);
			if (errmsg != null) {
				// A default value that does not validate against the property type is treated as
				// no default.
				retVal = null;
			}
		}

		return retVal;
	}

	/**
	 * returns Tool tip message for the given property
	 * 
	 * @param prop
	 *            the property
	 * @return the Tool tip String
	 */
	public String getToolTip(Property prop) {
		String retVal = null;

		if (prop != null && prop.getToolTip() != null) {
			retVal = prop.getToolTip();
		}

		return retVal;

	}

	/**
	 * returns if the property is modifiable.
	 * 
	 * @param prop
	 *            the property
	 * @return true, if "IsModifiable" and modifiable. false otherwise
	 */
	public boolean isModifiable(Property prop) {
		boolean retVal = false;
		if (prop != null) {
			retVal = prop.isModifiable();
		}
		return retVal;
	}

	/**
	 * returns the editor value (Object that will show up in the editor) for
	 * the given node, property and value. Will return null if it cannot
	 * display the value or if the editor itself is 'null'. If editor is of
	 * combo editor type, then it returns an Integer object that represents
	 * the index for the set value in items[]
	 * 
	 * @param node
	 * @param prop
	 * @param value
	 * @param overrideFormat
	 * @return display value of node.
	 */
	public Object getEditorValue(Object node, Property prop, Object value,
			Object overrideFormat) {
		Object retVal = null;
		// Callers must pass a Node or null; any other object throws ClassCastException here.
		Node nd = (Node) node;

		Class type = getType(prop);
		Class edt = getEditor(prop);
		Object df = getDisplayFormat(prop);
		boolean format = false;

		if (edt != null && type != null) {
			if (value != null) {

				if (edt.equals(TextCellEditor.class)) {
					retVal = value;
					format = true;
				} else if (edt.equals(ComboCellEditor.class)) {
					// Index 0 is the fallback when no item matches, so an unknown value shows the
					// first combo entry. Matching compares toString() ignoring case, and the last
					// matching item wins.
					retVal = 0; 
					Object[] items = getEditorItems(prop);
					
					for(int i = 0; i < items.length; i++)
					{
						try{
							if(items[i].toString().equalsIgnoreCase(value.toString()))
							{
								retVal = i;
							}
						}
						catch(ClassCastException c)
						{ }
					}
				} else if (edt.equals(CheckboxCellEditor.class)) {
					retVal = XmlTypeParser.parseBoolean(value.toString());
				} else if (edt.equals(ComplexboxEditor.class)) {
					if(value instanceof Complex){
						retVal = value;
						// Complex values ignore the property's display format and are always
						// formatted with "Complex". An override format passed in still takes
						// precedence below.
						df = "Complex";
						format = true;
					}
				}
			}
			// Only the text and complex branches set format, so combo and checkbox results are
			// returned unformatted. Formatting uses the original value, not retVal.
			if (format) {

				if (overrideFormat == null) {
					overrideFormat = df;
				}
				retVal = formatNodeValue(nd, prop, overrideFormat, value);
			}
		}
		return retVal;
	}
	
	/**
	 * 
	 * @param node
	 * @param prop
	 * @param value
	 * @param errmsg
	 * @return an Object that is the object this node inherently is. Will return
	 *         any error messages if something goes awry.
	 */
	public Object parseEditorValue(Node node, Property prop, Object value,
			StringBuffer errmsg) {

		Object retVal = null;
		Class editor = getEditor(prop);
		String df = (String) getDisplayFormat(prop);
		boolean format = false;

		if (value != null) {
			if (editor != null) {
				if (editor.equals(TextCellEditor.class)) {

					try {

						retVal = value.toString();
						format = true;
					} catch (ClassCastException c) {
						
					}
				} else if (editor.equals(ComboCellEditor.class)) {
					Object[] items = getEditorItems(prop);
					
					if ((value instanceof Integer)
							&& (((Integer) value).intValue() < items.length)) {
						Integer i = (Integer) value;
						// The combo editor hands back an index. It is swapped for the item itself
						// so parseNodeValue sees the item text. A non-Integer value or an index at
						// or past items.length leaves retVal null and appends no message.
						value = items[i.intValue()];
						format = true;

					}
				} else if (editor.equals(CheckboxCellEditor.class)) {
					// here, we can parse it better, but since we assumed that
					// the value here will already be a boolean-like value,
					// we'll just accept this and assume that it won't have any
					// problems.
					retVal = value;
				} else if (editor.equals(ComplexboxEditor.class)) {
					try {
						retVal = value.toString();
						df = "Complex";
						format = true;
					} catch (ClassCastException c) {
					
					}
				} else {
					// Unknown editor classes and a missing editor both report INVALID_EDITOR.
					// Messages are only appended when errmsg is non-null.
					if (errmsg != null) {
						errmsg.append(ParameterFormatter.INVALID_EDITOR);
					}
				}
			} else {
				if (errmsg != null) {
					errmsg.append(ParameterFormatter.INVALID_EDITOR);
				}
			}
		} else {
			if (errmsg != null) {
				errmsg.append(ParameterFormatter.INVALID_VALUE);
			}
		}

		if (format) {
			// For text and complex editors, the toString() result set above is overwritten here by
			// the parsed value.
			retVal = parseNodeValue(node, prop, df, value, errmsg);
		}

		return retVal;
	}

	/**
	 * returns the editor value (Object that will show up in the editor) for
	 * the given node and property. Returns "" if the value is null or NaN.
	 * 
	 * @param node
	 * @param prop
	 * @param overrideformat
	 * @return an Object
	 */
	public Object getNodeEditableValue(Object node, Property prop, Object overrideformat)
			throws DataNotAvailableException, ReadingErrorException {
		Object retVal = null;

		if (node instanceof Node) {
			Node item = (Node) node;

			Object value = getPropertyValue(item, prop);
			if (value == null) {
				// if there is a default value and nothing has been supplied , set default value
				if (getDefaultValue(prop) != null) {
					// Reading has a side effect: a missing value is written back to the input as
					// the property's default before it is displayed.
					setPropertyValue(item, prop, getDefaultValue(prop));
					value = getDefaultValue(prop);
				}
			}
			
			if (value == null) {
				retVal = "";
			}
			else if(value.toString().equalsIgnoreCase("NaN")){
				retVal = "";
			}
			else{
				retVal = getEditorValue(node, prop, value, overrideformat);
			}

		
		}
		return retVal;
	}

	/**
	 * returns Value of the node on parameter, null if not available
	 * 
	 * @param node
	 *            the node
	 * @param prop
	 *            the property
	 * @return Object value of the node.
	 */

	public Object getPropertyValue(Node node, Property prop)
			throws DataNotAvailableException, ReadingErrorException {
		if (inputSupportObject != null) {
			return inputSupportObject.getPropertyValue(node, prop);
		}
		return null;
	}

	/**
	 * Attempts to set the value of the node given by node and the parameter
	 * given by prop.
	 * 
	 * @param node
	 *            the node
	 * @param prop
	 *            the property
	 * @param value
	 *            the Object that is the value that's to be set. 
	 */

	public void setPropertyValue(Node node, Property prop, Object value) {
		if (inputSupportObject != null) {
			try {
				inputSupportObject.setPropertyValue(node, prop, value);
			} catch (DataNotAvailableException dataNotAvailableException) {
				// Write failures are printed and swallowed, so callers get no signal that the
				// value was not stored.
				dataNotAvailableException.printStackTrace();
			}
		}
	}

	/**
	 * returns Node from obj as a string if the node is displayable. Will return
	 * null if the editor is a CheckboxCellEditor, and "" if prop or the
	 * node's value is null.
	 * 
	 * @param node
	 *            the node
	 * @param prop
	 *            the property
	 * @return Object formatted node value.
	 */
	public String getNodeText(Object node, Property prop, Object overrideformat) throws DataNotAvailableException, ReadingErrorException {

		String retVal = "";
		if (node instanceof Node) {
			Node item = (Node) node;

			if (prop == null) {
				retVal = "";
			} else {
				Object df = getDisplayFormat(prop);
				Class edt = getEditor(prop);
				Object value = getPropertyValue(item, prop);
				// Checkbox cells get no text, even when a value exists; getNodeImage supplies the
				// check or uncheck image for them instead.
				if(edt != null && edt.equals(CheckboxCellEditor.class)){
					retVal = null;
				}
				else if (value == null) {
					retVal = "";
				} else {
					if (overrideformat == null) {
						overrideformat = df;
					}
					retVal = formatNodeValue(item, prop, overrideformat, value);
				}

			}
		
		}
		return retVal;
	}

	/**
	 * getNodeImage returns Image from obj if any , null otherwise
	 * 
	 * @param node
	 *            the node
	 * @param prop
	 *            the property
	 * @return Image the image
	 */
	public Image getNodeImage(Object node, Property prop) throws DataNotAvailableException, ReadingErrorException {
		Image retVal = null;

		if (node instanceof Node) {
			Node item = (Node) node;

			if (prop == null) {
				retVal = null;
			} else {
				Class type = getType(prop);
				Object value = getPropertyValue(item, prop);
				if (type != null && value != null) {
					if (XmlTypeParser.isArray(type)) {
						//TODO: images for arrays
						retVal = null;
					}
				}

				if (prop == null) {
					retVal = null;

				} else {
					Class edt = getEditor(prop);

					if (retVal == null && edt != null
							&& edt.equals(CheckboxCellEditor.class)) {
						if (value != null) {
							// Only Boolean values produce an image; other values under a checkbox
							// editor yield null.
							if (value.getClass().equals(boolean.class)
									|| value.getClass().equals(Boolean.class)) {
								Boolean check = (Boolean) value;
								retVal = ViewManager
										.getSharedImage(check.booleanValue() ? "check"
												: "uncheck");
							}
						}
					}
				}
			}
		
		}
		return retVal;
	}

	/**
	 * parseNodeValue takes a Display display format and returns the pure value
	 * that would be this node inherently.
	 *
	 * @param displayFormat the display format
	 * @param value the value
	 * @param errmsg the errmsg
	 * @return the object
	 */
	public Object parseNodeValue(Node node, Property prop, Object displayFormat,
			Object value, StringBuffer errmsg) {
		Object retVal = value;

		Format fmt = null;
		Class type = getType(prop);

		try {
			// A format supplied by the input for this node and property always wins over the
			// display format argument. The display format is only consulted when the input gives
			// none.
			if (inputSupportObject != null
					&& inputSupportObject.getPropertyFormat(node, prop) != null) {
				fmt = inputSupportObject.getPropertyFormat(node, prop);
			}
		} catch (DataNotAvailableException e1) {
			e1.printStackTrace();
		}

		if (value == null) {
			// A null value parses to "", not null.
			retVal = "";
		} else {
			if (fmt != null) {
				try {
					// With a ParsePosition, Format.parseObject reports failure by returning null
					// instead of throwing, and it stops at the first unparsable character. So
					// "12abc" may parse as 12 without an error.
					retVal = fmt.parseObject(value.toString(),
							new ParsePosition(0));
					if (retVal == null && errmsg != null) {
						errmsg.append(ParameterFormatter.INVALID_FORMAT);
					}
				} catch (Exception c) {
					if (errmsg != null) {
						errmsg.append(ParameterFormatter.INVALID_FORMAT);
					}
				}
			} else {

				fmt = ParameterFormatter.getDisplayFormatter(displayFormat,
						type);
				if (fmt != null) {
					try {
						retVal = fmt.parseObject(value.toString(),
								new ParsePosition(0));
					} catch (Exception c) {
						if (errmsg != null) {
							// Failures in the fallback formatter are reported as INVALID_EDITOR,
							// while failures in the input's own format (above) are reported as
							// INVALID_FORMAT.
							errmsg.append(ParameterFormatter.INVALID_EDITOR);
						}

					}
				}
				// ParameterFormatter.Formatter records problems instead of throwing, so its
				// message is copied into errmsg after parsing.
				if (fmt instanceof ParameterFormatter.Formatter) {
					ParameterFormatter.Formatter pfmt = (ParameterFormatter.Formatter) fmt;
					if (pfmt.getErrmsg() != null) {
						if (errmsg != null) {
							errmsg.append(pfmt.getErrmsg());
						}
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * formatNodeValue takes a Display displayFormat and uses it to return a
	 * formatted representation of the the node..
	 * 
	 * @param node
	 *            the node
	 * @param displayFormat
	 *            the display format
	 * @param value
	 *            the value
	 * @return the string
	 */
	public String formatNodeValue(Node node, Property prop, Object displayFormat, Object value) {
		String retVal = null;
		// When no formatter applies, the plain toString() is the result; a null value then stays
		// null.
		if(value != null)
			retVal = value.toString();

		Class type = getType(prop);

		try {
			if (inputSupportObject != null
				&& inputSupportObject.getPropertyFormat(node, prop) != null) {
				
				Format fmt = inputSupportObject.getPropertyFormat(node, prop);
				StringBuffer ret = new StringBuffer();
				retVal = fmt.format(value, ret, new FieldPosition(0)).toString();
			} else if(value != null && value.toString().equalsIgnoreCase("NaN")){
				retVal = value.toString();
			}
			
			else
			{
				Format fmt = ParameterFormatter.getDisplayFormatter(displayFormat, type);
				if (fmt != null)
				{
					StringBuffer ret = new StringBuffer();
					retVal = fmt.format(value, ret, new FieldPosition(0)).toString();
				}
			}
					
		} catch (DataNotAvailableException dataNotAvailableException) {
			// Only DataNotAvailableException is caught here; exceptions thrown by fmt.format reach
			// the caller.
			dataNotAvailableException.printStackTrace();
		}
		return retVal;
	}

	// //////// end utility functions
	// /////////////////////////////////////////////////

	
	
	/**
	 * Get Context menu actions that are general to the GridView.
	 * 
	 * @return an array of Actions from the input's display settings
	 */
	public Action[] getContextMenuActions(ArrayList<Node[]> nodelists) {

		if(inputSupportObject != null && inputSupportObject.getDisplaySettings() != null)
		{
			return inputSupportObject.getDisplaySettings().getContextMenuActions(nodelists);
		}
		return null;
	}

	
	/**
	 * Returns the toolbar actions for the gridview. 
	 * 
	 * @return an array of Actions from the input's display settings.
	 */
	public Action[] getToolBarMenuActions() {
		if(inputSupportObject != null && inputSupportObject.getDisplaySettings() != null)
		{
			return inputSupportObject.getDisplaySettings().getToolBarMenuActions();
		}
		return null;
	}

	
	/**
	 * Get's the DisplayCharacteristics as determined by the object's display setting. 
	 * If no display settings are available, will return null. 
	 * 
	 * 
	 * @return the display style as automatically retrieved by the input object's displaysetting.
	 *         else null
	 */
	public DisplayCharacteristics getDisplayStyle() {

		if(inputSupportObject != null && inputSupportObject.getDisplaySettings()!= null)
		{
			return inputSupportObject.getDisplaySettings().getDisplayMode();
		}
		return null;
	}


	/**
	 * 
	 * Get's the viewDisplaySettings object that's associated with the provided object.
	 *  
	 * Returns null if none available.
	 * @return the viewDisplaySetting or null if not available.
	 */

	public ViewDisplaySetting getDisplaySetting()
	{
		
		if(inputSupportObject != null && inputSupportObject.getDisplaySettings()!=null)
		{
			return inputSupportObject.getDisplaySettings();
		}
		else
			return null;
	}
	

	/**
	 * Refreshes the underlying input.
	 */
	public void refresh() {
		if (inputSupportObject != null) {
			inputSupportObject.refresh();
		}
	}

	/**
	 * Sets the freeze mode of the underlying input.
	 * 
	 * @param mode
	 */
	public void freeze(boolean mode) {

		if (inputSupportObject != null) {
			inputSupportObject.freeze(mode);
		}

	}

	/**
	 * Refreshing begins here
	 */
	public void beginRefresh() {
		if (inputSupportObject != null) {
			inputSupportObject.beginRefresh();
		}
	}

	
	/**
	 * refreshing is completed at this point, can proceed as if in normal mode.
	 */
	public void endRefresh()
	{
		if (inputSupportObject != null) {
			inputSupportObject.endRefresh();
		}
		
	}
	
}
