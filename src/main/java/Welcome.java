import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This class creates instructions for the App
 */
class Welcome extends JPanel {

    private JLabel jl, lIcon;
    private JTextArea ta;
    private static Color DG = MathExp.DARKGREEN;
    private static Color LY = MathExp.LIGHTYELLOW;
    private ImageIcon iconTitle = MathExp.FROG;
    private Font bigFont = new Font("Arial", Font.BOLD, 24);
    private Font smallFont = new Font("Arial", Font.PLAIN, 14);
    private TopPanel topPanel = new TopPanel(DG);
    /**
     * 0 circles: the center panel serves only as a colored background.
     */
    private CenterPanel centerPanel = new CenterPanel(LY, 0);

    public Welcome() {

        jl = new JLabel("Count Me In", JLabel.CENTER);
        lIcon = new JLabel(iconTitle);
        jl.setFont(bigFont);
        jl.setForeground(Color.white);

        ta = new JTextArea("\nHINTS FOR THE EXPERIMENTER \n"
                + "- In all tests, seat the child in front of the laptop, you run the mouse and the child uses the spacebar (the GO button) to start and looks at the screen and speaks their answer.\n\n"
                + "-Each test is on a tab at the side. Work your way through the tests, selecting the next tab down after each test is completed.\n\n"
                + "-The child should press the spacebar to GO. Have your hand ready at the keyboard. As soon as the child speaks their answer, press any ARROW key.\n\n"
                + "-This will stop the timer. Now use the keyboard number pad to type in the child's response as a digit, and then press return .\n\n"
                + "- After the last test, proceed to the bottom Close tab to complete the process.\n\n"
                + "-To mark the data from a particular task as invalid, click the X icon in the bottom right corner. This will insert a Marker into the data file for that task.\n\n"
                + "-To enable you to keep your hands on the keyboard during each test, the GO button has a keyboard shortcut of ALT g (option g on a Mac) or the spacebar.\n"
                + "- FIRST TIME?: if you wish to save data, open the EXTRAS/FIRST_TIME folder, and movethe folders called DataFiles and ResourceFiles to the same level as Count2.");

        ta.setFont(smallFont);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);  // set the text to wrap at the whole word boundaries
        ta.setEditable(false);
        ta.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        topPanel.add(lIcon);
        topPanel.add(jl);
        // centre panel has one component: a text area that will fill up the purpose-built panel
        centerPanel.setLayout(new GridBagLayout());
        // use gridbag constraints to lay out the text area
        GridBagConstraints c = new GridBagConstraints();

        // c is reused below for the outer layout, so any field not reset here carries over.
        c.fill = GridBagConstraints.BOTH;  // fill the available space
        c.weightx = 1.0; // x is proportion of width across
        c.weighty = 0.75;
        c.gridx = 0;
        c.gridy = 0;
        centerPanel.add(ta, c);

        // now set out the whole Welcome Panel
        setLayout(new GridBagLayout());
        c.fill = GridBagConstraints.BOTH;  // fill the available space

        // ROW  0 - title
        c.weightx = 1.0; // x is proportion of width across
        // The title bar keeps its preferred height. The hints area takes all extra height.
        c.weighty = 0.0; // y is proportion of height down
        c.gridx = 0;
        c.gridy = 0;
        add(topPanel, c);

        // ROW  1 - text area
        c.weightx = 0.5; // x is proportion of width across
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 1;
        add(centerPanel, c);

    }
}
