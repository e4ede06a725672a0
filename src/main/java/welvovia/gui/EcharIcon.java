package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Icône spécifique de certains modules.
 */
public final class EcharIcon{ 
	/**
	 * Looked up from the class path root for each new instance.
	 */
	public ImageIcon icon=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("echar0.GIF")); //icône du module courant
}
