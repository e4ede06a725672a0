package welvovia.gui;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * enregistrement de l'entrée dans un fichier de travail.
 */
public final class Recorder extends Module{
	private AudioOutput sonorisation=new AudioOutput(); //objet sonorisation
	/**
	 * These sizes are passed to configure in init: 6400 samples for the main buffer and 640 for
	 * the meter.
	 */
	private int max_outputs=6400; //échantillons gérés par le buffer normal
	private int meterLength=640; //échantillons gérés par le buffer du vumètre
	private int writtenCount=0; //compteur des échantillons écrits
	private int stockage=0; //nombre maximal d'échantillons écrits
	private File tablespectrale; //handle du fichier de stockage
	private FileOutputStream foutput; //flux fichier associé au handle 
	private BufferedOutputStream bouput; //flux mémoire fichier
	private DataOutputStream douput; //flux fichier de type Double associé au flux mémoire	
	
	@Override
	public final void init(){
		//configuration de la sortie audio
		sonorisation.configure(max_outputs,meterLength);
		//échantillons enregistrés
		writtenCount=0;
		//durée d'enregistrement convertie en échantillons
		stockage=(int)(params[0]*SAMPLE_RATE);
		//fichier de travail des paires d'échantillons stéréo
 		tablespectrale=new File(WORK_DIR,"sstruct"+fileIndex+".dat");
		// If the file cannot be opened, stockage drops to 0 and process writes nothing.
		try{
			// ouverture en écriture
			foutput=new FileOutputStream(tablespectrale);
			//création d'un buffer associé
			bouput=new BufferedOutputStream(foutput);
			//écriture de paires canal gauche/droit
			douput=new DataOutputStream(bouput);
		}	//--try{--
		catch(FileNotFoundException fnf){
			// erreur d'accès au fichier de travail
			javax.swing.JOptionPane.showMessageDialog(null,"erreur"+fnf.getMessage());
			stockage=0;
		}	//--catch(FileNotFoundException fnf)--
		// Cases 0 and 1 both open the line; other values leave it closed, and process writes to it
		// only for 0 or 1.
		switch((int)params[3]){

				//ouvre la ligne de sortie pour l'écoute
				case 0:
					sonorisation.open();
					return;
					
				case 1:
					//ouvre la ligne de sortie pour l'écoute
					sonorisation.open();
					break;
		}
		return;
	}	//--init--

	//COEUR DU TRAITEMENT DSP
	@Override
	public final void process(){
		//écoute autorisée
		if((int)params[2]==0&&((int)params[3]==0||(int)params[3]==1))
			sonorisation.writeSamples(inputs[0],params[1]);
		//mémorise le maximum (params[5]) et le minimum (params[4]) des deux canaux
		//canal gauche
		if(inputs[0][0]>params[5])params[5]=inputs[0][0];
		//canal droit
		if(inputs[0][1]>params[5])params[5]=inputs[0][1];
		//canal gauche
		if(inputs[0][0]<params[4])params[4]=inputs[0][0];
		//canal droit
		if(inputs[0][1]<params[4])params[4]=inputs[0][1];
		//à condition de ne pas dépasser la durée d'enregistrement
		if(writtenCount<stockage){
			// Each sample is scaled by 32767 and written as a double, 16 bytes per stereo pair.
			try{
				//écriture de la valeur de gauche
			   	douput.writeDouble(inputs[0][0]*32767f);
				//écriture de la valeur de droite
			   	douput.writeDouble(inputs[0][1]*32767f);	
			}	//--try{--
			catch(IOException ioe){
				//erreur écriture fichier ignorée
				}	//--catch(IOException ioe)--
			// One pair is written per call, so writing stops after params[0] seconds times
			// SAMPLE_RATE samples.
			writtenCount++;
		}
		return;
	}	//--process--

	//fermeture de la sortie audio et du fichier de travail
	@Override
	public final void release(){
		//fermeture de la ligne de sortie
		sonorisation.close();
		// douput is only set once the work file opened.
		if(douput!=null)
			try{
				//fermeture du flux d'écriture
        		douput.close();
        		//fermeture du buffer d'écriture
      			bouput.close();
      			//fermeture après écriture
      			foutput.close();
 			}	//--try{--
      			catch(IOException ioe2){
      				//erreur fermeture fichiers algo2
      				javax.swing.JOptionPane.showMessageDialog(null,"erreur fermeture fichiers algo2"+ioe2.getMessage());
      			}	//--catch(IOException ioe2)--
		return;
	}
} //--class Recorder--
