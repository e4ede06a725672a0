package welvovia.gui;

import javax.swing.ImageIcon;

public final class DerFactory {

	public DerFactory() {}
	/**
	 * Loaded through the class loader per instance; createModel() does not need it, being static.
	 */
	public ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("der0.GIF"));
	/**
	 * Builds a DerivativeBlock with one 2-wide input and one 2-wide output.
	 */
	public static Module createModel() {
    	final Module module = new DerivativeBlock();
        module.primaryIndex = 22;
        module.phase = 1; // valeur par defaut
        module.width = 1; // valeur par defaut
  	    module.counter = 0;
  	    module.sampleCount = 0;
  	    // sampleCount is 0 here, so params is empty; editors that read params[0] or params[1]
  	    // cannot be used on it.
  	    module.params = new double[module.sampleCount];
  	    module.secondaryIndex = 1;
  	    module.rows = 2;
  	    module.inputs = new double[1][2];  
  	    module.indexK = 1;
  	    module.columns = 2;
  	    module.outputs = new double[1][2];
  	    return module;
    }//end createModel
}//end DerFactory class
