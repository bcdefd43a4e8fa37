/*
 * Stand-in for the Eclipse workbench's org.eclipse.ui.contexts.IContextService,
 * written from its callers only: activates a key-binding context by id.
 */
package org.eclipse.ui.contexts;

public interface IContextService {
	/**
	 * Returns nothing here; Eclipse's returns an IContextActivation.
	 */
	void activateContext(String contextId);
}
