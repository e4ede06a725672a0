package welvovia.gui;

import javax.swing.ImageIcon;

public final class VgSettings
{
	/**
	 * The icon is loaded from the class path when the instance is built, so a missing "vg_0.GIF"
	 * fails here rather than at first draw.
	 */
	private ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource("vg_0.GIF"));
	
	public final Parameters createDescriptor()
	{
		Parameters param = new Parameters();
		
		param.name = "vg_";
		// The descriptor index 27 matches the typeIndex set in createModel; change both
		// together.
		param.index = 27;
		param.icon = this.icon;
		param.orientation = 1;
		param.outputCount = 1;
		param.controlInputCount = 0;
		param.enabled = false;
		
		return param;
	}
	
	public static Module createModel()
	{
		Module module = new LeftChannelSelect();
		
		// module->model
		module.typeIndex = 27;
		module.inputCount = 1;
		module.outputCount = 1;
		module.controlInputCount = 0;
		
		// parameters
		module.paramCount = 1;
		// One parameter slot, sized from paramCount, so params[0] below is always in range.
		module.params = new double[module.paramCount];
		
		// initial values
		module.params[0] = 0;
		
		// matrix in->out
		module.inputType = 1;
		// Two-column input and output rows: one row of 2 values each way.
		module.inputWidth = 2;
		module.inputs = new double[1][2];
		
		// matrix K->out
		module.outputType = 1;
		module.outputWidth = 2;
		module.outputs = new double[1][2];		
		
		return module;
	}
}
