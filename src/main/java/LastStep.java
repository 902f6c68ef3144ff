/*
 * Builds the Close tab from the shared top, centre and bottom panels. The CLOSE FILE button gets
 * two handlers: CloseAction as its Action and this panel as an added listener, which only writes
 * the file's name into the centre label.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Close tab: a CLOSE FILE button that closes the data file, then says which file it was.
 */
class LastStep extends JPanel implements ActionListener {

    /**
     * Set by Subject when it opens the data file.
     */
    public static String fileName;
    private JLabel lPrompt, lClosed;
    private JButton closeButton;
    private TopPanel topPanel = new TopPanel(MathExp.DARKGREEN);
    private CenterPanel centerPanel = new CenterPanel(MathExp.LIGHTYELLOW, 0);
    private BottomPanel expPanel = new BottomPanel(MathExp.DARKGREEN);

    public LastStep() {
        lPrompt = new JLabel("All done? Close the data file.");
        lPrompt.setForeground(Color.white);
        lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
        topPanel.add(lPrompt);

        lClosed = new JLabel(" ");
        lClosed.setFont(new Font("sans-serif", Font.BOLD, 24));
        centerPanel.setLayout(new GridBagLayout());
        centerPanel.add(lClosed);

        closeButton = new JButton(new CloseAction());
        closeButton.addActionListener(this);
        expPanel.add(closeButton);

        Task.createScreen(this, topPanel, centerPanel, expPanel);
    }

    public void actionPerformed(ActionEvent e) {
        // Reads the static fileName at the moment of the click, so it must still hold the name
        // then; with it null the label reads "File closed: null".
        lClosed.setText("File closed: " + fileName);
    }
}
