/*
 * A window that edits two parameters of one module through a pair of text fields. load keeps the
 * module's params array itself and fills the title and fields from it. When Enter is pressed,
 * keyPressed writes the parsed value straight into that array, so a module that rereads params on
 * each process call, as the sequencers here do, uses the new value at once. After each entry,
 * focus moves to the other field and the field shows the stored value.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

/**
 * Edits both the rate (index 0) and the capture (index 1) of a module.
 */
public final class Parallel2Frame extends JFrame implements ActionListener, KeyListener {
	  /**
	   * This shares the module's params array, set by load; it is null before load runs.
	   */
	  private double[] values;
	  private double value;
	  
  private JLabel rateLabel  = new JLabel("débit binaire bits/s"); 
  private JLabel captureLabel  = new JLabel("capture (s)"); 
  /**
   * These defaults only show until load replaces them.
   */
  private JTextField rateField  = new JTextField("100",4);
  private JTextField captureField  = new JTextField("100",4);
  private JPanel panel = new JPanel();

  private GridBagLayout layout= new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();
  
/**
 * The rows are 2 and 3; GridBagLayout gives the empty rows 0 and 1 no height, so the grid starts
 * at the top.
 */
public Parallel2Frame(DiagramPanel diagram) {
    super();
    this.setResizable(false);
    this.setSize(300, 130);
    panel.setLayout(layout);
        
    placeCell(this.constraints,0,2,1,1,20,40);
    panel.add(rateLabel, this.constraints);
    placeCell(this.constraints,1,2,1,1,20,40);
    rateField.addKeyListener(this);
    panel.add(rateField, this.constraints);
    placeCell(this.constraints,0,3,1,1,20,40);    
    panel.add(captureLabel, this.constraints);
    placeCell(this.constraints,1,3,1,1,20,40);
    captureField.addKeyListener(this);
    panel.add(captureField, this.constraints);

    this.setContentPane(panel);
	
}

/**
 * Sets gridx and gridy on the shared constraints object. GridBagLayout copies constraints when a
 * component is added, so each add must come right after its placeCell call.
 */
private static void placeCell(
    GridBagConstraints constraints,
    int x,
    int y,
    int a,
    int b,
    int c,
    int d) {
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 20;
    constraints.weighty = 40;
  }

/**
 * params needs at least two entries, or the field text calls throw ArrayIndexOutOfBoundsException.
 */
public final void load(Parameters model, Module module, int index) {
    this.setTitle(model.name + " " + String.valueOf(index));
    this.values = module.params;
    rateField.setText(String.valueOf(this.values[0]));
    captureField.setText(String.valueOf(this.values[1]));
}


public final void actionPerformed(ActionEvent event) {
    event.getSource();
}
/**
 * keyTyped and keyReleased are needed to satisfy KeyListener and do nothing.
 */
public final void keyTyped(KeyEvent event) {
}
public final void keyPressed(KeyEvent event) {
    Object source;
	// Unparsable or negative input becomes 1: "-5" stores 1.0 and "250" stores 250.0. Focus then
	// moves to the capture field, so the next entry goes there.
	if (((source = event.getSource()) == rateField) && (event.getKeyCode()) == KeyEvent.VK_ENTER) {
        try {
             value = Double.valueOf(rateField.getText()).doubleValue();  // parse value in field
        }
        catch (NumberFormatException exception) {
            // never mind
            value = 1;
        }
        if (value < 0){value = 1;}
    	values[0] = value;
    	captureField.grabFocus();// pour eviter que se soit ce text qui reste focalise et soit bousille
    	rateField.setText(String.valueOf(value));
    }
    
	// Unparsable or negative input falls back to the constant used here, and focus returns to the
	// rate field.
	if (((source = event.getSource()) == captureField) && (event.getKeyCode()) == KeyEvent.VK_ENTER) {
        try {
             value = Double.valueOf(captureField.getText()).doubleValue();  // parse value in field
        }
        catch (NumberFormatException exception) {
            // never mind
            value = 2.2675736961451248E-5;
        }
        if (value < 0){value = 2.2675736961451248E-5;}
    	values[1] = value;
    	rateField.grabFocus();// pour eviter que se soit ce text qui reste focalise et soit bousille
    	captureField.setText(String.valueOf(value));
    }
}
public final void keyReleased(KeyEvent event) {
}
}
