package welvovia;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**Affichage de la licence non validée (fichier validation_licence.txt absent)*/
final class LicenceDialog extends JFrame
{
  /**
   * p1 supplies both the name in the title and the scroll pane shown in the centre.
   */
  LicenceDialog(Main p1)
  { setBounds(10,10,600,300);
    setTitle(p1.licenceName+" : licence non validée");
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add("North",new JLabel("Licence non validée : fichier validation_licence.txt absent."));
    // Adding licenceScroll here gives it this frame as its parent.
    getContentPane().add("Center",p1.licenceScroll);
    //la fermeture de la licence termine le programme
    addWindowListener(new WindowAdapter()
    { public void windowClosing(WindowEvent e)
      {System.exit(0);}
    });
  }
}
