/*
 * Puts already known shapes back on a board by id, optionally shown as selected. Its complement is
 * a Deletion of the same ids. It serves as the undo of a Deletion and can also be sent to
 * receivers by itself.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.DisplayMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

public class Display extends Action {
    /**
     * Passed to addShapeList on each execute; it is false unless setDisplayAsSelected is called
     * before executing.
     */
    private boolean displayAsSelected = false;

    public Display(List<Long> shapeIdList, Map<Long, Shape> allShapes, String time,
            String author, int counter) {
        super(shapeIdList, allShapes, time, author, counter);
    }

    @Override
    public void execute(PicturesContent shapesBoard) {
        List<Shape> list = new ArrayList<Shape>();
        for (long shapeId : shapeIdList) {
            // Ids with no shape in the shared map are skipped.
            Shape s = allShapes.get(shapeId);
            if (s != null)
                list.add(s);
        }
        // The board is not called at all when none of the ids resolve to a shape.
        if (!list.isEmpty())
            shapesBoard.addShapeList(list, displayAsSelected);
    }

    @Override
    public Action giveComplementaryAction(String time, int counter) {
        return new Deletion(shapeIdList, allShapes, time, actionsAuthor, counter);
    }

    @Override
    public List<PictureMessage> getPictureMessageList(List<JID> receivers, String thread) {
        List<PictureMessage> list = new ArrayList<PictureMessage>();
        for (JID jid : receivers) {
            list.add(new DisplayMessage(jid, shapeIdList, thread, time, actionsAuthor,
                    counter));
        }
        return list;
    }

    public void setDisplayAsSelected(boolean displayAsSelected) {
        this.displayAsSelected = displayAsSelected;
    }
}
