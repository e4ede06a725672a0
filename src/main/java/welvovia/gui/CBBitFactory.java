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
      info.size = 1;
      info.sampleCount = 8;
      info.rowCount = 0;
      info.enabled = false;
      return(info);
    }

    public static Module createModel()
    {
      Module block = new BitExpander();
      block.primaryIndex = 107;
      block.phase = 1;
      block.width = 8;
      block.counter = 0;
      block.sampleCount = 0;
      block.params = new double[block.sampleCount];
      block.secondaryIndex = 4;
      block.depth = 1;
      block.bytesIn = new byte[1][1];
      block.indexK = 1;
      block.columns = 2;
      block.outputs = new double[8][2];
      return(block);
    }
}
