package welvovia.gui;

/*
	Moteur de simulation
	
	AbsBlock		Valeurs absolues du signal
*/

public final class AbsBlock extends Module {
	
	/*
		Methode bloc fonctionnel 		Multiplication des parties positive et negative
										du signal par 1 ou -1
	*/
	
	@Override
	public final void process() {
		// Each channel is made positive independently.
		this.outputs[0][0] = java.lang.Math.abs(this.inputs[0][0]);
		this.outputs[0][1] = java.lang.Math.abs(this.inputs[0][1]);
	}
}
