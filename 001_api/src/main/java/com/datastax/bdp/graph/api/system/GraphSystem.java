package com.datastax.bdp.graph.api.system;

/**
 * Entry point for graph administration operations, such as obtaining a graph builder
 * and listing the existing graphs.
 */
public class GraphSystem {

    /**
     * Every public method forwards here; this class holds no state of its own.
     */
    private final GraphSystemImpl delegate;

    public GraphSystem(com.datastax.bdp.graph.api.model.system.GraphSystem impl){
        delegate = new GraphSystemImpl(impl);
    }

    public GraphSystem(GraphSystemImpl delegate){
        this.delegate = delegate;
    }

    /**
     * Gets a graph handle.
     *
     * @param name the name of the graph.
     * @return a graph builder.
     * @see GraphBuilder
     */
    public GraphBuilder graph(String name) {
        // Each call returns a new builder, so options set on one handle do not carry over to
        // another handle for the same name.
        return delegate.graph(name);
    }

    public String describe() {
        return delegate.describe();
    }

    public Iterable<String> graphs() {
        return delegate.graphs();
    }


}
