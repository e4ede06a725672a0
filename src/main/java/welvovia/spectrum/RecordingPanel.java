/*
 * Builds a one-row toolbar for a MainFrame with two signal combos, stop/play and RAZ buttons, and
 * a title field. Combo positions are turned into signal values through controller.values, stored
 * in selectedSignal1 and selectedSignal2, and sent together through setSelection unless output is
 * stopped. The stop button alternates between clearing the controller's selection and resending
 * the stored pair. RAZ resets the controller and then restores the pair. Pressing Enter in the
 * title field repaints the grid.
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

public final class RecordingPanel extends JPanel implements ActionListener, ItemListener, KeyListener {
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
	 * Signal value chosen through controller.values for combo 1, or -1 before any selection or
	 * while the combo has none.
	 */
	public int selectedSignal1 = -1;
	/**
	 * Set by a stop press and cleared by the next play press. While it is true, combo changes
	 * update the stored pair without calling setSelection.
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
	private MainFrame controller;

	public RecordingPanel(MainFrame controller) {
	    this.controller = controller;
        mainPanel.setLayout(layout);
	    // The x argument sets the column. Column 3 is skipped, and because it is empty
	    // GridBagLayout gives it no width.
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
	 * Every component goes into row 0 at column x, with width and height 1, horizontal weight 25
	 * and vertical weight 100.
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

	public void itemStateChanged(ItemEvent E) {
		Object obj = E.getSource();

		if (obj == signalCombo) {
			if (signalCombo.getSelectedIndex() != -1) {
                // controller.values must cover every index the combo can report. The stored
                // selection is the value at that position, not the index itself.
                selectedSignal1 = controller.values[signalCombo.getSelectedIndex()];
			}
			else {
			    selectedSignal1 = -1;
			}
            // Both selections are always sent together, with -1 for a combo that has no selection.
            // While output is stopped they are kept until play.
            if (!stopped)
                controller.setSelection(selectedSignal1,selectedSignal2);
	}

	if (obj == signalTwoCombo) {
		if (signalTwoCombo.getSelectedIndex() != -1) {
            selectedSignal2 = controller.values[signalTwoCombo.getSelectedIndex()];
		}
		else {
		    selectedSignal2 = -1;
		}
        if (!stopped)
            controller.setSelection(selectedSignal1,selectedSignal2);
	}
}

    // KeyListener methods
    public void keyTyped(KeyEvent e) {
    }
    public void keyPressed(KeyEvent e) {
        Object obj = e.getSource();

        if (obj == titleField) {
            // Enter repaints the grid, then moves focus to the previous component, out of the
            // title field.
            if(e.getKeyCode()==KeyEvent.VK_ENTER){
                titleField.getText();
                controller.grid.repaint();
                titleField.transferFocusBackward();
            }
        }
    }
    public void keyReleased(KeyEvent e) {
    }

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();

		if (obj == stopButton) {
			// While "stopped" is true, the selection is cleared and the button offers "play".
			// Pressing it again restores the selection.
			if (!stopped) {
				controller.clearSelection();
				stopped = true;
				stopButton.setText("play");
			}
			else {
				// Play sends the stored pair, including any combo changes made while stopped.
				controller.setSelection(selectedSignal1, selectedSignal2);
				stopped = false;
				stopButton.setText("stop");
			}
		}
		if(obj == razButton) {
		    // After reset, the current selections are sent again so both signals stay in place,
		    // unless output is stopped.
		    controller.reset();
		    if (!stopped)
		        controller.setSelection(selectedSignal1,selectedSignal2);
		}
	}
}
