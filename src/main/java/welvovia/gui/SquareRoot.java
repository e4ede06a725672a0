package welvovia.gui;

/**
 * racine-carrée.
 */
public final class SquareRoot extends Module{	

	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		//opération sur le canal gauche	
		outputs[0][0]=Math.sqrt(inputs[0][0]);
		//le canal droit reçoit aussi la racine du canal gauche	
		outputs[0][1]=Math.sqrt(inputs[0][0]);	
		// Negative input gives NaN on both channels.
		return; //--process--
	}
}
