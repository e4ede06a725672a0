package welvovia.gui;

import java.util.ArrayList;

/*
	Moteur de simulation
	
	FftBlock		Lecture bouclee de la FFT d'une table de correspondance
*/

public final class FftBlock extends Module {
	private double[] outPair = new double[2];		// Stockage du signal stereo en sortie
	private double frequency = 0.0;					// Calcul de la frequence
	private double amplitude = 1.0;					// Coefficient de dynamique
	private double scale = 0.0;						// Modulation issue de l'entree par curseur
	private double elapsed = 0.0;					// Temps ecoule
	private double sampleCount2 = 0.0;				// Taille du signal FFT
	private int index = 0;							// Rang du coefficient dans la table de correspondance
	private int writeIndex = 0;						// Entree par ecriture dans la table
	private int scaleIndex = -1;					// Index de l'entree par curseur
	private int writeIndexSource = -1;				// Index de l'entree par ecriture dans la table
	private int amplitudeIndex = -1;				// Index de la dynamique d'entree
	private int counter3 = 0;						// Compteur temporel
	private double[] spectrum;						// Spectre d'amplitude
	public ArrayList table = new ArrayList();		// Table de correspondance
	
	
	/*
		Methode d'initialisation		Pas de parametres
						
										Pas de sorties
	*/
	
	@Override
	public final void init() {
		this.counter3 = 0;
	}
	
	
	/*
		Methode bloc fonctionnel 		Renvoie la FFT d'un signal ecrit point par point
										dans la table de correspondance
	*/

	@Override
	public final void process() {
			
		// Fréquence
		
		this.elapsed = (this.counter3) / SAMPLE_RATE;
		this.sampleCount2 = this.params[0];
		
		// FFT
		
		if(this.counter3 == 0) {
			ArrayList table = this.table;
			int size = (int)this.params[0];
			// Parameter 5 is the number of stages; the transform is only coherent when size equals
			// 2 to the power of stages.
			int stages = (int)this.params[5];
			int count,phase,port,factor;
			double[] temp;
			double[] current;
			double[] result;
			double[][] data;
			double[][] next;
			int width,span,groups;
			double cos,sin;
			
			count = size;
			current = new double[size];
			result = new double[size];
			temp = new double[size];
			// If the table size differs from parameter 0, the spectrum is left all zero for that
			// loop.
			if (table.size() == size) {
				for (port = 0;port < count;port++) {
					current[port] = ((double[])table.get(port))[0];
				}
				phase = 0;

				// Reordonnancement des echantillons (pairs / impairs)
				for (factor = count;phase < stages - 1;phase++) {
					for (port = 0;port < count;port += factor) {
						for (span = 0;span < factor / 2;span += 1) {
							temp[port + span] = current[port + span * 2];
							temp[port + span + factor / 2] = current[port + span * 2 + 1];
						}
					}
					factor >>= 1;
					System.arraycopy(temp,0,current,0,count);
				}
				data = new double[size][2];
				next = new double[size][2];
				width = count;
				span = 1;
				groups = 0;
				for (port = 0;port < count;port++) {
					data[port][0] = current[port];
					data[port][1] = 0.0;
				}
				// Etages papillon
				while (groups < stages) {
					// Each stage halves the number of groups and doubles the butterfly span: 1, 2,
					// 4 ... up to size.
					width >>=  1;
					span <<=  1;
					for (port = 0;port < width;port++) {
						factor = port * span;
						for (phase = 0;phase < span / 2;phase++) {
							cos = Math.cos(Math.PI * 2 / (double)span * (double)phase);
							sin = Math.sin(Math.PI * 2 / (double)span * (double)phase);
							// Butterfly: top output is a + w*b and bottom output is a - w*b, with
							// w = cos + i*sin at angle 2*pi*phase/span.
							next[factor + phase][0] = data[factor + phase][0] + (data[factor + phase + span / 2][0] * cos) - (data[factor + phase + span / 2][1] * sin);
							next[factor + phase][1] = data[factor + phase][1] + (data[factor + phase + span / 2][0] * sin) + (data[factor + phase + span / 2][1] * cos);
							next[factor + span / 2 + phase][0] = data[factor + phase][0] + (data[factor + phase + span / 2][0] * -cos) - (data[factor + phase + span / 2][1] * -sin);
							next[factor + span / 2 + phase][1] = data[factor + phase][1] + (data[factor + phase + span / 2][0] * -sin) + (data[factor + phase + span / 2][1] * -cos);
						}
					}
					// Results are copied back into data so the next stage reads this stage's
					// output, not a partly written array.
					for (port = 0;port < count;port++) {
						data[port][0] = next[port][0];
						data[port][1] = next[port][1];
					}
					groups += 1;
				}
				// Only the real part of each bin is kept as the output spectrum.
				for (port = 0;port < count;port++) {
					result[port] = data[port][0];
				}
			}
			this.spectrum = result;
		}
		this.counter3 += 1;
		this.scaleIndex = (int)params[4];
		this.writeIndexSource = (int)params[2];
		this.amplitudeIndex = (int)params[3];
		if (this.scaleIndex != -1) {
			this.scale = (this.controlInputs[this.scaleIndex][0] + this.controlInputs[this.scaleIndex][1]) / 2.0;
		}
		this.frequency = (this.params[1] * (1.0 + this.scale)) / 1000.0;
		if (this.frequency <= 0.0) {
			this.frequency = this.params[1] / 1000.0;
		}
		// Same read rate as the table: index advances at size / frequency bins per second.
		this.index = (int)((this.elapsed * this.sampleCount2) / this.frequency);
		
		// Dynamique
		
		if (this.amplitudeIndex != -1) {
			this.amplitude = (this.controlInputs[this.amplitudeIndex][0] + this.controlInputs[this.amplitudeIndex][1]) / 2.0;
		}
		
		// Entrée manuelle de la table
		
		if (this.writeIndexSource != -1) {
			this.writeIndex = (int)((this.sampleCount2 / 2.0)
						+ (((this.controlInputs[this.writeIndexSource][0] + this.controlInputs[this.writeIndexSource][1]) / 2.0) * this.sampleCount2 / 2.0));
			if (this.writeIndex >= 0 && this.writeIndex < this.table.size()) {
				((double[])this.table.get(this.writeIndex))[0] = 100.0 * this.amplitude;
			}
		}
		
		// Sortie du signal stereo
		
		if (this.index < this.spectrum.length) {
			this.outPair[0] = this.spectrum[index];
			this.outPair[1] = this.outPair[0];
		}
		else {
			this.counter3 = 0;							// Mise a 0 du compteur
			this.outPair[0] = this.spectrum[0];			// retour au debut du spectre
			this.outPair[1] = this.outPair[0];
		}
		
		// Parameter 6 is an output gain applied to the spectrum value.
		this.outputs[0][0] = this.params[6] * this.outPair[0];		// Sortie stereo
		this.outputs[0][1] = this.params[6] * this.outPair[1];
	}
}
