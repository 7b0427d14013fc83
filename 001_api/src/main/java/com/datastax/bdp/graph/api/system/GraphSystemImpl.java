package com.datastax.bdp.graph.api.system;

import java.util.stream.Collectors;

/**
 * Hands out graph builders on the classic graph system and describes all of its graphs.
 */
public class GraphSystemImpl {
    private final com.datastax.bdp.graph.api.model.system.GraphSystem system;

    public GraphSystemImpl(com.datastax.bdp.graph.api.model.system.GraphSystem system) {
        this.system = system;
    }

    GraphBuilder graph(String name) {
        return new GraphBuilder(system, name);
    }

    Iterable<String> graphs() {
        return system.graphs();
    }

    String describe() {
        return system.graphs().stream().map(GraphBuilderImpl::describe).collect(Collectors.joining("\n"));
    }
}
