/*
 * Stand-in for the Eclipse workbench's org.eclipse.ui.IViewPart, written from its
 * callers only: the view that hosts a pane.
 */
package org.eclipse.ui;

public interface IViewPart {
	/**
	 * Typed IViewSite here; Eclipse declares IWorkbenchPartSite and gives IViewSite through
	 * getViewSite.
	 */
	IViewSite getSite();
}
