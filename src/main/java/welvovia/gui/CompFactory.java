/*
 * Describes and builds block type 24. createDescriptor gives the palette entry, disabled, with its
 * icon. createModel gives a Gate with two inputs, one output, four control inputs and ten
 * parameters, each signal row two values wide.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class CompFactory{  
  // icône du bloc
  private ImageIcon  icon                             = new ImageIcon(this.getClass().getClassLoader().getResource("comp0.GIF")); 

  public final Parameters createDescriptor()
  {  
   Parameters frame    = new Parameters();
   frame.name            = "comp";
   frame.index           = 24;
   frame.icon            = icon;
   frame.inputCount            = 2;
   frame.outputCount     = 1;
   frame.controlInputCount        = 4;
   frame.enabled         = false;
   return(frame);
  }

  /**
   * The index and port counts must match createDescriptor so that the descriptor and the model
   * describe the same block.
   */
  public static Module createModel()
  {
   Module block     = new Gate();
   block.typeIndex    = 24;
   block.inputCount           = 2;
   block.outputCount           = 1;
   block.controlInputCount         = 4;
   block.paramCount      = 10;
   block.params          = new double[block.paramCount];  
   block.params[0]       = 0;
   block.params[1]       = -0.5;
   block.params[2]       = -1;
   block.params[3]       = -1;
   block.params[4]       = -1;
   block.params[5]       = 0.5;
   block.params[6]       = -1;
   block.params[7]       = 1;
   block.params[8]       = -1;
   block.params[9]       = -1;
   block.inputType  = 1;
   block.inputWidth            = 2;
   // Each signal array is sized count by width, here two rows of two values.
   block.inputs          = new double[2][2];
   block.outputType          = 1;
   block.outputWidth         = 2;
   block.outputs         = new double[1][2];
   block.controlInputType   = 1;
   block.controlInputWidth           = 2;
   // Four sample rows, the same as controlInputCount and the descriptor's controlInputCount.
   block.controlInputs         = new double[4][2];
   return(block);
  }
}
