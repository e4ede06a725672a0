/*
 * A window with two text fields bound to params[0] and params[1] of one module. load must be
 * called first: it keeps a reference to the module's own params array, sets the title from the
 * model name and index, and shows the current values. Pressing Enter in either field parses the
 * text, replaces bad or negative input with a fallback, writes it into the shared array and shows
 * it again. Focus then moves to the other field.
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
 * Same behaviour as Serial4Frame: index 0 is the rate in bits/s, index 1 the capture in seconds.
 */
public final class Parallel4Frame extends JFrame implements ActionListener, KeyListener {
	  /**
	   * This is the same array object as the module's params, not a copy, so writes reach the
	   * module directly.
	   */
	  private double[] values;
	  private double value;

  private JLabel rateLabel  = new JLabel("débit binaire bits/s"); 
  private JLabel captureLabel  = new JLabel("capture (s)"); 
  /**
   * These defaults show only until load overwrites them.
   */
  private JTextField rateField  = new JTextField("100",4);
  private JTextField captureField  = new JTextField("100",4);
  private JPanel panel = new JPanel();

  private GridBagLayout layout= new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();
  
/**
 * The labels go in column 0 and the fields in column 1, on rows 2 and 3; the unused rows above
 * take no space.
 */
public Parallel4Frame(DiagramPanel diagram) {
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
 * Positions a component by gridx and gridy only. The shared constraints object can be reused
 * because GridBagLayout copies it when a component is added.
 */
private static void placeCell(GridBagConstraints constraints, int x, int y, int a, int b, int c, int d) {
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 20;
    constraints.weighty = 40;
  }

/**
 * The module must have at least two params; with fewer, filling the fields throws
 * ArrayIndexOutOfBoundsException.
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
 * These two methods are required by KeyListener; only keyPressed reacts.
 */
public final void keyTyped(KeyEvent event) {
}
public final void keyPressed(KeyEvent event) {
    Object source;
	// Before load, values is null and this store throws NullPointerException. "abc" or "-3" store
	// 1.0, while "300" stores 300.0 and the field then reads "300.0".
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
    
	// A bad or negative capture entry is replaced by the constant below; focus then goes back to
	// the rate field.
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
