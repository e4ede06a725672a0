package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et bloc par défaut de "compt" (index 103) : la sortie passe à 1 ou à 0 sur l'octet
 * cherché.
 */
public final class ComptFactory
{
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("compt0.GIF"));

    /**
     * Index 103 must match the model's typeIndex; the descriptor starts disabled.
     */
    public final Parameters createDescriptor()
    {
      Parameters info = new Parameters();
      info.name = "compt";
      info.index = 103;
      info.icon = icon;
      info.inputCount = 1;
      info.outputCount = 1;
      info.controlInputCount = 0;
      info.enabled = false;
      return(info);
    }

    /**
     * params[0] : octet qui met la sortie à 1, params[1] : octet qui la remet à 0.
     */
    public static Module createModel()
    {
      // Byte in and byte out (type 4).
      Module block = new ThresholdComparator();
      block.typeIndex = 103;
      block.inputCount = 1;
      block.outputCount = 1;
      block.controlInputCount = 0;
      block.paramCount = 2;
      block.params = new double[block.paramCount];
      // Both parameters default to 0, so the same byte is both the set value and the reset value.
      block.params[0] = 0;
      block.params[1] = 0;
      block.inputType = 4;
      block.byteInputWidth = 1;
      block.byteInputs = new byte[1][1];
      block.outputType = 4;
      block.byteOutputWidth = 1;
      block.byteOutputs = new byte[1][1];
      return(block);
    }
}
