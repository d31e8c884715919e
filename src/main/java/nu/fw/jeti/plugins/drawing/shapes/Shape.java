/*
 * Base of the shapes on the shared drawing. A shape has an id that finds it across the drawing,
 * the participant who made it, a colour and the display height it was made with. Coordinates are
 * fractions of the drawing area, and ceil turns them into pixels at a given scale.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Random;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.geometry.PointsOperations;
import nu.fw.jeti.plugins.drawing.geometry.Vector;

public abstract class Shape {
    /** How many pixels round a rectangle's border still count as its neighbourhood. */
    private static final int NEIGHBOURHOOD = 3;

    /**
     * Ids count up from a random start, so they do not repeat here and shapes made by other
     * participants hardly ever share one.
     */
    private static long nextId = new Random().nextLong();

    private long shapeId;

    private JID author;

    protected Color color;

    protected Color selectionColor = Color.BLUE;

    private int displayHeight;

    public Shape(long id, JID author, Color color, int displayHeight) {
        shapeId = id;
        this.author = author;
        this.color = color;
        this.displayHeight = displayHeight;
    }

    public static synchronized long generateId() {
        return nextId++;
    }

    /** Turns a fraction of the drawing area into pixels: a * b rounded up. */
    protected int ceil(double a, int b) {
        return (int) Math.ceil(a * b);
    }

    /** True when p lies within NEIGHBOURHOOD pixels, at the given scale, of the border. */
    protected boolean isPointInRectanglesNeighbourhood(Point2D.Double p,
            Point2D.Double upperLeft, Point2D.Double bottomRight, int scaleX, int scaleY) {
        double dx = (double) NEIGHBOURHOOD / scaleX;
        double dy = (double) NEIGHBOURHOOD / scaleY;
        return PointsOperations.pointIsInsideRect(p, new Point2D.Double(upperLeft.x - dx,
                upperLeft.y - dy), new Point2D.Double(bottomRight.x + dx, bottomRight.y + dy))
                && !PointsOperations.pointIsInsideRect(p, new Point2D.Double(upperLeft.x + dx,
                        upperLeft.y + dy), new Point2D.Double(bottomRight.x - dx, bottomRight.y
                        - dy));
    }

    public long getShapeId() {
        return shapeId;
    }

    public JID getAuthor() {
        return author;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public boolean isFilled() {
        return false;
    }

    public abstract void draw(Graphics g, int xScale, int yScale);

    public abstract void drawAsSelected(Graphics g, int xScale, int yScale);

    public abstract String getName();

    public abstract String getCoordinates();

    public abstract void setCoordinates(String coords);

    public abstract void changeCoordinates(Vector v);

    public abstract boolean isInsideTheRect(Point2D.Double upperLeft, Point2D.Double bottomRight);

    public abstract boolean isPointInShapesNeighbourhood(Point2D.Double p, int scaleX, int scaleY);

    public abstract boolean isPointInShapesInterior(Point2D.Double p, int scaleX, int scaleY);

    public abstract Point2D.Double getDisplayPoint();

    public abstract Point2D.Double getTheMostUpperLeftPoint();

    public abstract Point2D.Double getTheMostBottomRightPoint();
}
