/*
 * Shows a task's text in a white panel: the area wraps at word boundaries inside a scroll pane
 * with no horizontal bar, so long text wraps to the width and scrolls only vertically.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a task's intro text in the middle of the screen until the first Go removes it.
 */
public class IntroPanel extends JPanel {

    JTextArea ta;
    private Font bigFont = new Font("Arial", Font.BOLD, 20);

    public IntroPanel(String prompt) {
        setBackground(Color.white);
        setLayout(new BorderLayout());

        ta = new JTextArea(prompt);
        ta.setFont(bigFont);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        // Read-only, so clicks and keys cannot change the shown text.
        ta.setEditable(false);
        ta.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 10));
        JScrollPane scroller = new JScrollPane(ta);
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        add(scroller, BorderLayout.CENTER);
    }
}
