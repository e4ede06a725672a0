package welvovia;

import java.util.ArrayList;

import welvovia.gui.Parameters;

/**reconnaissance d'un block cliqué dans le tableau*/
public final class BlockLocator 
{
  public BlockLocator(DiagramPanel panel)
   {
   }
  /**
   * p1 and p2 are the click position, p3 the page to match, and p4 the zoom; each block covers a
   * 30-unit square scaled by p4, e.g. a start of 10 at scale 2 gives x from 20 to 80.
   */
  public static int findBlockAt(int p1, int p2, int p3, double p4, ArrayList p5)
  {int bl=-1;
   for(int i=0,l=p5.size();i<l;i++)
   {   Parameters elem=(Parameters)p5.get(i);
       int x1=(int)(elem.start*p4);
       int y1=(int)(elem.end*p4);
       int x2=(int)(elem.start*p4+p4*30.0D);
       int y2=(int)(elem.end*p4+p4*30.0D);
       int x=p1;
       int y=p2;
       // With overlapping blocks the highest index wins, because later matches overwrite bl; -1
       // means nothing was hit.
       if((elem.step==p3) && (x >= x1) && (x <= x2) && (y >=y1) && (y <= y2)) 
         {bl=i;}
    
  	}
     return bl;
  }
  
  
} //end class
