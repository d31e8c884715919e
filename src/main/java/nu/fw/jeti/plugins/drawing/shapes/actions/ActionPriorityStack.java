/*
 * Keeps received actions sorted in happenedBefore order and applies them to the boards so that
 * every participant ends up with the same picture, whatever order the actions arrive in.
 */
package nu.fw.jeti.plugins.drawing.shapes.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import nu.fw.jeti.plugins.drawing.shapes.PicturesContent;

/** Data represents stack which holds actions done within given time period. */
public class ActionPriorityStack {
    private Stack<Action> stack;

    public ActionPriorityStack() {
        stack = new Stack<Action>();
    }

    /**
     * Walks down from the top, undoing each later action with its complement, then inserts and runs
     * the new action and re-executes the later actions above it. With counters [1,3,5] and a new 4:
     * 5 is undone, the walk stops at 3, 4 goes in at position 2 and runs, and 5 runs again. If
     * every entry is later, position stays 0.
     */
    public void add(Action action, List<PicturesContent> shapeBoards) {
        int position = 0;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Action actionFromStack = stack.get(i);
            if (!action.happenedBefore(actionFromStack)) {
                position = i + 1;
                break;
            } else {
                // The complement reuses the stacked action's own time and counter.
                Action complementaryAction = actionFromStack.giveComplementaryAction(
                        actionFromStack.getTime(),
                        actionFromStack.getCounter());
                for (PicturesContent content : shapeBoards)
                    complementaryAction.execute(content);
            }
        }
        // The new action is inserted here and the loop below runs it before the entries after it,
        // so a caller that already ran it ends with the same picture.
        stack.add(position, action);
        // Execution of 'action' and all subsequent (in respect to 'action') actions. When
        // all their complementary actions were done, we perform them again.
        for (int i = position; i < stack.size(); i++) {
            for (PicturesContent content : shapeBoards)
                stack.get(i).execute(content);
        }
    }

    public void add(Action action, PicturesContent shapeBoard) {
        List<PicturesContent> list = new ArrayList<PicturesContent>();
        list.add(shapeBoard);
        add(action, list);
    }

    public int size(){
        return stack.size();
    }
    
    public Action elementAt(int i){
        return stack.elementAt(i);
    }
}
