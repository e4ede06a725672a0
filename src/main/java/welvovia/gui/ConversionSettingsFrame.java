/*
 * Settings window for a conversion module that edits the module's parameter array in place.
 * loadState points params at module.params and copies its values into two radio buttons and two
 * text fields. After that, a radio click or Enter in either field writes straight back into that
 * same array. Slot 0 holds the mode (0 without start and stop, 1 with), slot 1 the bit rate and
 * slot 2 the capture time. params is only set in loadState, so loadState has to run before the
 * user acts on the window, or the handlers meet a null array.
 */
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

public final class ConversionSettingsFrame extends JFrame implements ActionListener, KeyListener { //fenêtre conversion
    
    /**
     * The same array object as module.params, so every write here changes the module directly; it
     * stays null until loadState.
     */
    private double[] params; //params du module
    /**
     * Scratch value for the number parsed in keyPressed before it is stored and shown.
     */
    private double value;
    private JLabel type_conversion = new JLabel("Type de conversion "); // étiquette "Type de conversion"
    private JLabel debit_bin = new JLabel("débit binaire bits/s"); // étiquette "débit binaire bits/s"
    private JLabel capture_s = new JLabel("capture (s)"); // étiquette "capture (s)"
    private JTextField val_debit_bin = new JTextField("100",4); // champ
    private JTextField val_capture_s = new JTextField("100",4); // champ
    private ButtonGroup groupe_conversion = new ButtonGroup(); 
    private JRadioButton bouton_conv_pure = new JRadioButton("sans start et stop",true); // bouton radio
    private JRadioButton bouton_conv_startStop = new JRadioButton("avec start et stop ou 3 stops",true); // bouton radio
    private JPanel panneau = new JPanel(); // panneau
    private GridBagLayout grille = new GridBagLayout();
    private GridBagConstraints gbc = new GridBagConstraints();
    
    /**
     * Row 0 holds the heading, row 1 the two mode buttons, and rows 2 and 3 each hold a label and
     * its field.
     */
    public ConversionSettingsFrame(DiagramPanel panneau_des_modules) { // constructeur
        setResizable(false); // impossible de changer la taille
        setSize(400, 150); // taille de la fenêtre
        panneau.setLayout(grille);
        // Both buttons are built selected, but ButtonGroup clears a selected button that joins a
        // group which already has one, so "sans start et stop" starts out selected.
        groupe_conversion.add(bouton_conv_pure);
        groupe_conversion.add(bouton_conv_startStop);
        setGridConstraints(gbc, 0, 0, 9, 1, 90, 40);
        panneau.add(type_conversion, gbc);
        setGridConstraints(gbc, 0, 1, 1, 1, 20, 40);
        bouton_conv_pure.addActionListener(this);
        panneau.add(bouton_conv_pure, gbc);
        setGridConstraints(gbc, 1, 1, 1, 1, 20, 40);
        bouton_conv_startStop.addActionListener(this);
        panneau.add(bouton_conv_startStop, gbc);
        setGridConstraints(gbc, 2, 1, 1, 1, 20, 40);
        setGridConstraints(gbc, 0, 2, 1, 1, 20, 40);
        panneau.add(debit_bin, gbc);
        setGridConstraints(gbc, 1, 2, 1, 1, 20, 40);
        val_debit_bin.addKeyListener(this);
        panneau.add(val_debit_bin, gbc);
        setGridConstraints(gbc, 0, 3, 1, 1, 20, 40);
        panneau.add(capture_s, gbc);
        setGridConstraints(gbc, 1, 3, 1, 1, 20, 40);
        val_capture_s.addKeyListener(this);
        panneau.add(val_capture_s, gbc);
        setContentPane(panneau);
    }
    
    private static void setGridConstraints(GridBagConstraints gbc, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty) {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = 1;
        gbc.weightx = weightx;
        gbc.weighty = 40;
    }
    
    public final void loadState(Parameters component, Module module, int copy_number) { //charge les propriétés
        setTitle(component.name + " " + String.valueOf(copy_number));
        params = module.params;
        // The mode is cast to int; any value other than 0 or 1 leaves the buttons as they were.
        switch ((int) params[0]) {
            case 0:
                bouton_conv_pure.setSelected(true);
                break;
            case 1:
                bouton_conv_startStop.setSelected(true);
                break;
        }
        // String.valueOf on a double shows 100 as "100.0".
        val_debit_bin.setText(String.valueOf(params[1]));
        val_capture_s.setText(String.valueOf(params[2]));
    }

	@Override
    public final void actionPerformed(ActionEvent ae) { // capture actions
        Object source = ae.getSource();
        if (source == bouton_conv_pure) {
            params[0] = 0; // conversion sans start et stop -> 0
        }
        if (source == bouton_conv_startStop) {
            params[0] = 1; // conversion avec start et stop -> 1
        }
    }

	@Override
    public final void keyTyped(KeyEvent ke) {
    }

	@Override
    public final void keyPressed(KeyEvent ke) {
        Object keySource = ke.getSource();
        if (keySource == val_debit_bin) {
            // Other keys only edit the text; params changes only when Enter is pressed.
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    value = Double.valueOf(val_debit_bin.getText());
                } catch (NumberFormatException e) {
                    // Unparsable text and, below, negative values both store 1.0; zero is kept as
                    // typed.
                    value = 1.;
                }
                if (value < 0) {
                    value = 1.;
                }
                params[1] = value;
                // Focus moves to the label to take the caret off the field, then the field is
                // rewritten with the stored value, so typing "250" shows "250.0".
                type_conversion.grabFocus();
                val_debit_bin.setText(String.valueOf(value));
            }
        }
        if (keySource == val_capture_s) {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    value = Double.valueOf(val_capture_s.getText());
                } catch (NumberFormatException e) {
                    // Unparsable and negative input share this default; zero passes through
                    // unchanged.
                    value = 1. / 44100.;// defaut
                }
                if (value < 0) {
                    value = 1. / 44100.;
                }
                params[2] = value;
                type_conversion.grabFocus();
                val_capture_s.setText(String.valueOf(value));
            }
        }
    }

	@Override
    public final void keyReleased(KeyEvent ke) {
    }
}
