/*
 * Edits a module's data type and length in a window bound to the module's params array. params[0]
 * holds the type code, 0 to 5 in button order; params[1] holds the length and params[2] a size.
 * load must run before any button or key event, since it sets values and model. Choosing reals or
 * byte, or pressing Enter in a field, reallocates the module's input and output arrays as one row
 * of params[1] elements.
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

public final class DataTypeFrame extends JFrame implements ActionListener,KeyListener
{
	/**
	 * The module's own params array, so edits change the module directly.
	 */
	private double[] values;
	/**
	 * Last parsed field value, shared by both Enter handlers.
	 */
	private double value;
	private Module model;
	
	private JLabel typeLabel = new JLabel("Type de donnees :");
	private JLabel sizeLabel = new JLabel("Taille des donnees :");
	private JTextField lengthField = new JTextField("2",4);
	private JTextField sizeField = new JTextField("1",4);
	private ButtonGroup typeGroup = new ButtonGroup();
	private JRadioButton matrixButton = new JRadioButton("matrice",true);
	private JRadioButton realsButton = new JRadioButton("reels",true);
	private JRadioButton integersButton = new JRadioButton("entiers",true);
	private JRadioButton longButton = new JRadioButton("long",true);
	private JRadioButton byteButton = new JRadioButton("byte",true);
	private JRadioButton charButton = new JRadioButton("char",true);
	
	private JPanel panel = new JPanel();	
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	
	/**
	 * Builds the grid: the type label and six buttons go in rows 0 and 1, and the size label goes
	 * in row 3 with lengthField beside it and sizeField below in row 4. Listeners are attached
	 * here but only act after load.
	 */
	public DataTypeFrame(DiagramPanel dp)
	{
		this.setResizable(false);
		this.setSize(430,230);
		
		panel.setLayout(layout);
		
		// One group, so selecting a type deselects the others.
		typeGroup.add(matrixButton);
		typeGroup.add(realsButton);
		typeGroup.add(integersButton);
		typeGroup.add(longButton);
		typeGroup.add(byteButton);
		typeGroup.add(charButton);
		
		// type de donnees
		
		constraints.anchor = GridBagConstraints.NORTHWEST;
		place(constraints,0,0,1,1,30,10);
		panel.add(typeLabel,constraints);
		
		place(constraints,1,0,1,1,10,0);
		matrixButton.addActionListener(this);
		panel.add(matrixButton,constraints);
		
		place(constraints,2,0,1,1,10,0);
		realsButton.addActionListener(this);
		panel.add(realsButton,constraints);
		
		place(constraints,3,0,1,1,10,0);
		integersButton.addActionListener(this);
		panel.add(integersButton,constraints);
		
		place(constraints,4,0,1,1,10,0);
		longButton.addActionListener(this);
		panel.add(longButton,constraints);
		
		place(constraints,1,1,1,1,10,10);
		byteButton.addActionListener(this);
		panel.add(byteButton,constraints);
		
		place(constraints,2,1,1,1,10,0);
		charButton.addActionListener(this);
		panel.add(charButton,constraints);
		
		// taille des donnees
		
		constraints.anchor = GridBagConstraints.NORTHWEST;
		place(constraints,0,3,3,1,30,10);
		panel.add(sizeLabel,constraints);
		
		place(constraints,3,3,1,1,10,0);
		lengthField.addKeyListener(this);
		panel.add(lengthField,constraints);
		
		place(constraints,3,4,1,1,10,0);
		sizeField.addKeyListener(this);
		panel.add(sizeField,constraints);
		
		this.setContentPane(panel);
	}

	/**
	 * Only reals (code 1) and byte (code 4) change anything; the other four buttons leave params
	 * and the model untouched.
	 */
	public final void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		if(source == this.realsButton)
		{
			values[0] = 1;
			// Clearing first empties both the double and the byte arrays, so only the arrays of
			// the chosen type stay allocated.
			clearModel(model);
			model.inputType = 1;
			model.inputWidth = (int)values[1];
			model.inputs = new double[1][(int)values[1]];
			model.outputType = 1;
			model.outputWidth = (int)values[1];
			model.outputs = new double[1][(int)values[1]];
		}
		if(source == this.byteButton)
		{
			values[0] = 4;
			clearModel(model);
			model.inputType = 4;
			model.byteInputWidth = (int)values[1];
			model.byteInputs = new byte[1][(int)values[1]];
			model.outputType = 4;
			model.byteOutputWidth = (int)values[1];
			model.byteOutputs = new byte[1][(int)values[1]];
		}
	}

	/**
	 * h is not used; gridheight is always set to 1.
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
	
	public final void load(Parameters param,Module module,int index)
	{
		this.setTitle(param.name + " " + String.valueOf(index));
		values = module.params;
		model = module;
		
		// Codes outside 0 to 5 leave the selection as it was.
		switch((int)values[0])
		{
			case 0: matrixButton.setSelected(true); break;
			case 1: realsButton.setSelected(true); break;
			case 2: integersButton.setSelected(true); break;
			case 3: longButton.setSelected(true); break;
			case 4: byteButton.setSelected(true); break;
			case 5: charButton.setSelected(true); break;
		}
		// Shown as int, so a stored 3.7 appears as 3.
		lengthField.setText(String.valueOf((int)values[1]));
		sizeField.setText(String.valueOf((int)values[2]));
	}
	
	/**
	 * Resets every width to 0 and every array to an empty 0 by 0 array, double and byte alike.
	 */
	private static void clearModel(Module module)
	{
		module.inputWidth = 0;
		module.inputs = new double[0][0];
		module.byteInputWidth = 0;
		module.byteInputs = new byte[0][0];
		module.outputWidth = 0;
		module.outputs = new double[0][0];
		module.byteOutputWidth = 0;
		module.byteOutputs = new byte[0][0];
	}
	
	/**
	 * Resizes only for inputType 1 (doubles) or 4 (bytes); other codes keep their arrays as
	 * they are.
	 */
	private void updateModel(Module module)
	{
		switch(module.inputType)
		{
			case 0:
			{
				break;
			}
			case 1:
			{
				module.inputWidth = (int)values[1];
				module.inputs = new double[1][(int)values[1]];
				module.outputWidth = (int)values[1];
				module.outputs = new double[1][(int)values[1]];
				break;
			}
			case 2:
			{
				break;
			}
			case 3:
			{
				break;
			}
			case 4:
			{
				module.byteInputWidth = (int)values[1];
				module.byteInputs = new byte[1][(int)values[1]];
				module.byteOutputWidth = (int)values[1];
				module.byteOutputs = new byte[1][(int)values[1]];
				break;
			}
		}
	}
	
	public final void keyTyped(KeyEvent e)
	{
	}
	
	public final void keyPressed(KeyEvent e)
	{
		Object source = e.getSource();
		
		if(source == lengthField)
		{
			 if(e.getKeyCode() == KeyEvent.VK_ENTER)
			 {
				 try
				 {
					 // Acts only on Enter; non-numeric text or a negative number becomes 0.
					 value = Double.valueOf(lengthField.getText());
				 }
				 catch(NumberFormatException exception)
				 {
					 value = 0.0;
				 }
				 
				 if(value < 0)
				 {
					 value = 0.0;
				 }
				 
				// Example: typing 3.7 stores 3.7, sizes the arrays to 3 and rewrites the field as
				// 3.
				values[1] = value;
				typeLabel.grabFocus();
				// updateModel resizes by the module's inputType, not by the selected button.
				updateModel(model);
				lengthField.setText(String.valueOf((int)value));
			 }
		}
		if(source == sizeField)
		{
			if(e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				try
				{
					value = Double.valueOf(sizeField.getText());
				}
				catch(NumberFormatException exception)
				{
					value = 0.0;
				}
				
				if(value < 0)
				{
					value = 0.0;
				}
				 
				// The size is stored, but updateModel below sizes the arrays from params[1], not
				// params[2].
				values[2] = value;
				typeLabel.grabFocus();
				updateModel(model);
				sizeField.setText(String.valueOf((int)value));
			}
		}
	}
	
	public final void keyReleased(KeyEvent e)
	{
	}
}
