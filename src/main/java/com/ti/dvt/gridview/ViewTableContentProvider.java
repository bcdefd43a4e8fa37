/*
 * Builds a JFace table of the nodes selected in a tree grid, with columns, cell text, images,
 * colours and editing all read through an InputAdapter. getColumnMeta makes one column per named
 * property of the first selected node and refills the columns list. getProperty(Node,int) maps a
 * column index back to a property through that list. getElements picks the row nodes, and
 * XTableLabel draws each cell. canModify installs a concrete cell editor, and modify parses the
 * value and writes it back. The gridColumns map caches user column settings between rebuilds, and
 * read errors go to reportError when the grid is an XTreeGrid.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.api.ComplexboxEditor;
import com.ti.dvt.gridview.api.IPropertySupport.DataNotAvailableException;
import com.ti.dvt.gridview.api.IPropertySupport.ReadingErrorException;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.ui.internal.ComboCellEditor;
import com.ti.dvt.ui.internal.DynamicCellEditor;
import com.ti.dvt.ui.internal.GridColumnMeta;
import com.ti.dvt.ui.internal.GridMeta;
import com.ti.dvt.ui.internal.TableContentProvider;
import com.ti.dvt.ui.internal.TableDecorator;
import com.ti.dvt.ui.internal.TreeGrid;
import com.ti.dvt.ui.internal.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ViewTableContentProvider extends TableContentProvider{	
	
	/**
	 * Created lazily by getTableMeta once an adapter exists, then reused for every input.
	 */
	GridMeta tableMeta = null;
	
	/**
	 * Created on first getLabelProvider call and released in dispose.
	 */
	XTableLabel labelProvider; 
	
	/**
	 * Set only by getColumnMeta, so cell editors and the clipboard action built before that call
	 * get a null parent.
	 */
	Composite parent = null;
	
	/**
	 * Rebuilt on every getColumnMeta call; a column's position here is the field index that
	 * getProperty(Node,int) and the label provider receive.
	 */
	ArrayList<GridColumnMeta> columns = new ArrayList<GridColumnMeta>();
	
	/**
	 * Cache of user column settings keyed by the column's representative Property, or by property
	 * name when it has none. applyGridColumnChanges writes it; getValue, getCellText,
	 * getColumnMeta and getElements read it.
	 */
	HashMap gridColumns = new HashMap();	
	
	InputAdapter inputAdapter = null;	
	
	private TreeGrid treeGrid = null; 
	/**
	 * Inner editor chosen by the most recent canModify call that returned true.
	 */
	private CellEditor activeCellEditor = null;
	private ToolTipHandler tooltip = null;
			
	public CopyToClipboard action =new CopyToClipboard();
	
	public ViewTableContentProvider(InputAdapter input, TreeGrid treeGrid)
	{
		this.inputAdapter = input;	
		this.treeGrid = treeGrid;
		
		// The hover-help handler is built from the tree grid's shell, so treeGrid must be non-null
		// here.
		tooltip = new ToolTipHandler(this.treeGrid.getShell());
	}
	
	public CellEditor getActiveCellEditor() 
	{
		return activeCellEditor;
	}

	/**
	 * Writes a column's new width back after the user resizes it, so a rebuilt column can start at
	 * that width.
	 */
	class WidthListener implements Listener{
		Property prop = null;
		GridColumnMetaExt columnMeta = null;
		
		/**
		 * Width goes to the representative Property when there is one, otherwise to the column
		 * meta itself. A column that is not a GridColumnMetaExt leaves both targets null, and the
		 * listener then does nothing.
		 */
		public WidthListener(GridColumnMeta cm)
		{
			if(cm instanceof GridColumnMetaExt)
			{
				if((((GridColumnMetaExt) cm).getRepresentative() instanceof Property))
					prop = (Property)((GridColumnMetaExt) cm).getRepresentative();	
				else if(cm instanceof GridColumnMetaExt)
					columnMeta = (GridColumnMetaExt)cm;
					
			}
		}
		
		public void handleEvent(Event event) {
			if(event.widget instanceof TableColumn)
			{						
				if(prop != null)
				{					
					prop.setWidth(((TableColumn)event.widget).getWidth());
				}
				else if (columnMeta != null)
				{	
					columnMeta.setWidth(((TableColumn)event.widget).getWidth());
				}
			}
		}		
	}	
	
	@Override
	protected void updateColumns(TableViewer viewer,Object newInput)
	{
		// The superclass rebuilds the columns first; hover help is attached afterwards to the
		// resulting table.
		super.updateColumns(viewer,newInput);	
		if (viewer == null){
			return;
		}
		Table table = viewer.getTable();
		// Clears the table's own tooltip text before the ToolTipHandler is given the table and the
		// adapter.
		table.setToolTipText(null);										
		tooltip.activateHoverHelp(table,getAdapter());				
	}
	
	public void dispose(){
		if(tooltip != null){
			tooltip.dispose();
		}		
		if(labelProvider != null){
			labelProvider.dispose();
		}
	}
	
	
	@Override
	public void updateColumn(GridColumnMeta cm, TableColumn tc)
	{
		super.updateColumn(cm,tc);	
		
		// Every column built by the superclass gets a listener, so each resize is saved back into
		// the model.
		tc.addListener(SWT.Resize, new WidthListener(cm));		
	}
	
		
	/**
	 * Turns a tree selection into row nodes; entries that are not TreeNodes wrapping a Node are
	 * skipped. With display-children on, a node with children is replaced by them. For example, A
	 * (children B, C) and leaf D give [B, C, D].
	 */
	public Node[] getNodes(TreeSelection selection)
	{
		Object[] nodes = selection.toArray();
		ArrayList<Node> nodelist = new ArrayList<Node>();		
		for (int i=0;i<nodes.length;i++){			
			Object node = nodes[i];					
			if(node instanceof TreeNode)
			{				
				Object rep = ((TreeNode)node).getRep();
				if(rep instanceof Node)
				{
					if (!this.getAdapter().getDisplaySetting().isDisplayChildren())
						nodelist.add((Node)rep);
					else{
						try
						{
							Node[] children = getAdapter().getNodes((Node)rep);
							if ( children.length > 0 ){			
								for (int j=0;j<children.length;j++){
									nodelist.add(children[j]);
								}
							}
							else
								nodelist.add((Node)rep);
						} catch (DataNotAvailableException e) {
							if(treeGrid instanceof XTreeGrid)
								((XTreeGrid) treeGrid).reportError(e, this, (Node)rep);
						} catch (ReadingErrorException e) {
							if(treeGrid instanceof XTreeGrid)
								((XTreeGrid) treeGrid).reportError(e, this, (Node)rep);
						}
					}
				}
			}
		}				
		
		return nodelist.toArray(new Node[0]);
	}
	
	@Override
	public GridColumnMetaExt[] getDefaultColumnMeta( Object input, GridMeta gridMeta, int tableWidth)
	{		
		
		// This local list shadows the gridColumns cache field; the cache is not touched here.
		ArrayList<GridColumnMetaExt> gridColumns = new ArrayList<GridColumnMetaExt>();		
		Node el = null;
		// Only the first selected node decides the columns, so every row is assumed to share its
		// properties.
		if (input instanceof TreeSelection){
			Node[] nodes = getNodes((TreeSelection)input);			
			if(nodes.length > 0)		
			     el = getNodes((TreeSelection)input)[0];			
		} else if ( input instanceof Node ) {
			el = (Node)input;			
		}
		if(getAdapter()==null || (el==null))
			return new GridColumnMetaExt[0];
		
		// The node itself becomes column 0 when it has a type; field indexes then follow the order
		// of the adds.
		if (el.getType() != null){
			GridColumnMetaExt data = createGridColumnMeta(el, gridColumns.size());			
			gridColumns.add(data);
		}
		Property[] attribs;
				
				 
		try
		{
			attribs = inputAdapter.getProperty(el);
			if (attribs != null ) {
				for (int j = 0; j < attribs.length; j++){
					// ignore attributes without a name.
					if ( attribs[j].getPropertyName() == null )
						continue;
					GridColumnMetaExt data = createGridColumnMeta(attribs[j], gridColumns.size());					
					gridColumns.add(data);				
				}						
			}
		}
		catch(Exception e)
		{			
			if(treeGrid instanceof XTreeGrid)
				((XTreeGrid) treeGrid).reportError(e,this, el);
			// Null tells getColumnMeta that no columns could be built, unlike the empty array
			// above.
			return null;
		}	
			
		return gridColumns.toArray(new GridColumnMetaExt[0]);		
				
	}
		
	public GridMeta getTableMeta(Object input) {		
		
		if ( tableMeta == null && getAdapter() != null ) {
			// Stays null until an adapter is set; the input argument is not used.
			tableMeta = new GridMeta(1);
		}
		return tableMeta;
	}
	
	public ViewerSorter getSorter(Object input)
	{	
		// No sorter, so rows keep the order that getElements returns.
		return null;
	}		

	/**
	 * Records the parent for editors, rebuilds columns from the first node and lays cached
	 * settings over them. For any other input, or with no adapter, it returns null and leaves
	 * columns empty, so getProperty(Node,int) then returns null.
	 */
	public GridColumnMeta[] getColumnMeta(Object input, GridMeta gridMeta, Composite parent, int tableWidth)
	{			
		this.parent = parent;
		columns.clear();
		if ( getAdapter() != null && ( input instanceof TreeSelection || input instanceof Node )){	
			GridColumnMeta[] grid = getDefaultColumnMeta(input, gridMeta, tableWidth);		
			
			if(grid != null)
			{
				for(int i=0; i < grid.length; i++)
				{					
					if(grid[i] instanceof GridColumnMetaExt)					
							updateFromCache(grid[i], (GridColumnMeta)gridColumns.get(((GridColumnMetaExt)grid[i]).getRepresentative()));				
					
					columns.add(grid[i]);
				}				
			}
			
			return columns.toArray(new GridColumnMeta[0]);		
		}
		return null;
	}
	
	
	/**
	 * Copies the property's presentation into a new column. Visibility is the inverse of
	 * getInvisibile, and a missing type falls back to String. The DynamicCellEditor starts without
	 * an inner editor; canModify fills it in later.
	 */
	private GridColumnMetaExt createGridColumnMeta(Property attr, int fieldIndex){
		GridColumnMetaExt data = new GridColumnMetaExt();				
		data.setRepresentative(attr);				
		
		data.setAlignment(attr.getAlignment());
		data.setDisplayFormat(attr.getDisplayFormat());
		data.setDisplayName(attr.getDisplayName());
		
		data.setFieldIndex(fieldIndex);			
		data.setMovable(true);
		data.setPropertyName(attr.getPropertyName());
		data.setResizable(true);
		data.setTooltipText(attr.getToolTip());
		data.setType(attr.getType());
		data.setVisible(!attr.getInvisibile());
		if ( data.getType() == null )
			data.setType(String.class);					
		data.setWidth(attr.getWidth());
		DynamicCellEditor edt = new DynamicCellEditor(parent);		
		data.setEditor(edt);
		
		return data;
	}
	
		
	/**
	 * Stores each changed column meta in the gridColumns cache for the next rebuild. change[i] is
	 * paired with changeDefault[i], so changeDefault must be at least as long as change.
	 */
	public void applyGridColumnChanges(Object input, ArrayList change, ArrayList changeDefault)
	{			
		for (int i=0; i<change.size(); i++) {
			if (change.get(i) instanceof GridColumnMeta && changeDefault.get(i) instanceof GridColumnMeta) {	
				GridColumnMeta cm = (GridColumnMeta)change.get(i);	
				
				TableViewer tablev = this.treeGrid.getTableViewer();
				// With no table viewer this entry is skipped and the loop continues.
				if(tablev == null)
					continue;
				
				// A viewer without a table ends the whole loop, not just this entry.
				if (tablev == null || tablev.getTable() == null)
					return;	
				
				if ( tablev.getContentProvider() instanceof ViewTableContentProvider ){										
					if(cm instanceof GridColumnMetaExt && ((GridColumnMetaExt)cm).getRepresentative() != null)
						getGridColumns().put(((GridColumnMetaExt)cm).getRepresentative(), cm); 
					else
						getGridColumns().put(cm.getPropertyName(), cm);
				}				
			}
		}			
	}	
	
	/**
	 * Copies cached format, alignment and visibility onto a freshly built column. Width is not
	 * copied, because WidthListener already keeps it on the Property.
	 */
	public void updateFromCache(GridColumnMeta data, GridColumnMeta item)
	{
		if (data == null || item == null)
			return;	
		
		data.setDisplayFormat(item.getDisplayFormat());
		data.setAlignment(item.getAlignment());
		data.setVisible(item.getVisible());
		
	}
	
	
	/**
	 * Opposite direction: pushes a cached column's format and alignment onto the property, so the
	 * adapter renders with them.
	 */
	public void updateFromCache(GridColumnMeta data, Property node)
	{
		if (data == null || node == null)
			return;
		
		node.setDisplayFormat(data.getDisplayFormat());
		node.setAlignment(data.getAlignment());	
	}
	
	
	
	/**
	 * Column index becomes a property name, and the adapter looks it up on this node. A negative
	 * index or empty columns gives null; an index past the end makes ArrayList.get throw.
	 */
	public Property getProperty(Node node, int fieldIndex){
		if ( columns.size() > 0 && fieldIndex >=0 ) {			
			String propertyName = columns.get(fieldIndex).getPropertyName();			
			return getAdapter().getProperty(node,propertyName);
		} else return null;
	} 
	
	public Property getProperty(Node node, String property){	
			return getAdapter().getProperty(node, property);	
	} 
	
	/**
	 * One label provider instance is shared across inputs.
	 */
	public IBaseLabelProvider getLabelProvider(Object input, GridMeta gridMeta) {
		if ( labelProvider == null )
			labelProvider = new XTableLabel();
		return labelProvider;
	}	
	
	
	/**
	 * Uses the cached column's display format when one exists, else null, to get the value shown
	 * in the editor. A read error is reported and null is returned.
	 */
	@Override
	public Object getValue(Object node, String property) {		
		Object df = null;		
		Property attr = getAdapter().getProperty(node, property); 
		GridColumnMeta gc = (GridColumnMeta)getGridColumns().get(attr);		
		if(gc!=null)
			df = gc.getDisplayFormat();				
		try {
			return getAdapter().getNodeEditableValue(node,attr, df);
		}catch (DataNotAvailableException e) {			
			if ( treeGrid instanceof XTreeGrid && node instanceof Node )
				((XTreeGrid)treeGrid).reportError(e, this, (Node)node);
		}catch (ReadingErrorException e) {
			if ( treeGrid instanceof XTreeGrid && node instanceof Node )
				((XTreeGrid)treeGrid).reportError(e, this, (Node)node);
		}
		return null;			
	}	
	
	/**
	 * Linear search by property name that returns the first match, or null when none matches.
	 */
	public GridColumnMeta getGridColumnMetaByProperty(String property){
		if(columns != null)
		{
			for( int i=0;i<columns.size(); i++)
				if(columns.get(i).getPropertyName().equals(property))
					return columns.get(i);
		}
		else
			return null;
		
		return null;
	}
	
	/**
	 * Editable only with an adapter, a known column, an editor class from the adapter and a
	 * modifiable property. It then puts a concrete editor inside the column's DynamicCellEditor
	 * and records it as active. An editor class not listed below keeps the previous inner editor,
	 * and the method still returns true.
	 */
	public boolean canModify(Object node, String property) {
		boolean retVal = false;
		GridColumnMeta meta = this.getGridColumnMetaByProperty(property);
		if ( getAdapter() != null && meta != null )  {
					    
			Class edt = getAdapter().getEditor(getAdapter().getProperty(node, property));
			Class type = getAdapter().getType(getAdapter().getProperty(node, property));
			Object[] items = getAdapter().getEditorItems(getAdapter().getProperty(node, property));
			boolean modifiable = getAdapter().isModifiable(getAdapter().getProperty(node, property));
			
			if ( edt != null && modifiable) {
				
				DynamicCellEditor c = (DynamicCellEditor)meta.getEditor();				
				
				if ( edt.equals(ComboCellEditor.class)) {
					// Items of an Enum-typed property are converted with toString. Items for any
					// other type must already be a String[] for the cast below.
					if( items != null && type.equals(Enum.class) ) {
						
						String[] retItems = new String[items.length];;
						for(int i=0;i<items.length;i++)
							retItems[i] = items[i].toString();
					
						items = retItems;
					}
					// A combo with nothing to choose from makes the cell read-only.
					if ( items == null || items.length == 0 ) return false;
					
					c.setEditor(new ComboCellEditor(parent, (String[])items, SWT.READ_ONLY));
					meta.setEditor(c);
				} else if ( edt.equals(TextCellEditor.class)) {
										
					c.setEditor(new TextCellEditor(parent));	
					meta.setEditor(c);
				}else if(edt.equals(ComplexboxEditor.class)) {
					// A ComplexboxEditor property is edited as plain text.
					c.setEditor(new TextCellEditor(parent));	
					meta.setEditor(c);
				}
				else if ( edt.equals(CheckboxCellEditor.class)){
					CellEditor x = new CheckboxCellEditor(parent);
					Object val = getValue(node,property);					
					// The checkbox starts from the current value only when that value is a
					// Boolean.
					if(val instanceof Boolean)
						x.setValue(getValue(node,property));
					c.setEditor(x);
					meta.setEditor(c);
				}
				
				activeCellEditor = c.getEditor();
				retVal = true;	
			}
		} 
		return retVal; 
	}
	
	
	/**
	 * Places a fixed string on the system clipboard through a temporary Clipboard that is disposed
	 * right away; it uses parent's display, so getColumnMeta must have run.
	 */
	private class CopyToClipboard extends Action
	{
		public CopyToClipboard(){
			
		}
		public void run(){
			Clipboard cb = new Clipboard(parent.getDisplay());
			String str_data = "test";
			cb.setContents(new Object[] { str_data }, new Transfer[]
			{TextTransfer.getInstance() } );
			cb.dispose();
		}
	}
	
	/**
	 * Accepts a TableItem whose data is a Node, or a Node; other objects are ignored. The adapter
	 * parses the value and reports problems through errmsg. A non-empty message blocks the write
	 * and shows an error dialog.
	 */
	public void modify(Object node, String property, Object value){		
		Node data = null;
		if(node instanceof TableItem)
			data = (Node)((TableItem)node).getData();		
		else if(node instanceof Node)
			data = (Node)node;
		if (data != null)
		{				
			if ( getAdapter() != null) {
				StringBuffer errmsg = new StringBuffer("");
				Property attr= getAdapter().getProperty(data,property); 
				Object val = getAdapter().parseEditorValue(data,attr,value,errmsg);									
				if (errmsg.length()==0) {
					getAdapter().setPropertyValue(data,attr,val);
				} else {
					MessageDialog.openError(treeGrid.getShell(), "Invalid Value", errmsg.toString().trim());
				}
			}
			// Refreshes only this property's cell, whether the value was stored or rejected.
			if(treeGrid.getTableViewer()!=null)
				treeGrid.getTableViewer().update(data,new String[]{property});
		}
	}		
	
	/**
	 * A selected node becomes a row only if it has a property name. Before that, cached column
	 * settings are pushed onto it and onto each of its properties. Input that is not a
	 * TreeSelection gives no rows.
	 */
	public Object[] getElements(Object inputNode) {		 
		ArrayList<Node> node = new ArrayList<Node>();
		if ( getAdapter() != null && inputNode instanceof TreeSelection ) {			
			Node[] nodes = getNodes((TreeSelection)inputNode);
			
			for(int i=0;i<nodes.length;i++)				
			{				
				Node el = nodes[i];
					
				if(el.getPropertyName() != null)
				{
					GridColumnMeta item = (GridColumnMeta)gridColumns.get(el);					
					updateFromCache(item, el);		
					node.add(el);					
				}
				
				try
				{
				    Property[] attr = inputAdapter.getProperty(el);				    
				    for ( int j = 0; j < attr.length; j++) {					    	   
						GridColumnMeta item = (GridColumnMeta)gridColumns.get(attr[j]);						
						updateFromCache(item, attr[j]);												
				    }	
				}
				catch(Exception e)
				{			
					if(treeGrid instanceof XTreeGrid)
						((XTreeGrid) treeGrid).reportError(e,this, el);
					// Any failure while reading a node's properties drops every row, including
					// nodes already added.
					return new Object[0];
				}
			}
		}
		return node.toArray();
	}
	
	public InputAdapter getAdapter() {		
		return inputAdapter;
	}
					
				
	/**
	 * Answers each cell by its node and field index, falling back to TableDecorator when the
	 * adapter gives nothing.
	 */
	class XTableLabel extends TableDecorator {			
	
		/** the images made from the icons, released when this label provider is disposed */
		LocalResourceManager images = new LocalResourceManager(JFaceResources.getResources());

		@Override
		public void dispose() {
			images.dispose();
			super.dispose();
		}
		
		@Override
		public String getCellText(Object node, int fieldIndex) {
			String retVal = null;
			Object df = null;
			// The cast assumes every row element is a Node, which holds for rows from getElements.
			Property attr = getProperty((Node)node, fieldIndex);
			if ( attr != null ) {
				GridColumnMeta gc = (GridColumnMeta)getGridColumns().get(attr);				
				if(gc!=null)
					df = gc.getDisplayFormat();				

				try {
					retVal = getAdapter().getNodeText(node,attr,df);
				} catch ( DataNotAvailableException e ) {					
					if ( treeGrid instanceof XTreeGrid && node instanceof Node )
						((XTreeGrid)treeGrid).reportError(e, ViewTableContentProvider.this, (Node)node);
				} catch (ReadingErrorException e ) {
					if ( treeGrid instanceof XTreeGrid && node instanceof Node )
						((XTreeGrid)treeGrid).reportError(e, ViewTableContentProvider.this, (Node)node);
				}
			}
			// Superclass text is used both when the adapter returns null and after a reported read
			// error.
			if ( retVal == null ) {
				retVal = super.getCellText(node,fieldIndex);
			}
			return retVal;
		}
		
		@Override
		public Image getCellImage(Object node, int fieldIndex) {
			Image retVal = null;
			Property attr = getProperty((Node)node, fieldIndex);
			try {				
			    // The adapter is asked first, even when no property matches the field index.
			    retVal = getAdapter().getNodeImage(node,attr);
			} catch ( DataNotAvailableException e1) {				
				if ( treeGrid instanceof XTreeGrid && node instanceof Node )
					((XTreeGrid)treeGrid).reportError(e1, ViewTableContentProvider.this, (Node)node);
			} catch (ReadingErrorException e1) {
				if ( treeGrid instanceof XTreeGrid && node instanceof Node )
					((XTreeGrid)treeGrid).reportError(e1, ViewTableContentProvider.this, (Node)node);
			}			
			if (retVal == null && attr != null ) {
				Object icon = attr.getIcon();
					if (attr.getIcon() != null) {		
						if (icon instanceof Image)
							retVal = (Image)icon;
						else if(icon instanceof ImageData)
							retVal = images.createImage(ImageDescriptor.createFromImageData((ImageData)icon));
						else if (icon instanceof String){
							try
							{
								// With a null class, JFace treats the string as a file-system
								// path; a path that cannot be loaded leaves the cell without an
								// image.
								retVal = images.createImage(ImageDescriptor.createFromFile(null, (String) icon));
							}
							catch(Exception e)
							{
								retVal = null;
							}
						}						
					}				
			}
			return retVal;
		}
		
		@Override 
		public Color getCellColor(Object node, int fieldIndex, boolean foreground) {
			RGB retVal = null;
			Property attr = getProperty((Node)node, fieldIndex);
			if ( getAdapter() != null && attr != null ) {
				if ( foreground ) {
					retVal = getAdapter().getForeground(attr);
				} else {
					retVal = getAdapter().getBackground(attr);
				}
			}			
			if ( retVal != null )
				return new Color(null, retVal);
			return super.getCellColor(node,fieldIndex,foreground);
		}
		
		@Override 
		public Font getCellFont(Object node, int fieldIndex) {
			Font retVal = null;
			Property attr = getProperty((Node)node, fieldIndex);
			if ( getAdapter() != null && attr != null ) {
				// A font from the adapter is returned as given, and the superclass font is used
				// when it gives none.
				retVal = getAdapter().getFont(attr);
			}			
			if ( retVal != null )
				return retVal;
			return super.getCellFont(node,fieldIndex);
		}

	}

	public HashMap getGridColumns() {
		// Returns the live cache, so callers' changes affect later lookups.
		return gridColumns;
	}

	public void setGridColumns(HashMap gridColumns) {
		// Replaces the cache used by all later lookups and by applyGridColumnChanges.
		this.gridColumns = gridColumns;
	}

	public InputAdapter getInputAdapter() {
		return inputAdapter;
	}

	public void setInputAdapter(InputAdapter inputAdapter) {
		// All later lookups use the new adapter; a tableMeta already created is kept.
		this.inputAdapter = inputAdapter;
	}

}
