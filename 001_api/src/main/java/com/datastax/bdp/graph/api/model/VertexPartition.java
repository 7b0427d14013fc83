package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * The vertex label partitions elements for one or both directions of an edge label.
 */
public interface VertexPartition extends Identified, Named {

    /**
     * @return the vertex label being partitioned
     */
    VertexLabel vertexLabel();

    /**
     * @return the edge label being partitioned
     */
    EdgeLabel edgeLabel();

    /**
     * @return int value of the adjacent label (the opposite side of the edge)
     */
    int adjacentLabelId();

    /**
     * @return direction of the partition
     */
    Direction direction();

    /**
     * Sets up one partition; add() creates it.
     */
    interface Builder {

		Builder ifNotExists();

		VertexPartition add();
	}
}
