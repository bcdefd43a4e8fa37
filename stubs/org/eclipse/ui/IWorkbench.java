/*
 * Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbench, written from its
 * callers only (see PlatformUI).
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public interface IWorkbench {
	Display getDisplay();

	IWorkbenchHelpSystem getHelpSystem();

	<T> T getService(Class<T> api);
}
