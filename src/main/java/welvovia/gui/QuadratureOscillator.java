package welvovia.gui;

/** De QuadratureOscillator klasse is afgeleid van de klasse Module om
 * tegelijkertijd twee toonblokken te genereren, de ene 90 graden uit fase
 * met de andere op basis van een golfvormcode.
 * Het heeft twee uitgangen voor de fasen van de generator en 6 ingangen
 * voor parameters en modulatiesignalen.
 *
 * Ingangsparameters zijn als volgt:
 * 0: Amplitude.
 * 1: Amplitudemodulatiesignaalnummer.
 * 2: Frequentie.
 * 3: Fasemodulatie signaalgetal.
 * 4: diepte van modulatie
 * 5: Signaalnummer voor de diepte van modulatie
 * 6: Golfvormcode = 0 = voor fasemodulatie, 1 = voor frequentiemodulatie
*/
public final class QuadratureOscillator extends Module {

    private double amplitude=0;
    private double period=0;
    private double phaseDepth=0;
    private int phaseInput=-1;
    private int amplitudeInput=-1;
    private int phaseDepthInput=-1;

    /** Gebruikt voor
     *  0 & 1 voor gebruik ontvangen fasewaarde
     *  2 voor tijdstempel
     * */
    private double[] oscillatorState=new double[0];

    @Override
    public final void init(){
        // Slots 0 and 1 hold the previous and current phase-modulation values; slot 2 is the time
        // within a period.
        oscillatorState = new double[3];
    }

    @Override
    public final void process(){
        amplitude=params[0];

        period=params[2];

        phaseDepth=params[4];

        phaseInput=(int) params[3];
        amplitudeInput=(int) params[1];
        phaseDepthInput=(int) params[5];

        if (amplitudeInput != -1) amplitude=(controlInputs[amplitudeInput][0]+controlInputs[amplitudeInput][1])/2*amplitude; //signaal vermenigvuldigd met amplitude
        // The depth modulator is scaled by the already-modulated amplitude, so depth modulation
        // follows the amplitude.
        if (phaseDepthInput != -1) phaseDepth+=(controlInputs[phaseDepthInput][0]+controlInputs[phaseDepthInput][1])/2*amplitude; //signaal toegevoegd aan modulatiediepte

        switch ((int)params[6]) {
            case 0:
                //voor fasemodulatie
                if (phaseInput != -1){
                    // The previous phase value shifts into slot 0 before the new value is read.
                    // The phase term then uses slot 1 divided by SAMPLE_RATE plus slot 0.
                    oscillatorState[0]=oscillatorState[1];
                    oscillatorState[1]=(controlInputs[phaseInput][0]+controlInputs[phaseInput][1])/2;
                }

                //verkrijg de nieuwe cadans
                oscillatorState[2]=oscillatorState[2]+1/SAMPLE_RATE;

                // period is used as a frequency here: time wraps at 1/period seconds.
                if (oscillatorState[2]>1/period) oscillatorState[2]=oscillatorState[2]-1/period;

                outputs[0][0]=amplitude*Math.sin(2*Math.PI*oscillatorState[2]*period + phaseDepth*(oscillatorState[1]/SAMPLE_RATE+oscillatorState[0]));

                // dezelfde golf met fasemodulatie, 90 graden verschoven ten opzichte van de eerste uitgang
                outputs[1][0]=amplitude*Math.sin(2*Math.PI*oscillatorState[2]*period + phaseDepth*(oscillatorState[1]/SAMPLE_RATE+oscillatorState[0]) +Math.PI*0.5);

                outputs[0][1]=outputs[0][0];
                outputs[1][1]=outputs[1][0];
            break;
            case 1:
                // In mode 1 the phase input shifts the frequency, scaled by phaseDepth.
                if (phaseInput != -1) period+= phaseDepth*(controlInputs[phaseInput][0]+controlInputs[phaseInput][1])/2;

                //verkrijg de nieuwe cadans
                oscillatorState[2]=oscillatorState[2]+1/SAMPLE_RATE;

                if (oscillatorState[2]>1/period) oscillatorState[2]=oscillatorState[2]-1/period;

                outputs[0][0]=amplitude*Math.sin(2*Math.PI*oscillatorState[2]*period);

                // dezelfde golf, 90 graden verschoven ten opzichte van de eerste uitgang
                outputs[1][0]=amplitude*Math.sin(2*Math.PI*oscillatorState[2]*period +Math.PI*0.5);

                outputs[0][1]=outputs[0][0];
                outputs[1][1]=outputs[1][0];

            break;
        }
    }
}
