/*
 * Stand-in for TI's DVT UI interface com.ti.dvt.ui.views.IConnection, written from
 * its callers only: a data connection offered to a pane.
 */
package com.ti.dvt.ui.views;

public interface IConnection {
}
