package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et modèle par défaut du bloc "paral4" (index 53) : une entrée série rendue sur quatre
 * sorties réelles.
 */
public final class Parallel4Config {

    /**
     * Each config instance loads the GIF from the classpath when it is built.
     */
    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("paral40.GIF"));

    public final Parameters createDescriptor() {
        Parameters signal = new Parameters();
        signal.name = "paral4";
        signal.index = 53;
        signal.icon = icon;
        signal.inputCount = 1;
        signal.outputCount = 4;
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
        // QuadSequencer does the processing; typeIndex 53 must match the descriptor's index.
        Module block = new QuadSequencer();
        block.typeIndex = 53;
        block.inputCount = 1;
        block.outputCount = 4;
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
        // Four output rows of two values each, matching outputCount.
        block.outputs = new double[4][2];
        return block;
    }
}
