/*
 * Lets the user set two display options of a block: whether it feeds the timing chart, and how its
 * spectrum is shown. Each option is a group of radio buttons. showSignal binds the frame to one
 * block and selects the buttons from that block's params. actionPerformed then writes each click
 * straight back into params[1] or params[2]. showSignal must run before the first click, because
 * actionPerformed writes through the values field that showSignal sets.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import welvovia.DiagramPanel;

/**
 * Editeur du bloc de visualisation (SinkBlock) : params[1] 0 envoie au chronogramme, 1 non ;
 * params[2] mode du spectre 0 normal, 1 3D, 2 les deux, 3 aucun.
 */
public final class ScopeSettingsFrame extends JFrame implements ActionListener
{
	/**
	 * Holds the block's own params array, not a copy, so each click changes the block at once,
	 * with no separate apply step.
	 */
	private double[] values;

	private JLabel chronoLabel = new JLabel("Chronogramme :");
	private JLabel spectrumLabel = new JLabel("Spectre :");
	private ButtonGroup chronoGroup = new ButtonGroup();
	private ButtonGroup spectrumGroup = new ButtonGroup();
	/**
	 * Every button starts selected, but ButtonGroup.add deselects a selected button if its group
	 * already has one selected. So once the constructor has grouped them, only "Oui" and "normal"
	 * stay on.
	 */
	private JRadioButton chronoYesButton = new JRadioButton("Oui",true);
	private JRadioButton chronoNoButton = new JRadioButton("Non",true);
	private JRadioButton normalButton = new JRadioButton("normal",true);
	private JRadioButton threeDButton = new JRadioButton("3D",true);
	private JRadioButton bothButton = new JRadioButton("les deux",true);
	private JRadioButton offButton = new JRadioButton("aucun",true);

	private JPanel panel = new JPanel();
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();

	public ScopeSettingsFrame(DiagramPanel dp)
	{
		this.setResizable(false);
		this.setSize(400,100);

		panel.setLayout(layout);

		chronoGroup.add(chronoYesButton);
		chronoGroup.add(chronoNoButton);

		spectrumGroup.add(normalButton);
		spectrumGroup.add(threeDButton);
		spectrumGroup.add(bothButton);
		spectrumGroup.add(offButton);

		constraints.anchor = GridBagConstraints.NORTHWEST;

		// Chronogramme

		place(constraints,0,0,1,1,20,40);
		panel.add(chronoLabel,constraints);

		place(constraints,1,0,1,1,20,40);
		chronoYesButton.addActionListener(this);
		panel.add(chronoYesButton,constraints);

		place(constraints,2,0,1,1,20,40);
		chronoNoButton.addActionListener(this);
		panel.add(chronoNoButton,constraints);

		// Spectre

		place(constraints,0,1,1,1,20,40);
		panel.add(spectrumLabel,constraints);

		place(constraints,1,1,1,1,20,40);
		normalButton.addActionListener(this);
		panel.add(normalButton,constraints);

		place(constraints,2,1,1,1,20,40);
		threeDButton.addActionListener(this);
		panel.add(threeDButton,constraints);

		place(constraints,3,1,1,1,20,40);
		bothButton.addActionListener(this);
		panel.add(bothButton,constraints);

		place(constraints,4,1,1,1,20,40);
		offButton.addActionListener(this);
		panel.add(offButton,constraints);

		this.setContentPane(panel);
	}

	/**
	 * Sets the cell, the span and the weights on the shared constraints object. It can be reused
	 * for each add because GridBagLayout stores a copy of the constraints it is given.
	 */
	private static void place(GridBagConstraints constraints,int x,int y,int w,int h,int weightx,int weighty)
	{
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = w;
		constraints.gridheight = h;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
	}

	public final void showSignal(Parameters param,Module module,int index)
	{
		this.setTitle(param.name + " " + String.valueOf(index));
		// Tableau partagé avec le bloc
		values = module.params;

		// The value is cut to an int. A value with no case, such as 2 here or 5 below, leaves the
		// group's selection as it was.
		switch((int)values[1])
		{
			case 0: chronoYesButton.setSelected(true); break;
			case 1: chronoNoButton.setSelected(true); break;
		}

		switch((int)values[2])
		{
			case 0: normalButton.setSelected(true); break;
			case 1: threeDButton.setSelected(true); break;
			case 2: bothButton.setSelected(true); break;
			case 3: offButton.setSelected(true); break;
		}
	}

	/**
	 * Maps each button to the same code that showSignal reads back. For example, bothButton stores
	 * 2 in params[2], and reopening the frame selects bothButton again.
	 */
	public final void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		if(source == chronoYesButton) values[1] = 0;
		if(source == chronoNoButton) values[1] = 1;
		if(source == normalButton) values[2] = 0;
		if(source == threeDButton) values[2] = 1;
		if(source == bothButton) values[2] = 2;
		if(source == offButton) values[2] = 3;
	}

	/**
	 * Verrouille les choix pendant une simulation (appelé au lancement).
	 */
	public final void disableChoices()
	{
		// Disabled buttons fire no action events, so params cannot change while the lock holds.
		chronoYesButton.setEnabled(false);
		chronoNoButton.setEnabled(false);
		normalButton.setEnabled(false);
		threeDButton.setEnabled(false);
		bothButton.setEnabled(false);
		offButton.setEnabled(false);
	}

	/**
	 * Déverrouille les choix en fin de simulation.
	 */
	public final void enableChoices()
	{
		chronoYesButton.setEnabled(true);
		chronoNoButton.setEnabled(true);
		normalButton.setEnabled(true);
		threeDButton.setEnabled(true);
		bothButton.setEnabled(true);
		offButton.setEnabled(true);
	}
}
