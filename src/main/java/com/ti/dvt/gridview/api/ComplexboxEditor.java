/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package com.ti.dvt.gridview.api;

public class ComplexboxEditor {
}
