package com.datastax.bdp.graph.api.importer;

/**
 * Vertex import used to identify an edge endpoint; return types are narrowed so chaining stays on
 * this interface.
 */
public interface NeighborVertexImport extends VertexImport {

    /**
     * Tells the mapper to use the system id field contents to identify the vertex.
     */
    public NeighborVertexImport id();

    /**
     * Narrowed so the default single-name key shortcut chains as NeighborVertexImport.
     */
    @Override
    NeighborVertexImport key(String fieldNameEqualsPropertyKeyName);

    /**
     * Narrowed return type for chaining.
     */
    @Override
    NeighborVertexImport label(String labelName);

    /**
     * Tells the mapper to assume that this vertex already exists in the graph
     *
     * @return this
     */
    @Override
    NeighborVertexImport exists();

    /**
     * Tells the mapper to assume that this vertex is the only occurrence of the data values
     * in this path thus far, i.e. this is a new vertex (unless a previous sibling field lead
     * to the creation of this vertex).
     *
     * @return this
     */
    @Override
    NeighborVertexImport isNew();
}
