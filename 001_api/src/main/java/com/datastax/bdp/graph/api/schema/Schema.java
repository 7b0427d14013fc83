/*
 * Public schema entry point that forwards every call unchanged to a SchemaImpl. The second
 * constructor builds that SchemaImpl from a model schema, so callers can start from either one.
 */
package com.datastax.bdp.graph.api.schema;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;

public class Schema {
    private final SchemaImpl __duzzt_impl;
    public Schema(SchemaImpl impl) {
        this.__duzzt_impl = impl;
    }
    public Schema(com.datastax.bdp.graph.api.model.Schema model) {
        this.__duzzt_impl = new SchemaImpl(model);
    }
    /**
     * Returns whatever SchemaImpl returns; there each call creates a new object, so nothing is
     * cached here.
     */
    public EdgeLabel edgeLabel(String name) {
        return __duzzt_impl.edgeLabel(name);
    }

    public void clear() {
        __duzzt_impl.clear();
    }

    public String describe() {
        return __duzzt_impl.describe();
    }

    public GraphTraversalSource traversal() {
        return __duzzt_impl.traversal();
    }

    public VertexLabel vertexLabel(String name) {
        return __duzzt_impl.vertexLabel(name);
    }

    public Configuration config() {
        return __duzzt_impl.config();
    }

    public PropertyKey propertyKey(String name) {
        return __duzzt_impl.propertyKey(name);
    }
}
