package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import welvovia.DiagramPanel;

/**
 * Small window that shows the key code of the last key pressed and writes it into the shared
 * module parameters: slot 0 holds the code, slot 1 is set to 1 on press.
 */
public final class KeyTestFrame extends JFrame implements KeyListener {

	// labels d'info
	private JLabel keyPromptLabel = new JLabel("touche entrée : ");
	private JLabel keyValueLabel = new JLabel("aucune", JLabel.RIGHT);

	// panel
	private JPanel panel = new JPanel();

	// layout
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	/**
	 * Same array as module.params once refresh has run; the key handlers write into it directly,
	 * so a key event before the first refresh throws NullPointerException.
	 */
	private double[] values;
	
	/**
	 * constructeur
	 */
	public KeyTestFrame(DiagramPanel diagramPanel) {
		setResizable(false);
		setSize(300, 100);

		panel.setLayout( layout );

		constraints.anchor = GridBagConstraints.NORTHWEST;

		placeCell(constraints, 0, 0, 1, 1, 50, 10);
		panel.add(keyPromptLabel, constraints);
		placeCell(constraints, 1, 0, 1, 1, 50, 0);
		// The frame listens to itself, so key events arrive only while the frame has focus.
		this.addKeyListener(this);
		panel.add(keyValueLabel, constraints);

		setContentPane(panel);
	}

	/**
	 * positionne les contraintes de la case correspondante
	 * @param constraints
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param weightX
	 * @param weightY
	 */
	private static void placeCell(GridBagConstraints constraints, int x, int y, int width, int height, int weightX, int weightY){
		constraints.gridx = x;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 50;
		constraints.weighty = weightY;
	}

	/**
	 * mise à jour des valeurs affichées
	 * @param parameters parametres généraux
	 * @param module module
	 * @param i numéro affiché dans le titre
	 */
	public final void refresh(Parameters parameters, Module module, int i) {
		setTitle(parameters.name + " " + String.valueOf(i));
		values = module.params;
		// mise à jour des valeurs affichées
		keyValueLabel.setText("lettre :" + (char)(byte)values[0] 
				+ "int :" + (byte)values[0]);	
	}

	/**
	 * listeners
	 */
	@Override
	public final void keyTyped(KeyEvent evt) {
	}

	@Override
	public final void keyPressed(KeyEvent evt) {
		evt.getSource();
		// Key codes are virtual codes, not characters: shifted letters and lowercase letters give
		// the same value.
		values[0] = evt.getKeyCode();
		keyValueLabel.setText("lettre :" + (char)(byte)values[0] +" int :" + (byte)values[0]);
		values[1] = 1;
	}

	@Override
	public final void keyReleased(KeyEvent evt) {
		evt.getSource();
		// Only slot 0 is cleared on release; slot 1 stays at 1 once any key has been pressed.
		values[0] = 0;
		keyValueLabel.setText("lettre :" + (char)(byte)values[0] +" int :" + (byte)values[0]);
	}

}
