package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Icône spécifique de certains modules.
 */
public final class MultiIcon{ 
	/**
	 * The GIF is loaded from the classpath whenever an instance is created.
	 */
	public ImageIcon icon=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("multi0.GIF")); //icône du module courant
}
