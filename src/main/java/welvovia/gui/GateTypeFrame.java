/*
 * A window that chooses the logic function of one block (or, and, nor, nand or xor) and stores it
 * as 0 to 4 in the block's params[0]. applyModel binds the window to a block and selects the
 * button matching the stored code. Each later click overwrites params[0] in that same array, so
 * applyModel must be called before the buttons are used.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import welvovia.DiagramPanel;

public final class GateTypeFrame extends JFrame implements ActionListener
{
    private double[]        values;
    private JLabel          label                           = new JLabel("Type de porte logique ");
    private ButtonGroup     group                           = new ButtonGroup();
    private JRadioButton    orButton                        = new JRadioButton("ou",true);
    private JRadioButton    andButton                       = new JRadioButton("et",true);
    private JRadioButton    norButton                       = new JRadioButton("nor",true);
    private JRadioButton    nandButton                      = new JRadioButton("nand",true);
    private JRadioButton    xorButton                       = new JRadioButton("xor",true);
    private JPanel          panel                           = new JPanel();
    private GridBagLayout   layout                          = new GridBagLayout();
    private GridBagConstraints constraints                  = new GridBagConstraints();

    public GateTypeFrame(DiagramPanel parent)
    { 
     setResizable(false);
     setSize(300,100);
     // Groupe de boutons du choix de la porte logique
     panel.setLayout(layout);
     // All five buttons are built selected, yet ButtonGroup.add clears the selection of each
     // button added after the first selected one, leaving ou as the initial choice.
     group.add(orButton);
     group.add(andButton);
     group.add(norButton);
     group.add(nandButton);
     group.add(xorButton);
     // The label spans nine columns above the five buttons placed in columns 0 to 4 of row 1.
     setConstraints(constraints, 0, 0, 9, 1, 90, 40);
     panel.add(label,constraints);
     setConstraints(constraints, 0, 1, 1, 1, 20, 40);
     orButton.addActionListener(this); 
     panel.add(orButton, constraints);
     setConstraints(constraints, 1, 1, 1, 1, 20, 40);
     andButton.addActionListener(this); 
     panel.add(andButton, constraints);
     setConstraints(constraints, 2, 1, 1, 1, 20, 40);
     norButton.addActionListener(this); 
     panel.add(norButton, constraints);
     setConstraints(constraints, 3, 1, 1, 1, 20, 40);
     nandButton.addActionListener(this);
     panel.add(nandButton, constraints);
     setConstraints(constraints, 4, 1, 1, 1, 20, 40);
     xorButton.addActionListener(this);
     panel.add(xorButton, constraints);
     setContentPane(panel);
    }
    
   /**
    * Sets position, span and weights on the shared constraints object; reusing one object for
    * every component works because GridBagLayout copies the constraints when a component is added.
    */
   private static void setConstraints(GridBagConstraints c, int gridX,int gridY,int gridWidth, int gridHeight, int Wx, int Wy)
    {
      c.gridx      = gridX;
      c.gridy      = gridY;
      c.gridwidth  = gridWidth;
      c.gridheight = 1;
      c.weightx    = Wx;
      c.weighty    = Wy;
    }

  public final void applyModel(Parameters info, Module block, int index)
    {
      // Mettre à jour le nom de la fenêtre
      setTitle(info.name + " " + String.valueOf(index));
      // Nouveaux paramètres
      this.values = block.params;
      // Mettre à jour la fenêtre
      // Reconnaître le typede fonction logique choisie 
      switch ((int)this.values[0]) 
      {
        case 0: orButton.setSelected(true); break;
        case 1: andButton.setSelected(true); break;
        case 2: norButton.setSelected(true); break;
        case 3: nandButton.setSelected(true); break; 
        case 4: xorButton.setSelected(true); break;      
      }; 
    }
 
    // Gestion d'action d'un bouton (ou d'une saisie)
    public final void actionPerformed(ActionEvent evt) 
    {
      // Identifier l'objet de la gestion de l'action
       Object source = evt.getSource();

       // Bouton de choix de la porte logique
       if (source == orButton) values[0] = 0.0;
       if (source == andButton) values[0] = 1.0;
       if (source == norButton) values[0] = 2.0;
       if (source == nandButton) values[0] = 3.0;
       if (source == xorButton) values[0] = 4.0;
    }
    
}
