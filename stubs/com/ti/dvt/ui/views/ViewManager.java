/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.views.ViewManager, written from its
 * callers only: the shared images, and main, the example host. In DVT the view
 * manager opens panes inside the Eclipse workbench; this host does the same part
 * in a plain shell: it creates the pane through PaneProvider.createPane("GridView"),
 * gives it a tool bar and a "View" menu, and sets the input named on the command line.
 */
package com.ti.dvt.ui.views;

import com.ti.dvt.gridview.ExampleModule;
import com.ti.dvt.gridview.InputDummy;
import com.ti.dvt.gridview.PaneProvider;
import com.ti.dvt.gridview.adapters.XmlInputAdapter;
import com.ti.dvt.gridview.api.ViewDisplaySetting.DisplayCharacteristics;
import com.ti.dvt.ui.DvtUIPlugin;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ViewManager {

	static final String USAGE = "usage: ViewManager example | dummy MODE | xml FILE | bean CLASS\n"
			+ "  MODE: VIEW_PROPERTIES_ON_SELECT_MODE, VIEW_TABS_ON_SELECT_MODE,\n"
			+ "        VIEW_ALL_SINGLE_COLUMN_MODE or VIEW_ALL_MULTI_COLUMN_MODE";

	public static Image getSharedImage(String name) {
		return DvtUIPlugin.getDefault().getImageRegistry().get(name);
	}

	/**
	 * @return the input that args name
	 * @throws IllegalArgumentException if they name none
	 */
	public static Object createInput(String[] args) throws ReflectiveOperationException {
		if (args.length == 1 && args[0].equals("example"))
			return new ExampleModule();
		if (args.length == 2 && args[0].equals("dummy"))
			return new InputDummy(DisplayCharacteristics.valueOf(args[1]));
		if (args.length == 2 && args[0].equals("xml"))
			return new XmlInputAdapter(args[1]);
		if (args.length == 2 && args[0].equals("bean"))
			return Class.forName(args[1]).getDeclaredConstructor().newInstance();
		throw new IllegalArgumentException(USAGE);
	}

	/**
	 * opens a shell with the pane, its tool bar and its View menu
	 */
	public static IPane openPane(Shell shell, Object input) {
		shell.setText("GridView");
		shell.setLayout(new GridLayout());
		ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);
		toolBar.createControl(shell);
		MenuManager menuBar = new MenuManager();
		MenuManager viewMenu = new MenuManager("View");
		menuBar.add(viewMenu);
		shell.setMenuBar(menuBar.createMenuBar(shell));
		Composite area = new Composite(shell, SWT.NONE);
		area.setLayout(new FillLayout());
		area.setLayoutData(new GridData(GridData.FILL_BOTH));

		IPane pane = new PaneProvider().createPane("GridView");
		pane.createControl(area);
		pane.fillActionBarsToolBar(toolBar);
		toolBar.update(true);
		pane.fillActionBarsMenu(viewMenu);
		menuBar.updateAll(true);
		pane.setInput(input);
		return pane;
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Object input;
		try {
			input = createInput(args);
		} catch (IllegalArgumentException e) {
			System.err.println(USAGE);
			System.exit(2);
			return;
		}
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		IPane pane = openPane(shell, input);
		shell.setSize(900, 600);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		pane.dispose();
		display.dispose();
	}
}
