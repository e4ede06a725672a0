/*
 * Edits the two parameters of a parallel-to-serial conversion block in a small window.
 * loadSettings binds values to the block's params array and sets the controls from it. After that,
 * each radio click stores the conversion type in slot 0 and Enter in the rate field stores the bit
 * rate in slot 1, writing straight into the block. Both handlers need loadSettings to have run
 * first, since values is null until then.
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

public final class ParallelToSerialFrame extends JFrame implements ActionListener,KeyListener
{
	
	 /**
	  * Same array as the loaded Module's params, so edits reach the block without a save step.
	  */
	 private double[] values;
	 private JLabel typeLabel=new JLabel("Type de conversion ");
	 private JLabel bitRateLabel=new JLabel("débit binaire bits/s");
	 private JTextField bitRateField =new JTextField("100",4);
	 private ButtonGroup group=new ButtonGroup();
	 private JRadioButton noStartStopButton=new JRadioButton("sans start et stop",true);
	 private JRadioButton startStopButton =new JRadioButton("avec start et stop",true);
	 private JRadioButton startStop3Button =new JRadioButton("avec start et 3xstop",true);
         
         private JPanel panel=new JPanel();
	 private GridBagLayout layout=new GridBagLayout();
         private GridBagConstraints constraints=new GridBagConstraints();
         private double value;
         
         public ParallelToSerialFrame(DiagramPanel d)
           {
            // window features
            this.setResizable(false);
            this.setSize(400,150);
            
            // content panel && components
            panel.setLayout(layout);
            
            group.add(noStartStopButton);
            group.add(startStopButton);
            group.add(startStop3Button);
             
            // The heading spans nine columns on row 0, the three type buttons take columns 0 to 2
            // of row 1, and the rate label and field sit on row 2.
            setConstraints(constraints,0,0,9,1,90,40);
            panel.add(typeLabel,constraints);
           
            setConstraints(constraints,0,1,1,1,20,40);
            noStartStopButton.addActionListener(this);
            panel.add(noStartStopButton,constraints);
            
            setConstraints(constraints,1,1,1,1,20,40);
            startStopButton.addActionListener(this);
            panel.add(startStopButton,constraints);
            
            setConstraints(constraints,2,1,1,1,20,40);
            startStop3Button.addActionListener(this);
            panel.add(startStop3Button,constraints);
            
            setConstraints(constraints,0,2,1,1,20,40);
            panel.add(bitRateLabel,constraints);
            
            setConstraints(constraints,1,2,1,1,20,40);
            bitRateField.addKeyListener(this);
            panel.add(bitRateField,constraints);
            
            this.setContentPane(panel);
           }
    /** positions components in GridBagLayout
     */
      private static void setConstraints(GridBagConstraints gbc, int x, int y,int w,int h, int a,int b) {
			// Copies position, span and horizontal weight into the shared constraints; the
			// vertical weight is set to 40 for every component whatever b is.
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = w;
			gbc.gridheight = h;
			gbc.weightx = a;
			gbc.weighty = 40;
		}
    /** loads the block settings into the frame
     */
    public final void loadSettings(Parameters info,Module p,int index)
    {
     this.setTitle(info.name+" "+String.valueOf(index));    
     values=p.params;
     // 0 selects no start/stop bits, 1 start and stop, 2 start and three stops; any other stored
     // number leaves the buttons unchanged. setSelected fires no ActionEvent, so actionPerformed
     // does not rerun here.
     switch ((int) values[0])
               {
                 case 0  : noStartStopButton.setSelected(true);break;
                 case 1  : startStopButton.setSelected(true);break;
                 case 2  : startStop3Button.setSelected(true);break;   
                 default : break;
               }
     
     
     // The rate is shown as a double, so a stored 9600 appears as "9600.0".
     bitRateField.setText(String.valueOf(values[1]));
    
    }
              
    public final void actionPerformed(ActionEvent e)
     {
        Object source=e.getSource();
        // Each button writes its code as a double into slot 0.
        if(source==noStartStopButton)  {values[0]=0.0;}
        if(source==startStopButton)    {values[0]=1.0;}
        if(source==startStop3Button)   {values[0]=2.0;}
              
        
     }
    
    public final void keyTyped(KeyEvent evt){}
    
    public final void keyPressed(KeyEvent evt)
    {
     Object s=evt.getSource();
     // Only Enter commits. Unparsable text or a negative number stores 1.0, so "-50" becomes 1.0
     // and the field then reads "1.0", while "0" is kept as 0.0.
     if(s==bitRateField && evt.getKeyCode()==KeyEvent.VK_ENTER)
      {
       try {value=Double.valueOf(bitRateField.getText());} 
        catch(NumberFormatException e){value=1.0;}
       if(value<0.0){value=1.0;}
       values[1]=value;
       typeLabel.grabFocus();
       bitRateField.setText(String.valueOf(value));
      }
    }
    
    public final void keyReleased(KeyEvent evt){}
    
     
     
}
