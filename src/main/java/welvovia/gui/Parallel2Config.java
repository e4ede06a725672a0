package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et modèle par défaut du bloc "paral2" (index 51) : une entrée série rendue sur deux
 * sorties réelles.
 */
public final class Parallel2Config {

    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("paral20.GIF"));

    public final Parameters createDescriptor() {
        Parameters signal = new Parameters();
        signal.name = "paral2";
        signal.index = 51;
        signal.icon = icon;
        signal.inputCount = 1;
        signal.outputCount = 2;
        signal.controlInputCount = 0;
        // The block is listed but starts disabled.
        signal.enabled = false;
        return signal;
    }

    /**
     * params[0] : débit binaire en bits/s, params[1] : instant de capture en s (un échantillon par
     * défaut).
     */
    public static Module createModel() {
        // PairSequencer does the processing; typeIndex 51 must match the descriptor's index.
        Module block = new PairSequencer();
        block.typeIndex = 51;
        block.inputCount = 1;
        block.outputCount = 2;
        block.controlInputCount = 0;
        block.paramCount = 2;
        block.params = new double[block.paramCount];
        block.params[0] = 100;
        // 2.2675736961451248E-5 equals 1/44100.
        block.params[1] = 2.2675736961451248E-5;
        block.inputType = 1;
        block.inputWidth = 2;
        block.inputs = new double[1][2];
        block.outputType = 1;
        block.outputWidth = 2;
        // Two output rows of two values each, matching outputCount.
        block.outputs = new double[2][2];
        return block;
    }
}
