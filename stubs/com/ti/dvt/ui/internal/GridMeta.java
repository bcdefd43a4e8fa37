/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.GridMeta, written from its
 * callers only: a grid's row-header columns and default width.
 */
package com.ti.dvt.ui.internal;

public class GridMeta {
	private final GridColumnMeta[] rowHeaders;

	public GridMeta() {
		this(0);
	}

	public GridMeta(int rowHeaderCount) {
		rowHeaders = new GridColumnMeta[rowHeaderCount];
		for (int i = 0; i < rowHeaderCount; i++) {
			rowHeaders[i] = new GridColumnMeta();
			rowHeaders[i].setPropertyName("rowHeader" + i);
			rowHeaders[i].setDisplayName("");
			rowHeaders[i].setWidth(40);
		}
	}

	public int getRowHeaderCount() {
		return rowHeaders.length;
	}

	public GridColumnMeta getRowHeader(int index) {
		return rowHeaders[index];
	}

	public int getDefaultWidth() {
		return 400;
	}
}
