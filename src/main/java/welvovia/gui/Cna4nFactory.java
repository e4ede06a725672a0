/*
 * Describes block type 54 in two forms: createDescriptor returns a Parameters with the name, the
 * factory's icon and the port counts (two inputs, one output, no control inputs, disabled).
 * createModel returns a FourLevelEncoder-backed Module whose type index and counts match that
 * descriptor.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class Cna4nFactory {

    private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("cna4n0.GIF"));

    public final Parameters createDescriptor() {
        Parameters signal = new Parameters();
        signal.name = "cna4n";
        signal.index = 54;
        signal.icon = icon;
        signal.inputCount = 2;
        signal.outputCount = 1;
        signal.controlInputCount = 0;
        signal.enabled = false;
        return signal;
    }

    /**
     * params gets paramCount entries (1 here), so only params[0] exists, set to 3.
     */
    public static Module createModel() {
        Module block = new FourLevelEncoder();
        block.typeIndex = 54;
        block.inputCount = 2;
        block.outputCount = 1;
        block.controlInputCount = 0;
        block.paramCount = 1;
        block.params = new double[block.paramCount];
        block.params[0] = 3;
        block.inputType = 1;
        block.inputWidth = 2;
        // Holds one row per input, each inputWidth wide; IoInfoFrame shows type code 1 as real
        // numbers.
        block.inputs = new double[2][2];
        block.outputType = 1;
        block.outputWidth = 2;
        block.outputs = new double[1][2];
        return block;
    }
}
