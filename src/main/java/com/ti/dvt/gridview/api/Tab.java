/*
 * Subclasses Property without adding members, so a Tab carries only inherited Property state.
 */
package com.ti.dvt.gridview.api;

public class Tab extends Property {
}
