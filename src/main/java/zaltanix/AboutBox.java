/*
 * Builds one shared, fixed-size about window holding an image when the class first loads, and
 * shows it on request.
 */
package zaltanix;

import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 *  Represents the window that displays the about page
 *
*/

class AboutBox{
  private static final JFrame myFrame;
  static{
    myFrame = new JFrame("About Zaltanix");
    try{
      myFrame.getContentPane().add(new JLabel(Utilities.GetImageFromResource("support/b.gif")));
    }
    catch(IOException ioe){
      System.err.println("Couldn't Load About Box");
      // A failed image load ends the whole program with status -5.
      System.exit(-5);
    }
    myFrame.setResizable(false);
    myFrame.pack();
  }

  public static void display(){
    // Centering only a hidden window leaves an open one where it already is.
    if(!myFrame.isVisible())
      Utilities.CenterWindow(myFrame);
    myFrame.show();
  }
}
