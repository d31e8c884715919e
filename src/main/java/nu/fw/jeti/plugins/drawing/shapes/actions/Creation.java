/*
 * Records that a single shape was created, capturing its coordinates and colour when the action is
 * built. Executing it writes those values back to the shape. Its complement is a Deletion of the
 * same id, and its messages carry everything a receiver needs to rebuild the shape.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.CreationMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

public class Creation extends Action {
    private String coord;

    private Color color;

    public Creation(Shape shape, Map<Long, Shape> allShapes, String time, String author,
            int counter) {
        super(Action.createShapeIdList(shape.getShapeId()), allShapes, time, author, counter);
        coord = shape.getCoordinates();
        color = shape.getColor();
        // Registers the shape in the shared map only if its id is new, so an existing entry for
        // that id is kept.
        if (allShapes.get(shape.getShapeId()) == null)
            allShapes.put(shape.getShapeId(), shape);
    }

    @Override
    public void execute(PicturesContent shapesBoard) {
        // A creation always has exactly one id, the one put in by the constructor.
        long shapeId = shapeIdList.get(0);
        Shape s = allShapes.get(shapeId);
        // Restores the captured state on the shape object, so a later Display of the same id shows
        // it as it was at creation; this method does not add the shape to the board.
        s.setCoordinates(coord);
        s.setColor(color);
    }

    @Override
    public Deletion giveComplementaryAction(String time, int counter) {
        return new Deletion(shapeIdList, allShapes, time, actionsAuthor, counter);
    }

    @Override
    public List<PictureMessage> getPictureMessageList(List<JID> receivers, String thread) {
        List<PictureMessage> list = new ArrayList<PictureMessage>();
        long shapeId = shapeIdList.get(0);
        Shape s = allShapes.get(shapeId);
        for (JID jid : receivers) {
            list.add(new CreationMessage(jid, shapeId, s.getName(), coord, color,
                    s.isFilled(), s.getAuthor(), thread, s.getDisplayHeight(), time,
                    actionsAuthor, counter));
        }
        return list;
    }
}
