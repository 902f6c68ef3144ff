import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class BottomPanel extends JPanel {
	protected Color col; //panel color
	/**
	 * BottomPanel keeps track of contents of panel at bottom of screen
	 * @param col color of panel
	 */
	public BottomPanel(Color col){
		setBackground(col);
		// Raised bevel outside, with 40 pixels of empty padding inside on every side.
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createEmptyBorder(40, 40, 40, 40)));
	}
}
