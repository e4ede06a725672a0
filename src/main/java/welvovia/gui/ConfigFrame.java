package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

/*
	Interface graphique du logiciel de MAO
	
	ConfigFrame		Boite de dialogue
*/

public final class ConfigFrame extends JFrame implements ActionListener, KeyListener {
	private double[] parameters;								// Parametres du bloc fonctionnel
	private Module model;										// Bloc fonctionnel edite
	private double value;										// Contenu du JTextField de parametrage du bloc
	private JLabel typeLabel = new JLabel("Type de donnees :");	// Label de parametrage des parametres
	private JLabel sizeLabel = new JLabel("Taille des donnees :");
	private JTextField sizeField = new JTextField("2", 4);		// Champ de texte pour l'entree de parametres
	private JTextField secondSizeField = new JTextField("1", 4);
	private ButtonGroup typeGroup = new ButtonGroup();			// Groupe de boutons
	private JRadioButton matrixButton = new JRadioButton("matrice", true);
	private JRadioButton realsButton = new JRadioButton("reels", true);
	private JRadioButton integersButton = new JRadioButton("entiers", true);
	private JRadioButton longButton = new JRadioButton("long", true);
	private JRadioButton byteButton = new JRadioButton("byte", true);
	private JRadioButton charButton = new JRadioButton("char", true);
	private JPanel panel = new JPanel();
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	
	
	/*
		Methode constructeur				Le constructeur de la classe ConfigFrame
	*/
	
	public ConfigFrame(DiagramPanel dp) {
		this.setResizable(false);
		this.setSize(430, 230);
		this.panel.setLayout(this.layout);
		// Grouping makes the six type buttons mutually exclusive despite each being built as
		// selected.
		this.typeGroup.add(this.matrixButton);						// Groupe de boutons permutables
		this.typeGroup.add(this.realsButton);
		this.typeGroup.add(this.integersButton);
		this.typeGroup.add(this.longButton);
		this.typeGroup.add(this.byteButton);
		this.typeGroup.add(this.charButton);
		this.constraints.anchor = GridBagConstraints.NORTHWEST;
		// Arguments are column, row, column span, row span, then x and y weights.
		ConfigFrame.placeConstraints(this.constraints, 0, 0, 1, 1, 30, 10);

		this.panel.add(this.typeLabel, this.constraints);
		ConfigFrame.placeConstraints(this.constraints, 1, 0, 1, 1, 10, 0);
		
		this.matrixButton.addActionListener(this);
		this.panel.add(this.matrixButton, this.constraints);
		ConfigFrame.placeConstraints(this.constraints, 2, 0, 1, 1, 10, 0);
		
		this.realsButton.addActionListener(this);
		this.panel.add(this.realsButton, this.constraints);
		ConfigFrame.placeConstraints(this.constraints, 3, 0, 1, 1, 10, 0);
		
		this.integersButton.addActionListener(this);
		this.panel.add(this.integersButton, this.constraints);
		ConfigFrame.placeConstraints(this.constraints, 4, 0, 1, 1, 10, 0);
		
		this.longButton.addActionListener(this);
		this.panel.add(this.longButton, this.constraints);
		ConfigFrame.placeConstraints(this.constraints, 1, 1, 1, 1, 10, 10);
		
		this.byteButton.addActionListener(this);
		this.panel.add(this.byteButton, this.constraints);
		ConfigFrame.placeConstraints(this.constraints, 2, 1, 1, 1, 10, 0);
		
		this.charButton.addActionListener(this);
		this.panel.add(this.charButton, this.constraints);
		
		this.constraints.anchor = GridBagConstraints.NORTHWEST;
		ConfigFrame.placeConstraints(this.constraints, 0, 3, 3, 1, 30, 10);
		
		this.panel.add(this.sizeLabel, this.constraints);
		ConfigFrame.placeConstraints(this.constraints, 3, 3, 1, 1, 10, 0);
		
		this.sizeField.addKeyListener(this);
		this.panel.add(this.sizeField, this.constraints);
		ConfigFrame.placeConstraints(this.constraints, 3, 4, 1, 1, 10, 0);
		
		this.secondSizeField.addKeyListener(this);
		this.panel.add(this.secondSizeField, this.constraints);
		this.setContentPane(this.panel);
	}
	
	
	/*
		Methode d'ecoute des champs de texte	Valide la saisie des parametres par la touche "entree" (Enter)
	*/
	
	public final void keyPressed(KeyEvent evt) {
		Object source;
		
		if (((source = evt.getSource()) == this.sizeField)
			&& (evt.getKeyCode() == KeyEvent.VK_ENTER)) {
			// A non-numeric entry counts as 0 and negatives are raised to 0.
			try {value = Double.valueOf(this.sizeField.getText()).doubleValue();} catch (NumberFormatException exception) {value = 0.0;}
			if (value < 0.0) {value = 0.0;}
			// Writes into the block's own parameter array, shared by reference from refreshFrom.
			parameters[1] = value;
			this.typeLabel.grabFocus();
			this.configureBlock(this.model);	// Reconfiguration du bloc (cf. methode configureBlock)
			// The field is rewritten as the integer part, the value the arrays are sized from.
			this.sizeField.setText(String.valueOf((int)value));
		}
		if ((source == this.secondSizeField)
			&& (evt.getKeyCode() == KeyEvent.VK_ENTER)) {
			try {value = Double.valueOf(this.secondSizeField.getText()).doubleValue();} catch (NumberFormatException exception) {value = 0.0;}
			if (value < 0.0) {value = 0.0;}
			parameters[2] = value;
			this.typeLabel.grabFocus();
			this.configureBlock(this.model);	// Reconfiguration du bloc (cf. methode configureBlock)
			this.secondSizeField.setText(String.valueOf((int)value));
		}
	}
	
	
	/*
		Methode d'ecoute des boutons GUI		Interagit avec le bouton selectionne par
												l'utilisateur
	*/
	
	public final void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		
		if (source == this.realsButton) {	// reels
			// Parameter 0 takes the type code: 1 for reals, 4 for bytes, matching the cases in
			// refreshFrom.
			this.parameters[0] = 1.0;	
			Module block = this.model;
			ConfigFrame.resetBlock(block);
			block.inputType = 1;
			block.inputWidth = (int)this.parameters[1];
			block.inputs = new double[1][(int)this.parameters[1]];
			block.outputType = 1;
			block.outputWidth = (int)this.parameters[1];
			block.outputs = new double[1][(int)this.parameters[1]];
		}
		if (source == this.byteButton) {	// byte
			this.parameters[0] = 4.0;
			Module block = this.model;
			ConfigFrame.resetBlock(block);
			block.inputType = 4;
			block.byteInputWidth = (int)this.parameters[1];
			block.byteInputs = new byte[1][(int)this.parameters[1]];
			block.outputType = 4;
			block.byteOutputWidth = (int)this.parameters[1];
			block.byteOutputs = new byte[1][(int)this.parameters[1]];
		}
	}
	
	
	/*
		Methode privee placeConstraints			Methode d'emplacement rapide des boutons graphiques
	*/
	
	private static void placeConstraints(
			GridBagConstraints c, int x, int y, int w, int h, int wx, int wy) {
		// The height argument is not used; every cell spans one row.
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = 1;
		c.weightx = wx;
		c.weighty = wy;
	}
	
	
	/*
		Methode de saisie rapide								Affichage de la boite de dialogue et
																recherche des choix operes
																par l'utilisateur
	*/
	
	public final void refreshFrom(Parameters info, Module block, int index) {
		this.setTitle(info.name + " " + String.valueOf(index));
		// Must run before any key or button event, since those handlers index this array.
		this.parameters = block.params;
		this.model = block;
		switch ((int)this.parameters[0]) {
			case 0 :					// matrice
				this.matrixButton.setSelected(true);
				break;
			case 1 :					// reels
				this.realsButton.setSelected(true);
				break;
			case 2 :					// integers
				this.integersButton.setSelected(true);
				break;
			case 3 :					// long
				this.longButton.setSelected(true);
				break;
			case 4 :					// byte
				this.byteButton.setSelected(true);
				break;
			case 5 :					// char
				this.charButton.setSelected(true);
	                	break;
		}
		// Sizes are shown truncated to integers.
		this.sizeField.setText(String.valueOf((int)parameters[1]));		// Modification parametres par l'utilisateur
		this.secondSizeField.setText(String.valueOf((int)parameters[2]));
	}
	
	
	/*
		Methode de raz du bloc fonctionnel						Mise a 0 du bloc pour sa nouvelle affectation
	*/
	
	private static void resetBlock(Module inst) {
		// Clears both the double and byte ports so a block keeps only the port set of its new
		// type.
		inst.inputWidth = 0;
		inst.inputs = new double[0][0];
		inst.byteInputWidth = 0;
		inst.byteInputs = new byte[0][0];
		inst.outputWidth = 0;
		inst.outputs = new double[0][0];
		inst.byteOutputWidth = 0;
		inst.byteOutputs = new byte[0][0];
	}
	
	
	/*
		Methode de (re-)configuration du bloc fonctionnel		Redimensionne les entrees et sorties du bloc
																selon le type de donnees choisi par l'utilisateur
	*/
	
	private void configureBlock(Module b) {
		// inputType selects which port set is resized; only reals (1) and bytes (4) are
		// handled.
		switch (b.inputType) {
			case  0:							// matrice
				break;
			case  1:							// reels
				// Input and output both become one row of parameter 1 entries.
				b.inputWidth = (int)parameters[1];
				b.inputs = new double[1][(int)parameters[1]];
				b.outputWidth = (int)parameters[1];
				b.outputs = new double[1][(int)parameters[1]];
				break;
			case  2:							// integers
				break;
			case  3:							// long
				break;
			case  4:							// byte
				b.byteInputWidth = (int)parameters[1];
				b.byteInputs = new byte[1][(int)parameters[1]];
				b.byteOutputWidth = (int)parameters[1];
				b.byteOutputs = new byte[1][(int)parameters[1]];
				break;
			case  5:							// char
				break;
				
		}
	}
	
	
	/*
		Methode d'ecoute des champs de texte (sans effet)
	*/
	
	public final void keyTyped(KeyEvent evt) {}
	
	
	/*
		Methode d'ecoute des champs de texte (suite)
	*/
	
	public final void keyReleased(KeyEvent evt) {}
	
	
}
