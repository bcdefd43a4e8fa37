/*
 * Stand-in for the Eclipse workbench's org.eclipse.ui.help.IWorkbenchHelpSystem,
 * written from its callers only: ties a help context id to a control or an action.
 */
package org.eclipse.ui.help;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Control;

public interface IWorkbenchHelpSystem {
	void setHelp(Control control, String contextId);

	void setHelp(IAction action, String contextId);
}
