/*
 * Gives a receiver the list of users who currently share the drawing.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.util.List;

import nu.fw.jeti.jabber.JID;

public class CurrentUsersMessage extends PictureMessage {
    private List<JID> users;

    public CurrentUsersMessage(JID receiver, List<JID> users, String thread, String time,
            String author, int counter) {
        super(receiver, thread, time, author, counter);
        this.users = users;
    }

    public List<JID> getUsers() {
        return users;
    }
}
