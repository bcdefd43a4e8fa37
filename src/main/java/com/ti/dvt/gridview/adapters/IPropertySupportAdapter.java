/*
 * Presents two IPropertySupport sources as one node tree, matching nodes by their property name.
 * getNodes and getNode fetch the children of a given node from both inputs and combine same-named
 * pairs through mergeNodes. mergeNodes builds a new StaticNode from both sides' properties and,
 * recursively, from their children. The inclusive flag decides whether nodes found in only one
 * input are kept. An exception from either input is printed and treated as no data from that
 * input.
 */
package com.ti.dvt.gridview.adapters;

import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.gridview.api.ViewDisplaySetting;

import java.beans.PropertyChangeListener;
import java.text.Format;
import java.util.HashMap;

import org.eclipse.jface.viewers.ICellEditorValidator;

/**
 * Adapter for IPropertySupport class 
 * 
 */
public class IPropertySupportAdapter implements IPropertySupport{
	
	public IPropertySupport inputA = null;
	public IPropertySupport inputB = null;
	/**
	 * When true, nodes present in only one input are kept. When false, only names found in both
	 * inputs survive getNodes.
	 */
	public boolean inclusive = false;
	
	public IPropertySupportAdapter(IPropertySupport A,IPropertySupport B, boolean inclusive){
		// instanceof is false for null, so a null argument leaves the field null. Every method
		// below then skips that input.
		if(A instanceof IPropertySupport){
			this.inputA = A;
		}
		if(B instanceof IPropertySupport){
			this.inputB = B;
		}
		this.inclusive  = inclusive;
	}
	
	@Override
	public boolean addPropertyChangeListener(PropertyChangeListener listener) {
		return false;
	}

	@Override
	public Node getChildNode(Node node, int index)
			throws DataNotAvailableException {
		return null;
	}

	@Override
	public Node[] getChildNodes(Node node) throws DataNotAvailableException {
		return null;
	}

	@Override
	public ViewDisplaySetting getDisplaySettings() {
		return null;
	}

	@Override
	public Property[] getNodeProperties(Node node)
			throws DataNotAvailableException {
		return null;
	}

	@Override
	public Property getNodeProperty(Node node, int index)
			throws DataNotAvailableException {
		return null;
	}

	@Override
	public Tab[] getNodeTabs(Node node) {
		return null;
	}

	@Override
	public int getNumOfChildNodes(Node node) throws DataNotAvailableException {
		return 0;
	}

	@Override
	public int getNumOfNodeProperties(Node node)
			throws DataNotAvailableException {
		return 0;
	}

	@Override
	public Node[] getParentNodes() {
		return null;
	}

	@Override
	public Format getPropertyFormat(Node element, Property attrib) {
		return null;
	}

	@Override
	public ICellEditorValidator getPropertyValidator(Node element,
			Property attrib) throws DataNotAvailableException {
		return null;
	}

	@Override
	public Object getPropertyValue(Node node, Property attrib)
			throws DataNotAvailableException, ReadingErrorException {
		return null;
	}

	@Override
	public IPropertySupport getTabInterface(Node node, Tab tab) {
		return null;
	}

	/**
	 * Returns true as soon as either input reports a nonzero child count. An input that throws is
	 * printed, treated as having no children, and the other input is still asked.
	 */
	public boolean hasChildNodes(Node element) {
		if(this.inputA != null){
			try {
				if(this.inputA.getNumOfChildNodes(element) != 0){
					return true;
				}
			} catch (DataNotAvailableException e) {
				e.printStackTrace();
			} catch (ReadingErrorException e) {
				e.printStackTrace();
			}
		}
		if(this.inputB != null){
			try {
				if(this.inputB.getNumOfChildNodes(element) != 0){
					return true;
				}
			} catch (DataNotAvailableException e) {
				e.printStackTrace();
			} catch (ReadingErrorException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void initialize() {

	}

	@Override
	public boolean removePropertyChangeListener(
			PropertyChangeListener listener) {
		return false;
	}

	@Override
	public void setPropertyFreeze(Node element, boolean freeze) {

	}

	@Override
	public void setPropertyValue(Node node, Property attrib, Object value)
			throws DataNotAvailableException {

	}

	@Override
	public void shutdown() {

	}
	
	public Node[] getNodes(Object input){
		Node[] nodesA = null;
		Node[] nodesB = null;
		HashMap retVal = new HashMap();
		if(this.inputA != null){
			try {
				nodesA = this.inputA.getChildNodes((Node)input);
			} catch (DataNotAvailableException e) {
				e.printStackTrace();
			} catch (ReadingErrorException e) {
				e.printStackTrace();
			}
		}
		if(this.inputB != null){
			try {
				nodesB = this.inputB.getChildNodes((Node)input);
			} catch (DataNotAvailableException e) {
				e.printStackTrace();
			} catch (ReadingErrorException e) {
				e.printStackTrace();
			}
		}
		// A missing or failed answer becomes an empty array, so the loops below need no null
		// checks.
		nodesA = (nodesA == null) ? new Node[0] : nodesA;
		nodesB = (nodesB == null) ? new Node[0] : nodesB;
		
		// Nodes are paired by name across both lists, and results are keyed by name in a HashMap.
		// A name repeated within one list therefore keeps only its last merge, and the returned
		// order follows the map, not either input.
		for(int i = 0; i < nodesA.length; i++){
			for(int j=0;j < nodesB.length;j++){
				if(nodesA[i].getPropertyName().equals(nodesB[j].getPropertyName())){
					// A depth of 100 caps how many levels of children mergeNodes descends.
					retVal.put(nodesA[i].getPropertyName(), mergeNodes(nodesA[i],nodesB[j],inclusive,100));
				}
			}
		}
			
		// With inclusive set, names still missing are added, first from A and then from B. Each is
		// merged with null so it is still rebuilt as a StaticNode. For example, with A children
		// {x,y} and B children {y,z}, non-inclusive yields only the merged y, while inclusive
		// yields the merged y plus x and z.
		if(inclusive){
			for(int i = 0; i < nodesA.length; i++){
				if(!retVal.containsKey(nodesA[i].getPropertyName())){
					retVal.put(nodesA[i].getPropertyName(), mergeNodes(nodesA[i],null,inclusive,100));
				}
			}
			for(int i = 0; i < nodesB.length; i++){
				if(!retVal.containsKey(nodesB[i].getPropertyName())){
					retVal.put(nodesB[i].getPropertyName(), mergeNodes(nodesB[i],null,inclusive,100));
				}
			}
		}
		return (Node[]) retVal.values().toArray(new Node[0]);
	}
	
	public Node getNode(Object element, int index){
		Node nodeA = null;
		Node nodeB = null;
		HashMap retVal = new HashMap();
		if(this.inputA != null){
			try {
				nodeA = this.inputA.getChildNode((Node)element, index);
			} catch (DataNotAvailableException e) {
				e.printStackTrace();
			} catch (ReadingErrorException e) {
				e.printStackTrace();
			}
		}
		
		if(this.inputB != null){
			try {
				nodeB = this.inputB.getChildNode((Node)element, index);
			} catch (DataNotAvailableException e) {
				e.printStackTrace();
			} catch (ReadingErrorException e) {
				e.printStackTrace();
			}
		}
		
		// If both inputs answered for the index, the same name merges them. Different names give
		// A's node when inclusive is set, and otherwise fall through to null. A one-sided answer
		// is returned as is, unmerged, whatever inclusive is.
		if((nodeA != null) && (nodeB != null)){
			if(nodeA.getPropertyName().equals(nodeB.getPropertyName())){
				return mergeNodes(nodeA,nodeB,inclusive,100);
			}else if(inclusive){
				return nodeA;
			}
		}else if(nodeA != null){
			return nodeA;
		}else if(nodeB != null){
			return nodeB;
		}
		return null;
		
	}
	
	/**
	 *  Merges two tree structures down to the given depth: a StaticNode with A's
	 *  properties, each filled from B's same-named one, plus B's others; children
	 *  are merged by name, and one-sided children are kept only when addIfNotAvaliable.
	 * @param elementA
	 * @param elementB
	 * @param addIfNotAvaliable
	 * @param depth
	 * @return Node
	 */
	public Node mergeNodes(Node elementA, Node elementB, boolean addIfNotAvaliable, int depth){
		// The merged node's own fields are filled from A first and B second, because
		// mergePropertys only sets fields that are still null. When elementB is null, the second
		// call returns at once.
		StaticNode merged = new StaticNode();
		mergePropertys(merged, elementA);
		mergePropertys(merged, elementB);
		Property[] propsA = getPropertys(elementA);
		Property[] propsB = getPropertys(elementB);
		// Each of A's properties has its null fields filled from a same-named B property, with the
		// fields set on A's Property object itself, and is then added. B's properties with no A
		// counterpart are added after that.
		for(int i = 0; i < propsA.length; i++){
			for(int j = 0; j < propsB.length; j++){
				if(propsA[i].getPropertyName().equals(propsB[j].getPropertyName())){
					mergePropertys(propsA[i], propsB[j]);
				}
			}
			merged.addProperty(propsA[i]);
		}
		for(int j = 0; j < propsB.length; j++){
			if(findByName(propsA, propsB[j].getPropertyName()) == null){
				merged.addProperty(propsB[j]);
			}
		}
		// At depth 0 children are not visited, so the node carries properties only. An A child
		// with a same-named B child is merged with it. Unmatched children from either side are
		// merged with null only when addIfNotAvaliable is set.
		if(depth > 0){
			Node[] childrenA = getChildren(elementA);
			Node[] childrenB = getChildren(elementB);
			for(int i = 0; i < childrenA.length; i++){
				Node childB = (Node) findByName(childrenB, childrenA[i].getPropertyName());
				if((childB != null) || addIfNotAvaliable){
					merged.addNode(mergeNodes(childrenA[i], childB, addIfNotAvaliable, depth - 1));
				}
			}
			for(int j = 0; addIfNotAvaliable && j < childrenB.length; j++){
				if(findByName(childrenA, childrenB[j].getPropertyName()) == null){
					merged.addNode(mergeNodes(childrenB[j], null, addIfNotAvaliable, depth - 1));
				}
			}
		}
		return merged;
	}

	/**
	 * Returns the first element with the given name, or null. It is also called with Node arrays
	 * when children are matched.
	 */
	Property findByName(Property[] propertys, String name){
		for(int i = 0; i < propertys.length; i++){
			if(propertys[i].getPropertyName().equals(name)){
				return propertys[i];
			}
		}
		return null;
	}

	/* the properties of a node of either input; none for a null node */
	Property[] getPropertys(Node element){
		// Asks inputA first and then inputB, returning the first non-null array. A node that came
		// from inputB is therefore looked up in inputA first.
		IPropertySupport[] inputs = {this.inputA, this.inputB};
		for(int i = 0; (element != null) && (i < inputs.length); i++){
			try {
				Property[] propertys = (inputs[i] == null) ? null : inputs[i].getNodeProperties(element);
				if(propertys != null){
					return propertys;
				}
			} catch (DataNotAvailableException e) {
				e.printStackTrace();
			} catch (ReadingErrorException e) {
				e.printStackTrace();
			}
		}
		return new Property[0];
	}

	/* the child nodes of a node of either input; none for a null node */
	Node[] getChildren(Node element){
		// Same order as getPropertys: the first non-null child array from inputA, then from
		// inputB, or an empty array.
		IPropertySupport[] inputs = {this.inputA, this.inputB};
		for(int i = 0; (element != null) && (i < inputs.length); i++){
			try {
				Node[] children = (inputs[i] == null) ? null : inputs[i].getChildNodes(element);
				if(children != null){
					return children;
				}
			} catch (DataNotAvailableException e) {
				e.printStackTrace();
			} catch (ReadingErrorException e) {
				e.printStackTrace();
			}
		}
		return new Node[0];
	}
	
	public void mergePropertys(Property attribA, Property attribB){
		// Each listed field of attribA that is null takes attribB's value, so values already set
		// in attribA win. A null on either side makes the call do nothing.
		if((attribA == null) || (attribB == null)){
			return;
		}else{
			if(attribA.getType() == null){
				attribA.setType(attribB.getType());
			}
			if(attribA.getDefaultValue() == null){
				attribA.setDefaultValue(attribB.getDefaultValue());
			}
			if(attribA.getDisplayFormat() == null){
				attribA.setDisplayFormat(attribB.getDisplayFormat());
			}
			if(attribA.getEditorType() == null){
				attribA.setEditorType(attribB.getEditorType());
			}
			if(attribA.getFont() == null){
				attribA.setFont(attribB.getFont());
			}
			if(attribA.getForegroundColor() == null){
				attribA.setForegroundColor(attribB.getForegroundColor());
			}
			if(attribA.getIcon() == null){
				attribA.setIcon(attribB.getIcon());
			}
			if(attribA.getRange() == null){
				attribA.setRange(attribB.getRange());
			}
			if(attribA.getItems() == null){
				attribA.setItems(attribB.getItems());
			}
			if(attribA.getPropertyName() == null){
				attribA.setPropertyName(attribB.getPropertyName());
			}
			if(attribA.getDisplayName() == null){
				attribA.setDisplayName(attribB.getDisplayName());
			}
			if(attribA.getToolTip() == null){
				attribA.setToolTip(attribB.getToolTip());
			}
			
		}
	}
	
	public int getNumOfNodes(Object input){
		// Runs the full getNodes merge just to count, so the count matches what getNodes returns,
		// including names collapsed into one entry.
		return this.getNodes(input).length;
	}

	public void refresh() {
		
	}

	public void freeze(boolean freeze) {
		
	}

	public void beginRefresh() {
		
	}

	public void endRefresh() {
		
	}
	
	

}
