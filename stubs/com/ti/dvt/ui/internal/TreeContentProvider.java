/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.internal.TreeContentProvider,
 * written from its callers only: the content of a grid's tree, a tree of TreeNodes
 * under one root that initialize fills whenever it has been invalidated.
 */
package com.ti.dvt.ui.internal;

import org.eclipse.jface.viewers.ITreeContentProvider;

public abstract class TreeContentProvider extends TableContentBase implements ITreeContentProvider {

	private final TreeNode treeRoot = new TreeNode(null, null, null);
	private boolean valid = false;
	private Object input;

	public Object[] getElements(Object inputElement) {
		input = inputElement;
		if (!valid)
			initialize(inputElement, treeRoot);
		return treeRoot.getChildren();
	}

	/** fills root from the input; the subclass calls this last once it has */
	protected void initialize(Object parent, TreeNode root) {
		valid = true;
	}

	/** makes the next read of the elements initialize the root again */
	public void invalidate() {
		valid = false;
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof TreeNode)
			return ((TreeNode) parentElement).getChildren();
		return new Object[0];
	}

	public Object getParent(Object element) {
		if (!(element instanceof TreeNode))
			return null;
		TreeNode parent = ((TreeNode) element).getParent();
		return parent == treeRoot ? input : parent;
	}

	public boolean hasChildren(Object element) {
		return element instanceof TreeNode && ((TreeNode) element).getChildren().length > 0;
	}

	/*
	 * The grid's inputs announce their changes to the pane (GridView's listener),
	 * so this stand-in keeps no listener of its own on them.
	 */
	public void registerInputListener(Object input) {
	}

	public void unregisterInputListener(Object input) {
	}
}
