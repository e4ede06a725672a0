/*
 * Edits a filter module's parameters through a window of four radio buttons and ten numeric
 * fields. loadSettings binds the window to the module's params array and copies the stored type
 * and values into the widgets. From then on, the radio buttons write the filter type into slot 0,
 * and each field, on Enter, checks its text and writes it straight into its own slot of that
 * shared array. The fields use slots 1, 2, 4, 5, 7, 8, 10, 12, 13 and 15; no other slot is read or
 * written here. loadSettings must run before any button or key event because values is null until
 * then.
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

public final class FilterEditor extends JFrame implements ActionListener, KeyListener {
  /**
   * Shared with module.params after loadSettings; slot 0 holds the filter type code 0-3.
   */
  private double values[];
  private double newvalue;
  private JLabel typeLabel = new JLabel("type de filtre R.I.F :");
  private JLabel orderLabel = new JLabel("ordre :");
  private JLabel frequencyLabel = new JLabel("frequence :");
  private JLabel oddOrderLabel = new JLabel("ordre (impair):");
  private JLabel frequencyLabel2 = new JLabel("frequence :");
  private JLabel orderLabel2 = new JLabel("ordre :");
  private JLabel bandLowFreqLabel = new JLabel("frequence B:");
  private JLabel bandHighFreqLabel = new JLabel("frequence H:");
  private JLabel oddOrderLabel2 = new JLabel("ordre (impair):");
  private JLabel stopLowFreqLabel = new JLabel("frequence B:");
  private JLabel stopHighFreqLabel = new JLabel("frequence H:");
  /**
   * As the labels name them, the fields form four groups: low-pass order and frequency, high-pass
   * odd order and frequency, band-pass order with low and high frequencies, and band-stop odd
   * order with low and high frequencies.
   */
  private JTextField orderField = new JTextField("2", 4);
  private JTextField frequencyField = new JTextField("10000", 4);;
  private JTextField oddOrderField = new JTextField("2", 4);;
  private JTextField frequencyField2 = new JTextField("10000", 4);;
  private JTextField orderField2 = new JTextField("2", 4);;
  private JTextField bandLowFreqField = new JTextField("10000", 4);;
  private JTextField bandHighFreqField = new JTextField("10000", 4);;
  private JTextField oddOrderField2 = new JTextField("2", 4);;
  private JTextField stopLowFreqField = new JTextField("10000", 4);;
  private JTextField stopHighFreqField = new JTextField("10000", 4);;
  private ButtonGroup filterTypeGroup = new ButtonGroup();
  /**
   * Each button is built selected, but ButtonGroup.add deselects a selected button when the group
   * already has a selection, so only low-pass starts selected.
   */
  private JRadioButton lowPassButton = new JRadioButton("passe-bas", true);
  private JRadioButton highPassButton = new JRadioButton("passe-haut", true);
  private JRadioButton bandPassButton = new JRadioButton("passe-bande", true);
  private JRadioButton bandStopButton = new JRadioButton("coupe-bande", true);
  private JPanel p = new JPanel();
  private GridBagLayout gridBag = new GridBagLayout();
  private GridBagConstraints c = new GridBagConstraints();
  
  public FilterEditor(DiagramPanel diagramPanel) {
    this.setResizable(false);
    this.setSize(350, 350);
    p.setLayout(gridBag);
    // The layout runs down column 0, with each filter's radio button on its own row. Below each
    // button is a row with an order in columns 0-1 and a frequency in columns 2-3. The two band
    // filters add a further row holding only the high frequency pair, beneath the low one.
    placeGrid(c, 0, 0, 1, 1, 25, 10);
    c.anchor = GridBagConstraints.NORTHWEST;
    p.add(typeLabel, c);
    // Grouping makes the four buttons mutually exclusive. The group fires no events of its own, so
    // each button is registered with this class separately.
    filterTypeGroup.add(lowPassButton);
    filterTypeGroup.add(highPassButton);
    filterTypeGroup.add(bandPassButton);
    filterTypeGroup.add(bandStopButton);
    placeGrid(c, 0, 1, 1, 1, 25, 10);
    lowPassButton.addActionListener(this);
    p.add(lowPassButton, c);

    placeGrid(c, 0, 2, 1, 1, 25, 10);
    p.add(orderLabel, c);
    placeGrid(c, 1, 2, 1, 1, 25, 0);
    orderField.addKeyListener(this);
    p.add(orderField, c);
    placeGrid(c, 2, 2, 1, 1, 25, 0);
    p.add(frequencyLabel, c);
    placeGrid(c, 3, 2, 1, 1, 25, 0);
    frequencyField.addKeyListener(this);

    p.add(frequencyField, c);
    placeGrid(c, 0, 3, 1, 1, 25, 10);
    highPassButton.addActionListener(this);
    p.add(highPassButton, c);
    placeGrid(c, 0, 4, 1, 1, 25, 10);
    p.add(oddOrderLabel, c);
    placeGrid(c, 1, 4, 1, 1, 25, 0);
    oddOrderField.addKeyListener(this);
    p.add(oddOrderField, c);
    placeGrid(c, 2, 4, 1, 1, 25, 0);
    p.add(frequencyLabel2, c);
    placeGrid(c, 3, 4, 1, 1, 25, 0);
    frequencyField2.addKeyListener(this);
    p.add(frequencyField2, c);
    placeGrid(c, 0, 5, 1, 1, 25, 10);
    bandPassButton.addActionListener(this);
    p.add(bandPassButton, c);
    placeGrid(c, 0, 6, 1, 1, 25, 10);
    p.add(orderLabel2, c);
    placeGrid(c, 1, 6, 1, 1, 25, 0);
    orderField2.addKeyListener(this);
    p.add(orderField2, c);
    placeGrid(c, 2, 6, 1, 1, 25, 0);
    p.add(bandLowFreqLabel, c);
    placeGrid(c, 3, 6, 1, 1, 25, 0);
    bandLowFreqField.addKeyListener(this);
    p.add(bandLowFreqField, c);

    placeGrid(c, 2, 7, 1, 1, 25, 0);
    p.add(bandHighFreqLabel, c);
    placeGrid(c, 3, 7, 1, 1, 25, 10);
    bandHighFreqField.addKeyListener(this);
    p.add(bandHighFreqField, c);
    placeGrid(c, 0, 8, 1, 1, 25, 10);
    bandStopButton.addActionListener(this);
    p.add(bandStopButton, c);
    placeGrid(c, 0, 9, 1, 1, 25, 10);
    p.add(oddOrderLabel2, c);
    placeGrid(c, 1, 9, 1, 1, 25, 0);
    oddOrderField2.addKeyListener(this);
    p.add(oddOrderField2, c);
    placeGrid(c, 2, 9, 1, 1, 25, 0);
    p.add(stopLowFreqLabel, c);
    placeGrid(c, 3, 9, 1, 1, 25, 0);
    stopLowFreqField.addKeyListener(this);
    p.add(stopLowFreqField, c);

    placeGrid(c, 2, 10, 1, 1, 25, 0);
    p.add(stopHighFreqLabel, c);
    placeGrid(c, 3, 10, 1, 1, 25, 0);
    stopHighFreqField.addKeyListener(this);
    p.add(stopHighFreqField, c);
    this.setContentPane(p);
  }

  /**
   * Only a button click reaches here. Codes are 0 low-pass, 1 high-pass, 2 band-pass and 3
   * band-stop, the same codes the switch in loadSettings reads.
   */
  public final void actionPerformed(ActionEvent e) {
    Object source=e.getSource();
    if (source == lowPassButton)
      values[0] = 0;

    if (source == highPassButton)
      values[0] = 1;

    if (source == bandPassButton)
      values[0] = 2;

    if (source == bandStopButton)
      values[0] = 3;
  }

  /**
   * Turns off all ten fields and all four buttons while the labels stay enabled; enableFields
   * turns the same fourteen back on.
   */
  public final void disableFields() {
    orderField.setEnabled(false);
    frequencyField.setEnabled(false);
    oddOrderField.setEnabled(false);
    frequencyField2.setEnabled(false);
    orderField2.setEnabled(false);
    bandLowFreqField.setEnabled(false);
    bandHighFreqField.setEnabled(false);
    oddOrderField2.setEnabled(false);
    stopLowFreqField.setEnabled(false);
    stopHighFreqField.setEnabled(false);
    lowPassButton.setEnabled(false);
    highPassButton.setEnabled(false);
    bandPassButton.setEnabled(false);
    bandStopButton.setEnabled(false);
  }

  public final void enableFields() {
    orderField.setEnabled(true);
    frequencyField.setEnabled(true);
    oddOrderField.setEnabled(true);
    frequencyField2.setEnabled(true);
    orderField2.setEnabled(true);
    bandLowFreqField.setEnabled(true);
    bandHighFreqField.setEnabled(true);
    oddOrderField2.setEnabled(true);
    stopLowFreqField.setEnabled(true);
    stopHighFreqField.setEnabled(true);
    lowPassButton.setEnabled(true);
    highPassButton.setEnabled(true);
    bandPassButton.setEnabled(true);
    bandStopButton.setEnabled(true);
  }

  /**
   * Writes cell position, span and vertical weight into the shared constraints object, which
   * GridBagLayout copies on each add. The horizontal weight is always 25.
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
    // setSelected does not fire an ActionEvent, so restoring the button here does not write
    // values[0] back. A stored type outside 0-3 leaves whichever button was selected before.
    switch ((int) values[0]) {
      case 0 :
        lowPassButton.setSelected(true);
        break;
      case 1 :
        highPassButton.setSelected(true);
        break;
      case 2 :
        bandPassButton.setSelected(true);
        break;
      case 3 :
        bandStopButton.setSelected(true);
        break;
      default :
        break;
    }
    // Order fields show the truncated integer and frequency fields the full double, such as
    // 10000.0. No field edits slots 3, 6, 9, 11 and 14, so they are left out here.
    orderField.setText(String.valueOf(String.valueOf((int) values[1])));
    frequencyField.setText(String.valueOf(String.valueOf(values[2])));
    oddOrderField.setText(String.valueOf(String.valueOf((int) values[4])));
    frequencyField2.setText(String.valueOf(String.valueOf(values[5])));
    orderField2.setText(String.valueOf(String.valueOf((int) values[7])));
    bandLowFreqField.setText(String.valueOf(String.valueOf(values[8])));
    bandHighFreqField.setText(String.valueOf(String.valueOf(values[10])));
    oddOrderField2.setText(String.valueOf(String.valueOf((int) values[12])));
    stopLowFreqField.setText(String.valueOf(String.valueOf(values[13])));
    stopHighFreqField.setText(String.valueOf(String.valueOf(values[15])));
  }

  public final void keyTyped(KeyEvent e) {
  }

  /**
   * Every field follows one pattern on Enter. It parses the text and replaces unparseable or
   * out-of-range input by that field's fallback. It then stores the value in the field's slot,
   * moves focus to the matching label to end editing, and rewrites the field with the stored
   * value.
   */
  public final void keyPressed(KeyEvent e) {
    Object source=e.getSource();
    if (source == orderField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(orderField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 2;
        }
        // The low-pass order is at least 2, so typing 1 or "abc" both store 2.
        if (newvalue < 2)
          newvalue = 2;
        values[1] = newvalue;
        orderLabel.grabFocus();
        // A fractional order such as 4.6 is stored as 4.6 but shown as 4.
        orderField.setText(String.valueOf((int) newvalue));
      }
    }
    if (source == frequencyField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(frequencyField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          // Frequencies fall back to 1000 when unparseable or negative; zero is accepted as typed.
          newvalue = 1000;
        }
        if (newvalue < 0)
          newvalue = 1000;
        values[2] = newvalue;
        frequencyLabel.grabFocus();
        frequencyField.setText(String.valueOf(newvalue));
      }
    }
    if (source == oddOrderField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(oddOrderField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 3;
        }
        if (newvalue < 3)
          newvalue = 3;
        // The left side uses integer division of the truncated value and the right side floating
        // division, so the two agree only for odd whole numbers. For example, 5 gives 2 and 2.0
        // and is kept, 4 gives 1 and 1.5 and becomes 3, and 5.5 gives 2 and 2.25 and becomes 3.
        if (((int) newvalue -1)/2 != (newvalue-1)/2)
          newvalue = 3;
        values[4] = newvalue;
        oddOrderLabel.grabFocus();
        oddOrderField.setText(String.valueOf((int) newvalue));

      }
    }
    if (source == frequencyField2) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(frequencyField2.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 1000;
        }
        if (newvalue < 0)
          newvalue = 1000;
        values[5] = newvalue;
        frequencyLabel2.grabFocus();
        frequencyField2.setText(String.valueOf(newvalue));
      }
    }
    if (source == orderField2) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(orderField2.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 2;
        }
        // Only negative or unparseable input is replaced here, so 0 and 1 are stored as typed.
        if (newvalue < 0)
          newvalue = 2;
        values[7] = newvalue;
        orderLabel2.grabFocus();
        orderField2.setText(String.valueOf((int) newvalue));
      }
    }
    if (source == bandLowFreqField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(bandLowFreqField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 1000;
        }
        if (newvalue < 0)
          newvalue = 1000;
        values[8] = newvalue;
        bandLowFreqLabel.grabFocus();
        bandLowFreqField.setText(String.valueOf(newvalue));
      }
    }
    if (source == bandHighFreqField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(bandHighFreqField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          // The high frequency falls back to 2000, above the low frequency's fallback of 1000.
          newvalue = 2000;
        }
        if (newvalue < 0)
          newvalue = 2000;
        values[10] = newvalue;
        bandHighFreqLabel.grabFocus();
        bandHighFreqField.setText(String.valueOf(newvalue));
      }
    }
    if (source == oddOrderField2) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(oddOrderField2.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 3;
        }
        // Like the high-pass order, the band-stop order must be odd and at least 3.
        if (newvalue < 3)
          newvalue = 3;
        // Same integer-versus-floating test as the high-pass order: 7 is kept, while 6 or 6.5
        // become 3.
        if (((int) newvalue -1)/2 != (newvalue-1)/2)
          newvalue = 3;
        values[12] = newvalue;
        oddOrderLabel2.grabFocus();
        oddOrderField2.setText(String.valueOf((int) newvalue));
      }
    }
    if (source == stopLowFreqField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(stopLowFreqField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 1000;
        }
        if (newvalue < 0)
          newvalue = 1000;
        // The band-stop frequencies use slots 13 and 15, one slot after the order in 12, just as
        // the band-pass frequencies use 8 and 10 after its order in 7.
        values[13] = newvalue;
        stopLowFreqLabel.grabFocus();
        stopLowFreqField.setText(String.valueOf(newvalue));
      }
    }
    if (source == stopHighFreqField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        try {
          newvalue = Double.valueOf(stopHighFreqField.getText()).doubleValue();
        }
        catch (NumberFormatException x) {
          newvalue = 2000;
        }
        if (newvalue < 0)
          newvalue = 2000;
        values[15] = newvalue;
        stopHighFreqLabel.grabFocus();
        stopHighFreqField.setText(String.valueOf(newvalue));
      }
    }
  } 
  
  public final void keyReleased(KeyEvent e) {
  }
}
