/*
 * Builds a one-row toolbar for picking two signals, stopping or resuming output, resetting, and
 * setting a title, and forwards these actions to the ChronoFrame given to the constructor. The
 * combo handlers turn a combo position into a signal value through controller.scopeList and keep
 * the latest pair in selectedSignal1 and selectedSignal2. The stop button toggles the stopped
 * flag. While the flag is set, combo changes are only recorded, and pressing play sends the stored
 * pair. Pressing Enter in the title field hands its text to the canvas as a label.
 */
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

public final class PlaybackPanel extends JPanel implements ActionListener, ItemListener, KeyListener {
	private JPanel spacer1 = new JPanel();
	private JPanel spacer2 = new JPanel();
	private JPanel spacer3 = new JPanel();
	private JPanel spacer4 = new JPanel();
	private JPanel spacer5 = new JPanel();
	private JLabel signalOneLabel = new JLabel("signal n°1:");
	private String[] signalOptions = {""};
	public JComboBox signalCombo = new JComboBox(signalOptions);
	private JButton stopButton = new JButton("stop");
	private JButton razButton = new JButton("RAZ");
	/**
	 * Signal value taken from controller.scopeList for combo 1, or -1 while that combo has no
	 * selection. It is always sent together with selectedSignal2.
	 */
	public int selectedSignal1 = -1;
	/**
	 * True from a stop press until the next play press. While it is true, combo changes are stored
	 * but not forwarded.
	 */
	private boolean stopped = false;
    private JLabel signalTwoLabel = new JLabel("signal n°2:");
    private String[] signalTwoOptions = {""};
    public JComboBox signalTwoCombo = new JComboBox(signalTwoOptions);
    public int selectedSignal2 = -1;
    private JLabel titleLabel = new JLabel("Titre :");
    private JTextField titleField = new JTextField(25);

	private JPanel mainPanel = new JPanel();
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	private ChronoFrame controller;

	public PlaybackPanel(ChronoFrame controller) {

	    this.controller = controller;
        mainPanel.setLayout(layout);
	    // Components are placed left to right by x. Column 3 gets no component, and GridBagLayout
	    // gives it zero width.
	    setGridConstraints(constraints,0,0,1,1,25,100);
	    mainPanel.add(signalOneLabel,constraints);
	    setGridConstraints(constraints,1,0,1,1,25,100);
	    mainPanel.add(spacer1,constraints);
	    setGridConstraints(constraints,2,0,1,1,25,100);
	    signalCombo.addItemListener(this);
	    mainPanel.add(signalCombo,constraints);
	    setGridConstraints(constraints,4,0,1,1,25,100);
	    mainPanel.add(spacer2,constraints);
	    setGridConstraints(constraints,5,0,1,1,25,100);
	    mainPanel.add(signalTwoLabel,constraints);
	    setGridConstraints(constraints,6,0,1,1,25,100);
	    mainPanel.add(spacer3,constraints);
	    setGridConstraints(constraints,7,0,1,1,25,100);
	    signalTwoCombo.addItemListener(this);
	    mainPanel.add(signalTwoCombo,constraints);
	    setGridConstraints(constraints,8,0,1,1,25,100);
	    stopButton.addActionListener(this);
	    mainPanel.add(stopButton,constraints);
	    setGridConstraints(constraints,9,0,1,1,25,100);
	    razButton.addActionListener(this);
	    mainPanel.add(razButton,constraints);
	    setGridConstraints(constraints,10,0,1,1,25,100);
	    mainPanel.add(spacer4,constraints);
	    setGridConstraints(constraints,11,0,1,1,25,100);
	    mainPanel.add(titleLabel,constraints);
	    setGridConstraints(constraints,12,0,1,1,25,100);
	    mainPanel.add(spacer5,constraints);
	    setGridConstraints(constraints,13,0,1,1,25,100);
	    titleField.addKeyListener(this);
	    mainPanel.add(titleField,constraints);
	    add(mainPanel);
	    }

	/**
	 * Places each component in row 0 at column x, with width and height 1, horizontal weight 25
	 * and vertical weight 100, so the whole panel is a single row.
	 */
	private static void setGridConstraints(GridBagConstraints constraints,
											int x, int y,
											int gridwidth, int gridheight,
											int weightx, int weighty) {
	    constraints.gridx = x;
	    constraints.gridy = 0;
	    constraints.gridwidth = 1;
	    constraints.gridheight = 1;
	    constraints.weightx = 25;
	    constraints.weighty = 100;
	}

	/**
	 * Both signal combos are enabled or disabled together.
	 */
	public void setSignalsEnabled(boolean b) {
        signalCombo.setEnabled(b);
        signalTwoCombo.setEnabled(b);
	}

	/**
	 * The stop/play and RAZ buttons are enabled or disabled together.
	 */
	public void setButtonsEnabled(boolean b) {
	    stopButton.setEnabled(b);
	    razButton.setEnabled(b);
	}

	/**
	 * An index of -1 clears the selection to -1. Each change sends both current selections, so the
	 * controller always receives the pair; while output is stopped they are kept until play.
	 */
	public void itemStateChanged(ItemEvent E) {
		Object obj = E.getSource();

		if (obj == signalCombo) {
			if (signalCombo.getSelectedIndex() != -1) {
                // scopeList must hold an entry for every index the combo can report. The stored
                // value is the entry at that position, so combo index 2 stores scopeList[2].
                selectedSignal1 = controller.scopeList[signalCombo.getSelectedIndex()];
			}
			else {
			    selectedSignal1 = -1;
			}
            if (!stopped)
                controller.setSignals(selectedSignal1,selectedSignal2);
	}

	if (obj == signalTwoCombo) {
		if (signalTwoCombo.getSelectedIndex() != -1) {
            selectedSignal2 = controller.scopeList[signalTwoCombo.getSelectedIndex()];
		}
		else {
		    selectedSignal2 = -1;
		}
        if (!stopped)
            controller.setSignals(selectedSignal1,selectedSignal2);
	}
}

    // KeyListener methods
    public void keyTyped(KeyEvent e) {
    }
    public void keyPressed(KeyEvent e) {
        Object obj = e.getSource();

        if (obj == titleField) {
            // Enter sets the title as the canvas label, then moves focus to the previous
            // component, so later keystrokes no longer go into the field.
            if(e.getKeyCode()==KeyEvent.VK_ENTER){
                controller.canvas.setLabel(titleField.getText());
                titleField.transferFocusBackward();
            }
        }
    }
    public void keyReleased(KeyEvent e) {
    }

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();

		// The button toggles. "stopped" is true while output is stopped, and the label shows the
		// action the next press will take.
		if (obj == stopButton) {
			if (!stopped) {
				// Stopping clears the controller's signals but keeps selectedSignal1 and
				// selectedSignal2. The play branch below sends them back, including any changes
				// made while stopped.
				controller.clearSignals();
				stopped = true;
				stopButton.setText("play");
			}
			else {
				controller.setSignals(selectedSignal1, selectedSignal2);
				stopped = false;
				stopButton.setText("stop");
			}
		}
		if(obj == razButton) {
		    // The reset goes to the controller alone. The stored selections, the stopped flag and
		    // the button label are left unchanged.
		    controller.resetIndices();
		}
	}
}
