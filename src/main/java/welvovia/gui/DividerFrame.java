/*
 * A small window that picks a frequency divider of 2, 4, 8 or 16 for one block and writes the
 * choice, as 0 to 3, into that block's params[0]. applyModel binds the window to a block and shows
 * its current choice. After that, each button click writes straight into the block's parameter
 * array, so applyModel has to run before the buttons are used.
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

public final class DividerFrame extends JFrame implements ActionListener
{
    private double[]    values;
    private JLabel      eText                           = new JLabel("Diviseur de fréquence par ");
    private ButtonGroup eGroup                          = new ButtonGroup();
    private JRadioButton eButtonA                       = new JRadioButton(":2",true);
    private JRadioButton eButtonB                       = new JRadioButton(":4",true);
    private JRadioButton eButtonC                       = new JRadioButton(":8",true);
    private JRadioButton eButtonD                       = new JRadioButton(":16",true);
    private JPanel    panel                              = new JPanel();
    private GridBagLayout eLayout                       = new GridBagLayout();
    private GridBagConstraints constraints              = new GridBagConstraints();
   public DividerFrame(DiagramPanel parent)
    { 
     setResizable(false);
     setSize(300,100);
     // Groupe de boutons du choix du diviseur
     panel.setLayout(eLayout);
     // Each button is created selected, but ButtonGroup.add deselects any button added while the
     // group already has a selection, so :2 starts as the selected one.
     eGroup.add(eButtonA);
     eGroup.add(eButtonB);
     eGroup.add(eButtonC);
     eGroup.add(eButtonD);
     // The label spans nine columns above the four buttons in columns 0 to 3 of row 1.
     setConstraints(constraints, 0, 0, 9, 1, 90, 40);
     panel.add(eText,constraints);
     setConstraints(constraints, 0, 1, 1, 1, 20, 40);
     eButtonA.addActionListener(this); 
     panel.add(eButtonA, constraints);
     setConstraints(constraints, 1, 1, 1, 1, 20, 40);
     eButtonB.addActionListener(this); 
     panel.add(eButtonB, constraints);
     setConstraints(constraints, 2, 1, 1, 1, 20, 40);
     eButtonC.addActionListener(this); 
     panel.add(eButtonC, constraints);
     setConstraints(constraints, 3, 1, 1, 1, 20, 40);
     eButtonD.addActionListener(this);
     panel.add(eButtonD, constraints);
     setContentPane(panel);
    }
    
    // Fonction de paramètrage d'une zone de saisie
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
      // Reconnaître le diviseur choisi
      switch ((int)this.values[0]) 
      {
        case 0: eButtonA.setSelected(true); break;
        case 1: eButtonB.setSelected(true); break;
        case 2: eButtonC.setSelected(true); break;
        case 3: eButtonD.setSelected(true); break;       
      }; 
    }
 
    // Gestion d'action d'un bouton (ou d'une saisie)
    public final void actionPerformed(ActionEvent evt) 
    {
      // Identifier l'objet de la gestion de l'action
       Object source = evt.getSource();

       // Bouton de choix du diviseur
       if (source == eButtonA) values[0] = 0.0;
       // The stored value is the code, not the divisor itself: :4 writes 1.0.
       if (source == eButtonB) values[0] = 1.0;
       if (source == eButtonC) values[0] = 2.0;
       if (source == eButtonD) values[0] = 3.0;
    }
    
}
