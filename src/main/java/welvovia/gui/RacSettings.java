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
		// Index 28 must stay equal to primaryIndex in createModel.
		param.index = 28;
		param.icon = this.icon;
		param.count = 1;
		param.sampleCount = 1;
		param.rowCount = 0;
		param.enabled = false;
		
		return param;
	}
	
	public static Module createModel()
	{
		Module module = new SquareRoot();
		
		// module->model
		module.primaryIndex = 28;
		module.phase = 1;
		module.width = 1;
		module.counter = 0;
		
		// parameters
		module.sampleCount = 0;
		// With sampleCount 0 this is an empty array; nothing may read params[0] for this module.
		module.params = new double[module.sampleCount];
				
		// matrix in->out
		module.secondaryIndex = 1;
		module.rows = 2;
		// A single row of 2 inputs and 2 outputs, set by the same rows and columns values.
		module.inputs = new double[1][2];
		
		// matrix K->out
		module.indexK = 1;
		module.columns = 2;
		module.outputs = new double[1][2];		
		
		return module;
	}
}
