/*
 * Builds a one-column strip for the second signal of a spectrum view, with combos to show it,
 * choose a channel mode and choose an amplitude scale. Each choice goes to spectrum2DView of the
 * SpectrumFrame given to the constructor. The panel listens for item events rather than action
 * events, so its handler runs on selection changes. The calibration branch depends on state kept
 * in controller.channelPanel: its amplitudeUpdating flag decides whether the index is applied at
 * all, and its amplitude combo decides whether the index is read as volts per division or as
 * decibels.
 */
package welvovia.spectrum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ChannelSettingsPanel extends JPanel implements ItemListener {

    private JPanel spacer1 = new JPanel();
    private JPanel spacer2 = new JPanel();
    private JPanel spacer3 = new JPanel();
    private JPanel spacer4 = new JPanel();
    private JPanel spacer5 = new JPanel();
    private JPanel spacer6 = new JPanel();
    private JPanel spacer7 = new JPanel();
    private JLabel signalTwoLabel = new JLabel("signal n°2:");
    /**
     * Index 0 (the empty entry) turns channel 2 off in the view, and index 1 ("select") turns it
     * on.
     */
    private String[] signalOptions = {"","select"};
    private JComboBox signalCombo = new JComboBox(signalOptions);

    private JLabel channelLabel = new JLabel("canal :");
    private String[] channelOptions = {"G","D"};
    private JComboBox channelCombo = new JComboBox(channelOptions);

    private JLabel calLabel = new JLabel("Cal V :");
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
                                   "5"};
    /**
     * Volts-per-division values parallel to calOptions, with 16 entries. They are used when the
     * amplitude combo is at index 0; for example, index 9 gives 0.05.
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
                                  5.0};
    /**
     * Decibel values used instead of calValues when the amplitude combo is at index 1. The
     * calibration combo index picks from this array directly, so index 9 gives 10 and index 10
     * gives 20.
     */
    private double[] dbValues = {1,
                                 2,
                                 3,
                                 4,
                                 5,
                                 6,
                                 7,
                                 8,
                                 9,
                                 10,
                                 20};
    public JComboBox calCombo = new JComboBox(calOptions);

	private JPanel mainPanel = new JPanel();
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	private SpectrumFrame controller;

	/**
	 * The layout receives rows 0 to 7, 9 and 11 to 14, each holding one component in column 0.
	 */
	public ChannelSettingsPanel(SpectrumFrame controller) {
	    String[] dbOptions = {"1dB", "2dB", "3dB", "4dB", "5dB", "6dB", "7dB", "8dB", "9dB", "10dB", "20dB"};
	    this.controller = controller;
	    mainPanel.setLayout(layout);
	    setGridConstraints(constraints,0,0,1,1,100,100);
	    mainPanel.add(signalTwoLabel,constraints);
	    setGridConstraints(constraints,0,1,1,1,100,100);
	    mainPanel.add(spacer1,constraints);
	    setGridConstraints(constraints,0,2,1,1,100,100);
	    signalCombo.addItemListener(this);
	    mainPanel.add(signalCombo,constraints);
	    setGridConstraints(constraints,0,3,1,1,100,100);
	    mainPanel.add(spacer2,constraints);
	    setGridConstraints(constraints,0,4,1,1,100,100);
	    mainPanel.add(channelLabel,constraints);
	    setGridConstraints(constraints,0,5,1,1,100,100);
	    mainPanel.add(spacer3,constraints);
	    setGridConstraints(constraints,0,6,1,1,100,100);
	    channelCombo.addItemListener(this);
	    mainPanel.add(channelCombo,constraints);
	    setGridConstraints(constraints,0,7,1,1,100,100);
	    mainPanel.add(spacer4,constraints);
	    // Rows 8 and 10 get no component. GridBagLayout gives an empty row zero height, so no gap
	    // appears there.
	    setGridConstraints(constraints,0,9,1,1,100,100);
	    mainPanel.add(spacer5,constraints);
	    setGridConstraints(constraints,0,11,1,1,100,100);
	    mainPanel.add(spacer6,constraints);
	    setGridConstraints(constraints,0,12,1,1,100,100);
	    mainPanel.add(calLabel,constraints);
	    setGridConstraints(constraints,0,13,1,1,100,100);
	    mainPanel.add(spacer7,constraints);
	    setGridConstraints(constraints,0,14,1,1,100,100);
	    calCombo.addItemListener(this);
	    mainPanel.add(calCombo,constraints);
	    add(mainPanel);
	    }

	/**
	 * Each component goes into column 0 with width and height 1 and weight 100 in both directions.
	 * Only the row y comes from the arguments.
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
	 * One selection change can deliver item events for both the deselected and the newly selected
	 * entry. Each branch sets state from the combo's current index, so running it twice gives the
	 * same result.
	 */
	public final void itemStateChanged(ItemEvent e) {
		Object obj = e.getSource();
		int item;

		if (obj == signalCombo) {
			item = signalCombo.getSelectedIndex();
			switch(item) {
			case 0:controller.spectrum2DView.setChannel2Enabled(false);break;
			case 1:controller.spectrum2DView.setChannel2Enabled(true);break;
			}
			// Only the signal branch repaints the view itself.
			controller.spectrum2DView.repaint();
        }

		if (obj == channelCombo) {
			item = channelCombo.getSelectedIndex();
			// The channel index (0 for "G", 1 for "D") goes first, with 1 as the second argument.
			controller.spectrum2DView.setChannelMode(item,1);
		}

		if (obj == calCombo) {
    	    item = calCombo.getSelectedIndex();
    	    // An index of -1 means nothing is selected. The amplitudeUpdating flag on channelPanel
    	    // blocks scale updates while it is set.
    	    if(item != -1 && controller.channelPanel.amplitudeUpdating == false) {
    	        // The mode is read from channelPanel's amplitude combo, not from this panel's calCombo.
    	        // Index 0 means a linear volts-per-division scale, and index 1 means a dB scale.
    	        if(controller.channelPanel.amplitudeCombo.getSelectedIndex() == 0) {
                    controller.spectrum2DView.setVoltageScale(1,calValues[item]);
    	        }
    	        if(controller.channelPanel.amplitudeCombo.getSelectedIndex() == 1) {
                    controller.spectrum2DView.setDbScale(1,dbValues[item]);
    	        }
			}
		}
	}
}
