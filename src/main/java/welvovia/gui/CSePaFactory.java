package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "c_se_pa" (index 109) : une trame série reçue est rendue en
 * octet.
 */
public final class CSePaFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("c_se_pa0.GIF"));

    /**
     * Index 109 must match the model's typeIndex; the descriptor starts disabled.
     */
    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "c_se_pa";
      info.index = 109;
      info.icon = icon;
      info.inputCount = 1;
      info.outputCount = 1;
      info.controlInputCount = 0;
      info.enabled = false;
      return(info);
    }

    /**
     * params[0] : type de conversion (seul 1, avec start et stop, est décodé), params[1] : débit
     * binaire en bits/s, params[2] : instant de capture en s.
     */
    public static Module createModel()
    {
      // A stereo input of doubles is decoded into one output byte. The default rate of 100 bits/s
      // equals the c_pa_se default.
      Module block = new ByteFrameDecoder();
      block.typeIndex = 109;
      block.inputCount = 1;
      block.outputCount = 1;
      block.controlInputCount = 0;
      block.paramCount = 3;
      block.params = new double[block.paramCount];
      block.params[0] = 1;
      block.params[1] = 100;
      // One sample period at 44100 Hz.
      block.params[2] = 2.2675736961451248E-5;
      block.inputType = 1;
      block.inputWidth = 2;
      block.inputs = new double[1][2];
      block.outputType = 4;
      block.byteOutputWidth = 1;
      block.byteOutputs = new byte[1][1];
      return(block);
    }
}
