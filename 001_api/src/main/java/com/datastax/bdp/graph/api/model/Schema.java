package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.model.config.GraphConfig;

import java.util.Collection;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;

/**
 * Allows definition and modification of graph schema: vertex labels, edge labels, property keys and indices.
 */
@SuppressWarnings("ALL")
public interface Schema {

    /**
     * Looks up one schema element by its name.
     */
    PropertyKey propertyKey(String name);

    VertexLabel vertexLabel(String name);

    EdgeLabel edgeLabel(String name);

    Collection<? extends VertexLabel> vertexLabels();

    Collection<? extends EdgeLabel> edgeLabels();

    Collection<? extends PropertyKey> propertyKeys();

    Mode mode();

    /**
     * Starts a property key definition; the overload below takes a Java class in place of a
     * ValueType.
     */
    PropertyKey.Builder buildPropertyKey(String name, ValueType dataType);

    PropertyKey.Builder buildPropertyKey(String name, Class<?> type);

    VertexLabel.Builder buildVertexLabel(String name);

    EdgeLabel.Builder buildEdgeLabel(String name);

    /**
     * Removes all schema elements.
     */
    void clear();

    GraphTraversalSource traversal();

    GraphConfig configuration();

    /**
     * Tells whether the given key is one of the standard id keys rather than a user-defined one.
     */
    boolean isStandardIdKey(PropertyKey name);

    /**
     * Schema mode
     */
    enum Mode {
        /**
         * Schema elements can be freely added or modified
         */
        Development,
        /**
         * Changes to the schema are restricted
         */
        Production,
        /**
         * Default is neither Development nor Production.
         */
        Default
    }
}
