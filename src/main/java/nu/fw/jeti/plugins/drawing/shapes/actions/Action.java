/*
 * Base of the picture operations that are applied locally and sent to other participants. Each
 * action knows its target shape ids, the shared id-to-shape map, its author and a logical counter.
 * happenedBefore turns the counter and the author into a total order. execute applies the action
 * to a board, giveComplementaryAction builds the action that undoes it, and getPictureMessageList
 * turns it into one message per receiver.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

/** Top of the hierarchy of actions which you can apply to the picture. */
public abstract class Action {
    protected List<Long> shapeIdList;

    /**
     * The map that all actions share, used to find shapes by id; Creation adds to it.
     */
    protected Map<Long, Shape> allShapes;

    protected String time;

    protected String actionsAuthor;

    /**
     * Logical clock value: a smaller counter is ordered earlier, and equal counters fall back to
     * comparing authors.
     */
    protected int counter;

    public Action(List<Long> sIdList, Map<Long, Shape> allShapes, String time,
            String author, int counter) {
        shapeIdList = sIdList;
        this.allShapes = allShapes;
        this.time = time;
        this.actionsAuthor = author;
        this.counter = counter;
    }

    public abstract void execute(PicturesContent shapesBoard);

    public abstract Action giveComplementaryAction(String time, int counter);

    public abstract List<PictureMessage> getPictureMessageList(List<JID> receivers, String thread);

    public static List<Long> createShapeIdList(long elem) {
        List<Long> shapeIdList = new ArrayList<Long>();
        shapeIdList.add(elem);
        return shapeIdList;
    }

    protected static List<Long> getShapeIdList(List<Shape> shapes) {
        List<Long> list = new ArrayList<Long>();
        for (Shape shape : shapes) {
            list.add(shape.getShapeId());
        }
        return list;
    }

    /**
     * For example, counter 3 comes before counter 4 whatever the authors are, and at counter 4 "a"
     * comes before "b"; an action with the same counter and author is before neither.
     */
    public boolean happenedBefore(Action action) {
        if (counter < action.counter) {
            return true;
        } else if (counter > action.counter) {
            return false;
        } else {
            // counters equal
            if (actionsAuthor.compareTo(action.actionsAuthor) < 0) {
                // i.e. |actionsAuthor| is 'smaller' than |action.actionsAuthor|.
                return true;
            } else {
                return false;
            }
        }
    }
    
    public int getCounter() {
        return counter;
    }

    public String getTime() {
        return time;
    }

    public int getShapesNumber() {
        // Actions built without a shape list, such as background or user-list actions, report -1.
        if (shapeIdList != null)
            return shapeIdList.size();
        else
            return -1;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
