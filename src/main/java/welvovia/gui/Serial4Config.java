package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et modèle par défaut du bloc "serie4" (index 52) : quatre entrées réelles envoyées en
 * série sur une sortie.
 */
public final class Serial4Config {

    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("serie40.GIF"));

    public final Parameters createDescriptor() {
        Parameters signal = new Parameters();
        signal.name = "serie4";
        signal.index = 52;
        signal.icon = icon;
        signal.inputCount = 4;
        signal.outputCount = 1;
        signal.controlInputCount = 0;
        signal.enabled = false;
        return signal;
    }

    /**
     * params[0] : débit binaire en bits/s, params[1] : instant de capture en s (un échantillon par
     * défaut).
     */
    public static Module createModel() {
        // The default capture time in params[1] is 1/44100 s, which is one sample period at 44100
        // Hz.
        Module block = new CycleSequencer();
        block.typeIndex = 52;
        block.inputCount = 4;
        block.outputCount = 1;
        block.controlInputCount = 0;
        block.paramCount = 2;
        block.params = new double[block.paramCount];
        block.params[0] = 100;
        block.params[1] = 2.2675736961451248E-5;
        block.inputType = 1;
        block.inputWidth = 2;
        // There are four real input ports and one output port, each two values wide, matching
        // inputCount and inputWidth.
        block.inputs = new double[4][2];
        block.outputType = 1;
        block.outputWidth = 2;
        block.outputs = new double[1][2];
        return block;
    }
}
