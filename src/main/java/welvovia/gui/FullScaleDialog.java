/*
 * A window whose two text fields edit params[0] and params[1] of one module in place. load must be
 * called first. It keeps the module's own params array, so keyPressed writes straight into it, and
 * it fills the fields and the title. When Enter is pressed in a field, keyPressed parses the text,
 * turns unparsable text into 1 and a negative value into that field's default (3 or 0.15), and
 * stores the result. It then moves focus to that field's label and shows the stored value.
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

// window that contains parameters for a given block
public final class FullScaleDialog extends JFrame implements ActionListener, KeyListener {
	  /**
	   * This is the module's params array itself, set by load; it is null until then.
	   */
	  private double[] values;
	  private double value;
	  
  /**
   * Labels sit in column 0 and fields in column 1, on rows 1 and 2; GridBagLayout gives the empty
   * row 0 no height.
   */
  private JLabel fullScaleLabel  = new JLabel("pleine echelle"); 
  private JLabel deltaLabel  = new JLabel("delta echelle"); 
  private JTextField fullScaleField  = new JTextField("3",4);
  private JTextField deltaField  = new JTextField("0.15",4);
  private JPanel panel = new JPanel();

  private GridBagLayout layout= new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();
  
public FullScaleDialog(DiagramPanel diagram) {
    super();
    this.setResizable(false);
    this.setSize(300, 130);
    panel.setLayout(layout);
        
    placeCell(this.constraints,0,1,1,1,20,40);
    panel.add(fullScaleLabel, this.constraints);
    placeCell(this.constraints,1,1,1,1,20,40);
    fullScaleField.addKeyListener(this);
    panel.add(fullScaleField, this.constraints);
    placeCell(this.constraints,0,2,1,1,20,40);
    panel.add(deltaLabel, this.constraints);
    placeCell(this.constraints,1,2,1,1,20,40);
    deltaField.addKeyListener(this);
    panel.add(deltaField, this.constraints);

    this.setContentPane(panel);
	
}

/**
 * Only gridx and gridy change between calls. The one constraints object can be reused because
 * GridBagLayout copies the constraints when a component is added, so each add must follow its own
 * placeCell call.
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
 * params must hold at least two entries, or setting the field texts throws
 * ArrayIndexOutOfBoundsException. For example, a model named "Slicer" at index 2 gives the title
 * "Slicer 2".
 */
public final void load(Parameters model, Module module, int index) {
    this.setTitle(model.name + " " + String.valueOf(index));
    this.values = module.params;
    fullScaleField.setText(String.valueOf(this.values[0]));
    deltaField.setText(String.valueOf(this.values[1]));
}


public final void actionPerformed(ActionEvent event) {
    event.getSource();
}
/**
 * Required by KeyListener; all editing happens on key press.
 */
public final void keyTyped(KeyEvent event) {
}
public final void keyPressed(KeyEvent event) {
    Object source;
	// If load has not run, values is null and the store throws NullPointerException. Typing "-2"
	// stores 3.0 and typing "abc" stores 1.0; the field then shows the stored value, such as
	// "3.0".
	if (((source = event.getSource()) == fullScaleField) && (event.getKeyCode()) == KeyEvent.VK_ENTER) {
        try {
             value = Double.valueOf(fullScaleField.getText()).doubleValue();  // parse value in field
        }
        catch (NumberFormatException exception) {
            // never mind
            value = 1;
        }
        if (value < 0){value = 3;}
    	values[0] = value;
    	fullScaleLabel.grabFocus();// pour eviter que se soit ce text qui reste focalise et soit bousille
    	fullScaleField.setText(String.valueOf(value));
    }
	// For this field a negative entry becomes 0.15, so "-1" stores 0.15, while unparsable text
	// still becomes 1.
	if (((source = event.getSource()) == deltaField) && (event.getKeyCode()) == KeyEvent.VK_ENTER) {
        try {
             value = Double.valueOf(deltaField.getText()).doubleValue();  // parse value in field
        }
        catch (NumberFormatException exception) {
            // never mind
            value = 1;
        }
        if (value < 0){value = 0.15;}
    	values[1] = value;
    	deltaLabel.grabFocus();// pour eviter que se soit ce text qui reste focalise et soit bousille
    	deltaField.setText(String.valueOf(value));
    }
}
public final void keyReleased(KeyEvent event) {
}
}
