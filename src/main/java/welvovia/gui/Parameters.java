package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Conteneur de paramètres (structure de données pure, sans logique propre).
 */
public final class Parameters{
	/**
	 * The icon is looked up through the class loader when the object is built, so the resource has
	 * to be on the classpath or construction fails.
	 */
	public String name="aucun"; //nom du projet synthétiseur audio
	public int index=-1; //index du projet du synthé audio ouvert dans l'onglet courant	
	public boolean enabled=false; //masque le synthétiseur ?
	public int x=0; //index du projet ouvert au démarrage dans l'onglet courant	
	public int y=0; //index du projet fermé dans l'onglet courant
	public int page=1; //interval de défilement de start à end	
	/**
	 * The icon is loaded from the classpath each time an instance is created; a missing resource
	 * makes getResource return null.
	 */
	public ImageIcon icon=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("entree0.GIF")); //icone apparaissant dans les écrans
	public int orientation=0; //nombre d'écouteurs d'événements
	public int inputCount=0; //nombre d'écouteurs souris
	public int inputLinkCount=0;	//nombre d'écouteurs souris pouvant être positionnés dans la boite de sélection
	/**
	 * These arrays are sized from inputCount, controlInputCount and outputCount while those are
	 * still 0, so they start empty and must be replaced once the counts are known.
	 */
	public int[] inputSources=new int[inputCount]; //écouteur souris positionné dans le coin haut-gauche de la boite de sélection
	public int[] inputSourceRows=new int[inputCount]; //écouteur souris positionné dans le coin bas-droite de la boite de sélection
	public boolean inputSourceIsControl[]=new boolean[inputCount]; //empèche l'emploi simultané du clic droit et de la boite de sélection
	public int controlInputCount=0; //nombre d'entrées ou de sorties
	public int controlLinkCount=0; //transmet le nombre total de ports (entrées/sorties) à la phase de création
	public int[] controlSources=new int[controlInputCount]; //index du port (entrée/sortie) repéré dans le coin haut-gauche du rectangle de sélection
	public int[] controlSourceRows=new int[controlInputCount]; //index du port (entrée/sortie) repéré dans le coin bas-droite du rectangle de sélection
	public boolean[] controlSourceIsControl=new boolean[controlInputCount]; //empèche l'emploi simultané du clic droit et de la boite de sélection
	public int outputCount=0;	//nombre de paramètres
	public int outputLinkCount=0;	//index d'un paramètre éventuellement réutilisé dans un algo
	public int[] outputTargets=new int[outputCount]; //index des paramètres dont la valeur change
	public boolean[] outputTargetIsControl=new boolean[outputCount]; //indique si la valeur du paramètre a changé
	public int controlOutputCount=0;	//nombre de valeurs
	public int controlOutputLinkCount=0;	//index d'une valeur éventuellement réutilisée dans un algo
	/**
	 * controlOutputTargets and controlOutputTargetIsControl start empty and are not tied to
	 * controlOutputCount; a caller must allocate them before indexing.
	 */
	public int[] controlOutputTargets=new int[0]; //valeur d'un ou plusieurs paramètres
	public boolean[] controlOutputTargetIsControl=new boolean[0]; //indique si la valeur a changé
	public String label="vide";	//nom du fichier son associé au synthétiseur
}
