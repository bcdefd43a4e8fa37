/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.views.core.PaneProp, written from
 * its callers only: the properties page class a pane names.
 */
package com.ti.dvt.ui.views.core;

public class PaneProp {
}
