/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.GridColumnMeta, written
 * from its callers only: the description of one grid column.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class GridColumnMeta {
	private String propertyName;
	private String displayName;
	private Class type;
	private String typeDescription;
	private int width = 0;
	private int alignment = SWT.LEFT;
	private boolean visible = true;
	private boolean movable = true;
	private boolean resizable = true;
	private CellEditor editor;
	private Object displayFormat;
	private RGB backgroundRGB;
	private RGB foregroundRGB;
	private String fontDesc;
	private String tooltipText;
	private Image image;
	private int fieldIndex;
	private boolean bar;

	public String getPropertyName() { return propertyName; }
	public void setPropertyName(String propertyName) { this.propertyName = propertyName; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public Class getType() { return type; }
	public void setType(Class type) { this.type = type; }
	public void setTypeDescription(String typeDescription) { this.typeDescription = typeDescription; }
	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }
	public int getAlignment() { return alignment; }
	public void setAlignment(int alignment) { this.alignment = alignment; }
	public boolean getVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean getMovable() { return movable; }
	public void setMovable(boolean movable) { this.movable = movable; }
	public boolean getResizable() { return resizable; }
	public void setResizable(boolean resizable) { this.resizable = resizable; }
	public CellEditor getEditor() { return editor; }
	public void setEditor(CellEditor editor) { this.editor = editor; }
	public Object getDisplayFormat() { return displayFormat; }
	public void setDisplayFormat(Object displayFormat) { this.displayFormat = displayFormat; }
	public RGB getBackgroundRGB() { return backgroundRGB; }
	public void setBackgroundRGB(RGB backgroundRGB) { this.backgroundRGB = backgroundRGB; }
	public RGB getForegroundRGB() { return foregroundRGB; }
	public void setForegroundRGB(RGB foregroundRGB) { this.foregroundRGB = foregroundRGB; }
	public void setFontDesc(String fontDesc) { this.fontDesc = fontDesc; }
	public void setTooltipText(String tooltipText) { this.tooltipText = tooltipText; }
	public Image getImage() { return image; }
	public void setFieldIndex(int fieldIndex) { this.fieldIndex = fieldIndex; }
	public void setBar(boolean bar) { this.bar = bar; }
}
