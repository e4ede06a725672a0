package welvovia.gui;

/*
	Moteur de simulation
	
	RowCopy		Recopie de rangees
*/

public final class RowCopy extends Module {
	
	/*
		Methode bloc fonctionnel 		Recopie la premiere entree sur chaque rangee de sortie
	*/
	
	@Override
	public final void process() {
		// Copies the stereo pair of input 0 onto every one of the outputCount output rows.
		for (int i = 0; i < outputCount; i += 1) {
			this.outputs[i][0] = this.inputs[0][0];
			this.outputs[i][1] = this.inputs[0][1];
		}
	}
}
