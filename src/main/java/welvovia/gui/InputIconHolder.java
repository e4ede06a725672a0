/*
 * Loads the entree0.GIF image from the classpath into a public icon field.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class InputIconHolder {
  
  public ImageIcon icon=new ImageIcon(getClass().getClassLoader().getResource("entree0.GIF"));

}
