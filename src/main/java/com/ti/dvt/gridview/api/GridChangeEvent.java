package com.ti.dvt.gridview.api;

import java.beans.PropertyChangeEvent;

/**
 * Adds an event type next to the standard property name and old and new values. The type may be
 * one of the GRID_EVENT constants below or any other string.
 */
public class GridChangeEvent extends PropertyChangeEvent {
	/** Refers to an event being triggered by a property change */
	public static final String GRID_EVENT_PROPERTY_CHANGE = "grid_property_change"; 	
	/** Refers to an event being triggered by tree selection change */
	public static final String GRID_EVENT_TREE_SELECTION_CHANGE = "grid_tree_selection_change";  
	/** Refers to an event being triggered by table selection change */
	public static final String GRID_EVENT_TABLE_SELECTION_CHANGE = "grid_table_selection_change";  
	/** Refers to a grid event type of node change */
	public static final String GRID_EVENT_NODE_CHANGE = "grid_node_change";
	/** Refers to a lhs refresh event */
	public static final String GRID_EVENT_LHS__REFRESH = "grid_lhs_refresh";
	/** Refers to a rhs refresh event */
	public static final String GRID_EVENT_RHS__REFRESH = "grid_RHS_refresh";
	/** Refers to an autofit event */
	public static final String GRID_EVENT_AUTOFIT = "grid_auto_fit";

	/**
	 * Holds whatever string the constructor was given, including null, and is kept apart from the
	 * property name.
	 */
	private String eventtype=null;		
	
	public GridChangeEvent(Object source, String propertyName, Object oldValue,
			Object newValue, String event) {
		super(source, propertyName, oldValue, newValue);			
		this.eventtype=event;
		
	}

	public String getEventtype() {
		return eventtype;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}
}
