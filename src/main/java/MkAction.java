/*
 * Swing action shown with the XMark icon; each time it fires it prints a line to standard output
 * and has Subject write a mark to the data file.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

class MkAction extends AbstractAction{
//*************************************************************
//  Writes a mark to the data file
//*************************************************************
  public ImageIcon iMark = new  ImageIcon("Images/XMark.gif", "");

  public MkAction(){
    putValue(SMALL_ICON, iMark);

  }

  public void actionPerformed(ActionEvent ae){
    System.out.println("data marked");
    Subject.writeMarkToFile();

  }

}
