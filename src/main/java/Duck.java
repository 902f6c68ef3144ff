import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * Creates ducks on the screen.
 */
class Duck extends Shape {
    
    
    /**
     * Nine paired x/y positions, so at most nine ducks can be drawn.
     */
    static int[] xlocs = { 50, 120, 200, 50, 120, 200, 120, 50, 240 };
    static int[] ylocs = { 50, 50, 50, 200, 240, 160, 120, 120, 150 };
    ImageIcon iDuck = MathExp.DUCK;
    /**
     * Duck uses xlocs and ylocs for location of objects; and paintIcon for image of object.
     */
    void draw(Graphics g) {
        for (int i=0; i<n; i++) {
        	iDuck.paintIcon(t, g, xlocs[i], ylocs[i]);
        }
    }
}
