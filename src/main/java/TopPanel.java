import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TopPanel extends JPanel {
	/**
	 * TopPanel holds the prompt bar at the top of screen, twin of BottomPanel
	 * @param col color of panel
	 */
	public TopPanel(Color col){
		setBackground(col);
		// Raised bevel outside, with 10 pixels of empty padding inside on every side.
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
	}
}
