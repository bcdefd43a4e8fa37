/*
 * Stand-in for the Eclipse workbench's org.eclipse.ui.PlatformUI, written from its
 * callers only: the workbench is the host that loads the plug-in and only runs
 * inside Eclipse. This one serves the display, the help system and the context
 * service.
 */
package org.eclipse.ui;

import java.util.HashSet;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public final class PlatformUI {

	private static final IWorkbenchHelpSystem helpSystem = new IWorkbenchHelpSystem() {
		public void setHelp(Control control, String contextId) {
			control.setData(HELP_KEY, contextId);
		}

		public void setHelp(IAction action, String contextId) {
			action.setHelpListener(event -> event.data = contextId);
		}
	};

	private static final IContextService contextService = new IContextService() {
		private final HashSet<String> active = new HashSet<String>();

		public void activateContext(String contextId) {
			active.add(contextId);
		}
	};

	private static final IWorkbench workbench = new IWorkbench() {
		public Display getDisplay() {
			return Display.getDefault();
		}

		public IWorkbenchHelpSystem getHelpSystem() {
			return helpSystem;
		}

		public <T> T getService(Class<T> api) {
			// Other services give null, unlike Eclipse.
			return api.isInstance(contextService) ? api.cast(contextService) : null;
		}
	};

	/** the data key under which a control keeps its help context id */
	public static final String HELP_KEY = "org.eclipse.ui.help";

	/**
	 * Never throws; Eclipse's throws IllegalStateException without a running workbench.
	 */
	public static IWorkbench getWorkbench() {
		return workbench;
	}
}
