/*
 * Edits an envelope module's parameters in a window of seven numeric fields and a control
 * selector. loadSettings binds the window to the module's params array and copies its slots into
 * the fields: 1 and 2 attack time and level, 3 decay time, 4 and 5 sustain time and level, 6 and 7
 * release time and level, and 8 the control link index or -1 for none. Pressing Enter in a field,
 * or choosing in the combo, then writes the checked value straight into that shared array. Slot 0
 * is never read or written here. loadSettings must run before any key or combo event because
 * values is null until then.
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

public final class EnvelopeEditor extends JFrame implements ActionListener, KeyListener {
  /**
   * Aliases module.params after loadSettings, so writes here change the module directly.
   */
  private double values[];
  private double newvalue;
  private JLabel attackLabel = new JLabel("Atack (ms):"), attackLevelLabel = new JLabel("niveau :"), decayLabel = new JLabel("Decay (ms):"), sustainLabel = new JLabel("Sustain (ms):"), sustainLevelLabel = new JLabel("niveau :"), releaseLabel = new JLabel("Release (ms):"), releaseLevelLabel = new JLabel("niveau :"), controlLabel = new JLabel("Control :");
  /**
   * These starting texts are shown only until loadSettings overwrites every field from the module.
   */
  private JTextField attackField = new JTextField("0", 4), attackLevelField = new JTextField("1", 4), decayField = new JTextField("0", 4), sustainField = new JTextField("1000", 4), sustainLevelField = new JTextField("1", 4), releaseField = new JTextField("500", 4), releaseLevelField = new JTextField("0", 4), controlField = new JTextField("n", 4);
  private JComboBox controlCombo = new JComboBox();
  private JPanel p = new JPanel();
  private GridBagLayout gridBag = new GridBagLayout();
  private GridBagConstraints c = new GridBagConstraints();
  
  public EnvelopeEditor(DiagramPanel diagramPanel) {
    this.setResizable(false);
    this.setSize(300, 200);
    p.setLayout(gridBag);
    // This lone "n" entry is replaced whenever loadSettings rebuilds the list.
    controlCombo.addItem("n");
    // Rows 0, 2 and 3 pair a time field in columns 0-1 with a level field in columns 2-3. Row 1
    // holds only decay, and row 4 holds the control selector and its read-only mirror.
    placeGrid(c, 0, 0, 1, 1, 25, 10);
    c.anchor = GridBagConstraints.NORTHWEST;
    p.add(attackLabel, c);
    placeGrid(c, 1, 0, 1, 1, 25, 0);
    attackField.addKeyListener(this);
    p.add(attackField, c);
    placeGrid(c, 2, 0, 1, 1, 25, 0);
    p.add(attackLevelLabel, c);
    placeGrid(c, 3, 0, 1, 1, 25, 0);
    attackLevelField.addKeyListener(this);
    p.add(attackLevelField, c);

    placeGrid(c, 0, 1, 1, 1, 25, 10);
    p.add(decayLabel, c);
    placeGrid(c, 1, 1, 1, 1, 25, 0);
    decayField.addKeyListener(this);
    p.add(decayField, c);

    placeGrid(c, 0, 2, 1, 1, 25, 10);
    p.add(sustainLabel, c);
    placeGrid(c, 1, 2, 1, 1, 25, 0);
    sustainField.addKeyListener(this);
    p.add(sustainField, c);
    placeGrid(c, 2, 2, 1, 1, 25, 0);
    p.add(sustainLevelLabel, c);
    placeGrid(c, 3, 2, 1, 1, 25, 0);
    sustainLevelField.addKeyListener(this);
    p.add(sustainLevelField, c);

    placeGrid(c, 0, 3, 1, 1, 25, 10);
    p.add(releaseLabel, c);
    placeGrid(c, 1, 3, 1, 1, 25, 0);
    releaseField.addKeyListener(this);
    p.add(releaseField, c);
    placeGrid(c, 2, 3, 1, 1, 25, 0);
    p.add(releaseLevelLabel, c);
    placeGrid(c, 3, 3, 1, 1, 25, 0);
    releaseLevelField.addKeyListener(this);
    p.add(releaseLevelField, c);

    placeGrid(c, 0, 4, 1, 1, 25, 10);
    p.add(controlLabel, c);
    placeGrid(c, 1, 4, 1, 1, 25, 0);
    controlCombo.addActionListener(this);
    p.add(controlCombo, c);
    placeGrid(c, 2, 4, 1, 1, 25, 0);
    controlField.setEditable(false);
    p.add(controlField, c);
    
    this.setContentPane(p);
  }
  
  /**
   * Combo index 0 means no control and stores -1; index k stores link k-1, so the second entry
   * stores 0.
   */
  public final void actionPerformed(ActionEvent e) {
    Object source=e.getSource();
    int itemSlot;
    if (source == controlCombo) {
      if ((itemSlot = controlCombo.getSelectedIndex()) >= 1) {
        values[8] = itemSlot - 1;
        controlField.setText(String.valueOf((int) values[8]));
      }
      else {
        values[8] =  - 1;
        controlField.setText("n");
      }
    }
  }
  
  /**
   * Writes cell position, span and vertical weight into the one shared constraints object.
   * GridBagLayout copies the constraints on each add, so reusing it is fine. The horizontal weight
   * is always 25.
   */
  private static void placeGrid(GridBagConstraints c, int column, int lig, int larg, int haut, int wx, int wy) {
    c.gridx = column;
    c.gridy = lig;
    c.gridwidth = larg;
    c.gridheight = haut;
    c.weightx = 25;
    c.weighty = wy;
  }
  
  public final void loadSettings(Parameters parameters, Module module, int numBox) {
    setTitle(parameters.name + " " + String.valueOf(numBox));
    values = module.params;
    attackField.setText(String.valueOf(values[1]));
    attackLevelField.setText(String.valueOf(values[2]));
    decayField.setText(String.valueOf(values[3]));
    sustainField.setText(String.valueOf(values[4]));
    sustainLevelField.setText(String.valueOf(values[5]));
    releaseField.setText(String.valueOf(values[6]));
    releaseLevelField.setText(String.valueOf(values[7]));
    // Detached during the rebuild so the automatic selection of the first added item does not fire
    // actionPerformed and overwrite values[8] with -1.
    controlCombo.removeActionListener(this);
    controlCombo.removeAllItems();
    controlCombo.addItem("n");
    for (int i = 0; i < parameters.controlLinkCount; i++)
      controlCombo.addItem(String.valueOf(parameters.controlSources[i]));
    // The mirror shows the stored link, but the combo selection itself is not moved to match it.
    if (values[8] != -1)
      controlField.setText(String.valueOf((int)values[8]));
    else
      controlField.setText("n");
    controlCombo.addActionListener(this);
  }
  
  public final void keyTyped(KeyEvent e) {
  }
  
  /**
   * Each field is handled the same way on Enter. The text is parsed, unparseable or negative input
   * is replaced by a fallback, and the result is stored in the field's slot. Focus then moves to
   * the field's label and the field is rewritten with the stored double.
   */
  public final void keyPressed(KeyEvent e) {
    Object source=e.getSource();
    if (source == attackField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(attackField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 0;
        }
        if (newvalue < 0)
          newvalue = 0;
        values[1] = newvalue;
        attackLabel.grabFocus();
        // Shown as a full double, so typing 20 redisplays as 20.0.
        attackField.setText(String.valueOf(newvalue));
      }
    }
    if (source == attackLevelField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(attackLevelField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          // The attack and sustain levels fall back to 100 rather than 0, so typing -5 or "x" here
          // stores 100.
          newvalue = 100;
        }
        if (newvalue < 0)
          newvalue = 100;
        values[2] = newvalue;
        attackLevelLabel.grabFocus();
        attackLevelField.setText(String.valueOf(newvalue));
      }
    }
    if (source == decayField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(decayField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 0;
        }
        if (newvalue < 0)
          newvalue = 0;
        values[3] = newvalue;
        decayLabel.grabFocus();
        decayField.setText(String.valueOf(newvalue));
      }
    }
    if (source == sustainField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(sustainField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 0;
        }
        if (newvalue < 0)
          newvalue = 0;
        values[4] = newvalue;
        sustainLabel.grabFocus();
        sustainField.setText(String.valueOf(newvalue));
      }
    }
    if (source == sustainLevelField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(sustainLevelField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 100;
        }
        if (newvalue < 0)
          newvalue = 100;
        values[5] = newvalue;
        sustainLevelLabel.grabFocus();
        sustainLevelField.setText(String.valueOf(newvalue));
      }
    }
    if (source == releaseField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(releaseField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 0;
        }
        if (newvalue < 0)
          newvalue = 0;
        values[6] = newvalue;
        releaseLabel.grabFocus();
        releaseField.setText(String.valueOf(newvalue));
      }
    }
    if (source == releaseLevelField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(releaseLevelField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          // Unlike the other two levels, the release level falls back to 0.
          newvalue = 0;
        }
        if (newvalue < 0)
          newvalue = 0;
        values[7] = newvalue;
        releaseLevelLabel.grabFocus();
        releaseLevelField.setText(String.valueOf(newvalue));
      }
    }
  }
  
  public final void keyReleased(KeyEvent e) {
  }
}
