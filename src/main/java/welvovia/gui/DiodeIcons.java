/*
 * Holds the diode icon, loaded per instance from the classpath resource diode0.GIF.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class DiodeIcons {

    public ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("diode0.GIF"));

}
