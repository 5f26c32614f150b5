/*
 * A list that caps its own length by evicting from the head whenever add is called at full size.
 */
package com.valmevex.baofengtrade.appbase.crush.crushTool;

import java.util.LinkedList;

/**
 * A LinkedList that keeps at most maxSize elements: adding beyond that drops the oldest.
 */
public class BoundedLinkedList<E> extends LinkedList<E> {
    private final int maxSize;

    public BoundedLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E object) {
        // With maxSize 200 and 200 elements, the first element is removed before appending, so the
        // size stays 200; the check exists only in add(E).
        if (size() == maxSize) {
            removeFirst();
        }
        return super.add(object);
    }
}
