package welvovia.gui;

/*
	Moteur de simulation
	
	ChannelFill		Recopie de l'octet d'entree
*/

public final class ChannelFill extends Module {
	
	/*
		Methode bloc fonctionnel 		Recopie le premier octet d'entree sur chaque rangee de sortie
	*/
	
	@Override
	public final void process() {
		// Copies only the first byte of input row 0 into byte 0 of each output row; outputCount sets the
		// row count and every row gets that same byte.
		for (int i = 0; i < outputCount; i += 1) {
			this.byteOutputs[i][0] = this.byteInputs[0][0];
		}
	}
}
