package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Descripteur et modèle par défaut du bloc "paral4" (index 53) : une entrée série rendue sur quatre
 * sorties réelles.
 */
public final class Parallel4Config {

    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("paral40.GIF"));

    public final Parameters createDescriptor() {
        Parameters signal = new Parameters();
        signal.name = "paral4";
        signal.index = 53;
        signal.icon = icon;
        signal.size = 1;
        signal.sampleCount = 4;
        signal.rowCount = 0;
        signal.enabled = false;
        return signal;
    }

    /**
     * params[0] : débit binaire en bits/s, params[1] : instant de capture en s (un échantillon par
     * défaut).
     */
    public static Module createModel() {
        Module block = new QuadSequencer();
        block.primaryIndex = 53;
        block.phase = 1;
        block.width = 4;
        block.counter = 0;
        block.sampleCount = 2;
        block.params = new double[block.sampleCount];
        block.params[0] = 100;
        block.params[1] = 2.2675736961451248E-5;
        block.secondaryIndex = 1;
        block.rows = 2;
        block.inputs = new double[1][2];
        block.indexK = 1;
        block.columns = 2;
        block.outputs = new double[4][2];
        return block;
    }
}
