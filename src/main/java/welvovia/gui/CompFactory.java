package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Creates the descriptor and the model for block type 24.
 */
public final class CompFactory{  
  // icône du bloc
  private ImageIcon  icon                             = new ImageIcon(this.getClass().getClassLoader().getResource("comp0.GIF")); 

  public final Parameters createDescriptor()
  {  
   Parameters frame    = new Parameters();
   frame.name            = "comp";
   frame.index           = 24;
   frame.icon            = icon;
   frame.size            = 2;
   frame.sampleCount     = 1;
   frame.rowCount        = 4;
   // The descriptor is created with enabled set to false.
   frame.enabled         = false;
   return(frame);
  }

  public static Module createModel()
  {
   // This block has two inputs and one output, each 2 values wide.
   Module block     = new Gate();
   block.primaryIndex    = 24;
   block.phase           = 2;
   block.width           = 1;
   block.counter         = 4;
   block.sampleCount      = 10;
   block.params          = new double[block.sampleCount];  
   // Ten parameters, with params[0] set to 0 and the other nine set to fixed values.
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
   block.secondaryIndex  = 1;
   block.rows            = 2;
   block.inputs          = new double[2][2];
   block.indexK          = 1;
   block.columns         = 2;
   block.outputs         = new double[1][2];
   block.tertiaryIndex   = 1;
   block.rowsB           = 2;
   // Four sample rows, the same as counter and the descriptor's rowCount.
   block.samples         = new double[4][2];
   return(block);
  }
}
