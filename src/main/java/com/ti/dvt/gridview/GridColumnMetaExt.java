/*
 * Extends grid column metadata with one arbitrary object slot, which holds a reference and stays
 * null until set.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.ui.internal.GridColumnMeta;

public class GridColumnMetaExt extends GridColumnMeta {
	private Object representative = null;

	public Object getRepresentative() {
		return representative;
	}

	public void setRepresentative(Object representative) {
		this.representative = representative;
	}
}
