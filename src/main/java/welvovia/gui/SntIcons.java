/*
 * Holds one icon, read from the classpath whenever an instance is created.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class SntIcons
{
  public ImageIcon snt2d0 = new ImageIcon(getClass().getClassLoader().getResource("snt2D0.GIF"));
}
