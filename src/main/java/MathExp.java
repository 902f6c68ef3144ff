/*
 * Main window of the program: it loads two sound clips, picks a look and feel, fills a left-side
 * tabbed pane with one panel per task or step, and installs a File/Reset menu built from actions.
 * The constructor's order matters: the clips are loaded before the frog clip plays,
 * buildTabbedPane creates the pane before its font is set and before it is added, and
 * createActions must run before addMenus, which reads the action fields. Resetting throws away the
 * pane and builds every panel again. The static colors, fonts, icons and set-size constants are
 * shared with the task panels.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

//*********************************************************************************************
public class MathExp extends JFrame implements ActionListener
//*********************************************************************************************
{
/**
 * Created by buildTabbedPane and replaced with a new pane each time the reset action runs.
 */
private JTabbedPane tabbedPane;

/**
 * Assigned in createActions; addMenus dereferences them, so they must be set first.
 */
protected Action newAction;
protected Action openAction;
protected Action resetAction;
protected Action closeAction;
protected Action saveAction;
protected Action saveAsAction;

/**
 * Static, so it is shared by every MathExp; each call to addMenus adds another File menu to this
 * same bar.
 */
static final JMenuBar mainMenuBar = new JMenuBar();
protected JMenu fileMenu;


// Shared fonts, colors and images
public static final Font SMALLFONT = new Font("Lucida Grande", Font.BOLD, 11);
public static final Font NINEFONT = new Font("Lucida Grande", Font.PLAIN, 9);
/**
 * Shared palette read by the task panels; for example, Matching takes its dark green and light
 * yellow from here.
 */
public static Color DARKGREEN = new Color(127, 163, 113);
public static Color LIGHTGREEN = new Color(216, 234, 209);
public static Color LIGHTYELLOW = new Color(248, 251, 229);
public static Color DARKYELLOW = new Color(148, 129, 65);
public static Color LIGHTFLESH = new Color(244, 227, 180);
public static Color DARKFLESH = new Color(171, 102, 91);
public static Color DARKBLUE = new Color(98, 113, 163);
public static Color LIGHTBLUE = new Color(133, 147, 191);
public static Color MEDBLUE = new Color(51, 153, 255);
public static Color DARKAQUA = new Color(84, 127, 141);

public static Color DARKPURPLE = new Color(120, 77, 128);
public static Color DARKFUSCHIA = new Color(141, 84, 107);

/**
 * The image paths are relative to the working directory, and the images load when this class is
 * first initialized.
 */
public static final ImageIcon FROG = new ImageIcon("Images/GraphicFrog.gif", "");
public static final ImageIcon DUCK = new ImageIcon("Images/duck.gif", "");
public static final ImageIcon FLY = new ImageIcon("Images/housefly.gif", "");
public static final ImageIcon BIRD = new ImageIcon("Images/bird.gif", "");
public static final ImageIcon FUNFROG = new ImageIcon("Images/frog.gif", "");
public static final ImageIcon ANIMFROG = new ImageIcon("Images/anim-frog-fly.gif", "");

public static final ImageIcon CIRCLE = new ImageIcon("Images/Red-Circle.gif", "");
public static final ImageIcon iPencil = new ImageIcon("Images/Pencil_jumps.gif");
public static final ImageIcon iMarked = new ImageIcon("Images/XMarked.gif", "");
public static final ImageIcon iMark = new ImageIcon("Images/XMark.gif", "");

// tasks perform sets of six at a time, each task takes six sets
public static final int SETSIZE = 6;	// array size for one set
/**
 * Together with SETSIZE, this sizes the stimulus arrays; Matching reads 7 sets of 6 digit pairs,
 * which is 84 integers and 42 tags from its file.
 */
public static final int NUMSETS = 7;	// array size for total number of sets
public static final int SHOWSETS = 2;
public static final int MAXWRONG = 3;	// maximum number of wrong answers

//file i/o
public static String fileName = "temp.txt";

/**
 * Reused by every loadASound call, so it holds the URL of the most recent load.
 */
URL codeBase;
/**
 * Static and reassigned each time a MathExp is constructed; the constructor plays it last.
 */
public static AudioClip frogClip;
/**
 * The leading slash is needed because loadASound appends this directly to user.dir, so a working
 * directory of /work/app gives file:/work/app/Audio/frog.wav.
 */
public static final String FROGNAME = "/Audio/frog.wav";
public static AudioClip yayClip;
/**
 * Appended to the URL as it stands, space included, with no escaping.
 */
public static final String YAYNAME = "/Audio/Brass Fall.wav";

//*********************************************************************************************
//***************************************** CONSTRUCTOR ***************************************
//*********************************************************************************************

  public MathExp() {
    // The superclass constructor sets the frame title.
    super("Count Me In Vs. 3.0");		// constructor with parameter
	//gets title in frame

	frogClip = loadASound(FROGNAME);
	// Loaded here but not played in this class.
	yayClip = loadASound(YAYNAME);

	/* The following code is to allow the program to close when x is pressed.*/
    addWindowListener(new WindowAdapter() {
      // Closing the window ends the whole JVM, not just this frame.
      public void windowClosing(WindowEvent e) {System.exit(0);}
    } );

	// Tries the system look and feel first, then switches to the cross-platform one unless the
	// system one is Aqua, so only macOS keeps its native look. Any exception from either call is
	// swallowed, and the look and feel active at that point stays.
	try{
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (!UIManager.getSystemLookAndFeelClassName().equals("apple.laf.AquaLookAndFeel")) {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			//for windows and/or linux, use cross platform
		} //endif
	}
	catch (Exception e) {}

	// Must come before setFont, because the pane does not exist until this call.
	buildTabbedPane();
	tabbedPane.setFont(SMALLFONT);


	// Call the create actions method to set up all the actions.
	createActions();

	// Add the menu items to the file menu and the menu bar.
	addMenus();

	getContentPane().add(tabbedPane);

	// Plays as soon as the frame is constructed, before main makes it visible.
	frogClip.play();

} //end constructor

//****************************************************************************************
//***************************************** INSTANCE METHODS ****************************
//****************************************************************************************

private void populateTabbedPane() {

// Constructing the panels here builds each task's widgets; the order of the tabs comes from the
// addTab calls below, not from the order of construction.
Recog rec = new Recog();
SumsTask sum = new SumsTask();
CountTask count = new CountTask();
MatchingTask match = new MatchingTask();
PrinciplesTask prince = new PrinciplesTask();
NextTask next = new NextTask();

tabbedPane.addTab("Start", null, new Welcome(), "");
tabbedPane.addTab("New Subject", null, new Subject(), "");
tabbedPane.addTab("Recog", null,  rec, "");
tabbedPane.addTab("Count", null, count, "");
tabbedPane.addTab("Match", null, match, "");
tabbedPane.addTab("Add", null, sum, "");
tabbedPane.addTab("Hoppy", null, prince, "");
tabbedPane.addTab("Path", null, new Spatial(), "");
tabbedPane.addTab("Next", null, next, "");
tabbedPane.addTab("Stroop", null, new Stroop(), "");
tabbedPane.addTab("Puppet", null, new Puppet(), "");
tabbedPane.addTab("Tap", null, new FingerTapper(), "");
tabbedPane.addTab("Close", null, new LastStep(), "");

}// populate tabbed

//=================================================================================================

private void buildTabbedPane() {
		// Places the tabs down the left edge of the window.
		tabbedPane = new JTabbedPane( JTabbedPane.LEFT);
		populateTabbedPane();
	}		// end buildTabbedPane

 //=================================================================================================



private AudioClip loadASound(String fn)
{
	try
	{
		// Sounds are resolved against the working directory through a file URL, not through the
		// classpath.
		codeBase = new URL("file:" + System.getProperty("user.dir") + fn);
	}
	catch (MalformedURLException e)
	{
		// If the URL is malformed, codeBase keeps its earlier value (null on the first call), and
		// that value is what gets passed to newAudioClip below.
		System.err.println(e.getMessage());
	}
	return Applet.newAudioClip(codeBase);
} //loadASound

//*****************************************************************************
//************************* START MENU STUFF **********************************
//*****************************************************************************

public void createActions()
{
	 // Determine the menu shortcut key so that it works on all platforms.
int shortcutKeyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();


// New Subject
newAction = new newActionClass("New Subject",
			KeyStroke.getKeyStroke(KeyEvent.VK_N, shortcutKeyMask));

// Open Subject
openAction = new openActionClass("Open Subject",
			KeyStroke.getKeyStroke(KeyEvent.VK_O, shortcutKeyMask));

// Reset Subject
resetAction = new resetActionClass("Reset Subject");

// Close Subject
closeAction = new closeActionClass("Close Subject",
			KeyStroke.getKeyStroke(KeyEvent.VK_W, shortcutKeyMask));

// Save Subject
saveAction = new saveActionClass("Save Subject",
			KeyStroke.getKeyStroke(KeyEvent.VK_S, shortcutKeyMask));

// Save As
saveAsAction = new saveAsActionClass("Save as");


} // end createActions

//----------------
public class newActionClass extends AbstractAction
	{
		/**
		 * The accelerator appears in the menu item and fires the action with the platform's menu
		 * shortcut modifier, which createActions gets from the Toolkit (Command on macOS, Ctrl
		 * elsewhere).
		 */
		public newActionClass(String text, KeyStroke shortcut)
		{
			super(text);
			putValue(ACCELERATOR_KEY, shortcut);
		}

		/**
		 * Empty; addMenus disables this action, so its menu item is greyed out.
		 */
		public void actionPerformed(ActionEvent e)
		{
		} //end actionPerformed

	} // end new

//----------------
public class openActionClass extends AbstractAction
	{
		public openActionClass(String text, KeyStroke shortcut)
		{
			super(text);
			putValue(ACCELERATOR_KEY, shortcut);
		}

		public void actionPerformed(ActionEvent e)
		{
			System.out.println("Open...");
		} //end actionPerformed

	}

//----------------
public class resetActionClass extends AbstractAction
	{
		/**
		 * The only action apart from Save As that is built without a keyboard shortcut.
		 */
		public resetActionClass(String text)
		{
			super(text);
		}

		public void actionPerformed(ActionEvent e)
		{
			System.out.println("RESET");
			// Removes the old pane and rebuilds every panel from scratch, which discards all task
			// state. setContentPane then makes the new pane the content pane itself rather than
			// adding it to the existing one.
			getContentPane().remove(tabbedPane);
			buildTabbedPane();
			setContentPane(tabbedPane);
		}
	} // end actionClass

//----------------
public class closeActionClass extends AbstractAction
	{
		public closeActionClass(String text, KeyStroke shortcut)
		{
			super(text);
			putValue(ACCELERATOR_KEY, shortcut);
		}

		public void actionPerformed(ActionEvent e)
		{
			System.out.println("Close...");
			// Delegates to Subject's static closeFile; Subject is the same class the task panels
			// use to write their stimulus and data lines.
			Subject.closeFile();
		}
	} // end close

//----------------

public class saveActionClass extends AbstractAction
	{
		public saveActionClass(String text, KeyStroke shortcut)
		{
			super(text);
			putValue(ACCELERATOR_KEY, shortcut);
		}

		public void actionPerformed(ActionEvent e)
		{
			System.out.println("Save...");
		} //end actionPerformed

	} // end save Action

//----------------

public class saveAsActionClass extends AbstractAction
	{
		public saveAsActionClass(String text)
		{
			super(text);
		}

		public void actionPerformed(ActionEvent e)
		{
			System.out.println("Save As...");
		} //end actionPerformed

	} // end saveAs action class


/** Add the menu items. */
public void addMenus()
{

// File Menu
fileMenu = new JMenu("File/Reset");
// Each JMenuItem takes its text, accelerator and enabled state from its action, so disabling the
// action greys out the item.
fileMenu.add(new JMenuItem(newAction));
newAction.setEnabled(false);
fileMenu.add(new JMenuItem(openAction));
openAction.setEnabled(false);
// Reset and Close are the only two actions left enabled in this menu.
fileMenu.add(new JMenuItem(resetAction));

fileMenu.add(new JMenuItem(closeAction));
fileMenu.add(new JMenuItem(saveAction));
saveAction.setEnabled(false);
fileMenu.add(new JMenuItem(saveAsAction));
saveAsAction.setEnabled(false);

// Add this to the main menubar.
mainMenuBar.add(fileMenu);

// Set the main menubar
setJMenuBar(mainMenuBar);

} //end addMenus

//*******************************************************************************************

//**********************************************************************************************
//***************************************** MAIN METHOD **************************************
//**********************************************************************************************

//_____________________________________________________________________________________
public static void main(String[] args)
{
    // pack lays out the components first, then setSize replaces the packed size with a fixed 900
    // by 700.
    MathExp mainFrame = new MathExp();
  	mainFrame.pack();
  	mainFrame.setSize(900, 700);
	mainFrame.setBackground(Color.white);
    mainFrame.setVisible(true);

  } // end main

//_______________________________________________________________________________________

public void actionPerformed(ActionEvent e) {}

}	// end MathExp
