/*
 * Tells a receiver that the listed shapes were removed from the board.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.util.List;

import nu.fw.jeti.jabber.JID;

public class DeletionMessage extends PictureMessage {
    private List<Long> shapeIdList;

    public DeletionMessage(JID receiver, List<Long> shapeIdList, String thread, String time,
            String author, int counter) {
        super(receiver, thread, time, author, counter);
        this.shapeIdList = shapeIdList;
    }

    public List<Long> getShapeIdList() {
        return shapeIdList;
    }
}
