package welvovia.gui;

/*
	Moteur de simulation
	
	DelayFilter		Retard du signal d'un nombre d'echantillons donne (parametre 0)
*/

public final class DelayFilter extends Module {
	private double[][] buffer = new double[2][0];	// Memoire circulaire du signal stereo (par voie)
	private int position = 0;						// Rang d'ecriture dans la memoire
	private int delay = 0;							// Retard courant en echantillons
	private int controlIndex = -1;					// Index de l'ecouteur du retard
	
	
	/*
		Methode d'initialisation		Memoire remise a zero, assez longue pour le plus grand retard
										permis par l'editeur (10 s) ou le parametre 0 s'il est plus grand
	*/
	
	@Override
	public final void init() {
		// At 44100 Hz this gives 441001 slots per channel. The extra slot lets a delay equal to
		// the maximum still reach a distinct older sample.
		this.buffer = new double[2][(int)Math.max(SAMPLE_RATE * 10, this.params[0]) + 1];
		this.position = 0;
	}
	
	
	/*
		Methode bloc fonctionnel 		La sortie est l'entree d'il y a params[0] echantillons ;
										l'ecouteur (parametre 1) ajoute sa moyenne au retard
	*/
	
	@Override
	public final void process() {
		this.delay = (int)this.params[0];
		// -1 means no control input, leaving the delay at params[0].
		this.controlIndex = (int)this.params[1];
		if (this.controlIndex != -1) {
			// The mean of the control pair is added, and the cast truncates toward zero; 10 + 2.7
			// gives 12.
			this.delay = (int)(this.params[0] + (this.controlInputs[this.controlIndex][0] + this.controlInputs[this.controlIndex][1]) / 2.0);
		}
		// Le retard module reste dans la memoire : de 0 (sortie = entree) a sa longueur - 1.
		this.delay = Math.max(0, Math.min(this.delay, this.buffer[0].length - 1));
		// Writing before reading makes a delay of 0 return the current input.
		this.buffer[0][this.position] = this.inputs[0][0];
		this.buffer[1][this.position] = this.inputs[0][1];
		// Adding the length keeps the index non-negative before the modulo.
		int read = (this.position - this.delay + this.buffer[0].length) % this.buffer[0].length;
		this.outputs[0][0] = this.buffer[0][read];
		this.outputs[0][1] = this.buffer[1][read];
		this.position = (this.position + 1) % this.buffer[0].length;
	}
}
