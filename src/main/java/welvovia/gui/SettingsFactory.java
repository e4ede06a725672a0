package welvovia.gui;

import javax.swing.ImageIcon;

// creates the default header and parameters of the fm2 block
public final class SettingsFactory {
    
    private ImageIcon icon;

    public SettingsFactory(){
        // The image is looked up on the classpath, so it must sit at the class loader root.
        this.icon=new ImageIcon(this.getClass().getClassLoader().getResource("fm20.GIF"));
    }
    
    /** creates default fm header    */
     public final Parameters createFmInfo(){
     Parameters info;
     info=new Parameters();
     info.name="fm2";
     info.index=29;
     info.icon=this.icon;

     info.inputCount=0;
     info.outputCount=1;
     info.controlInputCount=5;
     info.enabled=true;
        
        
     return info;}
     
      /** creates default fm parameters    */
     public static Module createDefaultParams()
     {Module p;
      // positions
      p=new Oscillator();
      p.typeIndex=29;
      p.inputCount=0;
      p.outputCount=1;
      p.controlInputCount=5;
        
      // parameters
      p.paramCount=9;
      // The array length comes from sampleCount (9), so it must cover every slot ModulationFrame
      // writes, up to index 8.
      p.params=new double[p.paramCount];
      p.params[0]=1.0;  //amplitude porteuse
      // -1 means "no source", and the editor shows it as "n".
      p.params[1]=-1;   //index generateur amplitude
      p.params[2]=-1;   //index frequence porteuse
      p.params[3]=-1;
      p.params[4]=1.0;  //indice fm
      p.params[5]=-1;   //index generateur indice fm
      p.params[6]=0.0;  //presence seconde modulation
      p.params[7]=4.0;     //nb salves
      p.params[8]=-1;   //index generateur nb salves
      
        
      p.outputType=1;
      p.outputWidth=2;
      p.outputs=new double[p.outputType][p.outputWidth];
      p.controlInputType=1;
      p.controlInputWidth=2;
      // Holds controlInputWidth+3 = 5 rows of outputWidth=2 values each.
      p.controlInputs=new double[p.controlInputWidth+3][p.outputWidth];
                
     return p;}
     
     
}
