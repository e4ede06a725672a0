/*
 * Describes and builds block type 34. createDescriptor returns a Parameters header with the name
 * "count", this instance's icon, one input and one output. The static createModel returns a new
 * SequencePattern whose typeIndex repeats 34. Its parameter, input and output arrays are sized
 * from the counts and widths set just before them.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class CountFactory
{
    /**
     * Looked up on the classpath when the factory is constructed, so every descriptor from one
     * instance shares the same icon object.
     */
    private ImageIcon countIcon = new ImageIcon(getClass().getClassLoader().getResource("count0.GIF"));

    public final Parameters createDescriptor()
    {
      Parameters mathHeader = new Parameters();
      mathHeader.name = "count";
      mathHeader.index = 34;
      mathHeader.icon = countIcon;
      mathHeader.inputCount = 1;
      mathHeader.outputCount = 1;
      mathHeader.controlInputCount = 0;
      mathHeader.controlOutputCount = 0;
      mathHeader.enabled = true;
      return(mathHeader);
    }

    public static Module createModel()
    {
      Module countPattern = new SequencePattern();
      countPattern.typeIndex = 34;
      countPattern.inputCount = 1;
      countPattern.outputCount = 1;
      countPattern.controlInputCount = 0;
      countPattern.paramCount = 1;
      // One parameter slot, initialised to 0. With controlInputCount set to 0, the controlInputs array has no
      // rows.
      countPattern.params = new double[countPattern.paramCount];
      countPattern.params[0] = 0.0;
      countPattern.inputType = 1;
      countPattern.inputWidth = 2;
      // Arrays are allocated only after the counts and widths they depend on are set, giving one
      // row of two doubles here and the same 1 x 2 shape for outputs.
      countPattern.inputs = new double[countPattern.inputCount][countPattern.inputWidth];
      countPattern.controlInputType = 1;
      countPattern.controlInputWidth = 2;
      countPattern.controlInputs= new double[countPattern.controlInputCount][countPattern.controlInputWidth];
      countPattern.outputType = 1;
      countPattern.outputWidth = 2;
      countPattern.outputs = new double[countPattern.outputCount][countPattern.outputWidth];
      return(countPattern);
    }
}
