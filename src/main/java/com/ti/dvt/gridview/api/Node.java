package com.ti.dvt.gridview.api;

/**
 * Node: A generic Node
 */

public class Node extends Property {
	// Properties
	Object nodeIcon = null;
	/**
	 * Boxed Boolean, so setExpandAll accepts null and getExpandAll can then return null. It starts
	 * as false.
	 */
	Boolean expandAll = false;
	/**
	 * Starts at 0; the setter does not check the index against the node's tabs.
	 */
	int selectedTab = 0;
	
	/**
	 * @return The node icon
	 */
	public Object getNodeIcon() {
		return nodeIcon;
	}

	/**
	 * @param nodeIcon The node icon to set
	 */
	public void setNIcon(Object nodeIcon) {
		this.nodeIcon = nodeIcon;
	}

	/**
	 * @return Whether all children are expanded
	 */
	public Boolean getExpandAll() {
		return expandAll;
	}

	/**
	 * @param expandAll Whether all children are expanded
	 */
	public void setExpandAll(Boolean expandAll) {
		this.expandAll = expandAll;
	}

	/**
	 * @return The selected tab
	 */
	public int getSelectedTab() {
		return selectedTab;
	}

	/**
	 * @param selectedTab The tab to set to
	 */
	public void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
	}
}
