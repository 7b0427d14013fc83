package com.datastax.bdp.graph.api.importer;

import java.util.function.Consumer;

/**
 * Import instructions for a standalone edge: both endpoints, a label or label field, and
 * properties from the remaining fields.
 */
public interface EdgeImport extends ElementImport {

    /**
     * Provides the vertex identification instructions for the out-vertex (tail) of this edge.
     * The identification instructions are specified in the given consumer.
     *
     * Note, that only one out-vertex import can be specified for an edge.
     *
     * @param fieldName       Field name under which the data for the out-vertex is found. This must be a top-level field. If the out-vertex cannot be referenced
     *                        by a top-level field, then wrap it in a map
     *                        {@code Map.of("out":{vertex-field1:value1,vertex-field2:value2}) and define the vertex import on the field "out".
     * @param vertexMapper Instructions for identifying the out-vertex (tail) of the edge
     * @return this
     */
    EdgeImport outV(String fieldName, Consumer<NeighborVertexImport> vertexMapper);

    /**
     * @see #outV(String fieldName, Consumer vertexMapper)
     */
    EdgeImport outV(String fieldName, Object vertexMapperLambda);

    /**
     * Provides the vertex identification instructions for the in-vertex (head) of this edge.
     * The identification instructions are specified in the given consumer.
     *
     * Note, that only one in-vertex import can be specified for an edge.
     *
     * @param fieldName       Field name under which the data for the in-vertex is found. This must be a top-level field. If the in-vertex cannot be referenced
     *                        by a top-level field, then wrap it in a map
     *                        {@code Map.of("in":{vertex-field1:value1,vertex-field2:value2}) and define the vertex import on the field "in".
     * @param vertexMapper Instructions for identifying the in-vertex (head) of the edge
     * @return this
     */
    EdgeImport inV(String fieldName, Consumer<NeighborVertexImport> vertexMapper);

    /**
     * @see #inV(String fieldName, Consumer vertexMapper)
     */
    EdgeImport inV(String fieldName, Object vertexMapperLambda);

    /**
     * The edge label is given directly to this method. Note, that only one label can be specified
     * per edge import.
     *
     * @param edgeLabelName
     * @return this
     */
    EdgeImport label(String edgeLabelName);

    /**
     * Identifies the field name under which the edge label can be found.
     *
     * @param fieldName Field name under which the edge label is found. Contents under this field must be a string.
     * @return this
     */
    EdgeImport labelField(String fieldName);

    /**
     * Narrowed return type keeps chained calls typed as EdgeImport.
     */
    @Override
    EdgeImport property(String fieldName, String propertyKeyName);

    /**
     * Narrowed return type keeps chained calls typed as EdgeImport.
     */
    @Override
    EdgeImport ignore(String fieldName);

}
