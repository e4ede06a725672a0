package welvovia.gui;

/*
	Moteur de simulation
	
	FirFilter		Filtre a reponse impulsionnelle finie (R.I.F) : passe-bas, passe-haut,
					passe-bande ou coupe-bande (parametre 0), par sinus cardinal fenetre (Hamming)
*/

public final class FirFilter extends Module {
	private double[] coefficients = new double[0];	// Reponse impulsionnelle du filtre
	private double[][] history = new double[0][2];	// Derniers echantillons d'entree par voie
	private int position = 0;						// Rang du dernier echantillon dans l'historique
	
	
	/*
		Methode d'initialisation		Calcul des coefficients selon le type : l'ordre est le nombre de
										coefficients (impair pour le passe-haut et le coupe-bande)
										passe-bas 1 ordre, 2 frequence ; passe-haut 4, 5 ;
										passe-bande 7, 8 basse, 10 haute ; coupe-bande 12, 13 basse, 15 haute
	*/
	
	@Override
	public final void init() {
		// A type outside 0..3 leaves coefficients empty, and process then returns without writing
		// outputs.
		switch ((int)this.params[0]) {
			case 0 :									// Passe-bas
				this.coefficients = lowPass((int)this.params[1], this.params[2]);
				break;
			case 1 :									// Passe-haut : impulsion - passe-bas
				this.coefficients = lowPass((int)this.params[4], this.params[5]);
				invert(this.coefficients);
				break;
			case 2 :									// Passe-bande : passe-bas haut - passe-bas bas
				this.coefficients = lowPass((int)this.params[7], this.params[10]);
				// Both low-pass filters use the same order, params[7], so their lengths match for
				// the subtraction.
				subtract(this.coefficients, lowPass((int)this.params[7], this.params[8]));
				break;
			case 3 :									// Coupe-bande : impulsion - passe-bande
				this.coefficients = lowPass((int)this.params[12], this.params[15]);
				subtract(this.coefficients, lowPass((int)this.params[12], this.params[13]));
				invert(this.coefficients);
				break;
		}
		this.history = new double[this.coefficients.length][2];
		this.position = 0;
	}
	
	
	/*
		Passe-bas de n coefficients a la frequence de coupure f (Hz), ramene au gain 1 en continu
	*/
	
	private static double[] lowPass(int n, double f) {
		double[] h = new double[n];
		// Cutoff as a fraction of the sample rate; 1000 Hz at 44100 Hz gives about 0.0227.
		double fc = f / SAMPLE_RATE;
		double middle = (n - 1) / 2.0;
		double sum = 0.0;
		for (int i = 0; i < n; i++) {
			double x = i - middle;
			// x is 0 only at the centre tap, which exists only for odd n, where the limit of the
			// sinc is 2 * fc.
			h[i] = (x == 0.0) ? 2 * fc : Math.sin(2 * Math.PI * fc * x) / (Math.PI * x);
			if (n > 1) {
				// Hamming window. It is skipped for n = 1, where n - 1 would divide by zero.
				h[i] *= 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (n - 1));
			}
			sum += h[i];
		}
		// Une coupure a 0 Hz donne une reponse nulle, laissee telle quelle.
		if (sum != 0.0) {
			for (int i = 0; i < n; i++) {
				// Dividing by the sum gives a DC gain of exactly 1.
				h[i] /= sum;
			}
		}
		return h;
	}
	
	
	/*
		Impulsion unite au centre moins la reponse (ordre impair)
	*/
	
	private static void invert(double[] h) {
		for (int i = 0; i < h.length; i++) {
			h[i] = -h[i];
		}
		// For odd length, h.length / 2 is the centre tap; it is 2 for 5 taps.
		h[h.length / 2] += 1.0;
	}
	
	
	private static void subtract(double[] h, double[] g) {
		for (int i = 0; i < h.length; i++) {
			h[i] -= g[i];
		}
	}
	
	
	/*
		Methode bloc fonctionnel 		Convolution de l'entree par les coefficients, par voie
	*/
	
	@Override
	public final void process() {
		if (this.coefficients.length == 0) {
			return;
		}
		// The position advances before the write, so history[position] is the newest sample and
		// coefficient 0 multiplies it.
		this.position = (this.position + 1) % this.coefficients.length;
		this.history[this.position][0] = this.inputs[0][0];
		this.history[this.position][1] = this.inputs[0][1];
		double left = 0.0;
		double right = 0.0;
		for (int i = 0; i < this.coefficients.length; i++) {
			// Walks backwards through the ring buffer; adding the length keeps k non-negative.
			int k = (this.position - i + this.coefficients.length) % this.coefficients.length;
			left += this.coefficients[i] * this.history[k][0];
			right += this.coefficients[i] * this.history[k][1];
		}
		this.outputs[0][0] = left;
		this.outputs[0][1] = right;
	}
}
