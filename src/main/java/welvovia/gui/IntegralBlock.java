package welvovia.gui;

/*
	Moteur de simulation
	
	IntegralBlock		Integrale stereo du signal entrant (pendant de DerivativeBlock)
*/

public final class IntegralBlock extends Module {
	private double[] sum = new double[0];			// Integrale courante par voie
	
	
	/*
		Methode d'initialisation		Integrale remise a zero
	*/
	
	@Override
	public final void init() {
		// Both channels restart at zero. A constant nonzero input grows without bound because
		// nothing clips the sum.
		this.sum = new double[2];
	}
	
	
	/*
		Methode bloc fonctionnel 		Somme des echantillons divisee par la frequence d'echantillonnage :
										une entree constante 1 donne 1 au bout d'une seconde
	*/
	
	@Override
	public final void process() {
		// Dividing by the sample rate turns the sum of samples into an integral over time in
		// seconds.
		this.sum[0] += this.inputs[0][0] / SAMPLE_RATE;
		this.sum[1] += this.inputs[0][1] / SAMPLE_RATE;
		this.outputs[0][0] = this.sum[0];
		this.outputs[0][1] = this.sum[1];
	}
}
