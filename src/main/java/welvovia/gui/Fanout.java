package welvovia.gui;

/**
 * diffuseur.
 */
public final class Fanout extends Module{
		
	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		// outputCount must not exceed the number of output rows; each row receives a copy of input 0.
		for(int i=0;i<outputCount;i++){
				//opération sur le canal gauche
				outputs[i][0]=inputs[0][0];
				//opération sur le canal droit
				outputs[i][1]=inputs[0][1];
			}	//--for(int i=0;i<outputCount;i++)--
		return;	//--process--
	}
}	//--class Fanout--
