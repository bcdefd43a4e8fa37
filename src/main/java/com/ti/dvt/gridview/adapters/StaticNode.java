/*
 * Node that keeps its child nodes and properties in lists ordered by insertion, so the index
 * getters follow the order of the addNode and addProperty calls. The array getters return new
 * arrays, while childNodes itself is public.
 */
package com.ti.dvt.gridview.adapters;

import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;

import java.util.ArrayList;

/**
 * StaticNode: a node that keeps its child nodes and properties in memory.
 */
public class StaticNode extends Node {
	/**
	 * Public, so callers can change the children directly as well as through addNode.
	 */
	public ArrayList<Node> childNodes = new ArrayList<Node>();
	ArrayList<Property> properties = new ArrayList<Property>();

	public void addNode(Node node) {
		childNodes.add(node);
	}

	public void addProperty(Property property) {
		properties.add(property);
	}

	public Node[] getNodes() {
		return childNodes.toArray(new Node[0]);
	}

	/**
	 * An index outside 0..getNodesCount()-1 throws IndexOutOfBoundsException; the same holds for
	 * getProperty.
	 */
	public Node getNodeByIndex(int index) {
		return childNodes.get(index);
	}

	public int getNodesCount() {
		return childNodes.size();
	}

	public Property[] getProperties() {
		return properties.toArray(new Property[0]);
	}

	public Property getProperty(int index) {
		return properties.get(index);
	}

	public int getPropertiesCount() {
		return properties.size();
	}
}
