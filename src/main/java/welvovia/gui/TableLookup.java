package welvovia.gui;

import java.util.ArrayList;

/*
	Moteur de simulation
	
	TableLookup		Construction simplifiee (!) de LUT (look up table)
*/

public final class TableLookup extends Module {
	private double[] outPair = new double[2];		// Stockage du signal stereo en sortie
	private double frequency = 0.0;					// Calcul de la frequence
	private double amplitude = 1.0;					// Coefficient de dynamique
	private double scale = 0.0;						// Modulation issue de l'entree par curseur
	private double inputLevel = 0.0;				// Taille de la table (parametre 0)
	private double step = 0.0;						// Calcul de t
	private double edge = 0.0;						// Entree interne
	private int index = 0;							// Rang du coefficient dans la table de correspondance
	private int slot = 0;							// Entree manuelle de la table de correspondance
	private int scaleIndex = -1;					// Index de l'entree par curseur
	private int writeIndex = -1;					// Index de l'entree par ecriture dans la table
	private int amplitudeIndex = -1;				// Index de la dynamique d'entree
	private int sampleIndex = -1;					// Index du bouton
	private double gateState = 0.0;					// Etat du bouton
	private int counter2 = 0;						// Compteur temporel
	public ArrayList table = new ArrayList();		// Table de correspondance
	
	
	/*
		Methode d'initialisation		Remise a zero du bouton et du compteur temporel
	*/
	
	@Override
	public final void init() {
		this.gateState = 0.0;
		this.counter2 = 0;
	}
	
	
	/*
		Methode bloc fonctionnel 		Renvoie une table de correspondance bouclee modifiable manuellement
										ou automatiquement
	*/

	@Override
	public final void process() {
		
		// Entrée interne du bouton
		
		this.edge = 0.0;
		this.sampleIndex = (int)params[5];
		if (this.sampleIndex != -1) {
			// The button level is the mean of both channels; a positive mean restarts the read
			// from the start of the table once per press.
			this.edge = (this.controlInputs[this.sampleIndex][0] + this.controlInputs[this.sampleIndex][1]) / 2.0;
			if (this.edge > 0.0 && (int)this.gateState != 1) {
				this.gateState = 1.0;
				this.counter2 = 0;
			}
			// A zero or negative level re-arms the button so the next positive level counts as a
			// new press.
			if (this.edge <= 0.0) {
				this.gateState = 0.0;
			}
		}
			
		// Fréquence
		
		this.step = this.counter2 / SAMPLE_RATE;
		this.counter2 += 1;
		this.inputLevel = this.params[0];			// Taille de la table
		this.scaleIndex = (int)params[4];
		this.writeIndex = (int)params[2];
		this.amplitudeIndex = (int)params[3];
		if (this.scaleIndex != -1) {
			this.scale = (this.controlInputs[this.scaleIndex][0] + this.controlInputs[this.scaleIndex][1]) / 2.0;
		}
		// Parameter 1 is divided by 1000, so 500 gives 0.5; the slider input scales it by (1 +
		// scale).
		this.frequency = (this.params[1] * (1.0 + this.scale)) / 1000.0;
		// If the slider drives the value to zero or below, the unmodulated parameter 1 is used so
		// the index division below has a nonzero divisor unless parameter 1 itself is zero.
		if (this.frequency <= 0.0) {
			this.frequency = this.params[1] / 1000.0;
		}
		// Example: step 0.01 s, table size 100, frequency 0.5 gives index 2, so the table is read
		// at size / frequency entries per second.
		this.index = (int)((this.step * this.inputLevel) / this.frequency);
		
		// Dynamique
		
		if (this.amplitudeIndex != -1) {
			this.amplitude = (this.controlInputs[this.amplitudeIndex][0] + this.controlInputs[this.amplitudeIndex][1]) / 2.0;
		}
		
		// Entrée manuelle de la table
		
		if (this.writeIndex != -1) {
			// Maps a write input from -1..1 onto 0..size; with size 100, input 0 writes slot 50
			// and input -1 writes slot 0.
			this.slot = (int)((this.inputLevel / 2.0)
						+ (((this.controlInputs[this.writeIndex][0] + this.controlInputs[this.writeIndex][1]) / 2.0) * this.inputLevel / 2.0));
			// Out of range slots, including size itself reached at input 1, are ignored.
			if (this.slot >= 0 && this.slot < this.table.size()) {
				((double[])(double[])this.table.get(this.slot))[0] = 100.0 * this.amplitude;
			}
		}
		
		// Sortie du signal stereo
		
		if (this.index < this.table.size()) {
			this.outPair[0] = ((double[])(double[])this.table.get(index))[0] / 100.0;
			this.outPair[1] = this.outPair[0];
		}
		else {
			// Past the end the counter restarts, which loops the table; table.get(0) requires a
			// non-empty table.
			this.counter2 = 0;
			this.outPair[0] = ((double[])(double[])this.table.get(0))[0] / 100.0;
			this.outPair[1] = this.outPair[0];
		}
		
		this.outputs[0][0] = this.outPair[0];			// Sortie stereo
		this.outputs[0][1] = this.outPair[1];
	}
}
