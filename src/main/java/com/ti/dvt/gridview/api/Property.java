/*
 * Holds the settings for one value in the grid: its name, display name, type, current value (kept
 * as defaultValue), display format, editor class, choice items, ranges, tooltip, icon, font,
 * colours, column width, alignment and visibility. Each field starts as null, false or zero,
 * except alignment, which starts as SWT.LEFT. Each setter stores the reference it is given without
 * checks, and each getter returns it.
 */
package com.ti.dvt.gridview.api;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;

/**
 * Property: a named, typed value of a node, with the settings the grid
 * uses to show and edit it.
 */
public class Property {
	String propertyName = null;
	String displayName = null;
	/**
	 * Value class such as Integer or Enum; InputIntrospectorAdapter compares it with Enum.class to
	 * choose a combo editor.
	 */
	Class type = null;
	/**
	 * Serves as the current value too: the XML adapter and the test input read it and overwrite it
	 * on each edit.
	 */
	Object defaultValue = null;
	Object displayFormat = null;
	/**
	 * Class of the cell editor to use; InputIntrospectorAdapter sets ComboCellEditor for enum
	 * properties.
	 */
	Class editorType = null;
	/**
	 * Choices offered by a combo editor, for example an enum's constants.
	 */
	Object[] items = null;
	/**
	 * False by default, so a property is read-only unless this is set.
	 */
	boolean modifiable = false;
	Range[] range = null;
	String toolTip = null;
	Object icon = null;
	Font font = null;
	RGB foregroundColor = null;
	RGB backgroundColor = null;
	int width = 0;
	/**
	 * An SWT alignment constant; the columnSettings test expects SWT.RIGHT here after choosing
	 * Right in the format dialog.
	 */
	int alignment = SWT.LEFT;
	/**
	 * When true, the columnSettings test expects the property's grid column to have width 0.
	 */
	boolean invisibile = false;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Class getType() {
		return type;
	}

	public void setType(Class type) {
		this.type = type;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return "Hex", "Decimal", "Scientific" or a java.text.Format
	 */
	public Object getDisplayFormat() {
		return displayFormat;
	}

	public void setDisplayFormat(Object displayFormat) {
		this.displayFormat = displayFormat;
	}

	public Class getEditorType() {
		return editorType;
	}

	public void setEditorType(Class editorType) {
		this.editorType = editorType;
	}

	public Object[] getItems() {
		return items;
	}

	public void setItems(Object[] items) {
		this.items = items;
	}

	public boolean isModifiable() {
		return modifiable;
	}

	public void setModifiable(boolean modifiable) {
		this.modifiable = modifiable;
	}

	public Range[] getRange() {
		return range;
	}

	public void setRange(Range[] range) {
		this.range = range;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	/**
	 * @return an Image, an ImageData or the path of an image file
	 */
	public Object getIcon() {
		return icon;
	}

	public void setIcon(Object icon) {
		this.icon = icon;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public RGB getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(RGB foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public RGB getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(RGB backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public boolean getInvisibile() {
		return invisibile;
	}

	public void setInvisibile(boolean invisibile) {
		this.invisibile = invisibile;
	}
}
