/*
 * Describes the vd_ block, disabled and with orientation 1, and builds its RightChannelSelect
 * module. The module has one input and one output, each a single row of two doubles.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class VdSettings
{
	private ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource("vd_0.GIF"));
	
	public final Parameters createDescriptor()
	{
		Parameters param = new Parameters();
		
		param.name = "vd_";
		// Index 26 must match typeIndex in createModel.
		param.index = 26;
		param.icon = this.icon;
		param.orientation = 1;
		param.outputCount = 1;
		param.controlInputCount = 0;
		param.enabled = false;
		
		return param;
	}
	
	public static Module createModel()
	{
		// Every call returns a fresh module with its own arrays.
		Module module = new RightChannelSelect();
		
		// module->model
		module.typeIndex = 26;
		module.inputCount = 1;
		module.outputCount = 1;
		module.controlInputCount = 0;
		
		// parameters
		module.paramCount = 1;
		// One parameter slot, so params[0] below is in range; it starts at 0.
		module.params = new double[module.paramCount];
		
		// initial values
		module.params[0] = 0;
		
		// matrix in->out
		module.inputType = 1;
		module.inputWidth = 2;
		module.inputs = new double[1][2];
		
		// matrix K->out
		module.outputType = 1;
		module.outputWidth = 2;
		module.outputs = new double[1][2];		
		
		return module;
	}
}
