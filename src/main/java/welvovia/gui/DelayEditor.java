/*
 * Edits a delay module's parameters in a small window. Slot 0 of the module's params array holds
 * the delay in samples, and slot 1 holds the chosen control link, or -1 for none. loadSettings
 * binds the window to that array and fills the widgets. After that, pressing Enter in the delay
 * field or choosing in the combo writes straight into the shared array. loadSettings must run
 * before any key or combo event, because values is null until then.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

public final class DelayEditor extends JFrame implements ActionListener, KeyListener {
  /**
   * Same array object as module.params once loadSettings runs, so every edit lands in the module
   * itself.
   */
  private double values[];
  private double newvalue;
  /**
   * Accepted delays are capped at ten times this rate, which is 441000 samples.
   */
  private double sampleRate = 44100;
  private JLabel delayLabel = new JLabel("retard nb d'échantillons <f_ech*10: ");
  private JTextField delayField = new JTextField("0", 4);
  /**
   * Read-only mirror of the control choice: "n" for none, otherwise the control link index.
   */
  private JTextField controlField = new JTextField("n", 4);;
  private JComboBox controlCombo = new JComboBox();
  private JPanel p = new JPanel();
  private GridBagLayout gridBag = new GridBagLayout();
  private GridBagConstraints c = new GridBagConstraints();
  
  public DelayEditor(DiagramPanel diagramPanel) {
    this.setResizable(false);
    this.setSize(300, 100);
    p.setLayout(gridBag);
    
    c.anchor=GridBagConstraints.NORTHWEST;
    placeGrid(c, 0, 0, 1, 1, 50, 10);
    p.add(delayLabel, c);
    placeGrid(c, 1, 0, 1, 1, 50, 0);
    delayField.addKeyListener(this);
    p.add(delayField,c);

    placeGrid(c, 0, 1, 1, 1, 50, 0);
    controlCombo.addActionListener(this);
    p.add(controlCombo, c);
    placeGrid(c, 1, 1, 1, 1, 50, 0);
    controlField.setEditable(false);
    p.add(controlField, c);
    
    this.setContentPane(p);

  }
 
  private static void placeGrid(GridBagConstraints c, int column, int lig, int larg, int haut, int wx, int wy) {
    c.gridx = column;
    c.gridy = lig;
    c.gridwidth = larg;
    c.gridheight = haut;
    c.weightx = 50;
    c.weighty = wy;
  }
  
  public final void loadSettings(Parameters parameters, Module module, int numBox) {
    setTitle(parameters.name + " " + String.valueOf(numBox));
    values = module.params;
    delayField.setText(String.valueOf((int)values[0]));
    // The listener is detached while the combo is rebuilt. Adding the first item to the emptied
    // list selects it, and with the listener attached that would run actionPerformed and reset
    // values[1] to -1.
    controlCombo.removeActionListener(this);
    controlCombo.removeAllItems();
    controlCombo.addItem("n");
    // Entry k+1 names control source k followed by its link index k.
    for (int i = 0; i < parameters.controlLinkCount; i++)
       controlCombo.addItem(String.valueOf(parameters.controlSources[i])+" e:"+i);
    if (values[1] != -1)
      controlField.setText(String.valueOf((int)values[1]));
    else
      controlField.setText("n");
    controlCombo.addActionListener(this);
    }

  public final void keyTyped(KeyEvent e) {
  }
  
  public final void keyPressed(KeyEvent e) {
    Object source = e.getSource();

    if (source == delayField) {
      if ((e.getKeyCode()) == KeyEvent.VK_ENTER) {
        try {
          newvalue=Double.valueOf(delayField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue=0;
        }
        // Text that is not a number, zero, negatives and anything above 441000 all become 0. For
        // example, 500000 is stored as 0, while 12.7 is stored as 12.7 and shown as 12.
        if ((newvalue <= 0)||(newvalue > sampleRate*10)) 
          newvalue = 0;
        values[0] = newvalue;
        // Moving focus to the label ends editing in the field, which is then rewritten with the
        // value actually stored.
        delayLabel.grabFocus();
        delayField.setText(String.valueOf((int)newvalue));
      }
    }
  }
  
  public final void keyReleased(KeyEvent e) {
  }


  public final void actionPerformed(ActionEvent e) {
    Object source=e.getSource();
    int itemSlot;
    if (source == controlCombo) {
      // Index 0 is the "n" entry; index k maps to control link k-1, so the third entry (index 2)
      // stores 1.
      if ((itemSlot = controlCombo.getSelectedIndex()) >= 1) {
        values[1] = itemSlot - 1;
        controlField.setText(String.valueOf(itemSlot - 1));
      }
      else {
        values[1] =-1;
        controlField.setText("n");
      }
    }
  }

}
