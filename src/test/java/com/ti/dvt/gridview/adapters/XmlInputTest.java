/*
 * Checks that a PropertyBag XML document becomes a tree of nodes and properties. The first test
 * runs GridDataXMLProcessor directly as a SAX handler over a string, and the second goes through
 * XmlInputAdapter, which reads a file and serves nodes, properties and values. BAG covers nested
 * nodes, a property after a nested node, typed defaults, a display format, a tooltip, a range, a
 * combo editor and colors. Files go into a JUnit temporary directory, so each test starts with an
 * empty one.
 */
package com.ti.dvt.gridview.adapters;

import static org.junit.jupiter.api.Assertions.*;

import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.ui.internal.ComboCellEditor;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

public class XmlInputTest {

	/**
	 * The cache node closes before mode, so mode belongs to cpu. size has the default "big", which
	 * is not an int, and dsp is empty.
	 */
	static final String BAG = "<PropertyBag id='b' name='Bag'>"
			+ "<Node name='cpu' displayname='CPU'>"
			+ "<Property name='clock' displayname='Clock' modifiable='true'><type>long</type><default>200</default>"
			+ "<displayFormat>hexidecimal</displayFormat><tooltip>CPU clock</tooltip><range>0-1000</range></Property>"
			+ "<Node name='cache' displayname='Cache'>"
			+ "<Node name='l1'><Property name='ways'><type>int</type><default>4</default></Property></Node>"
			+ "<Property name='size'><type>int</type><default>big</default></Property></Node>"
			+ "<Property name='mode' displayname='Mode'><type>string</type><default>b</default>"
			+ "<editor type='combobox'>a,b</editor><color fgcolor='1,2,3' bgcolor='4,5,6'/></Property>"
			+ "</Node>"
			+ "<Node name='dsp'/>"
			+ "</PropertyBag>";

	@TempDir
	Path dir;

	/**
	 * Turns items into property names so that order can be checked in one assert. The tests pass
	 * Node arrays too, which the cast to Property accepts.
	 */
	static String[] names(Object[] items) {
		return Arrays.stream(items).map(i -> ((Property) i).getPropertyName()).toArray(String[]::new);
	}

	@Test
	public void processorBuildsTheNodeTree() throws Exception {
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		GridDataXMLProcessor processor = new GridDataXMLProcessor();
		// The processor is the content handler, and after parsing, its mybag field holds the tree.
		f.newSAXParser().parse(new InputSource(new StringReader(BAG)), processor);

		Node[] top = processor.mybag.getNodes();
		assertArrayEquals(new String[] { "cpu", "dsp" }, names(top));
		StaticNode cpu = (StaticNode) top[0];
		assertEquals("CPU", cpu.getDisplayName());
		assertArrayEquals(new String[] { "cache" }, names(cpu.getNodes()));
		StaticNode cache = (StaticNode) cpu.getNodes()[0];
		assertArrayEquals(new String[] { "l1" }, names(cache.getNodes()));
		assertArrayEquals(new String[] { "ways" }, names(((StaticNode) cache.getNodes()[0]).getProperties()));
		// An empty element gives a node with no child nodes and no properties.
		assertEquals(0, ((StaticNode) top[1]).getNodesCount() + ((StaticNode) top[1]).getPropertiesCount());
		// a property after a nested node belongs to the outer node again
		assertArrayEquals(new String[] { "clock", "mode" }, names(cpu.getProperties()));
		assertArrayEquals(new String[] { "size" }, names(cache.getProperties()));

		Property clock = cpu.getProperty(0);
		assertEquals("Clock", clock.getDisplayName());
		// Type "long" becomes Long.class, while "int" becomes int.class (see size). The default is
		// parsed to that type, giving 200L, "hexidecimal" becomes "Hex", and "0-1000" gives one
		// Range that holds 500L but not 2000L.
		assertEquals(Long.class, clock.getType());
		assertEquals(200L, clock.getDefaultValue());
		assertEquals("Hex", clock.getDisplayFormat());
		assertEquals("CPU clock", clock.getToolTip());
		assertTrue(clock.isModifiable());
		assertEquals(1, clock.getRange().length);
		assertTrue(clock.getRange()[0].isWithIn(500L));
		assertFalse(clock.getRange()[0].isWithIn(2000L));

		Property mode = cpu.getProperty(1);
		// With no modifiable attribute, mode is not modifiable. The editor text "a,b" becomes the
		// combo items, and the fgcolor and bgcolor attributes become RGB values.
		assertFalse(mode.isModifiable());
		assertEquals(ComboCellEditor.class, mode.getEditorType());
		assertArrayEquals(new Object[] { "a", "b" }, mode.getItems());
		assertEquals("b", mode.getDefaultValue());
		assertEquals(new RGB(1, 2, 3), mode.getForegroundColor());
		assertEquals(new RGB(4, 5, 6), mode.getBackgroundColor());

		Property size = cache.getProperty(0);
		assertEquals(int.class, size.getType());
		// A default that fails to parse for its type is left null rather than failing the whole
		// parse.
		assertNull(size.getDefaultValue()); // "big" is no int
	}

	@Test
	public void adapterServesTheBag() throws Exception {
		// The same BAG is read again, this time from a file path through the adapter.
		Path file = Files.writeString(dir.resolve("bag.xml"), BAG);
		XmlInputAdapter in = new XmlInputAdapter(file.toString());
		Node[] top = in.getParentNodes();
		assertArrayEquals(new String[] { "cpu", "dsp" }, names(top));
		assertEquals(1, in.getNumOfChildNodes(top[0]));
		assertEquals("cache", in.getChildNodes(top[0])[0].getPropertyName());
		assertEquals("cache", in.getChildNode(top[0], 0).getPropertyName());
		assertEquals(0, in.getChildNodes(top[1]).length);
		assertEquals(2, in.getNumOfNodeProperties(top[0]));
		Property[] props = in.getNodeProperties(top[0]);
		assertArrayEquals(new String[] { "clock", "mode" }, names(props));
		assertSame(props[1], in.getNodeProperty(top[0], 1));
		assertEquals(200L, in.getPropertyValue(top[0], props[0]));
		// setPropertyValue stores the value as the property's default, so asking for the node's
		// properties again shows 300L.
		in.setPropertyValue(top[0], props[0], 300L);
		assertEquals(300L, in.getPropertyValue(top[0], props[0]));
		assertEquals(300L, in.getNodeProperties(top[0])[0].getDefaultValue());
	}

	@Test
	public void unreadableFileFailsOnFirstUse() throws Exception {
		// The constructor accepts both a missing file and a file that is not XML. The failure
		// comes at the first getParentNodes call, as a ReadingErrorException whose message names
		// the path.
		Path junk = Files.writeString(dir.resolve("junk.xml"), "this is not xml");
		for (Path p : new Path[] { dir.resolve("missing.xml"), junk }) {
			XmlInputAdapter in = new XmlInputAdapter(p.toString());
			IPropertySupport.ReadingErrorException e = assertThrows(IPropertySupport.ReadingErrorException.class, in::getParentNodes);
			assertTrue(e.getMessage().contains(p.toString()), e.getMessage());
		}
	}
}
