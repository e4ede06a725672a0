package welvovia.gui;

/**
 * mixage audio illimité.
 */
public final class Mixer extends Module{	
	private double mix1=0,mix2=0;
		
	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		
		//somme du canal gauche
		mix1=0;

		//somme du canal droit
		mix2=0;

		//parcours de toutes les entrées
		for(int i=0;i<inputCount;i++){
			//je traite le canal gauche
			mix1=mix1+inputs[i][0];
			//je traite le canal droit
			mix2=mix2+inputs[i][1];
		}	//--for(int i=0;i<inputCount;i++)--
		//sorties gauche et droite	
		outputs[0][0]=mix1;
		// inputCount sets how many input rows are summed; the sum is not scaled, so it can exceed ±1.
		outputs[0][1]=mix2;
		return;	//--process--
	}
}	//--class Mixer--
