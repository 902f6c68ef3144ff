import java.awt.Color;
import java.awt.Graphics;

/**
 * Filled circles in one row, up to 16, kept within the panel.
 */
class BigRowCircle extends Shape {

    void draw(Graphics g) {
        int d = 2 * shapeRadius;
        // Circles sit a quarter apart, closer when the row would not fit the panel's width.
        int step = d + d / 4;
        if (n > 1 && (n - 1) * step + d > t.getWidth()) {
            step = Math.max(1, (t.getWidth() - d) / (n - 1));
        }
        int y = (t.getHeight() - d) / 2;
        g.setColor(Color.red);
        for (int i = 0; i < n; i++) {
            g.fillOval(i * step, y, d, d);
        }
    }
}
