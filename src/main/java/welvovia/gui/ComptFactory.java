package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "compt" (index 103) : la sortie passe à 1 ou à 0 sur l'octet
 * cherché.
 */
public final class ComptFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("compt0.GIF"));

    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "compt";
      info.index = 103;
      info.icon = icon;
      info.size = 1;
      info.sampleCount = 1;
      info.rowCount = 0;
      info.enabled = false;
      return(info);
    }

    /**
     * params[0] : octet qui met la sortie à 1, params[1] : octet qui la remet à 0.
     */
    public static Module createModel()
    {
      Module block = new ThresholdComparator();
      block.primaryIndex = 103;
      block.phase = 1;
      block.width = 1;
      block.counter = 0;
      block.sampleCount = 2;
      block.params = new double[block.sampleCount];
      block.params[0] = 0;
      block.params[1] = 0;
      block.secondaryIndex = 4;
      block.depth = 1;
      block.bytesIn = new byte[1][1];
      block.indexK = 4;
      block.colsX = 1;
      block.bytesY = new byte[1][1];
      return(block);
    }
}
