package welvovia.gui;

/*
	Moteur de simulation
	
	EnvelopeBlock		Enveloppe attaque / decroissance / maintien / relachement appliquee au signal
*/

public final class EnvelopeBlock extends Module {
	private double time = 0.0;						// Temps ecoule depuis le declenchement (ms)
	private double envelope = 0.0;					// Niveau courant de l'enveloppe
	private double level = 0.0;						// Niveau de l'ecouteur de declenchement
	private double gateState = 0.0;					// Etat du declenchement
	private int sampleCounter = 0;						// Compteur temporel (echantillons)
	private int controlIndex = -1;					// Index de l'ecouteur de declenchement
	
	
	/*
		Methode d'initialisation		L'enveloppe part de zero a l'activation
	*/
	
	@Override
	public final void init() {
		this.gateState = 0.0;
		this.sampleCounter = 0;
	}
	
	
	/*
		Methode bloc fonctionnel 		Entree multipliee par l'enveloppe lineaire par morceaux :
										attaque de 0 au niveau 2 en params[1] ms, decroissance au niveau 5
										en params[3] ms, maintien params[4] ms, relachement au niveau 7
										en params[6] ms, puis niveau 7 ; l'ecouteur (parametre 8)
										relance l'enveloppe a chaque front montant
	*/
	
	@Override
	public final void process() {
		// -1 means no trigger; the envelope then runs once from init and stays at the final level.
		this.controlIndex = (int)this.params[8];
		if (this.controlIndex != -1) {
			this.level = (this.controlInputs[this.controlIndex][0] + this.controlInputs[this.controlIndex][1]) / 2.0;
			// Retriggers only on the rise. While the level stays above 0 the counter keeps
			// running.
			if (this.level > 0.0 && (int)this.gateState != 1) {
				this.gateState = 1.0;
				this.sampleCounter = 0;
			}
			if (this.level <= 0.0) {
				this.gateState = 0.0;
			}
		}
		
		// Time is in milliseconds; 441 samples at 44100 Hz give 10 ms.
		this.time = this.sampleCounter * 1000.0 / SAMPLE_RATE;
		this.sampleCounter += 1;
		// A phase of zero length fails its test and is skipped, so its duration is never used as a
		// divisor.
		if (this.time < this.params[1]) {														// Attaque
			this.envelope = this.params[2] * this.time / this.params[1];
		}
		else if ((this.time -= this.params[1]) < this.params[3]) {								// Decroissance
			this.envelope = this.params[2] + (this.params[5] - this.params[2]) * this.time / this.params[3];
		}
		else if ((this.time -= this.params[3]) < this.params[4]) {								// Maintien
			this.envelope = this.params[5];
		}
		else if ((this.time -= this.params[4]) < this.params[6]) {								// Relachement
			this.envelope = this.params[5] + (this.params[7] - this.params[5]) * this.time / this.params[6];
		}
		else {
			this.envelope = this.params[7];
		}
		// The envelope scales both channels equally.
		this.outputs[0][0] = this.inputs[0][0] * this.envelope;
		this.outputs[0][1] = this.inputs[0][1] * this.envelope;
	}
}
