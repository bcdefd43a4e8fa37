/*
 * Edits per-column settings of a grid in a modal dialog: visibility, alignment and, for columns
 * whose type is a Number subclass, a display format picked from a fixed list. The constructor
 * copies each column's current values into a Row, and the list of rows is the input of a TreeGrid
 * whose content provider supplies the columns, cell values and edits. Edits change only the Row
 * objects. okPressed writes the differences back into the column metadata and records which
 * columns changed, and callers read those through getChangedColumnMeta. Reset copies the defaults
 * into the rows, and they reach the metadata only on OK.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.ui.DvtUIPlugin;
import com.ti.dvt.ui.internal.ComboCellEditor;
import com.ti.dvt.ui.internal.DynamicCellEditor;
import com.ti.dvt.ui.internal.GridColumnMeta;
import com.ti.dvt.ui.internal.GridMeta;
import com.ti.dvt.ui.internal.TableContentProvider;
import com.ti.dvt.ui.internal.TableDecorator;
import com.ti.dvt.ui.internal.TreeGrid;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows column settings (visibility, display format, alignment) and allows editing.
 * 
 */
public class NumberFormatDialog extends Dialog
{
	private GridColumnMeta[] gridColumnMeta;
	/**
	 * Defaults indexed in parallel with gridColumnMeta. Without a default array this is the same
	 * array, so Reset restores the values the dialog opened with, because the metadata is not
	 * written until OK.
	 */
	private GridColumnMeta[] defaultMeta;
	TreeGrid treeGrid;

	public static final String FIELD_NAME = "fieldName"; //$NON-NLS-1$
	static final String VISIBLE = "visible"; //$NON-NLS-1$
	static final String ALIGNMENT = "alignment"; //$NON-NLS-1$
	public static final String DISPLAY_FORAMT = "displayFormat"; //$NON-NLS-1$

	/**
	 * Offset from CLIENT_ID so it does not clash with the standard OK and Cancel ids;
	 * buttonPressed routes it to resetPressed.
	 */
	private int RESET_ID = IDialogConstants.CLIENT_ID + 1;
	/**
	 * When true the grid also shows the Visible and Alignment columns, which shifts the column
	 * indexes used in getCellText and getCellImage.
	 */
	boolean table = false;

	/**
	 * Creates a new <code>NumberFormatDialog</code>.
	 * 
	 * @param parentShell  the parent shell
	 * @param colMeta
	 * @param defaultColMeta
	 * @param showTableOptions
	 */
	public NumberFormatDialog(Shell parentShell, GridColumnMeta[] colMeta, GridColumnMeta[] defaultColMeta,
			boolean showTableOptions)
	{
		super(parentShell);
		gridColumnMeta = colMeta;
		// The default array is indexed by the same i as colMeta below, so it must have at least as
		// many entries.
		defaultMeta = defaultColMeta == null ? gridColumnMeta : defaultColMeta;
		rows.ensureCapacity(colMeta.length);
		this.table = showTableOptions;
		for (int i = 0; i < gridColumnMeta.length; i++)
		{
			Row row = new Row();
			row.colMeta = gridColumnMeta[i];
			row.defaultMeta = defaultMeta[i];
			row.fieldName = gridColumnMeta[i].getDisplayName();
			row.visible = gridColumnMeta[i].getVisible();
			row.alignment = gridColumnMeta[i].getAlignment();
			// Only numeric column types get format options. Other rows keep formatOptions null,
			// which makes their format cell read-only and makes okPressed and resetPressed skip
			// the format.
			if (Number.class.isAssignableFrom(gridColumnMeta[i].getType()))
			{
				row.formatOptions = displayFormats;
				row.displayFormat = gridColumnMeta[i].getDisplayFormat();
				// A null format on the column means it follows its default, so the row shows the
				// default's format.
				if (row.displayFormat == null)
					row.displayFormat = row.defaultMeta.getDisplayFormat();
			}
			else
			{
				row.formatOptions = null;
			}
			rows.add(row);
		}
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText("Column Settings");
	}

	/*
	 * (non-Javadoc) Overrides method from Dialog.
	 */
	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite) super.createDialogArea(parent);

		treeGrid = new TreeGrid(composite, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		treeGrid.setLayoutData(data);

		setupTreeGird();

		applyDialogFont(composite);

		// Caps the preferred size at 400 by 300 pixels; a larger grid is then shown in the smaller
		// area.
		Point pt = treeGrid.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		data.widthHint = Math.min(pt.x, 400);
		data.heightHint = Math.min(pt.y, 300);

		treeGrid.setFocus();

		return composite;
	}

	@Override
	/*
	 * (non-Javadoc) Override supper class Dialog method, check settings.
	 */
	protected void okPressed()
	{
		// Cleared first so that the lists hold only the result of this press.
		changedColumnMeta.clear();
		changedColumnMetaDefault.clear();
		for (Row row : rows)
		{
			GridColumnMeta dest = row.colMeta;
			if (dest == null || row.defaultMeta == null)
				continue;

			boolean changed = false;
			if (dest.getVisible() != row.visible)
			{
				changed = true;
				dest.setVisible(row.visible);
			}
			if (dest.getAlignment() != row.alignment)
			{
				changed = true;
				dest.setAlignment(row.alignment);
			}
			if (row.formatOptions != null && row.displayFormat != null)
			{
				Object old = dest.getDisplayFormat();
				// A format equal to the default is stored as null, so the column keeps following
				// its default. For example, with default "Hex" and column "Decimal", choosing
				// "Hex" sets null; if the column already held null, nothing changes.
				if (row.displayFormat.equals(row.defaultMeta.getDisplayFormat()))
				{
					if (old != null && !row.displayFormat.equals(old))
					{
						changed = true;
						dest.setDisplayFormat(null);
					}
				}
				else if (!row.displayFormat.equals(old))
				{
					changed = true;
					dest.setDisplayFormat(row.displayFormat);
				}
			}
			if (changed)
			{
				// Both lists grow together, so entry k of changedColumnMetaDefault is the default
				// for entry k of changedColumnMeta.
				changedColumnMeta.add(dest);
				changedColumnMetaDefault.add(row.defaultMeta);
			}
		}

		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		createButton(parent, RESET_ID, "Reset", false);
	}

	@Override
	protected void buttonPressed(int buttonId)
	{
		if (buttonId == RESET_ID)
		{
			resetPressed();
		}
		else
		{
			super.buttonPressed(buttonId);
		}
	}

	protected void resetPressed()
	{
		for (Row row : rows)
		{
			GridColumnMeta src = row.defaultMeta;
			if (src == null)
				continue;

			row.visible = src.getVisible();
			row.alignment = src.getAlignment();
			if (row.formatOptions != null)
				row.displayFormat = src.getDisplayFormat();
		}
		// The rows changed outside the cell modifier, so the whole grid is redrawn to show them.
		treeGrid.refresh();
	}

	/**
	 * The order of alignOptions matches the indexes used by getValue and modify: Left 0, Center 1,
	 * Right 2.
	 */
	static String[] alignOptions = { "Left", "Center", "Right" };
	static String[] displayFormats = { "Decimal", "Hex", "Scientific" };

	static class Row
	{
		GridColumnMeta colMeta;
		GridColumnMeta defaultMeta;
		String fieldName;
		Object displayFormat;
		String[] formatOptions;
		boolean visible;
		int alignment;
	}

	/**
	 * Built once in the constructor and given to the viewer as its input; edits land in these
	 * objects.
	 */
	private ArrayList<Row> rows = new ArrayList<Row>();
	ArrayList<GridColumnMeta> changedColumnMeta = new ArrayList<GridColumnMeta>();
	ArrayList<GridColumnMeta> changedColumnMetaDefault = new ArrayList<GridColumnMeta>();

	/**
	 * Replaces the contents of the caller's list with the defaults matching the returned columns,
	 * in the same order, and returns the dialog's own list of changed columns.
	 */
	public ArrayList<GridColumnMeta> getChangedColumnMeta(ArrayList<GridColumnMeta> changedColMetaDefault)
	{
		if (defaultMeta != null)
		{
			changedColMetaDefault.clear();
			changedColMetaDefault.addAll(changedColumnMetaDefault);
		}
		return changedColumnMeta;
	}

	private void setupTreeGird()
	{
		GridContentProvider gridContentProvider = new GridContentProvider();
		gridContentProvider.setContext(treeGrid);
		treeGrid.createControl(2, true, false, null, TreeGrid.defaultTreeStyle, gridContentProvider,
				TreeGrid.defaultTableStyle);
		// The rows list becomes the viewer input, which getElements turns into an array.
		treeGrid.getTableViewer().setInput(rows);
	}

	class GridContentProvider extends TableContentProvider
	{
		DynamicCellEditor dynamicCellEditor;

		public Object[] getElements(Object inputElement)
		{
			// Input that is not a list, or an empty list, yields the base class's emptyElements.
			if (!(inputElement instanceof ArrayList))
				return emptyElements;
			ArrayList<Row> arrayList = (ArrayList<Row>) inputElement;
			if (arrayList.size() == 0)
				return emptyElements;
			return arrayList.toArray(new Row[arrayList.size()]);
		}

		public GridMeta getTableMeta(Object input)
		{
			return new GridMeta();
		}

		/**
		 * Builds two columns (field name, format) or, with table options, four (field name,
		 * visible, format, alignment); their property names link them to canModify, getValue and
		 * modify.
		 */
		public GridColumnMeta[] getColumnMeta(Object input, GridMeta tableMeta, Composite parent, int tableWidth)
		{

			// Field name, [visible], display format, [alignment].
			int numOfColumns = 2;
			if (table)
			{
				numOfColumns = 4;
			}

			GridColumnMeta[] columns = new GridColumnMeta[numOfColumns];

			int i = 0;
			columns[i] = new GridColumnMeta();
			columns[i].setPropertyName(FIELD_NAME);
			columns[i].setDisplayName("Field Name");
			columns[i].setWidth(120);
			i++;

			if (table)
			{
				columns[i] = new GridColumnMeta();
				columns[i].setPropertyName(VISIBLE);
				columns[i].setDisplayName("Visible");
				columns[i].setWidth(40);
				columns[i].setAlignment(SWT.CENTER);
				columns[i].setEditor(new CheckboxCellEditor(parent));
				i++;
			}

			columns[i] = new GridColumnMeta();
			columns[i].setPropertyName(DISPLAY_FORAMT);
			columns[i].setDisplayName("Display Format");
			// Kept in a field so canModify can place a combo with the current row's options in it.
			dynamicCellEditor = new DynamicCellEditor(parent);
			columns[i].setEditor(dynamicCellEditor);
			columns[i].setWidth(80);

			if (table)
			{
				ComboCellEditor ce;
				i++;
				columns[i] = new GridColumnMeta();
				columns[i].setPropertyName(ALIGNMENT);
				columns[i].setDisplayName("Alignment");
				ce = new ComboCellEditor(parent, alignOptions, SWT.NONE);
				columns[i].setEditor(ce);
				columns[i].setWidth(50);
			}
			return columns;
		}

		public boolean canModify(Object element, String property)
		{
			// all cells except the field name are editable
			if (property.equals(FIELD_NAME))
				return false;
			else if (property.equals(DISPLAY_FORAMT))
			{
				Row row = ((Row) element);
				if (row.formatOptions == null)
					return false;
				// A new read-only combo is built for each edit, so a row offers only its own
				// formats and typed values are not accepted; its values are set to Strings.
				ComboCellEditor ce = new ComboCellEditor(dynamicCellEditor.getParentControl(), row.formatOptions,
						SWT.READ_ONLY);
				ce.setValueClass(String.class);
				dynamicCellEditor.setEditor(ce);
				return true;
			}

			return true;
		}

		public Object getValue(Object element, String property)
		{
			Row row = (Row) element;
			// check for the properties you want to modify
			if (property.equals(FIELD_NAME))
				return row.fieldName;
			else if (property.equals(VISIBLE))
				return row.visible ? Boolean.TRUE : Boolean.FALSE;
			else if (property.equals(ALIGNMENT))
			{
				// Turns the SWT alignment into a combo index; any value other than RIGHT or
				// CENTER, including LEFT, shows as 0.
				if (row.alignment == SWT.RIGHT)
				{
					return new Integer(2);
				}
				else if (row.alignment == SWT.CENTER)
				{
					return new Integer(1);
				}
				return new Integer(0);
			}
			else if (property.equals(DISPLAY_FORAMT))
			{
				return row.displayFormat;
			}

			return super.getValue(element, property);

		}

		/*
		 * Modify the table
		 */
		public void modify(Object element, String property, Object value)
		{
			Object e = element;
			if (element instanceof Item)
			{
				// The viewer may pass the widget item, so the Row is taken from its data.
				e = ((Item) element).getData();
			}

			Row row = (Row) e;
			// check for the properties you want to modify
			if (property.equals(VISIBLE))
			{
				row.visible = (Boolean) value;
			}
			else if (property.equals(ALIGNMENT))
			{
				// The alignment combo gives an index: 2 becomes RIGHT, 1 CENTER, anything else
				// LEFT.
				int x = (Integer) value;
				if (x == 2)
					row.alignment = SWT.RIGHT;
				else if (x == 1)
				{
					row.alignment = SWT.CENTER;
				}
				else
					row.alignment = SWT.LEFT;

			}
			else if (property.equals(DISPLAY_FORAMT))
			{
				row.displayFormat = value;
			}
			else
			{
				// Other properties, such as the field name, are ignored and no redraw is made.
				return;
			}

			// Only the cell for the edited property is redrawn.
			treeGrid.getTableViewer().update(row, new String[] { property });
		}

		public IBaseLabelProvider getLabelProvider(Object input, GridMeta tableMeta)
		{
			return new TableDecorator()
			{
				public String getCellText(Object element, int fieldIndex)
				{
					Row row = (Row) element;

					// With table options, index 1 is Visible, so the format is at index 2;
					// otherwise it is at index 1.
					int formatField = table ? 2 : 1;
					if (fieldIndex == 0)
						return row.fieldName;
					else if (table && fieldIndex == 3) // alignment
					{
						if (row.alignment == SWT.RIGHT)
							return alignOptions[2];
						else if (row.alignment == SWT.CENTER)
							return alignOptions[1];
						else
							return alignOptions[0];
					}
					else if (fieldIndex == formatField && row.displayFormat != null)
						return row.displayFormat.toString();
					// Rows with no format, such as non-numeric columns, fall through to the base
					// text.
					return super.getCellText(element, fieldIndex);
				}

				public Image getCellImage(Object element, int fieldIndex)
				{
					Row row = (Row) element;
					// The Visible column, index 1 only with table options, shows a check or
					// uncheck image from the plugin's image registry.
					if (fieldIndex == 1 && table)
					{
						return DvtUIPlugin.getDefault().getImageRegistry()
								.get(row.visible ? "check" : "uncheck");
					}
					else
					{
						return super.getCellImage(element, fieldIndex);
					}
				}
			};
		}
	}
}
