import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * Circles on the screen.
 */
class Circle extends Shape {
    
    /**
     * Nine paired x/y positions, so at most nine circles can be drawn.
     */
    static int[] xlocs = { 60, 210, 160, 210, 270, 60, 210, 160, 270 };
    static int[] ylocs = { 100, 50, 100, 100, 200, 150, 200, 50, 100 };
    static ImageIcon iCIRCLE = MathExp.CIRCLE;
    /**
     * Circle uses xlocs and ylocs for location of objects; and paintIcon for image of object.
     */
    void draw(Graphics g) {
        for (int i=0; i<n; i++) {
        	iCIRCLE.paintIcon(t, g, xlocs[i], ylocs[i]);
        }
    }
}
