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
      info.size = 1;
      info.sampleCount = 20;
      info.rowCount = 0;
      info.enabled = false;
      return(info);
    }

    public static Module createModel()
    {
      Module block = new ChannelFill();
      block.primaryIndex = 105;
      block.phase = 1;
      block.width = 20;
      block.counter = 0;
      block.sampleCount = 0;
      block.params = new double[block.sampleCount];
      block.secondaryIndex = 4;
      block.depth = 1;
      block.bytesIn = new byte[1][1];
      block.indexK = 4;
      block.colsX = 1;
      block.bytesY = new byte[20][1];
      return(block);
    }
}
