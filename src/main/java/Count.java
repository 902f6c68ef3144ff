import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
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
 *  This class is for the COUNT task where participants must respond to the prompt - 
 *  "How many are there?", and then report how many items they think exist in the display.
 */

class Count extends JPanel implements KeyListener, ActionListener {
    
	protected static final String DIGITFILE = "StimuliFiles/Count.csv"; //File with the stimuli numbers and shape tags
	protected static final String INTROFILE = "StimuliFiles/CountIntro.txt"; //File with the instructions for subjects
	protected static final String COUNTPROMPT = "How many are there?"; //prompt directly before subject response
    
    private Font bigFont = new Font("Arial", Font.BOLD, 144); // font for text display of counted digits
    private Font smallFont = new Font("Arial", Font.PLAIN, 14); // font for response label
    
    private JLabel lBlank; // label used to create spaces
    private JLabel lPrompt; // prompt label to ask subject 'How many'
    private JButton startButton; //button to start each task
    private MakeMarkButton mkButton; //button to record subjects marking errors and strategies
    protected JTextField subjectIDField; // textfield for keying in subject ID
    private MakeResponseField responseField; //field for entering responses and moving to next trial
    protected JTextArea expArea; //area between buttons for error marking and naming strategies
    private TopPanel topPanel;
    private CenterPanel digitPanel; //panel that contains center of screen
    private BottomPanel expPanel;  //bottom panel - contains go button, textarea, responsefield, marking button
    public Container shapesPanel; //panel showing the shapes to count in the center of the screen
    private IntroPanel introPanel;
    private GridBagConstraints digitConstraints;  //for use with gridbag layout
    private int[][] arraySets; // 2-dimensional array for stimuli per set
    private String[][] arrayTags; // 2-dimensional array for shape tags for stimuli per set
    private int[] arrayDigitFile; // 1-dimensional array for stimuli from from file
    private String[] arrayTagFile; // 1-dimensional array for shape tags from file
    private int[] indexes; // 1-dimensional array for indexing each set letter
    int MAXTASKS = MathExp.SETSIZE; // used with MAXTASKINDEX and currentTask
    /**
     * Last valid task index, 5 when MAXTASKS is 6.
     */
    int MAXTASKINDEX = MAXTASKS - 1; // used for determining when to stop set
    int MAXSETS = MathExp.NUMSETS; // used with currentSet, and for writing out number when set ends
    /**
     * Static and shared by every Count. With lastSet 2 only sets 0 to 2 run, 18 trials of the 7
     * loaded sets. It must stay below MAXSETS.
     */
    public static int lastSet = 2; //used for determining when componenet task ends
    
    protected static final String  ST = "Go";// text for start button
    protected static final String STTIP = "Click to start the task"; // tooltip text for start button
    protected static final String RE = "Response"; // text for response field
    protected static final String YAY = "YAY, You did it!"; // text displayed when subject completes all tasks
    
    private static Color LY = MathExp.LIGHTYELLOW; // color used for background of center panel
    private static Color DP = MathExp.DARKPURPLE; // color used for background of top and bottom panels
    private int currentDigit; //number displayed in center of screen
    private int numAnswer; // subject's response converted to a number
    private int correctAnswer;
    protected int currentTask; // current task, determines image, used as index with currentSet
    protected int currentSet;// current set, determines set tags, and images
    /**
     * Overwritten by getShapes before any trial uses it.
     */
    private String currentShape = "F"; // current shape for set task
    private int tCount = 0; // count for total tasks performed
    private long startTime, endTime; // for RT capture: start, end
    private long sTaskTime, eTaskTime; // start RT, end RT
    private boolean taskNew = false; // taskNew used with KeyListener to determine marking behavior
    private String stringFromFile = ""; // string that contains stimuli from reading file
    private int correctTag; // used to determine if answer was correct or not: correct = 0, incorrect = 1;
    
    public Count()
    {       
        topPanel = new TopPanel(DP); //Prompt panel at top of screen
        topPanel.setLayout(new FlowLayout());
        lPrompt = new JLabel(COUNTPROMPT);
        lPrompt.setForeground(Color.white);
        lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
        topPanel.add(lPrompt);
        
        digitPanel = new CenterPanel(LY, 1); // Panel for center of screen, where number/dole are displayed
        digitPanel.setLayout(new GridBagLayout());
		digitConstraints = CenterPanel.createConstraints();
		stringFromFile = Task.readFileIntoString(INTROFILE,"\n");
	    introPanel = new IntroPanel(stringFromFile);
	    digitPanel.add(introPanel, digitConstraints);
        // GridBagLayout copies constraints when a component is added, so these insets apply only
        // to shapes panels added later, not to the intro panel already placed.
        digitConstraints.insets=new Insets(70,160,70,90);
    
        expPanel = new BottomPanel(DP); // Panel for bottom of screen, with buttons and response field
        buildExpPanel();

        arraySets = new int [MAXSETS][MAXTASKS]; // create array of specified number of sets (1 set = 6 tasks)
        arrayTags = new String [MAXSETS][MAXTASKS]; // create array of specified number of tags (1 set = 6 tasks)
        stringFromFile = Task.readFileIntoString(DIGITFILE);
        arrayDigitFile = Task.stripToInt(stringFromFile);
        arrayTagFile = Task.stripToTags(stringFromFile, "CSFD");
        buildSetArray(arrayDigitFile, arrayTagFile); // populate into 2 dimensional arrays for array of sets and array of tags
        indexes = Task.createIndexArray(MAXSETS, false);
        currentSet = 0; // start current set at 0, current task below
        currentTask = -1;
        Task.createScreen(this, topPanel, digitPanel, expPanel); //build screen with layout for job
    }
    
    private void buildExpPanel()
    {
        // additional elements to bottom panel
        startButton = new JButton(ST); // start button
        startButton.setToolTipText(STTIP);
        startButton.setMnemonic('g');
        startButton.setBackground(DP);
        mkButton = new MakeMarkButton();
        responseField = new MakeResponseField(DP); // response field
        expArea = new JTextArea(1, 14);
        expArea.setEditable(false);
        expArea.setBackground(DP);
        expArea.setForeground(Color.white);
        expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Takes one grid cell, leaving a gap between the mark area and the response field.
        lBlank = new JLabel("   "); // For getting spaces correct between buttons

        startButton.setActionCommand(ST);
        responseField.setActionCommand(RE);
        startButton.addActionListener(this);
        responseField.addActionListener(this);
        responseField.addKeyListener(this);
        // With a non-zero row count GridLayout ignores the column count, so the components share
        // one row in equal cells.
        expPanel.setLayout(new GridLayout(1,8));
        // Replaces the compound border set by BottomPanel with plain padding.
        expPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        expPanel.add(startButton); 
        expPanel.add(expArea);
        expPanel.add(lBlank);

        expPanel.add(responseField);
        expPanel.add(mkButton);
        
    }

    /**
     * Fills arraySets and arrayTags row by row. Row k takes file digits 6k to 6k+5 and tags 6k to
     * 6k+5, so the file must supply at least 42 of each (7 sets × 6 tasks) or indexing throws.
     */
    private void buildSetArray(int[] stimDigits, String[] stimTags)
    {
        int t = 0; //index for set tags
        int m = 0; //index for stimuli

        for (int k=0; k<MAXSETS; k++)
        {
            for (int i=0; i<MAXTASKS; i++)
            {
                arraySets[k][i] = stimDigits[m]; // load stimuli into set array
                m++;
            }
            for (int i=0; i<MAXTASKS; i++)
            {
                arrayTags[k][i] = stimTags[t]; // load tags into set array
                t++;
            }
        }
    }

    /**
     * Advances to the next trial. currentTask starts at -1, so the first call gives set 0, task 0.
     * After task 5 the set advances and the task resets, e.g. (0,5) becomes (1,0). At (lastSet, 5)
     * neither counter moves and the same stimulus is read again.
     */
    private void getShapes(){
    	if (currentTask < MAXTASKINDEX) {
    		currentTask++; // currentTask
    	}
    	else if (currentSet < lastSet) {
    		currentSet++; // Current set
    		currentTask = 0; // currentTask is reset to zero for new set
    	}
    	// Rows are read through indexes, so every entry of indexes must lie between 0 and
    	// MAXSETS-1.
    	currentDigit = arraySets[indexes[currentSet]] [currentTask];
    	currentShape = arrayTags[indexes[currentSet]] [currentTask];
    }  
    
	private void setUpResponseField() {
		responseField.setEnabled(true);
		responseField.requestFocusInWindow();
		responseField.setText("");
		responseField.selectAll();
	}

    // timing
    public void keyPressed(KeyEvent e){
        int keyCode = e.getKeyCode();
        // Each press overwrites the earlier mark of its kind, so only the last space and last
        // arrow press count.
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

    
    public void actionPerformed(ActionEvent e) 
    {
    	if (e.getActionCommand().equals(ST)) //if the subject has hit the start button
        {
            // End reached: getShapes would not advance further, so no new trial starts.
            if (currentSet == lastSet && currentTask == MAXTASKINDEX)//if current set and task are the last ones
            {
                lPrompt.setText(YAY); //congratulate the subject, end the task
                startButton.setEnabled(false);
            }
            else //we are midway through task, so:
            {
                // currentTask stays -1 until the first getShapes call, so this branch runs only on
                // the first Go.
                if (currentTask == -1) { //Has the subject just hit the start button for the first time?
                    digitPanel.remove(introPanel); //if so, remove the instructions screen
                	digitPanel.removeAll();		
                	digitPanel.repaint();
               }
                else 
        		{
                	digitPanel.repaint();
        		}
                numAnswer = 0;
                taskNew = true;
                startButton.setEnabled(false);
                lPrompt.setText("     ");
                expArea.setText("");
                // The field is reset and focused before the stimulus appears, so typing goes
                // straight into it.
                setUpResponseField();
                getShapes();
                // A trial with no mark key pressed writes 0 for that time.
                eTaskTime = 0; sTaskTime = 0; // zero out RT capture
                // Space and arrow marks are measured from here, just before the shapes panel is
                // added.
                startTime = System.currentTimeMillis();
                shapesPanel = new ShapesPanel(currentDigit, currentShape);
                digitPanel.add(shapesPanel, digitConstraints);
            }
        }
        else if (e.getActionCommand().equals(RE)) //if the subject has pressed "enter"
        {
            String answer = responseField.getText(); //read subject response 
            numAnswer = Task.convertToInt(answer);//convert response to integer
        	// Defaults to incorrect. Only an exact match with currentDigit sets 0.
        	correctTag = 1;
            // Incremented before writing, so the first trial is numbered 1.
            tCount++; // tick up trial counter 
            if (numAnswer == currentDigit)// if correct answer was given, clear the error tag
        		{correctTag = 0;}
            // Only the first character of the shape tag is written, so every tag must be
            // non-empty.
            Subject.writeStimToFile("Count ", tCount, currentDigit, 0, currentShape.charAt(0));
            Subject.writeDataToFile(sTaskTime, eTaskTime, currentDigit, numAnswer, correctTag, 0);
            // A disabled field fires no action events, so further Enter presses cannot record this
            // trial twice before Go re-enables it.
            responseField.setEnabled(false); // so any mark is only recorded for this task
            // Checked here so the final answer ends the run and Go stays disabled.
            if (currentSet == lastSet && currentTask == MAXTASKINDEX) //if the subject has completed the entire task
            {       
                lPrompt.setText(YAY); //signal end
                startButton.setEnabled(false);
                Toolkit.getDefaultToolkit().beep(); //beep to signal subject they're done
            }
            else
            {
                startButton.setEnabled(true);
                lPrompt.setText(COUNTPROMPT);
            }
            try 
            {
                // Runs on the event thread, so the screen is frozen for 500 ms. An interruption
                // only cuts the pause short.
                Thread.sleep(500); //short pause before clearing the shapes
            }
            catch (Exception ex) {}
            // repaint is only queued, so it runs after the remove below and shows the panel
            // without shapes.
            digitPanel.repaint();
            digitPanel.remove(shapesPanel);
            startButton.requestFocusInWindow();
            startButton.setSelected(true);
        }
    }
}
