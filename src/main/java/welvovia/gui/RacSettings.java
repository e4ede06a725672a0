package welvovia.gui;

import javax.swing.ImageIcon;

public final class RacSettings
{
	/**
	 * Loads "rac0.GIF" from the class path at construction.
	 */
	private ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource("rac0.GIF"));
	
	public final Parameters createDescriptor()
	{
		Parameters param = new Parameters();
		
		param.name = "rac";
		// Index 28 must stay equal to typeIndex in createModel.
		param.index = 28;
		param.icon = this.icon;
		param.orientation = 1;
		param.outputCount = 1;
		param.controlInputCount = 0;
		param.enabled = false;
		
		return param;
	}
	
	public static Module createModel()
	{
		Module module = new SquareRoot();
		
		// module->model
		module.typeIndex = 28;
		module.inputCount = 1;
		module.outputCount = 1;
		module.controlInputCount = 0;
		
		// parameters
		module.paramCount = 0;
		// With paramCount 0 this is an empty array; nothing may read params[0] for this module.
		module.params = new double[module.paramCount];
				
		// matrix in->out
		module.inputType = 1;
		module.inputWidth = 2;
		// A single row of 2 inputs and 2 outputs, set by the same inputWidth and outputWidth values.
		module.inputs = new double[1][2];
		
		// matrix K->out
		module.outputType = 1;
		module.outputWidth = 2;
		module.outputs = new double[1][2];		
		
		return module;
	}
}
