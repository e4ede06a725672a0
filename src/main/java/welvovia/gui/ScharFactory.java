package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "schar" (index 101) : les octets reçus sont écrits dans le
 * fichier sstruct du bloc.
 */
public final class ScharFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("schar0.GIF"));

    /**
     * Each call builds a new descriptor, but every descriptor from one factory instance shares the
     * same icon object.
     */
    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "schar";
      info.index = 101;
      info.icon = icon;
      info.inputCount = 1;
      info.outputCount = 0;
      info.controlInputCount = 0;
      info.enabled = false;
      return(info);
    }

    /**
     * params[0] : taille en octets (durée de la simulation quand le bloc est le dernier), params[1]
     * : nombre maximal d'octets écrits.
     */
    public static Module createModel()
    {
      // Only the byte input is allocated because the block has no outputs. params gets the two
      // entries the doc above describes.
      Module block = new DumpWriter();
      block.typeIndex = 101;
      block.inputCount = 1;
      block.outputCount = 0;
      block.controlInputCount = 0;
      block.paramCount = 2;
      block.params = new double[block.paramCount];
      block.params[0] = 5;
      block.params[1] = 5;
      block.inputType = 4;
      block.byteInputWidth = 1;
      // One byte port of one byte, matching inputCount and byteInputWidth.
      block.byteInputs = new byte[1][1];
      return(block);
    }
}
