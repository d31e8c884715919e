/*
 * Recolours a set of shapes, either with one colour for all of them or with a per-shape colour
 * map. The colours the shapes had are recorded at construction time, and that map builds the
 * complement, which is a map-mode ColorSetting.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.ColorSettingMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;

public class ColorSetting extends Action {
    /**
     * Set in single-colour mode; null when the map constructor is used, which is how execute and
     * getPictureMessageList tell the two modes apart.
     */
    private Color color;

    /** Colors of the shapes before this action, used for the complementary action. */
    private Map<Long, Color> oldColorList;

    private Map<Long, Color> newColorList;

    public ColorSetting(List<Long> sIdList, Map<Long, Shape> allShapes, Color color,
            String time, String author, int counter) {
        super(sIdList, allShapes, time, author, counter);
        this.color = color;
        oldColorList = new HashMap<Long, Color>();
        // The old colours are read now, so the action must be built before the shapes are
        // recoloured or the complement would restore the new colour.
        setOldColorList();
    }

    public ColorSetting(List<Long> sIdList, Map<Long, Shape> allShapes,
            Map<Long, Color> newColors, String time, String author, int counter) {
        super(sIdList, allShapes, time, author, counter);
        newColorList = newColors;
        oldColorList = new HashMap<Long, Color>();
        setOldColorList();
    }

    @Override
    public void execute(PicturesContent shapesBoard) {
        if (color != null) {
            for (long shapeId : shapeIdList) {
                Shape s = allShapes.get(shapeId);
                // Ids with no shape in the shared map are skipped.
                if (s != null)
                    s.setColor(color);
            }
        } else if (newColorList != null) {
            for (long shapeId : shapeIdList) {
                Shape s = allShapes.get(shapeId);
                if (s != null) {
                    Color c = newColorList.get(shapeId);
                    s.setColor(c);
                }
            }
        }
        shapesBoard.pictureChanged();
    }

    @Override
    public Action giveComplementaryAction(String time, int counter) {
        return new ColorSetting(shapeIdList, allShapes, oldColorList, time,
                actionsAuthor, counter);
    }

    @Override
    public List<PictureMessage> getPictureMessageList(List<JID> receivers, String thread) {
        List<PictureMessage> list = new ArrayList<PictureMessage>();
        for (JID jid : receivers) {
            if (color != null) {
                list.add(new ColorSettingMessage(jid, shapeIdList, color, thread, time,
                        actionsAuthor, counter));
            } else {
                // The map mode with no map gives nothing to send.
                if (newColorList == null)
                    throw new IllegalArgumentException();
                for (long id : shapeIdList) {
                    // In map mode the colours differ by shape, so each shape gets its own message
                    // for each receiver.
                    list.add(new ColorSettingMessage(jid, createShapeIdList(id),
                            newColorList.get(id), thread, time, actionsAuthor, counter));
                }
            }
        }
        return list;
    }

    private void setOldColorList() {
        // Shapes that are missing from the map get no entry, so the complement has no colour for
        // them.
        for (Long id : shapeIdList) {
            Shape s = allShapes.get(id);
            if (s != null) {
                oldColorList.put(id, s.getColor());
            }
        }
    }
}
