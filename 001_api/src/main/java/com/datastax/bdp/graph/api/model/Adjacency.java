package com.datastax.bdp.graph.api.model;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * A connection of a vertex label through an edge label to another vertex label.
 */
public interface Adjacency {

    /**
     * @return the vertex label that holds this adjacency
     */
    VertexLabel vertexLabel();

    /**
     * @return the vertex label at the other end of the edge
     */
    VertexLabel otherLabel();

    Direction direction();

    EdgeLabel edgeLabel();
}
