/*
 * Stores a directed weighted graph as one HashMap per source node, keyed by destination, which is
 * created only when that source gets its first edge. Index checks use Objects.checkIndex, so an
 * out-of-range node raises IndexOutOfBoundsException. edges walks the source's map directly, in
 * HashMap order, while the neighbor iterator probes every destination from 0 to capacity - 1 and
 * yields them in ascending order.
 */
package fr.uge.graph;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;

final class NodeMapGraph<T> implements Graph<T> {

  private final int capacity;
  /**
   * A null slot means the source has no outgoing edge yet, so every reader tests for null before
   * using it.
   */
  private final HashMap<Integer, T>[] hashTable;

  @SuppressWarnings("unchecked") NodeMapGraph(int capacity) {
    if (capacity < 0) {
      throw new IllegalArgumentException("capacity can't be less than 0");
    }
    this.capacity = capacity;
    this.hashTable = new HashMap[capacity];

  }

  private void checkIndexes(int src, int dst) {
    Objects.checkIndex(src, this.capacity);
    Objects.checkIndex(dst, this.capacity);
  }

  private void checkIndexes(int src, int dst, T weight) {
    checkIndexes(src, dst);
    Objects.requireNonNull(weight);
  }

  @Override public void addEdge(int src, int dst, T weight) {
    checkIndexes(src, dst, weight);
    if (this.hashTable[src] == null) {
      this.hashTable[src] = new HashMap<>();
    }
    this.hashTable[src].put(dst, weight);
  }

  @Override public Optional<T> getWeight(int src, int dst) {
    checkIndexes(src, dst);
    // A missing map and a missing key both mean there is no edge.
    if (this.hashTable[src] == null || !this.hashTable[src].containsKey(dst)) {
      return Optional.empty();
    }
    return Optional.of(this.hashTable[src].get(dst));
  }

  @Override public void edges(int src, EdgeConsumer<? super T> consumer) {
    Objects.checkIndex(src, this.capacity);
    Objects.requireNonNull(consumer);
    if (this.hashTable[src] == null) {
      return;
    }
    // Overrides the default, which would look up each weight again through getWeight; here each
    // entry is passed along with its stored weight.
    this.hashTable[src].forEach((dst, weight) -> {
      consumer.edge(src, dst, weight);
    });

  }

  @Override public Iterator<Integer> neighborIterator(int src) {
    Objects.checkIndex(src, this.capacity);
    return new Iterator<Integer>() {

      private int pointer = -1;
      private int lastRemoveAbleIndex;
      private boolean isRemoveAble;

      @Override public boolean hasNext() {
        if (pointer >= capacity || hashTable[src] == null) {
          return false;
        }
        // Probes indexes rather than the map's keys, so one call costs up to capacity lookups;
        // pointer does not move, so repeated calls are harmless.
        for (int i = pointer + 1; i < capacity; i++) {
          if (hashTable[src].containsKey(i)) {
            return true;
          }
        }
        return false;
      }

      @Override public Integer next() {
        if (hashTable[src] == null || hashTable[src].size() == 0) {
          throw new NoSuchElementException("No links in this src");
        }
        if (!hasNext()) {
          throw new NoSuchElementException("NO element");
        }
        pointer += 1;
        while (pointer < capacity) {
          if (hashTable[src].containsKey(pointer)) {
            isRemoveAble = true;
            lastRemoveAbleIndex = pointer;
            return pointer;
          }
          pointer += 1;
        }
        lastRemoveAbleIndex = -1;
        throw new NoSuchElementException("No element");
      }

      @Override public void remove() {
        if (!isRemoveAble || hashTable[src] == null) {
          throw new IllegalStateException("There is no more element to remove");
        }
        // The emptied map stays in place, so a later next call fails the size check and throws.
        hashTable[src].remove(lastRemoveAbleIndex);
        isRemoveAble = false;
      }

    };
  }

}
