package welvovia.gui;

import javax.swing.ImageIcon;

/**
 * Icône spécifique de certains modules.
 */
public final class FirFilterIcon{	
		/**
		 * The GIF is resolved through the class loader at construction; if the resource is
		 * missing, the ImageIcon constructor receives null.
		 */
		public ImageIcon icon=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("filtre20.GIF")); 
}
