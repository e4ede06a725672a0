package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Sizes a block's data arrays from params[0] (data type) and params[1] (length).
 */
public final class TrsDFactory {

    public ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("trs_d0.GIF"));

    /**
     * params[0] is truncated by the cast, so 4.9 is treated as type 4. For a type outside 0..4,
     * both types are set to that value and the real arrays are left empty.
     */
    public static void initState(Module block) {

        // Real arrays are reset to empty first, so types 2 and 3 end with no real data.
        block.inputWidth = 0;
        block.inputs = new double[0][0];
        block.outputWidth = 0;
        block.outputs = new double[0][0];
        // Input and output take the same type; params must hold two entries for types 0, 1 and 4.
        block.inputType = (int) block.params[0];
        block.outputType = (int) block.params[0];
        switch ((int) block.params[0]) {
        // Type 0 is the real layout the block is built with, sized as type 1.
        case 0:
            block.inputType = 1;
            block.outputType = 1;
        // Case 0 has no break and falls through here, so it gets the same real arrays as type 1.
        case 1:
            block.inputWidth = (int) block.params[1];
            // One port whose width is params[1], e.g. params[1] = 8 gives double[1][8]. A negative
            // length throws.
            block.inputs = new double[1][(int) block.params[1]];
            block.outputWidth = (int) block.params[1];
            block.outputs = new double[1][(int) block.params[1]];
            break;
        case 2:
            break;
        case 3:
            break;
        // Byte arrays are set only for type 4; other types leave earlier byte arrays as they were.
        case 4:
            block.byteInputWidth = (int) block.params[1];
            block.byteInputs = new byte[1][(int) block.params[1]];
            block.byteOutputWidth = (int) block.params[1];
            block.byteOutputs = new byte[1][(int) block.params[1]];
            break;
        }
    }
}
