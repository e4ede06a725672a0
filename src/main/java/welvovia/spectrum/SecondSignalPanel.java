/*
 * Shows a label and a two-entry combo box that switches the second signal's trace on the owner's
 * grid on or off. Each combo action goes straight to owner.grid.setSignal2Visible, and the panel
 * keeps no other state.
 */
package welvovia.spectrum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class SecondSignalPanel extends JPanel implements ActionListener{
	private MainFrame owner;

	private JPanel p1 = new JPanel();
	private JPanel p2 = new JPanel();
	private JPanel p4 = new JPanel();
	
	/* second Signal */
	private JLabel signalLabel = new JLabel("signal n°2:");
	/**
	 * The order of entries carries the meaning: index 0, the empty entry selected at start, hides
	 * the trace and index 1 shows it.
	 */
	private String[] signalChoix = { "", "select" };
	private JComboBox signalCombo = new JComboBox(signalChoix);

	/* panel */
	private JPanel pnl = new JPanel();
	private GridBagLayout gbl = new GridBagLayout();
	private GridBagConstraints c = new GridBagConstraints();
	/* ------------------------------------------- Constructeur */
	public SecondSignalPanel(MainFrame sf){

		owner = sf;

		pnl.setLayout(gbl);

		setConstraints(c, 0, 0, 1, 1, 100, 100);
		pnl.add(signalLabel, c);

		setConstraints(c, 0, 1, 1, 1, 100, 100);
		pnl.add(p1, c);

		setConstraints(c, 0, 2, 1, 1, 100, 100);
		signalCombo.addActionListener(this);
		pnl.add(signalCombo, c);

		setConstraints(c, 0, 3, 1, 1, 100, 100);
		pnl.add(p2, c);		

		setConstraints(c, 0, 11, 1, 1, 100, 100);
		pnl.add(p4, c);

		/* add le pannel */
		add(pnl);
	}
	/*-------------------------------------------- setConstraints */
	private static void setConstraints(GridBagConstraints c,
			int x, int y, int w, int h, int wx, int wy) {
		/******************************************************
		 * Dfinition des contraintes
		 ********************************************************/
		c.gridx = 0;
		// Only y reaches the constraints, so each component lands in column 0 with a one-cell span
		// and weight 100 on both axes, whatever the other arguments say.
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 100;
		c.weighty = 100;
	}
	/* ---------------------------------------------- actionPerformed */
	public void actionPerformed(ActionEvent event){
		int i;
		Object src = event.getSource();

		if (src == signalCombo) {
			// Reads the combo's current index rather than anything in the event; any other index,
			// such as -1 with nothing selected, changes nothing.
			switch (i = signalCombo.getSelectedIndex()) {
			case 0:
				owner.grid.setSignal2Visible(false);
				break;
			case 1:
				owner.grid.setSignal2Visible(true);
				break;
			}
		}
	}

}
