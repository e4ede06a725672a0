/*
 * Swing window that edits one module's array of doubles through a GridBag form of text fields, two
 * radio buttons and sign and source combo boxes, each tied to a fixed slot of the array. Call
 * refresh before anything else: it points values at module.params, fills the source lists from
 * parameters.controlSources and writes slots 0 to 23 into the widgets. After that, pressing Enter
 * in an editable field parses its text, replaces bad or out-of-range input with a fallback, stores
 * the result in its slot and rewrites the field. The radio buttons store 0 or 1 in slot 0, and the
 * combo boxes store a +1/-1 sign or a source position, echoing it into a read-only field beside
 * them. Every handler writes straight into the shared array, so there is no separate apply step.
 */
package welvovia.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

/**
 * The frame is its own ActionListener and KeyListener, so a single actionPerformed and a single
 * keyPressed handle every widget by comparing the event source.
 */
public final class EffectSettingsFrame extends JFrame implements ActionListener, KeyListener {
	// labels d'info
	private JLabel labelStereoPos = new JLabel("Pos stereo :");
	private JLabel labelVolumePos = new JLabel("Pos volume :");
	private JLabel labelModulation1 = new JLabel("Modulation :");
	private JLabel labelLissajous1 = new JLabel("lissajoux :");
	private JLabel labelStereoVar1 = new JLabel("Var stereo :");
	private JLabel labelLissajous2 = new JLabel("lissajoux :");
	private JLabel labelVolumeVar1 = new JLabel("Var volume :");
	private JLabel labelPhase1 = new JLabel("phase :");
	private JLabel labelSense1 = new JLabel("sens :");
	private JLabel labelFrequency1 = new JLabel("frequence :");
	private JLabel labelCommonParams = new JLabel("Paramètres communs :");
	private JLabel labelModulation2 = new JLabel("Modulation :");
	private JLabel labelLissajous3 = new JLabel("lissajoux :");
	private JLabel labelStereoVar2 = new JLabel("Var stereo :");
	private JLabel labelLissajous4 = new JLabel("lissajoux :");
	private JLabel labelVolumeVar2 = new JLabel("Var volume :");
	private JLabel labelPhase2 = new JLabel("phase :");
	private JLabel labelSense2 = new JLabel("sens :");
	private JLabel labelFrequency2 = new JLabel("frequence :");
	private JLabel labelStereoTransition = new JLabel("transition stereo :");

	// input fields
	private JTextField stereoPosField = new JTextField("0", 4);
	/**
	 * Each field's initial text only shows until refresh overwrites it with the module's stored
	 * values.
	 */
	private JTextField volumePosField = new JTextField("0.5", 4);
	private JTextField stereoModField = new JTextField("1", 4);
	private JTextField stereoVarField = new JTextField("0", 4);
	/**
	 * The six source fields and the two sign fields are read-only echoes of a combo box choice;
	 * the constructor makes them non-editable and the listeners write their text.
	 */
	private JTextField source1Field = new JTextField("n", 4);
	private JTextField volumeModField = new JTextField("1", 4);
	private JTextField volumeVarField = new JTextField("0", 4);
	private JTextField source2Field = new JTextField("n", 4);
	private JTextField phaseField1 = new JTextField("0", 4);
	/**
	 * After a sign change this shows the stored number, 1.0 or -1.0, rather than the + or - picked
	 * in the combo box.
	 */
	private JTextField sign1Field = new JTextField("+", 4);
	private JTextField frequencyField1 = new JTextField("0", 4);
	private JTextField source3Field = new JTextField("n", 4);
	private JTextField lissajousFreqField1 = new JTextField("1", 4);
	private JTextField stereoVarField2 = new JTextField("0", 4);
	private JTextField source4Field = new JTextField("n", 4);
	private JTextField lissajousFreqField2 = new JTextField("1", 4);
	private JTextField volumeVarField2 = new JTextField("0", 4);
	private JTextField source5Field = new JTextField("n", 4);
	private JTextField phaseField2 = new JTextField("0", 4);
	private JTextField sign2Field = new JTextField("+", 4);
	private JTextField frequencyField2 = new JTextField("0", 4);
	private JTextField source6Field = new JTextField("n", 4);
	private JTextField transitionField = new JTextField("1", 4);

	

	// radio buttons
	private ButtonGroup effectGroup = new ButtonGroup();
	/**
	 * Putting the two buttons in effectGroup makes them exclusive; each one's action writes its
	 * own number into slot 0.
	 */
	private JRadioButton effectOneButton = new JRadioButton("effet 1", true);
	private JRadioButton effectTwoButton = new JRadioButton("effet 2", true);

	// bouttons combo
	private JComboBox sign1Box = new JComboBox();
	/**
	 * The order of the items added in the constructor matters: index 0 ("+") maps to +1 and index
	 * 1 ("-") maps to -1 in actionPerformed.
	 */
	private JComboBox sign2Box = new JComboBox();
	/**
	 * The source boxes start with only "n"; refresh rebuilds them with one entry per control
	 * source after that first "n".
	 */
	private JComboBox source1Box  = new JComboBox();
	private JComboBox source2Box = new JComboBox();
	private JComboBox source3Box = new JComboBox();
	private JComboBox source4Box = new JComboBox();
	private JComboBox source5Box = new JComboBox();
	private JComboBox source6Box = new JComboBox();

	// panel
	private JPanel panel = new JPanel();

	// layout
	private GridBagLayout layout = new GridBagLayout();
	/**
	 * One constraints object is reused for every cell; GridBagLayout keeps its own copy when
	 * panel.add is called, so overwriting it afterwards does not move cells already added.
	 */
	private GridBagConstraints constraints = new GridBagConstraints();
	
	/**
	 * Scratch value shared by all keyPressed branches; each branch assigns it before reading it,
	 * so nothing carries over between events.
	 */
	private double parsedValue;
	/**
	 * Holds the same array object as module.params, set by refresh, and stays null until then.
	 * Slots 5, 8, 12, 15, 18 and 22 hold source positions (-1 for none), slots 10 and 20 hold
	 * signs, and refresh reads slots 0 to 23, so the array needs at least 24 entries.
	 */
	private double[] values;
	
	/**
	 * constructeur
	 */
	public EffectSettingsFrame(DiagramPanel param) {
		// The window has a fixed size and cannot be resized, so the grid below keeps the spacing
		// set by its weights.
		setResizable(false);
		setSize(600, 360);

		panel.setLayout( layout );

		effectGroup.add(effectOneButton);
		effectGroup.add(effectTwoButton);
		
		// Index 0 of every source box is "n", which actionPerformed stores as -1.
		source1Box.addItem("n");
		source2Box.addItem("n");
		source3Box.addItem("n");
		source4Box.addItem("n");
		source5Box.addItem("n");
		source6Box.addItem("n");

		sign1Box.addItem("+");
		sign2Box.addItem("+");
		sign1Box.addItem("-");
		sign2Box.addItem("-");

		// Cells are pinned to the top-left of their grid area, so extra space from the weights
		// falls below and to the right of each widget.
		constraints.anchor = GridBagConstraints.NORTHWEST;

		// In each row the first cell gets weightY 10 and the rest 0; GridBagLayout takes the
		// largest weight in a row, so one nonzero cell spreads the rows evenly.
		placeCell(constraints, 0, 0, 1, 1, 10, 10);
		effectOneButton.addActionListener(this);
		panel.add(effectOneButton, constraints);
		// Labels span two columns with weightX 20, twice the weight of a one-column cell.
		placeCell(constraints, 1, 1, 2, 1, 20, 10);
		panel.add(labelStereoPos, constraints);
		placeCell(constraints, 3, 1, 1, 1, 10, 0);
		stereoPosField.addKeyListener(this);
		panel.add(stereoPosField, constraints);
		placeCell(constraints, 4, 1, 2, 1, 20, 0);
		panel.add(labelVolumePos, constraints);
		placeCell(constraints, 6, 1, 1, 1, 10, 0);
		volumePosField.addKeyListener(this);
		panel.add(volumePosField, constraints);

		constraints.anchor = GridBagConstraints.NORTHWEST;

		placeCell(constraints, 0, 2, 1, 1, 10, 10);
		effectTwoButton.addActionListener(this);
		panel.add(effectTwoButton, constraints);

		constraints.anchor = GridBagConstraints.NORTHWEST;

		// This header sits in column 8, above the source boxes of rows 4 to 6.
		placeCell(constraints, 8, 3, 2, 1, 20, 10);
		panel.add(labelModulation1, constraints);
		placeCell(constraints, 1, 4, 1, 1, 10, 10);
		panel.add(labelLissajous1, constraints);
		placeCell(constraints, 2, 4, 1, 1, 10, 0);
		stereoModField.addKeyListener(this);
		panel.add(stereoModField, constraints);
		placeCell(constraints, 6, 4, 1, 1, 10, 0);
		panel.add(labelStereoVar1, constraints);
		placeCell(constraints, 7, 4, 1, 1, 10, 0);
		stereoVarField.addKeyListener(this);
		panel.add(stereoVarField, constraints);
		placeCell(constraints, 8, 4, 1, 1, 10, 0);
		// Each source box reports to actionPerformed, which stores its index minus one and echoes
		// it into the field to its right.
		source1Box.addActionListener(this);
		panel.add(source1Box, constraints);
		placeCell(constraints, 9, 4, 1, 1, 10, 0);
		// Non-editable fields would otherwise take the look-and-feel's read-only colour; the white
		// background matches the editable fields.
		source1Field.setEditable(false);
		source1Field.setBackground(Color.white);
		panel.add(source1Field, constraints);
		placeCell(constraints, 1, 5, 1, 1, 10, 10);
		panel.add(labelLissajous2, constraints);
		placeCell(constraints, 2, 5, 1, 1, 10, 0);
		volumeModField.addKeyListener(this);
		panel.add(volumeModField, constraints);
		placeCell(constraints, 6, 5, 1, 1, 10, 0);
		panel.add(labelVolumeVar1, constraints);
		placeCell(constraints, 7, 5, 1, 1, 10, 0);
		volumeVarField.addKeyListener(this);
		panel.add(volumeVarField, constraints);
		placeCell(constraints, 8, 5, 1, 1, 10, 0);
		source2Box.addActionListener(this);
		panel.add(source2Box, constraints);
		placeCell(constraints, 9, 5, 1, 1, 10, 0);
		source2Field.setEditable(false);
		source2Field.setBackground(Color.white);
		panel.add(source2Field, constraints);
		placeCell(constraints, 1, 6, 1, 1, 10, 10);
		panel.add(labelPhase1, constraints);
		placeCell(constraints, 2, 6, 1, 1, 10, 0);
		phaseField1.addKeyListener(this);
		panel.add(phaseField1, constraints);
		placeCell(constraints, 3, 6, 1, 1, 10, 0);
		panel.add(labelSense1, constraints);
		placeCell(constraints, 4, 6, 1, 1, 10, 0);
		sign1Box.addActionListener(this);
		panel.add(sign1Box, constraints);
		placeCell(constraints, 5, 6, 1, 1, 10, 0);
		sign1Field.setEditable(false);
		sign1Field.setBackground(Color.white);
		panel.add(sign1Field, constraints);
		placeCell(constraints, 6, 6, 1, 1, 10, 0);
		panel.add(labelFrequency1, constraints);
		placeCell(constraints, 7, 6, 1, 1, 10, 0);
		frequencyField1.addKeyListener(this);
		panel.add(frequencyField1, constraints);
		placeCell(constraints, 8, 6, 1, 1, 10, 0);
		source3Box.addActionListener(this);
		panel.add(source3Box, constraints);
		placeCell(constraints, 9, 6, 1, 1, 10, 0);
		source3Field.setEditable(false);
		source3Field.setBackground(Color.white);
		panel.add(source3Field, constraints);

		constraints.anchor = GridBagConstraints.NORTHWEST;

		// The common-parameters heading spans four columns at the left edge and separates the
		// first block (rows 3 to 6) from the second (rows 8 to 12).
		placeCell(constraints, 0, 7, 4, 1, 40, 10);
		panel.add(labelCommonParams, constraints);

		constraints.anchor = GridBagConstraints.NORTHWEST;

		// The second block starts one column further left than the first: columns 0 to 8 instead
		// of 1 to 9.
		placeCell(constraints, 7, 8, 2, 1, 20, 10);
		panel.add(labelModulation2, constraints);
		placeCell(constraints, 0, 9, 1, 1, 10, 10);
		panel.add(labelLissajous3, constraints);
		placeCell(constraints, 1, 9, 1, 1, 10, 0);
		lissajousFreqField1.addKeyListener(this);
		panel.add(lissajousFreqField1, constraints);
		placeCell(constraints, 5, 9, 1, 1, 10, 0);
		panel.add(labelStereoVar2, constraints);
		placeCell(constraints, 6, 9, 1, 1, 10, 0);
		stereoVarField2.addKeyListener(this);
		panel.add(stereoVarField2, constraints);
		placeCell(constraints, 7, 9, 1, 1, 10, 0);
		source4Box.addActionListener(this);
		panel.add(source4Box, constraints);
		placeCell(constraints, 8, 9, 1, 1, 10, 0);
		source4Field.setEditable(false);
		source4Field.setBackground(Color.white);
		panel.add(source4Field, constraints);
		placeCell(constraints, 0, 10, 1, 1, 10, 10);
		panel.add(labelLissajous4, constraints);
		placeCell(constraints, 1, 10, 1, 1, 10, 0);
		lissajousFreqField2.addKeyListener(this);
		panel.add(lissajousFreqField2, constraints);
		placeCell(constraints, 5, 10, 1, 1, 10, 0);
		panel.add(labelVolumeVar2, constraints);
		placeCell(constraints, 6, 10, 1, 1, 10, 0);
		volumeVarField2.addKeyListener(this);
		panel.add(volumeVarField2, constraints);
		placeCell(constraints, 7, 10, 1, 1, 10, 0);
		source5Box.addActionListener(this);
		panel.add(source5Box, constraints);
		placeCell(constraints, 8, 10, 1, 1, 10, 0);
		source5Field.setEditable(false);
		source5Field.setBackground(Color.white);
		panel.add(source5Field, constraints);
		placeCell(constraints, 0, 11, 1, 1, 10, 10);
		panel.add(labelPhase2, constraints);
		placeCell(constraints, 1, 11, 1, 1, 10, 0);
		phaseField2.addKeyListener(this);
		panel.add(phaseField2, constraints);
		placeCell(constraints, 2, 11, 1, 1, 10, 0);
		panel.add(labelSense2, constraints);
		placeCell(constraints, 3, 11, 1, 1, 10, 0);
		sign2Box.addActionListener(this);
		panel.add(sign2Box, constraints);
		placeCell(constraints, 4, 11, 1, 1, 10, 0);
		sign2Field.setEditable(false);
		sign2Field.setBackground(Color.white);
		panel.add(sign2Field, constraints);
		placeCell(constraints, 5, 11, 1, 1, 10, 0);
		panel.add(labelFrequency2, constraints);
		placeCell(constraints, 6, 11, 1, 1, 10, 0);
		frequencyField2.addKeyListener(this);
		panel.add(frequencyField2, constraints);
		placeCell(constraints, 7, 11, 1, 1, 10, 0);
		source6Box.addActionListener(this);
		panel.add(source6Box, constraints);
		placeCell(constraints, 8, 11, 1, 1, 10, 0);
		source6Field.setEditable(false);
		source6Field.setBackground(Color.white);
		panel.add(source6Field, constraints);
		
		// The transition field is alone on the last row, 12.
		placeCell(constraints, 0, 12, 2, 1, 20, 10);
		panel.add(labelStereoTransition, constraints);
		placeCell(constraints, 2, 12, 1, 1, 10, 0);
		transitionField.addKeyListener(this);
		panel.add(transitionField, constraints);		

		// The panel, with all its cells, becomes the frame's whole content.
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
		// Writes position, column span and weights into the shared constraints object; the caller
		// then passes it to panel.add.
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = width;
		constraints.gridheight = 1;
		constraints.weightx = weightX;
		constraints.weighty = weightY;
	}

	/**
	 * mise à jour des valeurs affichées
	 * @param parameters parametres généraux
	 * @param module module
	 * @param i numéro affiché dans le titre
	 */
	public final void refresh(Parameters parameters, Module module, int i) {
		// For example, i = 3 gives a title of parameters.name followed by a space and 3.
		setTitle(parameters.name + " " + String.valueOf(i));

		// Arrays are assigned by reference, so every later listener write goes directly into
		// module.params.
		values = module.params;
		
		// sélection de l'effet
		switch ((int)values[0]) {
		// Slot values other than 0 and 1 match no case and leave the radio selection as it was.
		case 0:	effectOneButton.setSelected(true);
		break;
		case 1:	effectTwoButton.setSelected(true);
		break;
		}

		// mise à jour des combo listes
		source1Box.removeActionListener(this);
		source2Box.removeActionListener(this);
		source3Box.removeActionListener(this);
		source4Box.removeActionListener(this);
		source5Box.removeActionListener(this);
		source6Box.removeActionListener(this);

		// The listeners were removed just before this, so clearing and refilling the lists, which
		// changes their selection, does not fire actionPerformed and reset slots 5 to 22 to -1.
		source1Box.removeAllItems();
		source2Box.removeAllItems();
		source3Box.removeAllItems();
		source4Box.removeAllItems();
		source5Box.removeAllItems();
		source6Box.removeAllItems();
		// "n" is added first again so that index 0 keeps meaning no source.
		source1Box.addItem("n");
		source2Box.addItem("n");
		source3Box.addItem("n");
		source4Box.addItem("n");
		source5Box.addItem("n");
		source6Box.addItem("n");
		// Combo index k+1 stands for controlSources[k]; actionPerformed stores index - 1, so the stored
		// value is the position in controlSources, not the row number shown.
		for (int j = 0; j < parameters.controlLinkCount; j++){
			source1Box.addItem(String.valueOf(parameters.controlSources[j]));
			source2Box.addItem(String.valueOf(parameters.controlSources[j]));
			source3Box.addItem(String.valueOf(parameters.controlSources[j]));
			source4Box.addItem(String.valueOf(parameters.controlSources[j]));
			source5Box.addItem(String.valueOf(parameters.controlSources[j]));
			source6Box.addItem(String.valueOf(parameters.controlSources[j]));
		}

		// mise à jour des valeurs affichées
		stereoPosField.setText(String.valueOf(values[1]));
		// Plain slots are shown with String.valueOf(double), so a stored 1 appears as 1.0.
		volumePosField.setText(String.valueOf(values[2]));
		stereoModField.setText(String.valueOf(values[3]));
		stereoVarField.setText(String.valueOf(values[4]));
		// -1 shows as "n"; any other source slot is cast to int for display, so 2.0 shows as 2.
		if (values[5] != -1) {
			source1Field.setText(String.valueOf((int)values[5]));
		} else source1Field.setText("n");
		volumeModField.setText(String.valueOf(values[6]));
		volumeVarField.setText(String.valueOf(values[7]));
		if (values[8] != -1) {
			source2Field.setText(String.valueOf((int)values[8]));
		} else source2Field.setText("n");
		phaseField1.setText(String.valueOf(values[9]));
		// Signs are shown as numbers, for example 1.0, not as the + used for the initial text.
		sign1Field.setText(String.valueOf(values[10]));
		frequencyField1.setText(String.valueOf(values[11]));
		if (values[12] != -1) {
			source3Field.setText(String.valueOf((int)values[12]));
		} else source3Field.setText("n");
		lissajousFreqField1.setText(String.valueOf(values[13]));
		stereoVarField2.setText(String.valueOf(values[14]));
		if (values[15] != -1) {
			source4Field.setText(String.valueOf((int)values[15]));
		} else source4Field.setText("n");
		lissajousFreqField2.setText(String.valueOf(values[16]));
		volumeVarField2.setText(String.valueOf(values[17]));
		if (values[18] != -1) {
			source5Field.setText(String.valueOf((int)values[18]));
		} else source5Field.setText("n");
		phaseField2.setText(String.valueOf(values[19]));
		sign2Field.setText(String.valueOf(values[20]));
		frequencyField2.setText(String.valueOf(values[21]));
		if (values[22] != -1) {
			source6Field.setText(String.valueOf((int)values[22]));
		} else source6Field.setText("n");
		transitionField.setText(String.valueOf(values[23]));

		// Listeners come back only after the lists are filled. Each box is then left on its first
		// entry, "n", while the read-only field beside it shows the stored choice.
		source1Box.addActionListener(this);
		source2Box.addActionListener(this);
		source3Box.addActionListener(this);
		source4Box.addActionListener(this);
		source5Box.addActionListener(this);
		source6Box.addActionListener(this);

	}

	/**
	 * listeners
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Identity tests against each widget; only one branch can match, since each widget is a
		// distinct object.
		Object source = evt.getSource();
		
		// Changing the effect does not recheck slots 14 and 17. keyPressed derives their limits
		// from slot 0 only when Enter is pressed in those fields.
		if (source == effectOneButton) values[0] = 0;
		if (source == effectTwoButton) values[0] = 1;
		if (source == sign1Box){
			// Index 0 is "+", which stores 1; any other index stores -1.
			int sign = sign1Box.getSelectedIndex();
			if (sign == 0) {
				values[10]=1;
			} else {
				values[10]=-1;
			}
			// Echoes the stored number, so the field reads 1.0 or -1.0.
			sign1Field.setText(String.valueOf(values[10]));
		}
		if (source == sign2Box) {
			int sign = sign2Box.getSelectedIndex();
			if (sign == 0) {
				values[20]=1;
			} else {
				values[20]=-1;
			}
			sign2Field.setText(String.valueOf(values[20]));
		}
		
		if (source == source1Box) {
			int selectedIndex = source1Box.getSelectedIndex();
			// Index 0 is "n" and stores -1; index 3, for example, stores 2, the position in
			// controlSources.
			if (selectedIndex >= 1) {
				values[5]=selectedIndex - 1;
				source1Field.setText(String.valueOf((int)values[5]));
			} else {
				values[5] = -1;
				source1Field.setText("n");
			}
		}
		// Same mapping as source1Box, for slot 8: "n" stores -1, and index k stores k - 1.
		if (source == source2Box) {
			int selectedIndex = source2Box.getSelectedIndex();
			if (selectedIndex >= 1) {
				values[8]=selectedIndex - 1;
				source2Field.setText(String.valueOf((int)values[8]));
			} else {
				values[8] = -1;
				source2Field.setText("n");
			}
		}		

		// Same mapping for slot 12.
		if (source == source3Box) {
			int selectedIndex = source3Box.getSelectedIndex();
			if (selectedIndex >= 1) {
				values[12]=selectedIndex - 1;
				source3Field.setText(String.valueOf((int)values[12]));
			} else {
				values[12] = -1;
				source3Field.setText("n");
			}
		}
		// Same mapping for slot 15.
		if (source == source4Box) {
			int selectedIndex = source4Box.getSelectedIndex();
			if (selectedIndex >= 1) {
				values[15]=selectedIndex - 1;
				source4Field.setText(String.valueOf((int)values[15]));
			} else {
				values[15] = -1;
				source4Field.setText("n");
			}
		}
		// Same mapping for slot 18.
		if (source == source5Box) {
			int selectedIndex = source5Box.getSelectedIndex();
			if (selectedIndex >= 1) {
				values[18]=selectedIndex - 1;
				source5Field.setText(String.valueOf((int)values[18]));
			} else {
				values[18] = -1;
				source5Field.setText("n");
			}
		}
		// Same mapping for slot 22.
		if (source == source6Box) {
			int selectedIndex = source6Box.getSelectedIndex();
			if (selectedIndex >= 1) {
				values[22]=selectedIndex - 1;
				source6Field.setText(String.valueOf((int)values[22]));
			} else {
				values[22] = -1;
				source6Field.setText("n");
			}
		}
	}

	/**
	 * Typed and released events are ignored; all field handling happens in keyPressed, and only
	 * for Enter.
	 */
	@Override
	public final void keyTyped(KeyEvent evt) {}

	@Override
	public final void keyPressed(KeyEvent evt) {
		Object source;
		// source is assigned inside this first condition; the left operand of && is always
		// evaluated, so every later test sees it even when the key was not Enter.
		if ((source = evt.getSource()) == stereoPosField && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de stereoPosField, ramené à 0 si inférieur à -100 ou supérieur à 100
			try {
				// Empty or non-numeric text makes Double.valueOf throw NumberFormatException,
				// which the catch turns into the fallback value.
				parsedValue = Double.valueOf(stereoPosField.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			// For example, 150 fails the range test, so 0 is stored and the field is rewritten as
			// 0.0.
			if (parsedValue < -100 || parsedValue > 100) parsedValue = 0;
			values[1] = parsedValue;
			// Moving focus to the field's label takes the caret out of the field once the value is
			// stored.
			labelStereoPos.grabFocus();
			// The field is rewritten from the parsed double, so typing 5 leaves 5.0 on screen.
			stereoPosField.setText(String.valueOf(parsedValue));
		}
		if (source == volumePosField && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de volumePosField, ramené à 50 si inférieur à 0 ou supérieur à 100
			try {
				parsedValue = Double.valueOf(volumePosField.getText());
			} catch (NumberFormatException e) {
				parsedValue = 50;
			}
			// For example, 120 or abc both store 50 and show 50.0.
			if (parsedValue < 0 || parsedValue > 100) parsedValue = 50;
			values[2] = parsedValue;
			labelVolumePos.grabFocus();
			volumePosField.setText(String.valueOf(parsedValue));
		}
		if (source == stereoModField && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de stereoModField
			try {
				parsedValue = Double.valueOf(stereoModField.getText());
			} catch (NumberFormatException e) {
				parsedValue = 1;
			}
			// Only negatives are rejected and replaced by 1; there is no upper limit.
			if (parsedValue < 0) parsedValue = 1;
			values[3] = parsedValue;
			labelLissajous1.grabFocus();
			stereoModField.setText(String.valueOf(parsedValue));
		}
		if (source == stereoVarField && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de stereoVarField
			try {
				parsedValue = Double.valueOf(stereoVarField.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			// Accepted range is 0 to 100 inclusive; anything else stores 0.
			if (parsedValue < 0 || parsedValue > 100) parsedValue = 0;
			values[4] = parsedValue;
			labelStereoVar1.grabFocus();
			stereoVarField.setText(String.valueOf(parsedValue));
		}
		if (source == volumeModField && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de volumeModField
			try {
				parsedValue = Double.valueOf(volumeModField.getText());
			} catch (NumberFormatException e) {
				parsedValue = 1;
			}
			if (parsedValue < 0) parsedValue = 1;
			values[6] = parsedValue;
			labelLissajous2.grabFocus();
			volumeModField.setText(String.valueOf(parsedValue));
		}
		if (source == volumeVarField && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de volumeVarField
			try {
				parsedValue = Double.valueOf(volumeVarField.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			// The accepted range is only 0 to 50 here; for example, 60 stores 0.
			if (parsedValue < 0 || parsedValue > 50) parsedValue = 0;
			values[7] = parsedValue;
			labelVolumeVar1.grabFocus();
			volumeVarField.setText(String.valueOf(parsedValue));
		}
		if (source == phaseField1 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de phaseField1
			try {
				parsedValue = Double.valueOf(phaseField1.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			// Accepted range is -π to π; for example, 3.1 is kept and 4 becomes 0.
			if (parsedValue < -Math.PI || parsedValue > Math.PI) parsedValue = 0;
			values[9] = parsedValue;
			labelPhase1.grabFocus();
			phaseField1.setText(String.valueOf(parsedValue));
		}
		if (source == frequencyField1 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de frequencyField1
			try {
				parsedValue = Double.valueOf(frequencyField1.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			// Negative frequencies become 0; there is no upper limit.
			if (parsedValue < 0) parsedValue = 0;
			values[11] = parsedValue;
			labelFrequency1.grabFocus();
			frequencyField1.setText(String.valueOf(parsedValue));
		}
		if (source == lissajousFreqField1 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de lissajousFreqField1
			try {
				parsedValue = Double.valueOf(lissajousFreqField1.getText());
			} catch (NumberFormatException e) {
				parsedValue = 1;
			}
			// Negatives are replaced by 1, the same fallback as unparsable text.
			if (parsedValue < 0) parsedValue = 1;
			values[13] = parsedValue;
			labelLissajous3.grabFocus();
			lissajousFreqField1.setText(String.valueOf(parsedValue));
		}
		if (source == stereoVarField2 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de stereoVarField2
			try {
				parsedValue = Double.valueOf(stereoVarField2.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			
			// The limit depends on slot 0. With effect 0 and slot 1 = 30, the limit is min(70,
			// 130) = 70. With effect 1 and slot 4 = 20, it is 80. If slot 0 is neither, the limit
			// stays 0.
			double maxValue= 0;
			if (values[0]==0) maxValue = Math.min(100 - values[1], 100 + values[1]);
			if (values[0]==1) maxValue = 100 - values[4];
			// Out-of-range input is clamped to the limit: with a limit of 70, both 90 and -5 store
			// 70.
			if (parsedValue < 0 || parsedValue > maxValue) parsedValue = maxValue;
			values[14] = parsedValue;
			labelStereoVar2.grabFocus();
			stereoVarField2.setText(String.valueOf(parsedValue));
		}
		if (source == lissajousFreqField2 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de lissajousFreqField2
			try {
				parsedValue = Double.valueOf(lissajousFreqField2.getText());
			} catch (NumberFormatException e) {
				parsedValue = 1;
			}
			if (parsedValue < 0) parsedValue = 1;
			values[16] = parsedValue;
			labelLissajous4.grabFocus();
			lissajousFreqField2.setText(String.valueOf(parsedValue));
		}
		if (source == volumeVarField2 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de volumeVarField2
			try {
				parsedValue = Double.valueOf(volumeVarField2.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			
			double maxValue= 0;
			// With effect 0 and slot 2 = 30, the limit is min(70, 30) = 30. With effect 1, it is
			// 50 minus slot 7, for example 50 - 20 = 30.
			if (values[0]==0) maxValue = Math.min(100 - values[2], values[2]);
			if (values[0]==1) maxValue = 50 - values[7];
			// Unlike slot 14, out-of-range input here stores 0, not the limit: with a limit of 30,
			// entering 40 stores 0.
			if (parsedValue < 0 || parsedValue > maxValue) parsedValue = 0;
			values[17] = parsedValue;
			labelVolumeVar2.grabFocus();
			volumeVarField2.setText(String.valueOf(parsedValue));
		}
		if (source == phaseField2 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de phaseField2
			try {
				parsedValue = Double.valueOf(phaseField2.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			if (parsedValue < -Math.PI || parsedValue > Math.PI) parsedValue = 0;
			values[19] = parsedValue;
			labelPhase2.grabFocus();
			phaseField2.setText(String.valueOf(parsedValue));
		}
		if (source == frequencyField2 && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de frequencyField2
			try {
				parsedValue = Double.valueOf(frequencyField2.getText());
			} catch (NumberFormatException e) {
				parsedValue = 0;
			}
			// Negatives become 0, as in frequencyField1.
			if (parsedValue < 0) parsedValue = 0;
			values[21] = parsedValue;
			labelFrequency2.grabFocus();
			frequencyField2.setText(String.valueOf(parsedValue));
		}
		
		
		if (source == transitionField && evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// mise à jour du contenu de transitionField
			try {
				parsedValue = Double.valueOf(transitionField.getText());
			} catch (NumberFormatException e) {
				parsedValue = 1;
			}
			// Negatives become 1, the same fallback as unparsable text.
			if (parsedValue < 0) parsedValue = 1;
			values[23] = parsedValue;
			labelStereoTransition.grabFocus();
			transitionField.setText(String.valueOf(parsedValue));
		}
		
	}

	/**
	 * Required by KeyListener; key releases need no handling because fields are committed on the
	 * Enter key press.
	 */
	@Override
	public final void keyReleased(KeyEvent evt) {}

}
