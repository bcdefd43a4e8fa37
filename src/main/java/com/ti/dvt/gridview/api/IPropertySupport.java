package com.ti.dvt.gridview.api;

import java.beans.PropertyChangeListener;
import java.text.Format;
import java.util.ArrayList;
import java.util.EventListener;

import org.eclipse.jface.viewers.ICellEditorValidator;

/**
 * Node Interface functions to be implemented by all Modules.
 *
 */
public interface IPropertySupport {
	/**
	 * Initializes the specified Node. Any initialization tasks should be done here.
	 * This method should set up an indication that it has been initialized so that
	 * it will not be initialized again.
	 */	
	public void initialize();
	
	/**
	 * Shuts down the object, cleaning up any resources that it has used.
	 * This method should set up an indication that it has been not shutdown so that
	 * it can be shutdown again.
	 */
	public void shutdown();

    /**
      * Refresh the all properties in this node
      */    
    public void refresh();
    
    /**
      * Suspend the refresh of the node
      */
    public void beginRefresh();
    
    /**
      * Restart the rendering of the properties
      */
    public void endRefresh();

    /**
      * Freeze or unfreeze the UI related with the node
      */
    
    public void freeze(boolean f);
    
    /**
     * Raised when reading a node's data fails. The failing node and property are attached through
     * setters after construction and stay null until set.
     */
    public static class ReadingErrorException extends Exception{
        public ReadingErrorException(String msg){
        	super(msg);
        }
        
        /**
         * These fields are package-private, so classes in this package can also set them directly,
         * bypassing the setters.
         */
        Node errorNode;
        Property errorProperty;
        
        public Node getErrorNode()
        {
            return errorNode;
        }
        
        public void setErrorNode(Node node)
        {
            errorNode = node;
        }
        
        /**
         * @param property The property value to set
         */
        public void setErrorProperty(Property property){
            errorProperty=property;
        }
        
        public Property getErrorProperty(){
            return errorProperty;
        }

    }
    
    /**
     * Raised when a node's data cannot be supplied. It can also report progress as a percentage to
     * registered listeners.
     */
    public static class DataNotAvailableException extends Exception {
		public DataNotAvailableException(String msg) {
			super(msg);
		}
    	
		Node errorNode;
		Property errorProperty;
		/**
		 * Starts at 0. No range is enforced, so values outside 0 to 100 are stored and passed to
		 * listeners as given.
		 */
		int percentage = 0;
		
        /**
         * @return Returns the errorNode.
         */
        public Node getErrorNode() {
            return errorNode;
        }
        /**
         * @param errorNode The errorNode to set.
         */
        public void setErrorNode(Node errorNode) {
            this.errorNode = errorNode;
        }
        /**
         * @return Returns the errorProperty.
         */
        public Property getErrorProperty() {
            return errorProperty;
        }
        /**
         * @param errorProperty The errorProperty to set.
         */
        public void setErrorProperty(Property errorProperty) {
            this.errorProperty = errorProperty;
        }
		public int getPercentage() {
			return percentage;
		}

		/**
		 * Stores the value first, so a listener that calls getPercentage sees the new one.
		 * Listeners are called synchronously on the calling thread, even when the value has not
		 * changed.
		 */
		public void setPercentage(int percentage) {
			this.percentage = percentage;
			firePercentageChangeEvent(this.percentage);
		}
		  // Listeners notified of percentage changes
		 private ArrayList<PercentageChangeEventListener> eventListeners = new ArrayList<PercentageChangeEventListener>();
		 
		 // Registers a listener; null is ignored.
		 public void addEventListener(PercentageChangeEventListener listener) 
		 {
			 // Guard condition
			 if(listener == null) 
			 {
				 return;
			 }
			  // Add the handler to ArrayList
			  	eventListeners.add(listener);
		 }
		 
		 // Removes a registered listener.
		public void removeEventListener(PercentageChangeEventListener listener) 
		{
			// ArrayList.remove drops only the first matching entry, so a listener added twice
			// stays registered once. An unknown listener is ignored.
			eventListeners.remove(listener);
		}
		 
		/**
		 * Calls listeners by index in registration order. The size is re-read on every step, so a
		 * listener added during notification is called in the same pass, while removing one during
		 * notification can skip the next.
		 */
		protected void firePercentageChangeEvent(int event) {		
			for (int i = 0; i < eventListeners.size(); i += 1) {
				Object listener = eventListeners.get(i);
				if (listener instanceof PercentageChangeEventListener)
					((PercentageChangeEventListener)listener).onPercentageChangeEvent(event);
			}
		}

		/**
		 * Receives the value that setPercentage just stored.
		 */
		public static interface PercentageChangeEventListener extends EventListener
		{
		    	public void onPercentageChangeEvent(int event);

		}
    }
    
	/**
	 * Gets a list of the parent Nodes contained by this Node.
	 *
	 * @return A list of parent Nodes.
	 * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
	 * @exception ReadingErrorException Thrown when the data for the nodes returns error.
	 */
	public Node[] getParentNodes() throws DataNotAvailableException, ReadingErrorException;

	/**
	 *  Gets the number of child nodes contained by a node.
	 * @param parent a parent node
	 * @return int - number of child nodes
	 * @exception ReadingErrorException Thrown when the data for the nodes returns error.
	 * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
	 */
	public int getNumOfChildNodes(Node parent) throws DataNotAvailableException, ReadingErrorException;
	
	/**
	 * Gets an array of the child Nodes contained by this node.
	 *
	 * @return an array of child Nodes
	 * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
	 * @exception ReadingErrorException Thrown when the data for the nodes returns error.
	 */
	public Node[] getChildNodes(Node parent) throws DataNotAvailableException, ReadingErrorException;

	/**
	 * Returns the child node at a certain index of a node
	 * @param parent: parent node
	 * @param index: index to the child node
	 * @return Node
	 * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
	 * @exception ReadingErrorException Thrown when the data for the nodes returns error.
	 */
	public Node getChildNode(Node parent, int index) throws DataNotAvailableException, ReadingErrorException;
	 

    /**
     * Returns the number of Properties in the  node.
     * @return The number of Properties in the  node
     * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
     * @exception ReadingErrorException Thrown when the data for the nodes returns error.
     */
    public int getNumOfNodeProperties(Node node) throws DataNotAvailableException, ReadingErrorException;

    /**
	 * @return an array of properties of the specified node
	 * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
	 * @exception ReadingErrorException Thrown when the data for the nodes returns error.
	*/
	public Property[] getNodeProperties(Node node) throws DataNotAvailableException, ReadingErrorException;
	
    /**
     * Returns the specified Property of the specified node.
     * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
     * @exception ReadingErrorException Thrown when the data for the nodes returns error.
     * @return The specified Property of the specified node.
     */
    public Property getNodeProperty(Node node, int index) throws DataNotAvailableException, ReadingErrorException;
    
	/**
	 * Gets the array of Tab objects associated with the specified node.
	 * @param node a node
	 * @see com.ti.dvt.gridview.api.Tab
	 */
	public Tab[] getNodeTabs(Node node);

	/**
	 * @return Returns the IPropertySupport interface for the specified tab of the node.
	 * 
	 * @param node The node
	 * @param tab The tab associated with this Node.
	 * @see com.ti.dvt.gridview.api.Tab
	 */
	public IPropertySupport getTabInterface(Node node, Tab tab);

	/**
     * @param p The property in this node
     * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
     */
    public Object getPropertyValue(Node node, Property p) throws DataNotAvailableException, ReadingErrorException;
    
    /**
     * Set a new property value to the node
     * @param p The property in this node
     */
    public void setPropertyValue(Node node, Property p, Object value) throws DataNotAvailableException;
    
    /**
     * to register a Listener for the node
     */
    public boolean addPropertyChangeListener(PropertyChangeListener l);

    /**
     * to unRegister a Listener for the node
     */    
    public boolean removePropertyChangeListener(PropertyChangeListener l);
	 
	/**
	 * Returns a user defined validator for the property
	 * @param p The property to get the validator
	 * @return a user defined validator
	 * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
	 */
	public ICellEditorValidator getPropertyValidator(Node node, Property p) throws DataNotAvailableException;
	
    /**
     * set the property freeze or unfreeze
     * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
     */
    public void setPropertyFreeze(Node node, boolean isFrozen) throws DataNotAvailableException;
	
    /**
     * Return the Format to use to parse and format the property value on screen
     * @param p The property in this node
     * @return The format to apply on the property
     * @exception DataNotAvailableException Thrown when the data for the nodes is not available.
     */
    public Format getPropertyFormat(Node node, Property p) throws DataNotAvailableException;

    /**
      * Gets the DisplaySetting Object for the Module
      *
      * @return DisplaySetting 
    */

    public ViewDisplaySetting getDisplaySettings();

}
