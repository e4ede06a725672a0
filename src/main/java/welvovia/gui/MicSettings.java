/*
 * Describes the mic block and builds its MicInput module. The module has no inputs, no parameters
 * and one output of a single two-element row of doubles.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class MicSettings
{
	/**
	 * Loaded from the classpath resource mic0.GIF when the instance is created.
	 */
	private ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource("mic0.GIF"));
	
	public final Parameters createDescriptor()
	{
		Parameters param = new Parameters();
		
		param.name = "mic";
		// Index 25 pairs with typeIndex in createModel.
		param.index = 25;
		param.icon = this.icon;
		param.orientation = 0;
		param.outputCount = 1;
		param.controlInputCount = 0;
		param.enabled = true;
		
		return param;
	}
	
	public static Module createModel()
	{
		Module module = new MicInput();
		
		// module->model
		module.typeIndex = 25;
		module.inputCount = 0;
		module.outputCount = 1;
		module.controlInputCount = 0;
		
		// parameters
		module.paramCount = 0;
		// paramCount 0 makes params an empty array.
		module.params = new double[module.paramCount];
		
		// matrix K->out		
		module.outputType = 1;
		module.outputWidth = 2;
		module.outputs = new double[1][2];	
		
		return module;
	}
}
