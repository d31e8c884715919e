/*
 * Tells a receiver that a shape was created, with all that the shape's factory needs to rebuild
 * it: id, kind, coordinate string, colour, fill, the shape's author and its display height.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.awt.Color;

import nu.fw.jeti.jabber.JID;

public class CreationMessage extends PictureMessage {
    private long shapeId;

    private String shapeName;

    private String coordinates;

    private Color color;

    private boolean isFilled;

    private JID shapeAuthor;

    private int displayHeight;

    public CreationMessage(JID receiver, long shapeId, String shapeName, String coordinates,
            Color color, boolean isFilled, JID shapeAuthor, String thread, int displayHeight,
            String time, String author, int counter) {
        super(receiver, thread, time, author, counter);
        this.shapeId = shapeId;
        this.shapeName = shapeName;
        this.coordinates = coordinates;
        this.color = color;
        this.isFilled = isFilled;
        this.shapeAuthor = shapeAuthor;
        this.displayHeight = displayHeight;
    }

    public long getShapeId() {
        return shapeId;
    }

    public String getShapeName() {
        return shapeName;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public Color getColor() {
        return color;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public JID getShapeAuthor() {
        return shapeAuthor;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }
}
