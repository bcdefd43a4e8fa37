/*
 * Parses a PropertyBag XML file once, in the constructor, with a namespace-aware SAX parser
 * feeding GridDataXMLProcessor, and serves the resulting StaticNode tree to the grid. Each value
 * lives in its Property's default value: reads return it and writes replace it in memory only,
 * never in the file. Child and property queries answer only for StaticNode and otherwise return
 * zero or null.
 */
package com.ti.dvt.gridview.adapters;

import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.Format;

import javax.xml.parsers.SAXParserFactory;

import org.eclipse.jface.viewers.ICellEditorValidator;

/**
 * Input that serves the nodes and properties of a PropertyBag XML file.
 * A file that cannot be read is reported by getParentNodes.
 */
public class XmlInputAdapter implements IPropertySupport {

	/**
	 * Set only when parsing completes; otherwise failure holds the exception and getParentNodes
	 * reports it.
	 */
	PropertyBag bag = null;
	Exception failure = null;
	String fileName;
	ViewDisplaySetting gv = new ViewDisplaySetting(ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE);

	public XmlInputAdapter(String fileName) {
		this.fileName = fileName;
		GridDataXMLProcessor processor = new GridDataXMLProcessor();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// A missing file fails here rather than later. The xmlInput test expects the system
			// message, for example "missing.xml (No such file or directory)", to reach the error
			// page.
			factory.newSAXParser().parse(new File(fileName), processor);
			bag = processor.mybag;
		} catch (Exception e) {
			// Catches every exception, including I/O and SAX errors, so the constructor itself
			// does not throw.
			failure = e;
		}
	}

	@Override
	public Node[] getParentNodes() throws ReadingErrorException {
		// For example the message reads "Cannot read /tmp/missing.xml: /tmp/missing.xml (No such
		// file or directory)", with the parser's message after the file name.
		if (failure != null)
			throw new ReadingErrorException("Cannot read " + fileName + ": " + failure.getMessage());
		return bag.getNodes();
	}

	@Override
	public int getNumOfChildNodes(Node parent) {
		// Children and properties come only from StaticNode, which is the only node type that
		// PropertyBag holds.
		if (parent instanceof StaticNode)
			return ((StaticNode) parent).getNodesCount();
		return 0;
	}

	@Override
	public Node[] getChildNodes(Node parent) {
		if (parent instanceof StaticNode)
			return ((StaticNode) parent).getNodes();
		return null;
	}

	@Override
	public Node getChildNode(Node parent, int index) {
		if (parent instanceof StaticNode)
			return ((StaticNode) parent).getNodeByIndex(index);
		return null;
	}

	@Override
	public int getNumOfNodeProperties(Node node) {
		if (node instanceof StaticNode)
			return ((StaticNode) node).getPropertiesCount();
		return 0;
	}

	@Override
	public Property[] getNodeProperties(Node node) {
		if (node instanceof StaticNode)
			return ((StaticNode) node).getProperties();
		return null;
	}

	@Override
	public Property getNodeProperty(Node node, int index) {
		if (node instanceof StaticNode)
			return ((StaticNode) node).getProperty(index);
		return null;
	}

	@Override
	public Object getPropertyValue(Node node, Property p) {
		// Prefers the property's value; with no property, falls back to the node's own default
		// value.
		if (p != null)
			return p.getDefaultValue();
		if (node != null)
			return node.getDefaultValue();
		return null;
	}

	@Override
	public void setPropertyValue(Node node, Property p, Object value) {
		// Only the in-memory Property changes, so the grid sees the new value on its next read.
		p.setDefaultValue(value);
	}

	@Override
	public Tab[] getNodeTabs(Node node) {
		return null;
	}

	@Override
	public IPropertySupport getTabInterface(Node node, Tab tab) {
		return null;
	}

	@Override
	public ViewDisplaySetting getDisplaySettings() {
		return gv;
	}

	@Override
	public Format getPropertyFormat(Node node, Property p) {
		return null;
	}

	@Override
	public ICellEditorValidator getPropertyValidator(Node node, Property p) {
		return null;
	}

	@Override
	public boolean addPropertyChangeListener(PropertyChangeListener l) {
		return false;
	}

	@Override
	public boolean removePropertyChangeListener(PropertyChangeListener l) {
		return false;
	}

	@Override
	public void setPropertyFreeze(Node node, boolean isFrozen) {
	}

	@Override
	public void initialize() {
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void beginRefresh() {
	}

	@Override
	public void endRefresh() {
	}

	@Override
	public void freeze(boolean f) {
	}
}
