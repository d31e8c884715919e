/*
 * Base of the messages that carry an action on the picture to one other participant: the receiver,
 * the conversation thread, and the time, author and counter of the action, which order it.
 */
package nu.fw.jeti.plugins.drawing.elements;

import nu.fw.jeti.jabber.JID;

public abstract class PictureMessage {
    private JID receiver;

    private String thread;

    private String time;

    private String author;

    private int counter;

    public PictureMessage(JID receiver, String thread, String time, String author, int counter) {
        this.receiver = receiver;
        this.thread = thread;
        this.time = time;
        this.author = author;
        this.counter = counter;
    }

    public JID getReceiver() {
        return receiver;
    }

    public String getThread() {
        return thread;
    }

    public String getTime() {
        return time;
    }

    public String getAuthor() {
        return author;
    }

    public int getCounter() {
        return counter;
    }
}
