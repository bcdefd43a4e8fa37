package com.ti.dvt.gridview.api;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;

/**
 * Holds one module's display options: the mode, the left and right column headers, the selections
 * and the menu actions.
 */
public class ViewDisplaySetting implements Cloneable{
	
	public enum DisplayCharacteristics{
		VIEW_PROPERTIES_ON_SELECT_MODE,
		VIEW_TABS_ON_SELECT_MODE,
		VIEW_ALL_SINGLE_COLUMN_MODE,
		VIEW_ALL_MULTI_COLUMN_MODE
	}
	
	/**
	 * Has no default; it keeps whatever the constructor or setter was given, including null.
	 */
	private DisplayCharacteristics displayMode;

	/**
	 * The display mode
	 * @return The current display mode
	 */
	public DisplayCharacteristics getDisplayMode() {
		return displayMode;
	}

	/**
	 * @param displayMode The display mode to set the facility
	 */
	public void setDisplayMode(DisplayCharacteristics displayMode) {
		this.displayMode = displayMode;
	}

	private Property	property = null;	
	public static final String PROP_NAME = "Property";
	private Property	value = null;	
	public static final String VALUE_NAME= "Value";
	private boolean		displayChildren = false;
    private Object 		LHSSelection = null;
    private Object 		RHSSelection = null;
	
	/**
	 * These fields are public, so the setters are not the only way to change them. Both start
	 * null.
	 */
	public Action [] contextMenuActions;
	public Action [] ToolBarMenuActions;

	/**
	 * Constructs a ViewDisplaySetting object
	 * @param mode The mode to set the display
	 */
	public ViewDisplaySetting(DisplayCharacteristics mode){
		// Both column header properties start with width 0. The property header uses PROP_NAME and
		// the value header uses VALUE_NAME for both its names.
		property = new Property();
		property.setDisplayName(ViewDisplaySetting.PROP_NAME);
		property.setPropertyName(ViewDisplaySetting.PROP_NAME);
		property.setWidth(0);
		value = new Property();
		value.setDisplayName(ViewDisplaySetting.VALUE_NAME);
		value.setPropertyName(ViewDisplaySetting.VALUE_NAME);
		value.setWidth(0);
		displayMode = mode;
	}	

	/**
	 * Gets an action array with context menu options that can be applied on the property view.
	 *  
	 * @return The context menu options that can be applied on the property view.
	 */
	public Action[] getContextMenuActions(ArrayList<Node[]> nodelist) {
		// The result does not depend on nodelist, which may be null.
		return contextMenuActions;
	}

	/**
	 * Gets the Action array with toolbar menu options that can be applied on the property view.
	 * @return The tool bar menu options that can be applied on the property view.
	 */
	public Action [] getToolBarMenuActions() {
		return ToolBarMenuActions;
	}

	/**
	 * Sets the Action array that can be applied on the context menu of the property view.
	 * @param contextMenuActions
	 */
	public void setContextMenuActions(Action [] contextMenuActions) {
		this.contextMenuActions = contextMenuActions;
	}

	/**
	 * Sets the Action array with tool bar menu options that can be applied on the property view.
	 * @param toolBarMenuActions
	 */
	public void setToolBarMenuActions( Action [] toolBarMenuActions) {
		ToolBarMenuActions = toolBarMenuActions;
	}
	
	/**
	 * @return Id for the LHS properties
	 */
	public Property getProperty() {
		return property;
	}

	/**
	 * @param property The property to set
	 */
	public void setProperty(Property property) {
		this.property = property;
	}

	/**
	 * @return Id for the RHS properties
	 */
	public Property getValue() {
		return value;
	}

	/**
	 * @param value The value to set on RHS
	 */
	public void setValue(Property value) {
		this.value = value;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		try {
			// Object.clone makes a shallow copy, so the clone shares the same Property objects,
			// action arrays and selection objects. Changing a header through one copy shows in the
			// other.
			return super.clone();
		} catch(CloneNotSupportedException e) {
			// This should never happen
			throw new Error("Cloneing Error");
		}
	}

	/**
	 * @return true if children are being to be displayed.
	 */
	public boolean isDisplayChildren() {
		return displayChildren;
	}

	/**
	 * @param displayCh Whether children are to be displayed
	 */
	public void setDisplayChildren(boolean displayCh) {
		this.displayChildren = displayCh;
	}

	/**
	 * @return Returns the LHSSelection.
	 */
	public Object getLHSSelection() {
		return LHSSelection;
	}

	/**
	 * @param selection
	 *            The LHSSelection to set.
	 */
	public void setLHSSelection(Object selection) {
		LHSSelection = selection;
	}

	/**
	 * @return Returns the RHSSelection.
	 */
	public Object getRHSSelection() {
		return RHSSelection;
	}

	/**
	 * @param selection
	 *            The RHSSelection to set.
	 */
	public void setRHSSelection(Object selection) {
		RHSSelection = selection;
	}
}
