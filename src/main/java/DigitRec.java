import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class presents DigitRec tasks to subjects.
 * The subject must respond to the prompt, "What number is this?", and report 
 * the number shown on the screen.  
 */
class DigitRec extends JPanel implements KeyListener, ActionListener {
    
    protected static final String DIGITFILE = "StimuliFiles/DigitRec.csv"; //file containing number sets
	protected static final String INTROFILE = "StimuliFiles/DigitRecIntro.txt"; // files containing instructions
    
    private Font bigFont = new Font("Arial", Font.BOLD, 144); // font for text display of counted digits
    private Font smallFont = new Font("Arial", Font.PLAIN, 14); // font for response label
    
    private JLabel lBlank; // label used to create spaces
    private JLabel lDigit; // label used to display number
    private JLabel lPrompt; // prompt label to ask subject 'What number is this'
    private JLabel lResponse; // label for response field
    private JButton startButton; //button to start each task
    protected JTextField subjectIDField; // textfield for keying in subject ID
    protected MakeResponseField responseField; //field for entering responses and moving to next trial
    protected JTextArea expArea; //area between buttons for error marking and naming strategies
    private MakeMarkButton mkButton; //button to record subjects marking errors and strategies
    private GridBagConstraints digitConstraints;  //for use with gridbag layout
    private TopPanel topPanel;
    private CenterPanel digitPanel; //panel that contains center of screen
    private BottomPanel expPanel;  //bottom panel - contains go button, textarea, responsefield, marking button
    private IntroPanel introPanel;
    private int[][] arraySets; // 2-dimensional array for stimuli per set
    private int[] arrayDigitFile; // 1-dimensional array for stimuli from from file
    /**
     * Here MAXTASKS and MAXSETS are last indices, not counts. Arrays are sized +1 and loops run to
     * <=, giving 3 sets of 6 digits, 18 trials.
     */
    int MAXTASKS = 5; // used with currentTask
    int MAXSETS = 2; // used with currentSet, and for writing out number when set ends
    /**
     * Static and shared. Compared with >=, so the third miss in a set is enough.
     */
    public static int maxWrong = MathExp.MAXWRONG; // number of wrong responses in a set before ending the task
	String ST="Go";// text for start button
	String STTIP="Click to start the task"; // tooltip text for start button
	String RE="Response"; // text for response field
	String YAY="YAY, You did it!"; // text displayed when subject completes all tasks
    
    protected static final String DIGITPROMPT = "What number is this?"; // prompt directly before subject response
    
    private static Color DG = MathExp.DARKGREEN; // dark green color
    private static Color LY = MathExp.LIGHTYELLOW; // color used for background of center panel
    private static Color LB = MathExp.LIGHTBLUE; // color used for background of top and bottom panels
    private int currentDigit; // number displayed in center of screen
    private int numAnswer; // subject's response converted to a number
    private int correctAnswer;
    protected int currentTask; // current task, determines image, used as index with currentSet
    protected int currentSet;// current set, determines set tags, and images
    private int tCount = 0; // count for total tasks performed
    private int totalWrong; // used to keep track of incorrect responses per set
    private long startTime, endTime; // for RT capture: start, end
    private long sTaskTime, eTaskTime; // start RT, end RT
    private boolean taskNew = false; // taskNew used with KeyListener to determine marking behavior
    private String stringFromFile = ""; // string that contains stimuli from reading file
    private int correctTag; // used to determine if answer was correct or not: correct = 0, incorrect = 1;
    
    public DigitRec()
    {       
        topPanel = new TopPanel(LB); //Prompt panel at top of screen
        lPrompt = new JLabel(DIGITPROMPT);
        lPrompt.setForeground(Color.white);
        lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
        topPanel.add(lPrompt);
        
        digitPanel = new CenterPanel(LY, 1); // Panel for center of screen, where number/dole are displayed
        // Holds a space, not empty text, so it keeps its height. It is placed on screen only when
        // the first Go builds the digit panel.
        lDigit = new JLabel(" ");
        lDigit.setFont(bigFont);
        digitPanel.setLayout(new GridBagLayout());
		digitConstraints = CenterPanel.createConstraints();
		stringFromFile = Task.readFileIntoString(INTROFILE,"\n");
	    introPanel = new IntroPanel(stringFromFile);
	    digitPanel.add(introPanel, digitConstraints);
    
        expPanel = new BottomPanel(LB); // Panel for bottom of screen, with buttons and response field
        buildExpPanel();

        arraySets = new int[MAXSETS+1][MAXTASKS+1]; // create array of specified number of sets (1 set = 6 tasks)
        currentSet = 0; // start current set at 0, current task below
        currentTask = -1;
        stringFromFile = Task.readFileIntoString(DIGITFILE);
        System.out.println("String is: " + stringFromFile);
        arrayDigitFile = Task.stripToIntL(stringFromFile);
        buildSetArray(arrayDigitFile); // populate into 2 dimensional arrays for array of sets
        Task.createScreen(this, topPanel, digitPanel, expPanel); //build screen with layout for job
    }
    
    private void buildExpPanel()
    {
        // additional elements to bottom panel
        startButton = new JButton(ST); // start button
        startButton.setToolTipText(STTIP);
        startButton.setMnemonic('g');
        startButton.setBackground(LB);
        mkButton = new MakeMarkButton();
        responseField = new MakeResponseField(LB); // response field
        expArea = new JTextArea(1, 15);
        expArea.setEditable(false);
        expArea.setFont(MathExp.NINEFONT);
        expArea.setBackground(LB);
        expArea.setForeground(Color.white);
        expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lBlank = new JLabel("      ");

        startButton.setActionCommand(ST);
        responseField.setActionCommand(RE);
        startButton.addActionListener(this);
        responseField.addActionListener(this);
        responseField.addKeyListener(this);
        // One row. GridLayout ignores the column count when the row count is non-zero.
        expPanel.setLayout(new GridLayout(1,6));
        // Replaces BottomPanel's compound border with plain padding.
        expPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        expPanel.add(startButton); 
        expPanel.add(expArea);
        expPanel.add(lBlank);
        expPanel.add(new JLabel("      ")); // a second spacer, since a label sits in one cell only
        expPanel.add(mkButton);
        expPanel.add(responseField);
        
    }

/**
 * Sets up the center panel to display the digit label.  
 */
private void buildDigitPanel(){
	digitPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH; 
    c.weightx = 0.25;
    c.weighty = 0.25;
    // above 3 lines: fill components, and give each one the same weight.
    c.insets = new Insets(0,220,0,0);
    digitPanel.add(lDigit, c); //label handled with c constraints
}


    /**
     * Loads row by row with inclusive bounds, so the file must supply at least 18 numbers. Row k
     * takes numbers 6k to 6k+5.
     */
    private void buildSetArray(int[] stimDigits)
    {
        int m = 0;

        for (int k=0; k<=MAXSETS; k++)
        {
            for (int i=0; i<=MAXTASKS; i++)
            {
                arraySets[k][i] = stimDigits[m]; // load stimuli into set array
                m++;
            }
        }
    }
    
    public void setUpDigits(int k, int i)
    {
        currentDigit = arraySets[k][i];
        lDigit.setText(" " + currentDigit);
    }
    
    /**
     * From currentTask -1 the first call gives (0,0), and (0,5) becomes (1,0). At (MAXSETS,
     * MAXTASKS) nothing moves and the last digit is shown again.
     */
    public void showDigits(){
    	if (currentTask < MAXTASKS) {
    		currentTask++; // currentTask
    	}
    	else if (currentSet < MAXSETS) {
    		currentSet++; // Current set
    		currentTask = 0; // currentTask is reset to zero for new set
    	}
		setUpDigits(currentSet, currentTask);
    }  

    /**
     * Enables and clears the response field and gives it focus.
     */
	private void setUpResponseField() {
		responseField.setEnabled(true);
		responseField.requestFocusInWindow();
		responseField.setText("");
		responseField.selectAll();
	}

    // timing
    /**
     *  Records timing marks.  Pressing the space bar is recorded as a S-type mark.
     *  Pressing an arrow key is recorded as an E-type mark.
     */
    public void keyPressed(KeyEvent e){
        int keyCode = e.getKeyCode();
        // Each press overwrites the earlier mark of its kind. Marks not pressed stay 0 after the
        // reset on Go.
        if (keyCode == KeyEvent.VK_SPACE){
            endTime = System.currentTimeMillis();
            sTaskTime = endTime - startTime;
            expArea.setText("S");
        }
        else if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
        		|| keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_LEFT)	{
            endTime = System.currentTimeMillis();
            eTaskTime = endTime - startTime;
            expArea.setText("E");
        }
        
        // Cleared by the first key press of a trial, whichever key.
        if (taskNew){
        	taskNew = false;
        }
    }
    
    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }
    
    /**
     * When Go button pressed, show the next digit from the stimuli file and start RT capture.
     * When Enter key pressed, save stimulus to file
     */
    
    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals(ST))
        {
            // Last trial done, so no further digit exists.
            if (currentSet == MAXSETS && currentTask == MAXTASKS)
            {
                lPrompt.setText(YAY);
                startButton.setEnabled(false);
            }
            else
            {
                // First Go only: the intro panel is replaced by the digit label.
                if (currentTask == -1) { //Has the subject just hit the start button for the first time?
                    digitPanel.removeAll();
                    buildDigitPanel();
               }
                else 
        		{
        			// Later Go presses blank the prompt and mark area. On the first Go they keep
        			// their text.
        			lPrompt.setText("     ");
        			expArea.setText("");
        		}
                digitPanel.repaint();
                numAnswer = 0;
                taskNew = true;
                startButton.setEnabled(false); // until the answer, so a second Go skips no trial
                setUpResponseField();
                showDigits();
                eTaskTime = 0; sTaskTime = 0; // zero out RT capture
                // Space and arrow marks are measured from here, after the digit text is set.
                startTime = System.currentTimeMillis();
            }
        }
        else if (e.getActionCommand().equals(RE))//If response entered by participant
        {
            String answer = responseField.getText(); //read subject response 
            numAnswer = Task.convertToInt(answer); // use subject response given
        	correctTag = 1;
            // Incremented before writing, so the first trial is numbered 1.
            tCount++;
            if (numAnswer == currentDigit)// if correct answer was given, write out correctTag as 0.  If incorrect, write out correctTag as 1.
        		{correctTag = 0;}
            // correctTag is 0 or 1, so this counts wrong answers within the current set.
            totalWrong = totalWrong + correctTag;// keep track of total wrong per set
            // Recognition trials have no shape, so a fixed 'R' tag is written.
            Subject.writeStimToFile("Recog ", tCount, currentDigit, 0, 'R');// save the stimulus and response data
        	Subject.writeDataToFile(sTaskTime, eTaskTime, currentDigit, numAnswer, correctTag, 0);
            // Enabled first so that the end check below can disable it again.
            startButton.setEnabled(true);
            lPrompt.setText(DIGITPROMPT);
            // Stopping is decided only after the last digit of a set. With maxWrong 3, three
            // misses early in set 0 still let all six of its trials run, then end the task.
            if (currentTask == MAXTASKS) 
            {
            	// currentSet == MAXSETS ends the task after the final set regardless of misses.
            	if (currentSet == MAXSETS || totalWrong >= maxWrong)//if at least maxWrong answered incorrectly, task is over
            	{       
            		lPrompt.setText(YAY); 
            		startButton.setEnabled(false);
            		Toolkit.getDefaultToolkit().beep();
            	}
            	// Reset after every completed set, so misses never carry into the next set.
            	totalWrong = 0; // reset wrong count for the next set
            } 
             try 
            {
                // Blocks the event thread for 500 ms with the answered digit still shown. An
                // interruption only cuts it short.
                Thread.sleep(500);
            }
            catch (Exception ex) {}
            // Stays disabled until the next Go calls setUpResponseField, so a second Enter cannot
            // record this trial again.
            responseField.setEnabled(false);
            // A space instead of empty text keeps the label's height.
            lDigit.setText(" ");
            digitPanel.repaint();
            startButton.requestFocusInWindow();
            startButton.setSelected(true);
        }
    }
    
}
