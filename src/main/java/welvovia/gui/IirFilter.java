package welvovia.gui;

/** De klas IirFilter is afgeleid van de klas Module om
 * een IIR filter aan te maken op basis van een filtercode.
 * Er is één ingang en één uitgang en 7 andere ingangen
 * te controleren en te communiceren met andere blokken.
 *
 * Ingangsparameters zijn als volgt geladen:
 * 0: Filtertype = 0 voor een laagdoorlaatfilter 1e orde, 1 voor een laagdoorlaatfilter 2e orde,
 * 2 voor een hoogdoorlaatfilter 1e orde, 3 voor een hoogdoorlaatfilter 2e orde, 4 voor een bandfilter,
 * 5 voor een notchfilter 2e orde.
 * 1: centrale frequentie.
 * 2: Centrale frequentiemodulatie signaalnummer.
 * 3: Afkapfrequentie van de laagdoorlaatfilters.
 * 4: Afkapfrequentie van de hoogdoorlaatfilters.
 * 5: Demping
 * 6: Dempingssignaalnummer.
 * 21: Aantal secties.
 * 22: Versterking.
*/
public final class IirFilter extends Module {


	/** huidige uitgang van een sectie */
	private double[] outputs2=new double[2];


	/** huidige ingang van een sectie */
	private double[] inputs2=new double[2];


	/** vorige uitgangen per sectie voor de infiniete impulsrespons */
	private double[][] outputHistory=new double[0][0];


	/** vorige ingangen per sectie voor de infiniete impulsrespons */
	private double[][] inputHistory=new double[0][0];


	/** wordt gebruikt voor audio frequenties */
	private double centerFrequency=0;


	/** Het ingangssignaalgetal voor de modificatie van de centrale frequentie.
	 * -1 indicates no such signal
     */
	private int frequencyInput=-1;


	/** This is the dampening value.
     */
	private double damping=1;


	/** this is the gain value
     */
	private double gain=1;


	/** This is the signal number of the damping input.
	 * -1 indicates no such signal
     */
	private int dampingInput=-1;


	/** This is the number of sections for which the algorithm
	 * is applied independently. This is needed to apply the
	 * filter equation to the output of the previous equation.
     */
	private int sectionCount=1;

	@Override
	public final void init(){
		// The number of sections comes from param 21. Each section keeps two rows of history,
		// because second-order sections need the n-1 and n-2 samples.
		sectionCount = (int)params[21]; // aantal secties

		// filter bewaart per sectie 2 samples
		// voor de linker en rechter uitgang
		outputHistory = new double[2*sectionCount][2];
		inputHistory = new double[2*sectionCount][2];
	}

	@Override
	public final void process(){
		sectionCount = (int)params[21]; // aantal secties

		// The histories are rebuilt when the section count changes, which clears them and causes a
		// transient. Without this, a larger count would index past the end of the arrays.
		if (outputHistory.length != 2*sectionCount){
			outputHistory = new double[2*sectionCount][2];
			inputHistory = new double[2*sectionCount][2];
		}

		gain=params[22];

		// controleert eerst in wat voor filter we zijn
		// en zet daarna de variabelen centerFrequency en damping.
		switch ((int)params[0]) {
			// First-order types take their cutoff from params 3 and 4 and leave damping at its
			// last value.
			case 0:// laagdoorlaat 1e orde
				// In dit effect doen we niet de dempingsbewerking.

				centerFrequency=params[3];
				frequencyInput = (int)params[2];
				if (frequencyInput != -1){
					centerFrequency=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2+centerFrequency; //hulpmiddel om gemiddelde van de signaalwaarde in te passen
				}

			break;
			case 1: // laagdoorlaat 2e orde
				centerFrequency=params[3];
				frequencyInput = (int)params[2];
				if (frequencyInput != -1){
					centerFrequency=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2+centerFrequency; //hulpmiddel om de gemiddelde waarde van de sample binnen te halen
				}

				damping=params[5];
				dampingInput = (int)params[6];
				if (dampingInput != -1){
					damping=(controlInputs[dampingInput][0]+controlInputs[dampingInput][1])/2+damping; // toevoegen van signaal om de variabele te wijzigen
				}

			break;
			case 2:// hoge doorlaat 1e orde
				// In dit effect voeren we niet de dempswerking uit.

				centerFrequency=params[4];
				frequencyInput = (int)params[2];
				if (frequencyInput != -1){
					centerFrequency=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2+centerFrequency; //hulpprogramma om de gemiddelde waarde van de sample binnen te halen
				}

			break;
			case 3:// hoge doorgang 2e orde
				centerFrequency=params[4];
				frequencyInput = (int)params[2];
				if (frequencyInput != -1){
					centerFrequency=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2+centerFrequency; //hulpmiddel om de gemiddelde waarde van de sample binnen te halen
				}

				damping=params[5];
				dampingInput = (int)params[6];
				if (dampingInput != -1){
					damping=(controlInputs[dampingInput][0]+controlInputs[dampingInput][1])/2+damping; //voeg een signaal toe om de variabele te wijzigen
				}

			break;

			case 4:// bandfilter
				centerFrequency=params[1];
				frequencyInput = (int)params[2];
				if (frequencyInput != -1){
					centerFrequency=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2+centerFrequency; //hulpmiddel om gemiddelde van de signaalwaarde in te passen
				}

				damping=params[5];
				dampingInput = (int)params[6];
				if (dampingInput != -1){
					damping=(controlInputs[dampingInput][0]+controlInputs[dampingInput][1])/2+damping; // toevoegen van signaal om de variabele te wijzigen
				}

			break;
			case 5:// notch 2de orde
				centerFrequency=params[1];
				frequencyInput = (int)params[2];
				if (frequencyInput != -1){
					centerFrequency=(controlInputs[frequencyInput][0]+controlInputs[frequencyInput][1])/2+centerFrequency;
				}

				damping=params[5];
				dampingInput = (int)params[6];
				if (dampingInput != -1){
					damping=(controlInputs[dampingInput][0]+controlInputs[dampingInput][1])/2+damping;
				}

			break;
		}

		// de eerste invoer is de uitgang van de vorige module
		inputs2[0]=inputs[0][0];
		inputs2[1]=inputs[0][1];

		for(int i = 0; i<sectionCount ; i++){
			// elke sectie filtert de uitgang van de vorige sectie

			switch ((int)params[0]) {
				case 0:// laagdoorgang 1e orde
					// Bij dit effect wordt de demsfunctie niet gebruikt.

					outputs2[0]= 1./(2*Math.PI*(centerFrequency/SAMPLE_RATE )+1)*(2*Math.PI*(centerFrequency/SAMPLE_RATE)*gain*inputs2[0] + outputHistory[i][0]);
					//formule: Vout(n)=(gain*w*Ts*Vin(n)+Vout(n-1))/(1+w*Ts)

					outputHistory[i][0]=outputs2[0];
					outputs2[1]= 1./(2*Math.PI*(centerFrequency/SAMPLE_RATE)+ 1)*(2*Math.PI*(centerFrequency/SAMPLE_RATE)*gain*inputs2[1]+ outputHistory[i][1]);
					outputHistory[i][1]=outputs2[1];
				break;
				case 1: // laagdoorgang 2e orde
					// Row 2i+1 holds y[n-1] and row 2i holds y[n-2], for each channel column.
					outputs2[0]= 1/(2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE+2*damping)+1)*((2+2*damping*2*Math.PI*centerFrequency/SAMPLE_RATE)*outputHistory[2*i+1][0]-outputHistory[2*i][0]+2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE)*gain*inputs2[0]);

					// schuif de vorige uitgangen door
					outputHistory[2*i][0]=outputHistory[2*i+1][0];
					outputHistory[2*i+1][0]=outputs2[0];

					outputs2[1]= 1/(2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE+2*damping)+1)*((2+2*damping*2*Math.PI*centerFrequency/SAMPLE_RATE)*outputHistory[2*i+1][1]-outputHistory[2*i][1]+2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE)*gain*inputs2[1]);

					outputHistory[2*i][1]=outputHistory[2*i+1][1];
					outputHistory[2*i+1][1]=outputs2[1];
				break;
				case 2: // HFD 1e orde
					// High-pass: the output reacts to the input difference x[n] - x[n-1], so a
					// constant input decays to 0.
					outputs2[0]=1/((2*Math.PI*(centerFrequency/SAMPLE_RATE)+1))*(gain*(inputs2[0]-inputHistory[i<<1][0])+outputHistory[i<<1][0]);

					// houd het bijgewerkte signaal vast voor de volgende cyclus
					outputHistory[i*2][0]=outputs2[0];
					inputHistory[i*2][0]=inputs2[0];

					outputs2[1]= 1/((2*Math.PI*(centerFrequency/SAMPLE_RATE)+1))*((gain*(inputs2[1]-inputHistory[2*i][1]))+outputHistory[2*i][1]);
					outputHistory[i*2][1]=outputs2[1];
					inputHistory[i*2][1]=inputs2[1];
				break;
				case 3: // HFD 2e orde
					outputs2[0]= 1/(2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE+2*damping)+1)*((2+2*damping*2*Math.PI*centerFrequency/SAMPLE_RATE)*outputHistory[2*i+1][0]
																	-outputHistory[2*i][0]

																	+ (gain*inputs2[0])
																	- (2*inputHistory[2*i+1][0])
																	+ (inputHistory[2*i][0]));

					// schuif de vorige uitgangen en ingangen door
					outputHistory[i*2][0]=outputHistory[2*i+1][0];
					outputHistory[i*2+1][0]=outputs2[0];
					inputHistory[i*2][0]=inputHistory[2*i+1][0];
					// The input history stores gain*x rather than x, so its difference terms line
					// up with the gain-scaled current input.
					inputHistory[i*2+1][0]= gain*inputs2[0];

					outputs2[1]= 1/(2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE+2*damping)+1)*((2+2*damping*2*Math.PI*centerFrequency/SAMPLE_RATE)*outputHistory[2*i+1][1]

																	-outputHistory[2*i][1]

																	+ (gain*inputs2[1])
																	- (2*inputHistory[2*i+1][1])
																	+ (inputHistory[2*i][1]));

					outputHistory[i*2][1]=outputHistory[2*i+1][1];
					outputHistory[i*2+1][1]=outputs2[1];
					inputHistory[i*2][1]=inputHistory[2*i+1][1];
					inputHistory[i*2+1][1]= gain*inputs2[1];

				break;
				case 4: // Bandfilter
					outputs2[0]= 1/(2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE+2*damping)+1)*((2+2*damping*2*Math.PI*centerFrequency/SAMPLE_RATE)*outputHistory[2*i+1][0]
																	-outputHistory[2*i][0]// outputs2[n-2]

																	+ 2*Math.PI*centerFrequency/SAMPLE_RATE*2*damping*((gain*inputs2[0])
																	- inputHistory[2*i][0])
																																		);

					// schuif de vorige uitgangen door
					outputHistory[i*2][0]=outputHistory[2*i+1][0];
					outputHistory[i*2+1][0]=outputs2[0];
					// The band filter keeps only one past input, so its numerator is the
					// difference between the current and previous gain-scaled inputs, scaled by
					// 2*wTs*damping.
					inputHistory[i*2][0]=gain*inputs2[0];

					outputs2[1]= 1/(2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE+2*damping)+1)*((2+2*damping*2*Math.PI*centerFrequency/SAMPLE_RATE)*outputHistory[2*i+1][1]
																	-outputHistory[2*i][1]// outputs2[n-2]

																	+ 2*Math.PI*centerFrequency/SAMPLE_RATE*2*damping*((gain*inputs2[1])
																	- inputHistory[2*i][1])
																																		);

					outputHistory[i*2][1]=outputHistory[2*i+1][1];
					outputHistory[i*2+1][1]=outputs2[1];
					inputHistory[i*2][1]=gain*inputs2[1];

				break;
				case 5: // notch filter
					outputs2[0]= 1/(2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE+2*damping)+1)*((2+2*damping*2*Math.PI*centerFrequency/SAMPLE_RATE)*outputHistory[2*i+1][0]
																	-outputHistory[2*i][0]// outputs2[n-2]
																	+ (2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE)+1)*gain*inputs2[0]
																	- (2*inputHistory[2*i+1][0])
																	+ (inputHistory[2*i][0]));

					// schuif de vorige uitgangen en ingangen door
					outputHistory[i*2][0]=outputHistory[2*i+1][0];
					outputHistory[i*2+1][0]=outputs2[0];
					inputHistory[i*2][0]= inputHistory[2*i+1][0];
					inputHistory[i*2+1][0]= gain*inputs2[0];

					outputs2[1]= 1/(2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE+2*damping)+1)*((2+2*damping*2*Math.PI*centerFrequency/SAMPLE_RATE)*outputHistory[2*i+1][1]
																	-outputHistory[2*i][1]// outputs2[n-2]
																	+ (2*Math.PI*centerFrequency/SAMPLE_RATE*(2*Math.PI*centerFrequency/SAMPLE_RATE)+1)*gain*inputs2[1]
																	- (2*inputHistory[2*i+1][1])
																	+ (inputHistory[2*i][1]));

					outputHistory[i*2][1]=outputHistory[2*i+1][1];
					outputHistory[i*2+1][1]=outputs2[1];
					inputHistory[i*2][1]=inputHistory[2*i+1][1];
					inputHistory[i*2+1][1]= gain*inputs2[1];

				break;
			}

			// de uitgang van deze sectie is de ingang van de volgende
			inputs2[0]=outputs2[0];
			inputs2[1]=outputs2[1];
		}

		// breng het tijdelijke resultaat over naar de interne variabele voor uitvoer.
		outputs[0][0]=outputs2[0];
		outputs[0][1]=outputs2[1];
	}

}
