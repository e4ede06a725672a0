package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

//----------------------------------------------------------------------------
// Cette classe permet d'ouvrir une dialog box qui permet à l'utilisateur de
// de consulter ou de redéfinir la valeur de certains paramètres des blocs.
//----------------------------------------------------------------------------
public final class OctetEditor extends JFrame implements KeyListener
{
  //-------------------------
  // Paramètres de cette form
  //-------------------------
  private double[] paramBlocAnalyse;
  /**
   * Scratch value shared by both fields; it only holds the last parsed entry.
   */
  private double value;

  //-------------------------------------------------------
  // Les labels utilisés dans la dialogBox pour les n champs
  //-------------------------------------------------------
  private JLabel firstLabel = new JLabel("Octet n°1 cherché :");
  private JLabel secondLabel = new JLabel("Octet n°2 cherché :");

  //-----------------------------------------------
  // Les n champs de la dialogBox où l'utilisateur peut redéfinir 
  // la valeur des paramètres. 
  //-----------------------------------------------
  private JTextField firstField = new JTextField("0",4);
  private JTextField secondField = new JTextField("0",4);

  //----------------------------------------------------------
  // Utilisé pour positionner les éléments de la dialogBox
  //----------------------------------------------------------
  private JPanel panel = new JPanel();
  private GridBagLayout layout = new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();

  public OctetEditor(DiagramPanel diagramPanel)
  {
    setResizable(false);
    setSize(260,110); // Taille de la dialogBox

    // On crée ici les champs de la la dialogBox. 

    panel.setLayout(layout);
//ligne 1 = champ 1/2
    OctetEditor.setConstraints(constraints,0,0,1,1,50,40);
    constraints.anchor=GridBagConstraints.NORTHWEST;
    panel.add(firstLabel,constraints);

    OctetEditor.setConstraints(constraints,1,0,1,1,50,0);
    constraints.anchor=GridBagConstraints.NORTHEAST;
    firstField.addKeyListener(this);
    panel.add(firstField,constraints);

//ligne 2 = champ 2/2

    OctetEditor.setConstraints(constraints,0,1,1,1,50,40);
    constraints.anchor=GridBagConstraints.NORTHWEST;
    panel.add(secondLabel,constraints);

    OctetEditor.setConstraints(constraints,1,1,1,1,50,0);
    constraints.anchor=GridBagConstraints.NORTHEAST;
    secondField.addKeyListener(this);
    panel.add(secondField,constraints);

    this.setContentPane(panel);

    // KeyListener sur la dialogBox

    addKeyListener(this);
  }

  /**
   * Only x, y and wY are honoured: the width and height are always 1 and weightx is always 50,
   * whatever wdth, hgH and wX are passed.
   */
  private static void setConstraints(GridBagConstraints gBC,int x,int y,int wdth, int hgH,int wX,int wY)
  {
    gBC.gridx = x;
    gBC.gridy = y;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.weightx = 50;
    gBC.weighty = wY;
  }

  /**
   * Loads the block's first two parameters into the fields and keeps a reference to the block's
   * params array, so that Enter writes straight back into that block. A later call rebinds the
   * dialog to another block.
   */
  public final void display(Parameters bloc, Module paramBloc,int index)
  {
    setTitle(bloc.name + " " + String.valueOf(index)); // Le titre de la dialogBox
    paramBlocAnalyse = paramBloc.params;                   // On récupere les paramètres...
    // The cast to byte keeps only the low 8 bits of the integer part, so a stored 300.0 shows as
    // 44 and a stored 200.0 shows as -56.
    firstField.setText(String.valueOf((byte) paramBlocAnalyse[0])); // et on les envoie dans les champs de la dialogBox.
    secondField.setText(String.valueOf((byte) paramBlocAnalyse[1]));
  }

  //-----------------------------------------------------------------------------------
  // Cette fonction est appellé à chaque fois qu'une touche est appuyée dans un des champs.
  // On ne s'intéresse qu'à la touche 'Entrée' --> keyCode.
  //-----------------------------------------------------------------------------------
  public final void keyTyped(KeyEvent e){}

  public final void keyPressed(KeyEvent e)
  {
    Object source;
    if(((source=e.getSource())==firstField) && (e.getKeyCode()==KeyEvent.VK_ENTER)) // Enter
    {
      // Byte.valueOf accepts only -128..127, so an entry such as 200 throws and falls back to 0.0
      // just like empty text.
      try {value = (Byte.valueOf(firstField.getText())).byteValue();} // Si l'utilisateur entre un champs vide ou invalide... 
      catch(NumberFormatException e1) {value = 0.0;}                     // ...on considere que sa valeur == 0.0
      // Negative bytes are clamped to zero, so the stored value always ends up in 0..127.
      if(value < 0.0) value = 0.0;                                   // On ne tolere pas de valeurs négatives 
      paramBlocAnalyse[0] = value;                                       // On redefinit le paramètres du bloc-analyse
      // Focus moves to the label so the field stops being edited before its text is rewritten with
      // the normalised value.
      firstLabel.grabFocus();                                        // La textfield doit perdre le focus...
      firstField.setText(String.valueOf((byte) value));               // ...et se redéfinir
    }
    if((source==secondField) && (e.getKeyCode()==KeyEvent.VK_ENTER)) // Enter
    {
      try {value = (Byte.valueOf(secondField.getText())).byteValue();} // Si l'utilisateur entre un champs vide ou invalide... 
      catch(NumberFormatException e1) {value = 0.0;}                     // ...on considere que sa valeur == 0.0
      if(value < 0.0) value = 0.0;                                   // On ne tolere pas de valeurs négatives 
      paramBlocAnalyse[1] = value;                                       // On redefinit le paramètres du bloc-analyse
      secondLabel.grabFocus();                                        // La textfield doit perdre le focus...
      secondField.setText(String.valueOf((byte) value));               // ...et se redéfinir
    }
  }
  public final void keyReleased(KeyEvent e){}
}
