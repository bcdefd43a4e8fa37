package com.ti.dvt.gridview;

import com.ti.dvt.gridview.api.GridChangeEvent;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.ui.DvtUIPlugin;
import com.ti.dvt.ui.internal.TreeGrid;
import com.ti.dvt.ui.internal.UIRunnable;
import com.ti.dvt.ui.views.IConnection;
import com.ti.dvt.ui.views.core.Pane;
import com.ti.dvt.ui.views.core.PaneProp;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class GridView extends Pane {
	/**
	 *  maximum allowed rows for copy paste
	 */
	final static int COPYPASTESELECTIONSIZE = 10000;
	/**
	 * callasync flag to decide when to resort to 
	 * asynchronous update runnable
	 */
	public boolean callAsync = false;
	/**
	 * reference to the treegrid control
	 */
	RovGrid treegrid = null;
	
	/**
	 * action for the freezeupdate option choice
	 */
	private Action freezeUpdateAction;
	/**
	 * separator used for bunching up actions
	 */
	private Separator dataGroup;
	/**
	 * freeze value
	 */
	private boolean freezevalue = false;
	/**
	 * reference to the table input and content adapter
	 */
	ViewTableContentProvider cp = null;
	/**
	 * reference to the tree content adapter
	 */
	ViewTreeContentProvider tp = null;
	/**
	 * context id
	 */
	public static final String GRIDVIEW_CONTEXT_ID = "com.ti.dvt.gridview.GridView";
	
	/**
	 * reference to the input set by the manager
	 */
	Object input;
	/**
	 * reference to the adapter
	 */
	InputAdapter inputAdapter;
	
	/**
	 * input listener
	 */
	PropertyChangeListener inputListener = null;
	
	/**
	 * This is the last node taken from a node or property change event.
	 */
	Object updatenode = null;
	/**
	 * This is the last property taken from a property change event in properties-on-select mode.
	 */
	Object updateproperty = null;
	
	/**
	 * target renderer parameter listener
	 */
	 public ParameterChangeListener propListener = null;
	 
	 /**
		* listener which receives grid change notifications
		* and refreshes the ui
		*/
    public class ParameterChangeListener implements PropertyChangeListener {
		
		Object input = null;    	
		
		/**
		 * constructor
		 */
		public ParameterChangeListener (Object input) {
			this.input = input;
		}
		/*
		 * grid change listener that handles all
		 * GridChangeEvents fired by the input
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			// Events other than GridChangeEvent are ignored.
			if (evt != null) {
                if(!(evt instanceof GridChangeEvent))
                {
                    return;
                }

				String eventtype = null;
				
				 // Events that arrive before the grid is created are dropped.
				 if( treegrid == null )
				 {
				     return;
				 }
				
				 if (evt instanceof GridChangeEvent)
				       eventtype = ((GridChangeEvent)evt).getEventtype();
				 
				 // In tabs-on-select mode every grid event is ignored here.
				 if(getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_TABS_ON_SELECT_MODE)
				 {
				     return;
				 }
				 
				// A node change carries the changed node in the event's old-value slot, and it is
				// kept in updatenode even when the display style leads to no refresh.
				updatenode = evt.getOldValue();
				if(eventtype.equals(GridChangeEvent.GRID_EVENT_NODE_CHANGE) && (updatenode != null))
				{
					 if(getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE
					          || getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE)
					 {
						
					     Display display = PlatformUI.getWorkbench().getDisplay();
						 if( (display == null) || display.isDisposed() )
							    return;
						 // Every UI update is queued with asyncExec, so it runs later on the UI
						 // thread whichever thread fired the event. The event is captured and read
						 // at run time.
						 display.asyncExec(new UIRunnable (GridView.this.getControl()) {
							public  void doRun () {
								treegrid.getTreeViewer().update(evt.getOldValue(), null);
								}
							}
						);
					}
					else {
						    
							Display display = PlatformUI.getWorkbench().getDisplay();
					    	 if( (display == null) || display.isDisposed() )
							    return;
							display.asyncExec(new UIRunnable (GridView.this.getControl()) {
								public  void doRun () {
									treegrid.update(evt.getOldValue(), null);
									}
								}
							);
						}
					
				}
				else if (eventtype.equals(GridChangeEvent.GRID_EVENT_PROPERTY_CHANGE)) {
					
					 // A property change is handled only in properties-on-select mode. It updates
					 // just the named property column of matching rows. In every other mode it
					 // schedules nothing.
					 if(getAdapter().getDisplayStyle() == ViewDisplaySetting.DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE)
					 {
						 //issue local update so we dont update other grids unnecessarily
					 		TreeItem[] items = treegrid.getTreeViewer().getTree().getItems();
					 		// getItems returns only top-level tree items, so nested rows whose
					 		// data is the event source are not matched here. Each match queues its
					 		// own update.
					 		for (int i = 0; i < items.length ; i++)
					 		{
					 			
					 			Object dataobject =  items[i].getData();
					 			if (dataobject == evt.getSource() )
					 			{
					 				updatenode = dataobject;
					 				updateproperty = evt.getOldValue();
									Display display = PlatformUI.getWorkbench().getDisplay();
									 if( (display == null) || display.isDisposed() )
										    return;
									display.asyncExec(new UIRunnable (GridView.this.getControl()) {
										public  void doRun () {
								 				if( (dataobject != null) & (evt.getOldValue() != null) ) {
								 					// The old value must be a Property, because its name
								 					// selects which column to update.
								 					treegrid.getTreeViewer().update(dataobject, new String[] {((Property) evt.getOldValue()).getPropertyName()});
								 				}
										 	}	
									});
					 			}
					 		}
					 		
					 		return;
					 }
					 
				 }
				 else if (eventtype.equals(GridChangeEvent.GRID_EVENT_TABLE_SELECTION_CHANGE) || eventtype.equals(GridChangeEvent.GRID_EVENT_TREE_SELECTION_CHANGE))
				 {
					 // selection changes need no refresh here
				 }
				 else if(eventtype.equals(GridChangeEvent.GRID_EVENT_LHS__REFRESH))
				 {
					 Display display = PlatformUI.getWorkbench().getDisplay();
					 if( (display == null) || display.isDisposed() )
						    return;
					 display.asyncExec(new UIRunnable (GridView.this.getControl()) {
						public  void doRun () {
								// lock out all UI updates...only
								// one refresh operation is allowed
								// at a time...
							 	getAdapter().beginRefresh();
							 	treegrid.refresh();
							 	getAdapter().endRefresh();
						 }	
					});
				 }
				 else if(eventtype.equals(GridChangeEvent.GRID_EVENT_RHS__REFRESH))
				 {
					 
					 	Display display = PlatformUI.getWorkbench().getDisplay();
						 if( (display == null) || display.isDisposed() )
							    return;
						 display.asyncExec(new UIRunnable (GridView.this.getControl()) {
							public  void doRun () {
									// lock out all UI updates...only
									// one refresh operation is allowed
									// at a time...
								 	getAdapter().beginRefresh();
								 	treegrid.refreshRHS();
								 	getAdapter().endRefresh();
							 }	
						});
				 }
				 else if(eventtype.equals(GridChangeEvent.GRID_EVENT_AUTOFIT))
				 {
					 	Display display = PlatformUI.getWorkbench().getDisplay();
						 if( (display == null) || display.isDisposed() )
							    return;
						 display.asyncExec(new UIRunnable (GridView.this.getControl()) {
							public  void doRun () {
								treegrid.autoFit();
								}
							}
						);
					 
				 }
				
				
			}
		}
   }
    
    /**
     * 
     * registers the ParameterChangeListener with the input
     */
    protected void registerInputListener() {
    	if(input == null)
    		return;
    
    	if (input instanceof IPropertySupport)  {
    		inputListener = new ParameterChangeListener(input);
    		 ((IPropertySupport) input).addPropertyChangeListener(inputListener);
    	}
    	}
    
    //unregister the input listener
    protected void unregisterInputListener() {
    	if(input == null)
    		return;
    
    	if (input instanceof IPropertySupport && inputListener != null)
    		 ((IPropertySupport) input).removePropertyChangeListener(inputListener);
    	}
    
    /**
	 * parent control instance
	 */
	public Composite parent;

	/**
	 * sash form holding the grid
	 */
	public SashForm sashForm1;

	/**
	 * This is null until the first setInput call.
	 */
	public InputAdapter getAdapter() {
		return inputAdapter;
	}


	/**
	 * default class constructor
	 */
	public  GridView() {
	
		super();
	}

	/* sets raw tree content provider input on user selection of data */
	public void setInput(Object obj) {
		// Setting the same non-null input again only refreshes the grid, and the listener and
		// adapter stay as they are.
		if ((obj == input) && (input != null))
		{
			treegrid.refreshAll();
			return;
		}
		
		// The listener must come off the old input before input is replaced, because
		// unregisterInputListener reads the input field to know where to remove it from.
		unregisterInputListener();
		input = obj;
		// A new adapter is built on every input change, including null, and both content providers
		// get it before the listener is registered and the grid is given its input.
		inputAdapter = new InputAdapter(input);
		tp.setAdapter(inputAdapter);
		cp.setInputAdapter(inputAdapter);
		//register listener
		registerInputListener();
		if (input == null)
		{
			treegrid.setInput(null);
			
		}
		else
		{	
			try {
				tp.setTemplateNode(tp.getTemplateNode(inputAdapter.getNodes(null)));
			} catch (Exception e) {
				// the tree reports the error when it reads the nodes
			}
			treegrid.setInput(inputAdapter);
		}
	}

	/**
	 * accepts any object as input
	 */
	public int acceptInput(Object obj, ArrayList<IConnection> currentConns) {
		// Any object and any set of connections is accepted, because 1 is always returned.
		return 1;
	}

	public void fillActionBarsMenu(IMenuManager manager) {
		treegrid.fillLocalPullDown(manager);
	}

	protected void hookHelpSystem(IWorkbenchHelpSystem helpSys)
	{
		helpSys.setHelp(getControl(),
				"com.ti.dvt.gridview.ROV");
	}

	@Override
	public Class<? extends PaneProp> getPropClass()
	{
		return PaneProp.class;
	}
	private void createROVGrid(Composite parent) {


		// The view's context is activated through the site's service when the grid is created.
		IContextService contextSvc =
		getViewPart().getSite().getService(IContextService.class);
		contextSvc.activateContext(GRIDVIEW_CONTEXT_ID);

		sashForm1 = new SashForm(parent, SWT.NONE);

		Composite composite1 = new Composite(sashForm1, 8);
		// The grid spans all 50 layout columns, so it takes the whole row.
		GridLayout composite1Layout = new GridLayout(50, false);
		
		composite1.setLayout(composite1Layout);
		GridData tablelayoutData = new org.eclipse.swt.layout.GridData();
		tablelayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		tablelayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		tablelayoutData.grabExcessHorizontalSpace = true;
		tablelayoutData.grabExcessVerticalSpace = true;
		tablelayoutData.verticalSpan = 0;
		
		tablelayoutData.horizontalSpan = 50;
		// The adapter passed here is whatever setInput last stored, and may be null. setInput
		// hands any later adapter to the providers.
		treegrid = new RovGrid(composite1,getAdapter(),SWT.NONE, this);
		cp = new ViewTableContentProvider(getAdapter(), treegrid );
		tp = new ViewTreeContentProvider(getAdapter(), treegrid);
		tp.setContext(treegrid);
		cp.setContext(treegrid);
		// The tree and the table get the same style. With VIRTUAL, items are filled in when they
		// are shown.
		int gridStyle = SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI;
		treegrid.createControl(0,true, false, tp, gridStyle, cp, gridStyle);
		treegrid.getTreeViewer().setInput(inputAdapter);
		treegrid.setViewMode(0);
		treegrid.getTreeViewer().setSorter(null);
		treegrid.setAutoFitMode(true);
		treegrid.createAutoFitOnAction();
		treegrid.setLayoutData(tablelayoutData);
		treegrid.setShowRowHeader(false);
	}


	@Override			
	public void createControl(Composite parent ) {

		this.parent = parent;
		//create grid controller
		createROVGrid(this.parent);

		makeActions();
		hookHelpSystem(PlatformUI.getWorkbench().getHelpSystem());
	}

	@Override
	public void dispose()
	{
		// The input listener is removed before the sash and the providers are disposed.
		super.dispose();
		unregisterInputListener();
		if (sashForm1 != null && !sashForm1.isDisposed())
		{
			sashForm1.dispose();
		}
		if(tp != null)
		{
			tp.dispose();
		}
		
		if(cp != null)
		{
			cp.dispose();
		}
	}
	
	/**
	 * places copied data into clipboard
	 * for future pasting. Will check for selections
	 * on both table and tree view and place them into clipboard
	 * for future pasting.
	 */
	Action copyAction = null;
    
	protected Action createCopyAction () {  
    	copyAction = new Action("Copy") {
	    		//override the run method of the
	    		//Action class so that it copies 
	    		//only selected items in widget
	    		@Override
                public void run() {
					Composite comp = getActiveComposite();
					if(comp instanceof Tree)
					{
						setClipboardContents((Tree) comp);
					}
					else if (comp instanceof Table)
					{
						setClipboardContents((Table) comp);
					}
					//check to see if we have an active cell editor
					CellEditor cellEditor = getActiveEditor();
					if( (cellEditor != null) && (cellEditor.isActivated() == true) && (cellEditor.isCopyEnabled() == true) )
					{
						// The cell editor's text is set after any row copy, so when an editor is
						// active its value replaces the copied rows on the clipboard.
						setClipboardContents(cellEditor);
					}
    			}
    	};
    	
    	copyAction.setActionDefinitionId("com.ti.dvt.ui.view.copy");
    	copyAction.setToolTipText("Copy selected rows to clipboard");
    	
    	return copyAction;
	}

	/**
	 * Focus is checked in this order: the main tree, the main table, then the tree and table of
	 * the last right-hand grid. Null is returned when none of them has focus.
	 */
	Composite getActiveComposite()
	{
		/* figure out which widget has
		    * current focus. Based on that
		    * we'll determine which widget data 
		    * is to be copied to clipboard
		    */
		if( (treegrid != null) && (treegrid.getTreeViewer() != null) && ( treegrid.getTreeViewer().getTree().isFocusControl() ) )
		 {
			 return treegrid.getTreeViewer().getTree();

		 }
		 else if( (treegrid != null) && (treegrid.getTableViewer() != null) && ( treegrid.getTableViewer().getTable().isFocusControl() ) )
		 {
			 return treegrid.getTableViewer().getTable();

		 }
		 else
		 {
			 //check which comp among the rhs trees has
			 //current focus ... this is the only way
			 //we will know what data to copy and where from
			 Composite lastTreeGrid = treegrid.getLastTreeGrids();
			 
			 if (lastTreeGrid instanceof TreeGrid)
			 {
				 TreeGrid treeGrid = (TreeGrid)lastTreeGrid;	 
				 if( (treeGrid != null) && (treeGrid.getTreeViewer() != null) && ( treeGrid.getTreeViewer().getTree().isFocusControl() ) )
				 {
					 return treeGrid.getTreeViewer().getTree();
				 }
				 else if( (treeGrid != null) && (treeGrid.getTableViewer() != null) && ( treeGrid.getTableViewer().getTable().isFocusControl() ) )
				 {
					 return treeGrid.getTableViewer().getTable();
				 }
				 
			 }
		 }
		return null;
	}
	
	CellEditor getActiveEditor()
	{
		 // Only the right-hand grid is searched for an editor, and only when it is an XTreeGrid.
		 // The tree provider's editor wins, then its getTcp editor, then the table provider's
		 // editor.
		 if(treegrid != null && treegrid.RHSTreegrid != null && treegrid.RHSTreegrid instanceof XTreeGrid)
		 {
			 XTreeGrid xtreeGrid = (XTreeGrid)treegrid.RHSTreegrid;
			 //check if the treeviewer or table viewer has an active cell editor
			 if( (xtreeGrid.getTreeViewer() != null) && (xtreeGrid.getTreeViewer().getContentProvider() != null) && xtreeGrid.getTreeViewer().getContentProvider() instanceof ViewTreeContentProvider)
			 {
				ViewTreeContentProvider vtreecp = (ViewTreeContentProvider) xtreeGrid.getTreeViewer().getContentProvider();
				if(vtreecp.getTcp() != null && vtreecp.getActiveCellEditor() != null && vtreecp.getActiveCellEditor().isActivated() == true)
				{
					return vtreecp.getActiveCellEditor();
				}
				else if(vtreecp.getTcp() != null && vtreecp.getTcp().getActiveCellEditor() != null && vtreecp.getTcp().getActiveCellEditor().isActivated() == true)
				{
					return vtreecp.getTcp().getActiveCellEditor();
				}
			 }
			 if( (xtreeGrid.getTableViewer() != null) && (xtreeGrid.getTableViewer().getContentProvider() != null) && xtreeGrid.getTableViewer().getContentProvider() instanceof ViewTableContentProvider )
			 {
				 ViewTableContentProvider vtablecp = (ViewTableContentProvider)xtreeGrid.getTableViewer().getContentProvider();
				if(vtablecp.getActiveCellEditor() != null && vtablecp.getActiveCellEditor().isActivated() == true)
				{
					return vtablecp.getActiveCellEditor();
				}
			 }
		 }
		 
		return null;
	}

	protected void makeActions() {
		
		copyAction = createCopyAction();
		getHandlerRegistry().addAction(copyAction);
		getHandlerRegistry().activate();

		 dataGroup = new Separator("data.group"); //$NON-NLS-1$ 

		 /* create freeze actions
		  */
		 freezeUpdateAction = createFreezeAction();
		 if (freezeUpdateAction != null)
		 {
			 // The help id is the plugin bundle's symbolic name followed by ".graphGeneral".
			 PlatformUI.getWorkbench().getHelpSystem().setHelp(freezeUpdateAction,
					 DvtUIPlugin.getDefault().getBundle().getSymbolicName() +
					 '.' + "graphGeneral"); //$NON-NLS-1$


			 updateFreezeUpdateAction();
		 }
	}
	
	/**
	 * sets the clipboard text contents of the incoming <tree>
	 */
	public void setClipboardContents(Tree tree)
	{
		StringBuffer sb = new StringBuffer();
		TreeItem[] sel = tree.getSelection();
		// The limit is inclusive. A selection of 10000 rows is copied, while 10001 rows shows the
		// dialog and copies nothing.
		if (sel.length <= GridView.COPYPASTESELECTIONSIZE)
		{
			int itemCount = tree.getColumnCount();
			for( int i = 0; i < sel.length ; i++)
			{
				// Each row becomes comma-joined cell texts plus a newline. For example, three
				// columns a, b, c give "a,b,c\n". An empty selection leaves the buffer empty and
				// the clipboard is not touched.
				for (int j = 0;j < itemCount; j++)
				{					
					sb.append(sel[i].getText(j));
					if (j + 1 != itemCount)
						sb.append(",");
						                           			
				}
				sb.append("\n");
			}

			if (sb.length() > 0)
			{
				// The clipboard is opened for this one copy and disposed afterwards. Exceptions
				// thrown while setting its contents are only printed.
				Clipboard clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
				TextTransfer transfer = TextTransfer.getInstance();

				try {
					//clear any pre-existing data
					clipboard.clearContents();
					Object[] stringData = new Object[] {sb.toString()};
					Transfer[] transferData = new Transfer[] {transfer};
					clipboard.setContents(stringData, transferData);
				} catch ( Exception e) {
					e.printStackTrace();
				}

				clipboard.dispose();
			}
			}
		else
		{
			//bring out the dialog box informing user about limitations
			//of copying data
			MessageDialog.openInformation(getControl().getShell(), "Copy Limit exceeded", "Selection copy is limited to " + COPYPASTESELECTIONSIZE + " rows");
		}

	}

	/**
	 * sets the clipboard text contents of the incoming <table>
	 */
	public void setClipboardContents(Table table)
	{
		StringBuffer sb = new StringBuffer();
		TableItem[] sel = table.getSelection();
		if (sel.length <= GridView.COPYPASTESELECTIONSIZE)
		{
			int itemCount = table.getColumnCount();
			for( int i = 0; i < sel.length ; i++)
			{
				for (int j = 0;j < itemCount; j++)
				{					
					sb.append(sel[i].getText(j));
					if (j + 1 != itemCount)
						sb.append(",");
						                           			
				}
				sb.append("\n");
			}

			if (sb.length() > 0)
			{
				Clipboard clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
				TextTransfer transfer = TextTransfer.getInstance();

				try {
					//clear any pre-existing data
					clipboard.clearContents();
					Object[] stringData = new Object[] {sb.toString()};
					Transfer[] transferData = new Transfer[] {transfer};
					clipboard.setContents(stringData, transferData);
				} catch ( Exception e) {
					e.printStackTrace();
				}

				clipboard.dispose();
			}
			}
		else
		{
			//bring out the dialog box informing user about limitations
			//of copying data
			MessageDialog.openInformation(getControl().getShell(), "Copy Limit exceeded", "Selection copy is limited to " + COPYPASTESELECTIONSIZE + " rows");
		}
	}
	
	//used for pasting active cell editor content
	//onto the system clipboard
	public void setClipboardContents(CellEditor editor)
	{
		// The editor's value must be non-null here.
		String sel = editor.getValue().toString();
		
		Clipboard clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
		TextTransfer transfer = TextTransfer.getInstance();

		try {
			//clear any pre-existing data
			clipboard.clearContents();
			Object[] stringData = new Object[] {sel};
			Transfer[] transferData = new Transfer[] {transfer};
			clipboard.setContents(stringData, transferData);
		} catch ( Exception e) {
			e.printStackTrace();
		}

		clipboard.dispose();
	}
	
	
	public TreeViewer getViewer()
	{
		return treegrid.getTreeViewer();
	}


	/**
	 * private helper method to update the state of the
	 * UI action
	 */
	private void updateFreezeUpdateAction() {
		if (freezeUpdateAction == null) {
			return;
		}
		// The checkbox follows freezevalue. The tooltip names what the next click will do.
		freezeUpdateAction.setText("Freeze Update");
		boolean freeze = isFreezevalue();
		freezeUpdateAction.setChecked(freeze);
		freezeUpdateAction.setImageDescriptor(
				DvtUIPlugin.getDefault().getImageRegistry().
				getDescriptor("suspend"));
		if (freeze) {
			freezeUpdateAction.setToolTipText("Resume Data Update");
		} else {
			freezeUpdateAction.setToolTipText("Freeze Data Update");
		}
	}

	/**
	 * helper to create the action that freezes the update
	 * of this view
	 * @return the action
	 */
	Action createFreezeAction() {
		Action freezeAction = new Action("", Action.AS_CHECK_BOX) //$NON-NLS-1$
		{
			@Override
            public void run() {
				// Each click toggles freezing. The adapter is frozen only if one exists.
				setFreezeUpdate(!isFreezevalue());
			}
		};
		return freezeAction;
	}

	/**
	 * 
	 * @param value True to freeze ROV updates
	 */
	public void setFreezeUpdate(boolean value) {
		// A new adapter created later by setInput is not frozen by this call.
		freezevalue = value;
		if (inputAdapter != null)
			inputAdapter.freeze(value);
		updateFreezeUpdateAction();
	}

	
	/**
	 * The parent composite is returned, not the grid. The update runnables are built with this
	 * control.
	 */
	@Override
	public Control getControl() {
		return parent;
	}

	@Override
	public void setFocus() {
		super.setFocus();
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ti.dvt.gridview.ROV");
	}


	/**
	 * 
	 * @return  raw data provider
	 */
	public Object getInput() {

		return input;
	}

	/**
	 * adds an empty selection listener to the
	 * vertical scroll bar of the control
	 */
	protected void makeListeners()
	{
		Table t = (Table) getControl();
		t.getVerticalBar().addSelectionListener(new SelectionListener() {

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
		}
    	});
	}
	
		public void fillActionBarsToolBar(IToolBarManager manager) {
		
	
		// The separator has to be in the toolbar before appendToGroup, and the group name must
		// match the separator id "data.group". dataGroup exists only after makeActions has run.
		manager.add(dataGroup);

		 if (freezeUpdateAction != null) {
			 manager.appendToGroup("data.group", freezeUpdateAction);//$NON-NLS-1$ 
		 }
		 
		if (treegrid != null)
		{
			treegrid.fillLocalToolBar(manager);
		}
	}



	@Override
	public MenuManager getContextMenu() {
		return null;
	}


	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public void jump2BookMark(Double x) {
	}

	@Override
	public void rangeChangeNotified(PropertyChangeEvent event) {
	}


	public boolean isFreezevalue() {
		return freezevalue;
	}

}
