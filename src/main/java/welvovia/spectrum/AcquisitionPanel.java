/*
 * Builds a one-column strip of three labelled combo boxes (signal 1, acquisition mode and
 * measures) and passes their selections to the MainFrame given to the constructor. The constructor
 * stacks each label, blank spacer panel and combo in consecutive grid rows, and registers this
 * panel as the action listener of every combo. actionPerformed tells the combos apart by event
 * source: the signal combo sets whether the grid shows signal 1, the acquisition combo sets the
 * controller mode, and the measures combo repaints the grid.
 */
package welvovia.spectrum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AcquisitionPanel extends JPanel implements ActionListener {

	private JPanel spacer1 = new JPanel();
	private JPanel spacer2 = new JPanel();
	private JPanel spacer3 = new JPanel();
	private JPanel spacer4 = new JPanel();
	private JPanel spacer5 = new JPanel();
	private JLabel signalOneLabel = new JLabel("signal n°1:");
	/**
	 * Index 0 ("select") shows signal 1 on the grid, and index 1 (the empty entry) hides it; see
	 * actionPerformed.
	 */
	private String[] signalOptions = {"select",""};
	private JComboBox signalCombo = new JComboBox(signalOptions);

    private JLabel measuresLabel = new JLabel("Mesures :");
    private String[] measuresOptions = {"Signal1","Signal2"};
    private JComboBox measuresCombo = new JComboBox(measuresOptions);

    private JLabel acquisitionLabel = new JLabel("acquisition :");
    /**
     * The combo index becomes the controller mode: "continue" gives setMode(0) and "unique" gives
     * setMode(1).
     */
    private String[] acquisitionOptions = {"continue","unique"};
    private JComboBox acquisitionCombo = new JComboBox(acquisitionOptions);

	private JPanel mainPanel = new JPanel();
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	/**
	 * actionPerformed reaches controller.grid and controller.setMode through this field, so it
	 * must not be null once a combo fires.
	 */
	private MainFrame controller;

	public AcquisitionPanel(MainFrame controller) {
	    this.controller = controller;
	    mainPanel.setLayout(layout);
	    setGridConstraints(constraints,0,0,1,1,100,100);
	    mainPanel.add(signalOneLabel,constraints);
	    setGridConstraints(constraints,0,1,1,1,100,100);
	    mainPanel.add(spacer1,constraints);
	    setGridConstraints(constraints,0,2,1,1,100,100);
	    signalCombo.addActionListener(this);
	    mainPanel.add(signalCombo,constraints);
	    setGridConstraints(constraints,0,3,1,1,100,100);
	    mainPanel.add(spacer2,constraints);
	    // The acquisition label and its combo ask for a width of two cells, while every other
	    // component asks for one.
	    setGridConstraints(constraints,0,4,2,1,100,100);
	    mainPanel.add(acquisitionLabel,constraints);
	    setGridConstraints(constraints,0,5,2,1,100,100);
	    mainPanel.add(spacer3,constraints);
	    setGridConstraints(constraints,0,6,2,1,100,100);
	    acquisitionCombo.addActionListener(this);
	    mainPanel.add(acquisitionCombo,constraints);
	    setGridConstraints(constraints,0,7,1,1,100,100);
	    mainPanel.add(spacer4,constraints);
	    setGridConstraints(constraints,0,8,1,1,100,100);
	    mainPanel.add(measuresLabel,constraints);
	    setGridConstraints(constraints,0,9,1,1,100,100);
	    mainPanel.add(spacer5,constraints);
	    setGridConstraints(constraints,0,10,1,1,100,100);
	    measuresCombo.addActionListener(this);
	    mainPanel.add(measuresCombo,constraints);
	    add(mainPanel);
	   }

	/**
	 * Every component goes into column 0 with height 1 and weight 100 in both directions. Only the
	 * row y and the width come from the arguments, so consecutive y values stack the components
	 * from top to bottom.
	 */
	private static void setGridConstraints(GridBagConstraints constraints,
											int x, int y,
											int gridwidth, int gridheight,
											int weightx, int weighty) {
	    constraints.gridx = 0;
	    constraints.gridy = y;
	    constraints.gridwidth = gridwidth;
	    constraints.gridheight = 1;
	    constraints.weightx = 100;
	    constraints.weighty = 100;
	}

	public final void actionPerformed(ActionEvent e) {
	    Object obj = e.getSource();
	    int item;
		// Each branch compares the event source by identity with one combo, so a single event runs
		// at most one branch.
		if (obj == signalCombo) {
			item = signalCombo.getSelectedIndex();
			switch(item) {
			case 0:
			    controller.grid.setSignal1Visible(true);
			    break;
			case 1:
			    controller.grid.setSignal1Visible(false);
			    break;
			}
		}
		if (obj == acquisitionCombo) {
			item = acquisitionCombo.getSelectedIndex();
			switch(item) {
			case 0:
			    controller.setMode(0);
			    break;
			case 1:
                controller.setMode(1);
			    break;
			case 2:
                controller.setMode(1);
			    break;
			}
		}
        if (obj == measuresCombo) {
		    item = measuresCombo.getSelectedIndex();
            // A change on the measures combo repaints the grid, whichever item is chosen.
            controller.grid.repaint();
		}
	}
}
