package welvovia.gui;

/*
	Moteur de simulation
	
	LogicGate		Porte logique a deux entrees : ou, et, nor, nand, xor (parametre 0)
*/

public final class LogicGate extends Module {
	private boolean a = false;						// Etat logique de l'entree 0
	private boolean b = false;						// Etat logique de l'entree 1
	private boolean result = false;					// Etat logique de la sortie
	
	
	/*
		Methode bloc fonctionnel 		Par voie, une entree est haute au-dessus de 0.5 ;
										la sortie vaut 1 (haute) ou 0 (basse)
	*/
	
	@Override
	public final void process() {
		// Each pass handles one of the two values in a row, so the two channels are gated
		// independently.
		for (int c = 0; c < 2; c++) {
			// Exactly 0.5 counts as low; only values strictly above it are high.
			this.a = this.inputs[0][c] > 0.5;
			this.b = this.inputs[1][c] > 0.5;
			// A code outside 0..4 leaves result as it was on the previous pass, which may be the
			// other channel's result.
			switch ((int)this.params[0]) {
				case 0 :							// ou
					this.result = this.a || this.b;
					break;
				case 1 :							// et
					this.result = this.a && this.b;
					break;
				case 2 :							// nor
					this.result = !(this.a || this.b);
					break;
				case 3 :							// nand
					this.result = !(this.a && this.b);
					break;
				case 4 :							// xor
					this.result = this.a != this.b;
					break;
			}
			this.outputs[0][c] = this.result ? 1.0 : 0.0;
		}
	}
}
