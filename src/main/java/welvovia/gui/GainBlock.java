package welvovia.gui;

/*
	Moteur de simulation
	
	GainBlock		Amplification ou attenuation du signal
*/

public final class GainBlock extends Module {
	private double[] scaled = new double[2];		// Signal stereo apres application du gain
	private double[] input = new double[2];			// Signal stereo en entrée
	private double gain = 0.0;						// Coefficient à appliquer au signal d'entrée par l'amplificateur
	private int gainIndex = -1;						// Index de l'amplification
	
	
	/*
		Methode bloc fonctionnel 		Application du gain selon le mode de calcul
										choisi par le parametre 2
	*/
	
	@Override
	public final void process() {
		this.input[0] = this.inputs[0][0];			// Signal en entrée
		this.input[1] = this.inputs[0][1];
		this.gainIndex = (int)this.params[1];		// Amplification
		if (this.gainIndex != -1) {
			// The modulation input is the mean of both channels; if parameter 1 is -1 the last
			// gain read is kept.
			this.gain = (this.controlInputs[this.gainIndex][0] + this.controlInputs[this.gainIndex][1]) / 2.0;
		}
		switch ((int)this.params[2]) {
			
			case 0 :									// Gain constant : A = X * G
				this.scaled[0] = this.input[0] * this.params[0];
				this.scaled[1] = this.input[1] * this.params[0];
				break;
			
			case 1 :									// A = X * (G + LFO)
				this.scaled[0] = this.input[0] * (this.params[0] + this.gain);
				this.scaled[1] = this.input[1] * (this.params[0] + this.gain);
				break;
			
			// Mode 2 adds the modulation to parameter 0 on every sample, so the gain drifts and
			// persists in the block parameters.
			case 2 :									// A *= (G + LFO)
				this.scaled[0] = this.input[0] * (this.params[0] + this.gain);
				this.scaled[1] = this.input[1] * (this.params[0] + this.gain);
				this.params[0] += this.gain;
				break;
		}
		this.outputs[0][0] = this.scaled[0];			// Mise en sortie par voie
		this.outputs[0][1] = this.scaled[1];
	}
}
