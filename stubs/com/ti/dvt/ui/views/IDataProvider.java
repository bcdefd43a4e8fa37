/*
 * Stand-in for TI's DVT UI interface com.ti.dvt.ui.views.IDataProvider, written
 * from its callers only.
 */
package com.ti.dvt.ui.views;

public interface IDataProvider {
	/** a data provider's value format */
	interface IFormat {
	}
}
