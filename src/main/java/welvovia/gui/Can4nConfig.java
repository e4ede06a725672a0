package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et modèle par défaut du bloc "can4n" (index 55) : une entrée à quatre niveaux rendue
 * sur deux sorties logiques.
 */
public final class Can4nConfig {

    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("can4n0.GIF"));

    /**
     * Index 55 must match the model's typeIndex; the descriptor starts disabled.
     */
    public final Parameters createDescriptor() {
        Parameters signal = new Parameters();
        signal.name = "can4n";
        signal.index = 55;
        signal.icon = icon;
        signal.inputCount = 1;
        signal.outputCount = 2;
        signal.controlInputCount = 0;
        signal.enabled = false;
        return signal;
    }

    /**
     * params[0] : pleine échelle, params[1] : delta échelle.
     */
    public static Module createModel() {
        // One stereo input is split into two stereo logic outputs. The defaults are a full scale
        // of 3 with a delta of 0.15.
        Module block = new ThreeLevelSlicer();
        block.typeIndex = 55;
        block.inputCount = 1;
        block.outputCount = 2;
        block.controlInputCount = 0;
        block.paramCount = 2;
        block.params = new double[block.paramCount];
        block.params[0] = 3;
        block.params[1] = 0.15;
        block.inputType = 1;
        block.inputWidth = 2;
        block.inputs = new double[1][2];
        block.outputType = 1;
        block.outputWidth = 2;
        block.outputs = new double[2][2];
        return block;
    }
}
