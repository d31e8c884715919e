/*
 * Keeps a linear undo/redo history in two stacks, and every method is synchronized so that callers
 * on different threads see the stacks in a consistent state.
 */
package nu.fw.jeti.plugins.drawing.shapes;

import java.util.Stack;

import nu.fw.jeti.plugins.drawing.shapes.actions.Action;

public class UndoRedoStackRepresentation {
    private Stack<Action> doneStack = new Stack<Action>();

    private Stack<Action> undoneStack = new Stack<Action>();

    /**
     * Moves the latest done action to the redo stack; returns null if there is nothing to undo.
     */
    public synchronized Action undo() {
        Action action = null;
        if (!doneStack.empty()) {
            action = doneStack.pop();
            undoneStack.add(action);
        }
        return action;
    }

    public synchronized Action redo() {
        Action action = null;
        if (!undoneStack.empty()) {
            action = undoneStack.pop();
            doneStack.add(action);
        }
        return action;
    }

    public synchronized void addAction(Action action) {
        // A new action invalidates everything that was undone, so redo can no longer reach it.
        undoneStack.clear();
        doneStack.add(action);
    }
}
