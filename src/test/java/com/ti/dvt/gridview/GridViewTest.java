/*
 * Tests the grid pane end to end. Each test opens the pane on an input (ExampleModule, InputDummy,
 * TestInput, XmlInputAdapter or a plain bean) and drives it through widget events and its viewers.
 * It then checks the rendered texts, columns, images, menus, dialogs, clipboard, and the calls the
 * input recorded. The helpers at the top turn action bars, columns and table rows into strings.
 * withTab wraps a grid input as the single tab of a one-node top-level input, so selecting that
 * node shows the grid under test.
 */
package com.ti.dvt.gridview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.gridview.adapters.IPropertySupportAdapter;
import com.ti.dvt.gridview.adapters.StaticNode;
import com.ti.dvt.gridview.adapters.XmlInputAdapter;
import com.ti.dvt.gridview.api.GridChangeEvent;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting.DisplayCharacteristics;
import com.ti.dvt.ui.internal.GridColumnMeta;
import com.ti.dvt.ui.internal.TreeNode;
import com.ti.dvt.ui.views.IPane;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each thing the pane does, driven through the pane as the host opens it.
 */
class GridViewTest extends GridTestSupport {

	/** an icon file of the plug-in's, as a property's icon path names it */
	static final String ICON = Path.of("src/main/resources/icons/views/info2.gif").toAbsolutePath().toString();

	/**
	 * Keeps only action items; separators and other contribution kinds add no text.
	 */
	static List<String> texts(IContributionItem[] items) {
		List<String> texts = new ArrayList<String>();
		for (IContributionItem item : items) {
			if (item instanceof ActionContributionItem)
				texts.add(((ActionContributionItem) item).getAction().getText());
		}
		return texts;
	}

	static List<String> columns(Tree tree) {
		List<String> names = new ArrayList<String>();
		for (TreeColumn c : tree.getColumns())
			names.add(c.getText());
		return names;
	}

	/**
	 * Columns with empty text still add a segment, which is why table rows in propertiesOnSelect
	 * start with " | ".
	 */
	static String row(Table table, int i) {
		StringBuilder sb = new StringBuilder();
		for (int c = 0; c < table.getColumnCount(); c++)
			sb.append(c == 0 ? "" : " | ").append(table.getItem(i).getText(c));
		return sb.toString();
	}

	/**
	 * Selects through the viewer with reveal set, so the viewer itself sends the selection change;
	 * the base-class helper fires a widget event instead.
	 */
	static void select(TreeViewer viewer, TreeItem item) {
		viewer.setSelection(new StructuredSelection(item.getData()), true);
		spin();
	}

	/** a top level node "m" with one tab "T" whose grid shows tabInput */
	static TestInput withTab(IPropertySupport tabInput, Node... parents) {
		// With no parents given, a single node "m" is used. Tabs-on-select mode means selecting
		// that node shows tab "T", whose grid reads tabInput through getTabInterface.
		TestInput top = new TestInput(DisplayCharacteristics.VIEW_TABS_ON_SELECT_MODE, parents.length > 0 ? parents : new Node[] { node("m") });
		Tab tab = new Tab();
		tab.setPropertyName("T");
		tab.setDisplayName("T");
		top.tabs = new Tab[] { tab };
		top.tabInput = tabInput;
		return top;
	}

	/** edits a cell of the tree with its cell editor; text, an item index, or null to just activate */
	static void edit(TreeViewer viewer, TreeItem item, Object entry) {
		// Column 1 is the value column; the active editor is read from the viewer's content
		// provider.
		viewer.editElement(item.getData(), 1);
		CellEditor editor = ((ViewTreeContentProvider) viewer.getContentProvider()).getActiveCellEditor();
		Control control = editor.getControl();
		// A Text gets the string and a CCombo selects the item index; other editors get nothing.
		// DefaultSelection then commits, as Enter would. For the checkbox, activating the editor
		// alone flips the value, as the expected "set on=false" in editACell shows.
		if (control instanceof Text)
			((Text) control).setText((String) entry);
		if (control instanceof CCombo)
			((CCombo) control).select((Integer) entry);
		if (control != null)
			control.notifyListeners(SWT.DefaultSelection, new Event());
		spin();
	}

	@Test
	void openThePane() {
		// Only the "GridView" id creates a pane.
		assertNull(new PaneProvider().createPane("Other"));
		IPane pane = new PaneProvider().createPane("GridView");
		assertTrue(pane instanceof GridView);
		view = (GridView) pane;
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		pane.createControl(shell);
		ToolBarManager toolBar = new ToolBarManager();
		MenuManager menu = new MenuManager("View");
		pane.fillActionBarsToolBar(toolBar);
		pane.fillActionBarsMenu(menu);
		// Compares the exact action lists, so any added action must be reflected here.
		assertEquals(Arrays.asList("Freeze Update"), texts(toolBar.getItems()));
		assertEquals(Arrays.asList("AutoFit"), texts(menu.getItems()));
		// The shell is never opened here, so the check holds whenever getControl returns a
		// control.
		assertTrue(view.getControl().isVisible() || !shell.isVisible());
	}

	@Test
	void tabsOnSelect() {
		// Expands the module's first top-level item down two levels. Selecting a package-level
		// node yields no tabs, and selecting the task node yields four.
		open(new ExampleModule());
		Tree tree = view.getViewer().getTree();
		assertEquals("ti", tree.getItem(0).getText());
		assertEquals("xdc", tree.getItem(1).getText());
		expand(item(tree, "ti"));
		expand(item(tree, "ti.sysbios"));
		select(view.getViewer(), item(tree, "ti.sysbios"));
		assertEquals(0, view.treegrid.tabFolder.getItemCount());
		expand(item(tree, "ti.sysbios.knl"));
		select(view.getViewer(), item(tree, "ti.sysbios.knl.task"));
		List<String> tabs = new ArrayList<String>();
		for (org.eclipse.swt.widgets.TabItem t : view.treegrid.tabFolder.getItems())
			tabs.add(t.getText());
		assertEquals(Arrays.asList("Basic", "Detailed", "Raw", "Module"), tabs);
		// The first two tabs show five columns each, the Raw tab shows Property and Value, and the
		// Module tab has one tree column beside a visible table.
		assertEquals(5, selectTab(0).getTreeViewer().getTree().getColumnCount());
		assertEquals(5, selectTab(1).getTreeViewer().getTree().getColumnCount());
		assertEquals(Arrays.asList("Property", "Value"), columns(selectTab(2).getTreeViewer().getTree()));
		XTreeGrid module = selectTab(3);
		assertEquals(1, module.getTreeViewer().getTree().getColumnCount());
		assertTrue(module.getTableViewer().getTable().isVisible());
	}

	@Test
	void allInManyColumns() {
		// In multi-column mode the first column is "Property" and each further column is one
		// property. Values appear formatted, such as 0x0.
		open(new InputDummy(DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE));
		Tree tree = view.getViewer().getTree();
		assertEquals(Arrays.asList("Property", "schedulerLocked", "numPriorities", "readyQStatesMask", "swiQueues-length"), columns(tree));
		assertEquals("swiModule | true | 16 | 0x0 | 16", row(tree.getItem(0)));
		expand(tree.getItem(0));
		assertEquals("currentSwi1", tree.getItem(0).getItem(0).getText(0));
	}

	@Test
	void allInOneColumn() {
		// Single-column mode lists each property as a "name | value" row under its node, after the
		// child nodes.
		open(new InputDummy(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE));
		Tree tree = view.getViewer().getTree();
		assertEquals(Arrays.asList("Property", "Value"), columns(tree));
		expand(tree.getItem(0));
		List<String> rows = new ArrayList<String>();
		for (TreeItem child : tree.getItem(0).getItems())
			rows.add(row(child));
		assertEquals(Arrays.asList("currentSwi1 | abc", "currentSwi2 | abc", "schedulerLocked | true", "numPriorities | 16",
				"readyQStatesMask | 0x0", "swiQueues-length | 16"), rows);
		// The first column is already sized on open: it may be at most 2 px narrower than what
		// autoFit sets.
		int fitted = tree.getColumn(0).getWidth();
		view.treegrid.autoFit();
		assertTrue(fitted >= tree.getColumn(0).getWidth() - 2, fitted + " px, fits in " + tree.getColumn(0).getWidth());
	}

	@Test
	void propertiesOnSelect() {
		Property count = property("count", "int", "1", null, null, null);
		// An icon given as a file path must turn into an image in the value cell.
		count.setIcon(ICON);
		TestInput tabInput = new TestInput(DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE,
				node("r1", count, property("name", "string", "x", null, null, null)),
				node("r2", property("count", "int", "2", null, null, null), property("name", "string", "y", null, null, null)));
		open(withTab(tabInput));
		select(view.getViewer(), view.getViewer().getTree().getItem(0));
		XTreeGrid grid = (XTreeGrid) view.treegrid.getLastTreeGrids();
		Tree tree = grid.getTreeViewer().getTree();
		// Selecting two rows in the tab's tree fills the table with one row per node. Its columns
		// are the property names after a leading column with empty text.
		grid.getTreeViewer().setSelection(new StructuredSelection(new Object[] { tree.getItem(0).getData(), tree.getItem(1).getData() }));
		spin();
		Table table = grid.getTableViewer().getTable();
		assertEquals(" | count | name", table.getColumn(0).getText() + " | " + table.getColumn(1).getText() + " | " + table.getColumn(2).getText());
		assertEquals(" | 1 | x", row(table, 0));
		assertEquals(" | 2 | y", row(table, 1));
		Image icon = table.getItem(0).getImage(1);
		assertNotNull(icon);

		// Edits the count cell through the table viewer's own editor and commits with
		// DefaultSelection.
		grid.getTableViewer().editElement(table.getItem(0).getData(), 1);
		Text text = (Text) ((ViewTableContentProvider) grid.getTableViewer().getContentProvider()).getActiveCellEditor().getControl();
		text.setText("7");
		text.notifyListeners(SWT.DefaultSelection, new Event());
		spin();
		assertEquals(" | 7 | x", row(table, 0));
		// The same Image instance is kept across the update, and exactly one write reaches the
		// input.
		assertSame(icon, table.getItem(0).getImage(1));
		assertEquals(Arrays.asList("set count=7"), tabInput.calls);
	}

	@Test
	void editACell() {
		// Covers the textbox, combobox, checkbox and complexbox editors on one node.
		TestInput input = new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE, node("board",
				property("count", "int", "5", null, "textbox", null), property("mode", "string", "fast", null, "combobox", "slow,fast"),
				property("on", "boolean", "true", null, "checkbox", null), property("z", "complex", "1.0+2.0i", null, "complexbox", null)));
		open(input);
		TreeViewer viewer = view.getViewer();
		expand(viewer.getTree().getItem(0));
		TreeItem count = item(viewer.getTree(), "count");
		// Registered before the invalid edit, so the message dialog raised for "many" is closed.
		// The value stays 5 and no write is recorded.
		whenOpen(MessageDialog.class, MessageDialog::close);
		edit(viewer, count, "many");
		assertEquals("count | 5", row(count));
		// Hex input "0x2a" is accepted and shown in decimal as 42.
		edit(viewer, count, "0x2a");
		assertEquals("count | 42", row(count));
		// Index 0 of the items "slow,fast" picks "slow".
		edit(viewer, item(viewer.getTree(), "mode"), 0);
		assertEquals("mode | slow", row(item(viewer.getTree(), "mode")));
		edit(viewer, item(viewer.getTree(), "on"), null);
		edit(viewer, item(viewer.getTree(), "z"), "3.0+4.0i");
		assertEquals("z | 3.0+4.0i", row(item(viewer.getTree(), "z")));
		// Lists the four successful commits in order; the rejected "many" is absent.
		assertEquals(Arrays.asList("set count=42", "set mode=slow", "set on=false", "set z=3.0+4.0i"), input.calls);
	}

	@Test
	void numberDisplayFormats() {
		// The format names "decimal", "hexidecimal" and "scientific" turn 255 into 255, 0xff and
		// 2.55E2.
		open(new TestInput(DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE, node("n", property("dec", "int", "255", "decimal", null, null),
				property("hex", "long", "255", "hexidecimal", null, null), property("sci", "double", "255", "scientific", null, null))));
		assertEquals("n | 255 | 0xff | 2.55E2", row(view.getViewer().getTree().getItem(0)));
	}

	@Test
	void columnSettings() {
		Property count = property("count", "Integer", "16", "decimal", null, null);
		Property name = property("name", "string", "x", null, null, null);
		StaticNode m = node("m");
		m.addNode(node("child"));
		open(withTab(new TestInput(DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE, node("row", count, name)), m));
		select(view.getViewer(), view.getViewer().getTree().getItem(0));
		Tree tree = ((XTreeGrid) view.treegrid.getLastTreeGrids()).getTreeViewer().getTree();
		assertEquals("row | 16 | x", row(tree.getItem(0)));

		Event rightClick = new Event();
		// A button-3 MouseDown is sent, as a right click would send, before the context menu is
		// used.
		rightClick.button = 3;
		tree.notifyListeners(SWT.MouseDown, rightClick);
		// Changes are made in the dialog and then cancelled; the assertions below check that none
		// reach the properties.
		whenOpen(NumberFormatDialog.class, dialog -> {
			ICellModifier modifier = dialog.treeGrid.getTableViewer().getCellModifier();
			Table rows = dialog.treeGrid.getTableViewer().getTable();
			modifier.modify(rows.getItem(0), NumberFormatDialog.DISPLAY_FORAMT, "Hex");
			modifier.modify(rows.getItem(1), NumberFormatDialog.VISIBLE, Boolean.FALSE);
			dialog.buttonPressed(IDialogConstants.CANCEL_ID);
		});
		clickMenu(tree.getMenu(), "DisplayFormat");
		// Ignores case, so either "decimal" or "Decimal" passes.
		assertEquals("decimal", String.valueOf(count.getDisplayFormat()).toLowerCase());
		assertFalse(name.getInvisibile());

		// The tree is looked up again through getLastTreeGrids instead of reusing the earlier
		// reference.
		tree = ((XTreeGrid) view.treegrid.getLastTreeGrids()).getTreeViewer().getTree();
		tree.notifyListeners(SWT.MouseDown, rightClick);
		whenOpen(NumberFormatDialog.class, dialog -> {
			ICellModifier modifier = dialog.treeGrid.getTableViewer().getCellModifier();
			Table rows = dialog.treeGrid.getTableViewer().getTable();
			modifier.modify(rows.getItem(0), NumberFormatDialog.DISPLAY_FORAMT, "Hex");
			// Alignment is chosen by index: 2 gives SWT.RIGHT here, and in propertyFormatDialog 1
			// gives Center; the default is Left.
			modifier.modify(rows.getItem(0), NumberFormatDialog.ALIGNMENT, 2);
			modifier.modify(rows.getItem(1), NumberFormatDialog.VISIBLE, Boolean.FALSE);
			dialog.buttonPressed(IDialogConstants.OK_ID);
		});
		clickMenu(tree.getMenu(), "DisplayFormat");
		assertEquals("Hex", count.getDisplayFormat());
		assertEquals(SWT.RIGHT, count.getAlignment());
		assertTrue(name.getInvisibile());
		tree = ((XTreeGrid) view.treegrid.getLastTreeGrids()).getTreeViewer().getTree();
		// After OK, 16 shown in Hex reads 0x10.
		assertEquals("0x10", tree.getItem(0).getText(1));
		assertEquals(SWT.RIGHT, tree.getColumn(1).getAlignment());
		// The hidden name column has width 0 and keeps it after the main tree changes.
		assertEquals(0, tree.getColumn(2).getWidth());
		expand(view.getViewer().getTree().getItem(0));
		assertEquals(0, tree.getColumn(2).getWidth());
	}

	@Test
	void propertyFormatDialog() {
		// Opens the dialog directly on two columns, Integer and String, whose defaults are both
		// "Decimal".
		shell = new Shell(display);
		GridColumnMeta[] columns = new GridColumnMeta[2];
		GridColumnMeta[] defaults = new GridColumnMeta[2];
		for (int i = 0; i < 2; i++) {
			columns[i] = new GridColumnMeta();
			columns[i].setDisplayName("c" + i);
			columns[i].setType(i == 0 ? Integer.class : String.class);
			defaults[i] = new GridColumnMeta();
			defaults[i].setDisplayFormat("Decimal");
		}
		PropertyFormatDialog dialog = new PropertyFormatDialog(shell, columns, defaults);
		whenOpen(PropertyFormatDialog.class, d -> {
			ICellModifier modifier = d.treeGrid.getTableViewer().getCellModifier();
			Table rows = d.treeGrid.getTableViewer().getTable();
			// Each row reads name, an empty cell, display format and alignment. The String column
			// shows no format, as row 1 below confirms.
			assertEquals("c0 |  | Decimal | Left", row(rows, 0));
			modifier.modify(rows.getItem(0), PropertyFormatDialog.DISPLAY_FORAMT, "Hex");
			modifier.modify(rows.getItem(1), PropertyFormatDialog.ALIGNMENT, 1);
			assertEquals("c1 |  |  | Center", row(rows, 1));
			d.buttonPressed(IDialogConstants.OK_ID);
		});
		// open blocks until whenOpen presses OK, then returns 0.
		assertEquals(0, dialog.open());
		ArrayList<GridColumnMeta> changedDefaults = new ArrayList<GridColumnMeta>();
		// getChangedColumnMeta returns the changed columns and fills the given list with the
		// matching defaults.
		assertEquals(Arrays.asList(columns), dialog.getChangedColumnMeta(changedDefaults));
		assertEquals(Arrays.asList(defaults), changedDefaults);
		assertEquals("Hex", columns[0].getDisplayFormat());
		assertEquals(SWT.CENTER, columns[1].getAlignment());

		PropertyFormatDialog reset = new PropertyFormatDialog(shell, columns, defaults);
		whenOpen(PropertyFormatDialog.class, d -> {
			// Button CLIENT_ID + 1 resets the columns: the display format becomes null and the
			// alignment returns to SWT.LEFT.
			d.buttonPressed(IDialogConstants.CLIENT_ID + 1);
			d.buttonPressed(IDialogConstants.OK_ID);
		});
		reset.open();
		assertNull(columns[0].getDisplayFormat());
		assertEquals(SWT.LEFT, columns[1].getAlignment());
	}

	@Test
	void copy() {
		open(new InputDummy(DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE));
		Tree tree = view.getViewer().getTree();
		// Copy acts on the selected row of the focused tree, so both are set first.
		tree.setSelection(tree.getItem(0));
		tree.setFocus();
		spin();
		clickMenu(tree.getMenu(), "Copy");
		// The clipboard gets the row's shown texts joined by commas, followed by a newline.
		assertEquals("swiModule,true,16,0x0,16\n", clipboardText());
	}

	@Test
	void freezeUpdate() {
		TestInput input = new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE, node("n"));
		open(input);
		ToolBarManager toolBar = new ToolBarManager();
		// The toolbar needs its control created so that a real ToolItem exists; the freeze item is
		// the last one.
		toolBar.createControl(shell);
		view.fillActionBarsToolBar(toolBar);
		toolBar.update(true);
		ToolItem freeze = toolBar.getControl().getItem(toolBar.getControl().getItemCount() - 1);
		// A check toggle is imitated by setting the selection and then sending Selection; each
		// toggle reaches the input's freeze with the new state.
		freeze.setSelection(true);
		freeze.notifyListeners(SWT.Selection, new Event());
		freeze.setSelection(false);
		freeze.notifyListeners(SWT.Selection, new Event());
		assertEquals(Arrays.asList("freeze true", "freeze false"), input.calls);
	}

	@Test
	void autoFit() {
		// The long name is wider than the grid's first column on open; the assertion at the end
		// checks the width after AutoFit is on.
		String longName = "a node with a rather long display name";
		open(withTab(new TestInput(DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE, node(longName, property("v", "int", "1", null, null, null))),
				node("m"), node("k")));
		Tree tree = view.getViewer().getTree();
		select(view.getViewer(), tree.getItem(0));
		Tree grid = ((XTreeGrid) view.treegrid.getLastTreeGrids()).getTreeViewer().getTree();
		GC gc = new GC(grid);
		int textWidth = gc.textExtent(longName).x;
		gc.dispose();
		assertTrue(grid.getColumn(0).getWidth() < textWidth);

		MenuManager menu = new MenuManager();
		view.fillActionBarsMenu(menu);
		Action autoFit = (Action) ((ActionContributionItem) menu.getItems()[0]).getAction();
		// Turning AutoFit on checks the action. Selecting the other top node then builds a grid
		// whose first column fits the long text.
		autoFit.run();
		assertTrue(autoFit.isChecked());
		select(view.getViewer(), tree.getItem(1));
		grid = ((XTreeGrid) view.treegrid.getLastTreeGrids()).getTreeViewer().getTree();
		assertTrue(grid.getColumn(0).getWidth() >= textWidth);
	}

	@Test
	void liveUpdates() {
		Property count = property("count", "int", "1", null, null, null);
		StaticNode r = node("r", count);
		TestInput tabInput = new TestInput(DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE, r);
		TestInput top = withTab(tabInput);
		open(top);
		select(view.getViewer(), view.getViewer().getTree().getItem(0));
		XTreeGrid grid = (XTreeGrid) view.treegrid.getLastTreeGrids();
		select(grid.getTreeViewer(), grid.getTreeViewer().getTree().getItem(0));
		Table table = grid.getTableViewer().getTable();
		assertEquals(" | 1", row(table, 0));

		// The property is changed first; a NODE_CHANGE event naming the node as its old value then
		// makes the table show the new value.
		count.setDefaultValue(2);
		tabInput.fire(GridChangeEvent.GRID_EVENT_NODE_CHANGE, r);
		spin();
		assertEquals(" | 2", row(table, 0));

		// An LHS refresh event makes the grid read the parent nodes again, so the added "r2"
		// appears.
		tabInput.parents = new Node[] { r, node("r2") };
		tabInput.fire(GridChangeEvent.GRID_EVENT_LHS__REFRESH, null);
		spin();
		assertEquals("r2", grid.getTreeViewer().getTree().getItem(1).getText());

		table.getColumn(1).setWidth(3);
		// An AUTOFIT event widens the column that was shrunk to 3 px.
		tabInput.fire(GridChangeEvent.GRID_EVENT_AUTOFIT, null);
		spin();
		assertTrue(table.getColumn(1).getWidth() > 3);

		// Closes the first pane so a second one can be opened in the same test.
		close();

		Property temp = property("temp", "double", "21.5", null, null, null);
		Property fan = property("fan", "int", "3", null, null, null);
		StaticNode rack = node("rack");
		rack.addNode(node("sensor", temp, fan));
		TestInput all = new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE, rack);
		open(all);
		Tree tree = view.getViewer().getTree();
		expand(item(tree, "rack"));
		expand(item(tree, "sensor"));
		temp.setDefaultValue(30.25);
		fan.setDefaultValue(4);
		// In single-column mode the event's old value is the row element stored in the TreeItem,
		// not the Property.
		all.fire(GridChangeEvent.GRID_EVENT_NODE_CHANGE, item(tree, "temp").getData());
		all.fire(GridChangeEvent.GRID_EVENT_NODE_CHANGE, item(tree, "fan").getData());
		spin();
		assertEquals("temp | 30.25", row(item(tree, "temp")));
		assertEquals("fan | 4", row(item(tree, "fan")));

		rack.addNode(node("psu"));
		all.fire(GridChangeEvent.GRID_EVENT_LHS__REFRESH, null);
		spin();
		assertNotNull(item(tree, "psu"));
		// The LHS refresh also calls the input's refresh.
		assertTrue(all.calls.contains("refresh"));

		// Switching to another input removes the grid's listener from the old one.
		view.setInput(new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE, node("other")));
		assertEquals(0, all.listeners.getPropertyChangeListeners().length);

		InputDummy dummy = new InputDummy(DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE);
		List<String> changes = new ArrayList<String>();
		// InputDummy's setB sends its own change event, old value before new.
		dummy.addPropertyChangeListener(e -> changes.add(e.getOldValue() + " -> " + e.getNewValue()));
		dummy.setB("abc");
		assertEquals(Arrays.asList("bac -> abc"), changes);
	}

	@Test
	void xmlInput(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("bag.xml");
		// The document covers nested Node elements and Property children with type, default,
		// displayFormat, icon and a checkbox editor.
		Files.writeString(file, "<PropertyBag id='b' name='bag'><Node name='cpu' displayname='CPU'>"
				+ "<Property name='clock' displayname='Clock'><type>long</type><default>255</default><displayFormat>hexidecimal</displayFormat>"
				+ "<icon>" + ICON + "</icon></Property>"
				+ "<Node name='cache' displayname='Cache'><Property name='on' displayname='On' modifiable='true'><type>boolean</type><default>true</default>"
				+ "<editor type='checkbox'/></Property></Node></Node></PropertyBag>");
		open(new XmlInputAdapter(file.toString()));
		Tree tree = view.getViewer().getTree();
		expand(item(tree, "CPU"));
		// Rows show display names, and the long 255 appears as 0xff.
		assertEquals("Clock | 0xff", row(item(tree, "Clock")));
		Image icon = item(tree, "Clock").getImage(1);
		assertNotNull(icon);
		view.getViewer().refresh();
		// A refresh keeps the same icon Image instance.
		assertSame(icon, item(tree, "Clock").getImage(1));
		expand(item(tree, "Cache"));
		// The checkbox property shows an image although it names no icon.
		assertNotNull(item(tree, "On").getImage(1));
		close();

		open(new XmlInputAdapter(dir.resolve("missing.xml").toString()));
		// On the error page, child 1 is the message label.
		Label message = (Label) view.treegrid.errorpage.getChildren()[1];
		assertTrue(message.getText().contains("missing.xml (No such file or directory)"), message.getText());
		assertTrue(message.isVisible());
	}

	/**
	 * A bean with a readable and writable count and a read-only name; opened directly, it shows as
	 * a node named "Counter".
	 */
	public static class Counter {
		int count = 3;
		String name = "a";

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getName() {
			return name;
		}
	}

	@Test
	void anyObject() {
		Counter counter = new Counter();
		open(counter);
		TreeViewer viewer = view.getViewer();
		expand(item(viewer.getTree(), "Counter"));
		assertEquals("count | 3", row(item(viewer.getTree(), "count")));
		assertEquals("name | a", row(item(viewer.getTree(), "name")));
		// The edit goes through setCount on the object itself, and the row shows the new value.
		edit(viewer, item(viewer.getTree(), "count"), "7");
		assertEquals(7, counter.count);
		assertEquals("count | 7", row(item(viewer.getTree(), "count")));
	}

	@Test
	void tooltips() {
		open(new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE, node("n", property("count", "int", "1", null, null, null))));
		Tree tree = view.getViewer().getTree();
		expand(tree.getItem(0));
		Rectangle bounds = item(tree, "count").getBounds(1);
		Event hover = new Event();
		// A point 2 px inside the value cell of the count row.
		hover.x = bounds.x + 2;
		hover.y = bounds.y + 2;
		tree.notifyListeners(SWT.MouseHover, hover);
		Shell tip = null;
		// The tip is found as a visible shell whose only child is a Label.
		for (Shell s : display.getShells()) {
			if (s.isVisible() && s.getChildren().length == 1 && s.getChildren()[0] instanceof Label)
				tip = s;
		}
		assertNotNull(tip);
		assertEquals("tip of count", ((Label) tip.getChildren()[0]).getText());
		// MouseExit hides the tip without disposing it.
		tree.notifyListeners(SWT.MouseExit, new Event());
		assertFalse(tip.isVisible());
	}

	@Test
	void errorPage() {
		TestInput input = new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE);
		IPropertySupport.DataNotAvailableException loading = new IPropertySupport.DataNotAvailableException("still loading");
		// A DataNotAvailableException from getParentNodes shows its message at child 1 and a
		// progress bar at child 2.
		input.failure = loading;
		open(input);
		Control[] page = view.treegrid.errorpage.getChildren();
		assertEquals("still loading", ((Label) page[1]).getText());
		// Setting the percentage on the thrown exception updates the bar after a spin.
		loading.setPercentage(50);
		spin();
		assertEquals(50, ((ProgressBar) page[2]).getSelection());
		close();

		// A ReadingErrorException shows only the message, so the page has two children and no bar.
		input.failure = new IPropertySupport.ReadingErrorException("target not halted");
		open(input);
		page = view.treegrid.errorpage.getChildren();
		assertEquals("target not halted", ((Label) page[1]).getText());
		assertEquals(2, page.length);
	}

	@Test
	void inputContextMenuActions() {
		TestInput input = withTab(new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE, node("r")));
		List<Node[]> asked = new ArrayList<Node[]>();
		// Actions from the display settings follow the built-in "Copy" in the context menu.
		input.getDisplaySettings().setContextMenuActions(new Action[] { new Action("Halt target") {
			public void run() {
				asked.add(null);
			}
		} });
		open(input);
		Tree tree = view.getViewer().getTree();
		select(view.getViewer(), tree.getItem(0));
		assertEquals(Arrays.asList("Copy", "Halt target"), menuTexts(tree.getMenu()));
		clickMenu(tree.getMenu(), "Halt target");
		assertEquals(1, asked.size());
	}

	@Test
	void refreshKeepsSelection() {
		// Setting the same input again keeps the selected node, matched through its TreeNode's
		// represented Node.
		ExampleModule input = new ExampleModule();
		open(input);
		TreeViewer viewer = view.getViewer();
		expand(item(viewer.getTree(), "ti"));
		expand(item(viewer.getTree(), "ti.sysbios"));
		expand(item(viewer.getTree(), "ti.sysbios.knl"));
		select(viewer, item(viewer.getTree(), "ti.sysbios.knl"));
		view.setInput(input);
		spin();
		assertEquals("ti.sysbios.knl", ((Node) ((TreeNode) viewer.getStructuredSelection().getFirstElement()).getRep()).getDisplayName());
		select(viewer, item(viewer.getTree(), "ti.sysbios.knl.task"));
		view.setInput(input);
		spin();
		assertEquals(1, viewer.getTree().getSelection().length);
		assertEquals("ti.sysbios.knl.task", viewer.getTree().getSelection()[0].getText());
		// The selected task node keeps its four tabs after the input is set again.
		assertEquals(4, view.treegrid.tabFolder.getItemCount());
	}

	@Test
	void mergedNodes() {
		// Two inputs with overlapping children under the same root: "x" is in both, "y" only in a,
		// and "z" only in b.
		StaticNode rootA = node("root");
		rootA.addNode(node("x", property("a", "int", "1", null, null, null)));
		rootA.addNode(node("y"));
		Property bA = property("a", "int", null, "hexidecimal", null, null);
		Node[] childrenB = { node("x", bA, property("b", "int", "2", null, null, null)), node("z") };
		TestInput a = new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE, rootA);
		// b ignores the parent and always returns childrenB; it has no parent nodes of its own.
		TestInput b = new TestInput(DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE) {
			public Node[] getChildNodes(Node parent) {
				return childrenB;
			}

			public Node getChildNode(Node parent, int index) {
				return childrenB[index];
			}
		};
		// With false, only children present in both inputs remain, here "x". The merged a keeps
		// value 1 from the first input and takes the display format from the second, which shows
		// as "Hex"; b comes only from the second input.
		Node[] merged = new IPropertySupportAdapter(a, b, false).getNodes(rootA);
		assertEquals(1, merged.length);
		Property[] props = ((StaticNode) merged[0]).getProperties();
		assertEquals("a=1 Hex, b=2 null", props[0].getPropertyName() + "=" + props[0].getDefaultValue() + " " + props[0].getDisplayFormat()
				+ ", " + props[1].getPropertyName() + "=" + props[1].getDefaultValue() + " " + props[1].getDisplayFormat());
		List<String> names = new ArrayList<String>();
		for (Node n : new IPropertySupportAdapter(a, b, true).getNodes(rootA))
			names.add(n.getPropertyName());
		// Sorted because the order of the merged union is not checked.
		names.sort(null);
		assertEquals(Arrays.asList("x", "y", "z"), names);
		// getNode at index 0 yields the same merged properties as getNodes.
		assertArrayEquals(props, ((StaticNode) new IPropertySupportAdapter(a, b, false).getNode(rootA, 0)).getProperties());
		// With no second input, the first input's two children are returned as they are.
		assertEquals(2, new IPropertySupportAdapter(a, null, true).getNodes(rootA).length);
		assertEquals("y", new IPropertySupportAdapter(a, b, true).getNode(rootA, 1).getPropertyName());
	}
}
