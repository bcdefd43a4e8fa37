/*
 * Supplies a fixed, in-memory tree of StaticNode objects and their Property cells to a grid view
 * through IPropertySupport. The constructor builds the root tree with initializeData. There, the
 * static createNode and the two createProperty overloads turn string settings into typed nodes and
 * properties through XmlTypeParser. The constructor then makes five tabs with folder icons. The
 * grid reads structure through getParentNodes, getChildNodes and getNodeProperties, and reads cell
 * values through getPropertyValue, which returns the Property default value that setPropertyValue
 * writes. The contents of every tab come from the nested InnerDummy, a second, smaller tree with
 * its own display mode, and shutdown must run last to dispose the tab images.
 */
package com.ti.dvt.gridview;

import com.ti.dvt.gridview.adapters.StaticNode;
import com.ti.dvt.gridview.adapters.XmlInputAdapter;
import com.ti.dvt.gridview.api.Complex;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Range;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.gridview.api.ViewDisplaySetting.DisplayCharacteristics;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.Format;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class InputDummy implements IPropertySupport{

    /**
     * Properties listeners
     */
    protected PropertyChangeSupport propertyListeners;

    /**
     * Bean values a to d have getters and setters. Only these four setters fire property-change
     * events; every other setter in this class, and in InnerDummy, assigns silently.
     */
    private double a;

    private String b = "bac";

    /**
     * Stored boxed but read and written as a primitive. setC only accepts a double and the initial
     * value is non-null, so the unboxing in getC cannot meet null.
     */
    private Double c = 234.34;

    private boolean d = false;

    private Complex e = new Complex(1, 2);

    /**
     * Created during field initialization, before the constructor body runs. As a non-static inner
     * class it is bound to this instance, and getTabInterface hands this one object out for every
     * tab.
     */
    private InnerDummy inner = new InnerDummy();

    public Complex[] eCarType = {new Complex(1, 2), new Complex(1, 2)};

    /**
     * The constructor puts an InnerDummy at index 0 and a String at index 2; index 1 stays null.
     */
    private Object[] interDummyArray;
    private Double[] x;
    /**
     * Tipology is used only by InnerDummy's ePlantType, and the outer ePlantType uses Topology.
     * The two enums have the same constants but are distinct types, so their values are not
     * interchangeable.
     */
    public enum Tipology {Unknown,SyncBuck,SyncBoost};
    private Topology ePlantType;
    /**
     * The constructor overwrites this with a setting for the mode passed in, and
     * getDisplaySettings returns whichever object is current.
     */
    ViewDisplaySetting gv=new ViewDisplaySetting(DisplayCharacteristics.VIEW_ALL_MULTI_COLUMN_MODE);
    /**
     * Root of the outer tree, replaced by each initializeData call.
     */
    private StaticNode parent;
    /**
     * Working reference used while building. After initializeData it points at the last child
     * created, currentSwi2.
     */
    private StaticNode child;
    private Object xmlSupport;
    /**
     * Five tabs filled in the constructor. getNodeTabs returns this same array for every node, and
     * shutdown disposes their icon images.
     */
    public Tab[] tabs;

    public enum Topology {Unknown,SyncBuck,SyncBoost}
    /**
     * Field initializers, including the InnerDummy tree, have already run when this body starts.
     * initializeData builds the outer tree before the tabs are created; it does not read them.
     */
    public InputDummy(DisplayCharacteristics displaymode) {
        interDummyArray = new Object[3];
        interDummyArray[0] = new InnerDummy();
        interDummyArray[2] = "test";
        x = new Double[]{12d, 13d, 14d};
        ePlantType = InputDummy.Topology.Unknown;
    	xmlSupport=new XmlInputAdapter("c:/out.xml");
    	tabs = new Tab[5];
    	gv=new ViewDisplaySetting(displaymode);
        initializeData();
        for(int i=0;i<tabs.length;i++){
        	tabs[i]=new Tab();
        	tabs[i].setPropertyName("Tab"+i);
        	tabs[i].setDisplayName("Tab"+i);
        	// The descriptor is looked up once per tab, and createImage allocates a separate SWT
        	// Image for each tab, which shutdown must dispose. A tab gets no icon when the
        	// descriptor is not found.
        	ImageDescriptor id=GridViewPlugin.getImageDescriptor("/icons/views/folder_closed.gif");
        	if (id != null) {
        		tabs[i].setIcon(id.createImage());
        }
        }
    }

    /**
     * Builds a root node named swiModule1 with four added properties and two children, currentSwi1
     * and currentSwi2, with two added properties each. Each node is first configured as a property
     * itself by passing it as attr to createProperty, which compiles because StaticNode is
     * assignable to Property. The returned reference is ignored because the node was updated in
     * place.
     */
    public void initializeData() {
        parent = createNode(null, "swiModule1", "InputDummy", false, "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/folder_closed.gif");
        createProperty(parent, null, null, null, "swiModule", null, null, null, null, null, null, null, null, null, "InputD", null, null,"150", null);
        parent.addProperty(createProperty(null, null, "true", "", "schedulerLocked", "checkbox", "italics", null, null, null, "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/", "1,2,3", "true", "1,2,3", "a", "This is a", "String", null,"right"));
        parent.addProperty(createProperty(null, null, "16", "decimal", "numPriorities", "textbox", "italics", null, null, null, null, "1,2,3", "true", "1,2,3", "b", "This is a", "String", null,"left"));
        parent.addProperty(createProperty(null, "", "0", "hexidecimal", "readyQStatesMask", "textbox", "italics", null, null, "", "", "1,2,3", "true", "1,2,3", "c", "", "double", null,"right"));
        parent.addProperty(createProperty(null, "", "16", "decimal", "swiQueues-length", "textbox", "italics", null, null, "", "", "16,1,3", "true", "1,2,3", "d", "This is a", "integer", null,"right"));

        // child is reused for the second child below, so the first child has to be added to parent
        // before the variable is reassigned.
        child = createNode(null, "currentSwi1", "currentSwi1", false, "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/folder_closed.gif");
        createProperty(child, null, "abc", "none", "currentSwi1", "combobox", "New Roman", null, null, null, "", "bk, lt, dt", "true", "bdag", "currentSwi", "This is a string", "string", "150","right");
        child.addProperty(createProperty(null, "", "undefined", "none", "address", "combobox", "New Roman", null, null, "", "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/error.gif", "bk, lt, dt", "true", "bdag", "address", "This is a string", "string", null,"right"));
        child.addProperty(createProperty(null, "", "0", "none", "fxn-length", "textbox", "New Roman", null, null, "", null, "bk, lt, dt", "true", "bdag", "fxn-length", "This is a string", "decimal", null,"right"));

        parent.addNode(child);

        child = createNode(null, "currentSwi2", "currentSwi2", false, "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/folder_closed.gif");
        createProperty(child, null, "abc", "none", "currentSwi2", "combobox", "New Roman", null, null, null, "", "bk, lt, dt", "true", "bdag", "currentSwi", "This is a string", "string", "150","right");
        child.addProperty(createProperty(null, "", "undefined", "none", "address", "combobox", "New Roman", null, null, "", "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/error.gif", "bk, lt, dt", "true", "bdag", "address", "This is a string", "string", null,"right"));
        child.addProperty(createProperty(null, "", "2", "none", "fxn-length", "textbox", "New Roman", null, null, "", null, "bk, lt, dt", "true", "bdag", "fxn-length", "This is a string", "float", null,"right"));
        parent.addNode(child);
    }

    /**
     * Reuses a non-null element and overwrites its name, display name, flag and icon; otherwise it
     * makes a new StaticNode. id must be non-null because its toString becomes the property name;
     * for example, id "swiModule1" gives property name swiModule1.
     */
    public static StaticNode createNode(StaticNode element, Object id, String displayName, boolean visible, String icon){
        if(element==null){
            element=new StaticNode();
        }
        element.setPropertyName(id.toString());
        element.setDisplayName(displayName);
        element.setInvisibile(visible);
        element.setNIcon(icon);
        return element;
    }

    /**
     * String form of createProperty: parses each setting with XmlTypeParser and hands the typed
     * values to the typed overload. attr is passed through unchanged, so a given node or property
     * is filled in place.
     */
    public static Property createProperty(Property attr, String backgroundColor, String defaultValue, String displayFromat, String displayName, String editorType,
                                      String font, String fontSize, String fontStyle, String foregroundColor, String iconFileLocation, String items,
                                      String modifiable, String range, String propertyName, String tooltip, String type,String width,String alignment){
        // The type is parsed first because both the default value string and the range string are
        // parsed against this class.
        Class dataType=XmlTypeParser.parseDataType(type);

        int w=0;
        int a=SWT.LEFT;
        Object data = null;
        // Width "150" is parsed as int.class and the result is cast to Integer, giving 150. A null
        // width skips parsing, and a parse failure resets the width; both leave 0.
        try {
			if(width!=null)
				w=((Integer)XmlTypeParser.parseData(width, int.class));
		} catch (XmlTypeParser.XMLParseException e1) {
			w=0;
		}

        // Only a non-null alignment is parsed; otherwise the SWT.LEFT default stays.
        if(alignment!=null)
        	a=XmlTypeParser.parseAlignment(alignment);
        try {
			data = XmlTypeParser.parseData(defaultValue,
					dataType);
		} catch (XmlTypeParser.XMLParseException e1) {
			// an unparsable default value leaves the data null
		}
        // w is boxed into the Integer width parameter. The range is parsed with dataType so its
        // bounds share the property's type, and the default value is passed on already parsed, or
        // null.
        return createProperty(attr,
				XmlTypeParser.parseColor(backgroundColor),
				data,
				XmlTypeParser.parseDisplayFormat(displayFromat),
				XmlTypeParser.parseString(displayName),
				XmlTypeParser.parseEditorType(editorType),
				null,
				XmlTypeParser.parseColor(foregroundColor),
				XmlTypeParser.parseString(iconFileLocation),
				XmlTypeParser.parseEditorItems(items),
				XmlTypeParser.parseBoolean(modifiable).booleanValue(),
				XmlTypeParser.parseRange(range, dataType),
				XmlTypeParser.parseString(propertyName),
				XmlTypeParser.parseString("lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought.lets have a very long text here and see what happens. now we make it even longer to see if it will wrap around.  do u think this is long enought."),
				dataType,w,a);
    }

    /**
     * Sets every attribute on attr, replacing existing values even with null, and returns that
     * same object so callers can configure an existing Property or StaticNode in place. A null
     * attr gets a new Property.
     */
    public static Property createProperty(Property attr,RGB backgroundColor, Object defaultValue, Object displayFormat, String displayName, Class editorType,
            Font font, RGB foregroundColor, Object icon, Object[] items,
            boolean modifiable, Range[] range, String propertyName, String toolTip, Class type, Integer width, int alignment){
		if (attr == null)
			attr = new Property();
		attr.setBackgroundColor(backgroundColor);
		attr.setDefaultValue(defaultValue);
		attr.setDisplayFormat(displayFormat);
		attr.setDisplayName(displayName);
		attr.setEditorType(editorType);
		attr.setFont(font);
		attr.setForegroundColor(foregroundColor);
		attr.setIcon(icon);
		attr.setItems(items);
		attr.setModifiable(modifiable);
		attr.setPropertyName(propertyName);
		attr.setRange(range);
		attr.setToolTip(toolTip);
		attr.setType(type);
		attr.setWidth(width);
		attr.setAlignment(alignment);
		return attr;
}

	public double getA() {
        return a;
    }

    /**
     * The old value is captured before assignment so listeners receive both. PropertyChangeSupport
     * skips the notification when the old and new values are equal and non-null, so setA(2.0)
     * while a is 2.0 fires nothing.
     */
    public void setA(double a) {
        double old = this.a;
        this.a = a;
        firePropertyChange(this, "a", old, this.a);
    }

    public String getB() {
        return b;
    }

    /**
     * Changing b from "bac" to null still fires, because equality is only checked when both values
     * are non-null.
     */
    public void setB(String b) {
        String old = this.b;
        this.b = b;
        firePropertyChange(this, "b", old, this.b);
    }

    public double getC() {
        return c;
    }

    /**
     * Both values are boxed to Double when the event is fired, so listeners see Double objects for
     * the old and new values.
     */
    public void setC(double c) {
        double old = this.c;
        this.c = c;
        firePropertyChange(this, "c", old, this.c);
    }

	/**
	 * @return the inner
	 */
	public InnerDummy getInner() {
		return inner;
	}

	/**
	 * @param inner the inner to set
	 */
	public void setInner(InnerDummy inner) {
		this.inner = inner;
	}

	/**
	 * The PropertyChangeSupport is created lazily on the first non-null listener, with this object
	 * as the event source. A null listener returns false and creates nothing.
	 */
	public boolean addPropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null)
            return false;

        if (propertyListeners == null)
            setPropertyListeners(new PropertyChangeSupport(this));

        propertyListeners.addPropertyChangeListener(listener);
		return true;
	}

	/**
	 * Returns false for a null listener or when no listener was ever added. Otherwise it returns
	 * true, even for a listener that was never registered, because PropertyChangeSupport ignores
	 * unknown listeners.
	 */
	public boolean removePropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null)
            return false;

        if (propertyListeners == null)
            return false;

        propertyListeners.removePropertyChangeListener(listener);

        return true;
	}

	protected void setPropertyListeners(PropertyChangeSupport listeners) {
        propertyListeners = listeners;
    }

	/**
	 * Does nothing until a listener has been added. The event carries the given source, not
	 * necessarily this object.
	 */
	public void firePropertyChange(Object source, String propertyName, Object oldValue, Object newValue) {
        if (propertyListeners == null)
            return;

        propertyListeners.firePropertyChange(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
    }

    /**
     * Can be used by various PropertySupport implementors to fire an event.
     * @param evt the event to fire
     */
    public void firePropertyChange(PropertyChangeEvent evt) {
        if (propertyListeners == null)
            return;

        propertyListeners.firePropertyChange(evt);
    }

	public boolean isD() {
		return d;
	}

	/**
	 * The booleans are autoboxed, so setting d to its current value fires nothing.
	 */
	public void setD(boolean d) {
        boolean old = this.d;
        this.d = d;
        firePropertyChange(this, "d", old, this.d);
	}

	/**
	 * Tab contents source: a second tree whose root, innerParent, holds the child innerchild with
	 * four added properties, shown in VIEW_PROPERTIES_ON_SELECT_MODE. It accepts no listeners,
	 * returns null for values, tabs, formats and validators, and discards writes.
	 */
	public class InnerDummy implements com.ti.dvt.gridview.api.IPropertySupport{

		private Integer x = 1;
		private int a;
		private String b = null;
		private Double i = 12d;
		private Complex e = new Complex(1, 2);
		private Tipology ePlantType = Tipology.Unknown;
		public StaticNode innerParent;
		public StaticNode innerchild;
		ViewDisplaySetting innergv=new ViewDisplaySetting(DisplayCharacteristics.VIEW_PROPERTIES_ON_SELECT_MODE);

		/**
		 * Calls initialize, which uses the outer class's static helpers, so the tree exists as
		 * soon as the object is constructed.
		 */
		public InnerDummy(){
	    	initialize();
	    }

		/**
		 * Every added property here gets width "50", which parses to 50. The root's own width is
		 * null and stays 0.
		 */
		public void initialize() {
	        innerParent = createNode(null, "swiModule1", "InputDummy", false, "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/folder_closed.gif");
	        createProperty(innerParent, null, null, null, "swiModule", null, null, null, null, null, null, null, null, null, "InputD", null, null, null, null);

	        innerchild = createNode(null, "currentSwi1", "currentSwi1", false, "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/folder_closed.gif");
	        innerParent.addNode(innerchild);

	        innerchild.addProperty(createProperty(null, null, "true", "", "schedulerLocked", "checkbox", "italics", null, null, null, "C:/snapshots/SoCrates_Dev_2/ucmeclipse/socrates_src/com.ti.dvt.gridview/icons/views/", "1,2,3", "true", "1,2,3", "a", "This is a", "String", "50","right"));
	        innerchild.addProperty(createProperty(null, null, "16", "decimal", "numPriorities", "textbox", "italics", null, null, null, null, "1,2,3", "true", "1,2,3", "b", "This is a", "String", "50","left"));
	        innerchild.addProperty(createProperty(null, "", "0", "hexidecimal", "readyQStatesMask", "textbox", "italics", null, null, "", "", "1,2,3", "true", "1,2,3", "c", "", "double", "50","right"));
	        innerchild.addProperty(createProperty(null, "", "16", "decimal", "swiQueues-length", "textbox", "italics", null, null, "", "", "16,1,3", "true", "1,2,3", "d", "This is a", "integer", "50","right"));
		}

		/**
		 * @return the x
		 */
		public Integer getX() {
			return x;
		}

		/**
		 * @param x the x to set
		 */
		public void setX(Integer x) {
			this.x = x;
		}

		/**
		 * @return the a
		 */
		public int getA() {
			return a;
		}

		/**
		 * @param a the a to set
		 */
		public void setA(int a) {
			this.a = a;
		}

		/**
		 * @return the b
		 */
		public String getB() {
			return b;
		}

		/**
		 * @param b the b to set
		 */
		public void setB(String b) {
			this.b = b;
		}

		/**
		 * @return the e
		 */
		public Complex getE() {
			return e;
		}

		/**
		 * @param e the e to set
		 */
		public void setE(Complex e) {
			this.e = e;
		}

		/**
		 * @return the ePlantType
		 */
		public Tipology getEPlantType() {
			return ePlantType;
		}

		/**
		 * @param plantType the ePlantType to set
		 */
		public void setEPlantType(Tipology plantType) {
			ePlantType = plantType;
		}

		/**
		 * @return the i
		 */
		public Double getI() {
			return i;
		}

		/**
		 * @param i the i to set
		 */
		public void setI(Double i) {
			this.i = i;
		}

		/**
		 * Rejects every listener, so this source never delivers change events.
		 */
		@Override
		public boolean addPropertyChangeListener(
				PropertyChangeListener listener) {
			return false;
		}

		/**
		 * Looks the child up with getNodeByIndex, whereas the outer getChildNode indexes the node
		 * array directly. An element that is not a StaticNode gives null.
		 */
		@Override
		public Node getChildNode(Node element, int index)
				throws DataNotAvailableException {
			if(element instanceof StaticNode){
				return ((StaticNode) element).getNodeByIndex(index);
			}
			return null;
		}

		@Override
		public Node[] getChildNodes(Node parentElement)
				throws DataNotAvailableException {
			if(parentElement instanceof StaticNode){
				return ((StaticNode)parentElement).getNodes();
			}
			return null;
		}

		@Override
		public ViewDisplaySetting getDisplaySettings() {
			return innergv;
		}



		@Override
		public Property[] getNodeProperties(Node element)
				throws DataNotAvailableException {
			if(element instanceof StaticNode){
				return ((StaticNode) element).getProperties();
			}
			return null;
		}

		@Override
		public Property getNodeProperty(Node element, int index)
				throws DataNotAvailableException {
			if(element instanceof StaticNode){
				return ((StaticNode)element).getProperty(index);
			}
			return null;
		}
		/* (non-Javadoc)
		 * @see com.ti.dvt.gridview.api.IPropertySupport#getNodeTabs(com.ti.dvt.gridview.api.Node)
		 */
		@Override
		public Tab[] getNodeTabs(Node element) {
			return null;
		}

		/**
		 * An element that is not a StaticNode counts as having zero children; the same holds for
		 * the property count below.
		 */
		@Override
		public int getNumOfChildNodes(Node element)
				throws DataNotAvailableException {
			if(element instanceof StaticNode){
				return ((StaticNode)element).getNodesCount();
			}
			return 0;
		}

		@Override
		public int getNumOfNodeProperties(Node element)
				throws DataNotAvailableException {
			if(element instanceof StaticNode){
				return ((StaticNode)element).getPropertiesCount();
			}
			return 0;
		}

		/**
		 * Lists innerParent and innerchild as two top-level entries, even though innerchild is
		 * also a child of innerParent.
		 */
		@Override
		public Node[] getParentNodes() {
			return new Node[]{innerParent,innerchild};
		}

		/* (non-Javadoc)
		 * @see com.ti.dvt.gridview.api.IPropertySupport#getPropertyFormat(com.ti.dvt.gridview.api.Node, com.ti.dvt.gridview.api.Property)
		 */
		@Override
		public Format getPropertyFormat(Node element, Property property)
				throws DataNotAvailableException {
			return null;
		}

		@Override
		public ICellEditorValidator getPropertyValidator(Node element,
				Property property) throws DataNotAvailableException {
			return null;
		}

		/**
		 * Always returns null; unlike the outer getPropertyValue, it does not consult the default
		 * values of the properties.
		 */
		@Override
		public Object getPropertyValue(Node element, Property property)
				throws DataNotAvailableException, ReadingErrorException {
			return null;
		}

		/* (non-Javadoc)
		 * @see com.ti.dvt.gridview.api.IPropertySupport#getTabInterface(com.ti.dvt.gridview.api.Node, com.ti.dvt.gridview.api.Tab)
		 */
		@Override
		public IPropertySupport getTabInterface(Node node, Tab tab) {
			return null;
		}

		@Override
		public boolean removePropertyChangeListener(
				PropertyChangeListener listener) {
			return false;
		}

		@Override
		public void setPropertyFreeze(Node element, boolean freeze)
				throws DataNotAvailableException {
		}

		@Override
		public void setPropertyValue(Node element, Property property,
				Object value) throws DataNotAvailableException {
		}


		/**
		 * Lifecycle hooks do nothing here; this class creates no Image objects that would need
		 * disposing.
		 */
		@Override
		public void shutdown() {

		}

		@Override
		public void refresh() {
			
		}

		@Override
		public void freeze(boolean freeze) {
			
		}

		@Override
		public void beginRefresh() {
			
		}

		@Override
		public void endRefresh() {
			
		}
	};

	/**
	 * @return the e
	 */
	public Complex getE() {
		return e;
	}

	/**
	 * @param e the e to set
	 */
	public void setE(Complex e) {
		this.e = e;
	}

	/**
	 * @return the ePlantType
	 */
	public Topology getEPlantType() {
		return ePlantType;
	}

	/**
	 * @param plantType the ePlantType to set
	 */
	public void setEPlantType(Topology plantType) {
		ePlantType = plantType;
	}

	/**
	 * @return the x
	 */
	public Double[] getX() {
		return x;
	}

	/**
	 * @param x the x to set
	 */
	public void setX(Double[] x) {
		this.x = x;
	}

	/**
	 * @return the eCarType
	 */
	public Complex[] getECarType() {
		return eCarType;
	}

	/**
	 * @param carType the eCarType to set
	 */
	public void setECarType(Complex[] carType) {
		eCarType = carType;
	}

	/**
	 * Returns no validator, so this source does not check cell edits.
	 */
	@Override
	public ICellEditorValidator getPropertyValidator(Node element,
			Property attrib) {
		return null;
	}

	/**
	 * A non-null property's default value takes precedence. The node's own default is used only
	 * when the property is null, and when both are null the result is null.
	 */
	@Override
	public Object getPropertyValue(Node element, Property attrib) {
		if(attrib!=null){
			return attrib.getDefaultValue();
		}
		else if(element!=null){
			return element.getDefaultValue();
		}
		else{
			return null;
		}
	}

	/**
	 * The freeze flag is not read; the node's invisibility flag is cleared. element must be
	 * non-null.
	 */
	@Override
	public void setPropertyFreeze(Node element, boolean freeze) {
		element.setInvisibile(false);
	}

	/**
	 * attrib must be non-null. The value becomes the property's default value, which
	 * getPropertyValue then returns; element is not used.
	 */
	@Override
	public void setPropertyValue(Node element, Property attrib, Object value) {
		attrib.setDefaultValue(value);
	}

	/**
	 * The data is built by the constructor's call to initializeData, not by this hook.
	 */
	@Override
	public void initialize() {

	}

	/**
	 * Only Image icons are disposed, which skips tabs whose descriptor was not found. Every tabs
	 * entry is non-null after construction, and the images must not be used after this runs.
	 */
	@Override
	public void shutdown() {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].getIcon() instanceof Image)
				((Image) tabs[i].getIcon()).dispose();
		}
	}

	/**
	 * @return the interDummyArray
	 */
	public Object[] getInterDummyArray() {
		return interDummyArray;
	}

	/**
	 * @param interDummyArray the interDummyArray to set
	 */
	public void setInterDummyArray(Object[] interDummyArray) {
		this.interDummyArray = interDummyArray;
	}

	/**
	 * A null element, or one with no child nodes, gives false.
	 */
	public boolean hasChildNodes(StaticNode element) {
		if(element!=null){
			if(element.getNodesCount()>0){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a two-element array whose two slots both refer to the root built by initializeData.
	 */
	public StaticNode[] getNodes() {
		return new StaticNode[]{parent,parent};
	}

	/**
	 * Indexes the child array directly, so an index outside zero to count minus one throws
	 * ArrayIndexOutOfBoundsException rather than returning null.
	 */
	@Override
	public Node getChildNode(Node element, int index)
			throws DataNotAvailableException {
		if(element instanceof StaticNode){
			StaticNode el=(StaticNode) element;
			return el.getNodes()[index];
		}
		return null;
	}

	@Override
	public Node[] getChildNodes(Node nodes) throws DataNotAvailableException {
		if(nodes instanceof StaticNode){
			return ((StaticNode)nodes).getNodes();
		}
		return null;
	}

	@Override
	public ViewDisplaySetting getDisplaySettings() {
		return gv;
	}

	@Override
	public Property[] getNodeProperties(Node element)
			throws DataNotAvailableException {
		if(element instanceof StaticNode){
			return ((StaticNode) element).getProperties();
		}
		return null;
	}

	@Override
	public Property getNodeProperty(Node element, int index)
			throws DataNotAvailableException {
		if(element instanceof StaticNode){
			StaticNode el=(StaticNode) element;
			return el.getProperty(index);
		}
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ti.dvt.gridview.api.IPropertySupport#getNodeTabs(com.ti.dvt.gridview.api.Node)
	 */
	@Override
	public Tab[] getNodeTabs(Node element) {
		// Returns the same five tabs for every node, including null.
		return tabs;
	}

	/**
	 * An element that is not a StaticNode reports zero here and in getNumOfNodeProperties.
	 */
	@Override
	public int getNumOfChildNodes(Node element)
			throws DataNotAvailableException {
		if(element instanceof StaticNode){
			return ((StaticNode)element).getNodesCount();
		}
		return 0;
	}

	@Override
	public int getNumOfNodeProperties(Node element)
			throws DataNotAvailableException {
		if(element instanceof StaticNode){
			return ((StaticNode)element).getPropertiesCount();
		}
		return 0;
	}

	/**
	 * Delegates to getNodes, so the root appears twice at the top level.
	 */
	@Override
	public Node[] getParentNodes() {
		return getNodes();
	}

	/**
	 * Every tab on every node shows the InnerDummy created with this object.
	 */
	@Override
	public IPropertySupport getTabInterface(Node node, Tab tab) {
		return inner;
	}
	/* (non-Javadoc)
	 * @see com.ti.dvt.gridview.api.IPropertySupport#getPropertyFormat(com.ti.dvt.gridview.api.Node, com.ti.dvt.gridview.api.Property)
	 */
	@Override
	public Format getPropertyFormat(Node element, Property property)
			throws DataNotAvailableException {
		return null;
	}

	/**
	 * refresh, freeze, beginRefresh and endRefresh do nothing. The data stays as built unless
	 * initializeData is called again.
	 */
	@Override
	public void refresh() {
		
	}

	@Override
	public void freeze(boolean freeze) {
		
	}

	@Override
	public void beginRefresh() {
		
	}

	@Override
	public void endRefresh() {
		
	}

}
