/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.MultiSorter, written from
 * its callers only: a sorter over several columns. This one keeps no column
 * priorities, so there are none to reset.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.jface.viewers.ViewerSorter;

public class MultiSorter extends ViewerSorter {
	public void resetPriorities() {
	}
}
