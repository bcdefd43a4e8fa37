/*
 * Stand-in for TI's DVT UI plug-in class com.ti.dvt.ui.DvtUIPlugin, written from
 * its callers only: the real plug-in is the maker's and cannot be had here.
 */
package com.ti.dvt.ui;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class DvtUIPlugin {

	/** the symbolic name of the plug-in's bundle */
	public static class Bundle {
		public String getSymbolicName() {
			return "com.ti.dvt.ui";
		}
	}

	private static DvtUIPlugin plugin;
	private ImageRegistry imageRegistry;
	private final Bundle bundle = new Bundle();

	public static synchronized DvtUIPlugin getDefault() {
		if (plugin == null)
			plugin = new DvtUIPlugin();
		return plugin;
	}

	public Bundle getBundle() {
		return bundle;
	}

	/**
	 * @return the shared images: "check" (a ticked box), "uncheck" (an empty box) and "suspend"
	 */
	public ImageRegistry getImageRegistry() {
		Display display = Display.getDefault();
		if (imageRegistry == null) {
			imageRegistry = new ImageRegistry(display);
			imageRegistry.put("check", drawBox(display, true));
			imageRegistry.put("uncheck", drawBox(display, false));
			imageRegistry.put("suspend", drawSuspend(display));
		}
		return imageRegistry;
	}

	private static Image drawBox(Display display, boolean checked) {
		Image image = new Image(display, 16, 16);
		GC gc = new GC(image);
		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 16, 16);
		gc.setForeground(display.getSystemColor(SWT.COLOR_DARK_GRAY));
		gc.drawRectangle(2, 2, 11, 11);
		if (checked) {
			gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			gc.setLineWidth(2);
			gc.drawPolyline(new int[] { 4, 8, 7, 11, 12, 4 });
		}
		gc.dispose();
		return image;
	}

	private static Image drawSuspend(Display display) {
		Image image = new Image(display, 16, 16);
		GC gc = new GC(image);
		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 16, 16);
		gc.setBackground(display.getSystemColor(SWT.COLOR_DARK_BLUE));
		gc.fillRectangle(4, 3, 3, 10);
		gc.fillRectangle(9, 3, 3, 10);
		gc.dispose();
		return image;
	}
}
