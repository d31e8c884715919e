/*
 * Tells a receiver that the listed, already known shapes are shown on the board again.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.util.List;

import nu.fw.jeti.jabber.JID;

public class DisplayMessage extends PictureMessage {
    private List<Long> shapeIdList;

    public DisplayMessage(JID receiver, List<Long> shapeIdList, String thread, String time,
            String author, int counter) {
        super(receiver, thread, time, author, counter);
        this.shapeIdList = shapeIdList;
    }

    public List<Long> getShapeIdList() {
        return shapeIdList;
    }
}
