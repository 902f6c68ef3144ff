import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * Panel where the experimenter enters session and subject details and opens the data file. The
 * static writer methods below append to that file, so all test classes share one open file per
 * run.
 */
class Subject extends JPanel
	implements ActionListener {
	
	protected static final String SEEDFILE =  "ResourceFiles/SeedID.txt";
	protected static final String KEYFILE = "ResourceFiles/Keys.txt";
	protected static final String SUBJECTFILE = "ResourceFiles/Subjects.txt";
	protected static final String DATAPATH = "DataFiles/";
	protected static final String NONAME = "No Name";
	
	protected static final String SAVE = "Save";
	public static Color MB = MathExp.MEDBLUE; //medium blue
	
				//top level panels
	private JPanel settingsPanel;
	private JPanel savePanel;
	private JPanel experimenterPanel;
	private JPanel subjectPanel;

	//date and time stuff
	private Date today; 
	private Date nowTime;
	private String dateOut;
	private String timeOut;
	private String dateShort;
	private String timeShort;
	private DateFormat dateFormatter;
	private DateFormat timeFormatter;

	//experimenter labels
	private JLabel lDate;
	private JLabel lTime;
	private JLabel lSet;
	private JLabel lFileName; //tell them what's going on
	
			//experimenter components
	private JSpinner yearsOld;
	private JSpinner dayChoices;
	private int currentYear;
	private JTextField name;
	private JTextField subName;
	private JTextField subID;
	private JTextField school;
	private JLabel lname;
	private JLabel lschool;
	private JLabel lSubName;
	private JLabel lSubID;
	private JButton saveButton;
	private JLabel logo;
	private JLabel lReset;
	private JLabel lYear;
	private JLabel lAge;
	private JLabel lBlank; //used for spacing vertically!
	/**
	 * Static and 0 until a year or month choice fires an event. startDataFile refuses age 0, so
	 * the default date selections alone cannot save.
	 */
	private static int age = 0;

	private JComboBox locChoices;
	private static String[] locs = {"OTTAWA-10","PTBORO-20","WINNIPEG-30","BRANDON-40","OTHER-50"};
	private int locIndex = 0;
	protected static final String LOC = "LOC";
	private JLabel lLoc;
	
	private String subIDFromSeed;
	private JComboBox yearChoices;
	private static String[] years = {"1993","1994","1995","1996","1997","1998","1999","2000","2001","2002"};
	protected static final String YEAR = "YEAR";
	
	private JComboBox monthChoices;
	private static String[] months =  {"01 - Jan","02-Feb","03-Mar","04-Apr","05-May","06-Jun", "07-Jul","08-Aug",
						"09-Sep","10-Oct","11-Nov","12-Dec"};
	protected static final String MONTH = "MONTH";
	
	private JComboBox setChoices; //sub has to take many tests
	private static String[] sets = {"2","3","4","5","6","7"};
	private int setIndex = 1; //start with 3 blocks	
	protected static final String SET = "SET";
	
	private JComboBox maxErrorChoices;
	private JLabel lMaxErrors;
	private static String[] maxErrors = {"2","3","4","5","6"};
	private int maxErrorIndex = 1; //starts with 3 errors allowed
	protected static final String MAXERRORS = "MAXERRORS";
	
	private JRadioButton maleButton; //sub's sex
	private JRadioButton femaleButton;
	private static String maleString = "Male";
	private static String femaleString = "Female";
	private JLabel lGender;
	private ButtonGroup genderGroup;

	//fonts and logos	
	private Font bigFont = new Font("Arial", Font.BOLD, 24);
	private Font smallFont = new Font("Arial",Font.BOLD, 14);
	private ImageIcon iLogo = MathExp.FROG;
	protected Action newAction;
	int shortcutKeyMask = Toolkit.getDefaultToolkit ().getMenuShortcutKeyMask ();
	
	/**
	 * Shared by all static writers. A null fileName means no data file is open yet; the write
	 * methods test fileName rather than bw.
	 */
	public static String fileID; //location code followed by subject ID
    public static BufferedWriter bw;
    public static String fileName;
    public static boolean warnedOnce = false;
    
	//constructor
	public Subject() {

		//set up name and id number text boxes
		name = new JTextField("");
		school = new JTextField("");
		lname = new JLabel("Name of Experimenter: ");
		lname.setFont(smallFont);
		lschool = new JLabel("Name of school: ");
		lschool.setFont(smallFont);

		subName = new JTextField();
		lSubName = new JLabel("Subject Name:");
		lSubName.setFont(smallFont);

		//set subID number - first look for a seed
		int nextID =  getSeed(SEEDFILE); //call method to get seed number
		subIDFromSeed = Integer.toString(nextID);

		subID= new JTextField(subIDFromSeed);
		lSubID = new JLabel("Subject ID Code:");
		lSubID.setFont(smallFont);

		saveButton = new JButton ("SAVE & OPEN DATA FILE");
		saveButton.setToolTipText ("Starts output file with subject info");
		saveButton.setMargin (null);
		saveButton.setBackground (MB);
		saveButton.setActionCommand (SAVE);

		lReset = new JLabel("Use SAVE or to clear,use RESET in FILE menu");
		lReset.setFont(smallFont);
        
		logo = new JLabel(iLogo, SwingConstants.CENTER);

		maleButton = new JRadioButton(maleString);
		maleButton.setActionCommand(maleString);
		
		femaleButton = new JRadioButton(femaleString);
		femaleButton.setActionCommand(femaleString);
		femaleButton.setSelected(true);
		
		//group the radio buttons
		genderGroup = new ButtonGroup();
		genderGroup.add(maleButton);
		genderGroup.add(femaleButton);

		locChoices = new JComboBox(locs);
		locChoices.setSelectedIndex(0); 
		lLoc = new JLabel("Location of testing:");
		lLoc.setFont(smallFont);
		//set up date menu begins here
		yearChoices = new JComboBox(years);
		yearChoices.setSelectedIndex(4); //default to 1997
		lYear = new JLabel("Date of birth");
		lYear.setFont(smallFont);
		
		//set initial value to be 15
		dayChoices = new JSpinner(new SpinnerNumberModel(15, 1, 31, 1));
		
		monthChoices = new JComboBox(months);		
		monthChoices.setSelectedIndex(6); //default to July
		lGender = new JLabel("Choose gender");
		lGender.setFont(smallFont);
		
		Calendar calendar = Calendar.getInstance(); //get this year
		currentYear = calendar.get(Calendar.YEAR);
		
		setChoices = new JComboBox(sets);		
		setChoices.setSelectedIndex(setIndex);
		setChoices.setBackground(MathExp.DARKGREEN);
		lSet = new JLabel("Number of sets per test: ");
		lSet.setFont(smallFont);
	
		maxErrorChoices = new JComboBox(maxErrors);
		maxErrorChoices.setSelectedIndex(maxErrorIndex);
		maxErrorChoices.setBackground(MathExp.DARKGREEN); //green
		lMaxErrors = new JLabel("Number of errors before terminate: ");
		lMaxErrors.setFont(smallFont);
		
		lAge = new JLabel ("Age in months: ");
		lAge.setVisible(false);

		//time and date labels for experimenter panel
		dateFormatter = DateFormat.getDateInstance(DateFormat.LONG);
		today = new Date();
		dateOut = dateFormatter.format(today);
		lDate = new JLabel(dateOut);
		lDate.setFont(bigFont);
		
		// The formatter is reused. The long form feeds the label, the medium form feeds the saved
		// records.
		dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
		today = new Date();
		dateShort = dateFormatter.format(today);
		
		timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT); 
		nowTime = new Date();
		timeOut = timeFormatter.format(nowTime);
		lTime = new JLabel(timeOut);
		lTime.setFont(bigFont);
		
		Locale l = new Locale("de", "DE");
		timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, l);	//SHORT is hhmm
		nowTime = new Date();
		timeShort = timeFormatter.format(nowTime);

		lBlank = new JLabel("    *        "); //for spacing
		lFileName = new JLabel("  "); //start off as blank
		lFileName.setFont(new Font ("sans-serif",Font.BOLD,24));
		lFileName.setForeground(Color.white);

		//set up the sub-panels
		buildExperimenterPanel(); //experimenter name, school and location
		buildsubjectPanel(); //put subject details here (age etc.)
		buildSettingsPanel(); //listeners for number of sets and errors allowed before exit
		buildSavePanel(); //reminder to save data & starts output file
	
		setBackground(MathExp.DARKGREEN);
		
		setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
		
		setLayout (new GridBagLayout ());
		GridBagConstraints c = new GridBagConstraints ();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		// A component has only one parent, so adding lBlank here takes it out of the button panel,
		// where buildSavePanel placed it earlier.
		add (lBlank, c);
		
		c.weightx = 0.5;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 1;
		add(experimenterPanel, c);
		
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 2;
		add(subjectPanel, c);

		c.weighty = 0.1;
		c.gridx = 0;
		c.gridy = 3;
		add (savePanel, c);
		
		c.weighty = 0.3;
		c.gridy = 4;
		add(lFileName, c);
		
		c.weighty = 0.0;
		c.weightx = 0.2;
		c.gridx = 0;
		c.gridy = 5;
	
		add (settingsPanel, c);

		name.requestFocusInWindow();
		name.selectAll();
		saveButton.setSelected(true);

	}	//end of constructor

	private void buildSavePanel () {

		savePanel = new JPanel ();

		savePanel.setBorder (BorderFactory.createTitledBorder("Save & Open Data File"));
		// GridLayout fills row by row: ID label and field, then the reset hint and the button
		// panel.
		savePanel.setLayout (new GridLayout (2,2,30,10));
		savePanel.add(lSubID);
		savePanel.add(subID);
		savePanel.add(lReset);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout (new BorderLayout ());
		buttonPanel.add (lBlank, BorderLayout.CENTER);
 		buttonPanel.add (saveButton, BorderLayout.SOUTH);

		savePanel.add (buttonPanel);

	}	//end of buildSavePanel

	private void buildSettingsPanel () {
		
		settingsPanel = new JPanel ();
		settingsPanel.setBackground(MathExp.DARKGREEN);

		settingsPanel.setBorder(BorderFactory.createTitledBorder("Change Default Settings"));
		
		setChoices.setActionCommand(SET);
		setChoices.addActionListener (this);	//listens for changes in blocks chosen
		
		maxErrorChoices.setActionCommand(MAXERRORS);
		maxErrorChoices.addActionListener(this);

		settingsPanel.add(lSet);
		settingsPanel.add(setChoices);
		settingsPanel.add(lMaxErrors);
		settingsPanel.add(maxErrorChoices);

	}	//end of buildSettingsPanel
	
	private void buildExperimenterPanel () {
		
		experimenterPanel= new JPanel ();
		experimenterPanel.setBackground (MathExp.LIGHTFLESH);
		experimenterPanel.setLayout (new GridLayout(4,2,10,10));		
		experimenterPanel.add(lDate);
		experimenterPanel.add(lTime);
		experimenterPanel.add(lname);
		experimenterPanel.add(name);
		experimenterPanel.add(lschool);
		experimenterPanel.add(school);
		experimenterPanel.add(lLoc);
		experimenterPanel.add(locChoices);

		experimenterPanel.setBorder(BorderFactory.createTitledBorder("Experimenter"));

		name.addActionListener(this); //listens for return pressed in name
		school.addActionListener(this); //listens for return pressed in school

	}	//end of experimenterPanel

	private void buildsubjectPanel () {

		subjectPanel= new JPanel ();
		subjectPanel.setBackground (MathExp.LIGHTGREEN);
		subjectPanel.setLayout (new GridLayout(3,2,6,4));

		subjectPanel.add(lSubName);
		subjectPanel.add(subName);
	
		//date of birth choices
		JPanel yearPanel = new JPanel();
		yearPanel.add(yearChoices);
		yearPanel.add(monthChoices);
		yearPanel.add(dayChoices);
		subjectPanel.add(lYear);
		subjectPanel.add(yearPanel);
		
		//gender toggles
		JPanel genderPanel = new JPanel();
		genderPanel.add(femaleButton);
		genderPanel.add(maleButton);
		
		subjectPanel.add(lGender);
		subjectPanel.add(genderPanel);

		subjectPanel.setBorder(BorderFactory.createTitledBorder("Subject"));
	
		saveButton.setBorder(BorderFactory.createRaisedBevelBorder());
		
		yearChoices.setActionCommand(YEAR); //listens for changes in year chosen
		monthChoices.setActionCommand(MONTH); //listens for changes in month chosen
		
		yearChoices.addActionListener (this);	
		monthChoices.addActionListener (this);
		saveButton.addActionListener (this);	//listens for Save

	}	//end of subjectPanel

	/**
	 * Returns the stored seed plus one, or 901 when the seed file reads as empty. A file holding
	 * 905 gives 906.
	 */
	public int getSeed(String path) {
		
		int seed = 900; //default when there is no seed
		String stringFromFile = Task.readFileIntoString(path);
		if (!stringFromFile.equals("")) {
			seed = Task.convertToInt(stringFromFile); //set subID to seed
		}
		seed = seed + 1;
		
		return seed;
	
	} //end of getSeed
	
////////////////// START NEWAction CLASS ///////////////////////
		public class newActionClass extends AbstractAction {
	
		String sex;
		public newActionClass (String text, KeyStroke shortcut) {
	
			super (text);
			//use a KeyStroke object to define a key combination
			putValue (ACCELERATOR_KEY, shortcut);
		}
			
		public void actionPerformed(ActionEvent e) {
			//force blank subject name to "No Name"
			//based on gender chosen, grab appropriate actionCommandString
			if ((genderGroup.getSelection().getActionCommand()) == maleString) {
				sex = maleString;
			}
			else {sex = femaleString;}
	
			String subNameText = subName.getText(); //subject's name
			if (subNameText.equals("")) {subNameText = NONAME;}
			
			// Up to two characters from the start, and up to two after the first space; a name of one
			// letter gives just that letter.
			String nameID1 = subNameText.substring(0, Math.min(2, subNameText.length()));
			String inits = ""; //initialize inits
			//now find space and grab 2 chars
			int inx = subNameText.indexOf(' ');
			if (inx != -1) {
				String nameID2 = subNameText.substring(inx+1, Math.min(inx+3, subNameText.length()));
				inits = "" + nameID1 + "-" + nameID2;
			}
           
			//2 digit month with leading 0 if required
			String month = ""+(monthChoices.getSelectedIndex()+1); //add 1 because index starts from 0
			// Pads to two digits: 7 becomes "07", 12 is left as is.
			if (month.length()==1) {
				month = "0"+month; //add leading 0 **
								}
				int yearIndex = yearChoices.getSelectedIndex();
				String sYear = years[yearIndex]; //get name of year
			
				int l = locChoices.getSelectedIndex();
				// Same location code scheme as in startDataFile: index plus one times ten.
				int locCode = (l+1) * 10;
				String locString = locs[l];
				
				String subjectID = subID.getText();	//to name the datafile
				fileID = locCode + subjectID;
				
				Component parent = saveButton.getParent();
				Frame gparent = getParentFrame(parent);
				// get the FileDialog
				String path = fileID + ".csv";
				FileDialog dialog = new FileDialog (gparent, "Ignore directory,just save it", FileDialog.SAVE);
				dialog.setFile (fileID + ".csv");
				dialog.setDirectory("DataFiles");
				File outFile  = new File(path);
				//check to see if this file name exists
				if (outFile.exists()) { 
					JOptionPane.showMessageDialog(null,"That file already exists! Try again",null,JOptionPane.ERROR_MESSAGE);
				}
				else {
                    dialog.setVisible (true);
                    if (dialog.getFile() != null) {
						File file = new File (dialog.getDirectory(), dialog.getFile());
						fileName = dialog.getFile();
						System.out.println(dialog.getDirectory());
						MathExp.fileName = fileName;
						LastStep.fileName = fileName;
						lFileName.setText("File opened: "+fileName);
						try {
							bw = new BufferedWriter(new FileWriter(file));
							
							//write all subject info to datafile
							bw.write("ID,DATE,TIME,EXP,SCHOOL,LOC,AGE-MONTHS,BIRTHYEAR,BIRTHMONTH,GENDER");
							bw.write ("\n"	+ locCode+	subjectID+ ","	+ dateShort + 	", " + timeOut + ", ");
							bw.write(name.getText() 	+ 	", " + school.getText()	+ ", " + locString);
							bw.write (", " + age + ", " + month + ", " + sYear + ", " + sex);
							
							bw.newLine();
							bw.newLine();
							
							// write headings for observations 
							bw.write ("ID,TEST,TRIALNUM,STIM1,STIM2,OPERATOR,S-RT,E-RT,EXP RESPONSE,RESPONSE,CORRECT,TIME");
							bw.flush();
						}
						catch (IOException ioe) {
							JOptionPane.showMessageDialog(null, "Problem Creating File-Call Dana.", null, JOptionPane.ERROR_MESSAGE);
							fileName = null; // no data file, so the writers warn instead
							lFileName.setText("  ");
							return;
						}
						
						saveButton.setEnabled(false);
						//now check if subject id is seed, and increase if so
						if (subIDFromSeed.equals(subjectID)) {
							Subject.writeStringIntoFile(subIDFromSeed, SEEDFILE, false);
											
						}
						
						// now need to write terse record in the keys file
						if (subNameText.equals(NONAME)) {
							JOptionPane.showMessageDialog(null, "Warning - no subject name entered!", null, JOptionPane.ERROR_MESSAGE);
						}
						else {
							Subject.writeStringIntoFile(fileID + ", "	+ subNameText, KEYFILE, true);
						}
						
				} 	//end of "if dialog.getFile" != null
			} //end of finding file

		} //end of actionPerformed NEWACTION CLASS
	} 	//end of NEW ACTION CLASS
	
///////////////END OF NEWAction Class - see below for close file////////////////

	public void startDataFile() 
	{
            //force blank subject name to "No Name" & write OptionalDialog
            //based on gender chosen, grab appropriate actionCommandString
            String subNameText = subName.getText();
			if (subNameText.equals("")) {subNameText = NONAME;} 
			if (subNameText.equals(NONAME) || age == 0) 
			{
				JOptionPane.showMessageDialog(null, "Can't Save! Subject NAME & AGE are required.", null, JOptionPane.ERROR_MESSAGE);
			}
			else {
		
				String sex;
				// The identity test works because the radio button's command is the same
				// maleString object set in the constructor.
				if ((genderGroup.getSelection().getActionCommand()) == maleString) {
					sex = maleString;
				}
				else {sex = femaleString;}
			
				//2 digit month with leading 0 if required
				String month = ""+(monthChoices.getSelectedIndex()+1); //add 1 because index starts from 0
				int monthBorn = monthChoices.getSelectedIndex()+1;
				// Pads to two digits: 7 becomes "07", 12 is left as is.
				if (month.length()==1) {
					month="0"+month; //add leading 0 **
				}
				int yearIndex = yearChoices.getSelectedIndex();
				String sYear = years[yearIndex]; //get name of year
				int yearBorn = Integer.parseInt(sYear);
	
				// The spinner uses a SpinnerNumberModel with int bounds, so its value is an
				// Integer.
				int dayBr = (Integer) dayChoices.getValue();
				
				int[] chronoAge = calcChronoAge( yearBorn,  monthBorn, dayBr);
				int mmChrono = chronoAge[1];
				int ddChrono = chronoAge[2];
				int yyChrono = chronoAge[0];
				
				int l = locChoices.getSelectedIndex();
				// Location codes run 10 to 50, matching the suffix in locs, e.g. index 1
				// "PTBORO-20" gives 20.
				int locCode = (l+1) * 10; //+1 so that starts at 10
				String locString = locs[l];
				
				String subjectID = subID.getText();	//to name the datafile
				// int plus String concatenates, so code 20 and ID 901 give "20901". This is also
				// the prefix on every data row.
				fileID = locCode + subjectID;
				
				// Example: DataFiles/20901.txt, with DataFiles/SUB20901.txt and
				// DataFiles/KEY20901.txt beside it.
				String path = DATAPATH +fileID + ".txt";
				String subFN = DATAPATH + "SUB" +fileID +".txt";
				String keyFN = DATAPATH + "KEY" + fileID+ ".txt";
				File outFile = new File(path);
				// An existing data file is never overwritten. The user must change the ID or
				// location.
				if (outFile.exists())
				{
					JOptionPane.showMessageDialog(null,"That file already exists! Try again",null,JOptionPane.ERROR_MESSAGE);
				}
				else 
				{	
					String subInfo1 = "" + locCode + subjectID + "," + dateShort + ", " + timeOut + ", ";
				
					String subInfo2 = name.getText() + ", " + school.getText()	+ ", " + locString;
					String DOB = ", " + sYear + ", " + month + ", " + dayBr +", " + age + ", " + sex;
					String Chrono = "," + yyChrono +", " + mmChrono + ", " + ddChrono;
					{
						//Append new name
						writeStringIntoFile(fileID + ", "	+ subNameText, KEYFILE, true);
						//separate file for each subject
						writeStringIntoFile(fileID + ", " + subNameText, keyFN, false); 
						//Put all subject info in the shared subjects file
						writeStringIntoFile (subInfo1 + subInfo2 + DOB + Chrono, SUBJECTFILE, true);
						writeStringIntoFile (subInfo1 + subInfo2 + DOB + Chrono, subFN, false);
	
					}
					fileName = path; 
					MathExp.fileName = fileName; 
					LastStep.fileName = fileName;
					lFileName.setText("File opened: "+fileName);	//change text
					try 
					{
						bw = new BufferedWriter(new FileWriter(fileName));
					}
					catch (IOException ioe) 
					{
						JOptionPane.showMessageDialog(null, "Problem Creating File-Call Dana.", null, JOptionPane.ERROR_MESSAGE);
						fileName = null; // no data file, so the writers warn instead
						lFileName.setText("  ");
						return;
					}
					// One data file per session: the button stays disabled after a save.
					saveButton.setEnabled(false); //disable!
					//check to see if subject id is seed, and increase if so
					if (subIDFromSeed.equals(subjectID)) //compare to current one
						{ writeStringIntoFile(subIDFromSeed, SEEDFILE, false); } 
				}
			} 	//end of "if not noname? ,and not 0 age"
	} 	//end of StartDataFile
        
        /**
         * Climbs the parent chain to the first Frame. Returns null if there is none.
         */
        public static Frame getParentFrame (Component comp) 
		{
                Component possibleParentFrame = comp;
                while ((possibleParentFrame!=null) && !(possibleParentFrame instanceof Frame)) {
                        possibleParentFrame = possibleParentFrame.getParent();
                }
                return (Frame)possibleParentFrame;
      	} 	//end of getParentFrame
                
	/**
	 * Needs an open file; bw stays null until a save succeeds.
	 */
	public static void closeFile() 
	{
		try 
			{
				bw.newLine();
				bw.flush();
				bw.close();
			}	//end of try
		catch (IOException ioe) {}
	}	//end of closeFile

	//marks the current record
		public static void writeMarkToFile()
		{
			if (fileName != null) 
			{
				try 
				{
					bw.write(", MARKED");
					bw.newLine();
					bw.flush();
				}	//end of try	
				catch (IOException ioe) {}
			} //end of write data to file
		}	//end of writeMarkToFile	
	//writes an E-clock entry after the current record
		public static void writeClockToFile(int clock)
		{
			if (fileName != null) 
			{
				try 
				{
					bw.write(", E," + clock + "," + generateTimeStamp());
					bw.newLine();
					bw.flush();
				}	//end of try	
				catch (IOException ioe) {}
			} //end of write data to file
		}	//end of writeClockToFile	
	public static String generateTimeStamp() 
	{
		String timeOut;
		
		DateFormat tFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
		Date nowTime = new Date();
		// Keeps the first five characters of the locale's short time. "14:05" stays whole, and
		// "9:05 AM" becomes "9:05 " with a trailing space.
		timeOut = tFormatter.format(nowTime).substring(0,5);	//keep the first 5 characters
		
		return timeOut; 
	} //end of generateTimeStamp
        
	/**
	 * Starts a new row and ends it with a comma. writeDataToFile or writeSpatialToFile must follow
	 * to finish the same row.
	 */
	public static void writeStimToFile(String test, int trial, int stim1, int stim2, char operator)
	{
		if (fileName != null) 
		{
			try 
			{
				bw.newLine();
				bw.write(fileID +","+ age +",");
				bw.write(test	+	",");
				bw.write(trial	+	",");
				bw.write(stim1	+	",");
				bw.write(stim2	+	",");
				bw.write(operator + ",");
				bw.flush();
			}	//end of try	
			catch (IOException ioe) {}
		} //end of write data to file
		else {
			// With no file open, the message appears once per run; later calls are silently
			// ignored.
			if (!warnedOnce) {
				JOptionPane.showMessageDialog(null,"No data file open - Use NEW SUBJECT tab!", null, JOptionPane.ERROR_MESSAGE);
				warnedOnce = true;
			}
		}
	}	//end of writeStimToFile

	/**
	 * Writes no line break. The row ends when the next writeStimToFile or closeFile starts a new
	 * line.
	 */
	public static void writeDataToFile(long startRT, long endRT, int expResponse, int response, int correct, int stim)
	{
		if (fileName != null) 
		{
			try 
			{
				bw.write(startRT + ",");
				bw.write(endRT	 + ",");
				bw.write(expResponse	+	",");
				bw.write(response	+	",");
				bw.write(correct	+	",");
				bw.write(stim	+	",");
				bw.write(generateTimeStamp());
				bw.flush();
			}	//end of try	
			catch (IOException ioe) {}
		} //end of write data to file
	}	//end of writeDataToFile

	/**
	 * Writes zeros in the two reaction-time columns so spatial rows keep the same column layout as
	 * other rows.
	 */
	public static void writeSpatialToFile(String stimulus, String response, int correct, int stim)
	{
		if (fileName != null) 
		{
			try 
			{
				bw.write("0,"); //placeholder for start RT
				bw.write("0,");//placeholder for end RT
				bw.write(stimulus	+	",");
				bw.write(response	+	",");
				bw.write(correct	+	",");
				bw.write(stim	+	",");
				bw.write(generateTimeStamp());
				bw.flush();
			}	//end of try	
			catch (IOException ioe) {}
		} //end of write data to file
	}	//end of writeSpatialToFile

	/**
	 * Each call writes a line break before the text, so a file written with append false starts
	 * with an empty line.
	 */
	public static void writeStringIntoFile(String s, String path, boolean append)
	{ // create or append to a file and write one line into it.
	    try 
    	{
            File f = new File(path);
            BufferedWriter bw = new BufferedWriter(new FileWriter(f, append));
            bw.newLine(); 
           bw.write(s); //used for Keys etc..
	           bw.flush();
    	    bw.close(); 
       	}
       	catch (FileNotFoundException fnfe) {
			JOptionPane.showMessageDialog(null, path + " not found.", null, JOptionPane.ERROR_MESSAGE);
       		System.out.println(fnfe); }
       	catch (IOException ioe) {
			JOptionPane.showMessageDialog(null, "Problem Writing to  "+ path, null, JOptionPane.ERROR_MESSAGE);
		}
	}
       	
	/**
	 * Age in months is 12 per year difference plus this month less the birth month. Ten years back
	 * with July chosen gives 120 + 12 - 7 = 125 in December.
	 */
	private int calcAge()
	{
		int yearIndex = yearChoices.getSelectedIndex();
		int monthIndex = monthChoices.getSelectedIndex();

		int yearBorn = Integer.parseInt(years[yearIndex]);
		int yearMonths = (currentYear - yearBorn) * 12;
		
		return yearMonths + Calendar.getInstance().get(Calendar.MONTH) - monthIndex;
	}
	
	/**
	 * Returns the age as years, months and days; a Calendar would roll 0 days back into the month
	 * before. For a birth in month 7 on day 15, with today in month 3 on day 10:
	 * months become 15 - 7 = 8, and one year is dropped. The day borrow then gives 7 months and 40
	 * - 15 = 25 days.
	 */
	private int[] calcChronoAge (int birthYear, int birthMonth, int birthDay)
	{
		Calendar rightNow = Calendar.getInstance ();
		int mm2 = rightNow.get (Calendar.MONTH) + 1; //Calendar months start from 0
		int dd2 = rightNow.get (Calendar.DATE);
		int yy2 = rightNow.get (Calendar.YEAR);
		
		// adjust 2 digit birthYear to 4 digits
		if (birthYear < 100 && birthYear > 20) birthYear += 1900;  
		// repeat for system
		if (yy2 <100) 
			{if (yy2 >20 ) {yy2 = yy2 + 1900;} else {yy2 = yy2 + 2000;}};
		
		int ageYears, ageMonths, ageDays ;
		ageYears = yy2 - birthYear;
		
		if (mm2 == birthMonth && dd2 < birthDay) 
			{ 
			mm2 += 12; ageYears--;}
		if ( mm2 < birthMonth) { mm2 += 12; ageYears--; 
			ageMonths = mm2 - birthMonth; }
		{ageMonths = mm2 - birthMonth;}
		
		if (dd2 < birthDay) 
			{ 
			// Borrowing a month adds a flat 30 days, whatever the month length.
			ageMonths --; dd2 += 30; //every month is taken as 30 days
			if (mm2 == birthMonth) {ageMonths = 0; ageYears--;}
			}
		ageDays = dd2 - birthDay;
		return new int[] {ageYears, ageMonths, ageDays};
	}
	
	public void actionPerformed(ActionEvent evt) {

		// Name and school fields set no action command, so Enter sends their text. Typing exactly
		// "Save" there and pressing Enter starts the data file.
		if (evt.getActionCommand().equals (SAVE)) {
			startDataFile();
		}	//end of "if evt is Save"
					
		if (evt.getActionCommand().equals (YEAR)) {      
			age = calcAge();
		}
		
		if (evt.getActionCommand().equals (MONTH)) {
			age = calcAge();
		}

		// lastSet gets the chosen index plus one.
		if (evt.getActionCommand().equals (SET)) {      
			setIndex = setChoices.getSelectedIndex();
			Count.lastSet = setIndex + 1;
			Stroop.lastSet = setIndex + 1;
			Sums.lastSet = setIndex + 1;
		}
		// The index plus two gives the listed value, e.g. index 1 ("3") gives maxWrong 3.
		if (evt.getActionCommand().equals (MAXERRORS)) {      
			maxErrorIndex = maxErrorChoices.getSelectedIndex();
			DigitRec.maxWrong = maxErrorIndex + 2;
			Sums.maxWrong = maxErrorIndex + 2;
		}
		saveButton.setSelected (true);
	}   //end of actionPerformed

}	//end of Subject
