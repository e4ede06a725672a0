package welvovia.gui;

/**
 * sélection du canal gauche.
 */
public final class LeftChannelSelect extends Module{
		
	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		// Any other value writes nothing, so the outputs keep their previous contents.
		switch((int) params[0]){

				//un son gauche est copié sur les deux canaux
				case 0:
					//niveau canal gauche
					outputs[0][0]=inputs[0][0];
					//niveau canal droit
					outputs[0][1]=inputs[0][0];	
					// Case 0 sends the left sample to both channels. Return and break end the call
					// the same way, since nothing runs after the switch.
					return;

				//seul le canal gauche est conservé
				case 1:
					//niveau canal gauche
					outputs[0][0]=inputs[0][0];
					//niveau canal droit
					outputs[0][1]=0;	
					// Case 1 silences the right channel and passes the left one through.
					break;
		}
		return;	//--process--
	}
}
