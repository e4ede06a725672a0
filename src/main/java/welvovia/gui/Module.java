package welvovia.gui;

import java.io.File;

/**
 * Classe de base du moteur de traitement audio numérique (DSP).
 * Définit le contrat pour tous les nœuds de traitement (modules) composant le graphe.
 */
public class Module{

	public int typeIndex=-1;
	//paramètres ajustables (volume, fréquences...)
	public int paramCount=0; //nombre de paramètres
	/**
	 * It is sized while paramCount is still 0, so params starts empty and must be assigned before
	 * init or process reads an index.
	 */
	public double[] params=new double[paramCount]; //valeur d'un ou plusieurs paramètres
	public int inputCount=0; //nombre d'entrées additionnées par le mixage
	public int inputType=-1;
	public int controlInputCount=0;
	public int controlInputType=-1;
	public int outputCount=0; //nombre de sorties alimentées par le diffuseur

	public int outputType=-1;
	public int controlOutputType=-1;
	public String label="vide"; //nom transmis à la préparation du fichier de travail du lecteur
	public int inputWidth=0;
	/**
	 * Every buffer starts with 0 rows, so inputs, controlInputs and outputs must be assigned before
	 * process runs; each row holds index 0 for left and 1 for right.
	 */
	public double[][] inputs=new double[0][inputWidth]; //entrées audio (canal gauche/droit)
	public int byteInputWidth=0;
	public byte[][] byteInputs=new byte[0][byteInputWidth];
	public int controlInputWidth=0;
	public double[][] controlInputs=new double[0][controlInputWidth]; //valeurs des écouteurs de contrôle (canal gauche/droit)
	public int byteControlInputWidth=0;
	public byte[][] byteControlInputs=new byte[0][0];
	public int outputWidth=0;
	public double[][] outputs=new double[0][outputWidth]; //sorties audio du module (canal gauche/droit)
	public int byteOutputWidth=0;
	public byte[][] byteOutputs=new byte[0][byteOutputWidth];
	public int controlOutputWidth=0;
	public double[][] controlOutputs=new double[0][0];
	public int byteControlOutputWidth=0;
	public byte[][] byteControlOutputs=new byte[0][0];

	//quelques constantes globales partagées par tous les modules du moteur
	public static double SAMPLE_RATE=44100; //fréquence d'échantillonnage audio
	/**
	 * This is resolved once when the class loads; later changes to user.dir do not move the
	 * working directory.
	 */
	public static String WORK_DIR=System.getProperty("user.dir")+File.separator+"travail"; //répertoire de travail	
	
	//méthodes du contrat DSP - les classes filles implémentent le comportement
	//appelée une fois à l'activation du module (allocation des buffers)
	public void init(){} //initialisation d'un module
	//appelée à chaque échantillon audio pour produire la sortie du module
	public void process(){} //calcul d'un échantillon audio de sortie du module courant
	//appelée à l'arrêt du module (libération des ressources)
	public void release(){} //libération du module courant

	/**
	 * It forms the estruct/sstruct file names, so two modules with the same index share the same
	 * working file.
	 */
	public int fileIndex=-1; //numéro des fichiers de travail estruct/sstruct
}	//--class Module--
