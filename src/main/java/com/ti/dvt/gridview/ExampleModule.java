/*
 * Serves a fixed, in-memory tree of StaticNode objects to the grid through IPropertySupport, so
 * the view can be shown without a live data source. The constructor runs initialize, which fills
 * both root slots, links each child under its parent with addNode and builds four tabs whose icons
 * are images created here. Tree queries cast the node to StaticNode and answer null or zero for
 * any other node type. Leaf nodes also expose the tabs, and getTabInterface returns a new
 * InputDummy for each tab choice. shutdown disposes the tab images, so it must come after
 * initialize.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.adapters.StaticNode;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting;

import java.beans.PropertyChangeListener;
import java.text.Format;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.graphics.Image;

public class ExampleModule implements IPropertySupport {

	/**
	 * Holds the two roots returned by getParentNodes; both slots stay null until initialize has
	 * run.
	 */
	StaticNode [] parent = new StaticNode[2];
	/**
	 * Always set to tabs-on-select mode; getDisplaySettings returns this same object on every
	 * call.
	 */
	ViewDisplaySetting gv = new ViewDisplaySetting(ViewDisplaySetting.DisplayCharacteristics.VIEW_TABS_ON_SELECT_MODE);
	/**
	 * Its length drives the loops in initialize and shutdown, so it must not exceed tabNames (4
	 * entries), or initialize indexes past the end of tabNames.
	 */
	public Tab[] tabs = new Tab[4];
	
	/**
	 * Building the tree here lets every query method be called right after construction.
	 */
	public ExampleModule(){
		initialize();
	}
	
	/**
	 * Each node is made by InputDummy.createNode and given one property by
	 * InputDummy.createProperty, then attached with addNode. A node must exist before its children
	 * can be added to it. The first root ends up with seven module leaves under three package
	 * levels, and the second root has two leaves.
	 */
	@Override
	public void initialize() {
		// root node 1
		parent[0] = InputDummy.createNode(null, "ti", "ti", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/package_obj.gif");
		// Only this root property passes two extra non-null arguments; every other node passes
		// just its name twice.
		InputDummy.createProperty(parent[0], null, null, null, "ti", null,
				"italics", null, "italics", null, null, null, null, null, "ti",
				null, null, null, null);

		StaticNode n1 = InputDummy.createNode(null, "ti.sysbios", "ti.sysbios", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/package_obj.gif");
		InputDummy.createProperty(n1, null, null, null, "ti.sysbios", null,
				null, null, null, null, null, null, null, null, "ti.sysbios",
				null, null, null, null);
		// Once n1 is attached, the root has a child, so getNodeTabs returns null for it.
		parent[0].addNode(n1);

		StaticNode n1_1 = InputDummy.createNode(null, "ti.sysbios.family", "ti.sysbios.family", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/package_obj.gif");
		InputDummy.createProperty(n1_1, null, null, null, "ti.sysbios.family",
				null, null, null, null, null, null, null, null, null,
				"ti.sysbios.family", null, null, null, null);
		n1.addNode(n1_1);

		StaticNode n1_1_1 = InputDummy.createNode(null, "ti.sysbios.family.c64", "ti.sysbios.family.c64", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/package_obj.gif");
		InputDummy.createProperty(n1_1_1, null, null, null,
				"ti.sysbios.family.c64", null, null, null, null, null, null,
				null, null, null, "ti.sysbios.family.c64", null, null, null,
				null);
		// n1_1_1 now has children while hwi and timer get none, so only those two receive tabs.
		n1_1.addNode(n1_1_1);

		StaticNode n1_1_1_1 = InputDummy.createNode(null, "ti.sysbios.family.c64.hwi", "ti.sysbios.family.c64.hwi", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n1_1_1_1, null, null, null,
				"ti.sysbios.family.c64.hwi", null, null, null, null, null,
				null, null, null, null, "ti.sysbios.family.c64.hwi", null,
				null, null, null);
		n1_1_1.addNode(n1_1_1_1);

		StaticNode n1_1_1_2 = InputDummy.createNode(null,
				"ti.sysbios.family.c64.timer",
				"ti.sysbios.family.c64.timer", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n1_1_1_2, null, null, null,
				"ti.sysbios.family.c64.timer", null, null, null, null, null,
				null, null, null, null, "ti.sysbios.family.c64.timer", null,
				null, null, null);
		n1_1_1.addNode(n1_1_1_2);

		StaticNode n1_2 = InputDummy.createNode(null, "ti.sysbios.ipc", "ti.sysbios.ipc", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/package_obj.gif");
		InputDummy.createProperty(n1_2, null, null, null, "ti.sysbios.ipc",
				null, null, null, null, null, null, null, null, null,
				"ti.sysbios.ipc", null, null, null, null);
		n1.addNode(n1_2);

		StaticNode n1_2_1 = InputDummy.createNode(null, "ti.sysbios.ipc.semaphore", "ti.sysbios.ipc.semaphore", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n1_2_1, null, null, null,
				"ti.sysbios.ipc.semaphore", null, null, null, null, null, null,
				null, null, null, "ti.sysbios.ipc.semaphore", null, null, null,
				null);
		n1_2.addNode(n1_2_1);

		StaticNode n1_2_2 = InputDummy.createNode(null, "ti.sysbios.ipc.event", "ti.sysbios.ipc.event", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n1_2_2, null, null, null,
				"ti.sysbios.ipc.event", null, null, null, null, null, null,
				null, null, null, "ti.sysbios.ipc.event", null, null, null,
				null);
		n1_2.addNode(n1_2_2);

		StaticNode n1_3 = InputDummy.createNode(null, "ti.sysbios.knl", "ti.sysbios.knl", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/package_obj.gif");
		InputDummy.createProperty(n1_3, null, null, null, "ti.sysbios.knl",
				null, null, null, null, null, null, null, null, null,
				"ti.sysbios.knl", null, null, null, null);
		n1.addNode(n1_3);

		StaticNode n1_3_1 = InputDummy.createNode(null, "ti.sysbios.knl.clock", "ti.sysbios.knl.clock", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n1_3_1, null, null, null,
				"ti.sysbios.knl.clock", null, null, null, null, null, null,
				null, null, null, "ti.sysbios.knl.clock", null, null, null,
				null);
		n1_3.addNode(n1_3_1);

		StaticNode n1_3_2 = InputDummy.createNode(null, "ti.sysbios.knl.swi", "ti.sysbios.knl.swi", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n1_3_2, null, null, null, "ti.sysbios.knl.swi",
				null, null, null, null, null, null, null, null, null,
				"ti.sysbios.knl.swi", null, null, null, null);
		n1_3.addNode(n1_3_2);

		StaticNode n1_3_3 = InputDummy.createNode(null, "ti.sysbios.knl.task", "ti.sysbios.knl.task", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n1_3_3, null, null, null,
				"ti.sysbios.knl.task", null, null, null, null, null, null,
				null, null, null, "ti.sysbios.knl.task", null, null, null,
				null);
		n1_3.addNode(n1_3_3);

		/*------------------------------------------------------------------------------------*/

		// root node 2
		parent[1] = InputDummy.createNode(null, "xdc", "xdc", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/package_obj.gif");
		InputDummy.createProperty(parent[1], null, null, null, "xdc", null,
				null, null, null, null, null, null, null, null, "xdc", null,
				null, null, null);

		StaticNode n2 = InputDummy.createNode(null, "xdc.runtime",
				"xdc.runtime", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/package_obj.gif");
		InputDummy.createProperty(n2, null, null, null, "xdc.rumtime", null,
				null, null, null, null, null, null, null, null, "xdc.runtime",
				null, null, null, null);
		// Roots and package nodes all gain children; only nodes that never call addNode stay
		// leaves.
		parent[1].addNode(n2);

		StaticNode n2_1 = InputDummy.createNode(null,
				"xdc.runtime.heapstd", "xdc.runtime.heapstd", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n2_1, null, null, null,
				"xdc.rumtime.heapstd", null, null, null, null, null, null,
				null, null, null, "xdc.runtime.heapstd", null, null, null,
				null);
		n2.addNode(n2_1);

		StaticNode n2_2 = InputDummy.createNode(null,
				"xdc.runtime.memory", "xdc.runtime.memory", false,
				"C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/module.gif");
		InputDummy.createProperty(n2_2, null, null, null,
				"xdc.rumtime.memory", null, null, null, null, null, null,
				null, null, null, "xdc.runtime.memory", null, null, null, null);
		n2.addNode(n2_2);

		// Each tab uses its tabNames entry as both its property name and its display name.
		// getTabInterface matches on the property name, so renaming an entry changes which
		// InputDummy that tab yields.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = new Tab();
			tabs[i].setPropertyName(tabNames[i]);
			tabs[i].setDisplayName(tabNames[i]);
			// Each tab creates its own Image from the same descriptor, which gives four images.
			// Each image holds an SWT resource that shutdown disposes.
			ImageDescriptor id = GridViewPlugin.getImageDescriptor("/icons/views/folder_closed.gif");
			tabs[i].setIcon(id.createImage());
		}
	}

	/**
	 * Field initializers run before the constructor body, so this array is already set when the
	 * constructor calls initialize, even though it is declared below it.
	 */
	String [] tabNames = {"Basic","Detailed","Raw","Module"};
	
	
	/**
	 * A StaticNode is looked up by position; any other Node type yields null rather than an
	 * exception.
	 */
	@Override
	public Node getChildNode(Node node, int nodeIndex)
			throws DataNotAvailableException {
		if(node instanceof StaticNode){
			return ((StaticNode)node).getNodeByIndex(nodeIndex);
		}
		return null;
	}

	@Override
	public Node[] getChildNodes(Node node) throws DataNotAvailableException {
		if(node instanceof StaticNode){
			return ((StaticNode)node).getNodes();
		}
		return null;
	}
	
	/**
	 * No listener is stored and false is returned, so change events never reach a listener through
	 * this module.
	 */
	@Override
	public boolean addPropertyChangeListener(PropertyChangeListener listener) {
		return false;
	}

	@Override
	public void endRefresh() {

	}

	@Override
	public void freeze(boolean flag) {

	}

	@Override
	public ViewDisplaySetting getDisplaySettings() {
		return gv;
	}

	/**
	 * Non-StaticNode nodes report zero properties, which is consistent with getNodeProperties
	 * returning null for them.
	 */
	@Override
	public int getNumOfNodeProperties(Node node)
			throws DataNotAvailableException { 
		if(node instanceof StaticNode)
			return ((StaticNode)node).getPropertiesCount(); 
		else
			return 0;
	}
	
	@Override
	public Property[] getNodeProperties(Node node)
			throws DataNotAvailableException {
		if(node instanceof StaticNode)
			return ((StaticNode)node).getProperties(); 
		else
			return null;
	}	
	
	@Override
	public Property getNodeProperty(Node node, int propIndex) throws DataNotAvailableException {
		if(node instanceof StaticNode)
			return ((StaticNode)node).getProperty(propIndex);
		else
			return null;
	}
	
	/**
	 * Every leaf receives the same shared tabs array, so the four Tab objects are common to all
	 * leaves.
	 */
	@Override
	public Tab[] getNodeTabs(Node node){
		if(node instanceof StaticNode){
			StaticNode sn = (StaticNode)node;
			// only leaf nodes get tabs
			if(sn.childNodes.size()==0)
				return tabs;	
			else
				return null;
		}
		return null;
	}
	
	@Override
	public int getNumOfChildNodes(Node node) throws DataNotAvailableException {
		if(node instanceof StaticNode){
			return ((StaticNode)node).getNodesCount();
		}
		return 0;
	}

	/**
	 * The field array itself is returned, so a caller that writes into it replaces this module's
	 * roots.
	 */
	@Override
	public Node[] getParentNodes() {
		return parent;
	}

	/**
	 * No node gets a format, so formatting is left to the caller's defaults.
	 */
	@Override
	public Format getPropertyFormat(Node node, Property prop)
			throws DataNotAvailableException {
		return null;
	}

	/**
	 * No validator is supplied for any node or property.
	 */
	@Override
	public ICellEditorValidator getPropertyValidator(Node node, Property property)
			throws DataNotAvailableException {
		return null;
	}

	/**
	 * The property default takes precedence. When both arguments are given, the node default is
	 * never read, and when both are null the result is null.
	 */
	@Override
	public Object getPropertyValue(Node node, Property props)
			throws DataNotAvailableException, ReadingErrorException {
		
		if(props!=null)
			return props.getDefaultValue();
		if(node!=null)
			return node.getDefaultValue();
		
		return null;
	}

	@Override
	public boolean removePropertyChangeListener(PropertyChangeListener listener) {
		return false;
	}

	@Override
	public void refresh() {

	}

	@Override
	public void setPropertyFreeze(Node node, boolean freeze)
			throws DataNotAvailableException {

	}

	/**
	 * Nothing is stored, so getPropertyValue keeps returning the defaults after an edit.
	 */
	@Override
	public void setPropertyValue(Node node, Property property, Object value)
			throws DataNotAvailableException {

	}

	/**
	 * Casts each icon back to Image and disposes the four images created in initialize. After
	 * this, the tabs' icons must not be drawn again.
	 */
	@Override
	public void shutdown() {
		for (int i = 0; i < tabs.length; i++) {
			((Image) tabs[i].getIcon()).dispose();
		}
	}

	@Override
	public void beginRefresh() {
		
	}

	/**
	 * Compares the tab's property name with tabNames in order. Basic and Detailed both give
	 * multi-column mode, Raw gives single-column mode and Module gives properties-on-select mode.
	 * The tab and its property name must be non-null. A new InputDummy is built on every call.
	 */
	@Override
	public IPropertySupport getTabInterface(Node node, Tab tab) {
		
		if(tab.getPropertyName().equals(tabNames[0]))
			return new InputDummy(ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE);
		
		if(tab.getPropertyName().equals(tabNames[1]))
			return new InputDummy(ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE);
		
		if(tab.getPropertyName().equals(tabNames[2]))
			return new InputDummy(ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE);
		
		if(tab.getPropertyName().equals(tabNames[3]))
			return new InputDummy(ViewDisplaySetting.DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE);

		
		// Any property name outside tabNames, such as a renamed tab, falls through to null.
		return null;		

	}

}
