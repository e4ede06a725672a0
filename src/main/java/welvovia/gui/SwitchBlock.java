package welvovia.gui;

/*
 * Bloc de commutation des entrées de la classe SwitchBlock :
 * Il réalise un multiplexage temporel de son signal d'entrée
 * au moyen d'un signal de commande
 *
 */
public final class SwitchBlock extends Module {
    // ------------------------------------------
    //
    // PROPRIETES
    //
    // ------------------------------------------
    private double previousValue = 0;

    // ------------------------------------------
    //
    // METHODES
    //
    // ------------------------------------------
    /*
        - calcul du signal de sortie
        Le seuil de commutation vaut params[1], pondéré le cas échéant
        par la moyenne des deux voies du signal d'indice params[2].
        La sortie recopie l'entrée 1 si le signal de commande ne dépasse
        pas ce seuil, l'entrée 0 sinon (ou en l'absence de commande).
     */
    @Override
    public final void process() {
        // The threshold is recomputed on every sample from params[1]. When a threshold signal is
        // chosen, it is scaled by that signal's left/right mean. For example, 0.5 * (0.4 + 0.6) /
        // 2 = 0.25.
        previousValue = params[1];
        if ((int) params[2] >= 0)
            previousValue = previousValue * (controlInputs[(int) params[2]][0]
                    + controlInputs[(int) params[2]][1]) / 2.0;

        // A negative command index short-circuits, so controlInputs is never indexed with -1. Only the
        // left channel of the command signal is compared.
        if (((int) params[0] < 0)
                || (controlInputs[(int) params[0]][0] > previousValue)) {
            outputs[0][0] = inputs[0][0];
            outputs[0][1] = inputs[0][1];
        } else {
            outputs[0][0] = inputs[1][0];
            outputs[0][1] = inputs[1][1];
        }
        return;
    }
}
