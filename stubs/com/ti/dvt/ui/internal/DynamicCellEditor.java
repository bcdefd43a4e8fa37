/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.DynamicCellEditor, written
 * from its callers only: the cell editor of a column whose cells are edited by
 * different editors. It hands every call the viewer makes to the editor set last.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DynamicCellEditor extends CellEditor {
	private final Composite parent;
	private CellEditor editor;

	public DynamicCellEditor(Composite parent) {
		super();
		this.parent = parent;
	}

	public Composite getParentControl() {
		return parent;
	}

	/** replaces (and disposes) the editor set before */
	public void setEditor(CellEditor editor) {
		if (this.editor != null && this.editor != editor)
			this.editor.dispose();
		this.editor = editor;
	}

	public CellEditor getEditor() {
		return editor;
	}

	@Override
	protected Control createControl(Composite parent) {
		return null;
	}

	@Override
	public Control getControl() {
		return editor == null ? null : editor.getControl();
	}

	@Override
	protected Object doGetValue() {
		return editor == null ? null : editor.getValue();
	}

	@Override
	protected void doSetValue(Object value) {
		if (editor != null)
			editor.setValue(value);
	}

	@Override
	protected void doSetFocus() {
		if (editor != null)
			editor.setFocus();
	}

	@Override
	public void activate() {
		if (editor != null)
			editor.activate();
	}

	@Override
	public void activate(ColumnViewerEditorActivationEvent event) {
		if (editor != null)
			editor.activate(event);
	}

	@Override
	public void deactivate() {
		if (editor != null)
			editor.deactivate();
	}

	@Override
	public boolean isActivated() {
		return editor != null && editor.isActivated();
	}

	@Override
	public boolean isDirty() {
		return editor != null && editor.isDirty();
	}

	@Override
	public boolean isValueValid() {
		return editor != null && editor.isValueValid();
	}

	@Override
	public LayoutData getLayoutData() {
		return editor == null ? super.getLayoutData() : editor.getLayoutData();
	}

	@Override
	public void addListener(ICellEditorListener listener) {
		if (editor != null)
			editor.addListener(listener);
	}

	@Override
	public void removeListener(ICellEditorListener listener) {
		if (editor != null)
			editor.removeListener(listener);
	}

	@Override
	public void dispose() {
		if (editor != null)
			editor.dispose();
		editor = null;
	}
}
