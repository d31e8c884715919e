/*
 * Tells a receiver that the listed shapes got one colour.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.awt.Color;
import java.util.List;

import nu.fw.jeti.jabber.JID;

/**
 * Shapes are named only by id, and the receiver looks each one up itself. The list is stored as
 * passed, not copied, so later changes to the caller's list show through getShapeIdList.
 */
public class ColorSettingMessage extends PictureMessage {
    private List<Long> shapeIdList;

    private Color color;

    public ColorSettingMessage(JID receiver, List<Long> shapeIdList, Color color, String thread,
            String time, String author, int counter) {
        super(receiver, thread, time, author, counter);
        this.shapeIdList = shapeIdList;
        this.color = color;
    }

    public List<Long> getShapeIdList() {
        return shapeIdList;
    }

    public Color getColor() {
        return color;
    }
}
