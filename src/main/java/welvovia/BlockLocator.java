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
   * x and y are the click position, page the page to match, and zoom the zoom; each block covers a
   * 30-unit square scaled by zoom, e.g. an x of 10 at scale 2 gives x from 20 to 80.
   */
  public static int findBlockAt(int x, int y, int page, double zoom, ArrayList blocks)
  {int bl=-1;
   for(int i=0,l=blocks.size();i<l;i++)
   {   Parameters elem=(Parameters)blocks.get(i);
       int x1=(int)(elem.x*zoom);
       int y1=(int)(elem.y*zoom);
       int x2=(int)(elem.x*zoom+zoom*30.0D);
       int y2=(int)(elem.y*zoom+zoom*30.0D);
       // With overlapping blocks the highest index wins, because later matches overwrite bl; -1
       // means nothing was hit.
       if((elem.page==page) && (x >= x1) && (x <= x2) && (y >=y1) && (y <= y2)) 
         {bl=i;}
    
  	}
     return bl;
  }
  
  
} //end class
