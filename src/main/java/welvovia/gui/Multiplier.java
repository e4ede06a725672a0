package welvovia.gui;

/**
 * multiplication nombre*nombre.
 */
public final class Multiplier extends Module{	

	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		//opération sur le canal gauche	
		outputs[0][0]=inputs[0][0]*inputs[1][0];
		//opération sur le canal droit	
		outputs[0][1]=inputs[0][1]*inputs[1][1];
		// Each channel is multiplied only by the matching channel of input 1.
		return;	//--process--
	} 
}
