/*
 * Panel of display controls tied to a SimulatorFrame and to one module's params array. The reset
 * button and the two numeric fields act on the frame through clearDisplay, setPeriod and
 * setSampleCount. The four combo boxes write the chosen control source into params[2] to
 * params[5]. display binds the array, shows params[0] and params[1] in the text fields, and
 * rebuilds the combos with their listeners detached. Because the combos stay empty until display
 * fills them, no combo event can reach actionPerformed before the array is bound.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class TriggerPanel extends JPanel implements ActionListener,KeyListener
{
  //--------------------------------------------------------------------
  // Utilisés dans la fonction actionPerformed(...) pour l'affichage
  //--------------------------------------------------------------------
  private SimulatorFrame simulatorFrame;         //
  /**
   * Bound by display; this is the module's own array, so combo choices change the module directly.
   */
  private double paramBlocAnalyse[];

  /**
   * Empty panels placed in rows 3, 5, 7, 10, 12, 14 and 16 to space out the single-column layout.
   */
  private JPanel spacer1 = new JPanel();
  private JPanel spacer2 = new JPanel();
  private JPanel spacer3 = new JPanel();
  private JPanel spacer4 = new JPanel();
  private JPanel spacer5 = new JPanel();
  private JPanel spacer6 = new JPanel();
  private JPanel spacer7 = new JPanel();

  private JLabel  display1Label = new JLabel("periode (ms):");
  private JTextField sampleTimeField = new JTextField("1",4);
  /**
   * Last accepted period; it is kept here and sent to the frame, never written into the params
   * array.
   */
  private double sampleTime = 0.0;

  private JLabel  display2Label = new JLabel("nb points:");
  private JTextField pointsDisplayField = new JTextField("10",4);
  /**
   * Last accepted point count, range 1 to 400 once a value has been entered.
   */
  private int pointsDisplay = 0;

  /**
   * Only clears the frame's display; no parameter is changed.
   */
  private JButton resetButton = new JButton("RAZ");

  private JLabel commandLabel = new JLabel("Cmd ext");

  private JLabel componentLabel = new JLabel("forme asservie");

  /**
   * Combo-to-slot mapping used in actionPerformed: channelCombo2 to params[2], channelCombo3 to
   * params[3], channelCombo4 to params[4] and channelCombo1 to params[5].
   */
  private JComboBox channelCombo4 = new JComboBox();   
  private JComboBox channelCombo2  = new JComboBox();
  private JComboBox channelCombo3  = new JComboBox();  
  private JComboBox channelCombo1  = new JComboBox();

  /**
   * Read-only echoes of each combo's stored slot: the channel number, or "n" for -1.0.
   */
  private JTextField activeDisplayField4  = new JTextField("n",4);
  private JTextField activeDisplayField2  = new JTextField("n",4);
  private JTextField activeDisplayField3  = new JTextField("n",4);
  private JTextField activeDisplayField1  = new JTextField("n",4);

  private JPanel     grid = new JPanel();
  private GridBagLayout layout = new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();

  /**
   * Builds one column of 18 rows (y = 0 to 17). Full-width items span two cells, and each combo
   * sits in cell 0 with its read-only field in cell 1 of the same row.
   */
  public TriggerPanel(SimulatorFrame sF)
  {
    simulatorFrame = sF;

    grid.setLayout(layout);

    // The shared constraints object is rewritten before each add; GridBagLayout stores its own
    // copy, so earlier components keep their positions.
    TriggerPanel.setConstraints(constraints,0,0,2,1,100,100);
    resetButton.addActionListener(this);
    grid.add(resetButton,constraints);

    TriggerPanel.setConstraints(constraints,0,1,2,1,100,100);
    grid.add(commandLabel,constraints);

    // Row 2: the external-command combo, whose choice goes into params[5].
    TriggerPanel.setConstraints(constraints,0,2,1,1,50,100);
    channelCombo1.addActionListener(this);
    grid.add(channelCombo1,constraints);

    TriggerPanel.setConstraints(constraints,1,2,1,1,50,100);
    activeDisplayField1.setEditable(false);
    grid.add(activeDisplayField1,constraints);

    TriggerPanel.setConstraints(constraints,0,3,2,1,100,100);
    grid.add(spacer1,constraints);

    TriggerPanel.setConstraints(constraints,0,4,2,1,100,100);
    grid.add(display1Label,constraints);

    TriggerPanel.setConstraints(constraints,0,5,2,1,100,100);
    grid.add(spacer2,constraints);

    TriggerPanel.setConstraints(constraints,0,6,2,1,100,100);
    sampleTimeField.addKeyListener(this);
    grid.add(sampleTimeField,constraints);

    TriggerPanel.setConstraints(constraints,0,7,2,1,100,100);
    grid.add(spacer3,constraints);

    // Row 8: channelCombo4, writing params[4].
    TriggerPanel.setConstraints(constraints,0,8,1,1,50,100);
    channelCombo4.addActionListener(this);
    grid.add(channelCombo4,constraints);

    TriggerPanel.setConstraints(constraints,1,8,1,1,50,100);
    activeDisplayField4.setEditable(false);
    grid.add(activeDisplayField4,constraints);

    TriggerPanel.setConstraints(constraints,0,9,2,1,100,100);
    grid.add(display2Label,constraints);

    TriggerPanel.setConstraints(constraints,0,10,2,1,100,100);
    grid.add(spacer4,constraints);

    TriggerPanel.setConstraints(constraints,0,11,2,1,100,100);
    pointsDisplayField.addKeyListener(this);
    grid.add(pointsDisplayField,constraints);

    TriggerPanel.setConstraints(constraints,0,12,2,1,100,100);
    grid.add(spacer5,constraints);

    TriggerPanel.setConstraints(constraints,0,13,2,1,100,100);
    grid.add(componentLabel,constraints);

    TriggerPanel.setConstraints(constraints,0,14,2,1,100,100);
    grid.add(spacer6,constraints);

    // Row 15: channelCombo2, writing params[2].
    TriggerPanel.setConstraints(constraints,0,15,1,1,50,100);
    channelCombo2.addActionListener(this);
    grid.add(channelCombo2,constraints);

    TriggerPanel.setConstraints(constraints,1,15,1,1,50,100);
    activeDisplayField2.setEditable(false);
    grid.add(activeDisplayField2,constraints);

    TriggerPanel.setConstraints(constraints,0,16,2,1,100,100);
    grid.add(spacer7,constraints);

    // Row 17: channelCombo3, writing params[3].
    TriggerPanel.setConstraints(constraints,0,17,1,1,50,100);
    channelCombo3.addActionListener(this);
    grid.add(channelCombo3,constraints);

    TriggerPanel.setConstraints(constraints,1,17,1,1,50,100);
    activeDisplayField3.setEditable(false);
    grid.add(activeDisplayField3,constraints);

    // The grid is nested in this panel rather than set as its layout, so it is placed by the
    // panel's own default layout.
    add(grid);
  }

  //-----------------------------------------------------------------
  // Method to enforce GridBagContraints during declaration and initialization
  //-----------------------------------------------------------------
  private static void setConstraints(GridBagConstraints gBC,int x,int y,int wdth, int hgH,int wX,int wY)
  {
    // Sets position, width and horizontal weight. gridheight is always 1 and weighty always 100,
    // whatever hgH and wY are.
    gBC.gridx=x;
    gBC.gridy=y;
    gBC.gridwidth=wdth;
    gBC.gridheight=1;
    gBC.weightx=wX;
    gBC.weighty=100;
  }

  //-------------------------------------------------------------------
  //  Cette fonction charge les paramètres du bloc dans les champs
  //------------------------------------------------------------------

  public final void display(Parameters bloc, Module displayPanelParam)
  {
    // Must run before any combo is used; it is the only place paramBlocAnalyse is set.
    paramBlocAnalyse = displayPanelParam.params;

    //----------------------------------------------------------------------------------------------------
    // On retire les listeners pendant le remplissage des combobox, sinon chaque addItem déclenche un evenement
    //----------------------------------------------------------------------------------------------------

    channelCombo2.removeActionListener(this);
    channelCombo3.removeActionListener(this);
    channelCombo4.removeActionListener(this);
    channelCombo1.removeActionListener(this);

    // Rebuilt on every call, so items from a previously shown block are dropped.
    channelCombo2.removeAllItems();
    channelCombo3.removeAllItems();
    channelCombo4.removeAllItems();
    channelCombo1.removeAllItems();

    // "n" is kept at index 0 so that item k stands for control source k-1.
    channelCombo2.addItem("n");
    channelCombo3.addItem("n");
    channelCombo4.addItem("n");
    channelCombo1.addItem("n");

    // Comboboxs

    for(int index=0;index<bloc.controlLinkCount;index++)
    {
      // Items show only the control source value; with controlSources = {7, 9}, each combo reads
      // "n", "7", "9".
      channelCombo2.addItem(String.valueOf(bloc.controlSources[index]));
      channelCombo3.addItem(String.valueOf(bloc.controlSources[index]));
      channelCombo4.addItem(String.valueOf(bloc.controlSources[index]));
      channelCombo1.addItem(String.valueOf(bloc.controlSources[index]));
    }

    // params[0] is shown truncated to an int, e.g. 10.0 shows "10".
    pointsDisplayField.setText(String.valueOf((int) paramBlocAnalyse[0]));

    // params[1] is shown as a double. Editing this field, like the points field above, only
    // reaches the SimulatorFrame, not the array.
    sampleTimeField.setText(String.valueOf(paramBlocAnalyse[1]));

    //----------------------------------
    // l'affichage des champs ComboBox
    //----------------------------------

    if(paramBlocAnalyse[2] != -1.0) activeDisplayField2.setText(String.valueOf((int) paramBlocAnalyse[2]));
    else                          activeDisplayField2.setText("n");

    // The combos stay on "n"; only these fields reflect stored choices such as params[3] = 1.0
    // showing "1".
    if(paramBlocAnalyse[3] != -1.0) activeDisplayField3.setText(String.valueOf((int) paramBlocAnalyse[3]));
    else                          activeDisplayField3.setText("n");

    if(paramBlocAnalyse[4] != -1.0) activeDisplayField4.setText(String.valueOf((int) paramBlocAnalyse[4]));
    else                          activeDisplayField4.setText("n");

    if(paramBlocAnalyse[5] != -1.0) activeDisplayField1.setText(String.valueOf((int) paramBlocAnalyse[5]));
    else                          activeDisplayField1.setText("n");

    // Reattached last, so none of the rebuilding above reaches actionPerformed.
    channelCombo2.addActionListener(this);
    channelCombo3.addActionListener(this);
    channelCombo4.addActionListener(this);
    channelCombo1.addActionListener(this);
  }

  //-----------------------------------------------------------------------------------
  // Cette fonction est appellé à chaque fois qu'une touche est appuyée dans un des champs.
  // On ne s'intéresse qu'à la touche 'Entrée' --> keyCode.
  //-----------------------------------------------------------------------------------
  public final void keyTyped(KeyEvent e){}

  /**
   * Only Enter is handled. Each accepted value is echoed back, and focus jumps to the other
   * numeric field.
   */
  public final void keyPressed(KeyEvent e)
  {
    Object source;

    if(((source=e.getSource())==sampleTimeField) && (e.getKeyCode()==KeyEvent.VK_ENTER)) // Enter
    {
      // An empty or non-numeric entry throws NumberFormatException and falls back to 1.0.
      try {sampleTime = Double.valueOf(sampleTimeField.getText());} // Si l'utilisateur entre un champs vide ou invalide... 
      catch(NumberFormatException e1) {sampleTime = 1.0;}                     // ...on considere que sa valeur == 1.0;
      // Zero is rejected as well as negatives: "0" becomes 1.0, while "2.5" is kept and shown as
      // "2.5".
      if(sampleTime <= 0.0) sampleTime = 1.0;                                   // On ne tolere pas de valeurs nulles ou négatives 
      // The period is passed straight to the frame on each accepted Enter.
      simulatorFrame.setPeriod(sampleTime);                                    // On indique au frame qu'il faut redefinir ce parametre
      pointsDisplayField.grabFocus();                                            // La textfield doit perdre le focus...
      sampleTimeField.setText(String.valueOf(sampleTime));
    }
    if((source==pointsDisplayField) && (e.getKeyCode()==KeyEvent.VK_ENTER)) // Enter
    {
      // Integer parsing: "10.5" or an empty field throws and gives 1, while "25" is kept.
      try {pointsDisplay = Integer.valueOf(pointsDisplayField.getText());} // Si l'utilisateur entre un champs vide ou invalide... 
      catch(NumberFormatException e1) {pointsDisplay = 1;}                         // ...on considere que sa valeur == 1
      // Out-of-range counts fall back to 1, not to the bound, so "500" becomes 1 and "0" becomes
      // 1.
      if(pointsDisplay < 1 || pointsDisplay > 400) pointsDisplay = 1;         // On ne tolere pas de valeurs inférieures à 1 ni superieures à 400
      // The frame receives the count; the params array is not changed here.
      simulatorFrame.setSampleCount(pointsDisplay);                                 // On indique au frame qu'il faut redefinir ce parametre
      // Focus moves to the period field, ending the edit in this one.
      sampleTimeField.grabFocus();                                            // On met le focus sur la textField d'a cote
      pointsDisplayField.setText(String.valueOf(pointsDisplay));
    }
  }

  /**
   * Intentionally empty; the KeyListener interface requires it.
   */
  public final void keyReleased(KeyEvent e)
  {
  }

  /**
   * Each source is checked independently; only the block that matches the event's source has any
   * effect.
   */
  public final void actionPerformed(ActionEvent e)
  {
    Object source;
    // The source is captured here once and reused by all the comparisons below.
    if((source = e.getSource()) == resetButton) simulatorFrame.clearDisplay();   

    //-----------------------------------------------------------------------------------------------------------------------------
    // On doit redéfinir ici les parametres du bloc-analyse auquel appartient le signalBlock de base associé à l'affichage actuel
    //-----------------------------------------------------------------------------------------------------------------------------

    if(source == channelCombo4)        // channelCombo4 trigger  
    {
      int channel;
      // Selected index k >= 1 stores k-1; index 0 ("n") or -1 (nothing selected) stores -1.0. For
      // example, choosing the second item stores 1.0 in params[4] and shows "1".
      if((channel = channelCombo4.getSelectedIndex()) >= 1)
      {
        paramBlocAnalyse[4] = channel-1;
        activeDisplayField4.setText(String.valueOf((int) paramBlocAnalyse[4]));
      }
      else
      {
        paramBlocAnalyse[4] = -1.0;
        activeDisplayField4.setText("n");
      }
    }
    // Same mapping, written to params[2].
    if(source == channelCombo2)        // channelCombo2 trigger 
    {
      int channel;
      if((channel = channelCombo2.getSelectedIndex()) >= 1)
      {
        paramBlocAnalyse[2] = channel-1;
        activeDisplayField2.setText(String.valueOf((int) paramBlocAnalyse[2]));
      }
      else
      {
        paramBlocAnalyse[2] = -1.0;
        activeDisplayField2.setText("n");
      }
    }

    // Same mapping, written to params[3].
    if(source == channelCombo3)        // channelCombo3 trigger  
    {
      int channel;
      if((channel = channelCombo3.getSelectedIndex()) >= 1)
      {
        paramBlocAnalyse[3] = channel-1;
        activeDisplayField3.setText(String.valueOf((int) paramBlocAnalyse[3]));
      }
      else
      {
        paramBlocAnalyse[3] = -1.0;
        activeDisplayField3.setText("n");
      }
    }

    // Same mapping for the external-command combo, written to params[5].
    if(source == channelCombo1)        // channelCombo1 trigger  
    {
      int channel;
      if((channel = channelCombo1.getSelectedIndex()) >= 1)
      {
        paramBlocAnalyse[5] = channel-1;
        activeDisplayField1.setText(String.valueOf((int) paramBlocAnalyse[5]));
      }
      else
      {
        paramBlocAnalyse[5] = -1.0;
        activeDisplayField1.setText("n");
      }
    }
  }
}
