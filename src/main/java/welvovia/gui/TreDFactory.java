package welvovia.gui;

import javax.swing.ImageIcon;

public final class TreDFactory{
  //gestion de l'affichage fenêtre 3D
  private ImageIcon icon                              = new ImageIcon(this.getClass().getClassLoader().getResource("tre_d0.GIF")); 
                                                       //icône3D

  public final Parameters createDescriptor()
  {  
   Parameters frame    = new Parameters();
   frame.name            = "tre_d";
   frame.index           = 30;
   frame.icon            = icon;
   frame.inputCount            = 1;
   frame.outputCount     = 1;
   frame.controlInputCount        = 0;
   frame.controlOutputCount      = 0;
   frame.enabled         = true;
   return(frame);
  }
  
  /**
   * Builds the block model. params[0] is the mode that initState switches on, and params[1] is the
   * size used by modes 0, 1 and 4.
   */
  public static Module createModel()
  {
   Module block     = new IdleStage();
   block.typeIndex    = 30;
   block.inputCount           = 1;
   block.outputCount           = 1;
   block.controlInputCount         = 0;
   block.paramCount      = 23;
   block.params          = new double[block.paramCount]; 
   // Entries 2 to 22 are kept as plain numbers and are not read by initState.
   block.params[0]       = 0;
   block.params[1]       = 2;
   block.params[2]       = 108.0;
   block.params[3]       = 105.0;
   block.params[4]       = 99.0;
   block.params[5]       = 101.0;
   block.params[6]       = 110.0;
   block.params[7]       = 99.0;
   block.params[8]       = 101.0;
   block.params[9]       = 95.0;
   block.params[10]      = 103.0;
   block.params[11]      = 114.0;
   block.params[12]      = 97.0;
   block.params[13]      = 116.0;
   block.params[14]      = 105.0;
   block.params[15]      = 99.0;
   block.params[16]      = 105.0;
   block.params[17]      = 101.0;
   block.params[18]      = 108.0;
   block.params[19]      = 46.0;
   block.params[20]      = 116.0;
   block.params[21]      = 120.0;
   block.params[22]      = 116.0;
   block.inputType  = 1;
   block.inputWidth            = 2;
   block.inputs          = new double[1][2];
   block.outputType          = 1;
   block.outputWidth         = 2;
   block.outputs         = new double[1][2];
   return(block);
  }
  
  /**
   * Rebuilds the block's arrays from its parameters. Every mode starts from zero-length inputs and
   * outputs.
   */
  public static void initState(Module m)
  {
    m.inputWidth       = 0;
    m.inputs     = new double[m.inputWidth][0];
    m.outputWidth    = 0;
    m.outputs    = new double[m.outputWidth][0];
    
    // Both indices take the mode value; mode 0 sets them to 1 below.
    m.inputType = (int)m.params[0];
    m.outputType         = (int)m.params[0];

     // Traitement
    switch ((int)m.params[0]){
        // Mode 0 is the real-number layout the model is built with, sized as mode 1.
        case 0:   m.inputType = 1;
                  m.outputType         = 1;
        // Mode 1 gives one input row and one output row, each params[1] wide.
        case 1:   m.inputWidth          = (int)m.params[1];
                  m.inputs        = new double[1][(int)m.params[1]];
                  m.outputWidth       = (int)m.params[1];
                  m.outputs       = new double[1][(int)m.params[1]];
                  break;
        // Modes 2 and 3 keep the empty arrays set above.
        case 2:   break; 
        case 3:   break; 
      // Signal stocké sous forme d'octets
        case 4:   m.byteInputWidth          = (int)m.params[1];
                  m.byteInputs        = new byte[1][(int)m.params[1]];
                  m.byteOutputWidth          = (int)m.params[1];
                  m.byteOutputs         = new byte[1][(int)m.params[1]];
    }
  }
}
