/*
 * Builds a PropertyBag tree from SAX events. startElement opens Property and Node objects and
 * applies settings carried in attributes; characters buffers text; endElement applies that text to
 * the current Property and links each finished object into its parent. Nested Node elements are
 * tracked with a stack of enclosing nodes, so currentNode is the innermost open one, and closing
 * it hands it to its parent or, at the top level, to the bag. A Property is attached to
 * currentNode when its element closes. Every element is matched on localName only.
 */
package com.ti.dvt.gridview.adapters;

import com.ti.dvt.gridview.XmlTypeParser;
import com.ti.dvt.gridview.api.Property;

import java.io.CharArrayWriter;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * This class will process any data which is passed to the class in a SAX manner and create a property tree accordingly.
 *
 */
public class GridDataXMLProcessor extends DefaultHandler {

	public static final String PROPERTYBAG = "PropertyBag";
	public static final String NODE = "Node";
	public static final String PROPERTY = "Property";
	public static final String PROPERTYNAME = "Name";
	public static final String DISPLAYNAME = "DisplayName";

	/*
	 * Possible Items for Display Settings
	 *
	 */
	public static final String TOOLTIP = "tooltip";
	public static final String TYPE = "type";
	public static final String TYPEDESCRIPTION = "typeDescription";
	public static final String RANGE = "range";
	public static final String DEFAULT = "default";
	public static final String DISPLAYFORMAT = "displayFormat";
	public static final String VALIDATION = "validation";
	public static final String EDITOR = "editor";
	public static final String CONTEXTMENU = "contextMenu";
	public static final String HELP = "help";
	public static final String FONT = "font";
	public static final String SIZE = "size";
	public static final String COLOR = "color";
	public static final String ICON = "icon";
	public static final String MODIFIABLE = "modifiable";

	/**
	 * Enclosing nodes of currentNode, innermost on top: a node is pushed when a nested Node opens
	 * and popped when that nested Node closes.
	 */
	Stack lifo = new Stack();

	/**
	 * Root of the result; each top-level Node is added to it as that Node closes.
	 */
	public PropertyBag mybag = new PropertyBag();
	public StaticNode currentNode = null;
	/**
	 * The Property being filled. It is null outside a Property element, which is why each setting
	 * branch checks it before use.
	 */
	public Property myCurrentProperty = null;

	/** The content found so far */
	private CharArrayWriter contents = new CharArrayWriter();

	public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {
		// Clearing here means endElement sees only the text written since the most recent start
		// tag, so a leaf element such as type yields just its own content.
		this.contents.reset();

		if (localName.equals(PROPERTYBAG)) {
			this.mybag.parseId(attr.getValue("id"));
			this.mybag.parseName(attr.getValue("name"));
		}

		// Font and colours come from attributes rather than text, so they are applied when the
		// element opens, not when it closes.
		if (localName.equals(FONT) && myCurrentProperty != null) {
			this.myCurrentProperty.setFont(XmlTypeParser.parseFont(attr.getValue("name"),
					attr.getValue("height"),
					attr.getValue("style")));
		}

		if (localName.equals(COLOR) && myCurrentProperty != null) {
			this.myCurrentProperty.setBackgroundColor(XmlTypeParser.parseColor(attr.getValue("bgcolor")));
			this.myCurrentProperty.setForegroundColor(XmlTypeParser.parseColor(attr.getValue("fgcolor")));
		}

		if (localName.equals(PROPERTY)) {
			Property newAttrib = new Property();
			newAttrib.setPropertyName(XmlTypeParser.parseString(attr.getValue("name")));
			newAttrib.setDisplayName(XmlTypeParser.parseString(attr.getValue("displayname")));
			newAttrib.setModifiable(XmlTypeParser.parseBoolean(attr.getValue(MODIFIABLE)));
			newAttrib.setInvisibile(XmlTypeParser.parseBoolean(attr.getValue("visible")));
			myCurrentProperty = newAttrib;
		}

		// each node element opens a node of its own
		if (localName.equals(NODE)) {
			// A node that is already open becomes the parent, so it is saved for endElement to
			// reattach to. For example, <Node a><Node b> leaves a on the stack and b current.
			if (currentNode != null) {
				lifo.push(currentNode);
			}
			StaticNode myNode = new StaticNode();
			myNode.setPropertyName(XmlTypeParser.parseString(attr.getValue("name")));
			myNode.setDisplayName(XmlTypeParser.parseString(attr.getValue("displayname")));
			myNode.setInvisibile(XmlTypeParser.parseBoolean(attr.getValue("visible")));
			currentNode = myNode;

		}

		if (localName.equals(TOOLTIP)) {

		}

		if (localName.equals(TYPE)) {

		}

		if (localName.equals(TYPEDESCRIPTION)) {

		}

		if (localName.equals(RANGE)) {

		}

		if (localName.equals(DEFAULT)) {

		}

		if (localName.equals(DISPLAYFORMAT)) {

		}

		if (localName.equals(VALIDATION)) {

		}

		if (localName.equals(ICON)) {

		}

		/*
		 * Add Editor Types
		 */
		if (localName.equals(EDITOR) && myCurrentProperty != null) {
			// The editor's kind comes from its type attribute here; its items come from the
			// element text in endElement.
			myCurrentProperty.setEditorType(XmlTypeParser.parseEditorType(attr.getValue(TYPE)));
		}

	}

	/**
	 * Collect the character data
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one element's text across several calls, so each chunk is appended rather
		// than replacing the last one.
		this.contents.write(ch, start, length);
	}

	/**
	 * Applies the character data collected for the closing XML element
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @throws SAXException
	 */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

		if (localName.equals(PROPERTYBAG)) {
		}

		if (localName.equals(PROPERTY)) {
			// The property goes to the innermost open node, so a Property element is expected
			// inside a Node. Clearing myCurrentProperty afterwards stops later settings from
			// landing on it.
			this.currentNode.addProperty(myCurrentProperty);
			myCurrentProperty = null;
		}

		if (localName.equals(NODE)) {
			// An empty stack means a top-level node: it goes into the bag and nothing stays
			// current. Otherwise the parent is popped, receives the closed node, and becomes
			// current again. Tracing <Node a><Node b/></Node>: closing b adds it to a, then
			// closing a adds a to the bag.
			if (lifo.isEmpty() && currentNode != null) {
				this.mybag.addNode(this.currentNode);
				this.currentNode = null;
			} else if (!lifo.isEmpty()) {
				StaticNode parent = (StaticNode) lifo.pop();
				parent.addNode(this.currentNode);
				this.currentNode = parent;
			}
		}

		if (localName.equals(TOOLTIP) && myCurrentProperty != null) {
			this.myCurrentProperty.setToolTip(XmlTypeParser.parseString(this.contents.toString()));
		}

		if (localName.equals(TYPE) && myCurrentProperty != null) {
			this.myCurrentProperty.setType(XmlTypeParser.parseDataType(this.contents.toString()));
		}

		if (localName.equals(RANGE) && myCurrentProperty != null) {
			// Range, and default below, are parsed against the type already set on the property.
			// So within a Property, the type element must close before range or default.
			this.myCurrentProperty.setRange(XmlTypeParser.parseRange(this.contents.toString(), myCurrentProperty.getType()));
		}

		if (localName.equals(DEFAULT) && myCurrentProperty != null) {
			try {
				// If parsing fails, the default value is left as it was.
				this.myCurrentProperty.setDefaultValue(XmlTypeParser.parseData(this.contents.toString(),myCurrentProperty.getType()));
			} catch (XmlTypeParser.XMLParseException e) {
				// an unparsable default value is ignored
			}
		}

		if (localName.equals(DISPLAYFORMAT) && myCurrentProperty != null) {
			this.myCurrentProperty.setDisplayFormat(XmlTypeParser.parseDisplayFormat(this.contents.toString()));
		}

		/*
		 * Add Editor Types
		 */
		if (localName.equals(EDITOR) && myCurrentProperty != null) {
			myCurrentProperty.setItems(XmlTypeParser.parseEditorItems(this.contents.toString()));
		}

		if (localName.equals(ICON) && myCurrentProperty != null) {
			try {
				this.myCurrentProperty.setIcon(XmlTypeParser.parseString(this.contents.toString()));
			} catch (Exception e) {
				// an invalid icon is ignored
			}
		}
	}

}
