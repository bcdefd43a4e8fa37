/*
 * Creates a GridView pane when the data is the string "GridView", in any letter case; any other
 * data returns null.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.ui.views.IPane;
import com.ti.dvt.ui.views.IPaneProvider;

public class PaneProvider implements IPaneProvider
{
  @Override
  public IPane createPane(Object data)
  {
    IPane pane = null;
    if (data instanceof String)
    {
      String paneType = data.toString();
      if (paneType.equalsIgnoreCase("GridView"))  //$NON-NLS-1$
      {
        pane = new GridView();
      }
    }
    return pane;
  }
}
