package welvovia.gui;

/**
 * porte à hystéresis (anti-rebonds).
 * <p>
 * Avec les algos :
 * <ul>
 * 	<li>0-noise gate : au-dessus du seuil 2 : sortie 2, sous le seuil 1 : sortie 1, entre les deux : sortie inchangée</li>
 * 	<li>1-hold : au-dessus du seuil 2 : sortie 1, sous le seuil 1 : sortie 2, entre les deux : sortie inchangée</li>
 *  <li>2-pump : si entrée &gt; entrée de comparaison : sortie 2, sinon sortie 1</li>
 *  <li>3-ring/am : si entrée &lt; entrée de comparaison : sortie 2, sinon sortie 1</li>
 * </ul>
 */
public final class Gate extends Module{
	/**
	 * out keeps its value between calls, so a branch that writes nothing repeats the previous
	 * sample.
	 */
	private double[] out=new double[2]; //valeur de sortie 
	private double[] in=new double[2]; //signal d'entrée
	private double[] slopes=new double[2]; //signal de comparaison (barrière)
	private double threshold1=0,gain1=1,ouput1=0,gain2=1; //seuil 1, sortie 1 + gains
	private double threshold2=0,gain3=1, ouput2=0,gain4=1; //seuil 2, sortie 2 + gains
	private double gfactor=1.0; //valeur de l'écouteur d'activation
	private int index1=-1,index2=-1,index3=-1,index4=-1,getIndex=-1; //écouteurs
	/**
	 * It stays empty until init runs, so process must not be called before init.
	 */
	private double[] state=new double[0]; //état de la valeur de sortie	

	//pré-initialise les composants liés aux canaux (gauche/droite) de l'algorithme
	@Override
	public final void init(){	
		//état de la valeur de sortie courante
		state=new double[2];
		//deuxième canal (stéréo)
		state[1]=params[7];
		//premier canal (stéréo)
		state[0]=params[7];
	}


	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		//lecture des entrées
		//signal d'entrée
		in[0]=inputs[0][0];
		//deuxième canal (stéréo)
		in[1]=inputs[0][1];
		//signal de comparaison
		slopes[0]=inputs[1][0];
		//deuxième canal (stéréo)
		slopes[1]=inputs[1][1];
		//seuil 1
		threshold1=params[1];
		//gain
		gain1=1;
		//sortie 1
		ouput1=params[3];
		//gain
		gain2=1;
		//seuil 2
		threshold2=params[5];
		//gain
		gain3=1;
		//sortie 2
		ouput2=params[7];
		//gain
		gain4=1;
		//écouteur du seuil 1
		index1=(int) params[2];
		//un écouteur est lié : il module le seuil 1
		if(index1!=-1)
		//gain 1
		gain1=(controlInputs[index1][0]+controlInputs[index1][1])/2;

		//écouteur de la sortie 1
		index2=(int) params[4];
		//un écouteur est lié : il module la sortie 1
		if(index2!=-1)
		//gain 2
		gain2=(controlInputs[index2][0]+controlInputs[index2][1])/2;
		
		//écouteur du seuil 2
		index3=(int) params[6];
		//un écouteur est lié : il module le seuil 2
		if(index3!=-1)
		//gain 3
		gain3=(controlInputs[index3][0]+controlInputs[index3][1])/2;
			
		//écouteur de la sortie 2
		index4=(int) params[8];
		//un écouteur est lié : il module la sortie 2
		if(index4!=-1)
		//gain 4
		gain4=(controlInputs[index4][0]+controlInputs[index4][1])/2;
			
		//écouteur d'activation ?
		getIndex=(int) params[9];
		//l'objet a un écouteur d'activation : actif en fonction de la valeur de l'écouteur
		if(getIndex!=-1){
			//gain d'écouteur
			gfactor=(controlInputs[getIndex][0]+controlInputs[getIndex][1])/2;
			//porte inactive : la sortie garde sa dernière valeur
			if(gfactor<=0){
				//canal gauche
				out[0]=state[0];
				//canal droit
				out[1]=state[1];
			}	//--if(gfactor<=0)--
			else{
				// Only algorithms 0 to 3 exist; any other value leaves out unchanged.
				switch((int) params[0]){

					case 0://l'option noise gate est sélectionnée
						// Each channel is compared with the mean of both channels; with input 0.5,
						// threshold2 0.4 and gain3 1, output 2 is selected.
						if((in[0]+in[1])/2>threshold2*gain3){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput2*gain4;
							//sur le canal gauche
							state[0]=out[0];
							//la porte a fonctionné sur le canal droit
							out[1]=ouput2*gain4;
							//sur le canal droit
							state[1]=out[1];
						}
						// This test is separate from the one above, so with threshold1 above
						// threshold2 both can match and output 1 wins.
						if((in[0]+in[1])/2<threshold1*gain1){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput1*gain2;
							//sur le canal gauche
							state[0]=out[0];
							//la porte a fonctionné sur le canal droit
							out[1]=ouput1*gain2;
							//sur le canal droit
							state[1]=out[1];
						}
						// The hold zone reuses the last stored level, which gives the hysteresis
						// between the two thresholds.
						if((in[0]+in[1])/2>=threshold1*gain1&&(in[0]+in[1])/2<=threshold2*gain3){
							//la porte a fonctionné sur le canal gauche
							out[0]=state[0];
							//la porte a fonctionné sur le canal droit
							out[1]=state[1];
						}
						break;

						// This case is the reverse of case 0: high input gives output 1 and low
						// input gives output 2.
						case 1://l'option hold est sélectionnée
							if((in[0]+in[1])/2>threshold2*gain3){
								//la porte a fonctionné sur le canal gauche
								out[0]=ouput1*gain2;
								//sur le canal gauche
								state[0]=out[0];
								//la porte a fonctionné sur le canal droit
								out[1]=ouput1*gain2;
								//sur le canal droit
								state[1]=out[1];
								}	//--if((in[0]+in[1])/2>threshold2*gain3)--

								if((in[0]+in[1])/2<threshold1*gain1){
									//la porte a fonctionné sur le canal gauche
									out[0]=ouput2*gain4;
									//sur le canal gauche
									state[0]=out[0];
									//la porte a fonctionné sur le canal droit
									out[1]=ouput2*gain4;
									//sur le canal droit
									state[1]=out[1];
								}	//--if((in[0]+in[1])/2<threshold1*gain1)--

								if((in[0]+in[1])/2>=threshold1*gain1&&(in[0]+in[1])/2<=threshold2*gain3){
									//la porte a fonctionné sur le canal gauche
									out[0]=state[0];
									//la porte a fonctionné sur le canal droit
									out[1]=state[1];
								}	//--if((in[0]+in[1])...--

							break;

						// This case ignores the thresholds and compares the signal with the mean
						// of the second input; a tie selects output 1.
						case 2://l'option pump est sélectionnée
							
						if((in[0]+in[1])/2>(slopes[0]+slopes[1])/2){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput2*gain4;
							//sur le canal gauche
							state[0]=out[0];
							//la porte a fonctionné sur le canal droit
							out[1]=ouput2*gain4;
							//sur le canal droit
							state[1]=out[1];
						}	//--if((in[0]+in[1])/2>(slopes[0]+slopes[1])/2)--

						else{
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput1*gain2;
							//sur le canal gauche
							state[0]=out[0];
							//la porte a fonctionné sur le canal droit
							out[1]=ouput1*gain2;
							//sur le canal droit
							state[1]=out[1];
						}	//--else/--
							break;

						// A tie also selects output 1 here.
						case 3://l'option ringmod est sélectionnée
						if((in[0]+in[1])/2<(slopes[0]+slopes[1])/2){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput2*gain4;
							//sur le canal gauche
							state[0]=out[0];
							//la porte a fonctionné sur le canal droit
							out[1]=ouput2*gain4;
							//sur le canal droit
							state[1]=out[1];
						}	//--if((in[0]+in[1])/2<(slopes[0]+slopes[1])/2)--

						else{
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput1*gain2;
							//sur le canal gauche
							state[0]=out[0];
							//la porte a fonctionné sur le canal droit
							out[1]=ouput1*gain2;
							//sur le canal droit
							state[1]=out[1];
						}	//--else/--
							break;
							} //--switch((int) params[0])--
					} //--else/if(gfactor<=0)--
			} //--if(getIndex!=-1)--  
			else
				switch((int) params[0]){

					case 0://l'option noise gate est sélectionnée
						if((in[0]+in[1])/2>threshold2*gain3){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput2*gain4;
							//la porte a fonctionné sur le canal droit
							out[1]=ouput2*gain4;
						}
										
						if((in[0]+in[1])/2<threshold1*gain1){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput1*gain2;
							//la porte a fonctionné sur le canal droit
							out[1]=ouput1*gain2;
						}
														
						if((in[0]+in[1])/2>=threshold1*gain1&&(in[0]+in[1])/2<=threshold2*gain3){
							//la porte a fonctionné sur le canal gauche
							out[0]=state[0];
							//la porte a fonctionné sur le canal droit
							out[1]=state[1];
						}
						break;

					case 1://l'option hold est sélectionnée
						if((in[0]+in[1])/2>threshold2*gain3){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput1*gain2;
							//la porte a fonctionné sur le canal droit
							out[1]=ouput1*gain2;
						}
						if((in[0]+in[1])/2<threshold1*gain1){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput2*gain4;
							//la porte a fonctionné sur le canal droit
							out[1]=ouput2*gain4;
						}
						if((in[0]+in[1])/2>=threshold1*gain1&&(in[0]+in[1])/2<=threshold2*gain3){
							//la porte a fonctionné sur le canal gauche
							out[0]=state[0];
							//la porte a fonctionné sur le canal droit
							out[1]=state[1];
						}
						break;

				case 2://l'option pump est sélectionnée
						if((in[0]+in[1])/2>(slopes[0]+slopes[1])/2){
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput2*gain4;
							//la porte a fonctionné sur le canal droit
							out[1]=ouput2*gain4;
						}
						else{
							//la porte a fonctionné sur le canal gauche
							out[0]=ouput1*gain2;
							//la porte a fonctionné sur le canal droit
							out[1]=ouput1*gain2;
						}
						break;

				case 3://l'option ringmod est sélectionnée
					if((in[0]+in[1])/2<(slopes[0]+slopes[1])/2){
						//la porte a fonctionné sur le canal gauche
						out[0]=ouput2*gain4;
						//la porte a fonctionné sur le canal droit
						out[1]=ouput2*gain4;
					}
					else{
						//la porte a fonctionné sur le canal gauche
						out[0]=ouput1*gain2;
						//la porte a fonctionné sur le canal droit
						out[1]=ouput1*gain2;
					}
					break;

				} //--switch((int) params[0])--

		//état de la valeur de sortie : la dernière valeur écrite, gardée entre les deux seuils
		state[0]=out[0];
		state[1]=out[1];
		//sortie du canal gauche
		outputs[0][0]=out[0];
		//sortie du canal droit
		outputs[0][1]=out[1];
		// Both outputs are written on every call, including when the gate is inactive.
		return;	//--process--
	}
} //--class Gate--
