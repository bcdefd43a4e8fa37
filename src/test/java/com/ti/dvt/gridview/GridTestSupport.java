/*
 * Base class for the pane's UI tests. open builds a shell, opens the pane on an input through
 * ViewManager, and spins the event loop. The static helpers imitate user gestures by setting
 * widget state and firing the matching SWT events, then spin again so deferred updates happen
 * before assertions. After each test every shell and the view are disposed. TestInput is a small
 * IPropertySupport over StaticNodes that can be set to fail, offers fixed tabs, records
 * setPropertyValue, refresh and freeze calls in order, and forwards change events to the listeners
 * the grid registers.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.adapters.StaticNode;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.gridview.api.ViewDisplaySetting.DisplayCharacteristics;
import com.ti.dvt.ui.views.ViewManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;

/**
 * Opens the pane as the host does and drives it as a user would.
 */
abstract class GridTestSupport {

	/**
	 * One Display shared by every test, since SWT allows only one per thread.
	 */
	static final Display display = Display.getDefault();
	Shell shell;
	/**
	 * Set by open, or directly by a test; close disposes it only when it is non-null.
	 */
	GridView view;

	/** the host's part: PaneProvider.createPane("GridView"), createControl, action bars, setInput */
	GridView open(Object input) {
		shell = new Shell(display);
		// Opens the pane before sizing and showing the shell; the spin that follows lets layout
		// and deferred work run before the first assertion.
		view = (GridView) ViewManager.openPane(shell, input);
		shell.setSize(1000, 600);
		shell.open();
		spin();
		return view;
	}

	@AfterEach
	void close() {
		// Disposes all remaining shells, including tooltip windows and dialogs, before disposing
		// the view; the final spin handles the disposal events.
		for (Shell s : display.getShells())
			s.dispose();
		if (view != null)
			view.dispose();
		spin();
	}

	static void spin() {
		// Runs five rounds, each draining every pending event and then sleeping 10 ms, so that
		// timer and asyncExec work queued during one round can still run in a later one.
		for (int i = 0; i < 5; i++) {
			while (display.readAndDispatch()) {
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
	}

	/** the item whose first column reads text, searched in the items shown */
	static TreeItem item(Tree tree, String text) {
		return find(tree.getItems(), text);
	}

	private static TreeItem find(TreeItem[] items, String text) {
		for (TreeItem it : items) {
			if (it.getText(0).equals(text))
				return it;
			// Descends only into expanded items, so only rows a user could see are matched; the
			// first match in depth-first order wins.
			TreeItem found = it.getExpanded() ? find(it.getItems(), text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** expands as a click on the expander does */
	static void expand(TreeItem item) {
		Event e = new Event();
		// The Expand event goes out before setExpanded so listeners can add children, as happens
		// when the expander is clicked.
		e.item = item;
		item.getParent().notifyListeners(SWT.Expand, e);
		item.setExpanded(true);
		spin();
	}

	/** selects as a click on the row does */
	static void select(TreeItem item) {
		// A programmatic setSelection sends no Selection event, so the event is fired explicitly.
		item.getParent().setSelection(item);
		Event e = new Event();
		e.item = item;
		item.getParent().notifyListeners(SWT.Selection, e);
		spin();
	}

	/** a row's texts joined by " | " */
	static String row(TreeItem item) {
		StringBuilder sb = new StringBuilder();
		// Math.max(1, ...) still reads text 0 from a tree without columns, so such a row yields
		// its single text.
		for (int i = 0; i < Math.max(1, item.getParent().getColumnCount()); i++)
			sb.append(i == 0 ? "" : " | ").append(item.getText(i));
		return sb.toString();
	}

	/** selects tab i of the grid's tab folder, as a click on it does */
	XTreeGrid selectTab(int i) {
		// Reaches the tab folder through a package-private field of the pane's tree grid.
		TabFolder folder = view.treegrid.tabFolder;
		folder.setSelection(i);
		Event e = new Event();
		e.item = folder.getItem(i);
		folder.notifyListeners(SWT.Selection, e);
		spin();
		// Returns the grid that getLastTreeGrids reports after the tab switch.
		return (XTreeGrid) view.treegrid.getLastTreeGrids();
	}

	/** shows the control's context menu and clicks the item named text */
	static void clickMenu(Menu menu, String text) {
		// Sends Show first so listeners that fill the menu when it opens have created its items
		// before the search.
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem mi : menu.getItems()) {
			if (text.equals(mi.getText())) {
				mi.notifyListeners(SWT.Selection, new Event());
				spin();
				return;
			}
		}
		// A missing item fails the test instead of passing silently.
		throw new AssertionError("no menu item " + text);
	}

	static List<String> menuTexts(Menu menu) {
		menu.notifyListeners(SWT.Show, new Event());
		List<String> texts = new ArrayList<String>();
		for (MenuItem mi : menu.getItems())
			texts.add(mi.getText());
		return texts;
	}

	/** answers the modal window of the type once it opens */
	static <T extends Window> void whenOpen(Class<T> type, Consumer<T> answer) {
		// A modal window's open blocks in its own event loop, and timers still run inside that
		// loop. Polling every 50 ms therefore lets answer act on the window while it is open. The
		// window is recognised because JFace stores the Window as its Shell's data.
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (type.isInstance(s.getData()) && s.isVisible()) {
						answer.accept(type.cast(s.getData()));
						return;
					}
				}
				// Schedules another check until a matching visible window appears, with no limit
				// on the number of attempts.
				display.timerExec(50, this);
			}
		});
	}

	static String clipboardText() {
		// A new Clipboard is created for each read and disposed in finally, even if the read
		// throws.
		Clipboard clipboard = new Clipboard(display);
		try {
			return (String) clipboard.getContents(TextTransfer.getInstance());
		} finally {
			clipboard.dispose();
		}
	}

	static Property property(String name, String type, String value, String format, String editor, String items) {
		// Takes the name for two argument positions and "true" for another. The tooltip set
		// afterwards, "tip of " plus the name, is what the tooltips test reads back.
		Property p = InputDummy.createProperty(null, null, value, format, name, editor, null, null, null, null, null, items,
				"true", null, name, null, type, null, null);
		p.setToolTip("tip of " + name);
		return p;
	}

	static StaticNode node(String name, Property... properties) {
		// Uses the name for both naming arguments, so texts and names agree in assertions.
		StaticNode n = InputDummy.createNode(null, name, name, false, null);
		for (Property p : properties)
			n.addProperty(p);
		return n;
	}

	/**
	 * A caller's small input over StaticNodes, which records what the grid asks of it.
	 */
	static class TestInput implements IPropertySupport {
		/**
		 * Built once from the given mode; tests can still change its context menu actions.
		 */
		final ViewDisplaySetting settings;
		/**
		 * Not final, so a test can swap the parent nodes before sending an LHS refresh event.
		 */
		Node[] parents;
		/**
		 * When set to either exception type, getParentNodes throws it instead of returning
		 * parents.
		 */
		Exception failure = null;
		Tab[] tabs = null;
		IPropertySupport tabInput = null;
		/**
		 * A log kept in order, which tests compare with exact lists such as "set count=42".
		 */
		final List<String> calls = new ArrayList<String>();
		final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

		TestInput(DisplayCharacteristics mode, Node... parents) {
			settings = new ViewDisplaySetting(mode);
			this.parents = parents;
		}

		void fire(String eventType, Object oldValue) {
			// Sends a GridChangeEvent with property name "p", the given old value, a null new
			// value, and the event type. Tests pass the changed node or row element as the old
			// value.
			listeners.firePropertyChange(new com.ti.dvt.gridview.api.GridChangeEvent(this, "p", oldValue, null, eventType));
		}

		public Node[] getParentNodes() throws DataNotAvailableException, ReadingErrorException {
			if (failure instanceof DataNotAvailableException)
				throw (DataNotAvailableException) failure;
			if (failure instanceof ReadingErrorException)
				throw (ReadingErrorException) failure;
			return parents;
		}

		public int getNumOfChildNodes(Node parent) {
			// These casts assume StaticNode parents; any other parent throws ClassCastException.
			return ((StaticNode) parent).getNodesCount();
		}

		public Node[] getChildNodes(Node parent) {
			return ((StaticNode) parent).getNodes();
		}

		public Node getChildNode(Node parent, int index) {
			return ((StaticNode) parent).getNodeByIndex(index);
		}

		public int getNumOfNodeProperties(Node node) {
			return node instanceof StaticNode ? ((StaticNode) node).getPropertiesCount() : 0;
		}

		public Property[] getNodeProperties(Node node) {
			return node instanceof StaticNode ? ((StaticNode) node).getProperties() : null;
		}

		public Property getNodeProperty(Node node, int index) {
			return node instanceof StaticNode ? ((StaticNode) node).getProperty(index) : null;
		}

		public Tab[] getNodeTabs(Node node) {
			// Every node gets the same tabs and the same tab input.
			return tabs;
		}

		public IPropertySupport getTabInterface(Node node, Tab tab) {
			return tabInput;
		}

		public Object getPropertyValue(Node node, Property p) {
			return p == null ? null : p.getDefaultValue();
		}

		public void setPropertyValue(Node node, Property p, Object value) {
			// Logs the value's string form before storing it, so a Complex appears as, for
			// example, "set z=3.0+4.0i".
			calls.add("set " + p.getPropertyName() + "=" + value);
			p.setDefaultValue(value);
		}

		public boolean addPropertyChangeListener(PropertyChangeListener l) {
			listeners.addPropertyChangeListener(l);
			// Returns true so the grid treats change notification as supported.
			return true;
		}

		public boolean removePropertyChangeListener(PropertyChangeListener l) {
			listeners.removePropertyChangeListener(l);
			return true;
		}

		public ICellEditorValidator getPropertyValidator(Node node, Property p) {
			return null;
		}

		public void setPropertyFreeze(Node node, boolean isFrozen) {
		}

		public Format getPropertyFormat(Node node, Property p) {
			return null;
		}

		public ViewDisplaySetting getDisplaySettings() {
			return settings;
		}

		public void initialize() {
		}

		public void shutdown() {
		}

		public void refresh() {
			calls.add("refresh");
		}

		public void beginRefresh() {
		}

		public void endRefresh() {
		}

		public void freeze(boolean f) {
			calls.add("freeze " + f);
		}
	}
}
