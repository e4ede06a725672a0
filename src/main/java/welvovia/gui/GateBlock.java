package welvovia.gui;

/*
	Moteur de simulation
	
	GateBlock		Envoi d'un niveau sur declenchement par un bouton
*/

public final class GateBlock extends Module {
	private double[] output = new double[2];		// Signal stereo calcule en fonction de l'entrée
	private double level = 0.0;						// Signal d'entree
	private double buttonLevel = 0.0;						// Scaling
	private int index = -1;							// Index du signal
	private double[] history = new double[0];
	
	
	
	/*
		Methode d'initialisation
	*/
	
	@Override
	public final void init() {
		this.history = new double[2];
		
	}
	
	/*
		Methode bloc fonctionnel 
	*/
	
	@Override
	public final void process() {
		// Output is rebuilt each call, so the level only lasts for the sample where it is set.
		this.output = new double[2];
		this.level = this.params[1];
		switch ((int)this.params[0]) {
			default :
				break;
			case 0 :
				this.index = (int)this.params[2];
				if (this.index != -1) {
					this.buttonLevel = (this.controlInputs[this.index][0] + this.controlInputs[this.index][1]) / 2.0;
					// Fires one sample of the level per press; history[1] stays 1 until the button
					// drops to zero or below.
					if (this.buttonLevel > 0.0 && (int)this.history[1] != 1) {
						this.history[1] = 1.0;
						this.output[0] = this.level;
						this.output[1] = this.level;
					}
					if (this.buttonLevel <= 0.0) {
						this.history[1] = 0.0;
					}
				}
				else {
					// With no button, history[0] counts the first call, so only one sample of the
					// level is ever sent until init.
					if ((int)this.history[0] == 0) {
						this.history[0] += 1.0;
						this.output[0] = this.level;
						this.output[1] = this.level;
					}
					else {
						this.output[0] = 0.0;
						this.output[1] = 0.0;
					}
				}
				break;
			// Mode 1 sends the level continuously.
			case 1 :
				this.output[0] = this.level;
				this.output[1] = this.level;
				break;
		}
		
		this.outputs[0][0] = this.output[0];
		this.outputs[0][1] = this.output[1];
	}
}
