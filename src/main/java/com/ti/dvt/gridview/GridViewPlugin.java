package com.ti.dvt.gridview;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The GridView plug-in's access to its own resources.
 */
public class GridViewPlugin {

	/**
	 * @param path the image's path in the plug-in, e.g. "icons/views/info2.gif"
	 * @return the image descriptor, or the missing-image descriptor if there is none
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// Class.getResource resolves a path without a leading slash against this class's package,
		// so one is added to make the path root-relative.
		String resource = path.startsWith("/") ? path : "/" + path;
		return ImageDescriptor.createFromURL(GridViewPlugin.class.getResource(resource));
	}
}
