/*
 * Presents any Java object as a flat grid input. There is one StaticNode, named after the object's
 * simple class name, which holds one Property for each readable JavaBeans property whose type
 * XmlTypeParser.parseType maps to a class. The constructor introspects once and maps each Property
 * to its PropertyDescriptor. getPropertyValue and setPropertyValue use that map to call the bean's
 * getter or setter reflectively on the same input object. The node has no children or tabs, and
 * the listener, freeze and refresh hooks do nothing, so the grid sees new values only when it
 * reads them again.
 */
package com.ti.dvt.gridview.adapters;

import com.ti.dvt.gridview.XmlTypeParser;
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting;
import com.ti.dvt.ui.internal.ComboCellEditor;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.text.Format;
import java.util.HashMap;

import org.eclipse.jface.viewers.ICellEditorValidator;

/**
 * Input that shows any object as one node whose properties are the
 * object's bean properties of the supported types.
 */
public class InputIntrospectorAdapter implements IPropertySupport {

	/**
	 * The object whose getters and setters are invoked; it is set once and never replaced.
	 */
	Object input;
	/**
	 * The only node this adapter serves; the node methods below compare against it by identity.
	 */
	StaticNode node = new StaticNode();
	/**
	 * Property does not override equals or hashCode, so lookups succeed only with the exact
	 * instances created in the constructor.
	 */
	HashMap<Property, PropertyDescriptor> descriptors = new HashMap<Property, PropertyDescriptor>();
	/**
	 * Fixed to single-column mode for every object, whatever its class.
	 */
	ViewDisplaySetting gv = new ViewDisplaySetting(ViewDisplaySetting.DisplayCharacteristics.VIEW_ALL_SINGLE_COLUMN_MODE);

	public InputIntrospectorAdapter(Object input) {
		this.input = input;
		node.setPropertyName(input.getClass().getSimpleName());
		node.setDisplayName(input.getClass().getSimpleName());
		PropertyDescriptor[] beanProperties;
		try {
			// Passing Object.class as the stop class leaves out getClass, which would otherwise
			// appear as a read-only "class" property.
			beanProperties = Introspector.getBeanInfo(input.getClass(), Object.class).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			// An introspection failure leaves the constructor as an unchecked exception, so no
			// partly built adapter exists.
			throw new IllegalArgumentException(e);
		}
		for (PropertyDescriptor descriptor : beanProperties) {
			// Skips properties that parseType does not map (it returns null) and properties
			// without a getter. In the tests' Counter, for example, count (getter and setter)
			// becomes a modifiable row and name (getter only) a read-only one.
			Class type = XmlTypeParser.parseType(descriptor.getPropertyType());
			if (type == null || descriptor.getReadMethod() == null)
				continue;
			Property p = new Property();
			p.setPropertyName(descriptor.getName());
			p.setDisplayName(descriptor.getDisplayName());
			p.setType(type);
			p.setModifiable(descriptor.getWriteMethod() != null);
			// Enum properties get a combo editor listing the enum's constants; setPropertyValue
			// turns the chosen value back into a constant by its name.
			if (type.equals(Enum.class)) {
				p.setEditorType(ComboCellEditor.class);
				p.setItems(descriptor.getPropertyType().getEnumConstants());
			}
			node.addProperty(p);
			descriptors.put(p, descriptor);
		}
	}

	@Override
	public Node[] getParentNodes() {
		return new Node[] { node };
	}

	@Override
	public int getNumOfChildNodes(Node parent) {
		return 0;
	}

	@Override
	public Node[] getChildNodes(Node parent) {
		return null;
	}

	@Override
	public Node getChildNode(Node parent, int index) {
		return null;
	}

	@Override
	public int getNumOfNodeProperties(Node n) {
		// Any node other than the single one has no properties.
		return n == node ? node.getPropertiesCount() : 0;
	}

	@Override
	public Property[] getNodeProperties(Node n) {
		return n == node ? node.getProperties() : null;
	}

	@Override
	public Property getNodeProperty(Node n, int index) {
		return n == node ? node.getProperty(index) : null;
	}

	@Override
	public Object getPropertyValue(Node n, Property p) throws ReadingErrorException {
		// A property that this adapter did not create has no descriptor and reads as null.
		PropertyDescriptor descriptor = descriptors.get(p);
		if (descriptor == null)
			return null;
		try {
			return descriptor.getReadMethod().invoke(input);
		} catch (Exception e) {
			// InvocationTargetException wraps whatever the getter threw, so its cause is reported;
			// other failures, such as IllegalAccessException, are reported as they are. The
			// message has the form "name: cause", and the node and property are attached to the
			// error.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			ReadingErrorException error = new ReadingErrorException(p.getPropertyName() + ": " + cause);
			error.setErrorNode(n);
			error.setErrorProperty(p);
			throw error;
		}
	}

	@Override
	public void setPropertyValue(Node n, Property p, Object value) throws DataNotAvailableException {
		PropertyDescriptor descriptor = descriptors.get(p);
		// Read-only properties ignore the write without an error.
		if (descriptor == null || descriptor.getWriteMethod() == null)
			return;
		// Converts the value's string form into a constant through Enum.valueOf. This happens
		// before the try, so an unknown name throws IllegalArgumentException unwrapped.
		if (p.getType().equals(Enum.class) && value != null)
			value = Enum.valueOf((Class<Enum>) descriptor.getPropertyType(), value.toString());
		try {
			descriptor.getWriteMethod().invoke(input, value);
		} catch (Exception e) {
			// As in getPropertyValue, the setter's own exception is reported through its cause.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			throw new DataNotAvailableException(p.getPropertyName() + ": " + cause);
		}
	}

	@Override
	public Tab[] getNodeTabs(Node n) {
		return null;
	}

	@Override
	public IPropertySupport getTabInterface(Node n, Tab tab) {
		return null;
	}

	@Override
	public ViewDisplaySetting getDisplaySettings() {
		return gv;
	}

	@Override
	public Format getPropertyFormat(Node n, Property p) {
		return null;
	}

	@Override
	public ICellEditorValidator getPropertyValidator(Node n, Property p) {
		return null;
	}

	@Override
	public boolean addPropertyChangeListener(PropertyChangeListener l) {
		return false;
	}

	@Override
	public boolean removePropertyChangeListener(PropertyChangeListener l) {
		return false;
	}

	@Override
	public void setPropertyFreeze(Node n, boolean isFrozen) {
	}

	@Override
	public void initialize() {
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void beginRefresh() {
	}

	@Override
	public void endRefresh() {
	}

	@Override
	public void freeze(boolean f) {
	}
}
