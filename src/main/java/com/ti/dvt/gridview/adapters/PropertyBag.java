/*
 * Holds the id, the name and the top-level nodes, in the order they were added, that are read from
 * a PropertyBag document; getNodes returns a new array each time.
 */
package com.ti.dvt.gridview.adapters;

import com.ti.dvt.gridview.XmlTypeParser;
import com.ti.dvt.gridview.api.Node;

import java.util.ArrayList;

/**
 * PropertyBag: the top level nodes read from a PropertyBag XML document.
 */
public class PropertyBag {
	String id = null;
	String name = null;
	/**
	 * Filled only through addNode, which accepts StaticNode, so every node returned is a
	 * StaticNode.
	 */
	ArrayList<Node> nodes = new ArrayList<Node>();

	public void parseId(String value) {
		id = XmlTypeParser.parseString(value);
	}

	public void parseName(String value) {
		name = XmlTypeParser.parseString(value);
	}

	public void addNode(StaticNode node) {
		nodes.add(node);
	}

	public Node[] getNodes() {
		return nodes.toArray(new Node[0]);
	}
}
