/*
 * Builds a one-column strip for the second signal, with combos to show it, pick a channel side and
 * pick a volts-per-division calibration, and sends each choice to the canvas of the ChronoFrame
 * given to the constructor. The constructor stacks labels, spacer panels and combos in rows 0 to
 * 11, and registers this panel as the action listener of each combo. actionPerformed turns the
 * selected index into a canvas call, converting the calibration index through calValues.
 * setChannelEnabled lets callers lock the channel and calibration combos while the signal combo
 * stays usable.
 */
package welvovia.spectrum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ChannelPanel extends JPanel implements ActionListener {

	private JPanel spacer1 = new JPanel();
	private JPanel spacer2 = new JPanel();
	private JPanel spacer3 = new JPanel();
	private JPanel spacer4 = new JPanel();
	private JPanel spacer5 = new JPanel();
	private JPanel spacer6 = new JPanel();
	private JLabel signalTwoLabel = new JLabel("signal n°2:");
	/**
	 * Index 0 (the empty entry) hides signal 2 and index 1 ("select") shows it; this combo is
	 * public.
	 */
	private String[] signalOptions = {"","select"};
	public JComboBox signalCombo = new JComboBox(signalOptions);

    private JLabel channelLabel = new JLabel("canal :");
    private String[] channelOptions = {"G","D"};
    private JComboBox channelCombo = new JComboBox(channelOptions);

    private JLabel calLabel = new JLabel("Cal V :");
    /**
     * Labels shown in the calibration combo. Entry i must match calValues[i], because
     * actionPerformed indexes calValues with the combo's selected index.
     */
    private String[] calOptions = {"5e-5",
                                   "1e-4",
                                   "2e-4",
                                   "5e-4",
                                   "1e-3",
                                   "2e-3",
                                   "0.005",
                                   "0.01",
                                   "0.02",
                                   "0.05",
                                   "0.1",
                                   "0.2",
                                   "0.5",
                                   "1",
                                   "2",
                                   "5",
                                   "10",
                                   "20",
                                   "50",
                                   "100"};
    /**
     * Volts per division in the same order as calOptions, with 20 entries from 0.00005 to 100. For
     * example, choosing "0.5" selects index 12, and the canvas receives 0.5.
     */
    private double[] calValues = {0.00005,
                                  0.0001,
                                  0.0002,
                                  0.0005,
                                  0.001,
                                  0.002,
                                  0.005,
                                  0.01,
                                  0.02,
                                  0.05,
                                  0.1,
                                  0.2,
                                  0.5,
                                  1.0,
                                  2.0,
                                  5.0,
                                  10.0,
                                  20.0,
                                  50.0,
                                  100.0};

    private JComboBox calCombo = new JComboBox(calOptions);

	private JPanel mainPanel = new JPanel();
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	private ChronoFrame controller;

	public ChannelPanel(ChronoFrame controller) {
	    this.controller = controller;
	    mainPanel.setLayout(layout);
	    setGridConstraints(constraints,0,0,1,1,100,100);
	    mainPanel.add(signalTwoLabel,constraints);
	    setGridConstraints(constraints,0,1,1,1,100,100);
	    mainPanel.add(spacer1,constraints);
	    setGridConstraints(constraints,0,2,1,1,100,100);
	    signalCombo.addActionListener(this);
	    mainPanel.add(signalCombo,constraints);
	    setGridConstraints(constraints,0,3,1,1,100,100);
	    mainPanel.add(spacer2,constraints);
	    setGridConstraints(constraints,0,4,1,1,100,100);
	    mainPanel.add(channelLabel,constraints);
	    setGridConstraints(constraints,0,5,1,1,100,100);
	    mainPanel.add(spacer3,constraints);
	    setGridConstraints(constraints,0,6,1,1,100,100);
	    channelCombo.addActionListener(this);
	    mainPanel.add(channelCombo,constraints);
	    setGridConstraints(constraints,0,7,1,1,100,100);
	    mainPanel.add(spacer4,constraints);
	    setGridConstraints(constraints,0,8,1,1,100,100);
	    mainPanel.add(calLabel,constraints);
	    setGridConstraints(constraints,0,9,1,1,100,100);
	    mainPanel.add(spacer5,constraints);
	    setGridConstraints(constraints,0,10,1,1,100,100);
	    calCombo.addActionListener(this);
	    mainPanel.add(calCombo,constraints);
	    setGridConstraints(constraints,0,11,1,1,100,100);
	    mainPanel.add(spacer6,constraints);
	    add(mainPanel);
	    }

	/**
	 * Only the row comes from the arguments. The column is 0, width and height are 1 and both
	 * weights are 100, so consecutive y values form one vertical column of equally weighted cells.
	 */
	private static void setGridConstraints(GridBagConstraints constraints,
											int x, int y,
											int gridwidth, int gridheight,
											int weightx, int weighty) {
	    constraints.gridx = 0;
	    constraints.gridy = y;
	    constraints.gridwidth = 1;
	    constraints.gridheight = 1;
	    constraints.weightx = 100;
	    constraints.weighty = 100;
	}

	/**
	 * Enables or disables the channel and calibration combos together. The signal combo is left as
	 * it is, so signal 2 can still be shown or hidden.
	 */
	public final void setChannelEnabled(boolean b) {
	    channelCombo.setEnabled(b);
	    calCombo.setEnabled(b);
	}

	public final void actionPerformed(ActionEvent e) {
	    Object obj = e.getSource();
	    int item;
        // Each branch matches the event source by identity, so one event changes only one canvas
        // setting.
        if (obj == signalCombo) {
		    item = signalCombo.getSelectedIndex();
		    switch(item) {
			 case 0:controller.canvas.setSignal2Shown(false);break;
			 case 1:controller.canvas.setSignal2Shown(true);break;
		    }
		}

		if (obj == channelCombo) {
		    item = channelCombo.getSelectedIndex();
		    // The channel index (0 for "G", 1 for "D") is passed as the first argument, with 1 as
		    // the second.
		    controller.canvas.setChannelSide(item,1);
		}

		if (obj == calCombo) {
		    item = calCombo.getSelectedIndex();
            // Converts the chosen label's index into its numeric calibration and passes it with 1
            // as the first argument.
            controller.canvas.setVoltsPerDiv(1,calValues[item]);
		}
	}
}
