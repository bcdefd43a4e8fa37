/*
 * Stand-in for TI's DVT UI interface com.ti.dvt.ui.views.IPaneProvider, written
 * from its callers only: creates the pane named by data.
 */
package com.ti.dvt.ui.views;

public interface IPaneProvider {
	IPane createPane(Object data);
}
