/*
 * Builds a shape of one kind from the values that a creation message carries.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;

import nu.fw.jeti.jabber.JID;

public abstract class ShapeFactory {
    public abstract Shape createShape(long id, JID author, String coords, Color color,
            int displayHeight, boolean isFilled);
}
