/*
 * Jobs 1 to 5 of shared/JOBS.md: a text shape drawn on a board, edited in place, rebuilt from its
 * coordinate string, moved, and hit-tested.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.geometry.Vector;

public class TextShapeTest {
    static final JID ALICE = new JID("alice@example.org");

    /**
     * The double space in the text checks that the text survives the round trip exactly. The
     * fields are position 0.25 0.5, the font with underscores for spaces, style 1, size 24 and
     * then the text.
     */
    static final String COORDS = "0.25 0.5 DejaVu_Sans_ 1 24 two  words";

    /**
     * The shape is built through the factory from COORDS in red, with a display height of -1.
     */
    static TextShape shape(long id) {
        return (TextShape) new TextShapeFactory().createShape(id, ALICE, COORDS, Color.RED, -1,
                false);
    }

    /**
     * The board is in no window, so setSize gives it the width and height that the shapes scale
     * to. paint then draws it onto the image.
     */
    static BufferedImage paint(PicturesContent board, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        board.setSize(width, height);
        Graphics2D g = image.createGraphics();
        board.paint(g);
        g.dispose();
        return image;
    }

    /**
     * Scans every pixel for an exact RGB match with the colour.
     */
    static boolean shows(BufferedImage image, Color color) {
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == color.getRGB())
                    return true;
        return false;
    }

    @Test
    public void boardDrawsTheShapeWithScaledFontAndSelectionHandles() {
        TextShape shape = shape(1);
        PicturesContent board = new PicturesContent();
        board.addShapeList(List.of(shape), false);
        // The first paint at 480 by 360 measures the text box. Doubling the board must keep the
        // box's width as a fraction within a tenth, so the font grows with the board.
        paint(board, 480, 360);
        double width = shape.getTheMostBottomRightPoint().x - 0.25;
        BufferedImage image = paint(board, 960, 720);
        assertEquals(width, shape.getTheMostBottomRightPoint().x - 0.25, width / 10);
        assertTrue(shows(image, Color.RED));
        // At 960 by 720 the corner is at pixel 240, 360. Pixel 238, 358, two pixels up and to the
        // left, only takes the selection colour once the shape is selected.
        assertNotEquals(shape.selectionColor.getRGB(), image.getRGB(238, 358));

        // The board is keyed by shape, so adding the same shape again only turns on its selected
        // flag, and the count stays 1.
        board.addShapeList(List.of(shape), true);
        image = paint(board, 960, 720);
        assertEquals(1, board.getShapes().size());
        assertEquals(shape.selectionColor.getRGB(), image.getRGB(238, 358)); // corner handle
        assertEquals(shape.selectionColor.getRGB(), image.getRGB(250, 360)); // outline
    }

    @Test
    public void textFieldEditsTheShapeInPlace() {
        TextShape shape = new TextShape(ALICE, Color.RED, new Font("DejaVu Sans", Font.PLAIN, 12),
                new Point2D.Double(0.25, 0.5));
        assertTrue(shape.isEmptyText());
        PicturesContent board = new PicturesContent();
        board.addShapeList(List.of(shape), false);
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        JTextField field = shape.getTextField(image.createGraphics(), 480, 360);
        board.add(field);
        // The field sits at the shape's position in pixels, 0.25 times 480 is 120 and 0.5 times
        // 360 is 180.
        assertEquals(120, field.getX());
        assertEquals(180, field.getY());
        shape.startEditing();
        assertTrue(field.isVisible());
        field.setText("typed");
        shape.stopEditing();
        assertFalse(field.isVisible());
        assertFalse(shape.isEmptyText());
        // The typed text goes into the coordinate string, with style 0 (plain) and size 12 from
        // the font.
        assertEquals("0.25 0.5 DejaVu_Sans_ 0 12 typed", shape.getCoordinates());
        assertTrue(shows(paint(board, 480, 360), Color.RED));
        shape.startEditing();
        // While editing, the shape draws nothing in its own colour.
        assertFalse(shows(paint(board, 480, 360), Color.RED));
    }

    @Test
    public void coordinateStringRebuildsTheSameShape() {
        assertEquals(COORDS, shape(1).getCoordinates());
    }

    @Test
    public void vectorMovesTheShape() {
        TextShape shape = shape(1);
        // The vector is (0.125, -0.25), so the corner moves from 0.25, 0.5 to 0.375, 0.25.
        shape.changeCoordinates(new Vector(new Point2D.Double(0.5, 0.5),
                new Point2D.Double(0.625, 0.25)));
        assertEquals(new Point2D.Double(0.375, 0.25), shape.getTheMostUpperLeftPoint());
    }

    @Test
    public void hitTestsUseTheMeasuredBox() {
        TextShape shape = shape(1);
        PicturesContent board = new PicturesContent();
        board.addShapeList(List.of(shape), false);
        // Painting first gives the shape a measured box to test against.
        paint(board, 480, 360);
        Point2D.Double upperLeft = shape.getTheMostUpperLeftPoint();
        Point2D.Double bottomRight = shape.getTheMostBottomRightPoint();
        double middleY = (upperLeft.y + bottomRight.y) / 2;
        assertTrue(shape.isPointInShapesInterior(new Point2D.Double(0.3, middleY), 480, 360));

        // At 480 wide, this point is 2 pixels left of the box. That is outside the box but within
        // the 3-pixel neighbourhood, while 10 pixels away at 1006 is beyond it.
        Point2D.Double near = new Point2D.Double(0.25 - 2.0 / 480, middleY);
        assertFalse(shape.isPointInShapesInterior(near, 480, 360));
        assertTrue(shape.isPointInShapesNeighbourhood(near, 480, 360));
        Point2D.Double far = new Point2D.Double(0.25 - 10.0 / 480, middleY);
        assertFalse(shape.isPointInShapesNeighbourhood(far, 480, 360));

        assertTrue(shape.isInsideTheRect(new Point2D.Double(0, 0), new Point2D.Double(1, 1)));
        // The box reaches past x 0.3, so a rectangle ending there does not hold the whole shape.
        assertFalse(shape.isInsideTheRect(upperLeft, new Point2D.Double(0.3, 1)));
        assertEquals(new Point2D.Double((upperLeft.x + bottomRight.x) / 2, 0.5),
                shape.getDisplayPoint());
    }
}
