package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Icône spécifique de certains modules.
 */
public final class AddIcon{ 
	/**
	 * Looked up from the class path root each time an instance is created.
	 */
	public ImageIcon icon=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("add0.GIF")); //icône du module courant
}
