package com.datastax.bdp.graph.api.snapshot;

import java.util.concurrent.ExecutionException;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;

/**
 * This interface facilitates a subgraph extraction.
 * 
 */
public interface SnapshotBuilder {

    /**
     * This methods specifies the vertices included in the snapshot graph.
     *
     * @param vertexNames a list of vertex names
     * @return this object
     */
	public SnapshotBuilder vertices(String ...vertexNames);
	
	/**
	 * This methods specifies the edges included in the snapshot graph.
     * 
     * @param edgeNames a list of edge names
     * 
     * @return this object
     */
	public SnapshotBuilder edges(String ...edgeNames);
	
	/**
	 * Creates the subgraph, returning it as a traversal source.
	 * 	
	 * @return newly create subgraph
	 * 
	 */
	public GraphTraversalSource create() throws InterruptedException, ExecutionException;
}
