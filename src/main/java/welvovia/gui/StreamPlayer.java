package welvovia.gui;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import welvovia.FileLoader;

/**
 * streamer.
 */
public final class StreamPlayer extends Module{	
	/**
	 * ecart is the playback rate; step equals SAMPLE_RATE divided by ecart, so 44100/22050 gives
	 * 2, meaning one pair read every 2 samples produced.
	 */
	private double ecart=44100,step=0; //échantillons lus par seconde, pas d'avancement du curseur de lecture
	private int which=-1,FileIndex2=-1; //écouteurs de réinitialisation et de vitesse
	private double value=0; //valeur de l'écouteur de réinitialisation
	private int gain=0; //décalage de vitesse lu sur l'écouteur
	private int cnt2=0; //compteur des échantillons produits
	private double[] state=new double[0]; //état du lecteur	
	private File filtre; //handle du fichier de travail lu
	private FileInputStream fsortie; //flux fichier associé au handle 
	private BufferedInputStream Bsortie; //flux mémoire fichier
	private DataInputStream Dsortie; //flux de lecture des entiers associé au flux mémoire	
	private long flength; //taille fichier

	//pré-initialise les composants liés aux canaux (gauche/droite) de l'algorithme
	@Override
	public final void init(){	
		//allocation de l'état du lecteur
		state=new double[6];
		//nombre d'échantillons lus dans le fichier
		state[0]=0;
		//position du curseur de lecture
		state[1]=0;
		//échantillon courant
		//canal gauche
		state[2]=0;
		//canal droit
		state[3]=0;
		//-1 si le fichier de travail n'a pas pu être ouvert
		state[4]=0;
		//verrou de réinitialisation (1 : déjà réinitialisé)
		state[5]=0;
		//aucun échantillon produit
		cnt2=0;
		// The file name must match the one passed to FileLoader on the next line.
		filtre=new File(WORK_DIR,"estruct"+fileIndex+".dat");
		//préparation du fichier de travail
		new FileLoader(label,WORK_DIR+File.separator+"estruct"+fileIndex+".dat");
		// Only FileNotFoundException is caught, which then makes state[4] -1 and silences process.
		try{
			//taille du fichier de travail
			flength=filtre.length();
			//ouverture en lecture
			fsortie=new FileInputStream(filtre);
			//création d'un buffer associé
			Bsortie=new BufferedInputStream(fsortie);
			//extracteur de paires canal gauche/droit
			Dsortie=new DataInputStream(Bsortie);
			return;
		}	//--try{--
	    catch(FileNotFoundException fnf){
	      	//erreur d'accès au fichier de travail
	    	javax.swing.JOptionPane.showMessageDialog(null,fnf.getMessage()+"fichier estruct"+String.valueOf(fileIndex)+".dat non initialisé");
	    	//l'objet ne lit pas le fichier de travail
	    	state[4]=-1;
		}	//--catch(FileNotFoundException fnf)--
	    return;
	}  	//--init--

	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process()
	{
		//vitesse de lecture par défaut
		ecart=params[0];
		//pointe vers un écouteur de vitesse (optionnel)
		FileIndex2=(int) params[1];
		//décalage par défaut
		gain=1;
		//capture de l'échantillon courant
		if(FileIndex2!=-1){
			//décalage
			gain=(int)((controlInputs[FileIndex2][0]+controlInputs[FileIndex2][1])/2);
			//vitesse de lecture
			ecart=params[0]+gain;
		}	//--if(FileIndex2!=-1)--
		//la vitesse de lecture doit rester positive, avec ou sans écouteur
		if(ecart<=0)ecart=1;
		step=SAMPLE_RATE/ecart;
		//pointe vers un écouteur de réinitialisation (optionnel)
		which=(int) params[3];
		//valeur par défaut
		value=0;
		//aucune lecture si le fichier de travail n'a pas pu être ouvert
		if(state[4]!=-1){
			//capture de l'échantillon courant
			if(which!=-1){
				//valeur de l'écouteur
				value=(controlInputs[which][0]+controlInputs[which][1])/2;
				//front montant : la lecture reprend au début du fichier
				if(value>0&&(int) state[5]!=1){
					// The lock makes a held positive value reset only once, until the listener
					// falls to 0 or below.
					state[5]=1;
					try{
						//fermeture du flux de lecture
						Dsortie.close();
						//fermeture du buffer de lecture
						Bsortie.close();
						//fermeture du fichier
						fsortie.close();
					}
						catch(IOException ioe){
							//erreur de fermeture de fichier
							javax.swing.JOptionPane.showMessageDialog(null,"erreur"+ioe.getMessage());
						}	//--catch(IOException ioe)--
					//ouverture en lecture
					try{
						//taille du fichier de travail
						flength=filtre.length();
						//ouverture en lecture
						fsortie=new FileInputStream(filtre);
						//création d'un buffer associé
						Bsortie=new BufferedInputStream(fsortie);
						//extracteur de paires canal gauche/droit
						Dsortie=new DataInputStream(Bsortie);
					}
						catch(FileNotFoundException fnf){
							//erreur d'accès au fichier de travail
							javax.swing.JOptionPane.showMessageDialog(null,"erreur"+fnf.getMessage());
						}	//--catch(FileNotFoundException fnf)--
						//nombre d'échantillons lus
						state[0]=0;
						//position du curseur de lecture
						state[1]=0;
						//réinitialise le compteur des échantillons produits
						cnt2=0;
				}	//--if(value>0&&(int) state[5]!=1)--
				//libère le verrou quand l'écouteur retombe
				if(value<=0)state[5]=0;
			}	//--if(which!=-1)--
			//un échantillon de plus à produire
			cnt2++;
			//est-on arrivé en fin de fichier ? (8 octets par paire gauche/droite)
  			if((long)(flength/8)>(long) state[0]){
	  			// Each pair is two 4-byte ints, so flength/8 gives the number of pairs; 800 bytes
	  			// hold 100 pairs.
	  			try{
	  				// When step is 1 or less, several pairs are read per sample; with step 0.5,
	  				// two pairs are read and the last one is kept.
	  				if(step<=1){
		  				//lit autant de paires que nécessaire pour rattraper le compteur
		  				while(state[1]<cnt2){
		  					//canal gauche, entier divisé par 32767
		    				state[2]=Dsortie.readInt()/32767.0;
		    				//canal droit, entier divisé par 32767
			  				state[3]=Dsortie.readInt()/32767.0;
			  				//une paire de plus lue
			    			state[0]+=1;
			    			//avancement du curseur de lecture
			    			state[1]+=step;
		  				}	//--while(state[1]<cnt2)--
	  				}	//--if(step<=1)--
	  				//lecture plus lente : une paire au plus par échantillon produit
	  				else {
	  					// cnt2 is compared with the cursor, so a pair is read only after step
	  					// samples have been produced.
	  					if(cnt2>state[1]){
		  					//canal gauche, entier divisé par 32767
		  				    state[2]=Dsortie.readInt()/32767.0;
		  				    //canal droit, entier divisé par 32767
		  					state[3]=Dsortie.readInt()/32767.0;		  	
				  			//une paire de plus lue
				    		state[0]+=1;
				    		//avancement du curseur de lecture
				    		state[1]+=step; 
	  					}	//--if(cnt2>state[1])--

	  				}	//--else--
	  			}	//--try--
	  			catch(IOException ioe){
	  		  		//sortie neutralisée
	  	  			state[2]=0;
	  	  			// On a read error, the output is held at silence for this sample.
	  	  			state[3]=0;
	  			}	//--catch(IOException ioe)--
  	  		}	//--if((long)(flength/8)>(long) state[0])--
  			//fin de fichier : traitement selon l'option choisie
  			else
  				switch((int) params[2]){

  					// End of file with option 0: silence until a reset.
  					case 0:
  						//sortie neutralisée
  						state[2]=0;
  		  	  			state[3]=0;
  		  	  			break;

  		  	  		// Options 1 and 2 both reopen the file and loop back to the start.
  		  	  		case 1:
  		  	  		case 2:
  		  	  			//lecture en boucle : reprise au début du fichier
  		  	  			try{
  		  	  				//fermeture du flux de lecture
  		  	  				Dsortie.close();
  		  	  				//fermeture du buffer de lecture
  		  	  				Bsortie.close();
  		  	  				//fermeture du fichier
  		  	  				fsortie.close();
  		  	  			}	//--try--
  		  	  	  		catch(IOException ioe){
  		  	  	  			//erreur fermeture fichier
  		  	  	  			javax.swing.JOptionPane.showMessageDialog(null,"erreur"+ioe.getMessage());
  		  	  	  		}	// catch
  		  	  			//ouverture en lecture
  		  	  			try{
  		  	  				//taille du fichier de travail
  		  	  				flength=filtre.length();
  		  	  				//ouverture en lecture
  		  	  				fsortie=new FileInputStream(filtre);
  		  	  				//création d'un buffer associé
  		  	  				Bsortie=new BufferedInputStream(fsortie);
  		  	  				//extracteur de paires canal gauche/droit
  		  	  				Dsortie=new DataInputStream(Bsortie);
  		  	  			}
  		  	  				catch(FileNotFoundException fnf){
  		  	  					//erreur d'accès au fichier de travail
  		  	  					javax.swing.JOptionPane.showMessageDialog(null,"erreur"+fnf.getMessage());
  		  	  					}	//--catch(FileNotFoundException fnf)--
  		  	  					//nombre d'échantillons lus
  		  	  					state[0]=0;
  		  	  					//position du curseur de lecture
  		  	  					state[1]=0;
  		  	  					//premier échantillon produit
  		  	  					cnt2=1;
  		  	  					// Unlike the end-of-file test, this read is not guarded against an
  		  	  					// empty file; a read failure is caught and gives silence.
  		  	  					try{
  		  	  						if(step<=1){
  		  	  							//lit autant de paires que nécessaire pour rattraper le compteur
  		  	  							while(state[1]<cnt2){
  		  	  								//canal gauche, entier divisé par 32767
    		    							state[2]=Dsortie.readInt()/32767.0;
  		  	  								//canal droit, entier divisé par 32767
    		    							state[3]=Dsortie.readInt()/32767.0;
    		    							//une paire de plus lue
    		    			    		state[0]+=1;
    		    			    		//avancement du curseur de lecture
    		    			    		state[1]+=step; 
    		    			    	}	//--while(state[1]<cnt2)--
  		  	  						}	//--if(step<=1)--
  		    	    				else
  		    	    					//lecture plus lente : une paire au plus par échantillon produit
  		    	    					if(cnt2>state[1]){
  		    		    	    		//canal gauche, entier divisé par 32767
  		    		  				    state[2]=Dsortie.readInt()/32767.0;
  		    		  				    //canal droit, entier divisé par 32767
  		    		  					state[3]=Dsortie.readInt()/32767.0;		  	
  		    				  			//une paire de plus lue
  		    				    		state[0]+=1;
  		    				    		//avancement du curseur de lecture
  		    				    		state[1]+=step;
  		    	    				}	//--if(cnt2>state[1])--
  		  	  		  			}	//--try--
  		  	  		  		catch(IOException ioe){
  		  	  		  			//sortie neutralisée
  		  	  		  			state[2]=0;
  		  	  		  			state[3]=0;
  		  	  		  			}	//--catch(IOException ioe)--
  		  	  		  		break;
  		  	  		}	//--switch((int) params[2])--
  	}	//--if(state[4]!=-1)--
  	//fichier de travail indisponible
  			else{
  				//sortie neutralisée
  	  			state[2]=0;
  	  			state[3]=0;
  	  			}	//--else--
  		// Both channels come from state, so the last pair read is repeated while the cursor waits.
  		outputs[0][0]=state[2]; outputs[0][1]=state[3];
  		return;	//--process--

	}

	//méthode appelée pour fermer les flux de lecture du fichier de travail
	@Override
	public final void release(){
		// The guard skips closing when init never ran or the file never opened.
		if(filtre!=null&&state.length!=0)
			//rien à fermer si le fichier de travail n'a pas pu être ouvert
			if((int) state[4]!=-1)
				try{
					//fermeture du flux de lecture
					Dsortie.close();
					//fermeture du buffer de lecture
					Bsortie.close();
					//fermeture après lecture
					fsortie.close();
				}// try
				catch(IOException ioe){
					//erreur fermeture fichier
					javax.swing.JOptionPane.showMessageDialog(null,"erreur"+ioe.getMessage());
				}	//--catch(IOException ioe)--
	}
} //--StreamPlayer--
