/*
 * Runs timed finger-tapping trials on one panel. A Go click swaps the intro in the middle area for
 * a large count label, zeroes the count and starts a one-shot Swing timer. While that timer runs,
 * each spacebar press reaching the panel's key listener adds one tap. The timer's event comes back
 * into the same actionPerformed, told apart from Go by its action command, and writes one stimulus
 * row and one data row through Subject. Go is then enabled again until MAXTRIALS trials are done,
 * when the prompt and a dialog mark the end.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * Finger-tapping game. Each Go starts a timed trial in which every spacebar press counts one tap.
 * The count shows in the middle, and the trial is written when the time is up.
 */
public class FingerTapper extends JPanel implements KeyListener, ActionListener {

    protected static final String INTROFILE = "StimuliFiles/TapperIntro.txt";
    protected static final String TAPPROMPT = "Tap the spacebar as fast as you can!";
    protected static final String ST = "Go";
    protected static final String STTIP = "Click to start the task";
    protected static final String YAY = "YAY, You did it!";
    protected static final String TIMEUP = "TimeUp";
    /**
     * Used both as the timer delay and, divided by 1000, as the seconds written in the stimulus
     * row: 10000 ms gives 10.
     */
    public static final int TRIALTIME = 10000;  // length of one trial in ms
    public static final int MAXTRIALS = 2;  // one trial for each finger
    private Font bigFont = new Font("Arial", Font.BOLD, 144);
    private JLabel lPrompt, lCount;
    private JButton startButton, clockButton;
    private MakeMarkButton mkButton;
    protected JTextArea expArea;
    private TopPanel topPanel;
    private CenterPanel digitPanel;
    private BottomPanel expPanel;
    private TapperIntro tapperIntro;
    private Timer timer;
    private int taps = 0;  // spacebar presses in this trial
    /**
     * Never reset, so once it reaches MAXTRIALS the Go button stays disabled for the life of this
     * panel.
     */
    private int tCount = 0;  // trials done
    /**
     * Set just before the timer starts; at time-up the data row gets the milliseconds elapsed
     * since, which is about TRIALTIME.
     */
    private long startTime;
    private static Color LY = MathExp.LIGHTYELLOW;
    private static Color DB = MathExp.DARKBLUE;

    public FingerTapper() {
        topPanel = new TopPanel(DB);
        lPrompt = new JLabel(TAPPROMPT);
        lPrompt.setForeground(Color.white);
        lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
        topPanel.add(lPrompt);

        // the intro hides itself when its button is clicked
        digitPanel = new CenterPanel(LY, 0);
        // GridBagLayout lets the intro fill the area through createConstraints, while lCount,
        // added later with no constraints, sits centred.
        digitPanel.setLayout(new GridBagLayout());
        tapperIntro = new TapperIntro(Task.readFileIntoString(INTROFILE, "\n"));
        digitPanel.add(tapperIntro, CenterPanel.createConstraints());
        lCount = new JLabel(" ");
        lCount.setFont(bigFont);

        expPanel = new BottomPanel(DB);
        buildExpPanel();

        // the spacebar is heard while the panel holds the focus
        setFocusable(true);
        addKeyListener(this);
        timer = new Timer(TRIALTIME, this);
        // Without this the timer would fire every TRIALTIME ms and write a new pair of rows each
        // time.
        timer.setRepeats(false);
        timer.setActionCommand(TIMEUP);

        Task.createScreen(this, topPanel, digitPanel, expPanel);
    }

    private void buildExpPanel() {
        startButton = new JButton(ST);
        startButton.setToolTipText(STTIP);
        startButton.setMnemonic('g');
        startButton.setBackground(DB);
        startButton.setActionCommand(ST);
        startButton.addActionListener(this);

        expArea = new JTextArea(1, 14);
        expArea.setEditable(false);
        expArea.setBackground(DB);
        expArea.setForeground(Color.white);
        expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        clockButton = new JButton(new MkEAction());
        clockButton.setBorderPainted(false);
        clockButton.setContentAreaFilled(false);
        mkButton = new MakeMarkButton();

        expPanel.setLayout(new GridLayout(1, 4));
        expPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        expPanel.add(startButton);
        expPanel.add(expArea);
        expPanel.add(clockButton);
        expPanel.add(mkButton);
    }

    public void keyPressed(KeyEvent e) {
        if (timer.isRunning() && e.getKeyCode() == KeyEvent.VK_SPACE) {  // taps count while a trial runs
            taps++;
            lCount.setText("" + taps);
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(ST)) {  // start a trial
            // On later Go clicks the intro is no longer a child, so removing it does nothing, and
            // re-adding lCount moves it within the same panel rather than adding a copy.
            digitPanel.remove(tapperIntro);
            digitPanel.add(lCount);
            taps = 0;
            lCount.setText("0");
            expArea.setText("T" + (tCount + 1));
            // Disabled so a second Go cannot restart the timer and zero the taps mid-trial.
            startButton.setEnabled(false);
            // The children changed after layout, so the panel must be laid out and painted again.
            digitPanel.revalidate();
            digitPanel.repaint();
            // Clicking Go leaves the focus on the button, and the key listener sits on this panel,
            // so without this no tap would count.
            requestFocusInWindow();
            startTime = System.currentTimeMillis();
            timer.start();
        } else if (e.getActionCommand().equals(TIMEUP)) {  // time is up
            // Counted before writing, so the first trial is written as trial 1.
            tCount++;
            Subject.writeStimToFile("Tap", tCount, TRIALTIME / 1000, 0, 'T');
            Subject.writeDataToFile(0, System.currentTimeMillis() - startTime, 0, taps, 0, 0);
            expArea.setText("Taps: " + taps);
            if (tCount == MAXTRIALS) {
                lPrompt.setText(YAY);
                JOptionPane.showMessageDialog(null, "You finished that game!", "Task completed",
                        JOptionPane.INFORMATION_MESSAGE, MathExp.iPencil);
            } else {
                startButton.setEnabled(true);
                startButton.requestFocusInWindow();
            }
        }
    }
}
