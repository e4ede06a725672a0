/*
 * Edits the settings of one tone item in a fixed-size window and writes each change directly into
 * that item's params array. loadSettings binds the array and fills the controls. After that, the
 * True/False buttons, the note list and the three link lists update entries through
 * actionPerformed, and the amplitude, frequency and fm index fields update on Enter through
 * keyPressed. Entry 0 holds the amplitude, 2 the frequency and 4 the fm index; entries 1, 3 and 5
 * hold the link position for each of these, or -1, and entry 6 holds the True/False choice. The
 * octave list only sets a power-of-two shift, which the next note selection applies.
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

public final class ToneFrame extends JFrame implements ActionListener,KeyListener
{
/**
 * Aliases the params array of the item last passed to loadSettings and is null before that, so
 * loadSettings must run before any listener fires.
 */
private double [] values;
/**
 * Scratch value shared by the Enter handlers: each parses into it, clamps it, then stores it and
 * writes it back to the field.
 */
private double v;

/**
 * Position k in this list selects the base frequency used in case k of the note switch in
 * actionPerformed.
 */
private String [] noteNames={"do C","do# C#","re D",	"mib Eb",
							 "mi E","fa F","fa# F#","sol G",
							 "sol# G#","la A","sib Bb","si B"};
/**
 * Position 5 is preselected, and position k maps to an octave shift of k-5.
 */
private String [] octaveNames = {"C -1", "C 0",  "C 1", "C 2",    "C 3",
								"C 4<--", "C 5",  "C 6",  "C 7","C 8","C 9"};

/**
 * Power of two applied to the base frequency on the next note pick; its initial 0 matches the
 * preselected octave position 5.
 */
private int octave;

private JComboBox noteBox;
private JComboBox octaveBox;
private ButtonGroup group;

private JRadioButton trueButton;
private JRadioButton falseButton;

private JLabel amplitudeLabel;
private JLabel frequencyLabel;
private JLabel fmIndexLabel;
private JLabel modulationLabel;

private JTextField amplitudeField;
private JTextField frequencyField;
private JTextField fmIndexField;
private JTextField modulation1Field;
private JTextField modulation2Field;
private JTextField modulation3Field;

private JComboBox modulation1Box;
private JComboBox modulation2Box;
private JComboBox modulation3Box;

private JPanel panel;
private GridBagLayout layout;
private GridBagConstraints constraints;

public ToneFrame(final DiagramPanel diagramPanel)
{
	octave=0;

    noteBox= new JComboBox(noteNames);
    octaveBox= new JComboBox(octaveNames);
    // The selection is made before the action listener is attached, so no event fires and octave
    // keeps its initial 0.
    octaveBox.setSelectedIndex(5);
    group= new ButtonGroup();
    trueButton=new JRadioButton("True", true);
    falseButton=new JRadioButton("False", true);
    amplitudeLabel=new JLabel("amplitude (%):");
    frequencyLabel=new JLabel("frequence (Hz):");
    fmIndexLabel=new JLabel("indice fm :");
    modulationLabel=new JLabel("Modulation :");
    amplitudeField=new JTextField("1",4);
    frequencyField=new JTextField("440",4);
    fmIndexField=new JTextField("0",4);
    modulation1Field=new JTextField("n",4);
    modulation2Field=new JTextField("n",4);
    modulation3Field=new JTextField("n",4);
    modulation1Box=new JComboBox();
    modulation2Box=new JComboBox();
    modulation3Box=new JComboBox();

	panel=new JPanel();
	layout=new GridBagLayout();
	constraints=new GridBagConstraints();

	setResizable(false);

	setSize(430, 150);

	panel.setLayout(layout);

	modulation1Box.addItem("n");
	modulation2Box.addItem("n");
	modulation3Box.addItem("n");

	// Both buttons start selected, but the group deselects falseButton when it is added, so
	// trueButton stays selected.
	group.add(trueButton);
	group.add(falseButton);


	setConstraints(constraints,0,0,3,1,20,0);
	trueButton.addActionListener(this);
	panel.add(trueButton,constraints);

	setConstraints(constraints,3,0,3,1,20,0);
	falseButton.addActionListener(this);
	panel.add(falseButton,constraints);

	setConstraints(constraints,4,1,2,1,20,0);
	panel.add(modulationLabel,constraints);


	// From here on components anchor to the top left; the two radio buttons and the modulation
	// label above keep the default centered anchor.
	constraints.anchor=GridBagConstraints.NORTHWEST;

	setConstraints(constraints,0,2,3,1,30,10);
	panel.add(amplitudeLabel,constraints);
	setConstraints(constraints,3,2,1,1,10,0);
	amplitudeField.addKeyListener(this);
	panel.add(amplitudeField,constraints);


	setConstraints(constraints,4,2,1,1,10,0);
	modulation1Box.addActionListener(this);
	panel.add(modulation1Box,constraints);

	setConstraints(constraints,5,2,1,1,10,0);
	modulation1Field.setEditable(false);
	modulation1Field.setBackground(Color.white);
	panel.add(modulation1Field,constraints);

	setConstraints(constraints,0,3,1,1,30,10);
	panel.add(frequencyLabel,constraints);

	setConstraints(constraints,1,3,1,1,10,0);
	octaveBox.addActionListener(this);
	panel.add(octaveBox,constraints);

	setConstraints(constraints,2,3,1,1,10,0);
	noteBox.addActionListener(this);
	panel.add(noteBox,constraints);

	setConstraints(constraints,3,3,1,1,10,0);
	frequencyField.addKeyListener(this);
	panel.add(frequencyField,constraints);


	setConstraints(constraints,4,3,1,1,10,0);
	modulation2Box.addActionListener(this);
	panel.add(modulation2Box,constraints);

	setConstraints(constraints,5,3,1,1,10,0);
	modulation2Field.setEditable(false);
	modulation2Field.setBackground(Color.white);
	panel.add(modulation2Field,constraints);


	setConstraints(constraints,0,4,3,1,30,10);
	panel.add(fmIndexLabel,constraints);
	setConstraints(constraints,3,4,1,1,10,0);
	fmIndexField.addKeyListener(this);
	panel.add(fmIndexField,constraints);


	setConstraints(constraints,4,4,1,1,10,0);
	modulation3Box.addActionListener(this);
	panel.add(modulation3Box,constraints);

	setConstraints(constraints,5,4,1,1,10,0);
	modulation3Field.setEditable(false);
	modulation3Field.setBackground(Color.white);
	panel.add(modulation3Field,constraints);


	setContentPane(panel);




}
public final void actionPerformed(final ActionEvent event)
{
final Object source=event.getSource();

	// True stores 0 and False stores 1, the values loadSettings maps back to these buttons.
	if(source==trueButton)
		values[6]=0;
	if(source==falseButton)
		values[6]=1;
	// Only updates octave; the frequency changes the next time a note is chosen, not when the
	// octave changes.
	if(source==octaveBox)
		switch(octaveBox.getSelectedIndex())
		{
			case 0:
				octave=-5;
			break;

			case 1:
				octave=-4;
			break;

			case 2:
				octave=-3;
			break;

			case 3:
				octave=-2;
			break;

			case 4:
				octave=-1;
			break;

			case 5:
				octave=0;
			break;

			case 6:
				octave=1;
			break;

			case 7:
				octave=2;
			break;

			case 8:
				octave=3;
			break;

			case 9:
				octave=4;
			break;

			case 10:
				octave=5;
			break;

		}

	// Each case scales its base frequency by 2 to the power octave. Position 9 with octave -1
	// gives 440*0.5 = 220, and with octave 1 it gives 880.
	if(source==noteBox)
		switch(noteBox.getSelectedIndex())
		{
			case 0:

				values[2]=(261.6255653*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 1:

				values[2]=(277.182631*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 2:

				values[2]=(293.6647679*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));
			break;

			case 3:

				values[2]=(311.1269837*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));
			break;

			case 4:

				values[2]=(329.6275569*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 5:

				values[2]=(349.2282314*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 6:

				values[2]=(369.9944227*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 7:

				values[2]=(391.995436*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 8:

				values[2]=(415.3046976*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 9:

				values[2]=(440*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 10:

				values[2]=(466.1637615*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

			case 11:

				values[2]=(493.8833013*Math.pow(2,octave));
				frequencyField.setText(String.valueOf(values[2]));

			break;

		}


	// All three lists use the same mapping: position 0 ("n") stores -1 and position k stores k-1,
	// so the second entry stores 0.
	if(source==modulation1Box)
		if(modulation1Box.getSelectedIndex()>=1)
		{
			values[1]=(modulation1Box.getSelectedIndex()-1);
			modulation1Field.setText(String.valueOf((int)(values[1])));
		}
		else
		{
			values[1]=-1;
			modulation1Field.setText("n");
		}

	if(source==modulation2Box)
		if(modulation2Box.getSelectedIndex()>=1)
		{
			values[3]=(modulation2Box.getSelectedIndex()-1);
			modulation2Field.setText(String.valueOf((int)(values[3])));
		}
		else
		{
			values[3]=-1;
			modulation2Field.setText("n");
		}


	if(source==modulation3Box)
		if(modulation3Box.getSelectedIndex()>=1)
		{
			values[5]=(modulation3Box.getSelectedIndex()-1);
			modulation3Field.setText(String.valueOf((int)(values[5])));
		}
		else
		{
			values[5]=-1;
			modulation3Field.setText("n");
		}

}

/**
 * Fills the shared constraints with column x, row y, a span of w by h and weights xw and yw before
 * each add.
 */
private static void setConstraints(final GridBagConstraints constraints,final int x,final int y,final int w,final int h, final int xw, final int yw)
{
	constraints.gridx=x;
	constraints.gridy=y;
	constraints.gridwidth=w;
	constraints.gridheight=h;

	constraints.weightx=xw;
	constraints.weighty=yw;
}
/**
 * Takes the item's params by reference so edits reach the item. The note and octave lists are left
 * as they were, since no entry stores their selection.
 */
public final void loadSettings(final Parameters info,final Module item,final int i)
{

	setTitle(info.name+" "+String.valueOf(i));

	values=item.params;


	// Any value other than 0 or 1 leaves the current radio selection unchanged.
	switch((int)(values[6]))
	{
		case 0:
		trueButton.setSelected(true);
		break;

		case 1:
		falseButton.setSelected(true);
		break;

		default: break;

	}

	// listeners are detached while the lists are refilled
	modulation1Box.removeActionListener(this);
	modulation2Box.removeActionListener(this);
	modulation3Box.removeActionListener(this);

	// Refilling can fire action events that would reset entries 1, 3 and 5 to -1, which is why the
	// listeners are removed above.
	modulation1Box.removeAllItems();
	modulation2Box.removeAllItems();
	modulation3Box.removeAllItems();

	modulation1Box.addItem("n");
	modulation2Box.addItem("n");
	modulation3Box.addItem("n");




	// One entry per index below info.controlLinkCount, so info.controlSources must hold at least that many items.
	for(int j=0;j<info.controlLinkCount;j++)
	{
		// Each entry pairs the source with its index j at list position j+1, so the "e:" number
		// shown equals the value stored when that entry is picked.
		modulation1Box.addItem(String.valueOf(info.controlSources[j])+" e:"+j);
		modulation2Box.addItem(String.valueOf(info.controlSources[j])+" e:"+j);
		modulation3Box.addItem(String.valueOf(info.controlSources[j])+" e:"+j);

	}

	amplitudeField.setText(String.valueOf(values[0]));

		if(values[1]!=-1)
			modulation1Field.setText(String.valueOf((int)(values[1])));
		else
			modulation1Field.setText("n");

	// The note and octave lists are not updated here and may not match this stored frequency.
	frequencyField.setText(String.valueOf(values[2]));

		if(values[3]!=-1)
			modulation2Field.setText(String.valueOf((int)(values[3])));
		else
			modulation2Field.setText("n");


	fmIndexField.setText(String.valueOf(values[4]));

		if(values[5]!=-1)
			modulation3Field.setText(String.valueOf((int)(values[5])));
		else
			modulation3Field.setText("n");

	modulation1Box.addActionListener(this);
	modulation2Box.addActionListener(this);
	modulation3Box.addActionListener(this);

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

	if(source==amplitudeField && event.getKeyCode()==KeyEvent.VK_ENTER)
	{
		// Unparsable or negative amplitude falls back to 1.
		try{v=Double.valueOf(amplitudeField.getText()).doubleValue();} catch(final NumberFormatException exception){v=1;}


			if(v<0)
				v=1;

		values[0]=v;

		// Moving focus to the label takes it off the field, and the field is then rewritten with
		// the value actually stored.
		amplitudeLabel.grabFocus();
		amplitudeField.setText(String.valueOf(v));
	}

	if(source==frequencyField && event.getKeyCode()==KeyEvent.VK_ENTER)
	{
		// Unparsable text gives 440, but a negative entry is clamped to 0 instead.
		try{v=Double.valueOf(frequencyField.getText()).doubleValue();} catch(final NumberFormatException exception){v=440;}

			if(v<0)
				v=0;

		values[2]=v;

		frequencyLabel.grabFocus();
		frequencyField.setText(String.valueOf(v));
	}

	if(source==fmIndexField && event.getKeyCode()==KeyEvent.VK_ENTER)
	{
		// Unparsable or negative fm index becomes 0.
		try{v=Double.valueOf(fmIndexField.getText()).doubleValue();} catch(final NumberFormatException exception){v=0;}

			if(v<0)
				v=0;

		values[4]=v;

		fmIndexLabel.grabFocus();
		fmIndexField.setText(String.valueOf(v));
	}
}
public final void keyReleased(KeyEvent event)
{
}
}
