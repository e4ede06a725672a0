package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Builds the header and the data block for the "count" block type. Both carry type index 34, which
 * must agree between them.
 */
public final class CountFactory
{
    private ImageIcon countIcon = new ImageIcon(getClass().getClassLoader().getResource("count0.GIF"));

    public final Parameters createDescriptor()
    {
      Parameters mathHeader = new Parameters();
      mathHeader.name = "count";
      mathHeader.index = 34;
      mathHeader.icon = countIcon;
      mathHeader.size = 1;
      mathHeader.sampleCount = 1;
      mathHeader.rowCount = 0;
      mathHeader.valueCount = 0;
      mathHeader.enabled = true;
      return(mathHeader);
    }

    public static Module createModel()
    {
      Module countPattern = new SequencePattern();
      countPattern.primaryIndex = 34;
      countPattern.phase = 1;
      countPattern.width = 1;
      countPattern.counter = 0;
      countPattern.sampleCount = 1;
      // One parameter slot, initialised to 0. With counter set to 0, the samples array has no
      // rows.
      countPattern.params = new double[countPattern.sampleCount];
      countPattern.params[0] = 0.0;
      countPattern.secondaryIndex = 1;
      countPattern.rows = 2;
      countPattern.inputs = new double[countPattern.phase][countPattern.rows];
      countPattern.tertiaryIndex = 1;
      countPattern.rowsB = 2;
      countPattern.samples= new double[countPattern.counter][countPattern.rowsB];
      countPattern.indexK = 1;
      countPattern.columns = 2;
      countPattern.outputs = new double[countPattern.width][countPattern.columns];
      return(countPattern);
    }
}
