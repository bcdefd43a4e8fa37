/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.views.HandlerRegistry, written from
 * its callers only: keeps a pane's actions by command id (the last one added for
 * an id wins) for the host to bind once the registry is activated.
 */
package com.ti.dvt.ui.views;

import java.util.HashMap;

import org.eclipse.jface.action.IAction;

public class HandlerRegistry {
	private final HashMap<String, IAction> actions = new HashMap<String, IAction>();
	private boolean active = false;

	public void addAction(IAction action) {
		actions.put(action.getActionDefinitionId(), action);
	}

	public void activate() {
		active = true;
	}
}
