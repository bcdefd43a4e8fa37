/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.TreeGrid, written from its
 * callers only: a tree viewer and a table viewer side by side in a SashForm. View
 * modes: 0 tree and table, 1 tree only, 2 table only. A selection in the tree
 * becomes the table's input. Subclasses shape the grid through the create and
 * hook methods, which createControl calls in order.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class TreeGrid extends Composite {

	public static int defaultTreeStyle = SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI;
	public static int defaultTableStyle = SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI;

	protected TreeViewer treeViewer;
	protected TableViewer tableViewer;
	protected Action displayStyleAction;
	protected TableTreeSorter tableTreeSorter;

	private final SashForm sash;
	private boolean fixedViewMode = true;
	private boolean autoFitMode = false;
	private boolean showRowHeader = true;

	/**
	 * The sorter of the tree's columns; subclasses compare by the column and
	 * direction that the header listener sets.
	 */
	public class TableTreeSorter extends ViewerSorter {
		protected int column = 0;
		protected int direction = SWT.NONE;

		public void setColumn(int column, int direction) {
			this.column = column;
			this.direction = direction;
		}
	}

	public TreeGrid(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		sash = new SashForm(this, SWT.HORIZONTAL);
	}

	public void createControl(int initialViewMode, boolean fixedViewMode, boolean itemBar, ITreeContentProvider treeContent,
			int treeStyle, TableContentBase tableContent, int tableStyle) {
		this.fixedViewMode = fixedViewMode;
		if (treeContent != null)
			createTreeViewer(sash, treeContent, treeStyle);
		createTableViewer(sash, tableContent, tableStyle);
		createDisplayStyleAction();
		createRowHeaderAction();
		hookContextMenu();
		setViewMode(initialViewMode);
	}

	public void createTreeViewer(Composite parent, ITreeContentProvider content, int style) {
		treeViewer = new TreeViewer(parent, style) {
			@Override
			protected void inputChanged(Object input, Object oldInput) {
				super.inputChanged(input, oldInput);
				if (input != oldInput)
					autoFitWhenShown();
			}
		};
		treeViewer.addTreeListener(new ITreeViewerListener() {
			public void treeCollapsed(TreeExpansionEvent event) {
			}

			public void treeExpanded(TreeExpansionEvent event) {
				autoFitWhenShown();
			}
		});
		treeViewer.setContentProvider(content);
		hookTreeLabelProvider();
		hookTreeSorter();
		treeViewer.addPostSelectionChangedListener(event -> {
			if (tableViewer != null)
				tableViewer.setInput(event.getSelection());
			updateActions((IStructuredSelection) event.getSelection());
		});
	}

	public void createTableViewer(Composite parent, TableContentBase content, int style) {
		tableViewer = new TableViewer(parent, style);
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.setContentProvider(content);
	}

	/** the tree shows each TreeNode's display text until its provider sets columns */
	protected void hookTreeLabelProvider() {
		treeViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return element instanceof TreeNode ? ((TreeNode) element).getDisplayText() : String.valueOf(element);
			}
		});
	}

	/** the base grid keeps the content's order; subclasses may set a TableTreeSorter */
	protected void hookTreeSorter() {
	}

	/** this grid has no display style action of its own; subclasses may add one */
	protected void createDisplayStyleAction() {
	}

	/** this grid has no row header action of its own; subclasses may add one */
	protected void createRowHeaderAction() {
	}

	protected void updateActions(IStructuredSelection sel) {
	}

	/** gives the tree and the table a context menu that is filled anew each time it shows */
	protected void hookContextMenu() {
		if (treeViewer != null) {
			MenuManager treeMenu = new MenuManager();
			treeMenu.setRemoveAllWhenShown(true);
			treeMenu.addMenuListener(manager -> fillTreeContextMenu(manager));
			treeViewer.getTree().setMenu(treeMenu.createContextMenu(treeViewer.getTree()));
		}
		if (tableViewer != null) {
			MenuManager tableMenu = new MenuManager();
			tableMenu.setRemoveAllWhenShown(true);
			tableMenu.addMenuListener(manager -> fillTableContextMenu(manager));
			tableViewer.getTable().setMenu(tableMenu.createContextMenu(tableViewer.getTable()));
		}
	}

	/*
	 * The base grid has no actions of its own to contribute; subclasses add theirs.
	 */
	public void fillTreeContextMenu(IMenuManager manager) {
	}

	public void fillTableContextMenu(IMenuManager manager) {
	}

	public void fillLocalToolBar(IToolBarManager manager) {
	}

	public void fillLocalPullDown(IMenuManager manager) {
	}

	public boolean isFixedViewMode() {
		return fixedViewMode;
	}

	/** the child of the sash that holds the viewer's control */
	private Control sashChild(Viewer viewer) {
		Control control = viewer == null ? null : viewer.getControl();
		while (control != null && !control.isDisposed() && control.getParent() != sash)
			control = control.getParent();
		return control == null || control.isDisposed() ? null : control;
	}

	public void setViewMode(int mode) {
		Control tree = sashChild(treeViewer);
		Control table = sashChild(tableViewer);
		sash.setMaximizedControl(mode == 1 ? tree : mode == 2 ? table : null);
		layout(true, true);
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/** reads the content again and redraws both viewers */
	public void refresh() {
		if (treeViewer != null && !treeViewer.getTree().isDisposed()) {
			if (treeViewer.getContentProvider() instanceof TreeContentProvider)
				((TreeContentProvider) treeViewer.getContentProvider()).invalidate();
			treeViewer.refresh();
		}
		if (tableViewer != null && !tableViewer.getTable().isDisposed())
			tableViewer.refresh();
		if (autoFitMode)
			autoFit();
	}

	/** fits the columns to their text, leaving hidden row headers alone */
	public void autoFit() {
		if (treeViewer != null && !treeViewer.getTree().isDisposed()) {
			for (TreeColumn column : treeViewer.getTree().getColumns())
				column.pack();
		}
		if (tableViewer != null && !tableViewer.getTable().isDisposed()) {
			TableColumn[] columns = tableViewer.getTable().getColumns();
			for (int i = showRowHeader ? 0 : getRowHeaderCount(); i < columns.length; i++)
				columns[i].pack();
		}
	}

	/**
	 * in AutoFit mode, fits the columns of a tree that shows its column headers, once it
	 * shows the items of a new input or of an expanded node
	 */
	private void autoFitWhenShown() {
		if (autoFitMode && treeViewer.getTree().getHeaderVisible())
			getDisplay().asyncExec(() -> {
				if (!isDisposed())
					autoFit();
			});
	}

	public void setAutoFitMode(boolean autoFitMode) {
		this.autoFitMode = autoFitMode;
	}

	public boolean getShowRowHeader() {
		return showRowHeader;
	}

	public void setShowRowHeader(boolean show) {
		showRowHeader = show;
		if (tableViewer == null || tableViewer.getTable().isDisposed())
			return;
		Table table = tableViewer.getTable();
		for (int i = 0; i < getRowHeaderCount() && i < table.getColumnCount(); i++) {
			table.getColumn(i).setResizable(show);
			if (show)
				table.getColumn(i).pack();
			else
				table.getColumn(i).setWidth(0);
		}
	}

	private int getRowHeaderCount() {
		if (tableViewer.getContentProvider() instanceof TableContentBase)
			return ((TableContentBase) tableViewer.getContentProvider()).getRowHeaderCount();
		return 0;
	}

	/** sorts the tree by the clicked column, up, down and back to unsorted */
	public SelectionListener getTableHeaderListener() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (tableTreeSorter == null || !(e.widget instanceof TreeColumn))
					return;
				TreeColumn column = (TreeColumn) e.widget;
				Tree tree = column.getParent();
				int direction = SWT.UP;
				if (tree.getSortColumn() == column)
					direction = tree.getSortDirection() == SWT.UP ? SWT.DOWN : tree.getSortDirection() == SWT.DOWN ? SWT.NONE : SWT.UP;
				tree.setSortColumn(column);
				tree.setSortDirection(direction);
				tableTreeSorter.setColumn(tree.indexOf(column), direction);
				treeViewer.refresh();
			}
		};
	}
}
