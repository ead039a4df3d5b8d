/*
 * Runs one fixed sequence of edge insertions, lookups, a traversal and an iterator removal against
 * a four-node graph, once per factory, so both representations print output that can be compared
 * side by side.
 */
import fr.uge.graph.Graph;
import java.util.stream.Collectors;

/**
 * Builds the same small graph with both representations and prints what it holds.
 */
public class GraphExample {
  static void show(String name, Graph<String> graph) {
    graph.addEdge(0, 2, "a");
    graph.addEdge(0, 1, "b");
    graph.addEdge(0, 3, "c");
    // Re-adding 0 -> 1 replaces its weight, so the lookup below prints d rather than b.
    graph.addEdge(0, 1, "d");
    System.out.println(name);
    System.out.println("  weight 0 -> 1: " + graph.getWeight(0, 1));
    System.out.println("  weight 1 -> 0: " + graph.getWeight(1, 0));
    System.out.println("  neighbors of 0: " + neighbors(graph));
    graph.edges(0, (src, dest, weight) -> System.out.println("  edge " + src + " -> " + dest + ": " + weight));
    var iterator = graph.neighborIterator(0);
    // Neighbors come in ascending order, so next yields 1 and remove deletes 0 -> 1, leaving 2 and
    // 3.
    System.out.println("  removing 0 -> " + iterator.next());
    iterator.remove();
    System.out.println("  neighbors of 0: " + neighbors(graph));
  }

  static String neighbors(Graph<String> graph) {
    return graph.neighborStream(0).mapToObj(String::valueOf).collect(Collectors.joining(", "));
  }

  public static void main(String[] args) {
    show("matrix graph", Graph.createMatrixGraph(4));
    show("node map graph", Graph.createNodeMapGraph(4));
  }
}
