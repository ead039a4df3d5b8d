/*
 * Runs every test once against each graph representation supplied by factories, so both must honor
 * one contract: weights returned as Optional, replacement when an edge is re-added, directed
 * edges, ascending neighbor order, remove allowed once per next, and the exceptions for a negative
 * size, out-of-range nodes and null arguments. Each test builds its own graph from the factory, so
 * no state carries between tests.
 */
package fr.uge.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.IntFunction;
import java.util.stream.Stream;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

public class GraphTest {
  /**
   * Each factory takes the node count; a representation added here is run through every test.
   */
  static Stream<IntFunction<Graph<String>>> factories() {
    return Stream.of(Graph::createMatrixGraph, Graph::createNodeMapGraph);
  }

  @ParameterizedTest @MethodSource("factories")
  public void create(IntFunction<Graph<String>> factory) {
    var graph = factory.apply(3);
    assertEquals(Optional.empty(), graph.getWeight(2, 2));
    // A negative node count is rejected when the graph is created.
    assertThrows(IllegalArgumentException.class, () -> factory.apply(-1));
  }

  @ParameterizedTest @MethodSource("factories")
  public void addEdgeAndGetWeight(IntFunction<Graph<String>> factory) {
    var graph = factory.apply(3);
    graph.addEdge(0, 2, "a");
    graph.addEdge(0, 2, "b");
    assertEquals(Optional.of("b"), graph.getWeight(0, 2));
    // Edges are directed, so adding 0 -> 2 leaves 2 -> 0 absent.
    assertEquals(Optional.empty(), graph.getWeight(2, 0));
  }

  @ParameterizedTest @MethodSource("factories")
  public void neighborIterator(IntFunction<Graph<String>> factory) {
    var graph = factory.apply(4);
    graph.addEdge(1, 3, "a");
    graph.addEdge(1, 0, "b");
    var iterator = graph.neighborIterator(1);
    // Neighbors come in ascending order whatever the insertion order, so 0 precedes 3.
    assertEquals(0, iterator.next());
    iterator.remove();
    // A second remove without an intervening next throws.
    assertThrows(IllegalStateException.class, iterator::remove);
    // Removing through the iterator deletes the edge from the graph itself.
    assertEquals(Optional.empty(), graph.getWeight(1, 0));
    assertTrue(iterator.hasNext());
    assertEquals(3, iterator.next());
    assertFalse(iterator.hasNext());
    assertThrows(NoSuchElementException.class, iterator::next);
    // A node without outgoing edges gives an iterator that is empty from the start.
    assertThrows(NoSuchElementException.class, graph.neighborIterator(2)::next);
  }

  @ParameterizedTest @MethodSource("factories")
  public void neighborStream(IntFunction<Graph<String>> factory) {
    var graph = factory.apply(4);
    graph.addEdge(2, 3, "a");
    graph.addEdge(2, 1, "b");
    assertArrayEquals(new int[] { 1, 3 }, graph.neighborStream(2).toArray());
  }

  @ParameterizedTest @MethodSource("factories")
  public void edges(IntFunction<Graph<String>> factory) {
    var graph = factory.apply(3);
    graph.addEdge(1, 2, "a");
    graph.addEdge(1, 0, "b");
    var seen = new TreeMap<Integer, String>();
    graph.edges(1, (src, dest, weight) -> {
      assertEquals(1, src);
      // put returning null proves each destination is reported only once.
      assertNull(seen.put(dest, weight));
    });
    assertEquals(Map.of(0, "b", 2, "a"), seen);
    // Node 0 has no outgoing edges, so the callback must never run.
    graph.edges(0, (src, dest, weight) -> fail());
  }

  @ParameterizedTest @MethodSource("factories")
  public void errorPaths(IntFunction<Graph<String>> factory) {
    var graph = factory.apply(3);
    assertThrows(IndexOutOfBoundsException.class, () -> graph.addEdge(-1, 0, "a"));
    // Valid nodes run from 0 to size minus one, so 3 is out of range for size 3.
    assertThrows(IndexOutOfBoundsException.class, () -> graph.addEdge(0, 3, "a"));
    assertThrows(IndexOutOfBoundsException.class, () -> graph.getWeight(0, 3));
    assertThrows(IndexOutOfBoundsException.class, () -> graph.neighborIterator(-1));
    assertThrows(IndexOutOfBoundsException.class, () -> graph.edges(-1, (src, dest, weight) -> {}));
    assertThrows(NullPointerException.class, () -> graph.addEdge(0, 1, null));
    assertThrows(NullPointerException.class, () -> graph.edges(0, null));
  }

  @ParameterizedTest @MethodSource("factories")
  public void neighborIteratorRejectsNodeCount(IntFunction<Graph<String>> factory) {
    assertThrows(IndexOutOfBoundsException.class, () -> factory.apply(3).neighborIterator(3));
    // With zero nodes even node 0 is out of range.
    assertThrows(IndexOutOfBoundsException.class, () -> factory.apply(0).neighborIterator(0));
  }
}
