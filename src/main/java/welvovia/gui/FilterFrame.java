/*
 * Edits the settings of one filter item in a fixed-size window and writes every change straight
 * into that item's params array. loadSettings binds the array, sets the window title and copies
 * the stored values into the controls. After that, the radio buttons and the two link lists update
 * entries through actionPerformed, and the four text fields update entries when Enter is pressed
 * through keyPressed. Entry 0 holds the filter type, 1 and 5 the frequency and resonance, 2 and 6
 * their link positions or -1, 21 the order and 22 the gain; entries 3 and 4 are recomputed from
 * the frequency and order.
 */
package welvovia.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

public final class FilterFrame extends JFrame implements ActionListener,KeyListener
{
	private JLabel typeLabel;
	private JLabel orderLabel;
	private JLabel gainLabel;
	private JLabel frequencyLabel;
	private JLabel resonanceLabel;

	private JTextField orderField;
	private JTextField gainField;
	private JTextField frequencyField;
	private JTextField frequencyValueField;
	private JTextField resonanceField;
	private JTextField resonanceValueField;

	private ButtonGroup typeGroup;
	private JRadioButton lowPassButton;
	private JRadioButton resonantLowPassButton;
	private JRadioButton highPassButton;
	private JRadioButton resonantHighPassButton;
	private JRadioButton bandPassButton;
	private JRadioButton bandStopButton;


	private JComboBox frequencyBox;
	private JComboBox resonanceBox;

	private JPanel panel;
	private GridBagLayout layout;
	private GridBagConstraints constraints;

	/**
	 * Aliases the params array of the item last passed to loadSettings and stays null until then,
	 * so loadSettings must run before any listener here fires.
	 */
	private double [] values;
	/**
	 * Scratch value shared by the Enter handlers: each handler parses into it, clamps it, then
	 * stores it and writes it back to the field.
	 */
	private double v;

	public FilterFrame(final DiagramPanel diagramPanel)
	{

		typeLabel=new JLabel("type de filtre R.I.I :");
		orderLabel=new JLabel("ordre (*1 ou *2):");
		gainLabel=new JLabel("amplification :");
		frequencyLabel=new JLabel("frequence :");
		resonanceLabel=new JLabel("résonance :");

		orderField = new JTextField("1",4);
		gainField = new JTextField("1",4);
		frequencyField = new JTextField("0",4);
		frequencyValueField = new JTextField("n",4);
		resonanceField = new JTextField("0",4);
		resonanceValueField = new JTextField("n",4);

		typeGroup = new ButtonGroup();

		lowPassButton = new JRadioButton("passe-bas",true);
		resonantLowPassButton = new JRadioButton("passe-bas résonant",true);
		highPassButton = new JRadioButton("passe-haut",true);
		resonantHighPassButton = new JRadioButton("passe-haut résonant",true);
		bandPassButton = new JRadioButton("passe-bande",true);
		bandStopButton = new JRadioButton("coupe-bande",true);


		frequencyBox = new JComboBox();
		resonanceBox = new JComboBox();

		panel=new JPanel();
		layout=new GridBagLayout();
		constraints=new GridBagConstraints();

		setResizable(false);

		setSize(300,380);

		panel.setLayout(layout);

		// Set once and kept for every later cell, because setConstraints changes only position,
		// span and weights; one constraints object can be reused because the layout copies it on
		// each add.
		constraints.anchor=GridBagConstraints.NORTHWEST;

		setConstraints(constraints,0,0,2,1,20,10);
		panel.add(orderLabel,constraints);

		setConstraints(constraints,1,0,2,1,20,10);
		orderField.addKeyListener(this);
		panel.add(orderField,constraints);

		setConstraints(constraints,0,1,2,1,20,10);
		panel.add(gainLabel,constraints);

		setConstraints(constraints,1,1,2,1,20,10);
		gainField.addKeyListener(this);
		panel.add(gainField,constraints);

		// All six buttons start selected, but a ButtonGroup deselects any selected button added
		// after its current selection, so only lowPassButton stays selected.
		typeGroup.add(lowPassButton);
		typeGroup.add(resonantLowPassButton);
		typeGroup.add(highPassButton);
		typeGroup.add(resonantHighPassButton);
		typeGroup.add(bandPassButton);
		typeGroup.add(bandStopButton);

		// Position 0 holds the no-link placeholder in both lists; loadSettings refills both lists
		// the same way.
		frequencyBox.addItem("n");
		resonanceBox.addItem("n");



		setConstraints(constraints,0,3,1,1,10,10);
		panel.add(frequencyLabel,constraints);

		setConstraints(constraints,1,3,1,1,10,0);
		frequencyField.addKeyListener(this);
		panel.add(frequencyField,constraints);

		setConstraints(constraints,2,3,1,1,10,0);
		frequencyBox.addActionListener(this);
		panel.add(frequencyBox,constraints);

		setConstraints(constraints,3,3,1,1,10,0);
		frequencyValueField.setEditable(false);
		frequencyValueField.setBackground(Color.white);
		panel.add(frequencyValueField,constraints);

		setConstraints(constraints,0,4,1,1,10,10);
		panel.add(resonanceLabel,constraints);

		setConstraints(constraints,1,4,1,1,10,0);
		resonanceField.addKeyListener(this);
		panel.add(resonanceField,constraints);

		setConstraints(constraints,2,4,1,1,10,0);
		resonanceBox.addActionListener(this);
		panel.add(resonanceBox,constraints);

		setConstraints(constraints,3,4,1,1,10,0);
		resonanceValueField.setEditable(false);
		resonanceValueField.setBackground(Color.white);
		panel.add(resonanceValueField,constraints);

		setConstraints(constraints,0,5,5,1,50,10);
		panel.add(typeLabel,constraints);

		setConstraints(constraints,0,6,5,1,60,10);
		lowPassButton.addActionListener(this);
		panel.add(lowPassButton,constraints);

		setConstraints(constraints,0,7,5,1,60,10);
		resonantLowPassButton.addActionListener(this);
		panel.add(resonantLowPassButton,constraints);

		setConstraints(constraints,0,8,5,1,60,10);
		highPassButton.addActionListener(this);
		panel.add(highPassButton,constraints);

		setConstraints(constraints,0,9,5,1,60,10);
		resonantHighPassButton.addActionListener(this);
		panel.add(resonantHighPassButton,constraints);

		setConstraints(constraints,0,10,5,1,60,10);
		bandPassButton.addActionListener(this);
		panel.add(bandPassButton,constraints);

		setConstraints(constraints,0,11,5,1,60,10);
		bandStopButton.addActionListener(this);
		panel.add(bandStopButton,constraints);


		setContentPane(panel);

	}


	public final void actionPerformed(final ActionEvent event)
	{
		final Object source=event.getSource();


		// Each radio button stores the index that loadSettings uses to select that button again.
		if(source==lowPassButton)
			values[0]=0;
		if(source==resonantLowPassButton)
			values[0]=1;
		if(source==highPassButton)
			values[0]=2;
		if(source==resonantHighPassButton)
			values[0]=3;
		if(source==bandPassButton)
			values[0]=4;
		if(source==bandStopButton)
			values[0]=5;

		// Position 0 is the "n" entry and stores -1; position k stores k-1, so picking the third
		// entry stores 1 and shows "1" beside the list.
		if(source==frequencyBox)
			if(frequencyBox.getSelectedIndex()>=1)
			{
				values[2]=(frequencyBox.getSelectedIndex()-1);
				frequencyValueField.setText(String.valueOf((int)(values[2])));
			}
			else
			{
				values[2]=-1;
				frequencyValueField.setText("n");
			}

		if(source==resonanceBox)
			if(resonanceBox.getSelectedIndex()>=1)
			{
				values[6]=(resonanceBox.getSelectedIndex()-1);
				resonanceValueField.setText(String.valueOf((int)(values[6])));
			}
			else
			{
				values[6]=-1;
				resonanceValueField.setText("n");
			}

			

	}

	/**
	 * Fills the shared constraints with column x, row y, a span of w by h and weights xw and yw
	 * before each add.
	 */
	private static void setConstraints(final GridBagConstraints constraints,final int x,final int y,final int w,final int h,  final int xw, final int yw)
	{
		constraints.gridx=x;
		constraints.gridy=y;
		constraints.gridwidth=w;
		constraints.gridheight=h;

		constraints.weightx=xw;
		constraints.weighty=yw;
	}
	/**
	 * Takes the item's params by reference, so later edits change the item itself; i is only
	 * appended to the window title.
	 */
	public final void loadSettings(final Parameters info,final Module item,final int i)
	{

		setTitle(info.name+" "+String.valueOf(i));

		values=item.params;


		// A stored type outside 0..5 falls to the default case and leaves the previous radio
		// selection in place.
		switch((int)(values[0]))
		{
			case 0:
			lowPassButton.setSelected(true);
			break;

			case 1:
			resonantLowPassButton.setSelected(true);
			break;

			case 2:
			highPassButton.setSelected(true);
			break;

			case 3:
			resonantHighPassButton.setSelected(true);
			break;

			case 4:
			bandPassButton.setSelected(true);
			break;

			case 5:
			bandStopButton.setSelected(true);
			break;

			default: break;

		}

		// listeners are detached while the lists are refilled
		frequencyBox.removeActionListener(this);
		resonanceBox.removeActionListener(this);

		// Removing and adding items can change the selection and fire action events, which would
		// overwrite entries 2 and 6 with -1 before the stored links are shown.
		frequencyBox.removeAllItems();
		resonanceBox.removeAllItems();

		frequencyBox.addItem("n");
		resonanceBox.addItem("n");




		// Unlike ToneFrame, these lists show only controlSources with no "e:" suffix. The stored value
		// is still the position minus one.
		for(int j=0;j<info.controlLinkCount;j++)
		{
			frequencyBox.addItem(String.valueOf(info.controlSources[j]));
			resonanceBox.addItem(String.valueOf(info.controlSources[j]));
		}

		// The text fields show the raw stored doubles, so an order of 2 appears as "2.0".
		orderField.setText(String.valueOf(values[21]));
		gainField.setText(String.valueOf(values[22]));

		frequencyField.setText(String.valueOf(values[1]));

		// -1 means no link; any other value is shown truncated to an int.
		if(values[2]!=-1)
			frequencyValueField.setText(String.valueOf((int)(values[2])));

		else
			frequencyValueField.setText("n");

		resonanceField.setText(String.valueOf(values[5]));

		if(values[6]!=-1)
			resonanceValueField.setText(String.valueOf((int)(values[6])));
		else
			resonanceValueField.setText("n");


		frequencyBox.addActionListener(this);
		resonanceBox.addActionListener(this);


	}
	
	/**
	 * Required by KeyListener; left empty because only keyPressed acts on Enter.
	 */
	public final void keyTyped(KeyEvent event)
	{
	}
	public final void keyPressed(KeyEvent event)
	{

		final Object source=event.getSource();

		// Only Enter commits a field; other keys just edit the text.
		if(source==frequencyField && event.getKeyCode()==KeyEvent.VK_ENTER)
		{
			// Unparsable text and values below 0 or above 22050 both fall back to 1000.
			try{v=Double.valueOf(frequencyField.getText()).doubleValue();} catch(final NumberFormatException exception){v=1000;}

			if(v<0||v>22050)
				v=1000;

			values[1]=v;
			// values 3 and 4 are derived from the frequency and the order
			values[3]=((values[1])/Math.pow(Math.pow(2.0,1.0/(int)(values[21]))-1,0.5));
			values[4]=(values[1]*Math.pow(Math.pow(2.0,1.0/(int)(values[21]))-1,0.5));

			// Moving focus to the label takes it off the field, and the field is then rewritten
			// with the value actually stored.
			frequencyLabel.grabFocus();
			frequencyField.setText(String.valueOf(v));
		}

		if(source==resonanceField && event.getKeyCode()==KeyEvent.VK_ENTER)
		{
			// Unparsable or negative resonance becomes 1; there is no upper bound.
			try{v=Double.valueOf(resonanceField.getText()).doubleValue();} catch(final NumberFormatException exception){v=1;}

			if(v<0)
				v=1;

			values[5]=v;

			resonanceLabel.grabFocus();
			resonanceField.setText(String.valueOf(v));
		}

		if(source==orderField && event.getKeyCode()==KeyEvent.VK_ENTER)
		{

			try{v=Double.valueOf(orderField.getText()).doubleValue();} catch(final NumberFormatException exception){v=1;}

			// The check truncates, so any entry below 1, such as 0.5, becomes 1. An entry of 2.7
			// is stored as typed but used as 2 in the formulas below.
			if((int)(v)<=0)
				v=1;

			values[21]=v;
			// Recomputed here as well because entries 3 and 4 depend on the order as well as on
			// the frequency.
			values[3]=((values[1])/Math.pow(Math.pow(2.0,1.0/(int)(values[21]))-1,0.5));
			values[4]=(values[1]*Math.pow(Math.pow(2.0,1.0/(int)(values[21]))-1,0.5));

			// Focus goes to resonanceLabel here and in the gain branch, the same label the
			// resonance branch uses.
			resonanceLabel.grabFocus();
			orderField.setText(String.valueOf(v));
		}

		if(source==gainField && event.getKeyCode()==KeyEvent.VK_ENTER)
		{
			// Unparsable or negative gain becomes 1, with no upper bound.
			try{v=Double.valueOf(gainField.getText()).doubleValue();} catch(final NumberFormatException exception){v=1;}

			if(v<0)
				v=1;

			values[22]=v;

			resonanceLabel.grabFocus();
			gainField.setText(String.valueOf(v));
		}
	}
	public final void keyReleased(KeyEvent event)
	{
	}
}
