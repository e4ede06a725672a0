package welvovia.gui;

/*
	Moteur de simulation
	
	SumReducer		Somme de toutes les entrees
*/

public final class SumReducer extends Module {
	private double sumLeft = 0.0;							// Addition des coefficients dans la voie de gauche
	private double sumRight = 0.0;							// Addition des coefficients dans la voie de droite
	
	
	/*
		Methode bloc fonctionnel 		Aucun parametre
	*/
	
	@Override
	public final void process() {
		this.sumLeft = 0.0;
		this.sumRight = 0.0;
		
		// Sums only the first inputCount inputs, per channel; with inputCount 0 both outputs are 0.
		for (int i = 0; i < inputCount; i += 1) {
			this.sumLeft += this.inputs[i][0];
			this.sumRight += this.inputs[i][1];
		}
		
		this.outputs[0][0] = this.sumLeft;
		this.outputs[0][1] = this.sumRight;
	}
}
