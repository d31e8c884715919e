/*
 * The README's example: does a caller's part with a real board in a window. It types a text shape
 * in place, rebuilds a second one from a coordinate string, applies and records the actions,
 * moves a shape, undoes the last action, and prints the coordinate strings and the messages for
 * two receivers. The window stays open until it is closed.
 */
package nu.fw.jeti.plugins.drawing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;
import nu.fw.jeti.plugins.drawing.shapes.Shape;
import nu.fw.jeti.plugins.drawing.shapes.TextShape;
import nu.fw.jeti.plugins.drawing.shapes.TextShapeFactory;
import nu.fw.jeti.plugins.drawing.shapes.UndoRedoStackRepresentation;
import nu.fw.jeti.plugins.drawing.shapes.actions.Action;
import nu.fw.jeti.plugins.drawing.shapes.actions.ActionPriorityStack;
import nu.fw.jeti.plugins.drawing.shapes.actions.BackgroundColorSetting;
import nu.fw.jeti.plugins.drawing.shapes.actions.ColorSetting;
import nu.fw.jeti.plugins.drawing.shapes.actions.Creation;
import nu.fw.jeti.plugins.drawing.shapes.actions.Display;

public class DrawingExample {
    private static final JID ALICE = new JID("alice@example.org");

    private static final List<JID> RECEIVERS = List.of(new JID("bob@example.org"),
            new JID("carol@example.org"));

    private final PicturesContent board = new PicturesContent();

    private final Map<Long, Shape> allShapes = new HashMap<Long, Shape>();

    private final UndoRedoStackRepresentation history = new UndoRedoStackRepresentation();

    private final ActionPriorityStack stack = new ActionPriorityStack();

    private int counter = 0;

    /**
     * invokeAndWait runs all the setup on the Swing event thread. The latch then keeps main
     * waiting until windowClosed counts it down, which DISPOSE_ON_CLOSE triggers when the user
     * closes the window.
     */
    public static void main(String[] args) throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> new DrawingExample().run(closed));
        closed.await();
    }

    private void run(CountDownLatch closed) {
        JFrame frame = new JFrame("Shared drawing");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                closed.countDown();
            }
        });
        // The preferred size has to be set, packed and shown before the text field is made.
        // getTextField places the field using the board's width and height, which stay 0 until
        // pack, and getGraphics returns null until the board is displayable.
        board.setPreferredSize(new Dimension(480, 360));
        frame.add(board);
        frame.pack();
        frame.setVisible(true);

        TextShape typed = new TextShape(ALICE, Color.BLACK, new Font("DejaVu Sans", Font.PLAIN, 18),
                new Point2D.Double(0.1, 0.1));
        JTextField field = typed.getTextField(board.getGraphics(), board.getWidth(),
                board.getHeight());
        // The board has no layout manager, so the field stays at the bounds the shape gave it. For
        // example, 0.1 of 480 by 360 puts it at pixel 48, 36.
        board.add(field);
        // The text is read from the field when editing stops, so setText must come between
        // startEditing and stopEditing to reach the shape's coordinates.
        typed.startEditing();
        field.setText("Typed in place");
        typed.stopEditing();
        // The string holds the position (0.25, 0.5), the font name with underscores for spaces,
        // style 1 (bold), size 24 and then the text, in the same layout getCoordinates prints. The
        // board height is passed as the display height.
        Shape rebuilt = new TextShapeFactory().createShape(Shape.generateId(), ALICE,
                "0.25 0.5 DejaVu_Sans_ 1 24 Rebuilt from a string", Color.BLUE,
                board.getHeight(), false);

        // The Creation constructor already registers the shape in allShapes under its id, and the
        // later actions rely on that to find it. The pre-increment gives the actions counters 1,
        // 2, 3 and so on, in the order they are made.
        apply(new Creation(typed, allShapes, time(), ALICE.toString(), ++counter));
        apply(new Creation(rebuilt, allShapes, time(), ALICE.toString(), ++counter));
        apply(new Display(List.of(typed.getShapeId()), allShapes, time(), ALICE.toString(),
                ++counter));
        Display selected = new Display(List.of(rebuilt.getShapeId()), allShapes, time(),
                ALICE.toString(), ++counter);
        selected.setDisplayAsSelected(true);
        apply(selected);
        apply(new ColorSetting(List.of(typed.getShapeId()), allShapes, Color.RED, time(),
                ALICE.toString(), ++counter));
        // The current background is passed as the old colour, so undoing this action turns the
        // board back to white.
        apply(new BackgroundColorSetting(board.getBackground(), Color.YELLOW, time(),
                ALICE.toString(), ++counter));

        // Moving the shape directly is not an action, so the move is not recorded in the history
        // or sent. The vector shifts the shape by 0.05 across and 0.2 down, and pictureChanged
        // repaints the board to show it.
        typed.changeCoordinates(new Vector(new Point2D.Double(0, 0), new Point2D.Double(0.05,
                0.2)));
        board.pictureChanged();
        System.out.println("undo:");
        // The last action added to the history is the background change, so its complement brings
        // the old colour back. The complement gets a new counter and goes onto the order stack but
        // not into the history.
        Action complement = history.undo().giveComplementaryAction(time(), ++counter);
        stack.add(complement, board);
        print(complement);

        System.out.println(typed.getCoordinates());
        System.out.println(rebuilt.getCoordinates());
    }

    /** Executes the action on the board, puts it in order and in the history, and sends it. */
    private void apply(Action action) {
        stack.add(action, board);
        history.addAction(action);
        print(action);
    }

    /**
     * JavaBeans introspection, stopped at Object so that getClass is not listed, finds each getter
     * on the message. It prints them as name=value on one line, for example isFilled as filled.
     * There is one message per receiver, so there are two lines per action.
     */
    private static void print(Action action) {
        for (PictureMessage message : action.getPictureMessageList(RECEIVERS, "drawing-1")) {
            StringBuilder line = new StringBuilder(message.getClass().getSimpleName());
            try {
                for (PropertyDescriptor property : Introspector.getBeanInfo(message.getClass(),
                        Object.class).getPropertyDescriptors())
                    line.append(' ').append(property.getName()).append('=')
                            .append(property.getReadMethod().invoke(message));
            } catch (ReflectiveOperationException | IntrospectionException e) {
                // run is executed as a Runnable, which cannot throw checked exceptions, so
                // reflection failures are wrapped in an unchecked exception.
                throw new IllegalStateException(e);
            }
            System.out.println(line);
        }
    }

    /**
     * Messages carry the time as a string, here the milliseconds since the epoch.
     */
    private static String time() {
        return String.valueOf(System.currentTimeMillis());
    }
}
