/*
 * Builds a two-pane grid view. On the left is a tree of nodes from an InputAdapter. On the right
 * is either the inherited table or a tab folder whose selected tab holds a nested XTreeGrid built
 * from the node's IPropertySupport. A tree selection updates lastNode and the saved left-hand
 * path, then refreshRHS either feeds the selection to the table or rebuilds the tab folder,
 * depending on the adapter's display style. Sash forms switch between the real controls and a
 * message page (with a progress bar while data loads) through setMaximizedControl. A
 * ParameterChangeListener on the current tab's input posts updates of the nested grid to the UI
 * thread, and the copy actions put the selected rows on the clipboard as comma-separated text.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.api.GridChangeEvent;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.ui.internal.TableContentBase;
import com.ti.dvt.ui.internal.TreeContentProvider;
import com.ti.dvt.ui.internal.TreeGrid;
import com.ti.dvt.ui.internal.TreeNode;
import com.ti.dvt.ui.internal.UIRunnable;
import com.ti.dvt.ui.views.HandlerRegistry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

public class RovGrid extends TreeGrid {

	// Table Tree Index Node linkages

	public TreeGrid RHSTreegrid = null;
	/**
	 * Supplies nodes, tabs, table mode and display settings; when null, setInput shows the error
	 * page instead of the tree.
	 */
	InputAdapter inputAdapter;
	Composite tabParent;
	/**
	 * Sash form holding tabParent and subTableParent; showTable maximizes one of the two so only
	 * one is visible.
	 */
	SashForm tableParent;
	/**
	 * Sash form holding treeContainer and the error page; showTree decides which is maximized.
	 */
	SashForm treeParent;
	Composite subTableParent;
	Composite treeContainer;

	Composite errorpage;
	TabFolder tabFolder;
	TabItem[] tabItems;
	/**
	 * Control set into the currently selected tab: the nested XTreeGrid, a message page or the tab
	 * folder itself, which is why every use checks instanceof TreeGrid first.
	 */
	Composite lastTreeGrids;

	TableContentBase content;
	int style;
	GridView gridView;
	/**
	 * Node of the latest tree selection; createTabFolder and TabSelectionAdapter build tabs from
	 * it, and setInput clears it.
	 */
	Node lastNode;
	
	/**
	 * Content providers of RHSTreegrid; each pair is disposed before createTabItem replaces it,
	 * and again in dispose.
	 */
	ViewTableContentProvider cp =null;
	ViewTreeContentProvider tp =null;

	/**
	 * Written by ParameterChangeListener from the change event's old value and the matched row
	 * data.
	 */
	Object updatenode = null;
	Object updateproperty =null;

	private Action autoFitOnAction;
	/**
	 * Toggled by autoFitOnAction; while true, each newly created tab grid is auto-fitted right
	 * after it is built.
	 */
	private boolean autoFitOn = false;
	private int treestyle;
	private TreeContentProvider treecontent;
	
	/**
	 * Stores the adapter and the owning GridView, which supplies getControl and getHandlerRegistry
	 * for the rest of the class.
	 */
	public RovGrid(Composite parent, InputAdapter inputAdapter, int style, GridView gridview) {

		super(parent, style);
		this.inputAdapter = inputAdapter;
		gridView = gridview;

	}

	/**
	 * Installs the new adapter and switches the right side to the tab folder. With an adapter, it
	 * becomes the tree input (only while the tree widget is alive), lastNode is cleared and
	 * refreshAll rebuilds both sides. Without one, the tree side shows a message page.
	 */
	public void setInput(InputAdapter input) {

		setInputAdapter(input);

		showTable(false);

		if (getInputAdapter() != null) {
			if (getTreeViewer() != null) {
				if (!getTreeViewer().getTree().isDisposed()) {
					getTreeViewer().setInput(input);
				}
			}

			// Cleared so that refreshLHS reads the node again from the current tree selection
			// instead of keeping one from the old input.
			lastNode = null;
			refreshAll();
		} else {
			createTreeErrorPage(new Exception("ROV NOT AVALIABLE"));
			createPage(tabFolder, null);
			showTree(true);
			lastNode = null;

		}
	}
	public TreeGrid getRHSTreegrid() {
		return RHSTreegrid;
	}

	
	/**
	 * Forwards the mode only when no table viewer exists yet or its table widget is not disposed,
	 * so mode changes after the table is gone are ignored.
	 */
	@Override
	public void setViewMode(int mode) {


		if (getTableViewer() == null ) {
			super.setViewMode(mode);
		} else{
			if (getTableViewer() != null && getTableViewer().getTable() != null) {
				if ( (!getTableViewer().getTable().isDisposed())) {
					super.setViewMode(mode);
				} 
			}
		} 
	}
	/**
	 * After the base disposal, releases the two sash forms, both content providers and the shared
	 * info icon; each is checked for null first.
	 */
	public void dispose() {
		super.dispose();
		if (tableParent != null && !tableParent.isDisposed()) {
			tableParent.dispose();
		}
		if (treeParent != null && !treeParent.isDisposed()) {
			treeParent.dispose();
		}
		if(tp != null){
			tp.dispose();
		}
		if(cp != null){
			cp.dispose();
		}
		if (processImage != null && !processImage.isDisposed()) {
			processImage.dispose();
		}

	}
	/*
	 * wraps the super table viewer in a sash form next to the tab folder
	 */
	public void createTableViewer(Composite parent, TableContentBase content, int style) {

		// Kept so the table viewer's content and style stay available after this call.
		this.content = content;

		this.style = style;

		// Any earlier sash form is disposed so repeated calls replace the layout instead of
		// stacking new ones.
		if (tableParent != null && !tableParent.isDisposed()) {
			tableParent.dispose();
		}
		tableParent = new SashForm(parent, 20);
		// tabParent is created before subTableParent, so it is the first child of the sash;
		// showTable picks between the two.
		tabParent = new Composite(tableParent, 20);
		FillLayout layout = new FillLayout(SWT.HORIZONTAL);
		
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.spacing = 0;
		tabParent.setLayout(layout);
		subTableParent = new Composite(tableParent, 20);
		FillLayout layout2 = new FillLayout(SWT.HORIZONTAL);
		layout2.marginWidth = 0;
		layout2.marginHeight = 0;
		layout2.spacing = 0;
		subTableParent.setLayout(layout2);

		// The inherited table is built inside subTableParent, so it only becomes visible through
		// showTable(true).
		super.createTableViewer(subTableParent, content, style);

		tableParent.layout();

	}

	/**
	 * Font of the tree's parent, captured in createTreeViewer and set on the tree again at every
	 * refreshLHS.
	 */
	private Font font = null;
	
	/**
	 * Line height of the display's GC font; the MeasureItem listener gives every tree row exactly
	 * this height.
	 */
	private int fontHeight;
	public void createTreeViewer(Composite parent, ITreeContentProvider content, int style) {
		
		// The provider must be a TreeContentProvider; refreshLHS later calls invalidate on it.
		treecontent = (TreeContentProvider) content;
		treestyle = style;

		if (treeParent != null && !treeParent.isDisposed()) {
			treeParent.dispose();
		}

		treeParent = new SashForm(parent, 20);
		treeParent.setLayoutData(new GridData());
		FillLayout layout = new FillLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.spacing = 0;
	treeParent.setLayout(layout);
		treeContainer = new Composite(treeParent, 20);
		FillLayout layout2 = new FillLayout(SWT.HORIZONTAL);
		layout2.marginWidth = 0;
		layout2.marginHeight = 0;
		layout2.spacing = 0;
		treeContainer.setLayout(layout2);
		font = treeParent.getFont();
		// Builds the first message page at once but keeps it hidden, because treeContainer is
		// maximized next; showTree(true) reveals whichever page errorpage holds.
		errorpage = createPage(treeParent, new Exception("test"));

		treeParent.setMaximizedControl(treeContainer);

		super.createTreeViewer(treeContainer, treecontent,treestyle);
		// A GC is only created when running on the UI thread (Display.getCurrent is non-null);
		// otherwise rows keep their default height.
		if (Display.getCurrent() != null) {	
			GC gc = new GC(Display.getCurrent());
			FontMetrics fm = gc.getFontMetrics();
			fontHeight = fm.getHeight();
			gc.dispose();
			TreeViewer tv = getTreeViewer();
			if (tv != null) {
				tv.getTree().setFont(font);
				tv.getTree().addListener(SWT.MeasureItem, new Listener() {
					public void handleEvent(Event event) {
						event.height = fontHeight;
						
					}
				});
			}
		} 
		// Registered only after super has created the tree viewer, because the listener is
		// attached to that viewer.
		addTreeSelectionListener();
		treeParent.layout();
		
	}

	/**
	 * Replaces the tree-side message page with one for the given exception, maximizes it and
	 * switches to view mode 1, so the tree is hidden until showTree(false).
	 */
	protected Composite createTreeErrorPage(Exception exception) {
		if (errorpage != null) {
			errorpage.dispose();
		}

		errorpage = createPage(treeParent, exception);
		treeParent.setMaximizedControl(errorpage);
		setViewMode(1);
		treeParent.layout();
		
		return errorpage;

	}

	/**
	 * Latest page made by createPage. Each new call disposes it first, so only one message page
	 * exists at a time, whether it lives in treeParent or in the tab folder.
	 */
	Composite error = null;
	/**
	 * Info icon shared by the current message page; it is recreated for every page and released in
	 * dispose.
	 */
	Image processImage = null;

	/*
	 * create a message page for when there is no data on the tree(child of not
	 * being able to create tree)
	 */
	protected Composite createPage(Composite parent, Exception exception) {
		// Returns null for a null parent or exception without touching the existing page or icon.
		if (parent == null || exception == null) {
			return null;
		}
		if (error != null && !error.isDisposed()) {
			error.dispose();
		}

		error = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		error.setLayout(gridLayout);
		// The exception is stored on the page under "EXCEPTION" so the dispose listener below can
		// find it again from the widget alone.
		error.setData("EXCEPTION", exception);
		
		if (processImage != null && !processImage.isDisposed()) {
			processImage.dispose();
		}

		processImage = GridViewPlugin.getImageDescriptor("icons/views/info2.gif").createImage();

		Label image = new Label(error, SWT.NONE);
		image.setImage(processImage);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);

		image.setLayoutData(gridData);

		Label message = new Label(error, SWT.WRAP);
		if (exception.getMessage() != null) {
			message.setText(exception.getMessage());
		}

		GridData gridData2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);

		gridData2.grabExcessHorizontalSpace = true;
		message.setLayoutData(gridData2);
		image.pack();
		message.pack();
		// A DataNotAvailableException gets a progress bar spanning both grid columns. Its maximum
		// is 200, so a reported percentage of 100 fills half the bar. Later values arrive through
		// progressBarListener.
		if (exception instanceof IPropertySupport.DataNotAvailableException) {

			ProgressBar progressBar = new ProgressBar(error, SWT.SMOOTH);
			GridData gridData3 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);
			gridData3.grabExcessHorizontalSpace = true;
			gridData3.horizontalSpan = 2;
			progressBar.setLayoutData(gridData3);
			progressBar.setMaximum(200);
			progressBar.setSelection(((IPropertySupport.DataNotAvailableException) exception).getPercentage());
			// Kept in a field so the dispose listener can unregister it from the exception when
			// the page is disposed.
			progressBarListener = new ProgressBarListener(progressBar);
			((IPropertySupport.DataNotAvailableException) exception).addEventListener(progressBarListener);
			error.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent arg0) {
					if (arg0.getSource() instanceof Composite) {
						if (((Composite) arg0.getSource()).getData("EXCEPTION") instanceof IPropertySupport.DataNotAvailableException) {
							((IPropertySupport.DataNotAvailableException) ((Composite) arg0.getSource()).getData("EXCEPTION")).removeEventListener(progressBarListener);
							
						}
					}

				}

			});

			progressBar.pack();
		}

		return error;

	}

	/*
	 * Gets the user's Left Hand side selection from the jface tree viewer
	 * 
	 * @return the selected node
	 * 
	 * 
	 */
	private Node getTreeSelectionNode() {
		// Takes the first selected element: a Node is used directly, and a TreeNode is unwrapped
		// when its rep is a Node. It returns null for any other element, an empty selection or a
		// missing adapter. The local variable shadows the lastNode field; the caller assigns the
		// result.
		Node lastNode = null;
		IStructuredSelection sel = (IStructuredSelection) getTreeViewer().getSelection();

		if (getInputAdapter() != null && sel != null) {
			if (sel.getFirstElement() instanceof Node) {
				lastNode = (Node) sel.getFirstElement();

			} else if (sel.getFirstElement() instanceof TreeNode) {
				if (((TreeNode) sel.getFirstElement()).getRep() instanceof Node) {
					lastNode = (Node) ((TreeNode) sel.getFirstElement()).getRep();

				}

			}
		}
		return lastNode;
	}

	/*
	 * tracks the tree selection: stores the selected node and path and
	 * refreshes the right hand side
	 */
	private void addTreeSelectionListener() {
		getTreeViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// The table viewer gets the raw selection first, whatever display style is active.
				Viewer tablev = getTableViewer();
				if (tablev != null) {
					tablev.setInput(event.getSelection());
				}
				
				IStructuredSelection sel = (IStructuredSelection) event.getSelection();

				if (getInputAdapter() != null && sel != null) {
					if (sel.getFirstElement() instanceof Node) {
						lastNode = (Node) sel.getFirstElement();
					} else if (sel.getFirstElement() instanceof TreeNode) {

						if (((TreeNode) sel.getFirstElement()).getRep() instanceof Node) {
							lastNode = (Node) ((TreeNode) sel.getFirstElement()).getRep();
						}
					}
						// Records the first selected path as display names: Node segments give
						// their own name, and TreeNode segments give the name of the Property they
						// wrap. Other segments stay null. The names are stored in the display
						// setting so refreshLHS can find and select the same path again after a
						// refresh.
						if(sel instanceof TreeSelection){
							
							TreePath[] selections = ((TreeSelection)sel).getPaths();
							if(selections.length > 0){
								TreePath path = selections[0];
								int count = path.getSegmentCount();
								String[] pathNames = new String[count];
								for(int i  =0; i <count ; i++){

									if (path.getSegment(i) instanceof Node) {
										Node repNode = (Node) path.getSegment(i) ;
										pathNames[i] = repNode.getDisplayName();

									} else if (path.getSegment(i) instanceof TreeNode) {

										if (((TreeNode) path.getSegment(i)).getRep() instanceof Property) {
											Property repNode = (Property) ((TreeNode) path.getSegment(i)).getRep();
											pathNames[i] = repNode.getDisplayName();
										}
									}
								}
								inputAdapter.getDisplaySetting().setLHSSelection(pathNames);
							}

					}
				}

				if (getInputAdapter().getInput() instanceof IPropertySupport) {
					IPropertySupport iprop = (IPropertySupport) getInputAdapter().getInput();
					ISelection selection = event.getSelection();
					if (selection instanceof TreeSelection && !((TreeSelection) selection).isEmpty()) {
						TreeSelection treesel = (TreeSelection) selection;
						Object[] obj = treesel.toArray();

						if (obj.length > 0) {
						}

					}
				}
				// Rebuilds the right side for the node just stored in lastNode.
				refreshRHS();

			}
		});

	}

	/**
	 * Only the left side is refreshed here, because refreshLHS calls refreshRHS itself.
	 */
	public void refreshAll() {
		refreshLHS();

	}

	/**
	 * Lets the adapter reload its data, then runs the full setInput path with the same adapter,
	 * which also clears lastNode and rebuilds both sides.
	 */
	public void refresh() {
		getInputAdapter().refresh();
		setInput(getInputAdapter());

	}

	/**
	 * Turns redraw off, shows the tree and invalidates the tree provider's cache so viewer.refresh
	 * fetches new children. It turns redraw back on, takes lastNode from the surviving selection
	 * and refreshes the right side. Finally it expands and selects the path saved in the display
	 * setting.
	 */
	protected void refreshLHS() {
		TreeViewer viewer = null;
		setRedraw(false);
		showTree(false);
		if (getTreeViewer() != null) {
			viewer = getTreeViewer();
			if (font != null) {
				viewer.getTree().setFont(font);
			}
			TreeContentProvider provider = (TreeContentProvider) viewer.getContentProvider();
			provider.invalidate();
			viewer.refresh();
			
		} else if (getTableViewer() != null) {
			getTableViewer().refresh();

		}

		setRedraw(true);

		lastNode = getTreeSelectionNode();

		refreshRHS();

		if (getInputAdapter() != null && getInputAdapter().getDisplaySetting() != null) {
			
			String[] selection = (String[])getInputAdapter().getDisplaySetting().getLHSSelection();
			
			if (selection != null && selection.length != 0) {
				// findAndExpandSelection adds to this shared list and compares its size with the
				// path length, so it must start empty.
				foundPath.clear();
				// The search starts from the elements that are currently expanded, not from the
				// whole tree.
				TreeNode[] found = 	findAndExpandSelection(viewer.getExpandedElements(),selection,0);// recursive lookup and expand.
				if (found != null && found.length != 0) {
					viewer.setSelection(new TreeSelection( new TreePath(found)),true);
				}
			}
			
			
	
		}
		
		
	}
	
	ArrayList<TreeNode> foundPath = new ArrayList<TreeNode>();
	ArrayList<TreeNode> foundnodes = new ArrayList<TreeNode>();
	/**
	 * For each path level, it looks among obj for the first TreeNode whose Property display name
	 * equals pathsegs[lookupindex]. It expands that node, appends it to foundPath and recurses
	 * into its children with the next index. For example, saved ["Tasks","Idle"] gives [Tasks,
	 * Idle] when both match, or just [Tasks] when "Idle" is not among the children. The caller
	 * selects whatever prefix comes back. Every TreeNode rep is cast to Property.
	 */
	private TreeNode[] findAndExpandSelection(Object[] obj, String[] pathsegs, int lookupindex) {

		TreeViewer viewer = getTreeViewer();
		for (Object o : obj) {
			if (o instanceof TreeNode) {
				TreeNode node = (TreeNode) o;
				Property n = (Property) node.getRep();
				if (pathsegs[lookupindex].equals(n.getDisplayName())) {
					viewer.expandToLevel(node, 0);// causes lazy load
					foundPath.add(node);
					if(foundPath.size()==pathsegs.length){
						return foundPath.toArray(new TreeNode[0]);
					}
					else{
					return findAndExpandSelection(node.getChildren(), pathsegs,lookupindex+1);
				
					}
							
				}

			}
		}
		
		// No element matched at this level, so the prefix found so far (possibly empty) is
		// returned.
		return foundPath.toArray(new TreeNode[0]);

	}

	/**
	 * refresh method on right hand side of viewer if the table isnt managed in
	 * the content provider
	 */
	protected void refreshRHS() {

		// In every display style except tabs-on-select, the tree selection is passed to the table
		// viewer. In tabs-on-select mode, unless the tree shows its error page, the tab side is
		// revealed and the folder is rebuilt for lastNode, or left empty when there is none.
		// Exceptions are printed and redraw is restored after the try, so painting resumes even
		// after a failure.
		setRedraw(false);

		try {
			Viewer tablev = getTableViewer();

			if (getInputAdapter() != null && (getInputAdapter().getDisplayStyle() != ViewDisplaySetting.DisplayCharacteristics.VIEW_TABS_ON_SELECT_MODE)) {
				if (getTreeViewer() != null) {

					TreeViewer viewer = getTreeViewer();
					ISelection sel = viewer.getSelection();
					if (sel instanceof IStructuredSelection) {
						tablev.setInput(sel);
					}
		

				}
				
			} else {

				// Leaves the right side alone while the tree shows its error page.
				if (treeParent.getMaximizedControl() != errorpage) {
					
					showTable(false);

					if (lastNode != null) {

						createTabFolder(lastNode);

					} else {
						createBlankFolder();

					}
				}
				tabParent.layout();
				tableParent.layout();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		setRedraw(true);

	}

	/*
	 * toggle between the showing the error page or showing the table.
	 */

	public void showTree(boolean error) {
		// true shows the error page in view mode 1; false shows the tree in view mode 0. The sash
		// is laid out again in both cases.
		if (error) {
			setViewMode(1);
			treeParent.setMaximizedControl(errorpage);
		} else {
			treeParent.setMaximizedControl(treeContainer);
			setViewMode(0);
		}

		treeParent.layout();
	}

	/*
	 * toggle between the tabfolder and the super table
	 */
	public void showTable(boolean table) {
		// true reveals the inherited table and false reveals the tab folder side.
		if (table) {
			tableParent.setMaximizedControl(subTableParent);
		} else {
			tableParent.setMaximizedControl(tabParent);
		}
		tableParent.layout();

	}

	/**
	 * 
	 * listener for tabfolder for create objects in the tab.
	 * 
	 */

	public class TabSelectionAdapter extends SelectionAdapter {

		/**
		 * Gets the tabs for lastNode again and finds the Tab whose identity matches the item's
		 * data, set in createTabItems. It builds that tab's content on demand and saves the index
		 * on the node so createTabItems reselects it next time. The previous RHSTreegrid is
		 * disposed inside createTabItem.
		 */
		public void widgetSelected(SelectionEvent e) {

			if (e.item instanceof TabItem && getInputAdapter() != null) {
				TabItem tabItem = (TabItem) e.item;

				Tab[] tabs = getInputAdapter().getTabs(lastNode);

				if (tabs != null && tabs.length > 0) {
					for (int i = 0; i < tabs.length; i++) {
						if (tabs[i] == tabItem.getData()) {

							lastTreeGrids = createTabItem(tabFolder, getInputAdapter().getIPropertySupport(lastNode, tabs[i]));
							tabItem.setControl(lastTreeGrids);
	

							lastNode.setSelectedTab(i);

						}
					}
					if (autoFitOn && lastTreeGrids instanceof TreeGrid) {
						((TreeGrid) lastTreeGrids).autoFit();
					}

				}
			}

		}

	}

	/**
	 * blank default tab page for when lastnode == null
	 * 
	 */

	private void createBlankFolder() {
		// Disposing the old folder also disposes its items and their controls; the new folder has
		// no items.
		if (tabFolder != null) {
			tabFolder.dispose();
			tabFolder = null;
		}
		tabFolder = new TabFolder(tabParent, 11);
		

	}

	/**
	 * generate a tab folder full of tab items based on the node
	 * 
	 * @param node
	 */
	private void createTabFolder(Node node) {

		// The old folder and its children are disposed first. Items and a selection listener are
		// only added in tabs-on-select mode when the adapter returns tabs for the node; otherwise
		// the new folder stays empty.
		if (tabFolder != null) {
			tabFolder.dispose();
			tabFolder = null;
		}

		if (getInputAdapter() != null && getInputAdapter().getTabs(node) != null && (getInputAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_TABS_ON_SELECT_MODE)) {
		

			tabFolder = new TabFolder(tabParent, 16);

			createTabItems(tabFolder, node);
			

			tabFolder.addSelectionListener(new TabSelectionAdapter());
		} else {

			tabFolder = new TabFolder(tabParent, 11);
			
		}

	}

	/**
	 * generate a tab folder full of tab items based on the node
	 * 
	 * @param node
	 */
	private Composite createTabItems(TabFolder parent, Node node) {
		// Creates one item per Tab, with the Tab object stored as item data and its icon shown
		// only when it is an SWT Image. Only the selected item receives content. The selection
		// reuses the node's remembered index when it is below the tab count, else 0. For example,
		// with 3 tabs a remembered 2 is kept and a remembered 5 becomes 0.
		if (tabItems != null) {
			// dispose tabs
			for (int i = 0; i < tabItems.length; i++) {
				if (tabItems[i] != null) {
					tabItems[i].dispose();
				}
			}
		}

		tabItems = null;
		Tab[] tabs = getInputAdapter().getTabs(node);

		if (tabs != null && tabs.length > 0) {
			tabItems = new TabItem[tabs.length];
			for (int i = 0; i < tabs.length; i++) {

				tabItems[i] = new TabItem(parent, SWT.NONE);
				tabItems[i].setText(tabs[i].getDisplayName());
				tabItems[i].setToolTipText(tabs[i].getToolTip());
				tabItems[i].setData(tabs[i]);

				if (tabs[i].getIcon() instanceof Image) {
					tabItems[i].setImage((Image) tabs[i].getIcon());
				}

			}

			// select last selected tab from node
			int i = 0;
			if (node.getSelectedTab() < tabs.length) {
				i = node.getSelectedTab();
			}
			parent.setSelection(i);
			lastTreeGrids = createTabItem(parent, getInputAdapter().getIPropertySupport(node, tabs[i]));
			

			tabItems[i].setControl(lastTreeGrids);
		
			if (autoFitOn && lastTreeGrids instanceof TreeGrid) {
				((TreeGrid) lastTreeGrids).autoFit();
			}

			return parent;

		} else {
			return parent;
		}

	}

	/**
	 * Listener on the current tab's input; there is at most one, and the previous one is removed
	 * from its own input before a new one is added.
	 */
	ParameterChangeListener tabListener = null;

	/**
	 * get the content for the IpropertySupport pass this item as input to tree
	 * 
	 * @param tabFolder
	 * @param input
	 */
	private Composite createTabItem(TabFolder tabFolder, IPropertySupport input) {
		// Needs an input with display settings, otherwise the folder itself is returned as the tab
		// control. It wraps the input in a fresh InputAdapter, listens for its changes and builds
		// an XTreeGrid with new content providers. The grid uses view mode 0 for
		// properties-on-select and 1 otherwise. Any exception while building turns into a message
		// page inside the folder.
		if (input != null && input.getDisplaySettings() != null) {

			InputAdapter inputAdpt = new InputAdapter(input);
			if (tabListener != null) {
				((IPropertySupport) tabListener.input).removePropertyChangeListener(tabListener);
			}
			tabListener = new ParameterChangeListener(input);
			input.addPropertyChangeListener(tabListener);
			try {
				// Top-level nodes are read with a null parent; the tree provider uses them to pick
				// its template node.
				Node[] parentnodes = inputAdpt.getNodes(null);

				if (RHSTreegrid != null) {

					if (!RHSTreegrid.isDisposed()) {
						RHSTreegrid.dispose();

					}
				}

				RHSTreegrid = new XTreeGrid(tabFolder, SWT.NONE, inputAdpt,gridView);
				
				GridData treegridData = new GridData();
				treegridData.horizontalAlignment = GridData.FILL;
				treegridData.verticalAlignment = GridData.FILL;
				treegridData.grabExcessHorizontalSpace = true;
				treegridData.grabExcessVerticalSpace = true;
				treegridData.verticalSpan = 0;
				treegridData.horizontalSpan = 50;

				if(cp != null){
					cp.dispose();
				}
				if(tp != null){
					tp.dispose();
				}
				cp = new ViewTableContentProvider(inputAdpt, RHSTreegrid);
				tp = new ViewTreeContentProvider(inputAdpt, RHSTreegrid);
				tp.setContext(RHSTreegrid);
				cp.setContext(RHSTreegrid);
				tp.setTemplateNode(tp.getTemplateNode(parentnodes));				
				
				// VIRTUAL makes SWT create items on demand as they scroll into view; the same
				// style is used for both the tree and the table.
				int gridStyle = SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI;
				if (input.getDisplaySettings().getDisplayMode() == ViewDisplaySetting.DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE) {
					RHSTreegrid.createControl(0, true, false, tp, gridStyle, cp, gridStyle);
					RHSTreegrid.setViewMode(0);
				} else {
					RHSTreegrid.createControl(1, true, false, tp, gridStyle, cp, gridStyle);
					RHSTreegrid.setViewMode(1);
				}

				// Sorting is turned off so rows stay in provider order, and the input is only set
				// after createControl has built the viewers.
				RHSTreegrid.getTreeViewer().setSorter(null);
				RHSTreegrid.setShowRowHeader(false);
				RHSTreegrid.getTreeViewer().setInput(inputAdpt);
				RHSTreegrid.setLayoutData(treegridData);
			
				return RHSTreegrid;

			} catch (Exception e) {
				return createPage(tabFolder, e);
			}
		}

		return tabFolder;
	}

	/**
	 * Chooses where to report a load failure. With a tree provider, the tree side shows the
	 * exception and the tree is hidden. With a table provider, a message page is made in the tab
	 * folder and the table side is maximized. Any other provider or exception type is ignored.
	 */
	public void createErrorPage(Exception e1, IStructuredContentProvider provider) {
		
		if (provider instanceof ViewTreeContentProvider && e1 instanceof IPropertySupport.DataNotAvailableException) {
		
			createTreeErrorPage(e1);
			createPage(tabFolder, null);
			showTree(true);
		} else if (provider instanceof ViewTreeContentProvider && e1 instanceof IPropertySupport.ReadingErrorException) {
			createTreeErrorPage(e1);
			createPage(tabFolder, null);
			showTree(true);
		} else if (provider instanceof ViewTableContentProvider && e1 instanceof IPropertySupport.DataNotAvailableException) {
			createPage(tabFolder, e1);
			showTable(true);
		} else if (provider instanceof ViewTableContentProvider && e1 instanceof IPropertySupport.ReadingErrorException) {
			createPage(tabFolder, e1);
			showTable(true);

		}
	}

	/**
	 * Each run flips autoFitOn and mirrors it in the checked state; fillLocalPullDown only offers
	 * the action after this method has created it.
	 */
	protected void createAutoFitOnAction() {
		autoFitOnAction = new Action("AutoFit") {
			public void run() {
				autoFitOn = !autoFitOn;
				autoFitOnAction.setChecked(autoFitOn);
			}
		};
		autoFitOnAction.setToolTipText("Turn On to always autofit");
		autoFitOnAction.setChecked(autoFitOn);
	}

	/**
	 * The copy action is registered with the view's handler registry, so the copy command id it
	 * carries is handled by this grid.
	 */
	protected void hookContextMenu() {
		super.hookContextMenu();
		copyAction = createCopyAction(this);
		getHandlerRegistry().addAction(copyAction);
		getHandlerRegistry().activate();
	}

	/**
	 * Removes any sorter so tree rows keep the order given by the content provider.
	 */
	protected void hookTreeSorter() {
		getTreeViewer().setSorter(null);
	}

	public ProgressBarListener progressBarListener;

	public class ProgressBarListener implements IPropertySupport.DataNotAvailableException.PercentageChangeEventListener {

		public ProgressBar progressBar;

		public ProgressBarListener(ProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		/**
		 * Can be called off the UI thread, so the update is posted with asyncExec. The disposed
		 * check covers a page that was replaced before the runnable ran.
		 */
		public void onPercentageChangeEvent(final int percent) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			if (display != null && !display.isDisposed()) {
				display.asyncExec(new UIRunnable(getControl()) {
					public void doRun() {
						if (!progressBar.isDisposed())
							progressBar.setSelection(percent);
					}

				});
			}
		}

	}

	/**
	 * Tree columns are packed only in table mode 1. Table columns are always packed, but when row
	 * headers are hidden the header columns are skipped: with a row header count of 1, packing
	 * starts at column 1. The nested tab grid is auto-fitted as well, all with redraw off.
	 */
	public void autoFit() {
		setRedraw(false);
		TreeViewer treev = getTreeViewer();
		int tableMode = 0;
		if(getInputAdapter() != null){
			tableMode = getInputAdapter().getTableMode();
		}
		if (treev != null) {
			if(tableMode == 1){
			TreeColumn[] columns = treev.getTree().getColumns();
			for (int i = 0; i < columns.length; i++) {
				columns[i].pack();
			}
			}
		}
		TableViewer tablev = getTableViewer();
		if (tablev != null) {
			Table table = tablev.getTable();
			if (table != null) {
				int startColumn = 0;
				if(!getShowRowHeader()){
					if(tablev.getContentProvider() instanceof TableContentBase){
						startColumn = ((TableContentBase) tablev.getContentProvider()).getRowHeaderCount();	
					}
				}			
			
				TableColumn[] columns = table.getColumns();
				for (int i = startColumn; i < columns.length; i++) {
					columns[i].pack();
				}
			}
		}
		if (lastTreeGrids != null && lastTreeGrids instanceof TreeGrid) {
			if (!lastTreeGrids.isDisposed() ) {
				((TreeGrid) lastTreeGrids).autoFit();
			} 
		}
		setRedraw(true);
	}

	protected void updateActions(IStructuredSelection sel) {

	}

	/**
	 * Adds the toggle only after createAutoFitOnAction has created it.
	 */
	public void fillLocalPullDown(IMenuManager manager) {
		if (autoFitOnAction != null)
			manager.add(autoFitOnAction);
			
	}

	public void fillTableContextMenu(IMenuManager manager) {
		super.fillTableContextMenu(manager);
		manager.add(copyAction);
	}

	/**
	 * Copy always comes first. Each selected path becomes a Node array of the same length, filled
	 * from TreeNode segments that wrap a Node; other slots stay null. For example, three segments
	 * with a plain middle one give [n0, null, n2]. The adapter may add actions for the whole list.
	 */
	public void fillTreeContextMenu(IMenuManager manager) {
		manager.add(copyAction);
		ISelection selection = getTreeViewer().getSelection();
		if (selection instanceof TreeSelection) {

			TreeSelection treeSelection = (TreeSelection) selection;

			TreePath[] paths = treeSelection.getPaths();
			ArrayList<Node[]> nodelists = new ArrayList<Node[]>();

			for (TreePath path : paths) {
				int count = path.getSegmentCount();

				if (count > 0) {
					Node[] qryPath = new Node[count];
					for (int x = 0; x < count; x++) {
						Object segment = path.getSegment(x);
						if (segment instanceof TreeNode) {
							TreeNode node = (TreeNode) segment;
							Object rep = node.getRep();
							if (rep instanceof Node) {
								qryPath[x] = (Node) rep;
							}

						}
					}
					nodelists.add(qryPath);
				}
			}

			if (!nodelists.isEmpty()) {
				Action[] inputactions = getInputAdapter().getContextMenuActions(nodelists);
				if (inputactions != null) {
					for (int x = 0; x < inputactions.length; x++) {
						manager.add(inputactions[x]);
					}
				}
			}

		}

	}

	/**
	 * Maximum number of selected rows that can be copied; a larger selection shows a dialog and
	 * leaves the clipboard unchanged.
	 */
	static final int COPYPASTESELECTIONSIZE = 10000;
	Action copyAction = null;

	/**
	 * At run time it copies from the tree when the tree control has focus, otherwise from the
	 * table of the given grid; the definition id binds it to the shared copy command.
	 */
	protected Action createCopyAction(TreeGrid treegrid) {
		Action a = new Action("Copy") {
			public void run() {
				if (treegrid.getTreeViewer().getControl().isFocusControl()) {
					setClipboardContents(treegrid.getTreeViewer().getTree());
				} else {
					setClipboardContents(treegrid.getTableViewer().getTable());
				}

			}
		};

		a.setActionDefinitionId("com.ti.dvt.ui.view.copy");
		a.setToolTipText("Copy selected rows to clipboard");

		return a;

	}

	/**
	 * Same command id as createCopyAction, but it always copies from the table.
	 */
	protected Action createtableCopyAction(TreeGrid treegrid) {
		Action a = new Action("Copy") {
			public void run() {

				setClipboardContents(treegrid.getTableViewer().getTable());

			}
		};

		a.setActionDefinitionId("com.ti.dvt.ui.view.copy");
		a.setToolTipText("Copy selected rows to clipboard");

		return a;

	}

	/**
	 * Each selected row becomes its column texts joined by commas and ended by a newline, so two
	 * rows of three columns give "a,b,c\nd,e,f\n". With an empty selection the buffer stays empty
	 * and the clipboard is not touched. A failure to set the clipboard is printed, and the
	 * clipboard is disposed in both cases. A selection of 10001 rows opens the limit dialog
	 * instead.
	 */
	public void setClipboardContents(Tree tree) {
		StringBuffer sb = new StringBuffer();
		TreeItem[] sel = tree.getSelection();
		if (sel.length <= COPYPASTESELECTIONSIZE) {
			int itemCount = tree.getColumnCount();
			for (int row = 0; row < sel.length; row++) {
				for (int i = 0; i < itemCount; i++) {
					sb.append(sel[row].getText(i));
					if ((i + 1) != itemCount) {
						sb.append(",");
					}
				}
				sb.append("\n");
			}

			if (sb.length() > 0) {
				Clipboard clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
				TextTransfer transfer = TextTransfer.getInstance();
				try {
					clipboard.clearContents();
					clipboard.setContents(new String[] { sb.toString() }, new TextTransfer[] { transfer });
				} catch (Exception e) {
					e.printStackTrace();// unable to set clipboard
				}
				clipboard.dispose();
			}

		} else {
			MessageDialog.openInformation(getControl().getShell(), "Copy Limit exceeded", "Selection copy is limited to " + COPYPASTESELECTIONSIZE + " rows");
		}

	}

	/**
	 * Same format and limit as the tree version, reading TableItem texts.
	 */
	public void setClipboardContents(Table table) {
		StringBuffer sb = new StringBuffer();
		TableItem[] sel = table.getSelection();
		if (sel.length <= COPYPASTESELECTIONSIZE) {
			int itemCount = table.getColumnCount();
			for (int row = 0; row < sel.length; row++) {
				for (int i = 0; i < itemCount; i++) {
					sb.append(sel[row].getText(i));
					if ((i + 1) != itemCount) {
						sb.append(",");
					}
				}
				sb.append("\n");
			}

			if (sb.length() > 0) {
				Clipboard clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
				TextTransfer transfer = TextTransfer.getInstance();
				try {
					clipboard.clearContents();
					clipboard.setContents(new String[] { sb.toString() }, new TextTransfer[] { transfer });
				} catch (Exception e) {
					e.printStackTrace();// unable to set clipboard
				}
				clipboard.dispose();
			}

		} else {
			MessageDialog.openInformation(getControl().getShell(), "Copy Limit exceeded", "Selection copy is limited to " + COPYPASTESELECTIONSIZE + " rows");
		}

	}
	

	public void update(Object oldValue,Object o) {
		
	}

	
	/**
	 * Returns false only when an adapter exists and its table mode is 0; a missing adapter or any
	 * other mode counts as fixed.
	 */
	public boolean isFixedViewMode() {
		boolean fixedviewMode = true;
		
		if (getInputAdapter() == null) {
		return fixedviewMode;
		}
		if(getInputAdapter().getTableMode()==0){
			fixedviewMode = false;
		}
		else{
			fixedviewMode =true;
		}
		return fixedviewMode;
	}
	
	public InputAdapter getInputAdapter() {
		return inputAdapter;
	}

	public void setInputAdapter(InputAdapter inputAdapter) {
		this.inputAdapter = inputAdapter;
	}

	
	/**
	 * Reacts only to GridChangeEvents whose source is the input it was built for. Table modes are
	 * those of this grid's own adapter, compared with enum ordinals. Node changes update the
	 * nested tree in all-multi and all-single column modes and the nested table otherwise.
	 * Property changes update matching tree rows in properties-on-select mode. Refresh and autofit
	 * events act on the nested grid. Every widget update is posted with asyncExec, because change
	 * events can fire on any thread.
	 */
	public class ParameterChangeListener implements PropertyChangeListener {
		Object input = null;

		public ParameterChangeListener(Object input) {
			this.input = input;
		}

		public void propertyChange(PropertyChangeEvent evt) {

			String eventtype = null;
			
			if (evt.getSource() == input) {
				if (evt instanceof GridChangeEvent) {
					eventtype = ((GridChangeEvent) evt).getEventtype();
					// Events are not acted on while in tabs-on-select mode.
					if (getInputAdapter().getTableMode() == ViewDisplaySetting.DisplayCharacteristics.VIEW_TABS_ON_SELECT_MODE.ordinal()) {
						// not handled yet
					} else {
						updatenode = evt.getOldValue();

						if (eventtype.equals(GridChangeEvent.GRID_EVENT_NODE_CHANGE)) {
							if (getInputAdapter().getTableMode() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE.ordinal() || getInputAdapter().getTableMode() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE.ordinal()) {
								
								Display display = PlatformUI.getWorkbench().getDisplay();
								if (display != null && !display.isDisposed()) {
									display.asyncExec(new UIRunnable(getControl()) {
										public void doRun() {
											if (lastTreeGrids instanceof TreeGrid) {
												((TreeGrid) lastTreeGrids).getTreeViewer().update(evt.getOldValue(), null);
											
											}
										}
									});
								}

							} else {
								
								Display display = PlatformUI.getWorkbench().getDisplay();
								if (display != null && !display.isDisposed()) {
									display.asyncExec(new UIRunnable(getControl()) {
										public void doRun() {
											if (lastTreeGrids instanceof TreeGrid) {
												((TreeGrid) lastTreeGrids).getTableViewer().update(evt.getOldValue(), null);
											
											}
										}
									});
								}
							}

						} else if (eventtype.equals(GridChangeEvent.GRID_EVENT_PROPERTY_CHANGE)) {

							if (getInputAdapter().getTableMode() == ViewDisplaySetting.DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE.ordinal()) {
								TreeGrid treegrid = null;
								if (lastTreeGrids instanceof TreeGrid) {
									treegrid = (TreeGrid) lastTreeGrids;

									// Only top-level tree items are scanned. A row whose data is
									// the event source is updated in the column named by the
									// old-value Property only.
									Tree tree = treegrid.getTreeViewer().getTree();
									TreeItem[] items = tree.getItems();
									for (int i = 0; i < items.length; i++) {

										Object data = items[i].getData();
										if (data == evt.getSource()) {
											updatenode = data;
											updateproperty = evt.getOldValue();
											
											Display display = PlatformUI.getWorkbench().getDisplay();
											if (display != null && !display.isDisposed()) {
												display.asyncExec(new UIRunnable(getControl()) {
													public void doRun() {
														if (lastTreeGrids instanceof TreeGrid) {
															((TreeGrid) lastTreeGrids).getTreeViewer().update(data, new String[]{((Property)evt.getOldValue()).getPropertyName()});
														}
													}
												});
											}
										}
									}
								}
							}
						}

						else if (eventtype.equals(GridChangeEvent.GRID_EVENT_TABLE_SELECTION_CHANGE)) {

						}

						else if (eventtype.equals(GridChangeEvent.GRID_EVENT_TREE_SELECTION_CHANGE)) {

						}

						else if(eventtype.equals(GridChangeEvent.GRID_EVENT_LHS__REFRESH)){
							
							Display display = PlatformUI.getWorkbench().getDisplay();
							if (display != null && !display.isDisposed()) {
								display.asyncExec(new UIRunnable(getControl()) {
									public void doRun() {
										if (lastTreeGrids instanceof TreeGrid) {
											// The nested refresh is bracketed by beginRefresh and
											// endRefresh on this grid's adapter, not on the tab's
											// own adapter.
											getInputAdapter().beginRefresh();
										 ((TreeGrid) lastTreeGrids).refresh();
										 getInputAdapter().endRefresh();
										}
									}
								});
							}
													
						}
						else if(eventtype.equals(GridChangeEvent.GRID_EVENT_RHS__REFRESH)){
							
							Display display = PlatformUI.getWorkbench().getDisplay();
							if (display != null && !display.isDisposed()) {
								display.asyncExec(new UIRunnable(getControl()) {
									public void doRun() {
										if (lastTreeGrids instanceof TreeGrid) {
											getInputAdapter().beginRefresh();
										 ((TreeGrid) lastTreeGrids).refresh();
										 getInputAdapter().endRefresh();
										}
									}
								});
							}
							
							
						}
						else if(eventtype.equals(GridChangeEvent.GRID_EVENT_AUTOFIT)){
							
							Display display = PlatformUI.getWorkbench().getDisplay();
							if (display != null && !display.isDisposed()) {
								display.asyncExec(new UIRunnable(getControl()) {
									public void doRun() {
										if (lastTreeGrids instanceof TreeGrid) {
											 ((TreeGrid) lastTreeGrids).autoFit();
										}										
									}
								});
							}
							
						}
					}
				}

			}
		}
	}


	/**
	 * Control of the owning GridView; it is the owner handed to each UIRunnable and the shell
	 * parent for the copy-limit dialog.
	 */
	Control getControl() {
		return gridView.getControl();
	}

	public HandlerRegistry getHandlerRegistry() {
		return gridView.getHandlerRegistry();
	}
	public Composite getLastTreeGrids() {
		return lastTreeGrids;
	}

	/**
	 * Replaces the control that autoFit and the change listener act on.
	 */
	public void setLastTreeGrids(Composite lastTreeGrids) {
		this.lastTreeGrids = lastTreeGrids;
	}
}
