package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "c_pa_se" (index 108) : l'octet reçu est émis en trame série.
 */
public final class CPaSeFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("c_pa_se0.GIF"));

    /**
     * Index 108 must match the model's typeIndex; the descriptor starts disabled.
     */
    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "c_pa_se";
      info.index = 108;
      info.icon = icon;
      info.inputCount = 1;
      info.outputCount = 1;
      info.controlInputCount = 0;
      info.enabled = false;
      return(info);
    }

    /**
     * params[0] : type de trame (0 sans start et stop, 1 avec start et stop, 2 avec start et 3
     * stops), params[1] : débit binaire en bits/s.
     */
    public static Module createModel()
    {
      // Defaults are a frame with start and stop bits at 100 bits/s. One bit then lasts 0.01 s,
      // which is 441 samples at 44100 Hz.
      Module block = new SignalGenerator();
      block.typeIndex = 108;
      block.inputCount = 1;
      block.outputCount = 1;
      block.controlInputCount = 0;
      block.paramCount = 2;
      block.params = new double[block.paramCount];
      block.params[0] = 1;
      block.params[1] = 100;
      block.inputType = 4;
      block.byteInputWidth = 1;
      block.byteInputs = new byte[1][1];
      block.outputType = 1;
      block.outputWidth = 2;
      block.outputs = new double[1][2];
      return(block);
    }
}
