/*
 * Walks a view tree depth-first and hands every descendant to a ViewVisitor, then tells the
 * visitor once when the whole tree is done.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewTraverser {
    // View的深度遍历
    public int depth = 0;
    public final ViewVisitor visitor;

    public ViewTraverser(ViewVisitor v) {
        visitor = v;
    }

    public static ViewTraverser build(ViewVisitor v) {
        return new ViewTraverser(v);
    }

    // 遍历View树
    public void traverse(ViewGroup root) {
        // Each child goes to process before its own children; the root itself is never passed to
        // process.
        final int count = root.getChildCount();
        depth++;
        for (int i = 0; i < count; i++) {
            View child = root.getChildAt(i);
            // 处理View
            visitor.process(child);
            if (child instanceof ViewGroup) {
                // 递归
                traverse((ViewGroup) child);
            }
        }
        // depth counts the traverse calls still running on this instance, so traverseEnd fires
        // only when the outermost call finishes.
        depth--;
        if (depth == 0) {
            // Root遍历完毕
            visitor.traverseEnd(root);
        }
    }

    // 遍历过程中对View操作的接口
    public interface ViewVisitor {
        // 处理View
        public void process(View child);

        // Root遍历完毕
        public void traverseEnd(ViewGroup root);
    }
}
