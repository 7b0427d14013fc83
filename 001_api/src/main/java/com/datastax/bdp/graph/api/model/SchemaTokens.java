/*
 * Holds the string tokens for graph schema properties, edge labels and vertex labels, grouped by
 * those three kinds. The class holds only static constants and cannot be instantiated.
 */
package com.datastax.bdp.graph.api.model;

public final class SchemaTokens {

    /**
     * The empty private constructor blocks instantiation, so the class serves only as a holder of
     * static constants.
     */
    private SchemaTokens() {}

    /*
     * ======================================================================
     *   Graph schema properties
     * ======================================================================
     */

    public static final String
            P_CARDINALITY = "cardinality",
            P_DATA_TYPE = "dataType",
            P_DIRECTIONALITY = "directionality",
            P_MODE = "mode",
            P_NAME = "name",
            P_TTL = "ttl",
            P_TYPE = "type",
            P_UNIQUE = "unique",
            P_MAX_X = "maxX",
            P_MAX_Y = "maxY",
            P_MIN_X = "minX",
            P_MIN_Y = "minY",
            P_MAX_DIST_ERROR = "maxDistError",
            P_DIST_ERROR_PERCENT = "distErrorPercent";

    /**
     * This property token is declared on its own rather than in the property group above, but it
     * is used the same way.
     */
    public static final String P_ID = "id";

    /*
     * ======================================================================
     *   Graph schema edges
     * ======================================================================
     */

    public static final String
            EL_INDEXES_BY = "indexesBy",
            EL_PARTITIONS_BY = "partitionsBy",
            EL_MATCHES_ON = "matchesOn";

    /**
     * Declared apart from the edge group above. VL_INCIDENT reuses EL_INCIDENT's value, so
     * renaming EL_INCIDENT renames both tokens.
     */
    public static final String EL_OF = "of";
    public static final String EL_INCIDENT = "incident";

    /*
     * ======================================================================
     *   Graph schema vertex labels
     * ======================================================================
     */

    public static final String
            VL_EDGE_LABEL = "edgeLabel",
            VL_EDGE_INDEX = "edgeIndex",
            VL_PROPERTY_KEY = "propertyKey",
            VL_PROPERTY_INDEX = "propertyIndex",
            VL_VERTEX_INDEX = "vertexIndex",
            VL_VERTEX_LABEL = "vertexLabel";

    /**
     * Shares the string of EL_INCIDENT, so an edge label and a vertex label carry the same name
     * and cannot be changed independently.
     */
    public static final String VL_INCIDENT = EL_INCIDENT;

    /**
     * Continues the vertex-label token group after the shared incident alias.
     */
    public static final String
            VL_VERTEX_PARTITION = "vertexPartition",
            VL_SCHEMA = "schema";
}
