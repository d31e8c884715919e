/*
 * Removes the listed shapes from a board. The shapes stay in the shared map, so the complementary
 * Display can show them again.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.DeletionMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

public class Deletion extends Action {
    public Deletion(List<Long> shapeIdList, Map<Long, Shape> allShapes, String time,
            String author, int counter) {
        super(shapeIdList, allShapes, time, author, counter);
    }

    @Override
    public void execute(PicturesContent shapesBoard) {
        for (long id : shapeIdList) {
            // The lookup returns null for an unknown id, and that null goes straight to
            // deleteShape.
            shapesBoard.deleteShape(allShapes.get(id));
        }
    }

    @Override
    public Action giveComplementaryAction(String time, int counter) {
        // Uses the same id list and shared map, so undoing a deletion shows the very same shape
        // objects again.
        return new Display(shapeIdList, allShapes, time, actionsAuthor, counter);
    }

    @Override
    public List<PictureMessage> getPictureMessageList(List<JID> receivers, String thread) {
        List<PictureMessage> list = new ArrayList<PictureMessage>();
        for (JID jid : receivers) {
            list.add(new DeletionMessage(jid, shapeIdList, thread, time, actionsAuthor,
                    counter));
        }
        return list;
    }
}
