/*
 * The vector from one point of the drawing to another, used to move shapes.
 */
package nu.fw.jeti.plugins.drawing.geometry;

import java.awt.geom.Point2D;

public class Vector {
    private double x;

    private double y;

    public Vector(Point2D.Double from, Point2D.Double to) {
        x = to.x - from.x;
        y = to.y - from.y;
    }

    public Point2D.Double addVectorToPoint(Point2D.Double p) {
        return new Point2D.Double(p.x + x, p.y + y);
    }
}
