/*
 * Edits a simulation's settings in a window bound to the module's params array. params[0] holds
 * the duration, params[1] the amplitude, params[2] a 0 or 1 cut choice and params[3] a mode from 0
 * to 3. load must be called first, since the handlers write through values. Modes 0 and 1 enable
 * the cut buttons and amplitude field, while modes 2 and 3 disable them; disableControls and
 * enableControls lock or free only the mode buttons and the duration field.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

public final class SimulationFrame extends JFrame implements ActionListener,KeyListener
{
	/**
	 * The module's params array itself, so every edit goes straight into the module.
	 */
	private double[] values;
	/**
	 * Last value parsed by either Enter handler.
	 */
	private double value;
	
	private JLabel durationLabel = new JLabel("Durée (s) pour le Tps réel ou la Sim Fini (5s-->1Mo):");
	private JLabel amplitudeLabel = new JLabel("Amplitude tps réel :");
	private JLabel processingLabel = new JLabel("Traitement : ");
	private JLabel cutLabel = new JLabel("Son couper: ");
	private JTextField durationField = new JTextField("1",4);
	private JTextField amplitudeField = new JTextField("1",4);
	private ButtonGroup cutGroup = new ButtonGroup();
	private ButtonGroup modeGroup = new ButtonGroup();
	private JRadioButton noButton = new JRadioButton("Non",true);
	private JRadioButton yesButton = new JRadioButton("Oui",true);
	private JRadioButton realTimeInfiniteButton = new JRadioButton("Tps réel Infini",true);
	private JRadioButton realTimeFiniteButton = new JRadioButton("Tps réel Fini",true);
	private JRadioButton simInfiniteButton = new JRadioButton("Sim Infini",true);
	private JRadioButton simFiniteButton = new JRadioButton("Sim Fini",true);
	
	private JPanel panel = new JPanel();
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	
	/**
	 * Grid rows: duration label and field in row 0, mode label and four buttons in row 1,
	 * amplitude in row 2, cut choice in row 3.
	 */
	public SimulationFrame(DiagramPanel dp)
	{
		this.setResizable(false);
		this.setSize(500,180);
		
		panel.setLayout(layout);
		
		// Two separate groups, so mode and cut choices are each exclusive only within their own
		// group.
		modeGroup.add(realTimeInfiniteButton);
		modeGroup.add(realTimeFiniteButton);
		modeGroup.add(simInfiniteButton);
		modeGroup.add(simFiniteButton);
		
		cutGroup.add(noButton);
		cutGroup.add(yesButton);
		
		// Durée
		
		place(constraints,0,0,9,1,90,40);
		// place does not touch anchor, so each block sets it after placing.
		constraints.anchor = GridBagConstraints.NORTHWEST;
		panel.add(durationLabel,constraints);
		
		place(constraints,3,0,1,1,10,0);
		constraints.anchor = GridBagConstraints.NORTHEAST;
		durationField.addKeyListener(this);
		panel.add(durationField,constraints);
		
		// Mode de fonctionnement
		
		place(constraints,0,1,1,1,20,40);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		panel.add(processingLabel,constraints);
		
		place(constraints,1,1,1,1,20,40);
		realTimeInfiniteButton.addActionListener(this);
		panel.add(realTimeInfiniteButton,constraints);
		
		place(constraints,2,1,1,1,20,40);
		realTimeFiniteButton.addActionListener(this);
		panel.add(realTimeFiniteButton,constraints);
		
		place(constraints,3,1,1,1,20,40);
		simInfiniteButton.addActionListener(this);
		panel.add(simInfiniteButton,constraints);
		
		place(constraints,4,1,1,1,20,40);
		simFiniteButton.addActionListener(this);
		panel.add(simFiniteButton,constraints);
		
		// Amplitude tps réel
		
		place(constraints,0,2,1,1,50,40);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		panel.add(amplitudeLabel,constraints);
		
		place(constraints,1,2,1,1,50,0);
		constraints.anchor = GridBagConstraints.NORTHEAST;
		amplitudeField.addKeyListener(this);
		panel.add(amplitudeField,constraints);
		
		// Son couper
				
		place(constraints,0,3,1,1,30,40);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		panel.add(cutLabel,constraints);
		
		place(constraints,1,3,1,1,30,40);
		noButton.addActionListener(this);
		panel.add(noButton,constraints);
		
		place(constraints,2,3,1,1,30,40);
		yesButton.addActionListener(this);
		panel.add(yesButton,constraints);
		
		this.setContentPane(panel);
		// Key events on the frame itself also reach keyPressed, but only the two fields' events
		// are handled.
		this.addKeyListener(this);
	}
	
	/**
	 * Button codes: no is 0 and yes is 1 in params[2]; real-time infinite is 0, real-time finite
	 * 1, sim infinite 2 and sim finite 3 in params[3].
	 */
	public final void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		
		if(source == this.noButton)
		{
			values[2] = 0;
		}
		if(source == this.yesButton)
		{
			values[2] = 1;
		}
		if(source == this.realTimeInfiniteButton)
		{
			values[3] = 0;
			noButton.setEnabled(true);
			yesButton.setEnabled(true);
			amplitudeField.setEnabled(true);
		}
		if(source == this.realTimeFiniteButton)
		{
			values[3] = 1;
			noButton.setEnabled(true);
			yesButton.setEnabled(true);
			amplitudeField.setEnabled(true);
		}
		// The simulation modes grey out amplitude and cut, matching what load does for codes 2 and
		// 3.
		if(source == this.simInfiniteButton)
		{
			values[3] = 2;
			noButton.setEnabled(false);
			yesButton.setEnabled(false);
			amplitudeField.setEnabled(false);
		}
		if(source == this.simFiniteButton)
		{
			values[3] = 3;
			noButton.setEnabled(false);
			yesButton.setEnabled(false);
			amplitudeField.setEnabled(false);
		}
	}
	
	/**
	 * Leaves the amplitude field and cut buttons in whatever state the mode set.
	 */
	public final void disableControls()
	{
		realTimeInfiniteButton.setEnabled(false);
		realTimeFiniteButton.setEnabled(false);
		simInfiniteButton.setEnabled(false);
		simFiniteButton.setEnabled(false);
		durationField.setEnabled(false);
	}
	
	/**
	 * Counterpart of disableControls; the cut buttons and amplitude field still follow the
	 * selected mode.
	 */
	public final void enableControls()
	{
		realTimeInfiniteButton.setEnabled(true);
		realTimeFiniteButton.setEnabled(true);
		simInfiniteButton.setEnabled(true);
		simFiniteButton.setEnabled(true);
		durationField.setEnabled(true);
	}
	
	/**
	 * h is not used; gridheight is always 1.
	 */
	private static void place(GridBagConstraints constraints,int x,int y,int w,int h,int weightx,int weighty)
	{
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = w;
		constraints.gridheight = 1;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
	}
	
	/**
	 * Fills the fields and selections from params and applies the same enabling rules as
	 * actionPerformed for the stored mode.
	 */
	public final void load(Parameters param,Module module,int index)
	{
		this.setTitle(param.name + " " + String.valueOf(index));
		values = module.params;
		durationField.setText(String.valueOf(values[0]));
		amplitudeField.setText(String.valueOf(values[1]));
		
		// Any value other than 0 or 1 leaves the cut selection unchanged; likewise, mode codes
		// outside 0 to 3 below change nothing.
		switch((int)values[2])
		{
			case 0: noButton.setSelected(true); break;
			case 1: yesButton.setSelected(true); break;
		}
		
		switch((int)values[3])
		{
			case 0:
			{
				realTimeInfiniteButton.setSelected(true);
				noButton.setEnabled(true);
				yesButton.setEnabled(true);
				amplitudeField.setEnabled(true);
				break;
			}
			case 1:
			{
				realTimeFiniteButton.setSelected(true);
				noButton.setEnabled(true);
				yesButton.setEnabled(true);
				amplitudeField.setEnabled(true);
				break;
			}
			case 2:
			{
				simInfiniteButton.setSelected(true);
				noButton.setEnabled(false);
				yesButton.setEnabled(false);
				amplitudeField.setEnabled(false);
				break;
			}
			case 3:
			{
				simFiniteButton.setSelected(true);
				noButton.setEnabled(false);
				yesButton.setEnabled(false);
				amplitudeField.setEnabled(false);
				break;
			}
		}
	}

	public final void keyTyped(KeyEvent e)
	{
	}
	
	/**
	 * Only Enter in the duration or amplitude field acts; other keys and sources are ignored.
	 */
	public final void keyPressed(KeyEvent e)
	{
		Object source = e.getSource();
		
		if(source == durationField)
		{
			 if(e.getKeyCode() == KeyEvent.VK_ENTER)
			 {
				 try
				 {
					 // Unparseable or negative durations fall back to 5, so typing -2 stores 5.0.
					 value = Double.valueOf(durationField.getText());
				 }
				 catch(NumberFormatException exception)
				 {
					 value = 5;
				 }
				 
				 if(value < 0)
				 {
					 value = 5;
				 }
				 
				 // Zero is accepted for both fields; only values below 0 are replaced.
				 values[0] = value;
				 durationLabel.grabFocus();
				 // Rewritten as a double, so typing 2 shows 2.0.
				 durationField.setText(String.valueOf(value));
			 }
		}
		
		if(source == amplitudeField)
		{
			 if(e.getKeyCode() == KeyEvent.VK_ENTER)
			 {
				 try
				 {
					 // Unparseable or negative amplitudes fall back to 1.
					 value = Double.valueOf(amplitudeField.getText());
				 }
				 catch(NumberFormatException exception)
				 {
					 value = 1;
				 }
				 
				 if(value < 0)
				 {
					 value = 1;
				 }
				 
				 values[1] = value;
				 amplitudeLabel.grabFocus();
				 amplitudeField.setText(String.valueOf(value));
			 }
		}
	}
	
	public final void keyReleased(KeyEvent e)
	{
	}
}
