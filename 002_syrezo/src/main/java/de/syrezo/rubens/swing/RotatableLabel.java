/*
 * A label that can paint its content turned by 90 degrees either way. During paintComponent it
 * rotates and shifts the graphics and sets a painting flag; while the flag is set, getWidth,
 * getHeight and both insets getters report the turned geometry, so the inherited label painting
 * lays text and icon out in the turned box. Preferred, minimum and maximum sizes swap width and
 * height whenever a rotation is set.
 */
package de.syrezo.rubens.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;

public class RotatableLabel extends JLabel {

    private static final long serialVersionUID = 1L;
    /**
     * Rotation counts quarter turns: 1 turns the content clockwise, -1 counter-clockwise and 0 not
     * at all.
     */
    public static final int ROTATE_90 = 1;
    public static final int ROTATE_NONE = 0;
    public static final int ROTATE_270 = -1;
    private int rotation = ROTATE_NONE;
    /**
     * True only while the inherited painting runs; it switches the size and insets getters to the
     * turned view.
     */
    private boolean painting = false;

    public RotatableLabel() {
        super();
    }

    public RotatableLabel(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
    }

    public RotatableLabel(Icon image) {
        super(image);
    }

    public RotatableLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }

    public RotatableLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public RotatableLabel(String text) {
        super(text);
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isRotated() {
        return rotation != ROTATE_NONE;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g2 = (Graphics2D) graphics;

        if (isRotated()) {
            g2.rotate(Math.toRadians(90 * rotation));
        }


        if (rotation == ROTATE_90) {
            // Shifts the turned origin back into the component. For a label 20 wide and 100 high
            // at ROTATE_90, turned point (x, y) maps to (20 - y, x), so the turned 100 by 20 box
            // fills it.
            g2.translate(0, -getWidth());
        } else if (rotation == ROTATE_270) {
            g2.translate(-getHeight(), 0);
        }

        // The flag is set only around the inherited painting, so code outside it sees the real
        // size.
        painting = true;
        super.paintComponent(g2);
        painting = false;

        // Undoes both steps so the graphics get back their original transform. Rotating back first
        // turns the earlier shift into a plain offset of width or height, which the following
        // translate cancels.
        if (isRotated()) {
            g2.rotate(-Math.toRadians(90 * rotation));
        }

        if (rotation == ROTATE_90) {
            g2.translate(-getWidth(), 0);
        } else if (rotation == ROTATE_270) {
            g2.translate(0, -getHeight());
        }

    }

    @Override
    public Insets getInsets(Insets insets) {
        Insets ins = super.getInsets(insets);

        if (painting) {
            if (rotation == ROTATE_270) {
                // Insets turn with the content: top takes the old right, left takes the old top,
                // bottom takes the old left, and right takes the old bottom.
                int oldBottom = ins.bottom;
                ins.bottom = ins.left;
                ins.left = ins.top;
                ins.top = ins.right;
                ins.right = oldBottom;
            } else if (rotation == ROTATE_90) {
                int oldBottom = ins.bottom;
                ins.bottom = ins.right;
                ins.right = ins.top;
                ins.top = ins.left;
                ins.left = oldBottom;
            }
        }

        return ins;
    }

    @Override
    public Insets getInsets() {
        // Same turning as the overload above, for callers that do not pass an Insets object.
        Insets ins = super.getInsets();

        if (painting) {
            if (rotation == ROTATE_270) {
                int oldBottom = ins.bottom;
                ins.bottom = ins.left;
                ins.left = ins.top;
                ins.top = ins.right;
                ins.right = oldBottom;
            } else if (rotation == ROTATE_90) {
                int oldBottom = ins.bottom;
                ins.bottom = ins.right;
                ins.right = ins.top;
                ins.top = ins.left;
                ins.left = oldBottom;
            }
        }

        return ins;
    }

    @Override
    public int getWidth() {
        if (painting) {
            // While a turned label paints, width and height trade places.
            if (isRotated()) {
                return super.getHeight();
            }
            return super.getWidth();
        }
        return super.getWidth();
    }

    @Override
    public int getHeight() {
        if (painting) {
            if (isRotated()) {
                return super.getWidth();
            }
            return super.getHeight();
        }
        return super.getHeight();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();

        if (isRotated()) {
            int h = d.width;
            d.width = d.height;
            d.height = h;
        }

        return d;
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension d = super.getMinimumSize();

        if (isRotated()) {
            int h = d.width;
            d.width = d.height;
            d.height = h;
        }

        return d;
    }

    @Override
    public Dimension getMaximumSize() {
        Dimension d = super.getMaximumSize();

        if (isRotated()) {
            int h = d.width;
            // The swapped maximum also gets 10 added to width and height; for example, 100x20
            // becomes 30x110.
            d.width = d.height + 10;
            d.height = h + 10;
        }

        return d;
    }
}
