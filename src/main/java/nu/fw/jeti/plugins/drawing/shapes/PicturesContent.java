/*
 * The drawing area of the shared whiteboard: a Swing panel that holds the shapes shown and which
 * of them are shown as selected, and paints them over its background colour at its current width
 * and height. It has no layout manager, so a shape's text field can be added at the bounds the
 * shape gives.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class PicturesContent extends JPanel {
    /** The shapes shown, in the order they were first shown, each with whether it is selected. */
    private Map<Shape, Boolean> shapes = new LinkedHashMap<Shape, Boolean>();

    public PicturesContent() {
        super(null);
        setBackground(Color.WHITE);
    }

    public void addShapeList(List<Shape> shapeList, boolean asSelected) {
        for (Shape s : shapeList) {
            shapes.put(s, asSelected);
        }
        repaint();
    }

    public void deleteShape(Shape s) {
        shapes.remove(s);
        repaint();
    }

    public void setBackgroundColor(Color c) {
        setBackground(c);
        repaint();
    }

    public void pictureChanged() {
        repaint();
    }

    public List<Shape> getShapes() {
        return new ArrayList<Shape>(shapes.keySet());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g); // fills the background colour
        for (Map.Entry<Shape, Boolean> entry : shapes.entrySet()) {
            if (entry.getValue())
                entry.getKey().drawAsSelected(g, getWidth(), getHeight());
            else
                entry.getKey().draw(g, getWidth(), getHeight());
        }
    }
}
