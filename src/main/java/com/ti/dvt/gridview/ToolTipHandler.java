/*
 * Shows a small wrapping tooltip window under the pointer when it hovers over a row or cell of a
 * Tree or Table that maps to a Property. activateHoverHelp attaches one listener for hover, exit
 * and mouse-down. On hover it finds the Property under the point through getProperty, asks the
 * adapter for its text, and then calls show or hide. The tooltip Shell and its Label are built on
 * the first show and reused afterwards, so hide only makes the window invisible and dispose
 * releases it.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.ui.internal.TreeNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Shows the tooltip of the property under the pointer of a grid's tree or
 * table in a small wrapping window of its own.
 */
public class ToolTipHandler {

	/**
	 * Width in pixels beyond which the text is wrapped onto more lines instead of widening the
	 * window.
	 */
	static final int MAX_WIDTH = 300;

	/**
	 * Owner of the tooltip window, so the tip closes along with the grid's shell.
	 */
	Shell parentShell;
	/**
	 * Stays null until the first show; dispose resets it to null so the next show builds a fresh
	 * window and label.
	 */
	Shell tipShell = null;
	Label tipLabel = null;

	public ToolTipHandler(Shell parent) {
		parentShell = parent;
	}

	/**
	 * shows the property tooltips of the adapter's input over the control
	 */
	public void activateHoverHelp(final Control control, final InputAdapter adapter) {
		// One listener handles all three events. A hover shows or hides the tip, and any other
		// event (exit or mouse-down) hides it, so clicking into the control dismisses the tip.
		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				if (event.type == SWT.MouseHover) {
					// getProperty returns null when the point is over no row or no property.
					// Whatever text the adapter returns for that case decides the outcome, and a
					// null text hides the tip.
					String text = adapter.getToolTip(getProperty(control, adapter, new Point(event.x, event.y)));
					if (text == null) {
						hide();
					} else {
						// toDisplay turns control coordinates into screen coordinates, because the
						// tip is a separate top-level shell; placing it 20 pixels below the
						// pointer keeps it off the hovered cell.
						show(control, text, control.toDisplay(event.x, event.y + 20));
					}
				} else {
					hide();
				}
			}
		};
		control.addListener(SWT.MouseHover, listener);
		control.addListener(SWT.MouseExit, listener);
		control.addListener(SWT.MouseDown, listener);
	}

	/*
	 * the row's property in a tree, the column's property in a table or a
	 * multi-column tree
	 */
	Property getProperty(Control control, InputAdapter adapter, Point pt) {
		// Records the last column whose cell bounds contain the point, taking that column's
		// GridColumnMeta data; for a point outside every cell, column stays null.
		Item item = null;
		Object column = null;
		if (control instanceof Tree) {
			TreeItem treeItem = ((Tree) control).getItem(pt);
			for (int i = 0; treeItem != null && i < ((Tree) control).getColumnCount(); i++) {
				if (treeItem.getBounds(i).contains(pt))
					column = ((Tree) control).getColumn(i).getData("GridColumnMeta");
			}
			// In a tree the column's property counts only in multi-column mode, where each column
			// is a property. In other modes column is cleared, so the row's own TreeNode property
			// below is returned instead.
			if (treeItem != null && adapter.getDisplayStyle() != ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE)
				column = null;
			item = treeItem;
		} else if (control instanceof Table) {
			TableItem tableItem = ((Table) control).getItem(pt);
			for (int i = 0; tableItem != null && i < ((Table) control).getColumnCount(); i++) {
				if (tableItem.getBounds(i).contains(pt))
					column = ((Table) control).getColumn(i).getData("GridColumnMeta");
			}
			item = tableItem;
		}
		// No row lies under the point, so there is nothing to describe.
		if (item == null)
			return null;
		// A column property takes precedence over the row's property. A table can only resolve
		// through this path, because the TreeNode fallback below is limited to trees.
		if (column instanceof GridColumnMetaExt && ((GridColumnMetaExt) column).getRepresentative() instanceof Property)
			return (Property) ((GridColumnMetaExt) column).getRepresentative();
		if (control instanceof Tree && item.getData() instanceof TreeNode && ((TreeNode) item.getData()).getRep() instanceof Property)
			return (Property) ((TreeNode) item.getData()).getRep();
		return null;
	}

	void show(Control control, String text, Point location) {
		// Builds the window on the first use, or again after it was disposed. ON_TOP, NO_FOCUS and
		// TOOL keep it above the grid without taking keyboard focus from it.
		if (tipShell == null || tipShell.isDisposed()) {
			tipShell = new Shell(parentShell, SWT.ON_TOP | SWT.NO_FOCUS | SWT.TOOL);
			tipShell.setLayout(new FillLayout());
			tipLabel = new Label(tipShell, SWT.WRAP);
			tipLabel.setForeground(control.getDisplay().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
			tipLabel.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		}
		tipLabel.setText(text);
		// For example, text that measures 450 px unwrapped exceeds MAX_WIDTH, so the size is
		// computed again at width 300 and the wrapping Label grows taller instead.
		Point size = tipShell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		if (size.x > MAX_WIDTH)
			size = tipShell.computeSize(MAX_WIDTH, SWT.DEFAULT);
		tipShell.setBounds(location.x, location.y, size.x, size.y);
		tipShell.setVisible(true);
	}

	/**
	 * Keeps the window so the next show only changes its text and bounds.
	 */
	void hide() {
		if (tipShell != null && !tipShell.isDisposed())
			tipShell.setVisible(false);
	}

	/**
	 * A second call only resets the field again; the next show creates a new window.
	 */
	public void dispose() {
		if (tipShell != null && !tipShell.isDisposed())
			tipShell.dispose();
		tipShell = null;
	}
}
