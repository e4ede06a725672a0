/*
 * Small window for one block's full-scale value, kept in settings[0] of its params. loadSignal
 * sets the title from the Parameters name and the block index and shows the current value. Enter
 * in the field then writes the parsed value straight into the block's params array, so loadSignal
 * must run before any edit.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

public final class FullScaleFrame extends JFrame implements ActionListener, KeyListener {

    /**
     * Same array as block.params once loadSignal has run; only index 0 is read or written here.
     */
    private double[] settings;

    private double value;

    private JLabel fullScaleLabel = new JLabel("pleine echelle");

    private JTextField fullScaleField = new JTextField("3", 4);

    private JPanel panel = new JPanel();

    private GridBagLayout layout = new GridBagLayout();

    private GridBagConstraints constraints = new GridBagConstraints();

    public FullScaleFrame(DiagramPanel diagram) {
        setResizable(false);
        setSize(300, 130);
        panel.setLayout(layout);

        setGridPosition(constraints, 0, 2, 1, 1, 20, 40);
        panel.add(fullScaleLabel, constraints);
        setGridPosition(constraints, 1, 2, 1, 1, 20, 40);
        fullScaleField.addKeyListener(this);
        panel.add(fullScaleField, constraints);

        this.setContentPane(panel);
    }

    /**
     * gy is ignored: every component is placed in row 2, side by side by gridx.
     */
    private static void setGridPosition(GridBagConstraints c, int gx, int gy, int gw, int gh,
            int wx, int wy) {
        c.gridx = gx;
        c.gridy = 2;
        c.gridwidth = gw;
        c.gridheight = gh;
        c.weightx = wx;
        c.weighty = wy;
    }

    /**
     * index feeds only the title, e.g. "cna4n 3".
     */
    public final void loadSignal(Parameters circuit, Module block, int index) {
        setTitle(circuit.name + " " + String.valueOf(index));
        settings = block.params;
        // Shown as a double, e.g. 3 appears as "3.0".
        fullScaleField.setText(String.valueOf(settings[0]));
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        ae.getSource();
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        // nothing
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        Object okey;
        okey = e.getSource();
        if (okey == fullScaleField) {
            // Unparsable text becomes 1 but a negative number becomes 3; zero is kept, so "-2"
            // ends as "3.0".
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    value = Double.valueOf(fullScaleField.getText()).doubleValue();
                } catch (NumberFormatException nfe) {
                    value = 1;
                }
                if (value < 0) {
                    value = 3;
                }
                settings[0] = value;
                fullScaleLabel.grabFocus();
                fullScaleField.setText(String.valueOf(value));
            }
        }
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // nothing
    }
}
