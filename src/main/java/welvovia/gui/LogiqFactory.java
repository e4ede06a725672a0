package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Builds the header and the data block for the "logiq" block type. Both use index 35, and the
 * inputCount of 2 in each means two inputs.
 */
public final class LogiqFactory
{
    /**
     * Each factory instance loads the GIF from the classpath when it is created.
     */
    private ImageIcon logicIcon = new ImageIcon(getClass().getClassLoader().getResource("logiq0.GIF"));

    /**
     * The descriptor's index must match typeIndex in createModel, since both identify the logiq
     * block as 35.
     */
    public final Parameters createDescriptor()
    {
      Parameters mathHeader = new Parameters();
      mathHeader.name = "logiq";
      mathHeader.index = 35;
      mathHeader.icon = logicIcon;
      mathHeader.inputCount = 2;
      mathHeader.outputCount = 1;
      mathHeader.controlInputCount = 0;
      mathHeader.controlOutputCount = 0;
      mathHeader.enabled = true;
      return(mathHeader);
    }

    /**
     * This is static, so a model can be built without a factory instance.
     */
    public static Module createModel()
    {
      Module logiqueBloc = new LogicGate();
      logiqueBloc.typeIndex = 35;
      logiqueBloc.inputCount = 2;
      logiqueBloc.outputCount = 1;
      logiqueBloc.controlInputCount = 0;
      logiqueBloc.paramCount = 1;
      logiqueBloc.params = new double[logiqueBloc.paramCount];
      // Code 0 selects OR in LogicGate's switch.
      logiqueBloc.params[0] = 0.0;
      logiqueBloc.inputType = 1;
      logiqueBloc.inputWidth = 2;
      // inputCount sets the number of input rows; here that is 2 inputs of 2 values each.
      logiqueBloc.inputs = new double[logiqueBloc.inputCount][logiqueBloc.inputWidth];
      logiqueBloc.outputType = 1;
      logiqueBloc.outputWidth = 2;
      // One output row of two values, one for each channel that LogicGate's loop writes.
      logiqueBloc.outputs = new double[logiqueBloc.outputCount][logiqueBloc.outputWidth];
      return(logiqueBloc);
    }
}
