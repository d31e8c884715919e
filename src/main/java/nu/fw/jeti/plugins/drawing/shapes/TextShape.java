/*
 * Represents a text label on the shared drawing, which can be drawn, edited in place and moved. It
 * is rebuilt from a coordinate string or created at a point. The draw and getTextField calls
 * measure the text with a font scaled to the drawing area. They store the measured box as pixel
 * size divided by the scale, and the hit tests and corner queries read the values from the latest
 * such call. While editing, startEditing hides the drawn text so the JTextField shows instead, and
 * stopEditing copies the field's text back and hides it.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextField;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.geometry.PointsOperations;
import nu.fw.jeti.plugins.drawing.geometry.Vector;

public class TextShape extends Shape {
    /**
     * The string that is drawn and serialized; it is empty for a shape that has just been created,
     * until stopEditing copies in what was typed.
     */
    private String text;
    /**
     * One field per shape, reused for each edit; its bounds and font are refreshed by getTextField
     * before it is shown.
     */
    private JTextField textField;
    // for text editing

    private Font font;
    /**
     * Top-left corner of the text box, in the same units as width and height, so ceil with the
     * current scale turns it into pixels.
     */
    private double x;
    private double y;
    /**
     * Both are zero until the first draw or getTextField call, so isInsideTheRect and the
     * neighbourhood tests see an empty box before then.
     */
    private double width;
    private double height;

    /**
     * When true, draw skips the string so that it does not show under the text field.
     */
    private boolean isEdited = false;

    private final int TEXT_FIELD_MARGIN = 8;

    public TextShape(long id, JID author, String coords, Color color,
            int height) {
        super(id, author, color, height);
        setCoordinates(coords);
        textField = new JTextField();
    }

    /**
     * Used for a text shape started locally: it gets a fresh id, -1 as display height and empty
     * text, and has no coordinate string to parse.
     */
    public TextShape(JID author, Color color, Font f, Point2D.Double p) {
        super(generateId(), author, color, -1);
        x = p.x;
        y = p.y;
        font = f;
        textField = new JTextField();
        text = "";
    }

    public static final String NAME = "text_shape";

    private static final String UNDERLINE = "_";

    private static final String SPACE = "\\s";

    private static final int BASE_WIDTH = 480;

    private static final int BASE_HEIGHT = 360;

    @Override
    public void draw(Graphics g, int xScale, int yScale) {
        Font f = setWidthAndHeight(g, xScale, yScale);
        if (!isEdited) {
            g.setColor(color);
            g.setFont(f); // font scaled to the drawing area
            int newX = ceil(x, xScale);
            int newY = ceil(y, yScale);
            int newHeight = ceil(height, yScale);
            // drawString takes the baseline, so the string is placed at the bottom of the measured
            // box to keep (x, y) as its top-left corner.
            g.drawString(text, newX, newY + newHeight);
        }
    }

    /** Draws text shape with selection lines. */
    @Override
    public void drawAsSelected(Graphics g, int xScale, int yScale) {
        draw(g, xScale, yScale);
        g.setColor(selectionColor);
        int newX = ceil(x, xScale);
        int newY = ceil(y, yScale);
        int newWidth = ceil(width, xScale);
        int newHeight = ceil(height, yScale);
        // The outline of the box, followed by four 4x4 handles centred on its corners.
        g.drawRect(newX, newY, newWidth, newHeight);
        g.drawRect(newX - 2, newY - 2, 4, 4);
        g.drawRect((newX + newWidth) - 2, newY - 2, 4, 4);
        g.drawRect((newX + newWidth) - 2, (newY + newHeight) - 2, 4, 4);
        g.drawRect(newX - 2, (newY + newHeight) - 2, 4, 4);
    }

    /**
     * Scales the stored point size by the drawing area compared with 480x360 and takes the smaller
     * result, so the text stays inside both dimensions; for a 960x720 area both factors are 2.
     */
    private Font getScaledFont(int xScale, int yScale) {
        int oldSize = font.getSize();
        double factorX = (double) xScale / BASE_WIDTH;
        double factorY = (double) yScale / BASE_HEIGHT;
        int newSize = Math.min(ceil(factorX, oldSize), ceil(factorY, oldSize));
        return new Font(font.getName(), font.getStyle(), newSize);
    }

    private Font setWidthAndHeight(Graphics g, int xScale, int yScale) {
        Font scaledFont = getScaledFont(xScale, yScale);
        Rectangle2D textBounds = getTextBounds(g, scaledFont);
        // The bounds are fractional, and adding 1 after truncation keeps the box from being
        // narrower than the glyphs.
        int notScaledWidth = ((int) textBounds.getWidth()) + 1;
        int notScaledHeight = ((int) textBounds.getHeight()) + 1;
        width = (double) notScaledWidth / xScale;
        height = (double) notScaledHeight / yScale;
        return scaledFont;
    }

    private Rectangle2D getTextBounds(Graphics graphics, Font scaledFont) {
        Graphics2D g = (Graphics2D) graphics;
        FontRenderContext frc = g.getFontRenderContext();
        TextLayout layout;
        // TextLayout rejects an empty string, so a sample is measured in its place, which gives
        // the empty shape a visible height.
        if (text.equals(""))
            layout = new TextLayout("bg", scaledFont, frc);
        else
            layout = new TextLayout(text, scaledFont, frc);
        return layout.getBounds();
    }

    private void setTextFieldParameters(Graphics g, int xScale, int yScale) {
        Font f = setWidthAndHeight(g, xScale, yScale); // sets width and height
        textField.setText(text);
        // Extra pixels of width for typing room, with more room when the field starts empty.
        int emptyChars = 0;
        if (text.equals(""))
            emptyChars = 70;
        else
            emptyChars = 40;
        int newX = ceil(x, xScale);
        int newY = ceil(y, yScale);
        int newWidth = ceil(width, xScale);
        int newHeight = ceil(height, yScale);
        textField.setBounds(newX, newY, newWidth + TEXT_FIELD_MARGIN
                + emptyChars, newHeight + TEXT_FIELD_MARGIN);
        textField.setFont(f);
    }

    public JTextField getTextField(Graphics g, int xScale, int yScale) {
        setTextFieldParameters(g, xScale, yScale);
        return textField;
    }

    public void startEditing() {
        isEdited = true;
        textField.setVisible(true);
    }

    public void stopEditing() {
        isEdited = false;
        // This is the only place where edits reach text, so the shape's coordinate string only
        // changes after this call.
        text = textField.getText();
        // now the text field will not be displayed on the drawing area.
        textField.setVisible(false);
    }

    public boolean isEmptyText() {
        return text.equals("");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getCoordinates() {
        // Produces "x y family style size text"; the text comes last so that spaces inside it do
        // not shift the fixed fields, and a family such as "Sans Serif" becomes "Sans_Serif_".
        return x + " " + y + " " + changeRegexInString(font.getFamily(), SPACE, UNDERLINE)
                + " " + font.getStyle() + " " + font.getSize() + " " + text;
    }

    /**
     * Splits on regexFrom and appends regexTo after each part, the last one included, so the
     * result always ends with regexTo.
     */
    private String changeRegexInString(String string, String regexFrom, String regexTo) {
        String[] parts = string.split(regexFrom);
        String res = "";
        for (int i = 0; i < parts.length; i++) {
            res += parts[i] + regexTo;
        }
        return res;
    }

    /**
     * Parses "x y fontFamily style size text", where blanks in the font
     * family are encoded as underscores.
     */
    @Override
    public void setCoordinates(String coords) {
        // Tokens are split on single whitespace characters, so fields 0 to 4 are fixed and
        // everything from index 5 on is text; "Sans_Serif_" decodes to "Sans Serif " and trim
        // removes the trailing space.
        String[] result = coords.split(SPACE);
        x = Double.parseDouble(result[0]);
        y = Double.parseDouble(result[1]);
        font = new Font(changeRegexInString(result[2], UNDERLINE, " ").trim(),
                Integer.parseInt(result[3]), Integer.parseInt(result[4]));
        text = "";
        // Rejoins the text tokens with one space between each two; double spaces survive as
        // empty tokens.
        for (int i = 5; i < result.length; i++) {
            text += (i > 5 ? " " : "") + result[i];
        }
    }

    @Override
    public void changeCoordinates(Vector v) {
        Point2D.Double p = v.addVectorToPoint(new Point2D.Double(x, y));
        x = p.x;
        y = p.y;
    }

    @Override
    public boolean isInsideTheRect(Point2D.Double upperLeft, Point2D.Double bottomRight) {
        // True only when both the top-left and bottom-right corners of the box lie within the
        // given rectangle.
        if (PointsOperations.pointIsInsideRect(new Point2D.Double(x, y), upperLeft,
                bottomRight)
                && PointsOperations.pointIsInsideRect(new Point2D.Double(x + width, y
                        + height), upperLeft, bottomRight))
            return true;
        else
            return false;
    }

    @Override
    public boolean isPointInShapesNeighbourhood(Point2D.Double p, int scaleX, int scaleY) {
        // A point counts when it is inside the box or close to its border, as judged by the
        // inherited rectangle test at the given scale.
        if (!isPointInShapesInterior(p, scaleX, scaleY)
                && !isPointInRectanglesNeighbourhood(p, new Point2D.Double(x, y),
                        new Point2D.Double(x + width, y + height), scaleX, scaleY))
            return false;
        else
            return true;
    }

    @Override
    public boolean isPointInShapesInterior(Point2D.Double p, int scaleX, int scaleY) {
        return PointsOperations.pointIsInsideRect(p, new Point2D.Double(x, y),
                new Point2D.Double(x + width, y + height));
    }

    @Override
    public Point2D.Double getDisplayPoint() {
        // The midpoint of the top edge of the box.
        return PointsOperations.getMiddlePoint(new Point2D.Double(x, y), new Point2D.Double(x
                + width, y));
    }

    @Override
    public Point2D.Double getTheMostUpperLeftPoint() {
        return new Point2D.Double(x, y);
    }

    @Override
    public Point2D.Double getTheMostBottomRightPoint() {
        return new Point2D.Double(x + width, y + height);
    }
}
