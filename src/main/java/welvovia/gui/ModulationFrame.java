/*
 * Edits the nine-slot parameter array of a frequency-modulation block through a Swing window.
 * loadSettings binds values to the block's own params array and refills every control from it.
 * After that, radio buttons, combo choices and Enter in a number field write straight into that
 * array, with no separate save step. Slots 0, 4 and 7 hold typed numbers, slots 1, 2, 3, 5 and 8
 * hold a chosen control-input index or -1.0 for none, and slot 6 holds the flag from the two radio
 * buttons. loadSettings must run before any event reaches actionPerformed or keyPressed, because
 * values is null until then.
 */
package welvovia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import welvovia.DiagramPanel;

public final class ModulationFrame extends JFrame implements ActionListener,KeyListener
{
	 /**
	  * Same array object as the loaded Module's params, not a copy, so every write here changes
	  * the block directly; null until loadSettings.
	  */
	 private double[] values;
         private ButtonGroup group=new ButtonGroup();
	 private JRadioButton falseButton=new JRadioButton("False",true);
	 private JRadioButton trueButton=new JRadioButton("True",true);
         
	 private JLabel amplitudeLabel=new JLabel("amplitude (%):");
         private JLabel frequencyLabel=new JLabel("frequence (Hz):");
         private JLabel fmIndexLabel=new JLabel("indice fm :");
         private JLabel modulationLabel=new JLabel("Modulation :");
         private JLabel salvesLabel=new JLabel("nb salves :");
         
	 /**
	  * Fields named ...Field take typed numbers committed with Enter; fields named ...Shown are
	  * read-only and echo the chosen control-input index, or "n" when none is chosen.
	  */
	 private JTextField amplitudeField =new JTextField("1",4);
         private JTextField frequencyShown =new JTextField("n",4);
         private JTextField fmIndexField =new JTextField("0",4);
         private JTextField amplitudeShown =new JTextField("n",4);
         private JTextField modulationShown=new JTextField("n",4);
         private JTextField fmIndexShown=new JTextField("n",4);
         private JTextField salvesField=new JTextField("0",4);
         private JTextField salvesShown=new JTextField("n",4);
         
         
         /**
          * After loadSettings each combo holds "n" at item 0 and then one item per control link,
          * so item k+1 stands for control input k.
          */
         private JComboBox frequencyCombo=new JComboBox();
         private JComboBox amplitudeCombo=new JComboBox();
         private JComboBox modulationCombo=new JComboBox();
         private JComboBox fmIndexCombo=new JComboBox();
         private JComboBox salvesCombo=new JComboBox();
         
         private JPanel panel=new JPanel();
	 private GridBagLayout layout=new GridBagLayout();
         private GridBagConstraints constraints=new GridBagConstraints();
         /**
          * Parse buffer reused by every Enter handler; only its value within one keyPressed call
          * matters.
          */
         private double value;
         
         public ModulationFrame(DiagramPanel d)
           {
            // window features
            this.setResizable(false);
            this.setSize(450,200);
            
            // content panel && components
            panel.setLayout(layout);
             
            // frequencyCombo gets its "n" item only in loadSettings, which rebuilds all five
            // lists.
            amplitudeCombo.addItem("n");
            modulationCombo.addItem("n");

            fmIndexCombo.addItem("n"); 
            salvesCombo.addItem("n");
            
            group.add(falseButton);
            group.add(trueButton);
            
            // Unlike ParallelToSerialFrame, this setConstraints uses b, so these weighty values do take
            // effect.
            setConstraints(constraints,0,0,3,1,20,0);
            falseButton.addActionListener(this);
            panel.add(falseButton,constraints);
            
            setConstraints(constraints,3,0,3,1,20,0);
            trueButton.addActionListener(this);
            panel.add(trueButton,constraints);
            
            // This label heads column 4, where the modulation source combo sits on row 3.
            setConstraints(constraints,4,1,2,1,20,0);
            panel.add(modulationLabel,constraints);
            
            
            
            // Stays NORTHWEST for every component added after this, because setConstraints resets
            // only position, span and weights.
            constraints.anchor=GridBagConstraints.NORTHWEST;

            setConstraints(constraints,0,2,3,1,30,10);
            panel.add(amplitudeLabel,constraints);

            setConstraints(constraints,3,2,1,1,10,0);
            amplitudeField.addKeyListener(this);
            panel.add(amplitudeField,constraints);
            
            setConstraints(constraints,4,2,1,1,10,0);
            amplitudeCombo.addActionListener(this);
            panel.add(amplitudeCombo,constraints);

            setConstraints(constraints,5,2,1,1,10,0);
            amplitudeShown.setEditable(false);
            amplitudeShown.setBackground(java.awt.Color.white);
            panel.add(amplitudeShown,constraints);
            
            // Frequency has no typed value, only a source combo in column 2 and its echo in column
            // 3, sharing row 3 with the modulation source.
            setConstraints(constraints,0,3,1,1,30,10);
            panel.add(frequencyLabel,constraints);
            
            setConstraints(constraints,2,3,1,1,10,0);
            frequencyCombo.addActionListener(this);
            panel.add(frequencyCombo,constraints);
            
            setConstraints(constraints,3,3,1,1,10,0);
            frequencyShown.setEditable(false);
            frequencyShown.setBackground(java.awt.Color.white);
            panel.add(frequencyShown,constraints);
            
            setConstraints(constraints,4,3,1,1,10,0);
            modulationCombo.addActionListener(this);
            panel.add(modulationCombo,constraints);
            
            setConstraints(constraints,5,3,1,1,10,0);
            modulationShown.setEditable(false);
            modulationShown.setBackground(java.awt.Color.white);
            panel.add(modulationShown,constraints);
            
            setConstraints(constraints,0,4,3,1,30,10);
            panel.add(fmIndexLabel,constraints);
            
            setConstraints(constraints,3,4,1,1,10,0);
            fmIndexField.addKeyListener(this);
            panel.add(fmIndexField,constraints);
            
            setConstraints(constraints,4,4,1,1,10,0);
            fmIndexCombo.addActionListener(this);
            panel.add(fmIndexCombo,constraints);
            
            setConstraints(constraints,5,4,1,1,10,0);
            fmIndexShown.setEditable(false);
            fmIndexShown.setBackground(java.awt.Color.white);
            panel.add(fmIndexShown,constraints);
            
            setConstraints(constraints,0,5,3,1,30,10);
            panel.add(salvesLabel,constraints);

            setConstraints(constraints,3,5,1,1,10,0);
            salvesField.addKeyListener(this);
            panel.add(salvesField,constraints);
            
            setConstraints(constraints,4,5,1,1,10,0);
            salvesCombo.addActionListener(this);
            panel.add(salvesCombo,constraints);
            
            setConstraints(constraints,5,5,1,1,10,0);
            salvesShown.setEditable(false);
            salvesShown.setBackground(java.awt.Color.white);
            panel.add(salvesShown,constraints);
    
            this.setContentPane(panel);
           }
              
    /**
     * Each event has one source, so only one of these if blocks runs. For a combo, item 0 ("n")
     * stores -1.0 and item k stores k-1, so choosing item 3 stores 2.0 and shows "2".
     */
    public final void actionPerformed(ActionEvent e)
     {
        Object source=e.getSource();
        // Slot 6 is 0.0 for False and 1.0 for True.
        if(source==falseButton)  {values[6]=0.0;}
        if(source==trueButton)   {values[6]=1.0;}
        
        if(source==amplitudeCombo)
          { int index=amplitudeCombo.getSelectedIndex();
            if(index>=1)
              {values[1]=index-1;
               amplitudeShown.setText(String.valueOf((int) values[1]));}
            else {values[1]=-1.0;amplitudeShown.setText("n");}
            
          }
        if(source==frequencyCombo)
          { int index=frequencyCombo.getSelectedIndex();
            if(index>=1)
              {values[2]=index-1;
               frequencyShown.setText(String.valueOf((int) values[2]));}
            else {values[2]=-1.0;frequencyShown.setText("n");}
         
          }
        if(source==modulationCombo)
          { int index=modulationCombo.getSelectedIndex();
            if(index>=1)
              {values[3]=index-1;
               modulationShown.setText(String.valueOf((int) values[3]));}
            else {values[3]=-1.0;modulationShown.setText("n");}
          }
        // The fm index source goes to slot 5, beside the typed fm index in slot 4.
        if(source==fmIndexCombo)
          { int index=fmIndexCombo.getSelectedIndex();
            if(index>=1)
              {values[5]=index-1;
               fmIndexShown.setText(String.valueOf((int) values[5]));}
            else {values[5]=-1.0;fmIndexShown.setText("n");}
          }
        // The burst-count source goes to slot 8; the typed count is slot 7.
        if(source==salvesCombo)
          { int index=salvesCombo.getSelectedIndex();
            if(index>=1)
              {values[8]=index-1;
               salvesShown.setText(String.valueOf((int) values[8]));}
            else {values[8]=-1.0;salvesShown.setText("n");}
          }
     }
     /** positions components in GridBagLayout
     */
      private static void setConstraints(GridBagConstraints gbc, int x, int y,int w,int h, int a,int b) {
			// Only these six fields change. GridBagLayout keeps its own copy at each add, so
			// reusing one object does not move components already added.
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = w;
			gbc.gridheight = h;
			gbc.weightx = a;
			gbc.weighty = b;
		}
    /** loads the block settings into the frame
     */
    public final void loadSettings(Parameters info,Module p,int index)
    {
     // The title is the block type name plus its index, e.g. "fm2 3".
     this.setTitle(info.name+" "+String.valueOf(index));    
     values=p.params;
     
     // setSelected fires no ActionEvent, so this does not re-enter actionPerformed. A stored flag
     // other than 0 or 1 leaves the buttons as they were.
     switch ((int) values[6])
               {
                 case 0  : falseButton.setSelected(true);break;
                 case 1  : trueButton.setSelected(true);break; 
                 default : break;
               }
     
     // Listeners come off before the rebuild. removeAllItems and the first addItem change the
     // selection and fire ActionEvent, which would otherwise reset slots 1, 2, 3, 5 and 8 to -1.0
     // and lose the loaded sources.
     amplitudeCombo.removeActionListener(this);
     modulationCombo.removeActionListener(this);
     frequencyCombo.removeActionListener(this);
     fmIndexCombo.removeActionListener(this);
     salvesCombo.removeActionListener(this);
    
     amplitudeCombo.removeAllItems();
     modulationCombo.removeAllItems();
     frequencyCombo.removeAllItems();
     fmIndexCombo.removeAllItems();
     salvesCombo.removeAllItems();
    
     amplitudeCombo.addItem("n");
     modulationCombo.addItem("n");
     frequencyCombo.addItem("n");
     fmIndexCombo.addItem("n"); 
     salvesCombo.addItem("n");
     
     // All five combos list the same links, each labeled with its source value and input number,
     // e.g. "7 e:0" for link 0 with a source value of 7.
     for(int k=0;k<info.controlLinkCount;k++)
       {frequencyCombo.addItem(String.valueOf(info.controlSources[k])+" e:"+k);
        amplitudeCombo.addItem(String.valueOf(info.controlSources[k])+" e:"+k);
        modulationCombo.addItem(String.valueOf(info.controlSources[k])+" e:"+k);
        fmIndexCombo.addItem(String.valueOf(info.controlSources[k])+" e:"+k);
        salvesCombo.addItem(String.valueOf(info.controlSources[k])+" e:"+k);
        }

     // After the rebuild every combo sits on "n". The stored source appears only in the read-only
     // field beside it, and -1.0 shows as "n".
     amplitudeField.setText(String.valueOf(values[0]));
     if(values[1]!=-1.0){amplitudeShown.setText(String.valueOf((int) values[1]));}
     else               {amplitudeShown.setText("n");}
     if(values[2]!=-1.0){frequencyShown.setText(String.valueOf((int) values[2]));}
     else               {frequencyShown.setText("n");}
     if(values[3]!=-1.0){modulationShown.setText(String.valueOf((int) values[3]));}
     else               {modulationShown.setText("n");}
     fmIndexField.setText(String.valueOf(values[4]));
     if(values[5]!=-1.0){fmIndexShown.setText(String.valueOf((int) values[5]));}
     else               {fmIndexShown.setText("n");}
     salvesField.setText(String.valueOf(values[7]));
     if(values[8]!=-1.0){salvesShown.setText(String.valueOf((int) values[8]));}
     else               {salvesShown.setText("n");}

     
     
     // Listeners return only after all lists and texts are set, so from here on only user choices
     // write to values.
     amplitudeCombo.addActionListener(this);
     modulationCombo.addActionListener(this);
     frequencyCombo.addActionListener(this);
     fmIndexCombo.addActionListener(this);
     salvesCombo.addActionListener(this);
      
      
     
    }
    
    
    /**
     * Only keyPressed reacts; the typed and released handlers exist to satisfy KeyListener.
     */
    public final void keyTyped(KeyEvent evt){}
    
    /**
     * Each number field commits only on Enter. Amplitude falls back to 1.0, and the fm index and
     * the burst count fall back to 0.0 when the text does not parse or is negative.
     */
    public final void keyPressed(KeyEvent evt)
    {
     Object s=evt.getSource();
     // A value typed but never confirmed with Enter never reaches values. For example, "-2" then
     // Enter stores 1.0 and rewrites the field as "1.0", while "3" is stored as 3.0 and shown as
     // "3.0".
     if(s==amplitudeField && evt.getKeyCode()==KeyEvent.VK_ENTER)
      {
       try {value=Double.valueOf(amplitudeField.getText());} 
        catch(NumberFormatException e){value=1.0;}
       if(value<0.0){value=1.0;}
       values[0]=value;
       amplitudeLabel.grabFocus();
       amplitudeField.setText(String.valueOf(value));
       
      }
     if(s==fmIndexField && evt.getKeyCode()==KeyEvent.VK_ENTER)
      {
       try {value=Double.valueOf(fmIndexField.getText());} 
        catch(NumberFormatException e){value=0.0;}
       if(value<0.0){value=0.0;}
       values[4]=value;
       fmIndexLabel.grabFocus();
       fmIndexField.setText(String.valueOf(value));
       
      }
     // No rounding happens, so "4.5" is stored as 4.5 bursts; "0" is kept, since only negatives
     // are replaced.
     if(s==salvesField && evt.getKeyCode()==KeyEvent.VK_ENTER)
      {
       try {value=Double.valueOf(salvesField.getText());} 
        catch(NumberFormatException e){value=0.0;}
       if(value<0.0){value=0.0;}
       values[7]=value;
       fmIndexLabel.grabFocus();
       salvesField.setText(String.valueOf(value));
       
      }
        
    }
    public final void keyReleased(KeyEvent evt){}
    

     
}
