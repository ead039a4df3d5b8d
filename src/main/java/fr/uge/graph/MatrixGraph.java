/*
 * Stores a directed weighted graph in one flat array of nodeCount squared slots, where a null slot
 * means there is no edge. addEdge and getWeight check both indexes and then write or read that
 * single slot. The neighbor iterator scans one row from left to right, so destinations come out in
 * ascending order. Removing through the iterator sets the slot to null, so getWeight and the
 * inherited edges method then treat the edge as absent.
 */
package fr.uge.graph;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;

final class MatrixGraph<T> implements Graph<T> {
  private final int nodeCount;
  // row-major adjacency matrix: the edge src -> dst is stored at src * nodeCount + dst
  private final T[] array;

  @SuppressWarnings("unchecked") MatrixGraph(int capacity) {
    if (capacity < 0) {
      throw new IllegalArgumentException("Capacity can't be over 0");
    }
    this.nodeCount = capacity;
    // With capacity 3 the array has 9 slots and the edge 1 -> 2 lives at 1 * 3 + 2 = 5; with
    // capacity 0 the array is empty and every index check fails.
    this.array = (T[]) new Object[capacity * capacity];
  }

  @Override public void addEdge(int src, int dst, T weight) {
    Objects.requireNonNull(weight);
    if (src < 0 || dst < 0) {
      throw new IndexOutOfBoundsException("You are out of for the matrix");
    }
    if (src >= nodeCount || dst >= nodeCount) {
      throw new IndexOutOfBoundsException("You are out of for the matrix");
    }
    this.array[(src * nodeCount) + dst] = weight;
  }

  @Override public Optional<T> getWeight(int src, int dst) {
    if (src >= nodeCount || dst >= nodeCount || src < 0 || dst < 0) {
      throw new IndexOutOfBoundsException("You are out of for the matrix");
    }
    if (this.array[(src * nodeCount) + dst] == null) {
      return Optional.empty();
    }
    return Optional.of(this.array[(src * nodeCount) + dst]);
  }

  @Override public Iterator<Integer> neighborIterator(int src) {
    if (src >= nodeCount || src < 0) {
      throw new IndexOutOfBoundsException("out of matrix");
    }
    return new Iterator<>() {
      // Starts at -1 so the first scan begins at column 0; after each next it holds the column
      // just returned.
      private int actualDest = -1;
      private int lastNextedElement;
      private boolean isRemoveAble;

      @Override public boolean hasNext() {
        if (actualDest > nodeCount) {
          return false;
        }
        var hasNext = false;
        // Looks ahead without moving actualDest, so calling hasNext several times in a row skips
        // no edge.
        for (var i = actualDest + 1; i < nodeCount; i++) {
          if (array[src * nodeCount + i] != null) {
            hasNext = true;
            break;
          }
        }
        return hasNext;
      }

      @Override public Integer next() {
        if (!hasNext()) {
          throw new NoSuchElementException("No element");
        }
        actualDest++;
        while (actualDest < nodeCount) {
          if (array[src * nodeCount + actualDest] != null) {
            lastNextedElement = actualDest;
            // Allows one remove per successful next; remove clears the flag again, so a second
            // remove without another next throws.
            isRemoveAble = true;
            return actualDest;
          }
          actualDest++;
        }
        lastNextedElement = -1;
        throw new NoSuchElementException("No element");
      }

      @Override public void remove() {
        if (!isRemoveAble) {
          throw new IllegalStateException("There is no more element to remove");
        }
        array[src * nodeCount + lastNextedElement] = null;
        isRemoveAble = false;
      }
    };
  }
}
