package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Default model for the derivative block, type index 22.
 */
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
    	// One stereo input and one stereo output, with no control inputs or parameters.
    	final Module module = new DerivativeBlock();
        module.typeIndex = 22;
        module.inputCount = 1; // valeur par defaut
        module.outputCount = 1; // valeur par defaut
  	    module.controlInputCount = 0;
  	    module.paramCount = 0;
  	    // paramCount is 0 here, so params is empty; editors that read params[0] or params[1]
  	    // cannot be used on it.
  	    module.params = new double[module.paramCount];
  	    module.inputType = 1;
  	    module.inputWidth = 2;
  	    module.inputs = new double[1][2];  
  	    module.outputType = 1;
  	    module.outputWidth = 2;
  	    module.outputs = new double[1][2];
  	    return module;
    }//end createModel
}//end DerFactory class
