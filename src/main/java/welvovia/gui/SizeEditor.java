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

//---------------------------------------------------------------------------------------
// Cette classe permet d'ouvrir une dialog box qui permet à l'utilisateur de 
// définir la taille (en octets) des blocs de génération de signaux 
// -----------------------------------------------------------------------------------------
public final class SizeEditor extends JFrame implements KeyListener
{
  //-------------------------
  // Paramètres de cette form
  //-------------------------

  private double[] paramBlocGenerateur;
  private double value;

  //----------------------------------------------------------------------------
  // Le champ de la dialogBox où l'utilisateur peut redéfinir le parametre 
  //----------------------------------------------------------------------------
  private JLabel sizeLabel = new JLabel("Taille octets:");
  private JTextField sizeField  = new JTextField("1",4);

  //----------------------------------------------------------
  // Utilisé pour positionner les éléments de la dialogBox
  //----------------------------------------------------------
  private JPanel panel = new JPanel();
  private GridBagLayout layout = new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();

  public SizeEditor(DiagramPanel diagramPanel)
  {
    //-------------------------------------------------
    // On crée ici les champs de la la dialogBox. 
    //-------------------------------------------------

    setResizable(false);
    setSize(260,110);
    panel.setLayout(layout);

    SizeEditor.setConstraints(constraints,0,0,1,1,50,40);
    constraints.anchor=GridBagConstraints.NORTHWEST;
    panel.add(sizeLabel,constraints);

    SizeEditor.setConstraints(constraints,1,0,1,1,50,0);
    constraints.anchor=GridBagConstraints.NORTHEAST;
    sizeField.addKeyListener(this);
    panel.add(sizeField,constraints);

    //--------------------------------------------
    // On pose notre fenetre pour la dialogBox
    //--------------------------------------------

    this.setContentPane(panel);
    addKeyListener(this);
  }

  //------------------------------------------------------------------------
  //Method to enforce my constraints during declaration and initialization
  //------------------------------------------------------------------------
  private static void setConstraints(GridBagConstraints gBC,int x,int y,int w, int h,int wX,int wY)
  {
    gBC.gridx=x;
    gBC.gridy=0;
    gBC.gridwidth=1;
    gBC.gridheight=1;
    gBC.weightx=50;
    gBC.weighty=wY;
  }

  //----------------------------------------------------------------------------------------------
  // Cette fonction assure les connections entre les parametres associés à un signalBlock
  // et les textfiled(s)adquats
  //----------------------------------------------------------------------------------------------

  public final void display(Parameters bloc, Module paramBloc,int index)
  {
    setTitle(bloc.name + " " + String.valueOf(index));
    paramBlocGenerateur = paramBloc.params;

    // The size is shown truncated to an int, even though a fractional value can be stored.
    sizeField.setText(String.valueOf((int) paramBlocGenerateur[0]));

  }

  //-----------------------------------------------------------------------------------
  // Cette fonction est appellé à chaque fois qu'une touche est appuyée dans un des champs.
  // On ne s'intéresse qu'à la touche 'Entrée' --> keyCode.
  //-----------------------------------------------------------------------------------
  public final void keyTyped(KeyEvent e){}

  public final void keyPressed(KeyEvent e)
  {
    Object source;

    if(((source=e.getSource())==sizeField) && (e.getKeyCode()==KeyEvent.VK_ENTER)) // Enter
    {
      // Unparsable or negative input becomes 5.0. The value is stored as a double, so 2.7 stays
      // 2.7 in the params while the field shows 2.
      try {value = Double.valueOf(sizeField.getText());} // Si l'utilisateur entre un champs vide ou invalide... 
      catch(NumberFormatException e1) {value = 5.0;}                     // ...on considere que sa valeur == 5.0
      if(value < 0.0) value = 5.0;                                   // On ne tolere pas de valeurs négatives 
      paramBlocGenerateur[0] = paramBlocGenerateur[1] = value;                                      // On redefinit le paramètres du bloc
      // Focus moves to the label so the field loses focus before its text is rewritten.
      sizeLabel.grabFocus();                                        // La textfield doit perdre le focus...
      sizeField.setText(String.valueOf((int) value));               // ...et se redéfinir
    }
  }
  public final void keyReleased(KeyEvent e){}
}
