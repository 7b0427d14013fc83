package com.datastax.bdp.graph.api.importer;

import java.util.function.Consumer;

/**
 * Import instructions for an edge nested under a vertex; the surrounding vertex is one endpoint
 * and only the adjacent one is described here.
 */
public interface IncidentEdgeImport extends ElementImport {

    /**
     * Provides the vertex identification instructions for the adjacent vertex of this edge.
     * The identification instructions are specified in the given consumer.
     *
     * Note, that only one adjacent vertex import can be specified for an edge. If the edge
     * is directed, then the adjacent vertex refers to the opposite endpoint of the directed edge.
     *
     * @param fieldName Field name under which the data for the adjacent vertex is found. This is typically a nested field.
     * @param vertexMapper Instructions for identifying the adjacent vertex of the edge
     * @return this
     */
    IncidentEdgeImport vertex(String fieldName, Consumer<NeighborVertexImport> vertexMapper);

    /**
     * @see #vertex(String fieldName, Consumer vertexMapper)
     */
    IncidentEdgeImport vertex(String fieldName, Object vertexMapperLambda);

    /**
     * Narrowed return type keeps chained calls typed as IncidentEdgeImport.
     */
    @Override
    IncidentEdgeImport property(String fieldName, String propertyKeyName);

    @Override
    IncidentEdgeImport ignore(String fieldName);

}
