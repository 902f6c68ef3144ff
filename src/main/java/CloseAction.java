/*
 * Swing action labelled "CLOSE FILE" that prints a console message and then calls
 * Subject.closeFile when triggered.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class CloseAction extends AbstractAction { 
    public CloseAction() {
        // Buttons or menu items built from this action show this NAME value as their text.
        putValue(Action.NAME, "CLOSE FILE");
    }
    
    public void actionPerformed(ActionEvent ae) {
    	System.out.println("calling close");
        Subject.closeFile();
    }
}
