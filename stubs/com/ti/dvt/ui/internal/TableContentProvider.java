/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.TableContentProvider,
 * written from its callers only: the content of a grid's table. When the input
 * changes it builds the table's columns (row headers first, hidden unless the
 * grid shows them), their editors and labels from what the subclass answers, and
 * is the table's cell modifier.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public abstract class TableContentProvider extends TableContentBase implements ICellModifier {

	protected static final Object[] emptyElements = new Object[0];

	public abstract GridMeta getTableMeta(Object input);

	public abstract GridColumnMeta[] getColumnMeta(Object input, GridMeta gridMeta, Composite parent, int tableWidth);

	public abstract IBaseLabelProvider getLabelProvider(Object input, GridMeta gridMeta);

	public GridColumnMeta[] getDefaultColumnMeta(Object input, GridMeta gridMeta, int tableWidth) {
		return null;
	}

	public boolean canModify(Object element, String property) {
		return false;
	}

	public Object getValue(Object element, String property) {
		return null;
	}

	public void modify(Object element, String property, Object value) {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (viewer instanceof TableViewer)
			updateColumns((TableViewer) viewer, newInput);
	}

	protected void updateColumns(TableViewer viewer, Object input) {
		Table table = viewer.getTable();
		table.setRedraw(false);
		for (int i = table.getColumnCount(); --i >= 0;)
			table.getColumn(i).dispose();
		GridMeta meta = getTableMeta(input);
		GridColumnMeta[] columns = null;
		if (meta != null) {
			int width = table.getClientArea().width > 0 ? table.getClientArea().width : meta.getDefaultWidth();
			columns = getColumnMeta(input, meta, table, width);
		}
		rowHeaderCount = meta == null ? 0 : meta.getRowHeaderCount();
		int count = rowHeaderCount + (columns == null ? 0 : columns.length);
		String[] properties = new String[count];
		CellEditor[] editors = new CellEditor[count];
		for (int i = 0; i < count; i++) {
			GridColumnMeta cm;
			if (i < rowHeaderCount) {
				cm = meta.getRowHeader(i);
				cm.setVisible(context != null && context.getShowRowHeader());
			} else {
				cm = columns[i - rowHeaderCount];
				editors[i] = cm.getEditor();
			}
			properties[i] = cm.getPropertyName();
			TableColumn tc = new TableColumn(table, SWT.NONE);
			tc.setData("GridColumnMeta", cm);
			updateColumn(cm, tc);
		}
		table.setHeaderVisible(count > 0);
		table.setLinesVisible(count > 0);
		viewer.setColumnProperties(properties);
		viewer.setCellEditors(editors);
		viewer.setCellModifier(this);
		IBaseLabelProvider labelProvider = getLabelProvider(input, meta);
		if (labelProvider instanceof TableDecorator)
			((TableDecorator) labelProvider).rowHeaderCount = rowHeaderCount;
		if (labelProvider != null)
			viewer.setLabelProvider(labelProvider);
		table.setRedraw(true);
	}

	public void updateColumn(GridColumnMeta cm, TableColumn tc) {
		if (cm.getDisplayName() != null)
			tc.setText(cm.getDisplayName());
		if (cm.getImage() != null && !cm.getImage().isDisposed())
			tc.setImage(cm.getImage());
		tc.setAlignment(cm.getAlignment());
		tc.setMoveable(cm.getMovable());
		if (!cm.getVisible()) {
			tc.setResizable(false);
			tc.setWidth(0);
		} else {
			tc.setResizable(cm.getResizable());
			tc.pack();
			if (cm.getWidth() > tc.getWidth())
				tc.setWidth(cm.getWidth());
		}
	}
}
