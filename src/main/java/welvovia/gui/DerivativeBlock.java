/*
 * Approximates each stereo channel's time derivative as the difference between successive samples
 * times SAMPLE_RATE, keeping the previous sample between calls.
 */
package welvovia.gui;

// Bloc dérivateur : sort la dérivée stéréo du signal entrant
public final class DerivativeBlock extends Module {

    private double[] lastValues = new double[0]; // valeur précédente

    @Override
    public final void init() {
        // Must run before process, which reads lastValues[0..1]; the zeroed start makes the first
        // output the first sample times SAMPLE_RATE.
        lastValues = new double[2];
    }

    // dérivation
    @Override
    public final void process() {
        double[] current = new double[2];
        current[0] = inputs[0][0];
        current[1] = inputs[0][1];

        outputs[0][0] = (current[0] - lastValues[0]) * SAMPLE_RATE;
        outputs[0][1] = (current[1] - lastValues[1]) * SAMPLE_RATE;

        lastValues[0] = current[0];
        lastValues[1] = current[1];
    }
}
