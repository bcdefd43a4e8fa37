/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.ComboCellEditor, written
 * from its callers only: a combo box editor whose value is the selected item's
 * index, or the item itself once the value class is String.
 */
package com.ti.dvt.ui.internal;

import java.util.Arrays;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.widgets.Composite;

public class ComboCellEditor extends ComboBoxCellEditor {
	private Class valueClass = Integer.class;

	public ComboCellEditor(Composite parent, String[] items, int style) {
		super(parent, items, style);
	}

	public void setValueClass(Class valueClass) {
		this.valueClass = valueClass;
	}

	@Override
	protected Object doGetValue() {
		Object index = super.doGetValue();
		if (!String.class.equals(valueClass))
			return index;
		int i = ((Integer) index).intValue();
		return i >= 0 && i < getItems().length ? getItems()[i] : null;
	}

	@Override
	protected void doSetValue(Object value) {
		if (!(value instanceof Integer))
			value = Integer.valueOf(Arrays.asList(getItems()).indexOf(String.valueOf(value)));
		super.doSetValue(value);
	}
}
