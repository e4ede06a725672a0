package welvovia.gui;

/**
 * oscillateur.
 */
public final class Oscillator extends Module{	
	/**
	 * pitch stays 0 without a frequency listener, and 1/pitch is then infinite, so the phase never
	 * wraps unless a frequency modulation is added.
	 */
	private double regime=0,pitch=0,mod_depth2=0,modulation=0,getValue=0; //amplitude, fréquence, profondeur et valeur de modulation, valeur de l'écouteur de déclenchement
	private int index1=-1,index2=-1,index3=-1,index4=-1,index5=-1; //écouteurs
	private int expectedTriggers=4; //nombre de déclenchements attendu
	private double[] state=new double[0]; //état de l'oscillateur	

	//pré-initialise les composants liés aux canaux (gauche/droite) de l'algorithme
	@Override
	public final void init(){	
		//état de l'oscillateur
		state=new double[6];
		//oscillateur inactif
		state[3]=-1;
		//compteur de déclenchements
		state[4]=0;
		//verrou de déclenchement
		state[5]=0;
	}
	
	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		//nombre de déclenchements attendu	
		expectedTriggers=(int) params[7];
		//écouteur de déclenchement	
		index5=(int) params[8];
		//capture de l'échantillon courant
		if(index5!=-1)
			//valeur de déclenchement
			getValue=(controlInputs[index5][0]+controlInputs[index5][1])/2;
		//modulation de fréquence
		modulation=0;
		//amplitude par défaut
		regime=params[0];
		//écouteur d'amplitude	
		index1=(int) params[1];
		//écouteur de fréquence	
		index2=(int) params[2];
		//écouteur de modulation	
		index3=(int) params[3];
		//profondeur de modulation	
		mod_depth2=params[4];
		//écouteur de profondeur	
		index4=(int) params[5];
		//capture de l'échantillon courant
		if(index1!=-1)
			//amplitude
			regime=(controlInputs[index1][0]+controlInputs[index1][1])/2*regime;
		//capture de l'écouteur courant
		if(index2!=-1)
			//fréquence
			pitch=(controlInputs[index2][0]+controlInputs[index2][1])/2;
		//fréquence nulle sans écouteur
		else pitch=0;
		//capture de l'écouteur courant
		if(index4!=-1)
			//profondeur
			mod_depth2=mod_depth2+(controlInputs[index4][0]+controlInputs[index4][1])/2*regime;
		//avec un écouteur de déclenchement, l'oscillateur ne joue qu'au nombre de déclenchements attendu
		if(index5!=-1&&state[4]!=expectedTriggers)
			//oscillateur inactif
			state[3]=-1;
		//sinon activer le générateur
		else
			//oscillateur actif
			state[3]=0;
		//oscillateur actif
		if(state[3]!=-1)
			switch((int) params[6]){
				// The phase wraps every period of pitch+modulation; at 441 Hz with no modulation
				// that is after about 100 samples.
				case 0://modulation de fréquence
				//capture de l'écouteur courant
				if(index3!=-1)
					//valeur de modulation
					modulation=mod_depth2*(controlInputs[index3][0]+controlInputs[index3][1])/2;
				//avancement de la phase
				state[2]=state[2]+1/SAMPLE_RATE;
				//phase ramenée dans une période
				if(state[2]>1/(pitch+modulation))
					state[2]=state[2]-1/(pitch+modulation);
				//canal gauche du générateur SinOsc
				outputs[0][0]=regime*Math.sin(2*Math.PI*state[2]*(pitch+modulation));
				//canal droit du générateur SinOsc
				outputs[0][1]=outputs[0][0];
				// The right channel copies the left, so the output is always mono.
				return;
				
				// state[1] holds the current modulation value and state[0] the previous one; both
				// stay 0 without a listener.
				case 1://modulation de phase
					//capture de l'écouteur courant
					if(index3!=-1){
					//valeur précédente de la modulation
					state[0]=state[1];
					//valeur courante de la modulation
					state[1]=(controlInputs[index3][0]+controlInputs[index3][1])/2;
					}
					//avancement de la phase
					state[2]=state[2]+1/SAMPLE_RATE;
					//phase ramenée dans une période
					if(state[2]>1/pitch)
						state[2]=state[2]-1/pitch;
				//canal gauche du générateur SinOsc
				outputs[0][0]=regime*Math.sin(2*Math.PI*state[2]*pitch+mod_depth2*(state[1]/SAMPLE_RATE+state[0]));
				//canal droit du générateur SinOsc
				outputs[0][1]=outputs[0][0];
				// The trigger counter only advances while the oscillator is inactive; once it
				// reaches params[7] the oscillator plays with no further count.
				break;
	
			} //--switch((int) params[6])--	
		//oscillateur inactif
		else{
			//front montant de l'écouteur : un déclenchement de plus
			if(getValue>.5&&state[5]!=-1){
				//compteur de déclenchements
				state[4]=state[4]+1;
				//verrou posé
				state[5]=-1;
			}	//--if(getValue>.5&&state[5]!=-1)--
			//écouteur retombé : verrou libéré
			if(getValue<-.5)
				state[5]=0;
			//canal gauche
			outputs[0][0]=0;
			//canal droit du générateur SinOsc
			outputs[0][1]=outputs[0][0];
		}	//--else--
		// The lock is released only below -0.5, so a value between -0.5 and 0.5 keeps it set.
		return;
	}		
}	//--Oscillator--
