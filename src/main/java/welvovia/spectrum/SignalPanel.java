package welvovia.spectrum;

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

/**
 * interface to signal generators in the software bus
 */
public final class SignalPanel extends JPanel implements ActionListener, ItemListener, KeyListener {
    private SpectrumFrame host;

    private JPanel spacerD;
    private JPanel spacerE;
    private JPanel spacerF;
    private JPanel spacerG;
    private JPanel spacerH;

    //signal 1 init
    private JLabel signal1Label;

    private String[] signal1Items;

    public JComboBox signal1Combo;

    private JButton stopButton1;

    private JButton resetButton;

    /**
     * generator id of signal 1 (-1: none)
     */
    private int signal1Index;

    /**
     * true while signal 1 is stopped
     */
    private boolean paused1;

    //signal 2 init
    private JLabel signal2Label;
    private String[] signal2Items;
    public JComboBox signal2Combo;
    private JButton stopButton2;
    private int signal2Index;
    private boolean paused2;

    /**
     * label for title
     */
    private JLabel titleLabel;

    /**
     * textbox
     */
    private JTextField titleField;

    /**
     * control panel
     */
    private JPanel panel;
    private GridBagLayout layout;
    private GridBagConstraints constraints;

    /**
     * creates the panel for selecting the two signals and entering the title
     *
     * @param a SpectrumFrame
     */
    public SignalPanel(SpectrumFrame a) {
        spacerD = new JPanel();
        spacerE = new JPanel();
        spacerF = new JPanel();
        spacerG = new JPanel();
        spacerH = new JPanel();

        signal1Label = new JLabel("signal n\u00b01:");
        signal1Items = new String[]{""};
        signal1Combo = new JComboBox(signal1Items);

        stopButton1 = new JButton("stop");
        resetButton = new JButton("RAZ");

        signal1Index = -1;
        paused1 = false;

        signal2Label = new JLabel("signal n\u00b02:");
        signal2Items = new String[]{""};
        signal2Combo = new JComboBox(signal2Items);
        stopButton2 = new JButton("stop");
        signal2Index = -1;
        paused2 = false;

        titleLabel = new JLabel("Titre :");
        titleField = new JTextField(15);

        panel = new JPanel();
        layout = new GridBagLayout();
        constraints = new GridBagConstraints();

        host = a;
        panel.setLayout(layout);
        placeCell(constraints, 0, 0, 1, 1, 25, 100);
        panel.add(signal1Label, constraints);
        placeCell(constraints, 1, 0, 1, 1, 25, 100);
        panel.add(spacerD, constraints);
        placeCell(constraints, 2, 0, 1, 1, 25, 100);
        signal1Combo.addItemListener(this);
        panel.add(signal1Combo, constraints);
        placeCell(constraints, 3, 0, 1, 1, 25, 100);
        stopButton1.addActionListener(this);
        panel.add(stopButton1, constraints);
        placeCell(constraints, 4, 0, 1, 1, 25, 100);
        panel.add(spacerE, constraints);
        placeCell(constraints, 5, 0, 1, 1, 25, 100);
        panel.add(signal2Label, constraints);
        placeCell(constraints, 6, 0, 1, 1, 25, 100);
        panel.add(spacerF, constraints);
        placeCell(constraints, 7, 0, 1, 1, 25, 100);
        signal2Combo.addItemListener(this);
        panel.add(signal2Combo, constraints);
        placeCell(constraints, 8, 0, 1, 1, 25, 100);
        stopButton2.addActionListener(this);
        panel.add(stopButton2, constraints);
        placeCell(constraints, 9, 0, 1, 1, 25, 100);
        resetButton.addActionListener(this);
        panel.add(resetButton, constraints);
        placeCell(constraints, 10, 0, 1, 1, 25, 100);
        panel.add(spacerG, constraints);
        placeCell(constraints, 11, 0, 1, 1, 25, 100);
        panel.add(titleLabel, constraints);
        placeCell(constraints, 12, 0, 1, 1, 25, 100);
        panel.add(spacerH, constraints);
        placeCell(constraints, 13, 0, 1, 1, 25, 100);
        titleField.addKeyListener(this);
        panel.add(titleField, constraints);
        add(panel);
    }

    /**
     * method to place items in the unique horizontal row
     *
     * @param constraints gridbag component
     * @param ax          column of the item in the grid
     * @param ay          ignored, the row is always 0
     * @param aw          ignored, the width is always 1 cell
     * @param ah          ignored, the height is always 1 cell
     * @param wx          ignored, the x weight is always 25
     * @param wy          ignored, the y weight is always 100
     */
    private static void placeCell(GridBagConstraints constraints, int ax, int ay, int aw, int ah, int wx, int wy) {
        constraints.gridx = ax;
        // Every argument except ax is overridden, so all items share row 0 and have the same
        // weight whatever the caller passes.
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 25;
        constraints.weighty = 100;
    }

    /**
     * implement selection of generator id on combo box
     *
     * @param a ItemEvent
     */
    public final void itemStateChanged(ItemEvent a) {
        Object o;
        if ((o = a.getSource()) == signal1Combo) {
            // A selected index of -1 means nothing is selected, for example while removeAllItems
            // empties the combo; scopeIds is indexed only when the index is valid.
            if (signal1Combo.getSelectedIndex() != -1)
                signal1Index = host.scopeIds[signal1Combo.getSelectedIndex()];
            else
                signal1Index = -1;
            // Both track ids are always passed together, so the unchanged channel keeps its
            // current generator.
            host.setTracks(signal1Index, signal2Index);
        }
        if (o == signal2Combo) {
            if (signal2Combo.getSelectedIndex() != -1)
                signal2Index = host.scopeIds[signal2Combo.getSelectedIndex()];
            else
                signal2Index = -1;
            host.setTracks(signal1Index, signal2Index);
        }
    }

    public final void keyTyped(KeyEvent a) {
    }

    /**
     * implement change of title on the spectrum panel when Enter is pressed in the title box
     *
     * @param a KeyEvent
     */
    public final void keyPressed(KeyEvent a) {
        Object o;
        if ((o = a.getSource()) == titleField)
            if (a.getKeyCode() == KeyEvent.VK_ENTER) {
                host.spectrum2DView.setCaption(titleField.getText());
                // Focus leaves the field after Enter, so repeated key presses do not resend the
                // title.
                titleField.transferFocusBackward();
            }
    }

    public final void keyReleased(KeyEvent a) {
    }

    /**
     * implement pressing of stop buttons for either signal generator
     *
     * @param a ActionEvent
     */
    public final void actionPerformed(ActionEvent a) {
        Object o;
        if ((o = a.getSource()) == stopButton1) {
            // paused1 is true while the channel is paused, so false
            // means the signal is playing.
            if (!paused1) {
                host.scopeA = -1;
                paused1 = true;
                host.spectrumView.setPaused(true);
                stopButton1.setText("play");
            } else {
                // Resuming restores the id currently chosen in the combo, which may differ from
                // the one in use before the pause.
                host.scopeA = signal1Index;
                paused1 = false;
                host.spectrumView.setPaused(false);
                stopButton1.setText("stop");
            }
        }

        if (o == stopButton2) {
            if (!paused2) {
                // Unlike stopButton1, this does not pause spectrumView; only scopeB is detached.
                host.scopeB = -1;
                paused2 = true;
                stopButton2.setText("play");
            } else {
                host.scopeB = signal2Index;
                paused2 = false;
                stopButton2.setText("stop");
            }
        }

        if (o == resetButton) {
            // Resetting the frame counter together with the view restarts the averaging or
            // accumulation from zero.
            host.frameCounter = 0;
            host.spectrumView.reset();
        }
    }
}
