package fr.uge.graph;

import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;
import java.util.Spliterator;
import java.util.function.IntConsumer;
import java.util.stream.IntStream;
import java.util.stream.StreamSupport;

/**
 * A Graph interface.
 * The purpose of this interface is to represent a simple directed
 * weighted graph. In particular, the graph is represented by nodes from 0 to
 * the number of nodes - 1. Weights can not be null.
 * <p>
 * A Graph implementation should check mandatory constraint and throw proper
 * exceptions when necessary.
 */

public interface Graph<T> {

  /**
   * Adds the directed edge src -&gt; dest with the given weight to the graph.
   * Previous edge is discarded.
   *
   * @param src    the source of the directed edge.
   * @param dest   the destination of the directed edge.
   * @param weight the weight of the directed edge.
   * @throws IndexOutOfBoundsException if src &lt; 0 or src &gt;=
   *                                   the number of nodes or dest &lt; 0 or
   *                                   dest &gt;= the number of nodes.
   * @throws NullPointerException      if weight is null.
   */
  public void addEdge(int src, int dest, T weight);

  /**
   * Returns the weight of the directed edge src -&gt; dest.
   *
   * @param src  the source of the directed edge.
   * @param dest the destination of the directed edge.
   * @return the weight of the directed edge, or Optional.empty() if such a
   * directed edge does not exist.
   * @throws IndexOutOfBoundsException if src &lt; 0 or src &gt;=
   *                                   the number of nodes or dest &lt; 0 or
   *                                   dest &gt;= the number of nodes.
   */
  public Optional<T> getWeight(int src, int dest);

  /**
   * Returns an iterator over the {@code int}s representing the destination of
   * all edges that originates in src.
   *
   * @param src the source of the directed edge.
   * @return an iterator over the {@code int}s representing the destination of
   * all edges that originates in src.
   * @throws IndexOutOfBoundsException if src &lt; 0 or src is not a node of
   *                                   the graph.
   */
  public Iterator<Integer> neighborIterator(int src);

  /**
   * Returns a stream of {@code int}s representing the destination of all
   * edges that originates in src.
   *
   * @param src the source of the directed edge.
   * @return a stream of {@code int}s, where an element <i>dest</i> appears
   * once for every edge src -&gt; dest of the graph.
   * @throws IndexOutOfBoundsException if src &lt; 0 or src is not a node of
   *                                   the graph.
   */
  public default IntStream neighborStream(int src) {
    // The iterator is created here, not lazily, so an out-of-range src throws when the stream is
    // built rather than when it is consumed.
    var iterator = neighborIterator(src);
    // Adapts the boxed Integer iterator to a primitive spliterator so that IntStream operations
    // can run on it without a second boxing step.
    Spliterator.OfInt spliterator = new Spliterator.OfInt() {

      @Override
      public Spliterator.OfInt trySplit() {
        // Returning null marks the spliterator as unsplittable, so the work is never divided
        // between threads.
        return null;
      }

      @Override
      public long estimateSize() {
        // Long.MAX_VALUE is the spliterator convention for an unknown size. SIZED is not reported,
        // so count() has to walk every element.
        return Long.MAX_VALUE;
      }

      @Override
      public int characteristics() {
        return Spliterator.IMMUTABLE | Spliterator.NONNULL;
      }

      @Override
      public boolean tryAdvance(IntConsumer action) {
        if (iterator.hasNext()) {
          // The Integer from next() is unboxed here. A null element would throw
          // NullPointerException.
          action.accept(iterator.next());
          return true;
        }
        return false;
      }
    };
    // Passing false makes the stream sequential.
    return StreamSupport.intStream(spliterator, false);
  }

  /**
   * Creates a new empty graph, represented with an adjacency matrix and with
   * {@code nodesCount} nodes.
   *
   * @param nodesCount the number of nodes in the graph.
   * @param <T>        the weight type.
   * @return a new empty graph, represented with an adjacency matrix and with
   * {@code nodesCount} nodes.
   * @throws IllegalArgumentException in {@code nodesCount} &lt; 0
   */
  public static <T> Graph<T> createMatrixGraph(int nodesCount) {
    return new MatrixGraph<T>(nodesCount);
  }

  /**
   * Creates a new empty graph, represented with a node-map representation and
   * with {@code nodesCount} nodes.
   *
   * @param nodesCount the number of nodes in the graph.
   * @param <T>        the weight type.
   * @return a new empty graph, represented with a node-map representation and
   * with {@code nodesCount} nodes.
   * @throws IllegalArgumentException if {@code nodesCount} &lt; 0
   */
  public static <T> Graph<T> createNodeMapGraph(int nodesCount) {
    return new NodeMapGraph<T>(nodesCount);
  }

  /**
   * The EdgeConsumer interface. It represents a consumer of directed weighted
   * edges.
   */
  @FunctionalInterface
  public static interface EdgeConsumer<T> {

    /**
     * Consume the directed edge src -&gt; dest with weight weight.
     *
     * @param src    the source of the directed edge.
     * @param dest   the destination of the directed edge.
     * @param weight the weight of the directed edge.
     */
    public void edge(int src, int dest, T weight);
  }

  /**
   * Apply {@code consumer} on every edge that originates in src.
   *
   * @param src      the source of the directed edge.
   * @param consumer the consumer to apply to every edge originating in src.
   * @throws IndexOutOfBoundsException if src &lt; 0 or src is not a node of
   *                                   the graph.
   * @throws NullPointerException      if {@code consumer} is null
   */
  public default void edges(int src, EdgeConsumer<? super T> consumer) {
    // The null check runs before anything else, so a null consumer fails even when src has no
    // outgoing edges.
    Objects.requireNonNull(consumer);
    neighborStream(src).forEach(node -> {
      // Calling get() relies on every destination from neighborStream having a stored weight. Each
      // neighbor costs one extra getWeight lookup.
      consumer.edge(src, node,
        getWeight(src, node).get());
    });
  }
}
