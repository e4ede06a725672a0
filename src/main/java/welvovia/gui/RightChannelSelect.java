package welvovia.gui;

/**
 * sélection du canal droit.
 */
public final class RightChannelSelect extends Module{	

	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		// Any other value writes nothing, so the outputs keep their previous contents.
		switch((int) params[0]){

				//un son droit est copié sur les deux canaux
				case 0:
					//niveau canal gauche
					outputs[0][0]=inputs[0][1];
					//niveau canal droit
					outputs[0][1]=inputs[0][1];	
					// return here and break below have the same effect, since nothing follows the
					// switch.
					return;

				//seul le canal droit est conservé
				case 1:
					//niveau canal gauche
					outputs[0][0]=0;
					//niveau canal droit
					outputs[0][1]=inputs[0][1];	
					// Case 1 mutes the left channel. Values other than 0 and 1 write nothing.
					break;
		}
		// The (int) cast truncates toward zero, so a params[0] of 0.9 selects case 0 and 1.5
		// selects case 1. Only output port 0 is written.
		return;	//--process--
	}
} //--class RightChannelSelect--
