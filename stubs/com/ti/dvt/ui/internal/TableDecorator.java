/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.TableDecorator, written
 * from its callers only: the label provider of a grid's columns. Column i shows
 * field i - rowHeaderCount; the row-header columns stay blank.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class TableDecorator extends LabelProvider implements ITableLabelProvider, ITableColorProvider, ITableFontProvider {

	int rowHeaderCount = 0;

	public String getCellText(Object element, int fieldIndex) {
		return "";
	}

	public Image getCellImage(Object element, int fieldIndex) {
		return null;
	}

	public Color getCellColor(Object element, int fieldIndex, boolean foreground) {
		return null;
	}

	public Font getCellFont(Object element, int fieldIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		return columnIndex < rowHeaderCount ? "" : getCellText(element, columnIndex - rowHeaderCount);
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return columnIndex < rowHeaderCount ? null : getCellImage(element, columnIndex - rowHeaderCount);
	}

	public Color getForeground(Object element, int columnIndex) {
		return columnIndex < rowHeaderCount ? null : getCellColor(element, columnIndex - rowHeaderCount, true);
	}

	public Color getBackground(Object element, int columnIndex) {
		return columnIndex < rowHeaderCount ? null : getCellColor(element, columnIndex - rowHeaderCount, false);
	}

	public Font getFont(Object element, int columnIndex) {
		return columnIndex < rowHeaderCount ? null : getCellFont(element, columnIndex - rowHeaderCount);
	}
}
