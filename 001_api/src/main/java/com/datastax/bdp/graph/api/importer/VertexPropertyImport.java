package com.datastax.bdp.graph.api.importer;

/**
 * Instructions for one vertex property: which field holds its value and how its own
 * meta-properties are mapped.
 */
public interface VertexPropertyImport extends ElementImport {

    /**
     * Sets the field in the current data that contains the value of this vertex properly; i.e. the contents
     * of this field is set as the value of this vertex property.
     *
     * @param fieldName
     * @return this
     */
    VertexPropertyImport value(String fieldName);

    /**
     * Narrowed return type keeps chained calls typed as VertexPropertyImport.
     */
    @Override
    VertexPropertyImport property(String fieldName, String propertyKeyName);

    /**
     * Narrowed return type keeps chained calls typed as VertexPropertyImport.
     */
    @Override
    VertexPropertyImport ignore(String fieldName);
}
