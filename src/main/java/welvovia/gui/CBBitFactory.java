/*
 * Supplies the palette entry and the default block for type 107. createDescriptor returns a
 * disabled Parameters entry with the icon and port counts. createModel returns a BitExpander with
 * one single-byte input and eight stereo real outputs, and both use index 107 and the same counts.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "c_b_bit" (index 107) : l'octet reçu est décomposé sur 8
 * sorties binaires.
 */
public final class CBBitFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("c_b_bit0.GIF"));

    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "c_b_bit";
      info.index = 107;
      info.icon = icon;
      info.inputCount = 1;
      info.outputCount = 8;
      info.controlInputCount = 0;
      info.enabled = false;
      return(info);
    }

    public static Module createModel()
    {
      Module block = new BitExpander();
      block.typeIndex = 107;
      block.inputCount = 1;
      block.outputCount = 8;
      block.controlInputCount = 0;
      block.paramCount = 0;
      block.params = new double[block.paramCount];
      block.inputType = 4;
      block.byteInputWidth = 1;
      block.byteInputs = new byte[1][1];
      block.outputType = 1;
      block.outputWidth = 2;
      // Eight outputs of two doubles each, matching outputCount and outputWidth.
      block.outputs = new double[8][2];
      return(block);
    }
}
