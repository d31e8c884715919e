/*
 * Sets the board's background colour and keeps the previous colour, so that the action can be
 * undone and both colours can be sent to receivers.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.BackgroundSettingMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;

public class BackgroundColorSetting extends Action {
    Color oldColor;

    Color newColor;

    public BackgroundColorSetting(Color oldColor, Color newColor, String time,
            String author, int counter) {
        // No shapes are involved, so getShapesNumber returns -1.
        super(null, null, time, author, counter);
        this.oldColor = oldColor;
        this.newColor = newColor;
    }

    @Override
    public void execute(PicturesContent shapesBoard) {
        shapesBoard.setBackgroundColor(newColor);
    }

    @Override
    public Action giveComplementaryAction(String time, int counter) {
        // Here we switch old and new colors.
        return new BackgroundColorSetting(newColor, oldColor, time, actionsAuthor,
                counter);
    }

    @Override
    public List<PictureMessage> getPictureMessageList(List<JID> receivers, String thread) {
        List<PictureMessage> list = new ArrayList<PictureMessage>();
        for (JID jid : receivers) {
            list.add(new BackgroundSettingMessage(jid, newColor, oldColor, thread,
                    time, actionsAuthor, counter));
        }
        return list;
    }

}
