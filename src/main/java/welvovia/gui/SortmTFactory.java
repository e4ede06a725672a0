/*
 * Supplies the palette descriptor and a fresh default block for type 105. The block has one byte
 * input, fed by ChannelFill into 20 byte outputs, and takes no parameters.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "sortm_t" (index 105) : l'octet reçu est recopié sur 20
 * sorties, comme "sortiem".
 */
public final class SortmTFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("sortm_t0.GIF"));

    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "sortm_t";
      info.index = 105;
      info.icon = icon;
      info.inputCount = 1;
      info.outputCount = 20;
      info.controlInputCount = 0;
      info.enabled = false;
      return(info);
    }

    public static Module createModel()
    {
      Module block = new ChannelFill();
      block.typeIndex = 105;
      block.inputCount = 1;
      // Must match the 20 rows of byteOutputs below and the descriptor's outputCount.
      block.outputCount = 20;
      block.controlInputCount = 0;
      block.paramCount = 0;
      // Gives an empty array rather than null, so code that reads params finds a length of zero.
      block.params = new double[block.paramCount];
      block.inputType = 4;
      block.byteInputWidth = 1;
      block.byteInputs = new byte[1][1];
      block.outputType = 4;
      block.byteOutputWidth = 1;
      block.byteOutputs = new byte[20][1];
      return(block);
    }
}
