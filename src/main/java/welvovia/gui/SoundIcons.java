/*
 * Holds the sound icon, loaded per instance from the classpath resource som0.GIF.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class SoundIcons {

    public ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("som0.GIF"));

}
