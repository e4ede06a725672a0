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
      info.size = 1;
      info.sampleCount = 1;
      info.rowCount = 0;
      info.enabled = false;
      return(info);
    }

    public static Module createModel()
    {
      Module block = new ChannelDuplicator();
      block.primaryIndex = 104;
      block.phase = 1;
      block.width = 1;
      block.counter = 0;
      block.sampleCount = 0;
      block.params = new double[block.sampleCount];
      block.secondaryIndex = 4;
      block.depth = 1;
      block.bytesIn = new byte[1][1];
      block.indexK = 1;
      block.columns = 2;
      block.outputs = new double[1][2];
      return(block);
    }
}
