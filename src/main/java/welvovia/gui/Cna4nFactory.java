package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Builds the default header and parameter block for the cna4n element; both use index 54.
 */
public final class Cna4nFactory {

    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("cna4n0.GIF"));

    public final Parameters createDescriptor() {
        Parameters signal = new Parameters();
        signal.name = "cna4n";
        signal.index = 54;
        signal.icon = icon;
        signal.size = 2;
        signal.sampleCount = 1;
        signal.rowCount = 0;
        signal.enabled = false;
        return signal;
    }

    /**
     * params gets sampleCount entries (1 here), so only params[0] exists, set to 3.
     */
    public static Module createModel() {
        Module block = new FourLevelEncoder();
        block.primaryIndex = 54;
        block.phase = 2;
        block.width = 1;
        block.counter = 0;
        block.sampleCount = 1;
        block.params = new double[block.sampleCount];
        block.params[0] = 3;
        block.secondaryIndex = 1;
        block.rows = 2;
        block.inputs = new double[2][2];
        block.indexK = 1;
        block.columns = 2;
        block.outputs = new double[1][2];
        return block;
    }
}
