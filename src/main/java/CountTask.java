import java.awt.Container;
import java.awt.Insets;

/**
 * This class presents COUNT type tasks to subjects.
 * The subject must respond to the prompt, "How many are there?", and report 
 * how many items they believe exist in the display.  
 */
public class CountTask extends Task{
	private String currentShape = "F";// current shape for set task
	private Container shapesPanel; // panel showing the shapes to count in the center of the screen

	/**
	 * Constructor for the count task. 
	 * Sets up the stimuli, prompt, number sets, and task name.
	 */
	public CountTask() {
		firstPrompt="How many are there?"; // Prompt at the top of the screen
		buildPanel("Count", MathExp.DARKPURPLE, 1);
		setUpStimuli(3,6, "CSFD"); // number of sets=3, number of tasks=6, tags=CSFD
		maxWrong=12; // maximum number of wrong answers
		// Set after buildPanel, so only shapes panels added later get these insets.
		digitConstraints.insets = new Insets(70, 160, 70, 90);
		strategy1 = "Silent/None visible";strategy2 = "Out loud";strategy3 = "Touched objects";// Strategy types for CountTask
	} 

	   /**
	    *  There are a set number of repetitions for a task; therefore, a system of indexing is necessary to 
	    *  keep track of what task a participant has already performed, and which one is next.
	    *  
	    *  **** This private method increments the index counters currentTask and currentSet. Once finished, 
	    *  it sets the current digit, and the current tag.
	    */
	   private void getShapes(){ // this is a private method called by startTask()
	    	// currentTask advances while below maxTasks and currentSet while below maxSets, so
	    	// both act as last valid indices. At those limits the same stimulus is read again.
	    	if (currentTask < maxTasks) {
	    		currentTask++; // currentTask
	    	}
	    	else if (currentSet < maxSets) {
	    		currentSet++; // Current set
	    		currentTask = 0; // currentTask is reset to zero for new set
	    	}
	    	// Rows are read through indexes, so each entry must be a valid row of arraySets and
	    	// arrayTags.
	    	currentDigit = arraySets[indexes[currentSet]] [currentTask];
	    	currentShape = arrayTags[indexes[currentSet]] [currentTask];
	    }  
	   
	    /**
	     * Sets up the screen for the next task, and increments the counters that keep track 
	     * of what task the participant has performed.
	     */
		public void startTask() {
	            // A currentTask of -1 means no trial has run yet. getShapes then moves it to 0.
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
	            taskFinished = false; // task is in progress
				startButton.setEnabled(false);
	            lPrompt.setText("     ");
	            expArea.setText("");
	            setUpResponseField();
	            getShapes();
	            eTaskTime = 0; sTaskTime = 0; // zero out RT capture
	            // Space and arrow marks are measured from here, just before the shapes appear.
	            startTime = System.currentTimeMillis();
	            shapesPanel = new ShapesPanel(currentDigit, currentShape);
	            digitPanel.add(shapesPanel, digitConstraints);
			}

		/**
		 * Writes task information to output files.
		 */
		public void writeTaskToFile() {
            // Only the first character of the shape tag is written.
            Subject.writeStimToFile("Count", tCount, currentDigit, 0, currentShape.charAt(0));
            Subject.writeDataToFile(sTaskTime, eTaskTime, currentDigit, numAnswer, correctTag, strat);
		}
		
		/**
		 * Resets screen and requests focus on "Go" button for next participant response.
		 */
		public void resetAll() {
            // repaint is queued and runs after the remove, so the cleared panel is shown.
            digitPanel.repaint();
            digitPanel.remove(shapesPanel);
            startButton.requestFocusInWindow();
            startButton.setSelected(true);
			
		}
}
