/*
 * Carries the list of current users to other participants; it is only sent and is never applied to
 * a picture, so execute and the complement throw.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.ArrayList;
import java.util.List;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.CurrentUsersMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;

public class CurrentUsersDelivery extends Action {
    List<JID> users;

    public CurrentUsersDelivery(List<JID> usersList, String time, String author, int counter) {
        // It holds no shapes and no shared map, so getShapesNumber returns -1.
        super(null, null, time, author, counter);
        users = usersList;
    }

    @Override
    public void execute(PicturesContent shapesBoard) {
        // ActionPriorityStack.add calls both execute and the complement, so this action must never
        // be placed on such a stack.
        throw new UnsupportedOperationException(
                "CurrentUsersDelivery: This method should not be called.");
    }

    @Override
    public Action giveComplementaryAction(String time, int counter) {
        throw new UnsupportedOperationException(
                "CurrentUsersDelivery: This method should not be called.");
    }

    @Override
    public List<PictureMessage> getPictureMessageList(List<JID> receivers, String thread) {
        List<PictureMessage> list = new ArrayList<PictureMessage>();
        for (JID jid : receivers) {
            list.add(new CurrentUsersMessage(jid, users, thread, time, actionsAuthor,
                    counter));
        }
        return list;
    }
}
