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
		// The descriptor index 27 matches the primaryIndex set in createModel; change both
		// together.
		param.index = 27;
		param.icon = this.icon;
		param.count = 1;
		param.sampleCount = 1;
		param.rowCount = 0;
		param.enabled = false;
		
		return param;
	}
	
	public static Module createModel()
	{
		Module module = new LeftChannelSelect();
		
		// module->model
		module.primaryIndex = 27;
		module.phase = 1;
		module.width = 1;
		module.counter = 0;
		
		// parameters
		module.sampleCount = 1;
		// One parameter slot, sized from sampleCount, so params[0] below is always in range.
		module.params = new double[module.sampleCount];
		
		// initial values
		module.params[0] = 0;
		
		// matrix in->out
		module.secondaryIndex = 1;
		// Two-column input and output rows: one row of 2 values each way.
		module.rows = 2;
		module.inputs = new double[1][2];
		
		// matrix K->out
		module.indexK = 1;
		module.columns = 2;
		module.outputs = new double[1][2];		
		
		return module;
	}
}
