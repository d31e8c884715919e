/*
 * Builds text shapes from received shape data; the fill flag is ignored and the display height is
 * passed on as the shape's height.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;

import nu.fw.jeti.jabber.JID;

public class TextShapeFactory extends ShapeFactory {

    @Override
    public Shape createShape(long id, JID author, String coords, Color color,
            int displayHeight, boolean isFilled) {
        return new TextShape(id, author, coords, color, displayHeight);
    }

}
