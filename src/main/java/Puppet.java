import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Each trial shows a row of shapes under the prompt and is answered with YES or NO. Go starts a
 * trial, and the answer writes one stimulus record and one data record.
 */
public class Puppet extends JPanel implements ActionListener {

    //paths and file names etc
    protected static final String DIGITFILE = "StimuliFiles/Puppet.csv";//list of digit task stimuli
    protected static final String INTROFILE = "StimuliFiles/PuppetIntro.txt";//intro file
    protected static final String COUNTPROMPT = "Is this an OK way to count?";//the prompt
    protected static final String YES = "YES";
    protected static final String NO = "NO";
    private JLabel lBlank, lPrompt;//label for blank space
    private JButton startButton, yesButton, noButton;//button controls
    private MakeMarkButton mkButton;
    protected JTextField subjectIDField;//participant name
    protected JTextArea expArea;//where the answers are scored
    private TopPanel topPanel;//where the prompt is
    private CenterPanel digitPanel;//where the counting occurs
    private BottomPanel expPanel;//control panel
    public Container shapesPanel;//where the shapes are drawn
    private IntroPanel introPanel;//intro gor task
    private GridBagConstraints digitConstraints;//digit panel stuff
    private int[] arraySets;//array of digit sets from the file
    private String[] arrayTags;//array of tags for the digit sets
    private String currentTag;
    private String stringFromFile = "";//where to put the incoming data from file

    /**
     * currentTask runs from -1 up to MAXTASK, so stimuli 0 to 5 are used. That is six trials, and
     * the stimulus file must supply at least six numbers and six tags.
     */
    int MAXTASK = 5;
    /**
     * getDigit replaces larger counts from the file with 1. 16 is also the most shapes the default
     * row shape accepts.
     */
    int MAXSHAPES = 16;
    protected static final String ST = "Go";//button stuff
    protected static final String STTIP = "Click to start the task";
    protected static final String RE = "Response";

    protected static final String YAY = "YAY, You did it!";

    private static Color LY = MathExp.LIGHTYELLOW;
    private static Color DP = MathExp.DARKPURPLE;
    private int currentDigit;
    private int numAnswer;//student's answer
    private int correctAnswer;//actual answer
    protected int currentTask;
    /**
     * Any tag other than C, S, F or D makes ShapesPanel use its row of circles, which accepts up
     * to 16 shapes.
     */
    private String currentShape = "B";//B included here
    private int tCount = 0;//task counter
    private int correctTag;//tag for correct answer
    private int expAns;//1 means wrong

    private boolean taskNew = false;//on first entry there is no task to end

    //this is the constructor for the Puppet counting task. 
    public Puppet() {

        //make the top panel
        topPanel = new TopPanel(DP);
        topPanel.setLayout(new FlowLayout());//use default flow layout
        lPrompt = new JLabel("Spot learns to count");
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

        //make the expPanel
        expPanel = new BottomPanel(DP);
        buildExpPanel();

        //read all the data for the stimuli into an array
        stringFromFile = Task.readFileIntoString(DIGITFILE);
        System.out.println(stringFromFile);
        arraySets = Task.stripToIntL(stringFromFile);
        // Tags are only compared against "Y" later, so any other tag counts as a NO item. An empty
        // tag throws when its first character is written out.
        arrayTags = Task.stripToTags(stringFromFile, "YN");

        //get things started
        currentTask = -1;

        Task.createScreen(this, topPanel, digitPanel, expPanel);

    }//end constructor

    //initialize the expPanel
    private void buildExpPanel() {

        //buttons
        startButton = new JButton(ST);
        startButton.setToolTipText(STTIP);
        startButton.setMnemonic('g');

        //markData button
        mkButton = new MakeMarkButton();
        yesButton = new JButton(YES);
        yesButton.setMnemonic('y');
        yesButton.setToolTipText("Keyboard: option y");
        noButton = new JButton(NO);
        noButton.setMnemonic('n');
        noButton.setToolTipText("Keyboard: option n");

        expArea = new JTextArea(1, 14);
        expArea.setEditable(false);
        expArea.setBackground(DP);
        expArea.setForeground(Color.white);
        expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));//padding
        lBlank = new JLabel("   ");

        startButton.setActionCommand(ST);
        yesButton.setActionCommand(YES);
        noButton.setActionCommand(NO);

        startButton.addActionListener(this);
        yesButton.addActionListener(this);
        noButton.addActionListener(this);

        // With the rows fixed at one, GridLayout takes the column count from the number of added
        // components (five here), not from the 6.
        expPanel.setLayout(new GridLayout(1, 6));

        expPanel.add(startButton);
        expPanel.add(expArea);
        expPanel.add(yesButton);
        expPanel.add(noButton);
        expPanel.add(mkButton);

        // YES and NO stay off until Go shows a stimulus, so an answer always has a current tag to
        // score against.
        yesButton.setEnabled(false);
        noButton.setEnabled(false);

    }//end buildExpPanel

    //gets the digit and digitTag for the current task
    private void getDigit() {
        // The cap holds the index at MAXTASK. Callers stop before asking past it, so otherwise
        // each call moves to the next stimulus.
        if (currentTask < MAXTASK) {
            currentTask++;
        }
        currentDigit = arraySets[currentTask];
        // Example: a file value of 20 shows a single shape.
        if(currentDigit > MAXSHAPES){
            currentDigit = 1;
        }
        currentTag = arrayTags[currentTask];
    }

    //controls the behavior of the user interface
    public void actionPerformed(ActionEvent e) {

        //Begin!
        if (e.getActionCommand().equals(ST)) {
            // Reached only if Go is enabled after the last stimulus; it ends the session instead
            // of reading another one.
            if (currentTask == MAXTASK) {
                lPrompt.setText(YAY);
                startButton.setEnabled(false);

            } else {//continue on with the task
                if (currentTask == -1) {//the first Go takes the intro away
                    digitPanel.remove(introPanel);
                }
                digitPanel.repaint();
                numAnswer = 0;
                taskNew = true;
                startButton.setEnabled(false);
                
                getDigit();//get new data for the currentTask
                // A new panel is added each trial and removed after the answer, so only one set of
                // shapes is on screen at a time.
                shapesPanel = new ShapesPanel(currentDigit,currentShape);
                digitPanel.add(shapesPanel, digitConstraints);
                lPrompt.setText(COUNTPROMPT);
                expArea.setText("");
                yesButton.setEnabled(true);
                noButton.setEnabled(true);
            }
            //yes or no
        } else if (e.getActionCommand().equals(YES)
                || e.getActionCommand().equals(NO)) {
            //compute right or wrong
            correctTag = 0;// means wrong
            // Outcomes as correctTag/expAns: YES on Y gives 0/0, YES on N gives 1/1, NO on Y gives
            // 1/0, NO on N gives 0/1. expAns is 1 exactly when the tag is not Y. numAnswer is 0
            // for YES and 1 for NO.
            expAns = 0;//no experimenter error
            
            if(e.getActionCommand().equals(YES)){
                numAnswer = 0;//0 is good
                if(!currentTag.equals("Y")){
                    correctTag = 1; //tag is wrong
                    expAns = 1;//expAns = 1 means wrong
                }
            }else{//NO
                //get tag for yes
                numAnswer = 1;
                //if tag = Y then no is wrong
                if(currentTag.equals("Y")){
                    correctTag = 1; //tag is wrong
                }else{//tag is N good
                    expAns = 1;//means wrong
                }
            }

            // tCount numbers the answered trials from 1 in the output files.
            tCount++;
            //do all the output stuff
            Subject.writeStimToFile("Puppet",tCount, currentDigit,
                    0, currentTag.charAt(0));
            Subject.writeDataToFile(0 , 0, expAns, 
                    numAnswer, correctTag, 0);

            // After the sixth answer the session ends here and Go stays off.
            if (currentTask == MAXTASK) {
                lPrompt.setText(YAY);
                startButton.setEnabled(false);
                Toolkit.getDefaultToolkit().beep();
            }else{
                startButton.setEnabled(true);
                lPrompt.setText("  ");
            }

            //quick  pause
            try {
                // This runs on the event dispatch thread, so the screen does not repaint during
                // this half second.
                Thread.sleep(500);
            } catch (Exception ex) {
            }
            
            //clean up and get ready for the next task
            digitPanel.repaint();
            // The queued repaint runs after this handler returns, so the removal shows up then.
            digitPanel.remove(shapesPanel);
            yesButton.setEnabled(false);
            noButton.setEnabled(false);
            startButton.requestFocusInWindow();
            
        }
    }//end action performed

    
}//end Puppet class
