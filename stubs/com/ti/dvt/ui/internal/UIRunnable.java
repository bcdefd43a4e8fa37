/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.UIRunnable, written from
 * its callers only: UI work that is dropped once its control is disposed.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.swt.widgets.Control;

public abstract class UIRunnable implements Runnable {
	private final Control control;

	public UIRunnable(Control control) {
		this.control = control;
	}

	public final void run() {
		if (control == null || !control.isDisposed())
			doRun();
	}

	public abstract void doRun();
}
