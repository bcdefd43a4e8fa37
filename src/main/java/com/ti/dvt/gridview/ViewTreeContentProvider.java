/*
 * Feeds an SWT tree viewer with rows taken from an InputAdapter, and also edits its cells as the
 * viewer's ICellModifier. When the input changes, inputChanged wraps the input in an adapter,
 * builds a new tcp and lp from it, and calls updateColumns, which disposes every tree column and
 * rebuilds them from the adapter's table mode and display style. initialize creates the top-level
 * TreeNodes from getNodes(null), and getChildren rebuilds a node's children on each call, reusing
 * the old TreeNode objects whose reps are equal. In the multi-column style, values, edits, text,
 * images, colours and fonts for data columns go to tcp or lp with the column index shifted down by
 * one. The adapter, tcp, lp, the column array and the root TreeNode are fields shared by all these
 * paths.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.adapters.StaticNode;
import com.ti.dvt.gridview.api.ComplexboxEditor;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.IPropertySupport.DataNotAvailableException;
import com.ti.dvt.gridview.api.IPropertySupport.ReadingErrorException;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.ui.internal.ComboCellEditor;
import com.ti.dvt.ui.internal.DynamicCellEditor;
import com.ti.dvt.ui.internal.GridColumnMeta;
import com.ti.dvt.ui.internal.GridMeta;
import com.ti.dvt.ui.internal.MultiSorter;
import com.ti.dvt.ui.internal.TableDecorator;
import com.ti.dvt.ui.internal.TreeContentProvider;
import com.ti.dvt.ui.internal.TreeGrid;
import com.ti.dvt.ui.internal.TreeNode;
import com.ti.dvt.ui.internal.UIRunnable;
import com.ti.dvt.ui.views.IDataProvider;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

/**
 * Tree content provider and cell modifier in one object; updateColumns registers this instance as
 * the viewer's cell modifier and installs an OurTreeDecorator as its label provider.
 */
class ViewTreeContentProvider extends TreeContentProvider implements
		ICellModifier {

	/**
	 * One TreeColumn per tree column, in tree index order: row header columns first, then data
	 * columns; rebuilt on each updateColumns call.
	 */
	public TreeColumn[] column = null;

	/**
	 * Replaced by both inputChanged and initialize; nearly every method reads it through
	 * getAdapter.
	 */
	InputAdapter inputAdapter = null;
	
	TreeGrid treegrid = null;

	/**
	 * StaticNode named "Parent" that getRep returns for the root TreeNode; created in initialize
	 * only when the top-level node array is not null.
	 */
	Node rootNode = null;

	Node favoritesNode = null;

	/**
	 * Node that updateColumns passes to tcp.getColumnMeta in the multi-column style; in this class
	 * it is assigned only by setTemplateNode.
	 */
	Node templateNode = null;
	
	ViewTableContentProvider tcp;
	
	TableDecorator lp;
	
	IDataProvider.IFormat updatingFormat;
	
	/**
	 * Number of leading row-header columns taken from the GridMeta; data columns start at this
	 * tree index.
	 */
	private int rowHeaderCount = 0;

  /**
   * TreeNode passed to initialize; getChildren returns its children as they are instead of
   * rebuilding them.
   */
  TreeNode root = null;
  
	ToolTipHandler  tooltip = null;

	/** the expansion and resize listeners that updateColumns last added to the tree */
	ITreeViewerListener treeListener = null;
	ControlListener controlListener = null;
	
	/**
	 * Copies a column's width back into its Property or GridColumnMetaExt after a resize, so
	 * getFirstColumn, getSecondColumn and updateColumn pick up the user's width on the next
	 * rebuild.
	 */
	class WidthListener implements Listener {
		
		Property prop = null;
		GridColumnMetaExt columnMeta = null;

		public WidthListener(GridColumnMeta cm) {
			
			// A Property representative takes precedence; otherwise the GridColumnMetaExt itself
			// is kept. For any other meta both fields stay null and resizes are ignored.
			if (cm instanceof GridColumnMetaExt && ((GridColumnMetaExt) cm).getRepresentative() instanceof Property) {
				prop = (Property)((GridColumnMetaExt) cm).getRepresentative();
			} else if (cm instanceof GridColumnMetaExt) {
				columnMeta = ((GridColumnMetaExt) cm);
			}
				
		}

		/**
		 * Only TreeColumn widgets are handled; the width is read from the column after SWT has
		 * applied the resize.
		 */
		public void handleEvent(Event event) {
			if (event.widget instanceof TreeColumn) {
				if (prop != null) {
					prop.setWidth(((TreeColumn) event.widget).getWidth());
				} else 	if (columnMeta != null) {
					columnMeta.setWidth(((TreeColumn) event.widget).getWidth());
				}
			}
		}
	}

	CellEditor activeCellEditor = null;

	/**
	 * The tree grid's own tooltip is cleared because hover help comes from the ToolTipHandler,
	 * which updateColumns activates on the tree.
	 */
	public ViewTreeContentProvider(InputAdapter input, TreeGrid treeGrid) {
		inputAdapter = input;
		treegrid = treeGrid;
		treegrid.setToolTipText(null);
		tooltip = new ToolTipHandler(treegrid.getShell()); 
	}

	/**
	 * @return Returns the activeCellEditor.
	 */
	public CellEditor getActiveCellEditor() {
		return activeCellEditor;
	}


	/**
	 * @return Returns the tcp.
	 */
	public ViewTableContentProvider getTcp() {
		return tcp;
	}

	/**
	 * Releases the current tcp and the tooltip handler.
	 */
	public void dispose() {
		if (tcp != null)
			tcp.dispose();	
		if (this.tooltip != null)
			this.tooltip.dispose();		
	}
	
	/**
	 * Order matters: listeners move to the new input, the adapter is replaced, and the old tcp is
	 * disposed before a new one is built from the new adapter. lp is then taken from that tcp, and
	 * only after that are the columns rebuilt, because updateColumns calls tcp in the multi-column
	 * style.
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		unregisterInputListener(oldInput);
		if (newInput != null)
			registerInputListener(newInput);
		if (newInput instanceof InputAdapter) {
			inputAdapter = (InputAdapter) newInput;
		} else {
			inputAdapter = new InputAdapter(newInput);
		}
		if (tcp != null) {
			tcp.dispose();
		}
		tcp = new ViewTableContentProvider(inputAdapter, treegrid);
		// lp serves OurTreeDecorator's data columns in the multi-column style, where it is called
		// with the column index minus one.
		lp = (TableDecorator) tcp.getLabelProvider(newInput, getTreeMeta(newInput));
		updateColumns(viewer);
		treegrid.layout();
	}

	/**
	 * Returns a new empty GridMeta on every call, so updateColumns reaches its null-meta branch
	 * only if a subclass overrides this.
	 */
	public GridMeta getTreeMeta(Object input) {
		return new GridMeta();
	}

	private boolean getShowRowHeader() {
		if (treegrid != null) return treegrid.getShowRowHeader();
		return false;
	}

	/**
	 * Packs only the first column and only in table mode 1; in mode 0, column 0 is instead
	 * stretched to the client width by updateColumns and its listeners.
	 */
	public void packColumns() {
		if (getAdapter() != null && getAdapter().getTableMode() == 1
				&& column.length >= 1) {			
			column[0].pack();					
		}		
	}

	private SelectionListener getTableHeaderListener() {
		if (treegrid != null)
			return treegrid.getTableHeaderListener();
		return null;
	}

	/**
	 * This is the default first column, which reminds like 'Property values'.
	 */
	public GridColumnMetaExt getFirstColumn(Tree tree) {
		// Starts from a left-aligned, movable "Property" column with a DynamicCellEditor and width
		// 0. If the display setting has a property, that property's alignment, names and width
		// replace the defaults and it becomes the representative that WidthListener writes back
		// to.
		GridColumnMetaExt column = new GridColumnMetaExt();
		column.setAlignment(SWT.LEFT);
		column.setDisplayName("Property");
		column.setMovable(true);
		column.setPropertyName("Property");
		column.setEditor(new DynamicCellEditor(tree));
		column.setResizable(true);
		column.setWidth(0);
		column.setTooltipText(null);
		if (getAdapter().getDisplaySetting() != null && getAdapter().getDisplaySetting().getProperty() != null) {
			Property prop = getAdapter().getDisplaySetting().getProperty();
			column.setRepresentative(prop);
			column.setAlignment(prop.getAlignment());
			column.setDisplayName(prop.getDisplayName());
			column.setPropertyName(prop.getPropertyName());
			column.setWidth(prop.getWidth());		
			// An invisible property gives a hidden column with an empty header; updateColumn then
			// forces its width to 0 and makes it non-resizable.
			if (getAdapter() != null && getAdapter().getDisplaySetting() != null && 
					prop.getInvisibile()) {
				column.setVisible(false);
				column.setDisplayName("");
			}
		}
		return column;
	}

	/**
	 * Same as getFirstColumn but for the centred "Value" column, using the display setting's value
	 * property when one is present.
	 */
	public GridColumnMetaExt getSecondColumn(Tree tree) {
		GridColumnMetaExt column = new GridColumnMetaExt();
		column.setAlignment(SWT.CENTER);
		column.setDisplayName("Value");
		column.setMovable(true);
		column.setPropertyName("Value");
		column.setEditor(new DynamicCellEditor(tree));
		column.setResizable(true);
		column.setWidth(0);
		if (getAdapter().getDisplaySetting() != null && getAdapter().getDisplaySetting().getValue() != null) {
			Property value = getAdapter().getDisplaySetting().getValue();
			column.setRepresentative(value);
			column.setAlignment(value.getAlignment());
			column.setDisplayName(value.getDisplayName());
			column.setPropertyName(value.getPropertyName());
			column.setWidth(value.getWidth());
			if (getAdapter() != null && getAdapter().getDisplaySetting() != null && 
					value.getInvisibile()) {
				column.setVisible(false);
				column.setDisplayName("");
			}
		}
		return column;
	}

	/**
	 * Disposes all existing tree columns and builds new ones from the adapter. Mode 0 gives one
	 * column with no header or lines. Mode 1 in the single-column style gives Property and Value
	 * columns. Any other mode 1 style gives the first column followed by the columns tcp returns
	 * for templateNode.
	 */
	protected void updateColumns(Viewer viewer) {
		if (getAdapter() == null)
			return;
		if ((viewer != null && viewer instanceof TreeViewer) == false)
			return;
		
		TreeViewer tv = (TreeViewer) viewer;		
		Tree tree = tv.getTree();
		tree.setToolTipText(null);		
		// Hover help is reattached to the tree each time the columns are rebuilt.
		tooltip.activateHoverHelp(tree,getAdapter());
	  GridMeta treeMeta = getTreeMeta(getAdapter());
		// The GridMeta is stored on the tree under the key "GridMeta" before the null check, so a
		// null meta is stored too.
		tree.setData("GridMeta", treeMeta);

		if (treeMeta == null) {
			tree.setHeaderVisible(false);
			tree.setLinesVisible(false);
			return;
		}

		// Before the tree is laid out its width is 0, so the GridMeta default width is passed to
		// tcp.getColumnMeta instead.
		int clientWidth = tree.getSize().x;
		if (clientWidth == 0)
			clientWidth = treeMeta.getDefaultWidth();

		GridColumnMeta[] colMeta = null;
		
		if (getAdapter().getTableMode() == 0) {
				colMeta = new GridColumnMetaExt[] {
				getFirstColumn(tree)
	  	};
				treegrid.getTreeViewer().getTree().
				setHeaderVisible(false);
				treegrid.getTreeViewer().getTree().
				setLinesVisible(false);
				treegrid.setViewMode(0);
		} else {
			treegrid.setViewMode(1);
			if (getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE) {
				colMeta = new GridColumnMetaExt[] {
						getFirstColumn(tree),
						getSecondColumn(tree)
			 	};
				treegrid.getTreeViewer().getTree().
				setHeaderVisible(true);
				treegrid.getTreeViewer().getTree().
				setLinesVisible(true);
			 } else {
				 
 					ArrayList<GridColumnMeta> tempCol = new ArrayList<GridColumnMeta>();
 					GridColumnMetaExt columnMeta = getFirstColumn(tree);
 					tempCol.add(columnMeta); 
 						Node ele = templateNode;						
 						// If tcp returns null, colMeta stays null and the first column built above
 						// is dropped: the old columns are still disposed below and the tree ends
 						// with no columns.
 						colMeta = tcp.getColumnMeta (ele, treeMeta, tree, clientWidth);
 						if (colMeta != null) {
 							for (int i = 0; i < colMeta.length; i++) {
  						  	tempCol.add(colMeta[i]);
  						}
  						colMeta = tempCol.toArray(new GridColumnMeta[0]);
  					}
 					treegrid.getTreeViewer().getTree().
 					setHeaderVisible(true);
 					treegrid.getTreeViewer().getTree().
 					setLinesVisible(true);
			} 
		}
		
		// Columns are disposed from the last index down to 0, so each remaining column keeps its
		// index while earlier ones are removed.
		int oldTableColumnCount = tree.getColumnCount();
		for (int i = oldTableColumnCount; --i >= 0;)
			tree.getColumn(i).dispose();

		// With nothing to show, the method returns after the old columns are gone, leaving the
		// previous column properties, cell editors, label provider and listeners in place.
		if (colMeta == null || colMeta.length == 0) {
			tree.setHeaderVisible(false);
			tree.setLinesVisible(false);
			return;
		}

		rowHeaderCount = treeMeta.getRowHeaderCount();
		// Example: 2 row headers and 3 column metas give 5 columns, with tree indexes 0 and 1 for
		// the row headers and 2 to 4 for colMeta[0] to colMeta[2].
		int newColumnCount = colMeta.length + rowHeaderCount;
		
		String[] colProps = new String[newColumnCount];
		CellEditor[] cellEditors = new CellEditor[newColumnCount];
		column = new TreeColumn[newColumnCount];

		for (int i = 0; i < newColumnCount; ++i) {
			GridColumnMeta cm = null;

			// Row header columns cannot be moved, have no cell editor and get no sort listener;
			// their visibility follows the tree grid's show-row-header flag.
			if (i < rowHeaderCount) {
				cm = (GridColumnMeta) treeMeta.getRowHeader(i);
				cm.setMovable(false);
				cm.setVisible(this.getShowRowHeader());
				colProps[i] = cm.getPropertyName();
				cellEditors[i] = null;
			} else {
				cm = colMeta[i - rowHeaderCount];
				colProps[i] = cm.getPropertyName();
				cellEditors[i] = cm.getEditor();
			}

			TreeColumn tc = new TreeColumn(tree, SWT.NONE, i);
			updateColumn(cm, tc);
			
			// Each column carries its own WidthListener and its meta under the key
			// "GridColumnMeta".
			tc.addListener(SWT.Resize, new WidthListener(cm));
			tc.setData("GridColumnMeta", cm);
			// Add the selection listener for sort.
			if (i >= rowHeaderCount) 
					tc.addSelectionListener(this.getTableHeaderListener());
			column[i] = tc;
		
		}


		// The property names are the strings the viewer later passes to canModify, getValue and
		// modify; the editor array uses the same indexes.
		tv.setColumnProperties(colProps);
		tv.setCellEditors(cellEditors);
		tv.setCellModifier(this);		
		
		// Set the label provider
		tv.setLabelProvider(new OurTreeDecorator());
		// Sort priorities are reset only when at least one data column exists after the row
		// headers.
		ViewerSorter vs = tv.getSorter();
		if (vs instanceof MultiSorter
				&& newColumnCount > rowHeaderCount) {
			MultiSorter ms = (MultiSorter) vs;
			ms.resetPriorities();
		}
		
		// In mode 0 the single column is stretched to the tree's client width; the expansion and
		// resize listeners below repeat this after those events.
		if (getAdapter() != null && column != null && column[0] != null 
				&& treegrid != null && treegrid.getTreeViewer() != null 
				&& getAdapter().getTableMode() == 0
				&& column.length >= 1) {
			column[0].setWidth(treegrid.getTreeViewer().getTree().getClientArea().width);		
		}			
		
		// The previous listener is removed first, so repeated rebuilds leave exactly one expansion
		// listener. It records each Node's expanded state through setExpandAll, which getCellText
		// later compares with the viewer.
		if (treeListener != null)
			treegrid.getTreeViewer().removeTreeListener(treeListener);
		treegrid.getTreeViewer().addTreeListener(treeListener = new ITreeViewerListener() {
			public void treeCollapsed(TreeExpansionEvent event) {
				if (event.getElement() instanceof TreeNode &&
						((TreeNode)event.getElement()).getRep() instanceof Node)			
					((Node)((TreeNode)event.getElement()).getRep()).setExpandAll(false);
			}
			
			public void treeExpanded(TreeExpansionEvent event) {
				if (event.getElement() instanceof TreeNode &&
						((TreeNode)event.getElement()).getRep() instanceof Node)			
					((Node)((TreeNode)event.getElement()).getRep()).setExpandAll(true);
				if (getAdapter() != null && column != null && column[0] != null 
						&& treegrid != null && treegrid.getTreeViewer() != null 
						&& getAdapter().getTableMode() == 0
						&& column.length >= 1) {
					column[0].setWidth(treegrid.getTreeViewer().getTree().getClientArea().width);		
				}			

			}
		});
		
		// Same replace-then-add pattern as the tree listener, keeping a single resize listener
		// across rebuilds.
		if (controlListener != null)
			treegrid.getTreeViewer().getTree().removeControlListener(controlListener);
		treegrid.getTreeViewer().getTree().addControlListener(controlListener = new ControlListener() {

			public void controlMoved(ControlEvent e) {
			}

			public void controlResized(ControlEvent e) {
				if (getAdapter() != null && column != null && column[0] != null
						&& treegrid != null && treegrid.getTreeViewer() != null
						&& getAdapter().getTableMode() == 0
						&& column.length >= 1) {
					column[0].setWidth(treegrid.getTreeViewer().getTree()
							.getClientArea().width);
				}
			}
			
		});

	}

	/**
	 * Depth-first search, in array order, for the first node that has at least one property.
	 * Example: for [A with no properties and child B with properties, C with properties] it
	 * returns B before looking at C. Adapter exceptions propagate to the caller.
	 */
	public Node getTemplateNode(Node[] input) throws DataNotAvailableException, ReadingErrorException {
		if (getAdapter() == null)
			return null;
		if (input == null)
			return null;
		
		Node ele = null;
		int numOfNodes = input.length;
		for (int i = 0; i < numOfNodes; i++) {
			ele = input[i];
			if (ele != null && getAdapter().getNumOfProperties(ele) != 0)
				return ele;
			// DFS
			if (getTemplateNode(getAdapter().getNodes(ele)) != null) {
				return getTemplateNode(getAdapter().getNodes(ele));
			}
		}
		return null;
	}
	
	/**
	 * Hidden columns get width 0 and no resizing. A visible resizable column is packed first and
	 * then widened to the meta width if that is larger. Example: packed 80 and meta 120 gives 120,
	 * while meta 50 keeps 80. A non-resizable column is not packed.
	 */
	public void updateColumn(GridColumnMeta cm, TreeColumn tc) {
		if (cm.getDisplayName() != null)
			tc.setText(cm.getDisplayName());
		if (cm.getImage() != null && cm.getImage().isDisposed() == false)
			tc.setImage(cm.getImage());
		tc.setToolTipText(null);
		tc.setAlignment(cm.getAlignment());
		tc.setMoveable(cm.getMovable());
		if (cm.getVisible() == false) {
			tc.setResizable(false);
			tc.setWidth(0);
		} else {
			tc.setResizable(cm.getResizable());
			if (cm.getResizable()) {
				tc.pack();
			} 
			if (cm.getWidth() > 0 && cm.getWidth() > tc.getWidth()) {
				tc.setWidth(cm.getWidth());
			}
		}
	}

	/**
	 * Adds the node's current children to item, reusing the existing TreeNode whose rep equals
	 * each child so the same object stays in the tree. If fetching fails, the error is reported
	 * and item is left with no children, because the caller has already cleared them.
	 */
	public void getChilds(TreeNode item, Node node, TreeNode[] existingchildren) {
		Node[] children;
		try {
			children = getAdapter().getNodes(node);
		} catch (Exception e) {
			if (treegrid instanceof XTreeGrid)
				((XTreeGrid)treegrid).reportError(e, this, node);
			return;
		}
		if ((children != null) && (children.length > 0)) {
			for (int i = 0; i < children.length; i++) {			
				TreeNode ec = findNode(existingchildren, children[i]);
				if (ec == null) {
		  	 TreeNode treenode = new TreeNode(
					children[i].getPropertyName(), children[i].getClass(), children[i]);
				 item.addChild(treenode);
				} else {
				  item.addChild(ec);
				}
			}
		}
	}

	/**
	 * Linear search returning the first TreeNode whose rep equals child; null if none matches.
	 * Node values are passed as child, so Node is a subtype of Property.
	 */
	TreeNode findNode(TreeNode[] children, Property child) {
		for (int i = 0; i < children.length; i++) {
			 if (children[i].getRep().equals(child))
				 return children[i];
		}
		return null;
	}
	/**
	 * Apart from the root, whose children come from initialize, a node's children are rebuilt on
	 * every call. The old list is kept, the node is cleared, child nodes are added, and in the
	 * single-column style its properties are added after them. Matching old TreeNodes are reused,
	 * and the result is then read through super.getChildren.
	 */
	public Object[] getChildren(Object parent) {
		Object[] retVal = null;
		if (parent instanceof TreeNode) {
			TreeNode item = (TreeNode) parent;
           if(item==root){
           //This is the special root node, set up in initialize
            return item.getChildren();
           } else {
			 TreeNode[] children = item.getChildren();
			 item.removeChildren();
			 
			Object rep = getRep(item);
			if (rep instanceof Node) {
				Node el = (Node) rep;
				// Get node
				if (el != null)
				 getChilds(item, el, children);
				// Get attributes
				// Needs to done only for VIEW_ALL_SINGLE_COLUMN_MODE
				if (getAdapter().getTableMode() == 1 &&
						getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE) {
					// A failure reading properties is reported, but the child nodes already added
					// stay in place.
					try {
						Property[] attr = getAdapter().getProperty(el);
						if (attr != null) {
							for (int i = 0; i < attr.length; i++) {
								Property attrib = attr[i];
							    TreeNode ec = findNode(children, attrib);
							    if (ec == null) {
		  		              TreeNode node = new TreeNode(attrib
											.getPropertyName(), attrib.getType(),			                  
											attrib);
		  		              item.addChild(node);
							    }	else {
		  		            	item.addChild(ec);
		 		            }
							}	
						}
					} catch (Exception e) {						
						if (treegrid instanceof XTreeGrid)
							((XTreeGrid)treegrid).reportError(e, this, el);
					}
				}	
			} // end if rep is an instance of Node i.e. instance of element
            }
		}
		retVal = super.getChildren(parent);
		return retVal;
	}

	/**
	 * A Node has children if it has child nodes, or if it has properties and the view is in the
	 * single-column style. A Property row is always a leaf. An adapter error is reported, and the
	 * answer then comes from super.hasChildren.
	 */
	public boolean hasChildren(Object parent) {
		if (parent instanceof TreeNode) {
			TreeNode item = (TreeNode) parent;	
			Object rep = getRep(item);
			if (rep instanceof Node) {
				Node el = (Node) rep;
				try {
					if (getAdapter().getNumOfNodes(el) != 0) {
						return true;
					} else if (getAdapter().getNumOfProperties(el) != 0) {
						if (getAdapter().getTableMode() == 1 &&
							getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE) {
							return true;
						}
					}
				} catch (Exception e) {
					if (treegrid instanceof XTreeGrid)
						((XTreeGrid)treegrid).reportError(e, this, el);
				}					
			} else if (rep instanceof Property) {
				return false;
			}
		}
		return super.hasChildren(parent);
	}

  /**
   * Only an InputAdapter parent is handled. Its top-level nodes come from getNodes(null) and are
   * added under root, reusing earlier TreeNodes with equal reps. On failure the error goes to an
   * XTreeGrid report or a RovGrid error page, and the method returns without calling
   * super.initialize.
   */
  protected void initialize(Object parent, TreeNode root) {
		if (parent instanceof InputAdapter == false) {
				return;
		}

		InputAdapter input = (InputAdapter)parent;		
		inputAdapter = input;
		
		Node[] nodes = null;
		try {
		  nodes = inputAdapter.getNodes(null);
		} catch (Exception e) {		
					if (treegrid instanceof XTreeGrid)
						((XTreeGrid)treegrid).reportError(e, this, null);
					else if (treegrid instanceof RovGrid)
						((RovGrid)treegrid).createErrorPage(e, this);					
		  return;		
		}	
		// When the adapter returns null, neither root nor rootNode is replaced, but
		// super.initialize still runs.
		if (nodes != null) {                                   
			 this.root=root;
			 rootNode=new StaticNode();
			 rootNode.setPropertyName("Parent");
			 TreeNode [] children=root.getChildren();
			 root.removeChildren();
			 for (int i = 0; i < nodes.length; i++) {
				 Node node = nodes[i];
				 if (node != null) {
					TreeNode ec=findNode(children, node);
				 if (ec == null) {
			     TreeNode subroot = new TreeNode(node.getPropertyName(), node.getClass(),node);
					 root.addChild(subroot);	
				 } else {
					 root.addChild(ec);
				 } 
				}
			}
		}
		super.initialize(parent, root);
	}

	/**
	 * Maps the root TreeNode to rootNode and any other TreeNode to its own rep; a null item prints
	 * a message and yields null.
	 */
	public Object getRep(TreeNode item) {
		Object rep = null;
    if (item == root)
		 rep = rootNode;
    else if (item == null){
			System.out.println("Dang");
		}
		else rep = item.getRep();
		return rep;
	}
	
	/**
	 * The "Property" column is never editable. For a Node row the node is also its own Property;
	 * for a Property row the parent's rep is the Node. In the multi-column style the decision goes
	 * to tcp. Otherwise a modifiable property with an editor class gets a new concrete editor
	 * placed inside the DynamicCellEditor at index 1, which is also recorded as activeCellEditor.
	 */
	public boolean canModify(Object node, String property) {
		boolean retVal = false;
		// No modification for property
		if (property.equals("Property"))
			return false;
		
		if (node instanceof TreeNode) {
		  Node el = null;
		  Property attrib = null;		
		  Object rep = getRep((TreeNode)node);
		  if (rep instanceof Node) {
			 el = (Node) rep;
			 attrib = (Property) rep;		 
		  } else if (rep instanceof Property) {
			 attrib = (Property)rep;
			 el = (Node)getRep(((TreeNode)node).getParent());
			}
		  
		  if (getAdapter() == null || attrib == null)
				return retVal;
				
		  if (getAdapter().getTableMode() == 1 &&
					getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE) {
				retVal = tcp.canModify(el, property);
		  } else {
				Class edt = getAdapter().getEditor(attrib);
				Class type = getAdapter().getType(attrib);
				Object[] items = getAdapter().getEditorItems(attrib);
				boolean modifiable = getAdapter().isModifiable(attrib);				
				CellEditor[] celleditor = treegrid.getTreeViewer().getCellEditors();
				DynamicCellEditor c = null;
				if (edt != null && modifiable) {
					// A combo is used only when there are items; for Enum-typed properties the
					// items are turned into their toString names first. With no items, no editor
					// is swapped in, yet the method still returns true because the property is
					// modifiable.
					if (edt.equals(ComboCellEditor.class) && items != null && items.length != 0) {
						c = (DynamicCellEditor) celleditor[1];
						if (items != null && type.equals(Enum.class)) {
							String[] retItems = new String[items.length];
							for (int i = 0; i < items.length; i++) {
								retItems[i] = items[i].toString();
							}
							items = retItems;
						}
						c.setEditor(new ComboCellEditor(
						treegrid.getTreeViewer().getTree(), (String[]) items, SWT.READ_ONLY));
					} else if (edt.equals(TextCellEditor.class)) {
						c = (DynamicCellEditor) celleditor[1];
						c.setEditor(new TextCellEditor(treegrid.getTreeViewer().getTree()));
					} else if (edt.equals(ComplexboxEditor.class)) {
						c = (DynamicCellEditor) celleditor[1];
						c.setEditor(new TextCellEditor(treegrid.getTreeViewer().getTree()));
					} else if (edt.equals(CheckboxCellEditor.class)) {
						// The checkbox starts with the current value only when that value is a
						// Boolean; otherwise it keeps CheckboxCellEditor's default.
						c = (DynamicCellEditor) celleditor[1];
						CellEditor x = new CheckboxCellEditor(treegrid.getTreeViewer().getTree());					
						Object val = getValue(el, property);
						if (val instanceof Boolean) {
							x.setValue(getValue(el, property));
						}
						c.setEditor(x);
					}
					if (c != null) 
						activeCellEditor = c.getEditor();
					retVal = true;
					treegrid.getTreeViewer().getTree().setLayout(new FillLayout());
				}	
			}
		}
		return retVal;
	}

	/**
	 * Resolves the row's Node and Property the same way canModify does. The multi-column style
	 * reads from tcp; otherwise the adapter's editable value is returned. Read errors are reported
	 * and give null.
	 */
	public Object getValue(Object node, String property) {
		if (node instanceof TreeNode) {
			Node el = null;
			Property attrib = null;
			Object rep = getRep((TreeNode)node);
			if (rep instanceof Node) {
				el = (Node) rep;
				attrib = (Property) rep;
			} else if (rep instanceof Property) {
				attrib = (Property)rep;
				el = (Node)getRep(((TreeNode)node).getParent());
			}
			if (getAdapter() != null) {		
				if (getAdapter().getTableMode() == 1 &&
							getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE) {
					return tcp.getValue(el, property);
				} else {
					try {
					  return getAdapter().getNodeEditableValue(el, attrib, null);
					} catch (DataNotAvailableException e) {				
						if (treegrid instanceof XTreeGrid)
							((XTreeGrid)treegrid).reportError(e, this, el);								
						return null;
					  } catch (ReadingErrorException e) {
						if (treegrid instanceof XTreeGrid)
							((XTreeGrid)treegrid).reportError(e, this, el);	
						return null;
					  } 
				}
			}
		}
		return null;
	}

	/**
	 * The viewer passes a TreeItem whose data is the TreeNode. Outside the multi-column style, the
	 * raw value is parsed first: an empty error buffer means success and the parsed value is
	 * stored. Any message is shown trimmed in an "Invalid Value" dialog, and the property is left
	 * unchanged.
	 */
	public void modify(Object node, String property, Object value) {	   
		Object data = null;
		if (node instanceof TreeItem) {
			data = ((TreeItem) node).getData();
			if (data instanceof TreeNode) {
				 Node el = null;
				 Property attrib = null;	
				 Object rep = getRep((TreeNode) data);
				 if (rep instanceof Node) {
					el = (Node)rep;
					attrib = (Property) rep;
				 } else if (rep instanceof Property) {
						 attrib = (Property)rep;
						 el = (Node) getRep(((TreeNode)data).getParent());
				 }						
					if (getAdapter() != null) {	
							if (getAdapter().getTableMode() == 1 &&
								getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE) {
								tcp.modify(el, property, value);
							} else {
							StringBuffer errmsg = new StringBuffer("");
							Object val=getAdapter().parseEditorValue(el, attrib, value, errmsg);
							if(errmsg.length()==0)	
													getAdapter().setPropertyValue(el, attrib, val);
							else
								MessageDialog.openError(treegrid.getShell(), "Invalid Value", errmsg.toString().trim());
						} 
						// Refreshes just the edited property of this row, after either branch
						// above has run.
						treegrid.getTreeViewer().update(data, new String[]{property});
					}
				}
		}
	}

	public InputAdapter getAdapter() {
		return inputAdapter;
	}

	public void setAdapter(InputAdapter input) {
		inputAdapter = input;
	}

	/**
	 * Label provider for the tree. Column 0 shows names, and the other columns show adapter text,
	 * images, colours and fonts. In the multi-column style, data columns go to lp with the index
	 * minus one.
	 */
	public class OurTreeDecorator extends TableDecorator {

		/** the images made from the icons, released when this label provider is disposed */
		LocalResourceManager images = new LocalResourceManager(JFaceResources.getResources());

		public void OutTreeDecorator(Composite parent) {
		}

		public void dispose() {
			images.dispose();
			super.dispose();
		}

		/**
		 * Besides returning text, this keeps viewer state in step: it restores a Node row's stored
		 * expansion state, and it expands and selects rows that match the LHS selection path from
		 * an IPropertySupport input. Any exception prints a stack trace and yields empty text.
		 */
		public String getCellText(Object node, int columnIndex) {
		  try	{
			if (node instanceof TreeNode == false) {
				return "";
			}

			TreeNode item = (TreeNode) node;
			String retVal = null;
			Node el = null;
			Property attrib = null;		
			Object rep = getRep(item);

			if (rep instanceof Node) {
				el = (Node) rep;
				final Node el2=el;
				attrib = (Property) rep;
		        // When the viewer's expanded state differs from the Node's stored flag, the change
		        // is queued with asyncExec rather than applied while the label is being computed.
		        if (treegrid.getTreeViewer().getExpandedState(item) !=
			       el2.getExpandAll().booleanValue()) {
					Display display = PlatformUI.getWorkbench().getDisplay();
					if (display == null || display.isDisposed()) return "";
				  display.asyncExec(new UIRunnable(treegrid) {
					 public void doRun() {
					  treegrid.getTreeViewer().setExpandedState(item, el2.getExpandAll());				      
				 	 }
				  });
				}
			} else if (rep instanceof Property) {
				attrib = (Property) rep;
				el = (Node) getRep(((TreeNode) node).getParent());			
			}
			if (getAdapter().getInput() instanceof IPropertySupport) {
				String selectionNode[] = (String[])((IPropertySupport)getAdapter().getInput()).getDisplaySettings().getLHSSelection();
				ArrayList parentPath = getParentPaths(item);
				boolean match = false;
				boolean found = false;
				if (selectionNode != null) {
					for(int i = 0; i < parentPath.size(); i++) {
						// The row's path must match the selection element by element. Example:
						// with selection [A, B], row [A] matches and is expanded, row [A, B] also
						// reaches the last index and is selected, and rows [A, C] or [A, B, D]
						// fail the match.
						if (i < selectionNode.length && selectionNode[i].equals(parentPath.get(i))) {
							match = true;
							if (i == selectionNode.length-1) {
								found = true;
							}
						} else {
							match = false;
							break;
						}
					}
					if (match && treegrid.getTreeViewer().getExpandedState(item) == false)
						treegrid.getTreeViewer().setExpandedState(item, true);
					if (found && match) {
						treegrid.getTreeViewer().setSelection(new StructuredSelection(node));
					}
				}
			}			
			// Column 0 shows the Node's display name in mode 0 and in the multi-column style; in
			// the single-column style it shows the property's display name, then its property
			// name, then "".
			if (columnIndex == 0) {
				if (getAdapter().getTableMode() == 1 &&
					getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE
					|| (getAdapter().getTableMode() == 0)) {
					return el.getDisplayName();
				} else {
							if (attrib != null && attrib.getDisplayName() != null)
								return attrib.getDisplayName();
							else if (attrib != null && attrib.getPropertyName() != null)
								return attrib.getPropertyName();
							else return "";
				}
					
			} else {
				if (getAdapter().getTableMode() == 1 &&
					getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE 
						&& columnIndex > 0) {
					retVal = lp.getCellText(el, columnIndex - 1);
				} else {
					try {
						retVal = getAdapter().getNodeText(el, attrib, null);
					} catch (DataNotAvailableException e) {				
						if (treegrid instanceof XTreeGrid)
							((XTreeGrid)treegrid).reportError(e,tcp, el);
					} catch (ReadingErrorException e) {
						if (treegrid instanceof XTreeGrid) 
							((XTreeGrid)treegrid).reportError(e, tcp, el);
					}
					// A missing or failed value read shows as an empty cell rather than null.
					if (retVal == null) retVal = "";
				}
			}
			return retVal;
		  } catch(Exception e) {
			  e.printStackTrace();
			  return "";
		  }
		}
		
		/**
		 * Builds the list of display names from the highest ancestor down to this node. Recursion
		 * stops at a node whose parent is null or whose parent's rep is not a Node. Example: C
		 * under B under A, where A's parent rep is not a Node, gives [A, B, C].
		 */
		private ArrayList getParentPaths(TreeNode node) {
			ArrayList path = new ArrayList();
			if (node.getParent() != null && node.getParent().getRep() instanceof Node) {
				ArrayList ret = getParentPaths((TreeNode)node.getParent());
				for (int i = 0; i < ret.size(); i++) {
					path.add(ret.get(i));
				}
				path.add(((Property)node.getRep()).getDisplayName());
				return path;
			}
			path.add(((Property)node.getRep()).getDisplayName());
			return path;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.ti.dvt.ui.internal.TableDecorator#getCellImage(java.lang.Object, int)
		 */
		public Image getCellImage(Object node, int fieldIndex) {
			// For Node rows, column 0 uses the node's icon and other columns use the adapter
			// image. For Property rows, only non-zero columns get an image, with the property's
			// icon as fallback. Icons given as ImageData or a file path are created through the
			// resource manager and freed when this decorator is disposed; a path that fails to
			// load gives no image.
			Image retVal = null;
			TreeNode item = (TreeNode) node;
			Node el = null;
			Property attr = null;
			Object icon = null;
			Object rep = getRep(item);			

			if (rep instanceof Node) {
				el = (Node) rep;
				attr = (Property) rep;
				if (fieldIndex != 0) {
					try {
					  retVal = getAdapter().getNodeImage(el, attr);
					} catch (DataNotAvailableException e) {				
					   if (treegrid instanceof XTreeGrid)
							 ((XTreeGrid)treegrid).reportError(e, tcp, el);
				    } catch (ReadingErrorException e) {
					    if (treegrid instanceof XTreeGrid)
							  ((XTreeGrid)treegrid).reportError(e, tcp, el);
				    } 
				} else icon = el.getNodeIcon();		
			} else if (rep instanceof Property) {
				attr = (Property)rep;
				el = (Node)getRep(((TreeNode)node).getParent());
				if (fieldIndex != 0) {
					icon = attr.getIcon();
					try {
					  retVal = getAdapter().getNodeImage(el, attr);
					} catch (DataNotAvailableException e) {				
					  if (treegrid instanceof XTreeGrid)
						  ((XTreeGrid)treegrid).reportError(e, tcp, el);
				    } catch (ReadingErrorException e) {
					  if (treegrid instanceof XTreeGrid)
						  ((XTreeGrid)treegrid).reportError(e, tcp, el);
				    } 
				}
			}
			if (getAdapter().getTableMode() == 1 &&
					getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE 
					&& fieldIndex > 0) {
				retVal = lp.getCellImage(el, fieldIndex - 1);				
			} else if (retVal == null && icon != null) {
				if (icon instanceof Image)
					retVal = (Image) icon;
				else if (icon instanceof ImageData)
					retVal = images.createImage(ImageDescriptor.createFromImageData((ImageData) icon));
				else if (icon instanceof String) {
					try {
						retVal = images.createImage(ImageDescriptor.createFromFile(null, (String) icon));
					} catch(Exception e) {}
				}
			}
			return retVal;
		}			

		/**
		 * The multi-column style sends data columns to lp; otherwise the adapter's foreground or
		 * background RGB for the property is wrapped in a new Color on each call, and null means
		 * the default colour.
		 */
		public Color getCellColor(Object node, int fieldIndex, boolean foreground) {
			RGB retVal = null;
			Node el = null;
			Property attr = null;
			TreeNode item = (TreeNode) node;
			Object rep = getRep(item);

			if (rep instanceof Node) {
				el = (Node) rep;
				attr = (Property) rep;
			} else if (rep instanceof Property) {
				attr = (Property)rep;
				el = (Node)getRep(((TreeNode)node).getParent());
			}
			
			if (getAdapter() != null) {
				if (getAdapter().getTableMode() == 1 &&
						getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE 
						&& fieldIndex > 0) {
					return lp.getCellColor(el, fieldIndex - 1, foreground);
				} else {
					if (foreground)
						retVal = getAdapter().getForeground(attr);
					else retVal = getAdapter().getBackground(attr);
				}
			}
			if (retVal != null)
				return new Color(null, retVal);
			return null;
		}

		/**
		 * The multi-column style sends data columns to lp; otherwise the font is the adapter's
		 * font for the row's property, or null for the default.
		 */
		public Font getCellFont(Object node, int fieldIndex) {
			Font retVal = null;
			Node el = null;
			Property attr = null;
			TreeNode item = (TreeNode) node;			
			Object rep = getRep(item);
			if (rep instanceof Node) {
				el = (Node) rep;
				attr = (Property) rep;
			} else if (rep instanceof Property) {
				attr = (Property)rep;
				el = (Node)getRep(((TreeNode)node).getParent());
			}
			if (getAdapter() != null) {	
				if (getAdapter().getTableMode() == 1 &&
					getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE 
					&& fieldIndex > 0) {
					return lp.getCellFont(el, fieldIndex - 1);
				} else
					retVal = getAdapter().getFont(attr);
			}
			if (retVal != null)
				return retVal;
			return null;
		}
	}

	/**
	 * Always returns null; column metas are built in updateColumns instead.
	 */
	public GridColumnMeta[] getDefaultColumnMeta(Object input,
			GridMeta gridMeta, int x) {
		return null;
	}
	

  /**
   * @return the rowHeaderCount
   */
  public int getRowHeaderCount() {
      return rowHeaderCount;
  }

  /**
   * @param rowHeaderCount the rowHeaderCount to set
   */
  public void setRowHeaderCount(int rowHeaderCount) {
      // A value set here is replaced by the GridMeta's row header count on the next updateColumns
      // that gets past its early returns.
      this.rowHeaderCount = rowHeaderCount;
  }
	/**
	 * @return Returns the templateNode.
	 */
	public Node getTemplateNode() {
		return templateNode;
	}

	/**
	 * @param templateNode The templateNode to set.
	 */
	public void setTemplateNode(Node templateNode) {
		// Must be set before updateColumns for the multi-column style to get data columns from
		// tcp; getTemplateNode(Node[]) can search the tree for a suitable node.
		this.templateNode = templateNode;
	}
	/**
	 * @return the column
	 */
	public TreeColumn[] getColumn() {
		return column;
	}

  /**
   * @param column the column to set
   */
  public void setColumn(TreeColumn[] column) {
      // Replaced by the next updateColumns once it builds columns; the width listeners read
      // column[0] when they fire.
      this.column = column;
  }
  
  
}
