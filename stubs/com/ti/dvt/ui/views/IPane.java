/*
 * Stand-in for TI's DVT UI interface com.ti.dvt.ui.views.IPane, written from its
 * callers only: a pane that a DVT view hosts.
 */
package com.ti.dvt.ui.views;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface IPane {
	void createControl(Composite parent);

	Control getControl();

	void setInput(Object input);

	void fillActionBarsToolBar(IToolBarManager manager);

	void fillActionBarsMenu(IMenuManager manager);

	void setFocus();

	void dispose();
}
