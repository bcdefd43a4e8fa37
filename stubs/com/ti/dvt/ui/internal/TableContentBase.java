/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.TableContentBase, written
 * from its callers only: the base of a grid's content providers, which knows its
 * grid and the row-header columns it shows.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public abstract class TableContentBase implements IStructuredContentProvider {
	protected TreeGrid context;
	protected int rowHeaderCount = 0;

	public void setContext(TreeGrid context) {
		this.context = context;
	}

	public int getRowHeaderCount() {
		return rowHeaderCount;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}
}
