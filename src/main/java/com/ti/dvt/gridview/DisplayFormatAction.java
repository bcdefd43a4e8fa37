package com.ti.dvt.gridview;

import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.ui.internal.GridColumnMeta;
import com.ti.dvt.ui.internal.TreeGrid;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;

/**
 * this class is used to add functionality to the context menu
 * that allows display formats to be set
 */
public class DisplayFormatAction extends Action {
	/** property to set the format of */
	Property [] props = null;

	/** instance of the treegrid the value is associated with */
	TreeGrid tg = null;
	
	/** display style */
	ViewDisplaySetting.DisplayCharacteristics displayStyle;

	/**
	 * default constructor
	 * 
	 * @param treeGrid
	 *            instance of tree grid value is associated with
	 * @param dsty
	 *            display style of the view
	 */
	public DisplayFormatAction(TreeGrid treeGrid, ViewDisplaySetting.DisplayCharacteristics dsty) {
		super("DisplayFormat");
		tg = treeGrid;
		displayStyle = dsty;
	}

	/**
	 * set the properties associated with the action
	 * 
	 * @param properties
	 *            properties to be formated
	 */
	public void setProperty(Property [] properties) {
		// The array is kept, not copied, so run writes edits into the caller's Property objects;
		// null makes run use the grid's own format settings.
		props = properties;
	}
	
	/**
	 * this function is called by the eclipse to let the individual action do 
	 * what they where created for in this case change a cell
	 */
	public void run() {
		// With no properties set, the grid formats itself and only a refresh follows.
		if (props == null && tg != null && tg instanceof XTreeGrid)
			((XTreeGrid)tg).setDisplayFormatProperties();

		// A RovGrid is handled through its right-hand grid, and only when that grid is an
		// XTreeGrid.
		if (props == null && tg != null && tg instanceof RovGrid && ((RovGrid)tg).getRHSTreegrid() instanceof XTreeGrid)
			((XTreeGrid)((RovGrid)tg).getRHSTreegrid()).setDisplayFormatProperties();
		

		if (props != null) {
			// room for grid meta 
			GridColumnMeta[] gcm = new GridColumnMeta[props.length];
			// Both arrays are filled from the same properties and both go to the dialog, but only
			// gcm is read back after OK.
			GridColumnMeta[] gcmo = new GridColumnMeta[props.length];

			for (int j = 0; j < gcm.length; j++) {
				gcm[j] = new GridColumnMeta();
				gcm[j].setAlignment(props[j].getAlignment());
				gcm[j].setBackgroundRGB(props[j].getBackgroundColor());
				gcm[j].setBar(false);
				gcm[j].setDisplayFormat(props[j].getDisplayFormat());
				gcm[j].setDisplayName(props[j].getDisplayName());
				// The field index is the array position, so each dialog entry maps back to
				// props[j] by index.
				gcm[j].setFieldIndex(j);
				gcm[j].setFontDesc("i dont know.");
				gcm[j].setForegroundRGB(props[j].getForegroundColor());
				gcm[j].setPropertyName(props[j].getPropertyName());
				gcm[j].setTooltipText(props[j].getToolTip());
				// A property with no type is shown as a String column.
				if(props[j].getType()!=null){
					gcm[j].setType(props[j].getType());
				}else
					gcm[j].setType(java.lang.String.class);
				gcm[j].setTypeDescription(props[j].getToolTip());
				// Properties store an invisible flag while columns store a visible flag, so the
				// value is negated both ways.
				gcm[j].setVisible(!props[j].getInvisibile());

				gcmo[j] = new GridColumnMeta();
				gcmo[j].setAlignment(props[j].getAlignment());
				gcmo[j].setBackgroundRGB(props[j].getBackgroundColor());
				gcmo[j].setBar(false);
				gcmo[j].setDisplayFormat(props[j].getDisplayFormat());
				gcmo[j].setDisplayName(props[j].getDisplayName());
				gcmo[j].setFieldIndex(j);
				gcmo[j].setFontDesc("i dont know.");
				gcmo[j].setForegroundRGB(props[j].getForegroundColor());
				gcmo[j].setTooltipText(props[j].getToolTip());
				if(props[j].getType()!=null){
					gcmo[j].setType(props[j].getType());
				}else
					gcmo[j].setType(java.lang.String.class);
				gcmo[j].setTypeDescription(props[j].getToolTip());
				gcmo[j].setVisible(!props[j].getInvisibile());
			}

			// Multi-column and properties-on-select styles open the dialog for a single property;
			// every other style passes false.
			boolean singleProperty = false;
			if (displayStyle == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE 
					|| 
				displayStyle == ViewDisplaySetting.DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE) 
				singleProperty = true;

			// init dialog
			NumberFormatDialog nfd = new NumberFormatDialog(
					tg.getShell(), gcm, gcmo, singleProperty);
			// open it
			int opened = nfd.open();
			// only do stuff if ok was entered
			if (opened != Window.OK)
				return;

			/* copy the edited settings back into the properties */
			for (int i = 0; i < gcm.length; i++) {
				// Copied back by index, so gcm must keep the order of props; tooltip and type
				// description are not written back.
				props[i].setAlignment(gcm[i].getAlignment());	
				props[i].setBackgroundColor(gcm[i].getBackgroundRGB());
				props[i].setDisplayFormat(gcm[i].getDisplayFormat());
				props[i].setDisplayName(gcm[i].getDisplayName());
				props[i].setForegroundColor(gcm[i].getForegroundRGB());
				props[i].setPropertyName(gcm[i].getPropertyName());
				props[i].setType(gcm[i].getType());
				props[i].setInvisibile(!gcm[i].getVisible());
			}
			
		}
		
		// Runs on both paths; a cancelled dialog has already returned, so nothing is refreshed
		// then.
		tg.refresh();
	}
	
}
