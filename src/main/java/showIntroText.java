/*
 * Shows the given text in a blocking information dialog titled "Instructions" as soon as the panel
 * is constructed.
 */
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class showIntroText extends JPanel {

    JTextArea ta;
    JButton okButton;
    private Font bigFont = new Font("Arial", Font.BOLD, 24);

    public showIntroText(String dispStuff) {
        // The panel is passed as parent before it is shown, and the constructor does not return
        // until the dialog is closed.
        JOptionPane.showMessageDialog(this, dispStuff, "Instructions", JOptionPane.INFORMATION_MESSAGE);
    }
}
