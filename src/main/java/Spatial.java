import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * The frog jumps across lilypads one per second, and the child repeats the order by clicking them.
 * The session ends after ten paths or after two wrong answers at the same path length.
 */
public class Spatial extends JPanel implements ActionListener {

    //paths and file names etc
    protected static final String DIGITFILE = "StimuliFiles/Spatial.csv";//list of digit task stimuli
    protected static final String INTROFILE = "StimuliFiles/SpatialIntro.txt";//intro file
    private Font bigFont = new Font("Arial", Font.BOLD, 144);
    private Font smallFont = new Font("Arial", Font.PLAIN, 14);
    private JLabel lBlank, lPrompt, lResponse;//label for blank space
    private JButton startButton, respondButton, mkButton;//button controls
    protected JTextField subjectIDField;//participant name
    protected JTextArea expArea, responseArea;//where the answers are scored
    private GridBagConstraints digitConstraints;//digit panel stuff
    private FancyButton[] buttons;//need this many buttons
    protected final int MAXBUTTONS = 8;
    private ImageIcon iUp = new ImageIcon("Images/BRG_Up.gif");
    private ImageIcon iFrogR = new ImageIcon("Images/BRG_FrogR.gif");
    private ImageIcon iFrogUp = new ImageIcon("Images/BRG_FrogUp.gif");
    private ImageIcon iFrogL = new ImageIcon("Images/BRG_FrogL.gif");
    private ImageIcon iMarked = new ImageIcon("Images/XMarked.gif", "");
    private ImageIcon iMark = new ImageIcon("Images/XMark.gif", "");

    private TopPanel topPanel;
    private CenterPanel digitPanel;//where the lilypads are
    private BottomPanel expPanel;//control panel
    private IntroPanel introPanel;//intro gor task
    //hold all the digit sets from the file
    private int[][] arrayTasks;
    private int[] arrayDigitFile;
    /**
     * Rows 0 to 9 of arrayTasks are used, one per trial, so there are ten trials in all.
     */
    final int MAXTASKS = 9;//number of tasks in a set
    String MA = "Mark";
    String MATIP = "Click (option m) to mark this task's data invalid";
    String ST = "Go";//button stuff
    String STTIP = "Click to start the task";
    String RE = "Response";//currently not used
    String YAY = "YAY, You did it!";
    protected static final String PATHPROMPT = "Copy the Frog's Path";
    private String responsePattern;
    private String pattern;//this is the pattern read from arrayTasks

    private static Color LY = MathExp.LIGHTYELLOW;
    private int currentDigit;
    private int numAnswer;//student's answer
    private int correctAnswer;//actual answer
    protected int currentTask;
    protected int currentSet;//determines what set to present and potentially store in a dataClass
    private int buttonNumber;
    private int length = 0;
    private int patternIndex = 0;
    private int totalWrong = 0;//count how many wrong on this size

    private long startTime, endTime;//keep track of response latency
    private long sTaskTime, eTaskTime;
    private Timer timer;
    public static final int ONE_SECOND = 1000;//variable for time delay

    private boolean taskNew = false;
    private boolean gotMark = false;

    private String stringFromFile = "";//where to put the incoming data from file
    private BufferedReader br;//for reading from a text or Java resource file
    private int correctTag;//tag for correct answer

    private AudioClip frogSound = MathExp.frogClip ;
    
    //this is the constructor for the Sprial game. Shows a sequence of frogs jumping.
    // Student has to reproduce the order by clicking the lilypads.
    public Spatial() {

        //make the top panel gray
        topPanel = new TopPanel(Color.gray);
        lPrompt = new JLabel(PATHPROMPT);
        lPrompt.setForeground(Color.white);
        lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
        topPanel.add(lPrompt);

        //make the digit panel
        digitPanel = new CenterPanel(LY, 0);
        digitPanel.setLayout(new GridBagLayout());
        digitConstraints = CenterPanel.createConstraints();
        stringFromFile = Task.readFileIntoString(INTROFILE, "\n");
        introPanel = new IntroPanel(stringFromFile);
        digitPanel.add(introPanel, digitConstraints);
        //holds the lilypad buttons
        buttons = new FancyButton[MAXBUTTONS];

        //make the expPanel
        expPanel = new BottomPanel(Color.gray);
        responsePattern = "";
        pattern = "";
        buildExpPanel();

        //read all the data for the stimuli into an array
        arrayTasks = new int[MAXTASKS + 1][MAXTASKS + 1];
        currentTask = -1;
        stringFromFile = Task.readFileIntoString(DIGITFILE);
        //Turn data into an array
        arrayDigitFile = Task.stripToInt(stringFromFile);
        // The file needs 80 numbers (ten rows of eight); fewer throws
        // ArrayIndexOutOfBoundsException.
        buildSetArray(arrayDigitFile);

        //add stuff to the JPanel
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        //add the top prompt
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        add(topPanel, c);
        //add the pop out
        c.weightx = 0.5;
        // The lilypad area takes all the extra height, while the prompt and control rows keep
        // their preferred height. Since c is reused, the BOTH fill set above applies to every
        // component.
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 1;
        add(digitPanel, c);
        //add the expPanel
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.LAST_LINE_START;
        c.gridx = 0;
        c.gridy = 2;
        add(expPanel, c);


        setFocusTraversalKeysEnabled(false);

        //uses time intervals to present the pattern each second
        timer = new Timer(ONE_SECOND, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                if (patternIndex > length) {
                    timer.stop();
                    // Playback clicks also reach actionPerformed. taskNew stays true until here,
                    // so those clicks are not recorded as the child's response.
                    taskNew = false;//turn on focusable for response
                    lPrompt.setText("Your turn! That one had " + length + ".");
                    // Go was disabled when the trial started, so a new trial cannot begin during
                    // playback.
                    startButton.setEnabled(true);
                    startButton.requestFocusInWindow();
                } else {
                    //need to parse the task to determine which lilypad to buttons.doclick(
                    buttonNumber = arrayTasks[currentTask][patternIndex];
                    // Values must lie in 1 to 7: buttons[0] is never created, and the array holds
                    // only eight slots.
                    if ((buttonNumber >= 0) & (buttonNumber <= MAXBUTTONS)) {
                        frogSound.play();
                        // Paints the press at once and holds the frog icon for 900 ms on the event
                        // thread, just under the one-second tick.
                        buttons[buttonNumber].doClick(900);//hold the click for a smidge
                        //record the current task
                        pattern = pattern + buttonNumber;
                    }
                    patternIndex++;
                }
            }//end priate class
        });

    }//end constructor

    private void buildExpPanel() {

        //buttons
        startButton = new JButton(ST);
        startButton.setToolTipText(STTIP);
        startButton.setMnemonic('g');
        startButton.setBackground(Color.gray);
        //markData button
        mkButton = new JButton(iMark);
        mkButton.setBorderPainted(false);
        mkButton.setContentAreaFilled(false);
        mkButton.setPressedIcon(iMarked);
        mkButton.setToolTipText(MATIP);
        mkButton.setMnemonic('m');

        //will need this in order to have one r of response area in response panel
        responseArea = new JTextArea(1, 15);
        responseArea.setEditable(false);
        responseArea.setBackground(Color.gray);

        expArea = new JTextArea(1, 15);
        expArea.setEditable(false);
        expArea.setBackground(Color.gray);
        expArea.setForeground(Color.white);
        expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));//padding
        lBlank = new JLabel("   ");

        startButton.setActionCommand(ST);
        mkButton.setActionCommand(MA);

        startButton.addActionListener(this);
        mkButton.addActionListener(this);

        expPanel.setLayout(new GridLayout(1, 6));
        expPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

        expPanel.add(startButton);
        expPanel.add(expArea);
        expPanel.add(responseArea);
        expPanel.add(mkButton);

    }//end buildExpPanel

    //places the buttons in the correct place    
    public static void addComponent(Container container,
            Component component,
            int gridx, int gridy,
            double wx, double wy,
            int iT, int iL, int iB, int iR,
            int anchor) {
        // A new constraints object per call keeps the settings for one component out of the next.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.weightx = wx;
        gbc.weighty = wy;
        gbc.insets = new Insets(iT, iL, iB, iR);
        gbc.anchor = anchor;
        container.add(component, gbc);
    }//end add component

    //builds the place holders for the buttons    
    private void buildDigitPanel() {
        //this creates one button per iteration
        for (int i = 1; i < MAXBUTTONS; i++) {
            if (i % 2 == 0) {
                buttons[i] = new FancyButton(iUp, iFrogL, iFrogL);
            } else {
                buttons[i] = new FancyButton(iUp, iFrogR, iFrogR);
            }
            buttons[i].setActionCommand("b" + i);
            buttons[i].addActionListener(this);
        }//end for for creating buttons

        //Note addComponent() order is (parent, comp, x, y, weightx, weighty, iT, iL, iB, iR, anchor)
        addComponent(digitPanel, buttons[1], 0, 0, 0.0, 0.0, 40, 60, 0, 0, GridBagConstraints.PAGE_START);
        addComponent(digitPanel, buttons[2], 0, 1, 0.5, 0, 0, 0, 20, 0, GridBagConstraints.LINE_START);
        addComponent(digitPanel, buttons[3], 2, 1, 0.4, 0, 0, 20, 0, 60, GridBagConstraints.LINE_START);
        addComponent(digitPanel, buttons[4], 0, 2, 0.1, 0.0, 0, 0, 0, 0, GridBagConstraints.LINE_END);
        addComponent(digitPanel, buttons[5], 2, 2, 0.5, 0, 10, 0, 30, 100, GridBagConstraints.CENTER);
        addComponent(digitPanel, buttons[6], 1, 2, 0.0, 0, 0, 0, 60, 0, GridBagConstraints.PAGE_END);
        addComponent(digitPanel, buttons[7], 1, 0, 0.6, 0, 30, 60, 0, 0, GridBagConstraints.FIRST_LINE_END);

    }//end buildDigitPanel

    //this is a two dim array with each line as a task
    private void buildSetArray(int[] stimDigits) {
        //the next task by row, and columns from left to right so...
        int m = 0;//index into the stimulus digits
        // Rows of 8 values are read one after another, so value m goes to row m / 8, column m % 8.
        for (int k = 0; k <= MAXTASKS; k++) {
            for (int i = 0; i <= 7; i++) {
                arrayTasks[k][i] = stimDigits[m];
                m++;
            }//end for new task row for stimulus program
        }//FIXFIX may need to load the next row if tasks < 10
    }//end buildSetArray

    //displays the whole task plus a label saying to repeat the task
    //displays and times the task in array for currentTask
    //i is always the current index into a new task
    private void showPattern() {

        // Never moves past row 9, because actionPerformed ends the session before asking again.
        if (currentTask < MAXTASKS) {
            currentTask++;
        }
        //get next set
        int previousLength = length;
        length = arrayTasks[currentTask][0];
        //reset the task count only if its a new set
        if (previousLength != length) {
            totalWrong = 0;
        }
        lPrompt.setText("The path will be " + length + " lilypads long.");
        pattern = "";
        // Column 0 holds the length, so playback starts at column 1.
        patternIndex = 1;
        timer.start();//uses a timer to present the pattern

    }//end showPattern

    //by itself this lets you control how long the original task is presented   
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(ST)) {//start the next trial
            // The first Go only replaces the intro with the lilypads; there is no finished trial
            // to write yet.
            if (currentTask == -1) {
                digitPanel.removeAll();
                digitPanel.repaint();
                buildDigitPanel();
            } else {//write stim and response etc to mr task file
                //                      file,time,size,setCount,tag
                Subject.writeStimToFile("Corsi", currentTask + 1, length, 0, '0');
                //responsePattern
                if (pattern.equals(responsePattern)) {
                    correctTag = 1;
                } else {
                    correctTag = 0;
                }
                // A mark set at any time during the trial overrides the score with 2 and is then
                // cleared, so it applies to one trial only. Marked trials do not count toward
                // totalWrong.
                if (gotMark) {
                    correctTag = 2;
                    gotMark = false;
                }
                // This comes after scoring, so an empty response is still scored against the real
                // pattern before it is written as "0".
                if (responsePattern.equals("")) {
                    responsePattern = "0";
                }
                Subject.writeSpatialToFile(pattern, responsePattern, correctTag, 0);
                if (correctTag == 0) {
                    totalWrong++;
                }
            }
            startButton.setEnabled(false);
            responseArea.setText("");
            expArea.setText("");
            // Either ten trials are done or there were two wrong answers at this length. Go stays
            // disabled, so the session stops here.
            if((currentTask ==  MAXTASKS) | (totalWrong == 2)){
                lPrompt.setText(YAY);
                JOptionPane.showMessageDialog(null, "You finished that game!", "Task completed", 
                JOptionPane.INFORMATION_MESSAGE, iFrogUp);
            } else {//continue on with the task
                taskNew = true;
                responsePattern = "";
                expArea.setText("");
                showPattern();
            }

        } else if (e.getActionCommand().equals(MA)) {//trial was called invalid
            gotMark = true;
        } else if (!taskNew) {//collect buttons click event responses
            String act = e.getActionCommand();
            // Lilypad commands are "b" plus one digit, so only the digit is appended; e.g. "b5"
            // adds '5'.
            if (act.length() == 2) {
                char t = act.charAt(1);
                Toolkit.getDefaultToolkit().beep();
                responsePattern = responsePattern + t;
            }
        }
    }//end action performed

    class FancyButton extends JButton {

        /**
         * The border and content area are hidden so only the lilypad icon shows, and the pressed
         * icon puts the frog on it.
         */
        public FancyButton(Icon iMain, Icon iPressed, Icon iRollover) {
            super(iMain);
            setFocusPainted(false);
            setPressedIcon(iPressed);
            setBorderPainted(false);
            setContentAreaFilled(false);
        }
    }//end fancy button
}//end spatial
