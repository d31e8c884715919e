/*
 * Jobs 6 to 14 of shared/JOBS.md: the undo/redo history, the actions on a board, their messages,
 * their order and the convergence of boards, then the error paths that the actions rest on.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import static nu.fw.jeti.plugins.drawing.shapes.TextShapeTest.ALICE;
import static nu.fw.jeti.plugins.drawing.shapes.TextShapeTest.COORDS;
import static nu.fw.jeti.plugins.drawing.shapes.TextShapeTest.paint;
import static nu.fw.jeti.plugins.drawing.shapes.TextShapeTest.shape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import nu.fw.jeti.jabber.JID;
import nu.fw.jeti.plugins.drawing.elements.CreationMessage;
import nu.fw.jeti.plugins.drawing.elements.CurrentUsersMessage;
import nu.fw.jeti.plugins.drawing.elements.PictureMessage;
import nu.fw.jeti.plugins.drawing.geometry.Vector;
import nu.fw.jeti.plugins.drawing.shapes.actions.Action;
import nu.fw.jeti.plugins.drawing.shapes.actions.ActionPriorityStack;
import nu.fw.jeti.plugins.drawing.shapes.actions.BackgroundColorSetting;
import nu.fw.jeti.plugins.drawing.shapes.actions.ColorSetting;
import nu.fw.jeti.plugins.drawing.shapes.actions.Creation;
import nu.fw.jeti.plugins.drawing.shapes.actions.CurrentUsersDelivery;
import nu.fw.jeti.plugins.drawing.shapes.actions.Deletion;
import nu.fw.jeti.plugins.drawing.shapes.actions.Display;

/**
 * JUnit makes a new instance for each test, so every test starts with its own board and shapes map
 * and with two fresh red text shapes.
 */
public class ActionsTest {
    static final JID BOB = new JID("bob@example.org");

    /**
     * Messages come back in receiver order, so index 1 is always Bob's message.
     */
    static final List<JID> RECEIVERS = List.of(ALICE, BOB);

    Map<Long, Shape> allShapes = new HashMap<Long, Shape>();

    PicturesContent board = new PicturesContent();

    TextShape first = shape(1);

    TextShape second = shape(2);

    {
        // The ids match the ones given to shape(), so actions built with ids 1 and 2 find first
        // and second.
        allShapes.put(1L, first);
        allShapes.put(2L, second);
    }

    /**
     * With an empty history, undo and redo give null. After undoing b, adding a new action drops b
     * from redo. The next undo returns that new action and the one after it returns a.
     */
    @Test
    public void historyUndoesRedoesAndForgetsTheUndoneOnANewAction() {
        UndoRedoStackRepresentation history = new UndoRedoStackRepresentation();
        assertNull(history.undo());
        assertNull(history.redo());
        Action a = new Display(List.of(1L), allShapes, "t", "alice", 1);
        Action b = new Deletion(List.of(1L), allShapes, "t", "alice", 2);
        history.addAction(a);
        history.addAction(b);
        assertSame(b, history.undo());
        assertSame(b, history.redo());
        assertSame(b, history.undo());
        history.addAction(b.giveComplementaryAction("t", 3));
        assertNull(history.redo());
        history.undo();
        assertSame(a, history.undo());
    }

    @Test
    public void creationRestoresTheShapeAndDisplayShowsItSelected() {
        TextShape shape = shape(3);
        Creation creation = new Creation(shape, allShapes, "t", "alice", 1);
        // The shape is registered as soon as the Creation is constructed, before execute runs.
        assertSame(shape, allShapes.get(3L));
        shape.setColor(Color.GREEN);
        shape.changeCoordinates(new Vector(new Point2D.Double(0, 0), new Point2D.Double(0.5, 0)));
        // execute puts back the colour and coordinates the shape had when the Creation was made,
        // undoing the green colour and the move of 0.5.
        creation.execute(board);
        assertEquals(Color.RED, shape.getColor());
        assertEquals(COORDS, shape.getCoordinates());

        Display display = new Display(List.of(3L), allShapes, "t", "alice", 2);
        display.setDisplayAsSelected(true);
        display.execute(board);
        assertEquals(List.of(shape), board.getShapes());
        // At 480 by 360 the shape's corner is at pixel 120, 180. Pixel 118, 178, two pixels up and
        // to the left, lies on a selection handle.
        assertEquals(shape.selectionColor.getRGB(), paint(board, 480, 360).getRGB(118, 178));
        display.giveComplementaryAction("t", 3).execute(board);
        assertTrue(board.getShapes().isEmpty());
    }

    @Test
    public void deletionRemovesShapesAndItsComplementShowsThemAgain() {
        board.addShapeList(List.of(first, second), false);
        Action deletion = new Deletion(List.of(1L), allShapes, "t", "alice", 1);
        deletion.execute(board);
        assertEquals(List.of(second), board.getShapes());
        deletion.giveComplementaryAction("t", 2).execute(board);
        // The board keeps shapes in insertion order, so re-showing first puts it after second.
        assertEquals(List.of(second, first), board.getShapes());
    }

    @Test
    public void colorSettingRecoloursWithOneColourOrAMapAndIsUndone() {
        int[] repaints = { 0 };
        // The subclass counts the repaint requests instead of painting, to check that each execute
        // asks for exactly one.
        PicturesContent watched = new PicturesContent() {
            @Override
            public void pictureChanged() {
                repaints[0]++;
            }
        };
        ColorSetting single = new ColorSetting(List.of(1L, 2L), allShapes, Color.GREEN, "t",
                "alice", 1);
        single.execute(watched);
        assertEquals(Color.GREEN, first.getColor());
        assertEquals(Color.GREEN, second.getColor());
        assertEquals(1, repaints[0]);
        List<PictureMessage> singleMessages = single.getPictureMessageList(RECEIVERS, "th");
        // A single colour gives one message per receiver. The per-shape map at 750 gives one per
        // shape per receiver, so 2 shapes times 2 receivers is 4.
        assertEquals(2, singleMessages.size());

        ColorSetting perShape = new ColorSetting(List.of(1L, 2L), allShapes,
                Map.of(1L, Color.BLUE, 2L, Color.YELLOW), "t", "alice", 2);
        perShape.execute(watched);
        assertEquals(Color.BLUE, first.getColor());
        assertEquals(Color.YELLOW, second.getColor());
        assertEquals(2, repaints[0]);
        List<PictureMessage> perShapeMessages = perShape.getPictureMessageList(RECEIVERS, "th");
        assertEquals(4, perShapeMessages.size());
        // Every receiver gets the action's own counter, and sending leaves the order as it was.
        for (PictureMessage message : singleMessages)
            assertEquals(1, message.getCounter());
        for (PictureMessage message : perShapeMessages)
            assertEquals(2, message.getCounter());
        assertTrue(single.happenedBefore(perShape));
        // The complement goes back to the colours the shapes had before perShape, which are the
        // green ones single set.
        perShape.giveComplementaryAction("t", 9).execute(board);
        assertEquals(Color.GREEN, first.getColor());
        assertEquals(Color.GREEN, second.getColor());
    }

    @Test
    public void backgroundColorSettingPaintsTheBoardAndIsUndone() {
        Action setting = new BackgroundColorSetting(Color.WHITE, Color.YELLOW, "t", "alice", 1);
        setting.execute(board);
        assertEquals(Color.YELLOW, board.getBackground());
        // Pixel 0, 0 lies outside every shape, so it shows the background fill.
        assertEquals(Color.YELLOW.getRGB(), paint(board, 480, 360).getRGB(0, 0));
        setting.giveComplementaryAction("t", 2).execute(board);
        assertEquals(Color.WHITE, board.getBackground());
    }

    @Test
    public void currentUsersDeliveryIsOnlySent() {
        Action delivery = new CurrentUsersDelivery(RECEIVERS, "t", "alice", 1);
        List<PictureMessage> messages = delivery.getPictureMessageList(RECEIVERS, "th");
        assertEquals(2, messages.size());
        assertSame(BOB, messages.get(1).getReceiver());
        assertEquals(RECEIVERS, ((CurrentUsersMessage) messages.get(1)).getUsers());
        // This action only carries the user list. Running it on a board, or asking for its
        // complement, throws.
        assertThrows(UnsupportedOperationException.class, () -> delivery.execute(board));
        assertThrows(UnsupportedOperationException.class,
                () -> delivery.giveComplementaryAction("t", 2));
    }

    @Test
    public void messagesGoToEachReceiverAndRebuildTheCreatedShape() {
        List<PictureMessage> messages = new Creation(first, allShapes, "t", "alice", 7)
                .getPictureMessageList(RECEIVERS, "th");
        assertEquals(2, messages.size());
        CreationMessage message = (CreationMessage) messages.get(1);
        assertSame(BOB, message.getReceiver());
        assertEquals("th", message.getThread());
        assertEquals(7, message.getCounter());
        // Building a shape again from only the message's fields must give the same id, coordinates
        // and colour, which is what another participant's board depends on.
        Shape rebuilt = new TextShapeFactory().createShape(message.getShapeId(),
                message.getShapeAuthor(), message.getCoordinates(), message.getColor(),
                message.getDisplayHeight(), message.isFilled());
        assertEquals(1L, rebuilt.getShapeId());
        assertEquals(COORDS, rebuilt.getCoordinates());
        assertEquals(Color.RED, rebuilt.getColor());

        // Each of the other kinds of action also yields one message per receiver.
        for (Action action : List.of(new Display(List.of(1L), allShapes, "t", "alice", 1),
                new Deletion(List.of(1L), allShapes, "t", "alice", 1),
                new BackgroundColorSetting(Color.WHITE, Color.RED, "t", "alice", 1))) {
            messages = action.getPictureMessageList(RECEIVERS, "th");
            assertEquals(2, messages.size());
            assertSame(BOB, messages.get(1).getReceiver());
        }
    }

    @Test
    public void happenedBeforeOrdersByCounterThenAuthor() {
        Action bob3 = new Display(List.of(1L), allShapes, "t", "bob", 3);
        Action alice4 = new Display(List.of(1L), allShapes, "t", "alice", 4);
        Action bob4 = new Display(List.of(1L), allShapes, "t", "bob", 4);
        // The counter decides first, so bob at 3 comes before alice at 4. At equal counters the
        // author breaks the tie, with alice before bob, and no action comes before itself.
        assertTrue(bob3.happenedBefore(alice4));
        assertFalse(alice4.happenedBefore(bob3));
        assertTrue(alice4.happenedBefore(bob4));
        assertFalse(bob4.happenedBefore(alice4));
        assertFalse(bob4.happenedBefore(bob4));
    }

    /** One participant: its own shapes and actions, received in the given order. */
    private PicturesContent boardAfter(int... order) {
        // Each participant has its own map and its own shape(1), so the two boards share no shape
        // objects.
        Map<Long, Shape> shapes = new HashMap<Long, Shape>();
        Action[] actions = { new Creation(shape(1), shapes, "t", "alice", 1),
                new Display(List.of(1L), shapes, "t", "alice", 2),
                new BackgroundColorSetting(Color.WHITE, Color.YELLOW, "t", "bob", 2),
                new ColorSetting(List.of(1L), shapes, Color.BLUE, "t", "bob", 3) };
        PicturesContent content = new PicturesContent();
        ActionPriorityStack stack = new ActionPriorityStack();
        for (int i : order) {
            actions[i].execute(content);
            stack.add(actions[i], content);
        }
        // Whatever the arrival order, the stack holds the actions sorted as counters 1, 2, 2, 3,
        // with alice's 2 before bob's 2. That is exactly the order of the array.
        for (int i = 0; i < actions.length; i++)
            assertSame(actions[i], stack.elementAt(i));
        return content;
    }

    @Test
    public void boardsConvergeWhateverOrderTheActionsArriveIn() {
        PicturesContent inOrder = boardAfter(0, 1, 2, 3);
        PicturesContent reversed = boardAfter(3, 2, 1, 0);
        assertEquals(Color.YELLOW, reversed.getBackground());
        assertEquals(inOrder.getBackground(), reversed.getBackground());
        assertEquals(1, reversed.getShapes().size());
        Shape expected = inOrder.getShapes().get(0);
        Shape actual = reversed.getShapes().get(0);
        assertEquals(Color.BLUE, actual.getColor());
        assertEquals(expected.getColor(), actual.getColor());
        assertEquals(expected.getCoordinates(), actual.getCoordinates());

        // In order, the earlier display shows 1 first and the later one adds 2 above it; in
        // reverse, the earlier display must run before the later one is redone.
        Action one = new Display(List.of(1L), allShapes, "t", "alice", 4);
        Action both = new Display(List.of(2L, 1L), allShapes, "t", "bob", 5);
        ActionPriorityStack stack = new ActionPriorityStack();
        // both, with counter 5, arrives and runs before one, with counter 4.
        for (Action action : List.of(both, one)) {
            action.execute(board);
            stack.add(action, board);
        }
        assertEquals(List.of(first, second), board.getShapes());
    }

    @Test
    public void idsWithNoShapeAreSkipped() {
        new Display(List.of(1L, 99L), allShapes, "t", "alice", 1).execute(board);
        assertEquals(List.of(first), board.getShapes());
        // Unknown ids are skipped whether they come before or after known ones, and 99 is never in
        // the map.
        new ColorSetting(List.of(99L, 1L), allShapes, Color.GREEN, "t", "alice", 2)
                .execute(board);
        assertEquals(Color.GREEN, first.getColor());
        new Deletion(List.of(99L), allShapes, "t", "alice", 3).execute(board);
        assertEquals(List.of(first), board.getShapes());
    }

    @Test
    public void colorSettingInMapModeWithNoMapRefusesItsMessages() {
        // The cast picks the map constructor, since a bare null would match both the Color and the
        // Map overloads.
        ColorSetting setting = new ColorSetting(List.of(1L), allShapes, (Map<Long, Color>) null,
                "t", "alice", 1);
        assertThrows(IllegalArgumentException.class,
                () -> setting.getPictureMessageList(RECEIVERS, "th"));
    }
}
