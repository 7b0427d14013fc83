/*
 * Wraps a model schema, creates per-name vertex label, edge label and property key objects over
 * it, and prints the whole schema as script text. It also holds the prefixes, quote mark and
 * quoting helpers that element classes use to build their own lines; PropertyKeyImpl uses
 * PROPERTY_KEY_PREFIX and QM.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.Named;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;

public class SchemaImpl {

    public static final String QM = "\"";
    public static final String NL = "\n";
    private static final String SCHEMA_PREFIX = "schema.";

    public static final String EDGE_LABEL_PREFIX = SCHEMA_PREFIX + "edgeLabel(";
    public static final String PROPERTY_KEY_PREFIX = SCHEMA_PREFIX + "propertyKey(";
    public static final String VERTEX_LABEL_PREFIX = SCHEMA_PREFIX + "vertexLabel(";
    private final com.datastax.bdp.graph.api.model.Schema model;

    public SchemaImpl(com.datastax.bdp.graph.api.model.Schema model) {
        this.model = model;
    }

    /**
     * A new object per call, made without checking that the name exists in the model.
     */
    VertexLabel vertexLabel(String name) {
        return new VertexLabel(model, name);
    }

    EdgeLabel edgeLabel(String name) {
        return new EdgeLabel(model, name);
    }

    PropertyKey propertyKey(String name) {
        return new PropertyKey(model, name);
    }

    String describe() {
        // Print out in the following order:
        // Property keys (individually)
        // Edge labels (individually)
        // Vertex labels (individually)
        // Connections (combined)
        Stream<String> propertyKeys = model.propertyKeys().stream().filter(it -> !model.isStandardIdKey(it))
                .map(it -> propertyKey(it.name()).describe());
        // Edge labels are walked twice: describeEdgeLabel() here for their definitions, then
        // describeConnections() after the vertex labels.
        Stream<String> edgeLabels = model.edgeLabels().stream().map(it -> new EdgeLabelImpl(model, it.name()).describeEdgeLabel());
        Stream<String> vertexLabels = model.vertexLabels().stream().map(it -> vertexLabel(it.name()).describe());
        Stream<String> connections = model.edgeLabels().stream().map(it -> new EdgeLabelImpl(model, it.name()).describeConnections());

        // The streams are lazy and run only at collect; lines are joined without a trailing
        // newline, and an empty model yields an empty string.
        return Stream.concat(Stream.concat(Stream.concat(propertyKeys, edgeLabels), vertexLabels), connections)
                     .collect(Collectors.joining(NL));
    }

    void clear() {
        model.clear();
    }

    GraphTraversalSource traversal() {
        return model.traversal();
    }

    Configuration config() {
        return new com.datastax.bdp.graph.api.schema.Configuration(model.configuration());
    }

    /**
     * Quotes each name and joins with ", ", so elements a and b give "a", "b"; an empty stream
     * gives an empty string.
     */
    public static String toCommaSeparatedList(Stream<? extends Named> schemaElements) {
        return schemaElements.map(element -> quote(element)).collect(Collectors.joining(", "));
    }

    public static String quote(Named schemaElement) {
        return quote(schemaElement.name());
    }

    /**
     * Wraps the name in double quotes without escaping quotes inside it.
     */
    public static String quote(String name) {
        return QM + name + QM;
    }

}
