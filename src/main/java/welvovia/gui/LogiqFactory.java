package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Builds the header and the data block for the "logiq" block type. Both use index 35, and the size
 * and phase of 2 mean two inputs.
 */
public final class LogiqFactory
{
    private ImageIcon logicIcon = new ImageIcon(getClass().getClassLoader().getResource("logiq0.GIF"));

    public final Parameters createDescriptor()
    {
      Parameters mathHeader = new Parameters();
      mathHeader.name = "logiq";
      mathHeader.index = 35;
      mathHeader.icon = logicIcon;
      mathHeader.size = 2;
      mathHeader.sampleCount = 1;
      mathHeader.rowCount = 0;
      mathHeader.valueCount = 0;
      mathHeader.enabled = true;
      return(mathHeader);
    }

    public static Module createModel()
    {
      Module logiqueBloc = new LogicGate();
      logiqueBloc.primaryIndex = 35;
      logiqueBloc.phase = 2;
      logiqueBloc.width = 1;
      logiqueBloc.counter = 0;
      logiqueBloc.sampleCount = 1;
      logiqueBloc.params = new double[logiqueBloc.sampleCount];
      logiqueBloc.params[0] = 0.0;
      logiqueBloc.secondaryIndex = 1;
      logiqueBloc.rows = 2;
      // phase sets the number of input rows; here that is 2 inputs of 2 values each.
      logiqueBloc.inputs = new double[logiqueBloc.phase][logiqueBloc.rows];
      logiqueBloc.indexK = 1;
      logiqueBloc.columns = 2;
      logiqueBloc.outputs = new double[logiqueBloc.width][logiqueBloc.columns];
      return(logiqueBloc);
    }
}
