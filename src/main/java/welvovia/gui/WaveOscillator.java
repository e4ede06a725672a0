package welvovia.gui;

/**
 * De WaveOscillator is afgeleid van de klasse Module om golfvormen te genereren
 * op basis van een golfvormcode.
 * Het heeft één uitgang voor de generator en 8 ingangen voor parameters en modulatiesignalen.
 *
 * Ingangsparameters zijn als volgt geladen:
 * 0: Signaaltype = 0 voor een constante, 1 voor een sinus, 2 voor een sinus met optellende frequentiemodulatie,
 * 3 voor een vierkant, 4 voor een stijgende zaagtand,
 * 5 voor een dalende zaagtand, 6 voor een willekeurige geluidsgenerator, 7 voor een willekeurige piektrein,
 * 8 voor een driehoek, 9 voor een rechthoekige puls.
 * 1: De gewenste amplitude.
 * 2: Gewenste frequentie.
 * 3: Amplitude modulatiesignaalnummer.
 * 4: Frequentiemodulatie signaalnummer.
 * 5: Fase.
 * 6: Fase-modulatiesignaal nummer.
 * 7: Tijdschaal modulatiesignaal nummer.
 **/
public final class WaveOscillator extends Module {

    /** Frequentie van het signaal */
    private double frequency=440;

    /** Fase van het signaal, gebruikt bij
     * 1 en 2 als faseverschuiving van de sinus
     * 3 als drempel van het vierkante signaal
     * 7 als aantal niveaus van de ruis
     * 9 als aantal pulsen
     **/
    private double phase2=0;

    /** Tijdschaalfactor */
    private double rate=0;

    private double amplitude=1;

    /** Referentie toegevoegd aan de signaalnummer van de ingang
     * van tijdschaal-modificatie
     */
    private int rateInput=-1;

    /** Referentie toegevoegd aan de signaalnummer van de ingang
     * van amplitude-modificatie
     */
    private int amplitudeInput=-1;

    /** Referentie toegevoegd aan het signaalnummer van de ingang
     * frequentie-modificatie
     */
    private int frequencyInput=-1;

    /** Referentie toegevoegd aan de signaalnummer van de ingang
     * hoofdfasemodificatie
     */
    private int phaseInput=-1;

    /** Gebruikt bij
     * 0 voor de teller van de ruis
     * 1 voor de huidige waarde van de ruis
     * 2 voor de tijd binnen de periode
     * 3 voor het aantal gegenereerde pulsen
     **/
    private double[] state=new double[0];

    /** Gebruikt voor uitgangen van het lab */
    private double[] output=new double[2];

    @Override
    public final void init(){
        // Slots 0 to 3 are described by the comment on the state field; every mode assumes they
        // start at zero.
        state =new double[4];
    }

    @Override
    public final void process(){
        frequency=params[2];
        amplitude=params[1];
        phase2=params[5];
        rate=1;

        // Parameter slots hold signal numbers as doubles; the cast truncates, and -1 means no
        // modulating signal is connected.
        amplitudeInput = (int) params[3];
        frequencyInput = (int) params[4];
        rateInput =(int) params[7];
        phaseInput =(int) params[6];

        if (amplitudeInput != -1){
            // The modulating signal is the mean of its left and right samples, so a silent
            // modulator (0) mutes the output rather than leaving the base amplitude.
            amplitude=(controlInputs[amplitudeInput][0]+controlInputs[amplitudeInput][1])/2*amplitude; //signaal vermenigvuldigd met amplitude
        }
        if (rateInput != -1){
            // Rate scales how fast time advances: a modulator at 0 gives normal speed, -1 freezes,
            // and anything lower is clamped to 0 so time never runs backwards.
            rate=1+(controlInputs[rateInput][0]+controlInputs[rateInput][1])/2;
            if(rate<0) rate=0;
        }

        switch ((int)params[0]) {
            case 0:
                //constante
                output[0]=amplitude;
                output[1]=output[0];
            break;
            case 1:
                //sinus
                if (frequencyInput != -1){
                    // In mode 1 the modulator multiplies the frequency; modes 2, 3, 4, 5 and 8 add
                    // it instead.
                    frequency=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2*frequency; //signaal vermenigvuldigd met frequentie
                }

                if (phaseInput != -1){
                    phase2+=(controlInputs[phaseInput][0]+controlInputs[phaseInput][1])/2; //signaal toegevoegd aan fase
                }

                //verkrijg de nieuwe cadans
                state[2]=state[2]+rate/SAMPLE_RATE;

                // Wrapping by one period keeps the time value small. Example: at 440 Hz the period
                // is about 0.00227 s, so time stays between 0 and that value.
                if (state[2]>1/frequency) state[2]=state[2]-1/frequency;

                //gebruik de nieuwe locatie van de sinus, toegevoegd aan frequentie
                output[0]=amplitude*Math.sin(2*Math.PI*state[2]*frequency+phase2);
                output[1]=output[0];
            break;
            case 2:
                //sinus met optellende frequentiemodulatie
                if (frequencyInput != -1){
                    frequency+=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2; //signaal toegevoegd aan frequentie
                }

                if (phaseInput != -1){
                    phase2+=(controlInputs[phaseInput][0]+controlInputs[phaseInput][1])/2; //signaal toegevoegd aan fase
                }

                //verkrijg de nieuwe cadans
                state[2]=state[2]+rate/SAMPLE_RATE;

                if (state[2]>1/frequency) state[2]=state[2]-1/frequency;

                //gebruik de nieuwe locatie van de sinus, toegevoegd aan frequentie
                output[0]=amplitude*Math.sin(2*Math.PI*state[2]*frequency+phase2);
                output[1]=output[0];
            break;
            case 3:
                //vierkant
                if (frequencyInput != -1){
                    frequency+=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2; //signaal toegevoegd aan frequentie
                }

                if (phaseInput != -1){
                    phase2+=(controlInputs[phaseInput][0]+controlInputs[phaseInput][1])/2; //signaal toegevoegd aan fase
                }

                //nieuwe cyclus
                state[2]=state[2]+rate/SAMPLE_RATE;

                if (state[2]>1/frequency) state[2]=state[2]-1/frequency;

                //gebruik nieuwe vierkante positie, toegevoegd aan frequentie
                if (frequency*state[2]>phase2) output[0]=- amplitude;
                else output[0]=amplitude;

                output[1]=output[0];
            break;
            case 4:
                //stijgende zaagtand
                if (frequencyInput != -1){
                    frequency+=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2; //signaal toegevoegd aan frequentie
                }

                //nieuwe cyclus
                state[2]=state[2]+rate/SAMPLE_RATE;

                if (state[2]>1/frequency) state[2]=state[2]-1/frequency;

                //gebruik nieuwe positie van de zaagtand, toegevoegd aan frequentie
                output[0]=2*amplitude*frequency*state[2]-amplitude;
                output[1]=output[0];
            break;
            case 5:
                //dalende zaagtand
                if (frequencyInput != -1){
                    frequency+=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2; //signaal toegevoegd aan frequentie
                }

                //nieuwe cyclus
                state[2]=state[2]+rate/SAMPLE_RATE;

                if (state[2]>1/frequency) state[2]=state[2]-1/frequency;

                //gebruik nieuwe positie van de zaagtand, toegevoegd aan frequentie
                output[0]=-2*amplitude*frequency*state[2]+amplitude;
                output[1]=output[0];
            break;
            case 6:
                //willekeurige toon
                output[0]=amplitude*(2*Math.random()-1);
                output[1]=output[0];
            break;
            case 7:
                //willekeurige piektrein
                frequency=44100/(params[2]);

                if (frequencyInput != -1){
                    frequency+=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2; //het toegevoegde signaal voor frequentie
                    if (frequency<0) frequency=0;
                }

                if (phaseInput != -1){
                    phase2+=(controlInputs[phaseInput][0]+controlInputs[phaseInput][1])/2; //het toevoegen van signaal om de fase te wijzigen
                }

                // The counter advances by rate per sample, so a rate of 2 halves the hold time.
                state[0]=state[0]+rate; //gebruik de nieuwe frequentie

                if (state[0]>=frequency){
                    state[0]=0;
                    // This picks one of phase2 random levels spread between -amplitude and nearly
                    // +amplitude. Example: with phase2 = 4 the levels are -1, -0.5, 0 and 0.5
                    // times the amplitude.
                    state[1]=amplitude*(((int)(phase2*Math.random())*2/phase2)-1);
                }
                output[0]=state[1];
                output[1]=state[1];
            break;
            case 8:
                //driehoek
                if (frequencyInput != -1){
                    frequency+=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2; //signaal toegevoegd aan frequentie
                }

                //nieuwe cyclus
                state[2]=state[2]+rate/SAMPLE_RATE;

                if (state[2]>1/frequency) state[2]=state[2]-1/frequency;

                //gebruik nieuwe positie van de driehoek, toegevoegd aan frequentie
                if (state[2]<=1/(2*frequency)) output[0]=4*amplitude*frequency*state[2]-amplitude;
                else output[0]=3*amplitude-4*amplitude*frequency*state[2];
                output[1]=output[0];
            break;
            case 9:
                //pulscode
                //nieuwe cyclus
                state[2]=state[2]+rate/SAMPLE_RATE;

                // state[3] counts completed periods and is only reset by init, so after phase2
                // periods the pulse train goes quiet for good.
                if (state[2]>1/frequency){
                    state[2]=state[2]-1/frequency;
                    state[3]=state[3]+1;
                }

                if (state[3]<phase2){
                    // Within one period, the first half is +amplitude and the second half is
                    // -amplitude.
                    if (state[2]<=1/(2*frequency)){
                        output[0]=amplitude;
                        output[1]=output[0];
                    }
                    else{
                        output[0]=-amplitude;
                        output[1]=output[0];
                    }
                }
                else{
                    output[0]=0;
                    output[1]=output[0];
                }
            break;
        }

        outputs[0][0]=output[0];
        outputs[0][1]=output[1];
    }
}
