package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Icône spécifique de certains modules.
 */
public final class FilterIcon{ 
	/**
	 * Looked up from the class path root for each new instance.
	 */
	public ImageIcon icon=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("filtre0.GIF")); //icône du module courant
}
