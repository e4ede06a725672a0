/*
 * Edits the three params of a gain block in a small Swing window. load points values at the
 * block's params array and fills the widgets from it. After that, the radio buttons, the control
 * combo and Enter in the gain field write straight into that array, so there is no separate apply
 * step. load must run before any widget event, since values is null until then, and the combo is
 * rebuilt on every load.
 */
package welvovia.gui;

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
 * Editeur du bloc amplificateur (GainBlock) : params[0] gain, params[1] entrée de contrôle (LFO)
 * ou -1, params[2] mode de calcul (0 X*G, 1 X*(G+LFO), 2 cumulé).
 */
public final class ParamFrame extends JFrame implements ActionListener, KeyListener {

    /**
     * Same array object as module.params after load, so each write changes the block itself.
     */
    private double[] values;

    /**
     * Last gain parsed from gainField, or 1 when the text was not a number.
     */
    private double value;

    private JLabel gainLabel = new JLabel("Gain G :");

    private JTextField gainField = new JTextField("1", 4);

    private JLabel controlLabel = new JLabel("Entrée LFO :");

    private JComboBox controlCombo = new JComboBox();

    /**
     * Read-only display of the stored control index, showing "n" when params[1] is -1.
     */
    private JTextField controlField = new JTextField("n", 4);

    private JLabel modeLabel = new JLabel("Mode :");

    private ButtonGroup modeGroup = new ButtonGroup();

    private JRadioButton constantButton = new JRadioButton("A=X*G", true);

    private JRadioButton lfoButton = new JRadioButton("A=X*(G+LFO)", true);

    private JRadioButton cumulativeButton = new JRadioButton("A*=(G+LFO)", true);

    private JPanel panel = new JPanel();

    private GridBagLayout layout = new GridBagLayout();

    private GridBagConstraints constraints = new GridBagConstraints();

    public ParamFrame(DiagramPanel parent) {
        setResizable(false);
        setSize(400, 130);
        panel.setLayout(layout);

        // A ButtonGroup unselects each already-selected button added after its first selection, so
        // only constantButton stays selected until load picks the mode.
        modeGroup.add(constantButton);
        modeGroup.add(lfoButton);
        modeGroup.add(cumulativeButton);

        // The one constraints object is reused for every cell, and setGridPosition changes only
        // position, span and weights, so the anchor set here applies to all widgets.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Gain
        setGridPosition(constraints, 0, 0, 1, 1, 25, 10);
        panel.add(gainLabel, constraints);
        setGridPosition(constraints, 1, 0, 1, 1, 25, 10);
        gainField.addKeyListener(this);
        panel.add(gainField, constraints);
        // Entrée de contrôle
        setGridPosition(constraints, 0, 1, 1, 1, 25, 10);
        panel.add(controlLabel, constraints);
        setGridPosition(constraints, 1, 1, 1, 1, 25, 10);
        controlCombo.addActionListener(this);
        panel.add(controlCombo, constraints);
        setGridPosition(constraints, 2, 1, 1, 1, 25, 10);
        controlField.setEditable(false);
        panel.add(controlField, constraints);
        // Mode de calcul
        setGridPosition(constraints, 0, 2, 1, 1, 25, 10);
        panel.add(modeLabel, constraints);
        setGridPosition(constraints, 1, 2, 1, 1, 25, 10);
        constantButton.addActionListener(this);
        panel.add(constantButton, constraints);
        setGridPosition(constraints, 2, 2, 1, 1, 25, 10);
        lfoButton.addActionListener(this);
        panel.add(lfoButton, constraints);
        setGridPosition(constraints, 3, 2, 1, 1, 25, 10);
        cumulativeButton.addActionListener(this);
        panel.add(cumulativeButton, constraints);

        setContentPane(panel);
    }

    /**
     * Writes into the caller's constraints object; reuse works because panel.add hands
     * GridBagLayout a copy of the constraints.
     */
    private static void setGridPosition(GridBagConstraints c, int gx, int gy, int gw, int gh,
            int wx, int wy) {
        c.gridx = gx;
        c.gridy = gy;
        c.gridwidth = gw;
        c.gridheight = gh;
        c.weightx = wx;
        c.weighty = wy;
    }

    /**
     * Partage le tableau params du bloc : chaque saisie modifie le bloc directement.
     */
    public final void load(Parameters info, Module module, int index) {
        setTitle(info.name + " " + String.valueOf(index));
        values = module.params;
        gainField.setText(String.valueOf(values[0]));

        // listener retiré pendant la reconstruction de la liste
        controlCombo.removeActionListener(this);
        // With the listener still attached, clearing the list and adding "n" would fire events
        // that overwrite params[1] with -1.
        controlCombo.removeAllItems();
        controlCombo.addItem("n");
        // Combo position k stands for link k-1, not for the source number shown: with sources 4
        // and 7, picking "7" (position 2) stores 1.
        for (int i = 0; i < info.controlLinkCount; i++) {
            controlCombo.addItem(String.valueOf(info.controlSources[i]));
        }
        if (values[1] != -1) {
            controlField.setText(String.valueOf((int) values[1]));
        } else {
            controlField.setText("n");
        }
        controlCombo.addActionListener(this);

        // A mode outside 0 to 2 leaves the radio selection as it was before this load.
        switch ((int) values[2]) {
        case 0:
            constantButton.setSelected(true);
            break;
        case 1:
            lfoButton.setSelected(true);
            break;
        case 2:
            cumulativeButton.setSelected(true);
            break;
        }
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source == constantButton) {
            values[2] = 0;
        }
        if (source == lfoButton) {
            values[2] = 1;
        }
        if (source == cumulativeButton) {
            values[2] = 2;
        }
        if (source == controlCombo) {
            // "n" enregistre -1, l'élément k enregistre k-1
            int indice = controlCombo.getSelectedIndex();
            if (indice >= 1) {
                values[1] = indice - 1;
                controlField.setText(String.valueOf((int) values[1]));
            } else {
                values[1] = -1;
                controlField.setText("n");
            }
        }
    }

    @Override
    public final void keyTyped(KeyEvent e) {
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        // Only Enter commits the gain; text typed without Enter never reaches params[0].
        if (e.getSource() == gainField && e.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                value = Double.valueOf(gainField.getText()).doubleValue();
            } catch (NumberFormatException nfe) {
                // saisie invalide : gain 1
                value = 1;
            }
            values[0] = value;
            gainLabel.grabFocus();
            // Shows the stored value in Double form, so "2" becomes "2.0" and "abc" becomes "1.0".
            gainField.setText(String.valueOf(value));
        }
    }

    @Override
    public final void keyReleased(KeyEvent e) {
    }
}
