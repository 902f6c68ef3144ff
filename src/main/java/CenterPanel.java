import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;

/**
 * Coloured middle area of a screen, with numCircles plain circles drawn across its middle.
 */
public class CenterPanel extends JPanel {
	protected int numCircles; //how many circles to display, none for 0 or less

	public CenterPanel(Color col, int numCircles){
		setBackground(col);
		this.numCircles = numCircles;
	}

	/**
	 * Constraints that fill the whole area, for the intro panel and the shapes panel.
	 */
	public static GridBagConstraints createConstraints(){
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;  // fill the available space
		c.weightx = 1.0;
		c.weighty = 1.0;
		return c;
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		if (numCircles <= 0) return;
		// One circle per equal slice of the width, as large as the slice and the height allow.
		int slice = getWidth() / numCircles;
		int size = Math.min(slice, getHeight()) * 3 / 4;
		g.setColor(Color.white);
		for (int i = 0; i < numCircles; i++){
			g.fillOval(i * slice + (slice - size) / 2, (getHeight() - size) / 2, size, size);
		}
	}
}
