/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.TreeNode, written from its
 * callers only: one element of a grid's tree, standing for its rep.
 */
package com.ti.dvt.ui.internal;

import java.util.ArrayList;

public class TreeNode {
	private final String name;
	private final Class type;
	private final Object rep;
	private TreeNode parent;
	private final ArrayList<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode(String name, Class type, Object rep) {
		this.name = name;
		this.type = type;
		this.rep = rep;
	}

	public Object getRep() {
		return rep;
	}

	public TreeNode getParent() {
		return parent;
	}

	public TreeNode[] getChildren() {
		return children.toArray(new TreeNode[0]);
	}

	public void addChild(TreeNode child) {
		child.parent = this;
		children.add(child);
	}

	public void removeChildren() {
		children.clear();
	}

	public String getDisplayText() {
		return name == null ? "" : name;
	}
}
