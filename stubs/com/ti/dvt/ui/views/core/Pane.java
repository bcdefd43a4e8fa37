/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.views.core.Pane, written from its
 * callers only: the base of a pane, with the view part that hosts it and the
 * pane's handler registry.
 */
package com.ti.dvt.ui.views.core;

import com.ti.dvt.ui.views.HandlerRegistry;
import com.ti.dvt.ui.views.IPane;

import java.beans.PropertyChangeEvent;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PlatformUI;

public abstract class Pane implements IPane {

	private final HandlerRegistry handlerRegistry = new HandlerRegistry();

	private final IViewPart viewPart = new IViewPart() {
		public IViewSite getSite() {
			return new IViewSite() {
				public <T> T getService(Class<T> api) {
					return PlatformUI.getWorkbench().getService(api);
				}
			};
		}
	};

	public IViewPart getViewPart() {
		return viewPart;
	}

	public HandlerRegistry getHandlerRegistry() {
		return handlerRegistry;
	}

	public void setFocus() {
		Control control = getControl();
		if (control != null && !control.isDisposed())
			control.setFocus();
	}

	public void dispose() {
	}

	public abstract Class<? extends PaneProp> getPropClass();

	public abstract MenuManager getContextMenu();

	public abstract Object getSelectedObject();

	public abstract void jump2BookMark(Double x);

	public abstract void rangeChangeNotified(PropertyChangeEvent event);
}
