/*
 * Swing action whose small icon is a stapler image, so any button or menu item built from it shows
 * that picture; triggering it only prints a line to standard output.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

//*********************************************************************************************
public class MarkAction extends AbstractAction
//*********************************************************************************************
{
    public ImageIcon iStapler = new  ImageIcon("Images/Stapler.gif", "");

    public MarkAction()    // Constructors
    {
        putValue(Action.SMALL_ICON, iStapler);
    }

    public void actionPerformed(ActionEvent ae)
    {
    System.out.println("data marked");
    }
}
