/*
 * Small window editing a signal block's params: the radio buttons set settings[0] (0 for "imp", 1
 * for "ech"), the amplitude field sets settings[1] on Enter, and the combo sets settings[2] to a
 * control-source position or -1. loadSignal binds settings to the block's params array and shows
 * the stored values, so it must run before any of these handlers.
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

public final class SignalFrame extends JFrame implements ActionListener, KeyListener {

    /**
     * Same array as block.params after loadSignal; indices 0 to 2 are used.
     */
    private double[] settings;

    private double amplitudeValue;

    private JLabel typeLabel = new JLabel("Type signal :");

    private JLabel amplitudeLabel = new JLabel("Amplitude :");

    private JTextField amplitudeField = new JTextField("1", 4);

    private ButtonGroup typeGroup = new ButtonGroup();

    private JRadioButton impulseButton = new JRadioButton("imp", true);

    private JRadioButton echoButton = new JRadioButton("ech", true);

    private JComboBox indexCombo = new JComboBox();

    private JTextField indexField = new JTextField("n", 4);

    private JPanel panel = new JPanel();

    private GridBagLayout layout = new GridBagLayout();

    private GridBagConstraints constraints = new GridBagConstraints();

    public SignalFrame(DiagramPanel diagram) {
        setResizable(false);
        setSize(300, 130);
        panel.setLayout(layout);

        // ButtonGroup.add deselects a selected button when the group already has a selection, so
        // echoButton ends unselected and the impulse type starts chosen.
        typeGroup.add(impulseButton);
        typeGroup.add(echoButton);

        // The anchor is set once and kept for all components, since setGridPosition leaves it
        // alone.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        setGridPosition(constraints, 0, 0, 1, 1, 33, 10);
        panel.add(typeLabel, constraints);
        setGridPosition(constraints, 1, 0, 1, 1, 33, 10);
        impulseButton.addActionListener(this);
        panel.add(impulseButton, constraints);
        setGridPosition(constraints, 2, 0, 1, 1, 33, 10);
        indexCombo.addItem("n");
        indexCombo.addActionListener(this);
        panel.add(indexCombo, constraints);
        setGridPosition(constraints, 3, 0, 1, 1, 33, 10);
        indexField.setEditable(false);
        panel.add(indexField, constraints);
        setGridPosition(constraints, 1, 1, 1, 1, 33, 10);
        echoButton.addActionListener(this);
        panel.add(echoButton, constraints);
        setGridPosition(constraints, 0, 2, 1, 1, 40, 10);
        panel.add(amplitudeLabel, constraints);
        // The amplitude field spans columns 1 to 3, under the buttons, the combo and the index
        // field.
        setGridPosition(constraints, 1, 2, 3, 1, 60, 10);
        amplitudeField.addKeyListener(this);
        panel.add(amplitudeField, constraints);

        this.setContentPane(panel);
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        Object osrc;
        osrc = ae.getSource();
        // The radio branches only write settings[0]; nothing else on screen changes.
        if (osrc == impulseButton) {
            settings[0] = 0;
        }
        if (osrc == echoButton) {
            settings[0] = 1;
        }
        if (osrc == indexCombo) {
            int indice = indexCombo.getSelectedIndex();
            // Item 0 is "n" and stores -1; item 2 stores 1, the position of the second listed
            // control source.
            if (indice >= 1) {
                settings[2] = indice - 1;
                indexField.setText(String.valueOf((int) settings[2]));
            } else {
                settings[2] = -1;
                indexField.setText("n");
            }
        }
    }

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
     * index appears only in the title, after the Parameters name.
     */
    public final void loadSignal(Parameters circuit, Module block, int index) {
        setTitle(circuit.name + " " + String.valueOf(index));
        settings = block.params;
        // setSelected fires no action event, so showing the type does not rewrite settings[0]; a
        // value other than 0 or 1 leaves the current button as it is.
        switch ((int) settings[0]) {
        case 0:
            impulseButton.setSelected(true);
            break;
        case 1:
            echoButton.setSelected(true);
            break;
        }
        // Amplitude appears as a double, e.g. 1 shows as "1.0".
        amplitudeField.setText(String.valueOf(settings[1]));

        // detach the listener while the items are rebuilt
        indexCombo.removeActionListener(this);
        // Rebuilding the list leaves the combo on "n"; indexField, not the combo, shows the stored
        // choice.
        indexCombo.removeAllItems();
        indexCombo.addItem("n");
        // Only the first circuit.controlLinkCount entries of controlSources are listed; controlSources must hold at
        // least that many.
        for (int i = 0; i < circuit.controlLinkCount; i++) {
            indexCombo.addItem(String.valueOf(circuit.controlSources[i]));
        }
        // -1 stands for no source and shows as "n".
        if (settings[2] != -1) {
            indexField.setText(String.valueOf((int) settings[2]));
        } else {
            indexField.setText("n");
        }
        indexCombo.addActionListener(this);
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        // nothing
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        Object okey;
        okey = e.getSource();
        if (okey == amplitudeField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    amplitudeValue = Double.valueOf(amplitudeField.getText()).doubleValue();
                } catch (NumberFormatException nfe) {
                    amplitudeValue = 1;
                }
                // Any parsed number is kept, zero and negatives included; only unparsable text
                // falls back to 1.
                settings[1] = amplitudeValue;
                amplitudeLabel.grabFocus();
                amplitudeField.setText(String.valueOf(amplitudeValue));
            }
        }
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // nothing
    }
}
