package welvovia.gui;

/**
 * De StereoPanner klasse is afgeleid van de Module class om
 * een stereogluidsbeeld te genereren. Het heeft één of twee gegevens
 * ingangen en 24 parameter ingangen.
 *
 *Ingangsparameters zijn als volgt geladen:
 * 0: Selecteert het type stereobeeld op basis van de selectiecode
 * Type 0 is een bewegend beeld gebaseerd op sinusfrequenties tussen
 * linker en rechter luidspreker.
 * Type 1 voegt daar een beweging op basis van een draaggolf aan toe.
 * 1: Middelpunt van de pan
 * 2: Basisvolume
 * 3: Rate of amplitude modulatie
 * 4: Amplitudemodulatie
 * 5: Amplitudemodulatie signaalnummer
 * 6: Rate of modulatie modulatie
 * 7: Modulatie modulatie amplitude
 * 8: Modulatie modulatie amplitude signaal nummer
 * 9: Fasegrootte van het draaggolfsignaal
 * 10: Diepte van de de gesommeerde golf
 * 11: Frequentie van het draaggolfsignaal
 * 12: Frequentie ingangsnummer van het signaal
 * 13: Verhouding van de hoofdfrequentie voor links-rechts-modulatie
 * 14: Amplitude van links-rechts-modulatie
 * 15: Amplitude links-rechts-modulatie signaalnummer
 * 16: Ratio van volume hoofdfrequentie
 * 17: volume amplitude
 * 18: Amplitude volume modulatie signaal nummer
 * 19: Primaire fase
 * 20: Diepte van de volumemodulatie
 * 21: Hoofdfrequentie
 * 22: Frequentie hoofdsignaal signaalnummer
 * 23: exponent
 */
public final class StereoPanner extends Module {

    /**
    * pan gebruikt voor het regelen van het eindresultaat van de linker en rechter volume correcties
    */
    private double pan=0;

    /**
    * Dit is de algemene volume correctie die op de verschillende luidsprekers wordt uitgevoerd
     *
    */
    private double volume=0;

    /**
    * Het resultaat van de globale volumecorrectie is de correctie volgens de gekozen exponent uitgevoerd in de linker luidspreker
     *
    */
    private double leftGain=0;

    /**
    * Het resultaat van de globale volumecorrectie is de correctie volgens de gekozen exponent uitgevoerd in de rechter luidspreker
     *
    */
    private double rightGain=0;

    /**
    * een tijdstempel voor de sinussen
     *
    */
    private double time=0;

    /**
    * de hoofdfrequentie
     *
    */
    private double frequency=0;

    /**
    * Het signaalnummer van de ingang voor de hoofdfrequentie
     */
    private int frequencyInput=-1;

    /**
    * De primaire fase
     *
    */
    private double phase3=0;

    /**
    * De diepte van de volumemodulatie
     *
    */
    private double depth3=0;





    /**
    * De verhouding van de frequentie van de gebruikte toon om de links-rechts-beweging te regelen
     *
    */
    private double xFrequency=0;

    /**
    * De amplitude van de links-rechts sinusbeweging
     *
    */
    private double xAmplitude=0;

    /**
    * het signaalnummer voor de amplitude van de links-rechts sinusbeweging
     *
    */
    private int xAmplitudeInput=-1;





    /**
    * De verhouding van de frequentie van de gebruikte toon om de volume-up-down beweging te regelen
     *
    */
    private double yFrequency=0;

    /**
    * De amplitude van de volume-op-neerbeweging
     *
    */
    private double yAmplitude=0;

    /**
    * Het signaalnummer voor de amplitude van de volume-op-neerbeweging
     *
    */
    private int yAmplitudeInput=-1;





    /**
    * de linker en rechter panner exponent
     *
    */
    private double exponent=0;

    /**
    * Basispositie van de pan
     *
    */
    private double xBase=0;

    /**
    * Basisvolume
     *
    */
    private double yBase=0;

    /**
    * draaggolf Frequentie
     *
    */
    private double carrierFrequency=0;

    /**
    * frequentie waarde referentie bij gebruik van draaggolf frequentie
     *
    */
    private int carrierFrequencyInput=-1;

    /**
    * draaggolf phase
     *
    */
    private double carrierPhase=0;

    /**
    * Diepte van de faseregeling van de draaggolf
     *
    */
    private double carrierDepth=0;

    /**
    * De verhouding van de frequentie van de gebruikte toonhoogte om de linker-rechter draaggolf signaal te selecteren
     *
    */
    private double carrierRate=0;

    /**
    * De amplitude van de frequentie op de draaggolf
     *
    */
    private double carrierAmplitude=0;

    /**
    * het signaalnummer voor de amplitude van de draaggolf
     *
    */
    private int carrierAmplitudeInput=-1;

    /**
    * De verhouding van de volume-opname frequenties gemoduleerd in de hoofdfrequentie
     *
    */
    private double modulationRate=0;

    /**
    * Diepte van frequentieverandering in hoofdfrequentie
     *
    */
    private double modulationAmplitude=0;

    /**
    * het signaalnummer van de diepte van de frequentie
     *
    */
    private int modulationAmplitudeInput=-1;

    /**
    * Teller van de verwerkte samples om de tijd te berekenen
     *
    */
     private int sampleCount3 = 0;

    /**
    * zet de sampleteller terug.
    */
    @Override
    public final void init(){
        // Time restarts at zero; sampleCount3 is an int, so it overflows after about 13.5 hours at
        // 44100 samples per second.
        sampleCount3 = 0;
    }

    /**
    * Deze methode berekent de volumes van de linker en rechter luidspreker
    */
    @Override
    public final void process(){
        pan=0;
        volume=0;

        // Time is derived from the count before it is incremented, so the first sample uses t = 0.
        time=sampleCount3/SAMPLE_RATE;

        sampleCount3++;

        //21e parameter is voor basisfrequentie
        frequency=params[21];

        //signaalnummer voor de hoofdfrequentie
        frequencyInput=(int)params[22];

        //Als het signaal ook wordt verdeeld op de hoofdfrequentie.
        if (frequencyInput!=-1){
         frequency=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2+frequency;
        }

        //19e parameter vertegenwoordigt de primaire graden van de fase
        phase3=params[19];

        //20ste parameter vertegenwoordigt de diepte van de volumemodulatie
        depth3=params[20];


        //13e parameter vertegenwoordigt de frequentieverhouding van de links-rechtsbeweging
        xFrequency=params[13];

        //14e parameter is voor de amplitude
        xAmplitude=params[14];

        //15e index voor de signaalnummers
        xAmplitudeInput=(int)params[15];

        if (xAmplitudeInput!=-1){
         // The modulator multiplies the amplitude: a silent modulator removes the left-right
         // movement.
         xAmplitude=(controlInputs[xAmplitudeInput][0]+controlInputs[xAmplitudeInput][1])/2*xAmplitude;
        }


        //16e parameter vertegenwoordigt de frequentieverhouding van de volumebeweging
        yFrequency=params[16];

        //17e parameter voor de amplitude
        yAmplitude=params[17];

        //de 18de pointer zet de amplitude-signaalpositie
        yAmplitudeInput=(int)params[18];

        if (yAmplitudeInput!=-1){
         yAmplitude=(controlInputs[yAmplitudeInput][0]+controlInputs[yAmplitudeInput][1])/2*yAmplitude;
        }

        //23e signaal is voor exponent geluidsgraad
        exponent=params[23];

        //0e parameter is voor signaaltype
        switch ((int)params[0]) {
            case 0:
                //wave

                xBase=params[1];
                yBase=params[2];

                //pan bij gebruik van de basisfrequentie
                pan=xBase+xAmplitude*Math.cos(2*Math.PI*xFrequency*frequency*time +phase3);

                //volume met de primaire fase
                volume=yBase+depth3*yAmplitude*Math.sin(2*Math.PI*yFrequency*frequency*time +phase3);
            break;
            case 1:
                //draaggolf

                //frequentie
                carrierFrequency=params[11];

                //signaalnummer voor de draaggolffrequentie
                carrierFrequencyInput=(int)params[12];

                if (carrierFrequencyInput!=-1){
                 // A connected carrier modulator replaces params[11] instead of adding to it, and
                 // is truncated to a whole number.
                 carrierFrequency=(int)((controlInputs[carrierFrequencyInput][0]+controlInputs[carrierFrequencyInput][1])/2);
                }

                //fase van frequentie
                carrierPhase=params[9];

                //diepte van het draaggolfsignaal
                carrierDepth=params[10];

                carrierRate=params[3];

                carrierAmplitude=params[4];

                carrierAmplitudeInput=(int)params[5];

                if (carrierAmplitudeInput!=-1){
                 carrierAmplitude=(controlInputs[carrierAmplitudeInput][0]+controlInputs[carrierAmplitudeInput][1])/2*carrierAmplitude;
                }

                modulationRate=params[6];

                modulationAmplitude=params[7];
                modulationAmplitudeInput=(int)params[8];

                if (modulationAmplitudeInput!=-1){
                 modulationAmplitude=(controlInputs[modulationAmplitudeInput][0]+controlInputs[modulationAmplitudeInput][1])/2*modulationAmplitude;
                }


                //creatie draaggolf pan
                xBase=carrierAmplitude*Math.cos(2*Math.PI*carrierRate*carrierFrequency*time+carrierPhase);
                //creatie draaggolf volume
                yBase=carrierDepth*modulationAmplitude*Math.sin(2*Math.PI*modulationRate*carrierFrequency*time+carrierPhase)+50;

                //toevoegen pan gebaseerd op de basisfrequentie
                pan=xBase+xAmplitude*Math.cos(2*Math.PI*xFrequency*frequency*time +phase3);

                //volume met de primaire fase
                volume=yBase+depth3*yAmplitude*Math.sin(2*Math.PI*yFrequency*frequency*time +phase3);
            break;
        }

        //pas de niveaus aan
        leftGain=Math.pow(((100-pan)/200)*(volume/100),exponent);// versterking van de linker luidspreker
        rightGain=Math.pow(((100+pan)/200)*(volume/100),exponent);// versterking van de rechter luidspreker

        outputs[0][0]=leftGain*inputs[0][0];
        outputs[0][1]=rightGain*inputs[0][1];
    }
}
