/*
 * Builds the model for block type 23, an IntegralBlock with one two-value input and one two-value
 * output, no control inputs and no parameters.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class IntFactory{  
  // icône du bloc
  public    ImageIcon  icon    = new ImageIcon(this.getClass().getClassLoader().getResource("int0.GIF")); 

  public static Module createModel()
  {
    Module block = new IntegralBlock();
    block.typeIndex    = 23;
    block.inputCount           = 1;
    block.outputCount           = 1;
    block.controlInputCount         = 0;
    block.paramCount      = 0;
    // A paramCount of 0 yields an empty, non-null params array.
    block.params          = new double[block.paramCount];
    block.inputType  = 1;
    block.inputWidth            = 2;
    block.inputs          = new double[1][2];
    block.outputType          = 1;
    block.outputWidth         = 2;
    block.outputs         = new double[1][2];
    return(block);
  }
  
}
