package welvovia.gui;

import welvovia.spectrum.ChronoFrame;
import welvovia.spectrum.SpectrumFrame;

/*
 * Point de terminaison du diagramme de la classe SinkBlock :
 *
 * - il transmet l'échantillon courant aux fenêtres de visualisation
 * selon ses paramètres
 *
 */
public final class SinkBlock extends Module {
    /**
     * Shared by every SinkBlock, so all sinks feed the same two windows.
     */
    public static ChronoFrame chronoFrame = new ChronoFrame();
    public static SpectrumFrame spectrumFrame = new SpectrumFrame();

    //------------------------------------------
    //
    // METHODES
    //
    //------------------------------------------
    /*
        - initialisation du bloc de fin de traitement
        Rien à initialiser.
     */
    @Override
    public final void init() {
        return;
    }


    /*
        - transmission / recopie du signal
        L'échantillon de sortie courant est transmis aux fenêtres
        de visualisation si les paramètres le demandent, puis
        le signal d'entrée est recopié en sortie.
     */
    @Override
    public final void process() {
        // params[1] == 0 sends the sample to the time window.
        if ((int) (params[1]) == 0)
            chronoFrame.onSample(outputs[0][0], outputs[0][1], fileIndex);

        // params[2] == 3 disables the spectrum window; any other value is passed on as its mode.
        if ((int) (params[2]) != 3)
            spectrumFrame.pushSample(outputs[0][0], outputs[0][1], fileIndex, (int) (params[2]));

        // The windows receive outputs before they are overwritten here, so they see the value
        // copied on the previous call.
        outputs[0][0] = inputs[0][0];
        outputs[0][1] = inputs[0][1];
        return;
    }


    /*
        - fin de traitement
        Rien à libérer.
     */
    @Override
    public final void release() {
        return;
    }
}
