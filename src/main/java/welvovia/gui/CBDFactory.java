/*
 * Supplies the palette entry and the default block for type 104. createDescriptor returns a
 * disabled Parameters entry with the icon and port counts. createModel returns a ChannelDuplicator
 * with one single-byte input and a single real output, and both use index 104 and the same counts.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "c_b_d" (index 104) : l'octet reçu devient un réel sur les deux
 * canaux.
 */
public final class CBDFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("c_b_d0.GIF"));

    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "c_b_d";
      info.index = 104;
      info.icon = icon;
      info.inputCount = 1;
      info.outputCount = 1;
      info.controlInputCount = 0;
      info.enabled = false;
      return(info);
    }

    public static Module createModel()
    {
      Module block = new ChannelDuplicator();
      block.typeIndex = 104;
      block.inputCount = 1;
      block.outputCount = 1;
      block.controlInputCount = 0;
      block.paramCount = 0;
      block.params = new double[block.paramCount];
      block.inputType = 4;
      block.byteInputWidth = 1;
      block.byteInputs = new byte[1][1];
      block.outputType = 1;
      block.outputWidth = 2;
      // One output holding two doubles, one per channel, as outputWidth 2 states.
      block.outputs = new double[1][2];
      return(block);
    }
}
