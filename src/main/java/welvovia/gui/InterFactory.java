package welvovia.gui;

import javax.swing.ImageIcon;

// Fabrique de blocs : crée un bloc de commutation avec ses paramètres par défaut
public final class InterFactory {
    /**
     * Icon resource loaded from the class path root with each new factory; createModel does not
     * use it.
     */
    public ImageIcon icon;

    public InterFactory() {
        // Loaded from the class path root for each factory instance.
        icon = new ImageIcon(getClass().getClassLoader().getResource("inter0.GIF"));
    }

    /**
     * Builds a SwitchBlock ready to be placed. Array sizes must match the counts set beside them,
     * because SwitchBlock.process indexes inputs[0..1], controlInputs[params] and outputs[0] without
     * checks.
     */
    public static Module createModel() {
        Module b = new SwitchBlock();

        // bloc de commutation : 3 paramètres, 2 entrées, 2 signaux de commande, 1 sortie
        b.typeIndex   = 21;
        b.inputCount          = 2;
        b.outputCount          = 1;
        // Two command rows, so params[0] and params[2], when not -1, must be 0 or 1 to index
        // controlInputs.
        b.controlInputCount        = 2;
        b.paramCount    = 3;
        b.params         = new double[b.paramCount];
        // -1 in params[0] and params[2] means no command signal and no threshold signal.
        // SwitchBlock then always copies input 0.
        b.params[0]      = -1.0;
        // Switching level, used directly as the threshold when params[2] is -1.
        b.params[1]      = 0.0;
        b.params[2]      = -1.0;
        b.inputType = 1;
        b.inputWidth           = 2;
        // Each row holds one stereo pair, left in column 0 and right in column 1.
        b.inputs         = new double[2][2];
        b.controlInputType  = 1;
        b.controlInputWidth          = 2;
        b.controlInputs        = new double[2][2];
        b.outputType         = 1;
        b.outputWidth        = 2;
        // A single stereo output.
        b.outputs        = new double[1][2];

        return b;
    }
}
