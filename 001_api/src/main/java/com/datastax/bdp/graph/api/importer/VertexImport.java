package com.datastax.bdp.graph.api.importer;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * Import instructions for a vertex: label, identification, properties, vertex properties and edges
 * or neighbors.
 */
public interface VertexImport extends ElementImport {

    /**
     * The vertex label is given directly to this method. Note, that only one label can be specified
     * per vertex import.
     *
     * @param labelName
     * @return this
     */
    VertexImport label(String labelName);

    /**
     * Identifies the field name under which the vertex label can be found.
     *
     * @param fieldName Field name under which the vertex label is found. Contents under this field must be a string.
     * @return this
     */
    VertexImport labelField(String fieldName);

    /**
     * Tell the mapper to use this as the id to identify the vertex.
     *
     * The string value of the named field is used to look up the vertex.
     * It's like exists(), but using an explicit user specified id.
     *
     * @param fieldName
     * @return this
     */
    public VertexImport id(String fieldName);

    /**
     * Builds the composite key for this vertex from the provided map. The keys are field names
     * and the values are property key names.
     *
     * The string values of the named fields are used to look up the vertex.
     *
     * @param fieldToPropertyKeyName Mapping of field names to property key names
     * @return this
     */
    VertexImport key(Map<String, String> fieldToPropertyKeyName);

    /**
     * Equivalent to {@link #key(Map fieldToPropertyKeyName)}.
     */
    default VertexImport key(String fieldName, String propertyKeyName) {
        // Wraps the single pair so every key form goes through the map overload.
        return key(Collections.singletonMap(fieldName,propertyKeyName));
    }

    /**
     * Equivalent to {@link #key(Map fieldToPropertyKeyName)} but using the same name for field and property key.
     */
    default VertexImport key(String fieldNameEqualsPropertyKeyName) {
        // Same string is used as both field name and property key name.
        return key(fieldNameEqualsPropertyKeyName, fieldNameEqualsPropertyKeyName);
    }

    /**
     * Tells the mapper to assume that this vertex already exists in the graph
     *
     * @return this
     */
    VertexImport exists();

    /**
     * Tells the mapper to assume that this vertex is the only occurrence of the data values
     * in this path thus far, i.e. this is a new vertex (unless a previous sibling field lead
     * to the creation of this vertex).
     *
     * @return this
     */
    VertexImport isNew();

    /**
     * Imports a vertex property for this vertex.
     *
     * @param fieldName     Field that contains the contents of this vertex property
     * @param propertyKeyName Name of the property key
     * @param vertexPropertyMapper VertexPropertyMapper for specifiying additional properties of this vertex property
     * @return this
     */
    VertexImport vertexProperty(String fieldName, String propertyKeyName, Consumer<VertexPropertyImport> vertexPropertyMapper);

    /**
     * @see #vertexProperty(String fieldName, String propertyKeyName, Consumer vertexPropertyMapper)
     */
    VertexImport vertexProperty(String fieldName, String propertyKeyName, Object vertexPropertyMapperLambda);

    /**
     * Imports the field as a vertex property for this vertex without additional vertex property mapping instructions.
     *
     * @see #vertexProperty(String fieldName, String propertyKeyName, Consumer vertexPropertyMapper)
     */
    default VertexImport vertexProperty(String fieldName, String propertyKeyName) {
        // An empty mapper means the field value alone becomes the vertex property with no
        // meta-properties.
        return vertexProperty(fieldName, propertyKeyName, vp -> {});
    }

    /**
     * Imports the field as a vertex property for this vertex using the same name for "field name" and "property key name".
     *
     * @see #vertexProperty(String fieldName, String propertyKeyName)
     */
    default VertexImport vertexProperty(String fieldNameEqualsPropertyKeyName) {
        // Same string is used as both field name and property key name.
        return vertexProperty(fieldNameEqualsPropertyKeyName, fieldNameEqualsPropertyKeyName);
    }

    /**
     * Imports the field as a vertex property for this vertex using the same name for "field name" and "property key name".
     *
     * @see #vertexProperty(String fieldName, String propertyKeyName)
     */
    default VertexImport vertexProperty(String fieldNameEqualsPropertyKeyName, Consumer<VertexPropertyImport> vertexPropertyMapper) {
        // Same string is used as both field name and property key name.
        return vertexProperty(fieldNameEqualsPropertyKeyName, fieldNameEqualsPropertyKeyName, vertexPropertyMapper);
    }

    /**
     * Imports the field as a vertex property for this vertex using the same name for "field name" and "property key name".
     *
     * @see #vertexProperty(String fieldName, String propertyKeyName)
     */
    default VertexImport vertexProperty(String fieldNameEqualsPropertyKeyName, Object vertexPropertyMapperLambda) {
        // Same string is used as both field name and property key name.
        return vertexProperty(fieldNameEqualsPropertyKeyName, fieldNameEqualsPropertyKeyName, vertexPropertyMapperLambda);
    }

    /**
     * Mapping for an edge that is incident on this vertex. Edges are traversed consistently with the specified mapping instructions
     * prior to specifying any of the outgoing edges.
     *
     * @param fieldName       Name of the field containing data for adjacent vertex on this edge
     * @param edgeLabelName     Label of the edge
     * @param direction         Direction of the edge
     * @param edgeMapper Mapping instructions for the enclosed edge
     * @return this
     */
    VertexImport edge(String fieldName, String edgeLabelName, Direction direction, Consumer<IncidentEdgeImport> edgeMapper);

    /**
     * @see #edge(String fieldName, String edgeLabel, Direction direction, Consumer edgeMapper)
     */
    VertexImport edge(String fieldName, String edgeLabelName, Direction direction, Object edgeMapperLambda);

    /**
     * Mapping for an outgoing edge of this vertex. Edges are traversed consistently with the specified mapping instructions
     * prior to specifying any of the outgoing edges.
     *
     * @param fieldName       Name of the field containing data for adjacent vertex on this edge
     * @param edgeLabelName     Label of the edge
     * @param edgeMapper Mapping instructions for the enclosed edge
     * @return this
     */
    default VertexImport outE(String fieldName, String edgeLabelName, Consumer<IncidentEdgeImport> edgeMapper) {
        // OUT means this vertex is the tail and the adjacent vertex is the head.
        return edge(fieldName, edgeLabelName, Direction.OUT, edgeMapper);
    }

    /**
     * @see #outE(String fieldName, String edgeLabelName, Consumer edgeMapper)
     */
    default VertexImport outE(String fieldName, String edgeLabelName, Object edgeMapperLambda) {
        // Untyped lambda form; conversion to a consumer happens in the implementation.
        return edge(fieldName, edgeLabelName, Direction.OUT, edgeMapperLambda);
    }

    /**
     * Same as {@link #outE(String fieldName, String edgeLabel, Consumer edgeMapper)} but uses the name for both property key and field name.
     *
     * @see #outE(String fieldName, String edgeLabel, Consumer edgeMapper)
     */
    default VertexImport outE(String fieldNameEqualsEdgeLabelName, Consumer<IncidentEdgeImport> edgeMapper) {
        // Same string is used as both field name and edge label.
        return outE(fieldNameEqualsEdgeLabelName, fieldNameEqualsEdgeLabelName, edgeMapper);
    }

    /**
     * Same as {@link #outE(String fieldName, String edgeLabel, Consumer edgeMapper)} but uses the name for both property key and field name.
     *
     * @see #outE(String fieldName, String edgeLabel, Consumer edgeMapper)
     */
    default VertexImport outE(String fieldNameEqualsEdgeLabelName, Object edgeMapperLambda) {
        // Same string is used as both field name and edge label.
        return outE(fieldNameEqualsEdgeLabelName, fieldNameEqualsEdgeLabelName, edgeMapperLambda);
    }

    /**
     * Mapping for an incoming edge of this vertex. Edges are traversed consistently with the specified mapping instructions
     * prior to specifying any of the outgoing edges.
     *
     * @param fieldName       Name of the field containing data for adjacent vertex on this edge
     * @param edgeLabelName     Label of the edge
     * @param edgeMapper Mapping instructions for the enclosed edge
     * @return this
     */
    default VertexImport inE(String fieldName, String edgeLabelName, Consumer<IncidentEdgeImport> edgeMapper) {
        // IN means the adjacent vertex is the tail and this vertex is the head.
        return edge(fieldName, edgeLabelName, Direction.IN, edgeMapper);
    }

    /**
     * @see #inE(String fieldName, String edgeLabelName, Consumer edgeMapper)
     */
    default VertexImport inE(String fieldName, String edgeLabelName, Object edgeMapperLambda) {
        // Untyped lambda form; conversion to a consumer happens in the implementation.
        return edge(fieldName, edgeLabelName, Direction.IN, edgeMapperLambda);
    }

    /**
     * Same as {@link #inE(String fieldName, String edgeLabel, Consumer edgeMapper)} but uses the name for both property key and field name.
     *
     * @see #inE(String fieldName, String edgeLabelName, Consumer edgeMapper)
     */
    default VertexImport inE(String fieldNameEqualsEdgeLabelName, Consumer<IncidentEdgeImport> edgeMapper) {
        // Same string is used as both field name and edge label.
        return inE(fieldNameEqualsEdgeLabelName, fieldNameEqualsEdgeLabelName, edgeMapper);
    }

    /**
     * Same as {@link #inE(String fieldName, String edgeLabel, Consumer edgeMapper)} but uses the name for both property key and field name.
     *
     * @see #inE(String fieldName, String edgeLabelName, Object edgeMapperLambda)
     */
    default VertexImport inE(String fieldNameEqualsEdgeLabelName, Object edgeMapperLambda) {
        // Same string is used as both field name and edge label.
        return inE(fieldNameEqualsEdgeLabelName, fieldNameEqualsEdgeLabelName, edgeMapperLambda);
    }

    /**
     *
     * @param fieldName            Name of the field containing data for adjacent vertex on this edge
     * @param edgeLabelName          Label of the edge
     * @param direction              Direction of the edge
     * @param vertexMapper Instructions for identifying the neighboring vertex of this edge
     * @return this
     */
    VertexImport neighbor(String fieldName, String edgeLabelName, Direction direction, Consumer<NeighborVertexImport> vertexMapper);

    /**
     *
     * @see #neighbor(String fieldName, String edgeLabelName, Direction direction, Consumer vertexMapper)
     */
    VertexImport neighbor(String fieldName, String edgeLabelName, Direction direction, Object vertexMapperLambda);

    /**
     * Identifies the opposite endpoint (if the edge is directed, else the other endpoint than "this" vertex)
     * of an edge incident on this vertex through the given instructions to identify the other vertex *without*
     * defining the gremlin mapping for the edge.
     *
     * Edges are traversed consistently with the specified mapping instructions
     * prior to adding any of the outgoing edges. That is, a graph edge is created from the current
     * element to the neighbor vertex element prior to adding any of the outgoing edges.
     *
     * The traversal is relative to the current element.
     * The identified neighbor vertices will be stored as the current elements of this path.
     *
     * @param fieldName           Name of the field containing data for adjacent vertex on this edge
     * @param edgeLabelName         Label of the edge
     * @param vertexMapper Instructions for identifying the neighboring vertex of this edge
     * @return
     */
    default VertexImport outV(String fieldName, String edgeLabelName, Consumer<NeighborVertexImport> vertexMapper) {
        // OUT direction: the edge runs from this vertex to the identified neighbor.
        return neighbor(fieldName, edgeLabelName, Direction.OUT, vertexMapper);
    }

    /**
     * @see #outV(String fieldName, String edgeLabelName, Consumer vertexMapper)
     */
    default VertexImport outV(String fieldName, String edgeLabelName, Object vertexMapperLambda) {
        // Untyped lambda form of the OUT neighbor shortcut.
        return neighbor(fieldName, edgeLabelName, Direction.OUT, vertexMapperLambda);
    }

    /**
     * Same as {@link #outV(String fieldName, String edgeLabel, Consumer vertexMapper)} but uses the name for both property key and field name.
     *
     * @see #outV(String fieldName, String edgeLabel, Consumer vertexMapper)
     */
    default VertexImport outV(String fieldNameEqualsEdgeLabelName, Consumer<NeighborVertexImport> vertexMapper) {
        // Same string is used as both field name and edge label.
        return outV(fieldNameEqualsEdgeLabelName, fieldNameEqualsEdgeLabelName, vertexMapper);
    }

    /**
     * Same as {@link #outV(String fieldName, String edgeLabel, Consumer vertexMapper)} but uses the name for both property key and field name.
     *
     * @see #outV(String fieldName, String edgeLabel, Consumer vertexMapper)
     */
    default VertexImport outV(String fieldNameEqualsEdgeLabelName, Object vertexMapperLambda) {
        // Same string is used as both field name and edge label.
        return outV(fieldNameEqualsEdgeLabelName, fieldNameEqualsEdgeLabelName, vertexMapperLambda);
    }

    /**
     * Identifies one endpoint (if the edge is directed this vertex refers to the vertex at the head of the edge, else any other
     * endpoint than "this" vertex) of an edge incident on this vertex through the given instructions to identify the other vertex *without*
     * defining the gremlin mapping for the edge.
     *
     * Edges are traversed consistently with the specified mapping instructions
     * prior to adding any of the outgoing edges. That is, a graph edge is created from the current
     * element to the neighbor vertex element prior to adding any of the outgoing edges.
     *
     * The traversal is relative to the current element.
     * The identified neighbor vertices will be stored as the current elements of this path.
     *
     * @param fieldName           Name of the field containing data for adjacent vertex on this edge
     * @param edgeLabelName         Label of the edge
     * @param vertexMapper Instructions for identifying the neighboring vertex of this edge
     * @return
     */
    default VertexImport inV(String fieldName, String edgeLabelName, Consumer<NeighborVertexImport> vertexMapper) {
        // IN direction: the edge runs from the identified neighbor to this vertex.
        return neighbor(fieldName, edgeLabelName, Direction.IN, vertexMapper);
    }

    /**
     * @see #inV(String fieldName, String edgeLabelName, Consumer vertexMapper)
     */
    default VertexImport inV(String fieldName, String edgeLabelName, Object vertexMapperLambda) {
        // Untyped lambda form of the IN neighbor shortcut.
        return neighbor(fieldName, edgeLabelName, Direction.IN, vertexMapperLambda);
    }

    /**
     * Same as {@link #inV(String fieldName, String edgeLabel, Consumer vertexMapper)} but uses the name for both property key and field name.
     *
     * @see #inV(String fieldName, String edgeLabel, Object vertexMapper)
     */
    default VertexImport inV(String fieldNameEqualsEdgeLabelName, Consumer<NeighborVertexImport> vertexMapper) {
        // Same string is used as both field name and edge label.
        return inV(fieldNameEqualsEdgeLabelName, fieldNameEqualsEdgeLabelName, vertexMapper);
    }

    /**
     * Same as {@link #inV(String fieldName, String edgeLabel, Consumer vertexMapper)} but uses the name for both property key and field name.
     *
     * @see #inV(String fieldName, String edgeLabel, Object vertexMapper)
     */
    default VertexImport inV(String fieldNameEqualsEdgeLabelName, Object vertexMapperLambda) {
        // Same string is used as both field name and edge label.
        return inV(fieldNameEqualsEdgeLabelName, fieldNameEqualsEdgeLabelName, vertexMapperLambda);
    }

    /**
     * Narrowed return type keeps chained calls typed as VertexImport.
     */
    @Override
    VertexImport property(String fieldName, String propertyKeyName);

    /**
     * Narrowed return type keeps chained calls typed as VertexImport.
     */
    @Override
    VertexImport ignore(String fieldName);
}
