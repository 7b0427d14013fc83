package com.datastax.bdp.graph.api.importer;

/**
 * Common property mapping and ignore rules shared by vertex, edge and vertex-property imports.
 */
public interface ElementImport {

    /**
     * Associates the field with the provided name with the property key with the provided property key.
     *
     * @param fieldName Name of the field containing the property key value
     * @param propertyKeyName Name of the property key
     * @return this
     */
    ElementImport property(String fieldName, String propertyKeyName);

    /**
     * Adds the name of field name to be ignored during import. Fields that are
     * not ignored explicitly and not adjacent vertices to an edge will be added
     * as properties if possible.
     *
     * @param fieldName
     * @return this
     */
    ElementImport ignore(String fieldName);

}
