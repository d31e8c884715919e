/*
 * Tells a receiver that the background colour changed, with the colour before the change.
 */
package nu.fw.jeti.plugins.drawing.elements;

import java.awt.Color;

import nu.fw.jeti.jabber.JID;

public class BackgroundSettingMessage extends PictureMessage {
    private Color newColor;

    private Color oldColor;

    public BackgroundSettingMessage(JID receiver, Color newColor, Color oldColor, String thread,
            String time, String author, int counter) {
        super(receiver, thread, time, author, counter);
        this.newColor = newColor;
        this.oldColor = oldColor;
    }

    public Color getNewColor() {
        return newColor;
    }

    public Color getOldColor() {
        return oldColor;
    }
}
