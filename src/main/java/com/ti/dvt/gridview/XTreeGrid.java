/*
 * XTreeGrid specializes TreeGrid so that a tree viewer and a companion table viewer are driven by
 * an InputAdapter, which supplies display style, properties, property values, context-menu actions
 * and the display setting. A settled tree selection becomes the table viewer's input and also
 * records the display names of its first path into the adapter's display setting. A right click on
 * either viewer gathers Property objects, chosen by the adapter's display style, and hands them to
 * the DisplayFormatAction created in createDisplayStyleAction. Context menus combine the grid
 * view's copy action, the display-style action and adapter actions built from the selected tree
 * paths. Column auto-fit on Linux and Mac measures text itself, and tree sorting compares property
 * values fetched through the adapter.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.IPropertySupport.DataNotAvailableException;
import com.ti.dvt.gridview.api.IPropertySupport.ReadingErrorException;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.ViewDisplaySetting.DisplayCharacteristics;
import com.ti.dvt.ui.internal.TableContentBase;
import com.ti.dvt.ui.internal.TreeGrid;
import com.ti.dvt.ui.internal.TreeNode;

import java.util.ArrayList;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class XTreeGrid extends TreeGrid {

  /**
   * Set in the constructor and dereferenced without null checks in most methods; only
   * isFixedViewMode tolerates a null adapter.
   */
  InputAdapter         inputAdapter         = null;
  GridView             gridView             = null;
  /**
   * Recorded by createControl before the base class builds the controls.
   */
  int                  initialViewMode;
  boolean              fixedViewMode;

  public XTreeGrid (Composite parent, int style, InputAdapter inputAdapter,
      GridView gridView) {
    // The base constructor runs before the two assignments below, so any override it calls sees
    // inputAdapter and gridView as null.
    super(parent, style);
    this.inputAdapter = inputAdapter;
    this.gridView = gridView;
  }

  @Override
  public void createControl (int initialViewMode, boolean fixedViewMode,
      boolean itemBar, ITreeContentProvider treeContent, int treeStyle,
      TableContentBase tableContent, int tableStyle) {
    // Assigned before delegating so that hooks run during base control creation can already read
    // them.
    this.initialViewMode = initialViewMode;
    this.fixedViewMode = fixedViewMode;
    super
        .createControl(initialViewMode, fixedViewMode, itemBar, treeContent,
            treeStyle, tableContent, tableStyle);
  }

  /**
   * Left empty, so no row-header action is created here.
   */
  protected void createRowHeaderAction () {
    //Do nothing
  }

  @Override
  public void fillLocalToolBar (IToolBarManager manager) {
    super.fillLocalToolBar(manager);
  }

  @Override
  public void fillLocalPullDown (IMenuManager manager) {
    super.fillLocalPullDown(manager);
  }
  public GridView getGridView () {
    return gridView;
  }

  @Override
  public void createTreeViewer (Composite parent, ITreeContentProvider content,
      int style) {
    // A second call disposes the previous tree widget first, so the parent does not keep a stale
    // tree beside the new one.
    if (treeViewer != null) {
      if (treeViewer.getTree() != null) {
        if(!treeViewer.getTree().isDisposed()) {
          treeViewer.getTree().dispose();
        }
      }
    }
    treeViewer = new TreeViewer(parent, style);
    treeViewer.setContentProvider(content);
    // hookTreeSorter calls treeViewer.setSorter, so it has to run after treeViewer is assigned
    // above.
    hookTreeLabelProvider();
    hookTreeSorter();

    // Post-selection events feed the table viewer with the tree selection as its input and then
    // record the selected path names.
    treeViewer.addPostSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged (SelectionChangedEvent event) {
        Viewer tablev = getTableViewer();
        if (tablev != null)
          tablev.setInput(event.getSelection());
        // The cast holds because a TreeViewer reports structured (tree) selections.
        updateActions((IStructuredSelection) event.getSelection());
      }
    });
    treeViewer.getTree().addMouseListener(new MouseListener() {
      public void mouseDoubleClick (MouseEvent e) {
      }

      public void mouseDown (MouseEvent event) {
        // Button 3 is the right mouse button in SWT; the display-format action is refilled with
        // properties that match the tree's current expansion.
        if(event.button == 3) {
          setDisplayFormatProperties ();
        }
      }

      public void mouseUp (MouseEvent e) {
        /*
         * Mouse up is not rquire
         */
      }
    });
  }

  /**
   * Passes the properties of the current tree items to the display format action.
   */
  public void setDisplayFormatProperties () {
    // Does nothing unless the display-style action is the DisplayFormatAction made by
    // createDisplayStyleAction.
    if(displayStyleAction instanceof DisplayFormatAction) {
      DisplayFormatAction displayFormat = (DisplayFormatAction) displayStyleAction;
      // Only the tree's top-level items are read; nested items are reached solely through their
      // parent's expanded state.
      TreeItem[] items = treeViewer.getTree().getItems();
      if ( inputAdapter.getDisplayStyle() == DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE ) {

        // Node objects go into this Property list, so Node is a Property type. Example: top-level
        // A expanded with properties p1, p2 and B collapsed gives [A, p1, p2, B].
        ArrayList<Property> properties = new ArrayList<Property>();

        for ( TreeItem item : items ) {
          if ( item.getData() instanceof TreeNode ) {
            TreeNode treeNode = (TreeNode) item.getData();
            if ( treeNode.getRep() instanceof Node ) {
              Node node = (Node) treeNode.getRep();
              properties.add(node);
              // If reading fails, the node stays in the list without its properties, the stack
              // trace is printed and the loop moves on.
              try {
                if ( item.getExpanded() ) {
                  Property[] property = inputAdapter.getProperty(node);
                  for ( Property prop : property ) {
                    properties.add(prop);
                  }
                }
              } catch (DataNotAvailableException e) {
                e.printStackTrace();
              } catch (ReadingErrorException e) {
                e.printStackTrace();
              }
            }
          }
        }
        displayFormat.setProperty(properties.toArray(new Property[0]));
      } else if ( inputAdapter.getDisplayStyle() == DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE ) {
        // Only the first top-level node is asked for properties and the node itself is not added;
        // an empty tree or a read failure passes an empty array.
        ArrayList<Property> properties = new ArrayList<Property>();
        TreeItem item = null;
        if ( items.length != 0 ) {
          item = items[0];
        }
        if ( item != null && item.getData() instanceof TreeNode ) {
          TreeNode treeNode = (TreeNode) item.getData();
          if ( treeNode.getRep() instanceof Node ) {
            Node rep = (Node) treeNode.getRep();
            try {
              Property[] property = inputAdapter.getProperty(rep);
              for ( Property prop : property ) {
                properties.add(prop);
              }
            } catch (DataNotAvailableException e) {
              e.printStackTrace();
            } catch (ReadingErrorException e) {
              e.printStackTrace();
            }
          }
        }
        displayFormat.setProperty(properties.toArray(new Property[0]));
      } else if ( inputAdapter.getDisplayStyle() == DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE ) {

      }
    }

  }


  @Override
  public void createTableViewer (Composite parent, TableContentBase content,
      int style) {
    super.createTableViewer(parent, content, style);
    // The right-click handling repeats setDisplayFormatProperties for the two view-all modes,
    // still reading tree items, and adds handling for the properties-on-select mode.
    tableViewer.getTable().addMouseListener(new MouseListener() {
      public void mouseDoubleClick (MouseEvent e) {
      }

      public void mouseDown (MouseEvent event) {
        if(event.button == 3) {
          if ( displayStyleAction instanceof DisplayFormatAction ) {
            DisplayFormatAction displayFormat = (DisplayFormatAction) displayStyleAction;
            TreeItem[] items = treeViewer.getTree().getItems();
            if ( inputAdapter.getDisplayStyle() == DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE ) {

              ArrayList<Property> properties = new ArrayList<Property>();

              for ( TreeItem item : items ) {
                if ( item.getData() instanceof TreeNode ) {
                  TreeNode treeNode = (TreeNode) item.getData();
                  if ( treeNode.getRep() instanceof Node ) {
                    Node node = (Node) treeNode.getRep();
                    properties.add(node);
                    try {
                      if ( item.getExpanded() ) {
                        Property[] property = inputAdapter.getProperty(node);
                        for ( Property prop : property ) {
                          properties.add(prop);
                        }
                      }
                    } catch (DataNotAvailableException e) {
                      e.printStackTrace();
                    } catch (ReadingErrorException e) {
                      e.printStackTrace();
                    }
                  }
                }
              }
              displayFormat.setProperty(properties.toArray(new Property[0]));
            } else if ( inputAdapter.getDisplayStyle() == DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE ) {
              ArrayList<Property> properties = new ArrayList<Property>();
              TreeItem item = null;
              if ( items.length != 0 ) {
                item = items[0];
              }
              if ( item != null && item.getData() instanceof TreeNode ) {
                TreeNode treeNode = (TreeNode) item.getData();
                if ( treeNode.getRep() instanceof Node ) {
                  Node rep = (Node) treeNode.getRep();
                  try {
                    Property[] property = inputAdapter.getProperty(rep);
                    for ( Property prop : property ) {
                      properties.add(prop);
                    }
                  } catch (DataNotAvailableException e) {
                    e.printStackTrace();
                  } catch (ReadingErrorException e) {
                    e.printStackTrace();
                  }
                }
              }
              displayFormat.setProperty(properties.toArray(new Property[0]));
            } else if ( inputAdapter.getDisplayStyle() == DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE ) {
              // Uses the first selected table element only if it is a Node; its properties are
              // passed through as returned, and otherwise the action keeps whatever it held
              // before.
              ISelection selection = tableViewer.getSelection();
              if ( selection instanceof StructuredSelection ) {
                StructuredSelection ss = (StructuredSelection) selection;
                Object firstElement = ss.getFirstElement();
                if ( firstElement instanceof Node ) {
                  Node node = (Node) firstElement;
                  try {
                    Property[] property = inputAdapter.getProperty(node);
                    displayFormat.setProperty(property);
                  } catch (DataNotAvailableException e) {
                    e.printStackTrace();
                  } catch (ReadingErrorException e) {
                    e.printStackTrace();
                  }
                }
              }
            }
          }
        }
      }

      public void mouseUp (MouseEvent e) {
      }

    });
  }

  /**
   * Builds one display name per segment of the first selected path. Example: TreeNode(Node "CPU")
   * then TreeNode(Property "Speed") gives ["CPU", "Speed"]; a segment of any other kind leaves a
   * null entry.
   */
  protected void updateActions (IStructuredSelection sel) {
    if (sel instanceof TreeSelection && !((TreeSelection) sel).isEmpty()){
          // Names are recorded only when the adapter's input implements IPropertySupport.
          if (inputAdapter.getInput() instanceof IPropertySupport) {
            IPropertySupport input = (IPropertySupport) inputAdapter.getInput();
            TreeSelection treesel = (TreeSelection) sel;
            TreePath[] selections = treesel.getPaths();
            if(selections.length > 0) {
              TreePath path = selections[0];
              int count = path.getSegmentCount();
              String[] pathNames = new String[count];
              for(int i = 0; i < count; i ++) {
                if(path.getSegment(i) instanceof Node) {
                  Node repNode = (Node) path.getSegment(i);
                  pathNames[i] = repNode.getDisplayName();
                } else {
                  if(path.getSegment(i) instanceof TreeNode) {
                    if(((TreeNode) path.getSegment(i)).getRep() instanceof Node) {
                      Node repNode = (Node) ((TreeNode) path.getSegment(i)).getRep();
                      pathNames[i] = repNode.getDisplayName();
                    } else if(((TreeNode) path.getSegment(i)).getRep() instanceof Property){
                      Property repProperty = (Property) ((TreeNode) path.getSegment(i)).getRep();
                      pathNames[i] = repProperty.getDisplayName();
                    }
                  }
                }
              }
              // The name array is written into the adapter's display setting, replacing nothing
              // else.
              inputAdapter.getDisplaySetting().setLHSSelection(pathNames);
            }
          }
    }
  }

  @Override
  public void autoFit () {
  // Other platforms use the base auto-fit; on Linux and Mac each column width is computed from
  // measured text.
  if(!(System.getProperty("os.name").toLowerCase().equals("linux") || (System.getProperty("os.name")
          .toLowerCase().startsWith("mac")))
      ) {
    super.autoFit();
  } else {
      TreeViewer treev = getTreeViewer();
      if (treev != null) {
        Tree tree = treev.getTree();
        TreeColumn[] columns = treev.getTree().getColumns();
        for (int i = 0; i < columns.length; i++) {
          // Columns with a null or empty header keep their current width.
          if (columns[i].getText() == null
              || columns[i].getText().length() == 0) continue;
          // Width is the largest of header text + 20, each top-level cell + 20 and each expanded
          // child's display text + 40. Example: header 30 px gives 50, a cell of 80 px gives 100,
          // a child of 70 px gives 110, so 110 is set.
          int width =
              FigureUtilities.getTextWidth(columns[i].getText(), tree
                  .getFont())
                  + 20;
          for (int j = 0; j < tree.getItemCount(); j++) {
            int w =
                FigureUtilities.getTextWidth(tree.getItem(j).getText(i),
                    tree.getFont())
                    + 20;
            if (w > width) width = w;
            if (tree.getItem(j).getExpanded()) {
              // Expanded items must carry a TreeNode whose children array is a TreeNode[], or
              // these casts throw ClassCastException; the same child display text is measured for
              // every column.
              TreeNode[] children =
                  (TreeNode[]) (((TreeNode) tree.getItem(j).getData())
                      .getChildren());
              for (TreeNode tn : children) {
                w =
                    FigureUtilities.getTextWidth(tn.getDisplayText(),
                        tree.getFont())
                        + 40;
                if (w > width) width = w;
              }
            }
          }
          columns[i].setWidth(width);
        }
      }
      TableViewer tablev = getTableViewer();
      if (tablev != null) {
        // Returning here skips only the table; the tree columns are already fitted.
        if (tablev.getTable() == null) return;
        Table table = tablev.getTable();
        int startColumn = 0;
        // With row headers hidden, the first getRowHeaderCount columns are left alone; for
        // example, a count of 2 starts fitting at index 2.
        if (getShowRowHeader() == false) {
          if (tablev.getContentProvider() instanceof TableContentBase) {
            TableContentBase tcb =
                (TableContentBase) tablev.getContentProvider();
            startColumn = tcb.getRowHeaderCount();
          }
        }
        TableColumn[] columns = tablev.getTable().getColumns();
        for (int i = startColumn; i < columns.length; i++) {
          if (columns[i].getText() == null
              || columns[i].getText().length() == 0) continue;
          int width =
              FigureUtilities.getTextWidth(columns[i].getText(), table
                  .getFont())
                  + 20;
          for (int j = 0; j < table.getItemCount(); j++) {
            int w =
                FigureUtilities.getTextWidth(table.getItem(j).getText(i),
                    table.getFont())
                    + 20;
            if (w > width) width = w;
          }
          columns[i].setWidth(width);
        }
      }
    }
  }

  /**
   * True with no adapter or any non-zero table mode; false only when the adapter reports table
   * mode 0.
   */
  public boolean isFixedViewMode () {
    if (getAdapter() == null) return true;
    if (getAdapter().getTableMode() == 0) return false;
    return true;
  }

  @Override
  public void fillTableContextMenu (IMenuManager manager) {
    //Add Copy Action
    manager.add(gridView.copyAction);
    // Copy and display-style actions are added before adapter actions, so they appear first even
    // when the adapter returns null.
    manager.add(displayStyleAction);
    //Add Menu Items from Input Adapter
    ISelection selection = getTreeViewer().getSelection();
    if (selection instanceof TreeSelection) {
      TreeSelection treeSelection = (TreeSelection) selection;
      TreePath[] paths = treeSelection.getPaths();
      ArrayList<Node[]> nodelists = new ArrayList<Node[]> ();
      for(TreePath path : paths) {
        int count = path.getSegmentCount();
        if(count > 0) {
          // The array is aligned with the path segments; a segment not wrapping a Node stays null.
          // Example: three segments whose middle wraps a Property give [n0, null, n2].
          Node[] nodePath = new Node[count];
          for(int k = 0; k < count; k ++) {
            Object item = path.getSegment(k);
            if(item instanceof TreeNode) {
              TreeNode treeNode = (TreeNode) item;
              Object rep = treeNode.getRep();
              if(rep instanceof Node) {
                nodePath[k] = (Node) rep;
              }
            }
          }
          nodelists.add(nodePath);
        }
      }
      // The adapter is consulted only when at least one non-empty path is selected.
      if(! nodelists.isEmpty()) {
        Action[] inputactions =
          inputAdapter.getContextMenuActions(nodelists);
        if (inputactions == null) return;
        for (int i = 0; i < inputactions.length; i++) {
          manager.add(inputactions[i]);
        }
      }
  }

  }

  /**
   * Builds the same menu as fillTableContextMenu, from the same tree selection.
   */
  public void fillTreeContextMenu (IMenuManager manager) {
    //Add Copy Action
    manager.add(gridView.copyAction);
    manager.add(displayStyleAction);
    //Add Menu Items from Input Adapter
    ISelection selection = getTreeViewer().getSelection();
    if (selection instanceof TreeSelection) {
      TreeSelection treeSelection = (TreeSelection) selection;
      TreePath[] paths = treeSelection.getPaths();
      ArrayList<Node[]> nodelists = new ArrayList<Node[]> ();
      for(TreePath path : paths) {
        int count = path.getSegmentCount();
        if(count > 0) {
          Node[] nodePath = new Node[count];
          for(int k = 0; k < count; k ++) {
            Object item = path.getSegment(k);
            if(item instanceof TreeNode) {
              TreeNode treeNode = (TreeNode) item;
              Object rep = treeNode.getRep();
              if(rep instanceof Node) {
                nodePath[k] = (Node) rep;
              }
      }
          }
          nodelists.add(nodePath);
        }
      }
      if(! nodelists.isEmpty()) {
        Action[] inputactions =
          inputAdapter.getContextMenuActions(nodelists);
        if (inputactions == null) return;
        for (int i = 0; i < inputactions.length; i++) {
          manager.add(inputactions[i]);
        }
      }
    }
    }

  @Override
  public SelectionListener getTableHeaderListener () {
    // The returned listener only prints a line to standard output for each header selection event.
    return new SelectionListener() {
      public void widgetDefaultSelected (SelectionEvent e) {
        System.out.println("Defaultselected");
      }

      public void widgetSelected (SelectionEvent e) {
        System.out.println("selected");
      }
    };
  }

  public void reportError (Exception e, final IStructuredContentProvider provider,
      final Node node) {
    // The node argument is not used; the error page is created through the grid view's treegrid
    // with the failing provider.
    gridView.treegrid.createErrorPage(e, provider);
  }

  public InputAdapter getAdapter () {
    return inputAdapter;
  }

  protected void createDisplayStyleAction() {
  	// Captures the adapter's display style at creation time; the right-click handlers depend on
  	// this action being a DisplayFormatAction.
  	displayStyleAction = new DisplayFormatAction(gridView.treegrid, inputAdapter.getDisplayStyle());
    displayStyleAction.setToolTipText("Column Settings");
  }
  protected void hookTreeSorter() {
    // Requires treeViewer to exist, which createTreeViewer ensures before calling this.
    tableTreeSorter = new GridTableTreeSorter();
    treeViewer.setSorter(tableTreeSorter);
  }
  /**
   * Orders tree nodes by the value of the property at propertyIndex, fetched through the adapter,
   * in the direction set by setColumn.
   */
  public class GridTableTreeSorter extends TableTreeSorter {
    /**
     * Starts with direction 0, so until setColumn is called with SWT.UP or SWT.DOWN every pair
     * compares equal.
     */
    private int     propertyIndex = 0;
    private int     direction     = 0;

    public void setColumn (int column, int dir) {
      propertyIndex = column;
      direction = dir;
    }

    public int compare (Viewer viewer, Object a, Object b) {
      // Elements must be TreeNodes; a rep that is not a Node leaves null, and any exception the
      // adapter throws for it makes the pair compare equal.
      TreeNode treeNodeA = (TreeNode) a;
      TreeNode treeNodeB = (TreeNode) b;
      Node nodeA = null;
      Node nodeB = null;
      if(treeNodeA.getRep() instanceof Node) {
        nodeA = (Node) treeNodeA.getRep();
      }
      if(treeNodeB.getRep() instanceof Node) {
        nodeB = (Node) treeNodeB.getRep();
      }
      Object aObject = null, bObject = null;
      try {
        aObject = getAdapter().getPropertyValue(nodeA, getAdapter().getProperty(nodeA, propertyIndex));
      } catch (DataNotAvailableException e) {
        e.printStackTrace();
        return 0;
      } catch (ReadingErrorException e) {
        e.printStackTrace();
        return 0;
      } catch (Exception e) {
		e.printStackTrace();
		return 0;
	}
      try {
        bObject = getAdapter().getPropertyValue(nodeB, getAdapter().getProperty(nodeB, propertyIndex));
      } catch (DataNotAvailableException e) {
        e.printStackTrace();
        return 0;
      } catch (ReadingErrorException e) {
        e.printStackTrace();
        return 0;
      } catch (Exception e) {
		e.printStackTrace();
		return 0;
	}
      int rc = 0;
      // Comparable values use compareTo; otherwise their String.valueOf forms are compared.
      // Example: null against "x" compares "null" with "x", a negative result.
      if (aObject instanceof Comparable && bObject instanceof Comparable)
        rc = ((Comparable) aObject).compareTo(bObject);
      else
        rc = String.valueOf(aObject).compareTo(String.valueOf(bObject));
      // SWT.UP keeps the ascending result, SWT.DOWN negates it, and any other direction reports
      // the pair as equal.
      if (direction == SWT.UP)
        return rc;
      else if (direction == SWT.DOWN)
        return -rc;
      return 0;
    }
  }
}
