package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "ascii" (index 106) : émet le code de la touche frappée.
 */
public final class AsciiFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("ascii0.GIF"));

    /**
     * The descriptor index must equal the model's typeIndex, 106.
     */
    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "ascii";
      info.index = 106;
      info.icon = icon;
      info.inputCount = 0;
      info.outputCount = 1;
      info.controlInputCount = 0;
      info.enabled = true;
      return(info);
    }

    /**
     * params[0] : code de la touche, params[1] : 1 une fois une touche frappée.
     */
    public static Module createModel()
    {
      // No inputs and a single byte output (type 4); byteOutputs holds one byte, the key code.
      Module block = new ByteLatch();
      block.typeIndex = 106;
      block.inputCount = 0;
      block.outputCount = 1;
      block.controlInputCount = 0;
      // Two parameters, both starting at 0, so no key has been recorded yet.
      block.paramCount = 2;
      block.params = new double[block.paramCount];
      block.params[0] = 0;
      block.params[1] = 0;
      block.outputType = 4;
      block.byteOutputWidth = 1;
      block.byteOutputs = new byte[1][1];
      return(block);
    }
}
