package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Icône spécifique de certains modules.
 */
public final class StereoIcon{ 
	/**
	 * Each instance loads stereo0.GIF from the classpath when it is constructed.
	 */
	public ImageIcon icon=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("stereo0.GIF")); //icône du module courant
}
