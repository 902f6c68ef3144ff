/*
 * Builds an instruction panel for a finger-tapping activity. A fixed heading with a finger-choice
 * button sits at the top, and the caller's prompt scrolls in a read-only area in the middle. A
 * confirmation button sits at the bottom, and pressing it hides the panel and empties it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TapperIntro extends JPanel {

    JTextArea ta;
    JButton okButton;
    private Font bigFont = new Font("Arial", Font.BOLD, 20);
    private static Color COL = Color.black;
    private static String HANDPROMPT
            = "In this game, you get to tap your finger, fast! First we have to "
            + "decide which finger to start with.";

    public TapperIntro(String prompt) {
        JButton handButton = new JButton("Choose finger");
        JTextArea txFirst = new JTextArea(HANDPROMPT);
        txFirst.setFont(bigFont);
        txFirst.setLineWrap(true);
        txFirst.setWrapStyleWord(true);
        txFirst.setEditable(false);
        txFirst.setForeground(COL);
        setBackground(Color.white);
        // BorderLayout gives the three regions used below: heading at NORTH, prompt at CENTER,
        // button at SOUTH.
        setLayout(new BorderLayout());

        // The prompt wraps at word boundaries and cannot be edited, so it reads as plain
        // instructions.
        ta = new JTextArea(prompt);
        ta.setFont(bigFont);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        ta.setEditable(false);
        ta.setForeground(COL);
        ta.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 10));
        JScrollPane scroller = new JScrollPane(ta);
        // The vertical scroll bar is always shown so long prompts stay reachable, and horizontal
        // scrolling is off because lines wrap.
        scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        okButton = new JButton("CLICK HERE AFTER YOU READ ALOUD");
        okButton.setSelected(true);
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(txFirst, BorderLayout.CENTER);
        topPanel.add(handButton, BorderLayout.EAST);
        add(topPanel, BorderLayout.NORTH);
        // scroller ScrollPane
        add(scroller, BorderLayout.CENTER);

        add(okButton, BorderLayout.SOUTH);

        // Listener for button
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                // After hiding, removeAll drops every child, so this panel cannot be shown again
                // with its content.
                setVisible(false);
                removeAll();
            }
        });
    }
}
