/*
 * Operations on points of the drawing, whose coordinates are fractions of the drawing area.
 */
package nu.fw.jeti.plugins.drawing.geometry;

import java.awt.geom.Point2D;

public class PointsOperations {
    /** True when p lies inside the rectangle or on its border. */
    public static boolean pointIsInsideRect(Point2D.Double p, Point2D.Double upperLeft,
            Point2D.Double bottomRight) {
        return p.x >= upperLeft.x && p.x <= bottomRight.x && p.y >= upperLeft.y
                && p.y <= bottomRight.y;
    }

    public static Point2D.Double getMiddlePoint(Point2D.Double a, Point2D.Double b) {
        return new Point2D.Double((a.x + b.x) / 2, (a.y + b.y) / 2);
    }
}
