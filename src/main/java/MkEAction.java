/*
 * Swing action shown with the EClock icon; each time it fires it prints a line to standard output
 * and has Subject write a clock entry, passing 1, to the data file.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

class MkEAction extends AbstractAction{
//*************************************************************
//  Writes an E clock entry to the data file
//*************************************************************
  public ImageIcon iEClock = new  ImageIcon("Images/EClock.gif", "");

  public MkEAction(){
    putValue(SMALL_ICON, iEClock);

  }

  public void actionPerformed(ActionEvent ae){
    System.out.println("E clock");
    Subject.writeClockToFile(1);

  }

}
