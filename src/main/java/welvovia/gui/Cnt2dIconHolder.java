/*
 * Loads the cnt2D0.GIF image from the classpath into a public icon field.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class Cnt2dIconHolder {
  public ImageIcon icon=new ImageIcon(getClass().getClassLoader().getResource("cnt2D0.GIF"));

}
