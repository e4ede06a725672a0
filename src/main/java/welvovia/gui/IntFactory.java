package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Creates the model for block type 23, which has no parameters.
 */
public final class IntFactory{  
  // icône du bloc
  public    ImageIcon  icon    = new ImageIcon(this.getClass().getClassLoader().getResource("int0.GIF")); 

  public static Module createModel()
  {
    Module block = new IntegralBlock();
    block.primaryIndex    = 23;
    block.phase           = 1;
    block.width           = 1;
    block.counter         = 0;
    block.sampleCount      = 0;
    // A zero-length parameter array is created so that params is never null.
    block.params          = new double[block.sampleCount];
    block.secondaryIndex  = 1;
    block.rows            = 2;
    // One input row and one output row, each 2 values wide.
    block.inputs          = new double[1][2];
    block.indexK          = 1;
    block.columns         = 2;
    block.outputs         = new double[1][2];
    return(block);
  }
  
}
