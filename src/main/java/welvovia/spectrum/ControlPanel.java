/*
 * Builds the oscilloscope's left-hand control column and turns each user action into a call on the
 * owning ChronoFrame, its ScopePanel canvas or its right-hand ChannelPanel. The constructor
 * creates every widget, stacks them in one GridBagLayout column through placeCell, registers this
 * panel as their listener, and then adds the inner panel. actionPerformed dispatches on the event
 * source, so many controls share one handler, while keyPressed feeds the trigger level.
 * ChronoFrame calls setControlsEnabled to lock the scale and display combos once a monoshot
 * capture has filled its buffer, and init stays usable to rearm it.
 */
package welvovia.spectrum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * left panel of the front panel
 */

public final class ControlPanel extends JPanel implements ActionListener, KeyListener {
    /**
     * Owning window that every handler forwards to; it is assigned in the constructor before any
     * listener is registered, so handlers never see it unset.
     */
    private ChronoFrame frame;

    private JPanel spacerB;
    private JPanel spacerC;
    private JPanel spacerD;
    private JPanel spacerE;
    private JPanel spacerF;
    private JPanel spacerG;
    private JPanel spacerH;
    private JPanel spacerI;
    private JPanel spacerJ;
    private JPanel spacerK;
    private JPanel spacerL;
    private JPanel spacerM;
    private JPanel spacerN;
    private JPanel spacerO;

    private JLabel modeLabel;

    /**
     * switches the X-Y display mode on or off
     */
    private JComboBox modeCombo;
    private String[] modeItems;

    private JLabel signalLabel;

    /**
     * selects whether signal 1 is shown
     */
    private JComboBox signalCombo;
    private String[] signalItems;

    private JLabel channelLabel;
    private JComboBox channelCombo;
    private String[] channelItems;

    private JLabel calVLabel;
    private JComboBox calVCombo;
    private String[] calVItems;
    /**
     * Parallel to calVItems: the selected combo index reads this array directly, so both must keep
     * the same length (20) and order; index 6, shown as "0.005", gives 5e-3.
     */
    private double[] calVValues;

    private JLabel calHLabel;
    private JComboBox calHCombo;
    private String[] calHItems;
    /**
     * Seconds per division, parallel to calHItems (18 entries each) and read by the selected
     * index; index 4, shown as "1ms", gives 1e-3.
     */
    private double[] calHValues;

    private JLabel measureLabel;
    private JComboBox measureCombo;
    private String[] measureItems;

    private JLabel monoLabel;

    /**
     * acquisition mode (continuous or monoshot)
     */
    private JComboBox monoCombo;
    private String[] monoItems;

    private JLabel levelLabel;
    private JTextField levelField;
    private JButton initButton;

    /**
     * switches trigger mode (positive or negative slope)
     */
    private JButton toggleButton;
    /**
     * Last level sent to the frame; it becomes 0 when the typed text cannot be parsed.
     */
    private double levelValue;

    /**
     * edge of triggering (0 rising; 1 falling)
     */
    private int toggleState;

    /**
     * control panel
     */
    private JPanel panel;
    private GridBagLayout layout;
    private GridBagConstraints constraints;

    /**
     * creates left panel
     *
     * @param a ChronoFrame
     */
    public ControlPanel(ChronoFrame a) {
        spacerB = new JPanel();
        spacerC = new JPanel();
        spacerD = new JPanel();
        spacerE = new JPanel();
        spacerF = new JPanel();
        spacerG = new JPanel();
        spacerH = new JPanel();
        spacerI = new JPanel();
        spacerJ = new JPanel();
        spacerK = new JPanel();
        spacerL = new JPanel();
        spacerM = new JPanel();
        spacerN = new JPanel();
        spacerO = new JPanel();

        modeLabel = new JLabel("mode X-Y:");
        modeItems = new String[]{"", "select"};
        modeCombo = new JComboBox(modeItems);

        signalLabel = new JLabel("signal n\u00b01:");
        signalItems = new String[]{"select", ""};
        signalCombo = new JComboBox(signalItems);

        channelLabel = new JLabel("canal :");
        channelItems = new String[]{"G", "D"};
        channelCombo = new JComboBox(channelItems);

        calVLabel = new JLabel("Cal V :");
        calVItems = new String[]{"5e-5", "1e-4", "2e-4", "5e-4", "1e-3", "2e-3", "0.005", "0.01", "0.02",
                "0.05", "0.1", "0.2", "0.5", "1", "2", "5", "10", "20", "50", "100"};
        calVValues = new double[]{5e-5, 1e-4, 2e-4, 5e-4, 1e-3, 2e-3, 5e-3, 1e-2, 2e-2, 5e-2,
                1e-1, 2e-1, 5e-1, 1, 2, 5, 10, 20, 50, 100};
        calVCombo = new JComboBox(calVItems);

        calHLabel = new JLabel("Cal H :");
        calHItems = new String[]{"50us", "100us", "200us", "500us", "1ms", "2ms", "5ms", "10ms", "20ms",
                "50ms", "0.1s", "0,2s", "0.5s", "1s", "2s", "5s", "10s", "20s"};
        calHValues = new double[]{5e-5, 1e-4, 2e-4, 5e-4, 1e-3, 2e-3, 5e-3, 1e-2, 2e-2, 5e-2,
                1e-1, 2e-1, 5e-1, 1, 2, 5, 10, 20};
        calHCombo = new JComboBox(calHItems);

        measureLabel = new JLabel("Mesures :");
        measureItems = new String[]{"Signal1", "Signal2"};
        measureCombo = new JComboBox(measureItems);

        monoLabel = new JLabel("monocoup :");
        monoItems = new String[]{"off", "on"};
        monoCombo = new JComboBox(monoItems);

        levelLabel = new JLabel("niveau :");
        levelField = new JTextField("0", 4);
        initButton = new JButton("init");

        toggleButton = new JButton("+/-");
        levelValue = 0;
        toggleState = 0;

        panel = new JPanel();
        layout = new GridBagLayout();
        constraints = new GridBagConstraints();

        frame = a;
        panel.setLayout(layout);

        // signal display mode selection
        placeCell(constraints, 0, 0, 2, 1, 100, 100);
        // Each row spans two columns so the single column lines up with row 29, which holds two
        // half-weight cells.
        panel.add(modeLabel, constraints);
        placeCell(constraints, 0, 1, 2, 1, 100, 100);
        panel.add(spacerB, constraints);
        placeCell(constraints, 0, 2, 2, 1, 100, 100);
        modeCombo.addActionListener(this);
        panel.add(modeCombo, constraints);

        // selection of whether signal 1 is displayed
        placeCell(constraints, 0, 3, 2, 1, 100, 100);
        panel.add(signalLabel, constraints);
        placeCell(constraints, 0, 4, 2, 1, 100, 100);
        panel.add(spacerB, constraints);
        placeCell(constraints, 0, 5, 2, 1, 100, 100);
        signalCombo.addActionListener(this);
        panel.add(signalCombo, constraints);

        // channel selection
        placeCell(constraints, 0, 6, 2, 1, 100, 100);
        panel.add(spacerC, constraints);
        placeCell(constraints, 0, 7, 2, 1, 100, 100);
        panel.add(channelLabel, constraints);
        placeCell(constraints, 0, 8, 2, 1, 100, 100);
        panel.add(spacerD, constraints);
        placeCell(constraints, 0, 9, 2, 1, 100, 100);
        channelCombo.addActionListener(this);
        panel.add(channelCombo, constraints);

        // vertical scale selection
        placeCell(constraints, 0, 10, 2, 1, 100, 100);
        panel.add(spacerE, constraints);
        placeCell(constraints, 0, 11, 2, 1, 100, 100);
        panel.add(calVLabel, constraints);
        placeCell(constraints, 0, 12, 2, 1, 100, 100);
        panel.add(spacerF, constraints);
        placeCell(constraints, 0, 13, 2, 1, 100, 100);
        calVCombo.addActionListener(this);
        panel.add(calVCombo, constraints);

        // horizontal scale selection
        placeCell(constraints, 0, 14, 2, 1, 100, 100);
        panel.add(spacerG, constraints);
        placeCell(constraints, 0, 15, 2, 1, 100, 100);
        panel.add(calHLabel, constraints);
        placeCell(constraints, 0, 16, 2, 1, 100, 100);
        panel.add(spacerH, constraints);
        placeCell(constraints, 0, 17, 2, 1, 100, 100);
        calHCombo.addActionListener(this);
        panel.add(calHCombo, constraints);

        // measurement cursor selection
        placeCell(constraints, 0, 18, 2, 1, 100, 100);
        panel.add(spacerI, constraints);
        placeCell(constraints, 0, 19, 2, 1, 100, 100);
        panel.add(measureLabel, constraints);
        placeCell(constraints, 0, 20, 2, 1, 100, 100);
        panel.add(spacerJ, constraints);
        placeCell(constraints, 0, 21, 2, 1, 100, 100);
        measureCombo.addActionListener(this);
        panel.add(measureCombo, constraints);

        // monocoup mode selection
        placeCell(constraints, 0, 22, 2, 1, 100, 100);
        panel.add(spacerK, constraints);
        placeCell(constraints, 0, 23, 2, 1, 100, 100);
        panel.add(monoLabel, constraints);
        placeCell(constraints, 0, 24, 2, 1, 100, 100);
        panel.add(spacerL, constraints);
        placeCell(constraints, 0, 25, 2, 1, 100, 100);
        monoCombo.addActionListener(this);
        panel.add(monoCombo, constraints);

        // triggering level selection
        placeCell(constraints, 0, 26, 2, 1, 100, 100);
        panel.add(spacerM, constraints);
        placeCell(constraints, 0, 27, 2, 1, 100, 100);
        panel.add(levelLabel, constraints);
        placeCell(constraints, 0, 28, 2, 1, 100, 100);
        panel.add(spacerN, constraints);
        // The level field and the +/- button share row 29, each one column wide with weight 50; it
        // is the only row split in two.
        placeCell(constraints, 0, 29, 1, 1, 50, 100);
        levelField.addKeyListener(this);
        panel.add(levelField, constraints);
        placeCell(constraints, 1, 29, 1, 1, 50, 100);
        toggleButton.addActionListener(this);
        panel.add(toggleButton, constraints);

        // validation of the selection
        placeCell(constraints, 0, 30, 2, 1, 100, 100);
        panel.add(spacerO, constraints);
        placeCell(constraints, 0, 31, 2, 1, 100, 100);
        initButton.addActionListener(this);
        panel.add(initButton, constraints);
        // The widgets live in an inner panel added to this one, so the GridBagLayout arranges only
        // that inner panel.
        add(panel);
    }

    /**
     * method to place items in the unique vertical column
     *
     * @param constraints gridbag component
     * @param ax          column of the item in the grid
     * @param ay          row of the item in the grid
     * @param aw          width of the item (in gridbag cells)
     * @param ah          ignored, the height is always 1 cell
     * @param wx          x weight of the item (in percent)
     * @param wy          ignored, the y weight is always 100
     */
    private static void placeCell(GridBagConstraints constraints, int ax, int ay, int aw, int ah, int wx, int wy) {
        // GridBagLayout copies the constraints when a component is added, so one shared object can
        // be rewritten for each cell as long as each placeCell call comes right before its add.
        constraints.gridx = ax;
        constraints.gridy = ay;
        constraints.gridwidth = aw;
        constraints.gridheight = 1;
        constraints.weightx = wx;
        constraints.weighty = 100;
    }

    /**
     * (de)actives the controls not needed in some circumstances
     * as scroll mode with scrolling
     *
     * @param ad true:allow the control; false:lock it
     */
    public final void setControlsEnabled(boolean ad) {
        // Only these four combos are locked; the signal, measurement and monoshot combos, the
        // level field, +/- and init stay usable, so init can still rearm a finished monoshot
        // capture.
        channelCombo.setEnabled(ad);
        calVCombo.setEnabled(ad);
        calHCombo.setEnabled(ad);
        modeCombo.setEnabled(ad);
    }

    /**
     * event handler for the buttons and combo boxes of the panel
     *
     * @param a event
     */
    public final void actionPerformed(ActionEvent a) {
        Object o;

        // The source checks are separate ifs, but an event has one source, so at most one branch
        // acts; rearmMonoshot only does something while the frame is in monoshot mode.
        if ((o = a.getSource()) == initButton)
            frame.rearmMonoshot();

        if (o == toggleButton) {
            // Flips between 0 (rising) and 1 (falling); it starts at 0 to match the frame's
            // initial frontPolarity, and setFrontPolarity also passes the new value to the canvas.
            if (toggleState == 0)
                toggleState = 1;
            else
                toggleState = 0;
            frame.setFrontPolarity(toggleState);
        }

        if (o == modeCombo) {
            // Index 0 (the empty entry) turns X-Y off and selects the first entry of the right
            // panel's signal combo; index 1 ("select") turns X-Y on and selects its second entry.
            switch (modeCombo.getSelectedIndex()) {
                case 0:
                    frame.canvas.setXyMode(false, 1);
                    frame.signal2Panel.signalCombo.setSelectedIndex(0);
                    break;
                case 1:
                    frame.canvas.setXyMode(true, 0);
                    frame.signal2Panel.signalCombo.setSelectedIndex(1);
                    break;
            }
        }

        if (o == signalCombo) {
            // Index 0 ("select") shows signal 1 on the canvas, and index 1 (the empty entry) hides
            // it.
            switch (signalCombo.getSelectedIndex()) {
                case 0:
                    frame.canvas.setSignal1Shown(true);
                    break;
                case 1:
                    frame.canvas.setSignal1Shown(false);
                    break;
            }
        }

        // The index goes straight through as the side, so "G" is 0 and "D" is 1.
        if (o == channelCombo)
            frame.canvas.setChannelSide(channelCombo.getSelectedIndex(), 0);

        if (o == calVCombo)
            frame.canvas.setVoltsPerDiv(0, calVValues[calVCombo.getSelectedIndex()]);

        if (o == calHCombo) {
            // The buffer size is 441000 times the seconds per division, truncated by the int cast:
            // 10ms gives 4410, the frame's starting size, 50us gives 22.05 and so 22, and 20s
            // gives 8,820,000.
            frame.setBufferSize((int) (441000 * calHValues[calHCombo.getSelectedIndex()]));
            frame.canvas.setTimePerDiv(calHValues[calHCombo.getSelectedIndex()]);
        }

        // Each choice turns on exactly one of the two cursor sets and turns the other off.
        if (o == measureCombo) {
            switch (measureCombo.getSelectedIndex()) {
                case 0:
                    frame.canvas.setCursors(true, false);
                    break;
                case 1:
                    frame.canvas.setCursors(false, true);
                    break;
            }
        }

        if (o == monoCombo) {
            // Index 0 ("off") selects continuous mode and index 1 ("on") selects monoshot; setMode
            // also re-enables the side panels and, in monoshot, arms the trigger wait.
            switch (monoCombo.getSelectedIndex()) {
                case 0:
                    frame.setMode(0);
                    break;
                case 1:
                    frame.setMode(1);
                    break;
                case 2:
                    frame.setMode(1);
                    break;
            }
        }
    }

    public final void keyTyped(KeyEvent a) {
    }

    public final void keyPressed(KeyEvent a) {
        Object o;

        // The level is committed only on Enter, so typing alone leaves the frame's level
        // unchanged.
        if ((o = a.getSource()) == levelField)
            if (a.getKeyCode() == KeyEvent.VK_ENTER) {
                try {
                    // Text that Double.valueOf rejects, such as "1,5" or an empty field, becomes
                    // 0, and the field is then rewritten with the parsed value, so "2" shows as
                    // "2.0".
                    levelValue = Double.valueOf(levelField.getText()).doubleValue();
                } catch (NumberFormatException e) {
                    levelValue = 0;
                }
                levelField.setText(String.valueOf(levelValue));
                initButton.grabFocus();
                // setLevel only stores the value; while armed, the frame compares it with each
                // left-channel sample from signal A, so the new level applies from the next such
                // sample.
                frame.setLevel(levelValue);
            }
    }

    public final void keyReleased(KeyEvent a) {
    }
}
