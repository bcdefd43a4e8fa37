/*
 * Stand-in for the Eclipse workbench's org.eclipse.ui.IViewSite, written from its
 * callers only: the site of a view, which serves the workbench's services.
 */
package org.eclipse.ui;

public interface IViewSite {
	<T> T getService(Class<T> api);
}
