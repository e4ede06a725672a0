/*
 * Holds the scope0.GIF image, loaded from the classpath, as a public icon.
 */
package welvovia.gui;

import javax.swing.ImageIcon;

public final class ScopeIcons
{
	public ImageIcon scopeIcon = new ImageIcon(this.getClass().getClassLoader().getResource("scope0.GIF"));
}
