import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextField;

/**
 * Field where the experimenter types the child's answer and presses Enter. It stays off until Go.
 */
public class MakeResponseField extends JTextField {

    public MakeResponseField(Color col) {
        super(3);
        setFont(new Font("Arial", Font.BOLD, 24));
        setBackground(col);
        setForeground(Color.white);
        setCaretColor(Color.white);
        setEnabled(false);
    }
}
