/*
 * Edits a block's params array and drives a PlotWindow from one column of controls. loadSignal
 * must run first: it takes the block's params array itself as settings, fills the three
 * control-source combos from the Parameters and shows the stored values. After that, the combos
 * write settings[2] to [4] and Enter in the volume field writes settings[6]. The period and
 * point-count controls and the reset button act on the PlotWindow and its plot instead of on
 * settings.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class ControlPanel extends JPanel implements ActionListener, ItemListener, KeyListener {

    /**
     * Receives period changes; the reset button clears its plot and the point-count combo resizes
     * it.
     */
    private PlotWindow controller;

    /**
     * Same array as block.params, not a copy, so edits land in the block at once: [0] point count
     * and [1] period are displayed, [2] to [4] hold control-source positions with -1 for none, and
     * [6] holds the volume.
     */
    private double[] settings;

    private double volume;

    private JPanel panel1 = new JPanel();

    private JPanel panel2 = new JPanel();

    private JPanel panel3 = new JPanel();

    private JPanel panel4 = new JPanel();

    private JPanel panel5 = new JPanel();

    private JPanel panel6 = new JPanel();

    private JPanel panel7 = new JPanel();

    private JLabel periodLabel = new JLabel("periode (ms):");

    private String strings1[] = {"64/f_ech", "128/f_ech", "256/f_ech", "512/f_ech", "1024/f_ech",
            "1536/f_ech", "2048/f_ech", "3072/f_ech", "4096/f_ech", "6144/f_ech", "8192/f_ech"};

    /**
     * Sample counts matching strings1 by position; itemStateChanged turns them into milliseconds
     * at 44100 samples per second.
     */
    private double values1[] = {64, 128, 256, 512, 1024, 1536, 2048, 3072, 4096, 6144, 8192};

    private JComboBox periodCombo = new JComboBox(strings1);

    /**
     * Period in ms typed by the user, committed on Enter in keyPressed.
     */
    private JTextField periodField = new JTextField("1", 4);

    /**
     * Last period in ms from the field or the combo; it is passed to the controller and never
     * stored in settings.
     */
    private double period = 0;

    private JLabel nbPointsLabel = new JLabel("nbpoints :");

    private String strings2[] = {"2", "4", "8", "16", "32", "64", "128", "256", "512", "1024"};

    /**
     * Base-2 exponents matching strings2 by position, e.g. item "256" maps to 8; the plot receives
     * the exponent and the field receives the text.
     */
    private int values2[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    private JComboBox nbPointsCombo = new JComboBox(strings2);

    /**
     * Shows the point count as text; no listener is attached, so typing here changes nothing.
     */
    private JTextField nbPointsField = new JTextField("256", 4);

    private JButton resetButton = new JButton("RAZ");

    private JLabel controlledLabel = new JLabel("forme asservie");

    private JComboBox indexCombo4 = new JComboBox();

    private JComboBox indexCombo2 = new JComboBox();

    private JComboBox indexCombo3 = new JComboBox();

    private JTextField indexField4 = new JTextField("n", 4);

    private JTextField indexField2 = new JTextField("n", 4);

    private JTextField indexField3 = new JTextField("n", 4);

    private JLabel volumeLabel = new JLabel("Volume");

    /**
     * Volume text, committed on Enter into settings[6].
     */
    private JTextField volumeField = new JTextField("0.1", 4);

    private JPanel gridPanel = new JPanel();

    private GridBagLayout gridLayout = new GridBagLayout();

    private GridBagConstraints gridConstraints = new GridBagConstraints();

    /**
     * Stacks the controls in gridPanel rows 0 to 17; single controls span both columns, while each
     * combo shares its row with a text field.
     */
    public ControlPanel(PlotWindow pw) {
        this.controller = pw;

        gridPanel.setLayout(gridLayout);

        setGridPosition(gridConstraints, 0, 0, 2, 1, 100, 100);
        resetButton.addActionListener(this);
        gridPanel.add(resetButton, gridConstraints);
        setGridPosition(gridConstraints, 0, 1, 2, 1, 100, 100);
        gridPanel.add(panel1, gridConstraints);
        setGridPosition(gridConstraints, 0, 2, 2, 1, 100, 100);
        gridPanel.add(periodLabel, gridConstraints);
        setGridPosition(gridConstraints, 0, 3, 2, 1, 100, 100);
        gridPanel.add(panel2, gridConstraints);
        setGridPosition(gridConstraints, 0, 4, 1, 1, 100, 100);
        periodField.addKeyListener(this);
        gridPanel.add(periodField, gridConstraints);
        setGridPosition(gridConstraints, 1, 4, 1, 1, 100, 100);
        periodCombo.addItemListener(this);
        gridPanel.add(periodCombo, gridConstraints);
        setGridPosition(gridConstraints, 0, 5, 2, 1, 100, 100);
        gridPanel.add(panel3, gridConstraints);
        setGridPosition(gridConstraints, 0, 6, 1, 1, 50, 100);
        indexCombo4.addActionListener(this);
        gridPanel.add(indexCombo4, gridConstraints);
        setGridPosition(gridConstraints, 1, 6, 1, 1, 50, 100);
        // The index fields only display the choice made in the combo beside them.
        indexField4.setEditable(false);
        gridPanel.add(indexField4, gridConstraints);
        setGridPosition(gridConstraints, 0, 7, 2, 1, 100, 100);
        gridPanel.add(nbPointsLabel, gridConstraints);
        setGridPosition(gridConstraints, 0, 8, 2, 1, 100, 100);
        gridPanel.add(panel4, gridConstraints);
        setGridPosition(gridConstraints, 0, 9, 1, 1, 100, 100);
        nbPointsCombo.addItemListener(this);
        gridPanel.add(nbPointsCombo, gridConstraints);
        setGridPosition(gridConstraints, 1, 9, 1, 1, 100, 100);
        gridPanel.add(nbPointsField, gridConstraints);
        gridPanel.add(panel5, gridConstraints);
        setGridPosition(gridConstraints, 0, 10, 2, 1, 100, 100);
        setGridPosition(gridConstraints, 0, 11, 2, 1, 100, 100);
        gridPanel.add(controlledLabel, gridConstraints);
        setGridPosition(gridConstraints, 0, 12, 2, 1, 100, 100);
        gridPanel.add(panel6, gridConstraints);
        setGridPosition(gridConstraints, 0, 13, 1, 1, 50, 100);
        indexCombo2.addActionListener(this);
        gridPanel.add(indexCombo2, gridConstraints);
        setGridPosition(gridConstraints, 1, 13, 1, 1, 50, 100);
        indexField2.setEditable(false);
        gridPanel.add(indexField2, gridConstraints);
        setGridPosition(gridConstraints, 0, 14, 2, 1, 100, 100);
        gridPanel.add(panel7, gridConstraints);
        setGridPosition(gridConstraints, 0, 15, 1, 1, 50, 100);
        indexCombo3.addActionListener(this);
        gridPanel.add(indexCombo3, gridConstraints);
        setGridPosition(gridConstraints, 1, 15, 1, 1, 50, 100);
        indexField3.setEditable(false);
        gridPanel.add(indexField3, gridConstraints);
        setGridPosition(gridConstraints, 0, 16, 2, 1, 100, 100);
        gridPanel.add(volumeLabel, gridConstraints);
        setGridPosition(gridConstraints, 0, 17, 2, 1, 100, 100);
        volumeField.addKeyListener(this);
        gridPanel.add(volumeField, gridConstraints);
        this.add(gridPanel);
    }

    /**
     * Overwrites the one shared constraints object; GridBagLayout copies the constraints on each
     * add, so earlier components keep their own positions.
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
     * Call this before any combo or volume edit, since those handlers write into settings;
     * circuit.controlSources must hold at least controlLinkCount entries.
     */
    public final void loadSignal(Parameters circuit, Module block) {
        settings = block.params;

        // detach the listeners while the items are rebuilt
        indexCombo2.removeActionListener(this);
        indexCombo3.removeActionListener(this);
        indexCombo4.removeActionListener(this);
        // With the listeners attached, emptying and refilling the combos could fire action events
        // that reset settings[2] to [4].
        indexCombo2.removeAllItems();
        indexCombo3.removeAllItems();
        indexCombo4.removeAllItems();
        indexCombo2.addItem("n");
        indexCombo3.addItem("n");
        indexCombo4.addItem("n");
        // All three combos list the same first circuit.controlLinkCount entries of controlSources after "n".
        for (int i = 0; i < circuit.controlLinkCount; i++) {
            indexCombo2.addItem(String.valueOf(circuit.controlSources[i]));
            indexCombo3.addItem(String.valueOf(circuit.controlSources[i]));
            indexCombo4.addItem(String.valueOf(circuit.controlSources[i]));
        }
        // The fields, not the combos, show the stored choices; after the rebuild each combo sits
        // on "n".
        nbPointsField.setText(String.valueOf(settings[0]));
        periodField.setText(String.valueOf(settings[1]));
        volumeField.setText(String.valueOf(settings[6]));
        // -1 means no control source and shows as "n", the same as item 0 of the matching combo.
        if (settings[2] != -1) {
            indexField2.setText(String.valueOf((int) settings[2]));
        } else {
            indexField2.setText("n");
        }
        if (settings[3] != -1) {
            indexField3.setText(String.valueOf((int) settings[3]));
        } else {
            indexField3.setText("n");
        }
        if (settings[4] != -1) {
            indexField4.setText(String.valueOf((int) settings[4]));
        } else {
            indexField4.setText("n");
        }
        indexCombo2.addActionListener(this);
        indexCombo3.addActionListener(this);
        indexCombo4.addActionListener(this);
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        // nothing
    }

    /**
     * Only Enter commits a field; each branch parses the text, normalizes it, stores it and writes
     * the normalized text back.
     */
    @Override
    public final void keyPressed(KeyEvent e) {
        Object okey;
        okey = e.getSource();
        if (okey == periodField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    period = Double.valueOf(periodField.getText()).doubleValue();
                } catch (NumberFormatException nfe) {
                    period = 1;
                }
                // Zero and negative periods fall back to 1 ms, as unparsable text does, so "abc"
                // and "-5" both end as "1.0".
                if (period <= 0) {
                    period = 1;
                }
                // The period reaches the plot window only through setPeriod; settings[1] keeps its
                // old value.
                controller.setPeriod(period);
                nbPointsField.grabFocus();
                periodField.setText(String.valueOf(period));
            }
        }
        if (okey == volumeField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    volume = Double.valueOf(volumeField.getText()).doubleValue();
                } catch (NumberFormatException nfe) {
                    volume = .1;
                }
                // Only negative volumes are replaced by 0.1; zero is accepted.
                if (volume < 0) {
                    volume = .1;
                }
                nbPointsField.grabFocus();
                // Volume goes only into settings[6]; the controller is not told.
                settings[6] = volume;
                volumeField.setText(String.valueOf(volume));
            }
        }
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // nothing
    }

    /**
     * Each source matches at most one branch; the combo branches store the item position minus
     * one, not the listed source value.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) {
        Object osrc;
        osrc = ae.getSource();
        if (osrc == resetButton) {
            // The reset button clears the plot's table.
            controller.plot.clearTable();
        }
        if (osrc == indexCombo4) {
            int indice = indexCombo4.getSelectedIndex();
            // Item 0 is "n"; choosing item 3 stores 2, the position of the third listed control
            // source.
            if (indice >= 1) {
                settings[4] = indice - 1;
                indexField4.setText(String.valueOf((int) settings[4]));
            } else {
                settings[4] = -1;
                indexField4.setText("n");
            }
        }
        if (osrc == indexCombo2) {
            int indice = indexCombo2.getSelectedIndex();
            if (indice >= 1) {
                // Same mapping as indexCombo4, stored in settings[2].
                settings[2] = indice - 1;
                indexField2.setText(String.valueOf((int) settings[2]));
            } else {
                settings[2] = -1;
                indexField2.setText("n");
            }
        }
        if (osrc == indexCombo3) {
            int indice = indexCombo3.getSelectedIndex();
            if (indice >= 1) {
                settings[3] = indice - 1;
                indexField3.setText(String.valueOf((int) settings[3]));
            } else {
                settings[3] = -1;
                indexField3.setText("n");
            }
        }
    }

    @Override
    public final void itemStateChanged(ItemEvent ie) {
        Object osrc;
        osrc = ie.getSource();
        // A JComboBox sends a deselect and a select event for each change; both read the current
        // selection, so the second event repeats the same update.
        if (osrc == nbPointsCombo) {
            // Choosing "256" (index 7) passes exponent 8 to setSampleCount and puts "256" in the
            // field.
            int exponent = values2[nbPointsCombo.getSelectedIndex()];
            nbPointsField.setText(strings2[nbPointsCombo.getSelectedIndex()]);
            controller.plot.setSampleCount(exponent);
        }
        if (osrc == periodCombo) {
            // Converts a sample count at 44100 Hz to ms, e.g. 1024 gives 1000*1024/44100 ≈ 23.22
            // ms.
            period = 1000.0 * values1[periodCombo.getSelectedIndex()] / 44100.0;
            periodField.setText(String.valueOf(period));
            controller.setPeriod(period);
        }
    }
}
