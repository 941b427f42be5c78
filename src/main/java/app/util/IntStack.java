/*
 * Array-backed int stack with a fixed capacity, where size is the index of the next free slot.
 */
package app.util;

public class IntStack {

    public int capacity;

    public int[] items;

    public int size;

    public IntStack(int size) {
        capacity = size;
        items = new int[size];
        this.size = 1;
    }

    /**
     * Returns 0 when size is 0 instead of throwing, so an empty stack reads the same as a stored
     * 0.
     */
    public int pull() {
        if (size == 0) {
            return 0;
        }
        return items[--size];
    }

    public void push(int data) {
        items[size++] = data;
    }
}
