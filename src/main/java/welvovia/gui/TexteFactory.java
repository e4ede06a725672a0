package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "texte" (index 102) : l'octet reçu est recopié en sortie et
 * affiché dans la fenêtre de visualisation.
 */
public final class TexteFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("texte0.GIF"));

    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "texte";
      info.index = 102;
      info.icon = icon;
      info.inputCount = 1;
      info.outputCount = 1;
      info.controlInputCount = 0;
      info.enabled = false;
      return(info);
    }

    /**
     * params[1] : 0 alimente la fenêtre de visualisation, params[2] : durée de la simulation
     * (écrite au lancement).
     */
    public static Module createModel()
    {
      // All three params start at 0, so by default the block feeds the viewing window.
      Module block = new ViewCounter();
      block.typeIndex = 102;
      block.inputCount = 1;
      block.outputCount = 1;
      block.controlInputCount = 0;
      block.paramCount = 3;
      block.params = new double[block.paramCount];
      block.params[0] = 0;
      block.params[1] = 0;
      block.params[2] = 0;
      block.inputType = 4;
      block.byteInputWidth = 1;
      block.byteInputs = new byte[1][1];
      block.outputType = 4;
      block.byteOutputWidth = 1;
      // There is one byte output of one byte, and the received byte is copied to it.
      block.byteOutputs = new byte[1][1];
      return(block);
    }
}
