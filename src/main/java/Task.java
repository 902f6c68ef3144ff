import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Base panel for one timed task. Subclasses call buildPanel, then setUpStimuli, and override
 * addAnimation, enableYesNo and writeTaskToFile. The panel is its own key and action listener.
 */
public abstract class Task extends
        JPanel implements KeyListener, ActionListener {

    Font bigFont = new Font("Arial", Font.BOLD, 144);
    public final static Font ELEVENFONT = new Font("Arial", Font.BOLD, 11);
    public final static Font NINEFONT = new Font("Arial", Font.PLAIN, 9);
    public final static Font FOURTEENFONT = new Font("Arial", Font.PLAIN, 14);
    public final static Font SEVENTYFONT = new Font("Arial", Font.PLAIN, 72);
    public JLabel lBlank, lDigit, lPrompt, lResponse, lTrialNum;
    public JButton startButton, yesButton, noButton, mkButton;
    public JTextField subjectIDField;
    public MakeResponseField responseField;
    public JTextArea expArea;
    public GridBagConstraints digitConstraints;
    public TopPanel topPanel;
    public CenterPanel digitPanel;
    public BottomPanel expPanel;
    public IntroPanel introPanel;
    public int[][] arraySets; // array to hold all digits
    public int[][][] arraySets3D; // two digits per task
    public String[][] arrayTags; // array to hold tag of each digit
    public int[] indexes;
    public int maxTasks; // max index for number of digits in each row (length of array[][])
    public int maxSets; // max number of rows in whole array (height of array[][])
    /**
     * Counts consecutive misses only, because a correct answer resets totalWrong to zero.
     */
    public int maxWrong = MathExp.MAXWRONG;	// max consecutive wrong responses before we stop
    public static final String ST = "Go";
    public static final String STTIP = "Click to start the task";
    public static final String RE = "Response";
    public static final String YAY = "YAY, You did it!";
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static final String MARK = "Mark";
    public static final String MARKTIP = "Click (option m) to mark this task's data invalid";
    public String firstPrompt;
    public String taskName;	// filename for stimuli eg "Hungry"
    public String strategy1, strategy2, strategy3;	// names of strategies
    public Color MC;  // main color passed in from child
    public static Color LY = MathExp.LIGHTYELLOW;  // light yellow
    public int currentDigit;  // current stimulus digit
    public int numAnswer;		// child's answer turned to integer
    public int correctAnswer;  // child's answer matched digit
    public int correctTag;  // whether overall answer was correct
    public int currentTask;		// current task number
    public int currentSet;      // current set number
    public String currentTag;  // current tag for inhibition tasks
    public int tCount = 0;	// used in recording task numbers eg T1
    public int totalWrong;	// number of consecutive wrong answers
    public int numDigits;		// number of digits presented on one screen (will create same number of circles)
    /**
     * Stays 0 unless strategies exist and the end-of-game dialog returns a choice.
     */
    public int strat = 0;	// number of strategy used (must be initialised to zero)
    public long startTime;   // time task starts - assigned value of System time (msecs) when the task is started
    public long endTime;  // time response is entered - assigned value of System time (msecs)
    public long sTaskTime;  // spacebar time in msecs
    public long eTaskTime;  // elapsed time in msecs
    public boolean taskNew = false;  // flag to let us know that a task has just started
    public boolean taskFinished = true;  // flag to let us know that task has completed
    public ImageIcon iPencil = MathExp.iPencil;  // small sprite for jOptionPanes
    public ImageIcon iMarked = MathExp.iMarked;  // small sprite button
    public ImageIcon iMark = MathExp.iMark;    // small sprite button
    public AudioClip yaySound = MathExp.yayClip; // small sound when game completed

    /**
     * Builds the task panel: TOP a bar with the prompt,
     * CENTER a panel to display digits or pictures,
     * BOTTOM a bar with buttons and a response field
     */
    public void buildPanel(String fName, Color col, int numCircles) {
        String introFile;

        MC = col;  // set main colour

        numDigits = numCircles;  // number of digits so we know how many circles to display
        taskName = fName;	// stimuli file name minus extension
        introFile = "StimuliFiles/" + fName + "Intro.txt";
        String stringFromFile = readFileIntoString(introFile, "\n");

        // now build the panels
        introPanel = new IntroPanel(stringFromFile);  // intro Panel in centre to begin
        topPanel = new TopPanel(MC);

        // firstPrompt is read here, so a subclass must assign it before buildPanel. finishTask and
        // the mark action restore this same text.
        lPrompt = new JLabel(firstPrompt);
        lPrompt.setForeground(Color.white);
        lPrompt.setFont(new Font("sans-serif", Font.BOLD, 24));
        topPanel.add(lPrompt);

        digitPanel = new CenterPanel(LY, numCircles);  // empty center panel so it isn't grey
        lDigit = new JLabel(" ");
        lDigit.setFont(bigFont);
        // Runs before digitPanel gets its GridBagLayout and the intro panel, so an override sees
        // an empty panel.
        addAnimation();
        digitPanel.setLayout(new GridBagLayout());
        digitConstraints = CenterPanel.createConstraints();
        // startTask removes this panel on the first GO, which it detects by currentTask being -1.
        digitPanel.add(introPanel, digitConstraints);  // show intro panel (this gets removed after one GO)
        expPanel = new BottomPanel(MC);
        buildExpPanel();
        layOutExpPanel();
        createScreen(this, topPanel, digitPanel, expPanel);

    }

    /**
     * ms is the number of sets and mt the number of tasks per set. This must run after buildPanel,
     * which sets taskName and numDigits. For example, ms = 4 and mt = 5 give maxSets 3 and
     * maxTasks 4, so 20 numbers are read, or 40 for two-digit tasks.
     */
    public void setUpStimuli(int ms, int mt, String tagsInFile) {

        // maxSets and maxTasks are indexes, not lengths
        maxTasks = mt - 1;
        maxSets = ms - 1;

        int[] arrayDigitFile;
        String[] arrayTagFile;
        String digitFile;

        // get digits
        digitFile = "StimuliFiles/" + taskName + ".csv";
        currentSet = 0;
        // -1 makes the first showDigits step to task 0, and tells startTask that this is the first
        // start.
        currentTask = -1;
        String stringFromFile = Task.readFileIntoString(digitFile);
        arrayDigitFile = Task.stripToIntL(stringFromFile);  // convert file contents to ints
        if (numDigits <= 1) {
            buildSetArray(arrayDigitFile);
        } else {				// two digits per task
            // Only rows [k][0] and [k][1] of the second dimension are filled by build3DSetArray.
            arraySets3D = new int[maxSets + 1][maxTasks + 1][maxTasks + 1];  // 3d array
            build3DSetArray(arrayDigitFile);  // calls another method instead
        }

        // get tags if any are given
        if (!tagsInFile.equals("")) {
            // Tags come from the same text as the digits. Every character listed in tagsInFile is
            // kept in file order. With an empty tagsInFile, arrayTags stays unassigned.
            arrayTagFile = Task.stripToTags(stringFromFile, tagsInFile);
            arrayTags = buildTagArray(arrayTagFile);
        }
        // build indexes
        // indexes maps display order to set number. Unshuffled, it is 0..maxSets, so sets run in
        // file order.
        indexes = Task.createIndexArray(maxSets + 1, false);  // no shuffle

    }

    /**
     * create the buttons and text fields for the bottom bar
     */
    private void buildExpPanel() {

        startButton = new JButton(ST);
        startButton.setToolTipText(STTIP);
        startButton.setMnemonic('g');  // g or SPACEBAR option g on Mac
        startButton.setBackground(MC);

        mkButton = new JButton(iMark);
        mkButton.setBorderPainted(false);
        mkButton.setContentAreaFilled(false);
        mkButton.setPressedIcon(iMarked);
        mkButton.setToolTipText(MARKTIP);
        mkButton.setMnemonic('m');  // m or option m on Mac

        responseField = new MakeResponseField(MC);
        lTrialNum = new JLabel("");
        lTrialNum.setFont(FOURTEENFONT);
        lTrialNum.setBackground(MC);
        // experimenters message area (contextual ie appears only when needed)
        expArea = new JTextArea(1, 15);
        expArea.setEditable(false);
        expArea.setFont(NINEFONT);
        expArea.setBackground(MC);
        expArea.setForeground(Color.white);
        expArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        lBlank = new JLabel("      ");

        yesButton = new JButton(YES);
        yesButton.setBackground(MC);
        yesButton.setToolTipText("Click or use del key");

        noButton = new JButton(NO);
        noButton.setToolTipText("Click or use page down key");
        noButton.setBackground(MC);

        // actionPerformed dispatches on these command strings, so changing a constant changes
        // which branch runs.
        startButton.setActionCommand(ST);
        responseField.setActionCommand(RE);
        yesButton.setActionCommand(YES);
        noButton.setActionCommand(NO);
        mkButton.setActionCommand(MARK);

        startButton.addActionListener(this);
        yesButton.addActionListener(this);
        noButton.addActionListener(this);
        responseField.addActionListener(this);
        // Arrow, spacebar, delete and page down are handled only while the response field has
        // focus.
        responseField.addKeyListener(this);
        mkButton.addActionListener(this);
    } // end buildExp Panel

    public void layOutExpPanel() {

        // use a grid with six columns
        expPanel.setLayout(new GridLayout(1, 6));
        // add a blank border to prevent stuff being right at the edge
        expPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

        expPanel.add(startButton);
        expPanel.add(expArea);
        expPanel.add(lBlank);
        expPanel.add(responseField);
        expPanel.add(lTrialNum);
        expPanel.add(mkButton);

    }

    public void buildDigitPanel() {  // create digit panel
        digitPanel.setLayout(new GridBagLayout()); // use gridbag as might overdo the image otherwise.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;  // fill the available space

        // ROW 1
        c.weightx = 0.25; // x is proportion of width across
        c.weighty = 0.25; // y is proportion of height down
        c.insets = new Insets(0, 220, 0, 0);  // push digits towards centre ie across 220 pixels
        digitPanel.add(lDigit, c);  // add the JLabel
    }

    public void addAnimation() {
    }  // overridden by tasks that show an animation

    /**
     * createScreen method creates the GridbagLayout to hold all panels
     *
     */
    public static void createScreen(JComponent s, JComponent top, JComponent mid, JComponent bot) {
        s.setLayout(new GridBagLayout()); // use gridbag as might overdo the image otherwise.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;  // fill the available space

        // ROW 1
        c.weightx = 1.0; // x is proportion of width across
        // Top and bottom bars get weighty 0 and keep their preferred height. The middle row takes
        // all extra height.
        c.weighty = 0.0; // y is proportion of height down
        c.gridx = 0;
        c.gridy = 0;
        s.add(top, c);

        // ROW 2
        c.weightx = 0.5; // x is proportion of width across
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 1;
        s.add(mid, c);

        // ROW 3
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 2;
        s.add(bot, c);
    } // end of createScreen

    /**
     * ***************************STATIC METHODS**************************************
     */
    // reads the whole of a file into a String, putting a comma after each line
    public static String readFileIntoString(String fileName) {
        // Open file and read text into String object
        String text = "";
        // Each line is followed by a comma, so "3 4" then "5" gives "3 4,5,". On a read error a
        // dialog is shown and whatever was read so far is returned, which is "" for a missing
        // file.
        File f = new File(fileName);
        try (BufferedReader br = new BufferedReader(new FileReader(f))) {
            String str;
            while ((str = br.readLine()) != null) {
                text = text + str + ",";
            }
        } catch (FileNotFoundException fnfe) {
            JOptionPane.showMessageDialog(null, fileName + " not found.", null, JOptionPane.ERROR_MESSAGE);
        } catch (IOException ioe) {
            JOptionPane.showMessageDialog(null, "Problem Reading File.", null, JOptionPane.ERROR_MESSAGE);
        }
        return text;
    }

    // overloaded readFileIntoString method with added String argument put after each line
    public static String readFileIntoString(String fileName, String replaceNL) {
        // Open file and read text into String object
        String text = "";
        // buildPanel passes "\n" here so intro text keeps its line breaks.
        File f = new File(fileName);
        try (BufferedReader br = new BufferedReader(new FileReader(f))) {
            String str;
            while ((str = br.readLine()) != null) {
                text = text + str + replaceNL;
            }
        } catch (FileNotFoundException fnfe) {
            JOptionPane.showMessageDialog(null, fileName + " not found.", null, JOptionPane.ERROR_MESSAGE);
        } catch (IOException ioe) {
            JOptionPane.showMessageDialog(null, "Problem Reading File.", null, JOptionPane.ERROR_MESSAGE);
        }

        return text;
    }

    // Task.convertToInt method for converting the input String to an integer
    // non-digits are dropped; returns 0 if no number is left
    public static int convertToInt(String ans) {
        // Every non-digit is dropped, including a minus sign: "a1-2" gives 12. An empty result, or
        // one too large for an int, makes parseInt throw, and 0 is returned.
        String newAns = "", NUMBERS = "1234567890";
        int numAns = 0;

        for (int i = 0; i < ans.length(); i++) {
            if (NUMBERS.indexOf(ans.charAt(i)) != -1) {
                newAns = newAns + ans.charAt(i);
            }
        }
        try {
            numAns = Integer.parseInt(newAns);
        } catch (Exception g) {
            numAns = 0;
        }
        return numAns;
    }

    /**
     * Data files are read in as one long String with commas in place of
     * newlines; this picks out each single digit as an int
     */
    public static int[] stripToInt(String ans) { // for use with file streams since we can get commas in there as well
        // Each digit becomes its own entry: "12,3" gives 1, 2, 3. The array is sized to the text
        // length, so unused trailing slots stay 0.
        int[] strippedArray = new int[ans.length()];

        String newAns = "", NUMBERS = "1234567890";
        int j = 0;

        for (int i = 0; i < ans.length(); i++) {  // for entire text file
            if (NUMBERS.indexOf(ans.charAt(i)) != -1) {  //check current character for number
                newAns = "" + ans.charAt(i);  // string version of the character
                strippedArray[j] = Integer.parseInt(newAns);
                j++;
            }

        }
        return strippedArray;
    }

    public static int[] stripToIntL(String ans) {  // reads multi-digit numbers separated by non-digits
        int[] strippedArray = new int[ans.length()];

        // "0" marks "no number in progress". Digits are appended after it, so "12" parses from
        // "012". A number is stored only when a non-digit follows it. The trailing comma from
        // readFileIntoString makes sure the last number is stored. A file value of 0 builds "00",
        // which differs from "0", so it is still recorded as 0.
        String newAns = "0", NUMBERS = "1234567890";
        int j = 0;

        for (int i = 0; i < ans.length(); i++) {  // for entire text file
            if (NUMBERS.indexOf(ans.charAt(i)) != -1) {  //check current character for number
                newAns = newAns + ans.charAt(i);  // append the digit to the current number
            } else {
                if (!newAns.equals("0")) {
                    strippedArray[j] = Integer.parseInt(newAns);
                    j++;
                    newAns = "0";
                }
            }
        }
        return strippedArray;
    }

    /**
     * Data files are read in as one long String with commas in place of
     * newlines; this picks out each tag character as a String
     */
    public static String[] stripToTags(String ans, String tags) { // for use with file streams since we can get commas in there as well
        String newAns;
        // Slots after the last tag found stay null.
        String[] strippedArray = new String[ans.length()];
        int j = 0;

        for (int i = 0; i < ans.length(); i++) {  // for entire text file
            if (tags.indexOf(ans.charAt(i)) != -1) {  //check current character for tag
                newAns = "" + ans.charAt(i);  // string version of the character
                strippedArray[j] = newAns;
                j++;
            }
        }
        return strippedArray;
    }

    // Task.createIndexArray() - indexes 0 to max-1, optionally shuffled
    public static int[] createIndexArray(int max, boolean randomOn) {
        int[] shuffled = new int[max];
        int ranLoc = 0, tempLoc = 0;

        for (int k = 0; k < max; k++) {
            shuffled[k] = k;
        }
        // max = 5 swaps locations 1..3 each with a random location from 1..4. For max of 2 or
        // less, nothing moves.
        if (randomOn) {  // index 0 stays in place
            // swap each location one at a time with one other
            for (int loc = 1; loc < (max - 1); loc++) {
                ranLoc = ((int) (Math.random() * (max - 1)) + 1);  // random location from 1 to max-1
                tempLoc = shuffled[loc];
                shuffled[loc] = shuffled[ranLoc];
                shuffled[ranLoc] = tempLoc;
            }
        }
        return shuffled;
    }

    // Task.buildSetArray - fill the set arrays with the digits stripped from stimuli file	
    public void buildSetArray(int[] stimDigits) {
        // Filled row by row from the flat list. With maxSets 1 and maxTasks 2, entries 0..2 go to
        // set 0 and entries 3..5 go to set 1. A short file leaves the zeros from stripToIntL's
        // unused slots.
        arraySets = new int[maxSets + 1][maxTasks + 1];
        int m = 0;

        for (int k = 0; k <= maxSets; k++) {		// maxSets index for number of sequences
            for (int i = 0; i <= maxTasks; i++) {		// maxTasks index for number of digits per sequence
                arraySets[k][i] = stimDigits[m];
                m++;
            }
        }
    }

    private void build3DSetArray(int[] stimDigits) { // for tasks with two digits per task
        // Consecutive pairs go to the same task: 4,7,2,9 gives [k][0][0]=4, [k][1][0]=7,
        // [k][0][1]=2, [k][1][1]=9.
        int m = 0, j = 1;

        for (int k = 0; k <= maxSets; k++) {		// maxSets index for number of sequences
            for (int i = 0; i <= maxTasks; i++) {		// store 2 digits and step both file indexes by two
                arraySets3D[k][0][i] = stimDigits[m];
                arraySets3D[k][1][i] = stimDigits[j];
                j = j + 2;
                m = m + 2;
            }
        }
    }

    private String[][] buildTagArray(String[] stimTags) {
        int t = 0, m = 0;

        // Tags are laid out row by row, in the same shape as arraySets.
        String[][] arrayT = new String[maxSets + 1][maxTasks + 1];  // maxSets and maxTasks are index not length	
        for (int k = 0; k <= maxSets; k++) {		// maxSets index for number of sequences
            for (int i = 0; i <= maxTasks; i++) {		// maxTasks index for number of digits per sequence
                arrayT[k][i] = stimTags[t];  // here's the difference: an array of tags
                t++;
            }
        }
        return arrayT;
    }

    // Task.setUpDigits - show the digit at set k, task i
    public void setUpDigits(int k, int i) {
        // Reads arraySets, which setUpStimuli builds only when numDigits is 1 or less.
        currentDigit = arraySets[k][i];
        lDigit.setText(" " + currentDigit);
    }

    /**
     * With maxTasks 4, currentTask runs 0..4, then currentSet goes up and currentTask returns to
     * 0. At the last task of the last set neither counter moves. actionPerformed stops GO before
     * that happens.
     */
    public void showDigits() {
        // keep track of current task on each iteration
        if (currentTask < maxTasks) {	// arrays start with 0 so use < not <= in loops
            currentTask++; // first time started, changes this from -1 to zero
        } else if (currentSet < maxSets) {
            currentSet++;
            currentTask = 0;
        }

        // indexes allow sets to be shown in shuffled order
        setUpDigits(indexes[currentSet], currentTask);
    }

    public void stopETimer() {
        // stop recording reaction time and flag it in the experimenter area
        endTime = System.currentTimeMillis();
        // Measured from the startTime set at the end of startTask.
        eTaskTime = endTime - startTime;
        expArea.setText("E");
    }

    public void setUpResponseField() {
        responseField.setEnabled(true);
        responseField.requestFocusInWindow();
        responseField.setText("");
        responseField.selectAll(); // facilitate selecting old data 
    }

    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // Spacebar time is recorded on every press, not only on the first key.
        if (keyCode == KeyEvent.VK_SPACE) {  // press spacebar at beginning for NEW task
            endTime = System.currentTimeMillis();
            sTaskTime = endTime - startTime;
        }
        if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_LEFT) { // any arrow key stops the timer
            stopETimer();
            enableYesNo(); // subclasses enable the YES/NO buttons
            // Clearing taskNew here stops a later delete or page down from overwriting eTaskTime.
            taskNew = false;
        }
        if (taskNew) {		// first key of a new task
            if (keyCode != KeyEvent.VK_SPACE) {  // show the trial number
                lTrialNum.setText("T" + (tCount + 1));
            }
            // These keys stop the timer only if no arrow key came first. They answer YES or NO in
            // either case, below.
            if (keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_PAGE_DOWN) { // del or page down stops the timer	
                stopETimer();
                taskNew = false;
            }
        }
        if (keyCode == KeyEvent.VK_DELETE) {  // delete answers YES
            gotYesNo(YES);
        }
        if (keyCode == KeyEvent.VK_PAGE_DOWN) {  // page down answers NO
            gotYesNo(NO);
        }
    }

    public void keyTyped(KeyEvent e) {
    } // required

    public void keyReleased(KeyEvent e) {
    } // required

    // Task.enableYesNo - overridden by tasks that use the YES/NO buttons
    public void enableYesNo() {
    }

    // Task.writeTaskToFile() - overridden by subclasses to write the task data including marker
    public void writeTaskToFile() {
    }

    public int getAnswer(String answer) { // use CONVERT TO INT
        int ct = 0;

        // For YES/NO tasks, gotYesNo has already replaced currentDigit with the expected answer 1
        // or 0.
        numAnswer = convertToInt(answer);	// get child's entered response as int
        if (numAnswer == currentDigit) {
            ct = 1;
        }
        return ct;
    }

    public int translateCurrentTag(String tg) {
        int expAns = 0;

        // Only "Y" expects YES. Any other tag expects NO. tg must not be null.
        if (tg.equals("Y")) {
            expAns = 1;  // 1 = YES expected
        }
        return expAns;
    }

    public void resetAll() {
        // reset all buttons and text fields
        responseField.setEnabled(false);
        lDigit.setText(" ");
        digitPanel.repaint();
        // focus on GO button so can keep hands on the keyboard
        startButton.requestFocusInWindow();
        startButton.setSelected(true);
    }

    // startTask
    public void startTask() {
        // First GO: swap the intro panel for the digit label. Later GOs: clear the prompt, the
        // experimenter flag and the trial number.
        if (currentTask == -1) {
            digitPanel.removeAll();  // should release GridBagLayout and empty the digit panel
            digitPanel.repaint();  // empty digit panel
            buildDigitPanel();
        } else {
            lPrompt.setText("     ");
            expArea.setText("");
            lTrialNum.setText("");
        }
        digitPanel.repaint();
        numAnswer = 0;
        taskNew = true;  // marker to tell whether it's a new task
        taskFinished = false;  // set to false to indicate that it HASN'T finished
        startButton.setEnabled(false);  // until finishTask, so a second GO skips no trial
        setUpResponseField();
        showDigits();  // show the next digit

        // now reset times to zero
        eTaskTime = 0;
        sTaskTime = 0;
        // begin timing the task
        startTime = System.currentTimeMillis();
    }

    public boolean checkShouldStop() {
        boolean stopper = false;
        // Ends the game after the last task of the last set, or after maxWrong consecutive misses.
        if ((currentTask == maxTasks && currentSet == maxSets) || totalWrong >= maxWrong) {
            lPrompt.setText(YAY);
            startButton.setEnabled(false);
            stopper = true;
        }
        return stopper;
    }

    public boolean checkStrategies() {

        if (strategy1 == null && strategy2 == null && strategy3 == null) {
            return false;
        }
        return true;

    }

    public int getStrategy(String strat1, String strat2, String strat3) {

        Object[] options = {strat1, strat2, strat3};
        int result = JOptionPane.showOptionDialog(null, "Select strategy used most frequently",
                "STRATEGY USE",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);

        // The dialog returns 0..2 for a choice, or -1 when closed, so strat becomes 1..3 or 0.
        return result + 1; // strategies are numbered from 1
    }

    // Task.finishTask
    public void finishTask() {

        // increase count
        tCount++;

        // check correctness and increase totalWrong if necessary
        if (correctTag == 0 || correctTag == 5) {
            totalWrong++;
        }
        // check correctness and reset totalWrong to zero if necessary
        if (correctTag == 1) {
            totalWrong = 0;
        }
        taskFinished = true; // set to true to indicate that it HAS finished

        startButton.setEnabled(true); // allows use of spacebar key
        lPrompt.setText(firstPrompt);  // restore the original prompt

        // check whether the whole task is over
        boolean stopNow = checkShouldStop();

        // slight pause
        try {
            // Blocks the calling thread for half a second before the display is reset.
            Thread.sleep(500);
        } catch (Exception ex) {
        }

        resetAll();
        if (stopNow) {
            yaySound.play();
            try {
                Thread.sleep(1000);		// slight pause seems to prevent double dialog boxes
            } catch (Exception ex) {
            }
            JOptionPane.showMessageDialog(null, "You finished that game!", "Task completed", JOptionPane.INFORMATION_MESSAGE, iPencil);
            boolean askForStrats = checkStrategies();
            if (askForStrats) {
                strat = getStrategy(strategy1, strategy2, strategy3);
            }
        }
        // Runs after strat is set, so the final record includes the chosen strategy.
        writeTaskToFile();
    }

    /**
     * gotYesNo method for GO/NOGO tasks Note YesButton and NoButton have same
     * action: press to stop timer
     */
    public void gotYesNo(String ynAns) {
        // The answer is turned into 1 or 0 and compared with the tag's expected value. Tag "Y"
        // with YES gives 1 == 1, so correctTag is 1. Tag "N" with YES gives correctTag 0.
        if (ynAns.equals(YES)) {
            numAnswer = 1;
        } else {
            numAnswer = 0;	// for entering incorrect response (for use by stats)
        }
        currentDigit = translateCurrentTag(currentTag);
        correctTag = getAnswer(Integer.toString(numAnswer));
        finishTask();
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals(ST)) {  // start a new task unless all are done
            // Same end test as checkShouldStop, without the miss count.
            if (currentSet == maxSets && currentTask == maxTasks) {
                lPrompt.setText(YAY);
                startButton.setEnabled(false);
            } else {
                startTask();
            }
        } else if (e.getActionCommand().equals(RE)) {  // get response
            // GET response to entered digit stored in numAnswer.
            if (responseField.getText().equals("")) {
                // An empty field is scored as wrong and counts toward totalWrong.
                numAnswer = 0; // no response entered
                correctTag = 0;  // can't be correct if 0
            } else {
                correctTag = getAnswer(responseField.getText());
            }
            finishTask();
        } else if (e.getActionCommand().equals(MARK)) {
            if (taskFinished) {
                // Written without finishTask, so tCount and totalWrong are unchanged.
                correctTag = 3;  // marker pressed after the task finished
                writeTaskToFile();
                startButton.setEnabled(true);
                lPrompt.setText(firstPrompt);  // restore the original prompt
                resetAll();
            } else {
                // finishTask still counts the task in tCount but does not score it as right or
                // wrong.
                correctTag = 2;		// indicates marker mid-task
                finishTask();
            }
        } else if (e.getActionCommand().equals(YES) || e.getActionCommand().equals(NO)) {
            gotYesNo(e.getActionCommand());
        }

    } // end actionPerformed
} // end class
