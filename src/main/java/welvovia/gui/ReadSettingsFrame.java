/*
 * Window that edits the parameters and label of one module. display binds a module, copies
 * params[0] to params[5] and the label into the controls, and fills three combo boxes from the
 * descriptor's control sources. After that, Enter in a numeric field, a radio click or a combo
 * choice writes straight into the bound module's params array. The load button copies fileName
 * into the module's label. Slot 0 is the byte rate, slots 1, 3 and 5 are chosen control entries
 * (-1.0 for none), slot 2 is the read mode and slot 4 the burst count.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

//---------------------------------------------------------------------------------------
// Cette classe permet d'ouvrir une dialog box qui permet à l'utilisateur de 
// définir les parametres des blocs de génération de signaux 
// -----------------------------------------------------------------------------------------
public final class ReadSettingsFrame extends JFrame implements ActionListener,KeyListener
{
  //-------------------------
  // Paramètres de cette form
  //-------------------------

  private double[] paramBlocGenerateur;
  /**
   * Scratch value for keyPressed; it holds the last parsed and range-checked number before it is
   * stored into the array.
   */
  private double value;
  /**
   * Module bound by display; the load button writes fileName into its label.
   */
  private Module signalBlockCours;
  /**
   * Built with this frame as its argument; the file button calls refresh on it before each
   * showing.
   */
  private TxtFileChooser fileDialog = new TxtFileChooser(this);
  /**
   * Public, so code outside this class can change it. display resets it from the module's label,
   * and the load button copies it back into that label.
   */
  public String fileName = "non";

  //----------------------------------------------------------------------------
  // Les champs de la dialogBox où l'utilisateur peut redéfinir les parametres 
  //----------------------------------------------------------------------------
  private JButton      fileButton = new JButton("fichier ");
  /**
   * Public and disabled at construction; nothing in this class enables it.
   */
  public JButton      loadButton = new JButton("charger ");

  private ButtonGroup    grp =  new ButtonGroup();
  /**
   * All three are built selected, but ButtonGroup.add deselects a selected button when the group
   * already has one, so only oneShotRadio stays selected after the grp.add calls.
   */
  private JRadioButton oneShotRadio      = new JRadioButton("1 fois",true);
  private JRadioButton loopRadio         = new JRadioButton("boucle",true);
  private JRadioButton loopStarRadio     = new JRadioButton("boucle(*)",true);

  private JLabel octetLabel             = new JLabel("Nb octet/s:");
  private JLabel readTypeLabel             = new JLabel("type de lecture :");
  private JLabel burstLabel           = new JLabel("nb salves :");

  /**
   * Start-up text only; display overwrites both fields from params[0] and params[4].
   */
  private JTextField byteRateField      = new JTextField("1",4);
  private JTextField countField      = new JTextField("4",4);

  /**
   * Read-only echoes of the chosen control entry for slots 1, 3 and 6-labelled combo: a number, or
   * "n" when none is chosen.
   */
  private JTextField activeSignalNr2Field      = new JTextField("n",4);
  private JTextField activeSignalNr3Field      = new JTextField("n",4);
  private JTextField activeSignalNr6Field      = new JTextField("n",4);

  /**
   * Item 0 is always "n"; item k >= 1 stands for control link k-1 of the bound descriptor.
   */
  private JComboBox  activeSignalNr2Combo   = new JComboBox();
  private JComboBox  activeSignalNr3Combo   = new JComboBox();
  private JComboBox  activeSignalNr6Combo   = new JComboBox();

  public JTextField fileNameField  = new JTextField("aucunfichier",20);

  //----------------------------------------------------------
  // Utilisé pour positionner les éléments de la dialogBox
  //----------------------------------------------------------
  private JPanel panel        = new JPanel();
  private GridBagLayout layout = new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();

  /**
   * The window is laid out as rows 0, 1, 3, 4 and 5 of one GridBagLayout. Row 3 holds the
   * read-mode radios, and rows 3 to 5 each end with a combo and its read-only field.
   */
  public ReadSettingsFrame(DiagramPanel diagramPanel)
  {
    //-------------------------------------------------
    // On crée ici les champs de la la dialogBox. 
    //-------------------------------------------------

    setResizable(false);
    setSize(450,200);

    panel.setLayout(layout);

    // One GridBagConstraints object is reused for every component; this works because
    // GridBagLayout keeps its own copy of the constraints when a component is added.
    ReadSettingsFrame.setConstraints(constraints,0,0,2,1,20,10);
    fileButton.addActionListener(this);
    panel.add(fileButton,constraints);

    ReadSettingsFrame.setConstraints(constraints,2,0,8,1,80,0);
    panel.add(fileNameField,constraints);

    ReadSettingsFrame.setConstraints(constraints,0,1,2,1,20,10);
    // Starts disabled, so loading is not offered until other code enables the button.
    loadButton.setEnabled(false);
    loadButton.addActionListener(this);
    panel.add(loadButton,constraints);

    // Grouping makes the three read modes mutually exclusive, matching the single slot params[2]
    // they write to.
    grp.add(oneShotRadio);
    grp.add(loopRadio);
    grp.add(loopStarRadio);

    ReadSettingsFrame.setConstraints(constraints,0,3,2,1,15,10);
    panel.add(readTypeLabel,constraints);

    ReadSettingsFrame.setConstraints(constraints,2,3,1,1,15,10);
    oneShotRadio.addActionListener(this);
    panel.add(oneShotRadio,constraints);

    ReadSettingsFrame.setConstraints(constraints,3,3,1,1,15,10);
    loopRadio.addActionListener(this);
    panel.add(loopRadio,constraints);

    ReadSettingsFrame.setConstraints(constraints,4,3,1,1,15,10);
    loopStarRadio.addActionListener(this);
    panel.add(loopStarRadio,constraints);

    ReadSettingsFrame.setConstraints(constraints,5,3,1,1,15,10);
    // The "n" item is added before the listener is attached, so building the combo fires no
    // actionPerformed while no module is bound.
    activeSignalNr3Combo.addItem("n");
    activeSignalNr3Combo.addActionListener(this);
    panel.add(activeSignalNr3Combo,constraints);

    ReadSettingsFrame.setConstraints(constraints,6,3,2,1,15,10);
    // Not editable: it only changes through the combo next to it or through display.
    activeSignalNr3Field.setEditable(false);
    panel.add(activeSignalNr3Field,constraints);


    ReadSettingsFrame.setConstraints(constraints,0,4,5,1,50,10);
    panel.add(octetLabel,constraints);

    ReadSettingsFrame.setConstraints(constraints,2,4,5,1,50,10);
    byteRateField.addKeyListener(this);
    panel.add(byteRateField,constraints);

    ReadSettingsFrame.setConstraints(constraints,5,4,1,1,15,10);
    activeSignalNr2Combo.addItem("n");
    activeSignalNr2Combo.addActionListener(this);
    panel.add(activeSignalNr2Combo,constraints);

    ReadSettingsFrame.setConstraints(constraints,6,4,2,1,15,10);
    activeSignalNr2Field.setEditable(false);
    panel.add(activeSignalNr2Field,constraints);

    ReadSettingsFrame.setConstraints(constraints,0,5,5,1,50,10);
    panel.add(burstLabel,constraints);

    ReadSettingsFrame.setConstraints(constraints,2,5,5,1,50,10);
    countField.addKeyListener(this);
    panel.add(countField,constraints);

    ReadSettingsFrame.setConstraints(constraints,5,5,1,1,15,10);
    activeSignalNr6Combo.addItem("n");
    activeSignalNr6Combo.addActionListener(this);
    panel.add(activeSignalNr6Combo,constraints);

    ReadSettingsFrame.setConstraints(constraints,6,5,2,1,15,10);
    activeSignalNr6Field.setEditable(false);
    panel.add(activeSignalNr6Field,constraints);

    //--------------------------------------------
    // On pose notre fenetre pour la dialogBox
    //--------------------------------------------

    this.setContentPane(panel);
  }

  //---------------------------------------------------------------------------------------------------
  // Cette fonction est appelée à chaque fois que l'utilisateur pose une action sur un des champs
  //---------------------------------------------------------------------------------------------------

  public final void actionPerformed(ActionEvent e)
  {
    Object source;
    int sourceIndex;

    // Showing the chooser only opens it; the module is not touched until the load button is
    // pressed.
    if((source=e.getSource())==fileButton)
    {
      fileDialog.refresh();
      fileDialog.setVisible(true);
    }

    // The load button writes fileName into both the on-screen field and the bound module's label.
    // It then gives itself the file button's background again.
    if((source==loadButton))
    {
      fileNameField.setText(fileName);
      signalBlockCours.label = fileName;
      loadButton.setBackground(fileButton.getBackground());
    }

    // Read-mode codes stored in slot 2: one-shot gives 1, loop gives 0 and loop(*) gives 2. These
    // are the same codes that display switches on.
    if(source==oneShotRadio) paramBlocGenerateur[2] = 1;
    if(source==loopRadio)    paramBlocGenerateur[2] = 0;
    if(source==loopStarRadio)    paramBlocGenerateur[2] = 2;


    // Selected index k >= 1 stores k-1; index 0 ("n") or -1 (nothing selected) stores -1.0. For
    // example, picking the third item (index 2) stores 1.0 and shows "1".
    if(source == activeSignalNr2Combo)
      if((sourceIndex = activeSignalNr2Combo.getSelectedIndex()) >= 1)
      {
        paramBlocGenerateur[1] = sourceIndex-1;
        activeSignalNr2Field.setText(String.valueOf(sourceIndex-1));
      }
      else 
      {
        paramBlocGenerateur[1] = -1.0;
        activeSignalNr2Field.setText("n");
      }

    // Same mapping as above, written to slot 3.
    if(source == activeSignalNr3Combo)	
      if((sourceIndex = activeSignalNr3Combo.getSelectedIndex()) >= 1)
      {
        paramBlocGenerateur[3] = sourceIndex-1;
        activeSignalNr3Field.setText(String.valueOf(sourceIndex-1));
      }
      else 
      {
        paramBlocGenerateur[3] = -1.0;
        activeSignalNr3Field.setText("n");
      }    

    // Same mapping, written to slot 5.
    if(source == activeSignalNr6Combo)	
      if((sourceIndex = activeSignalNr6Combo.getSelectedIndex()) >= 1)
      {
        paramBlocGenerateur[5] = sourceIndex-1;
        activeSignalNr6Field.setText(String.valueOf(sourceIndex-1));
      }
      else 
      {
        paramBlocGenerateur[5] = -1.0;
        activeSignalNr6Field.setText("n");
      }
  }

  //------------------------------------------------------------------------
  //Method to enforce my constraints during declaration and initialization
  //------------------------------------------------------------------------
  private static void setConstraints(GridBagConstraints gBC,int x,int y,int w, int h,int wX,int wY)
  {
    // Sets only position, width and weights. gridheight is always 1 whatever h is passed; anchor
    // and fill are left as they are.
    gBC.gridx=x;
    gBC.gridy=y;
    gBC.gridwidth=w;
    gBC.gridheight=1;
    gBC.weightx=wX;
    gBC.weighty=wY;
  }

  //----------------------------------------------------------------------------------------------
  // Cette fonction assure les connections entre les parametres associés à un signalBlock
  // et les textfiled(s)adquats
  //----------------------------------------------------------------------------------------------

  public final void display(Parameters bloc, Module paramBloc,int index)
  {
    // The title is the descriptor name plus the index, e.g. "count 3" for name "count" and index
    // 3.
    setTitle(bloc.name + " " + String.valueOf(index));
    // The array reference itself is kept, not a copy, so every later edit lands directly in the
    // module's parameters.
    paramBlocGenerateur = paramBloc.params;
    signalBlockCours = paramBloc;

    // Only codes 0, 1 and 2 select a radio; any other value leaves the previous selection in
    // place.
    switch((int) paramBlocGenerateur[2]) 
    {
    case 0: loopRadio.setSelected(true); break;
    case 1: oneShotRadio.setSelected(true); break;
    case 2: loopStarRadio.setSelected(true); break;
    }

    //----------------------------------------------------------
    // On cree les ComboBox de selection pour chaque voie du bloc
    //----------------------------------------------------------

    activeSignalNr3Combo.removeActionListener(this);
    // Listeners are detached first: removeAllItems and adding the first item to an empty combo
    // fire action events. Those events would overwrite slots 1, 3 and 5 with -1.0 before the
    // stored values are shown.
    activeSignalNr2Combo.removeActionListener(this);
    activeSignalNr6Combo.removeActionListener(this);

    // Emptied and rebuilt on each call, so items from a previously displayed block don't linger.
    activeSignalNr3Combo.removeAllItems();
    activeSignalNr2Combo.removeAllItems();
    activeSignalNr6Combo.removeAllItems();

    // "n" must stay at index 0 so that item k maps to control link k-1 in actionPerformed.
    activeSignalNr3Combo.addItem("n");
    activeSignalNr2Combo.addItem("n");
    activeSignalNr6Combo.addItem("n");

    for(int index2=0;index2<bloc.controlLinkCount;index2++)
    {
      // Items read as "<controlSource> e:<n>". For example, with controlSources[0]=7, item 1 is "7 e:0" and
      // selecting it stores 0.
      activeSignalNr3Combo.addItem(String.valueOf(bloc.controlSources[index2])+ " e:" + index2);
      activeSignalNr2Combo.addItem(String.valueOf(bloc.controlSources[index2])+ " e:" + index2);
      activeSignalNr6Combo.addItem(String.valueOf(bloc.controlSources[index2])+ " e:" + index2);
    }

    // fileName is taken from the module label, so pressing load without choosing a file writes the
    // same label back.
    fileName = paramBloc.label;
    fileNameField.setText(paramBloc.label);
    // Shown as a double, so a stored 1 appears as "1.0".
    byteRateField.setText(String.valueOf(paramBlocGenerateur[0]));

    //----------------------------------
    // l'affichage des champs ComboBox
    //----------------------------------

    if(paramBlocGenerateur[1] != -1.0) activeSignalNr2Field.setText(String.valueOf((int) paramBlocGenerateur[1]));
    else                           activeSignalNr2Field.setText("n");

    // Only the read-only fields show the stored choice. Each combo is left on "n" after
    // rebuilding, so params[3] = 2.0 shows "2" in the field while the combo reads "n".
    if(paramBlocGenerateur[3] != -1.0) activeSignalNr3Field.setText(String.valueOf((int) paramBlocGenerateur[3]));
    else                           activeSignalNr3Field.setText("n");

    // The burst count is shown as a double, e.g. "4.0".
    countField.setText(String.valueOf(paramBlocGenerateur[4]));

    if(paramBlocGenerateur[5] != -1.0) activeSignalNr6Field.setText(String.valueOf((int) paramBlocGenerateur[5]));
    else                           activeSignalNr6Field.setText("n");

    // Reattached only after all items and fields are set, so later user choices are the first
    // events to reach actionPerformed.
    activeSignalNr2Combo.addActionListener(this);
    activeSignalNr3Combo.addActionListener(this);
    activeSignalNr6Combo.addActionListener(this);
  }

  //-----------------------------------------------------------------------------------
  // Cette fonction est appellé à chaque fois qu'une touche est appuyée dans un des champs.
  // On ne s'intéresse qu'à la touche 'Entrée' --> keyCode.
  //-----------------------------------------------------------------------------------
  public final void keyTyped(KeyEvent e){}

  /**
   * Only Enter is acted on. Each accepted value is written to the array, echoed back in normalised
   * form, and focus moves to the file name field.
   */
  public final void keyPressed(KeyEvent e)
  {
    Object source;

    // Parsing examples: "22050" is kept as 22050.0 and shown as "22050.0"; "abc" or an empty field
    // throws NumberFormatException and becomes 1.0.
    if(((source=e.getSource())==byteRateField) && (e.getKeyCode()==KeyEvent.VK_ENTER)) // Enter
    {
      try {value = Double.valueOf(byteRateField.getText());} // Si l'utilisateur entre un champs vide ou invalide... 
      catch(NumberFormatException e1) {value = 1.0;}                     // ...on considere que sa valeur == 1.0;
      // Out-of-range values fall back to 1.0, not to the nearest bound, so "50000" becomes 1.0, as
      // does "-3".
      if(value < 0.0 || value > 44100.0) value = 1.0;                           // On ne tolere pas de valeurs négatives ni sup à 44100
      paramBlocGenerateur[0] = value;                                            // On redefinit le paramètres du bloc
      byteRateField.setText(String.valueOf(value));                            // On redefinit la valeur dans le champ dédié
      // Moving focus away from the field ends the edit.
      fileNameField.grabFocus();                                              // La textfield doit perdre le focus...
    }
    // Same flow for the burst count in slot 4, with a fallback of 4.0.
    if((source==countField) && (e.getKeyCode()==KeyEvent.VK_ENTER)) // Enter
    {
      try {value = Double.valueOf(countField.getText());} // Si l'utilisateur entre un champs vide ou invalide... 
      catch(NumberFormatException e1) {value = 4.0;}                     // ...on considere que sa valeur == 4.0
      // Only negatives are rejected; 0 and fractions such as 2.5 are stored as typed, and there is
      // no upper limit.
      if(value < 0.0) value = 4.0;                                   // On ne tolere pas de valeurs négatives 
      paramBlocGenerateur[4] = value;                                        // On redefinit le paramètres du bloc
      countField.setText(String.valueOf(value));               // ...et se redéfinir
      // Focus again goes to the file name field.
      fileNameField.grabFocus();                                        // La textfield doit perdre le focus...
    }
  }
  public final void keyReleased(KeyEvent e){}
}
