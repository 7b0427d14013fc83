/*
 * Collects the settings given through the EdgeLabel fluent API and applies them to a model Schema.
 * Arity, TTL and ifNotExists go straight into an edge-label builder taken from the schema in the
 * constructor, while property keys and source/destination pairs are buffered in lists. create
 * builds a new label from the builder; add instead extends a label already in the schema. Both
 * then attach the buffered pairs as outgoing adjacencies, and the describe methods read the label
 * back from the schema as script text.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.Adjacency;
import com.datastax.bdp.graph.api.model.Cardinality;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Direction;
import org.javatuples.Pair;

public class EdgeLabelImpl {

    private final com.datastax.bdp.graph.api.model.Schema schema;
    private final String name;
    private com.datastax.bdp.graph.api.model.EdgeLabel.Builder builder;
    private final List<String> propertyKeys = new ArrayList<>();
    /**
     * Each pair holds a source label (value 0) and a destination label (value 1); the schema is
     * not touched until registerConnections runs.
     */
    private final List<Pair<String, String>> connections = new ArrayList<>();

    EdgeLabelImpl(com.datastax.bdp.graph.api.model.Schema schema, String name) {
        this.schema = schema;
        this.name = name;
        builder = this.schema.buildEdgeLabel(name);
    }

    void connection(String sourceLabel, String destinationLabel) {
        connections.add(Pair.with(sourceLabel, destinationLabel));
    }

    void properties(String firstKey, String... otherKeys) {
        propertyKeys.add(firstKey);
        propertyKeys.addAll(Arrays.asList(otherKeys));
    }

    void single()
    {
        // The field takes each returned builder, and only create uses the builder, so arity, TTL
        // and ifNotExists have no effect on add.
        builder = builder.single();
    }

    void multiple()
    {
        builder = builder.multiple();
    }

    void ifNotExists()
    {
        builder = builder.ifNotExists();
    }

    void ttl(int time)
    {
        // ttl(86400) stores a one-day Duration, which describeEdgeLabel prints back as 86400
        // seconds.
        builder = builder.ttl(Duration.ofSeconds(time));
    }

    String describe() {
        String edgeLabelStr = describeEdgeLabel();
        String connectStr = describeConnections();
        // The connections line is appended after a newline only when describeConnections returns
        // non-blank text.
        if (StringUtils.isNotBlank(connectStr)) {
            edgeLabelStr += "\n" + connectStr;
        }
        return edgeLabelStr;
    }

    /**
     * Renders the stored label, for example
     * schema.edgeLabel("knows").single().properties("date").ttl(60).create(). Any cardinality
     * other than Single prints .multiple(). Throws IllegalArgumentException if the label is not in
     * the schema.
     */
    String describeEdgeLabel() {
        com.datastax.bdp.graph.api.model.EdgeLabel edgeLabel = getEdgeLabel();
        StringBuilder s = new StringBuilder();
        s.append("schema.edgeLabel(")
            .append("\"").append(edgeLabel.name()).append("\"")
            .append(")");
        if (edgeLabel.cardinality() == Cardinality.Single) {
            s.append(".single()");
        } else {
            s.append(".multiple()");
        }
        if (!edgeLabel.propertyKeys().isEmpty()) {
            s.append(".properties(");
            s.append(edgeLabel.propertyKeys().stream()
                .map(it -> "\"" + it.name() + "\"")
                .collect(Collectors.joining(", ")));
            s.append(")");
        }
        if (edgeLabel.ttl().isPresent()) {
            s.append(".ttl(").append(edgeLabel.ttl().get().getSeconds()).append(")");
        }
        s.append(".create()");
        return s.toString();
    }

    /**
     * Returns an empty string when no vertex label has an outgoing adjacency through this label.
     * Otherwise it emits one .connection(vertex, other) call per adjacency, ending in .add().
     */
    String describeConnections() {
        com.datastax.bdp.graph.api.model.EdgeLabel edgeLabel = getEdgeLabel();
        List<Adjacency> adjacencies = getAdjacencies();
        if (!adjacencies.isEmpty()) {
            StringBuilder s = new StringBuilder();
            s.append("schema.edgeLabel(")
                .append("\"").append(edgeLabel.name()).append("\"")
                .append(")");
            adjacencies.forEach(adj -> {
                s.append(".connection(")
                    .append("\"").append(adj.vertexLabel().name()).append("\"")
                    .append(", ")
                    .append("\"").append(adj.otherLabel().name()).append("\"")
                    .append(")");
            });
            s.append(".add()");
            return s.toString();
        }
        return "";
    }

    /**
     * The label must already exist, or getEdgeLabel throws IllegalArgumentException; the buffered
     * keys are added straight to the model label.
     */
    void add()
    {
        com.datastax.bdp.graph.api.model.EdgeLabel edgeLabel = getEdgeLabel();
        propertyKeys.forEach(it -> {
            edgeLabel.addPropertyKey(it);
        });
        registerConnections();
    }

    void create()
    {
        propertyKeys.forEach(pKey -> builder.addPropertyKeys(pKey));
        builder.add();
        // Connections are registered only after builder.add() has run.
        registerConnections();
    }

    boolean exists()
    {
        return null != schema.edgeLabel(name);
    }

    /**
     * Adds an OUT adjacency named after this label on each pair's source vertex label, pointing at
     * the destination label. A missing source label throws IllegalArgumentException, by which time
     * earlier pairs have already been added. The destination label is not looked up here.
     */
    private void registerConnections() {
        connections.forEach(it -> {
            com.datastax.bdp.graph.api.model.VertexLabel outV = schema.vertexLabel(it.getValue0());
            if (null == outV) {
                throw new IllegalArgumentException("Vertex label does not exist: " + it.getValue0());
            }
            outV.addAdjacency(name, Direction.OUT, it.getValue1());
        });
    }

    private com.datastax.bdp.graph.api.model.EdgeLabel getEdgeLabel() {
        com.datastax.bdp.graph.api.model.EdgeLabel edgeLabel = schema.edgeLabel(name);
        if (null == edgeLabel) {
            throw new IllegalArgumentException("Edge label does not exist: " + name);
        }
        return edgeLabel;
    }

    private List<Adjacency> getAdjacencies() {
        com.datastax.bdp.graph.api.model.EdgeLabel edgeLabel = getEdgeLabel();
        // Scans all vertex labels, so a label connected from two vertex labels yields two entries.
        return schema.vertexLabels().stream()
            .flatMap(it -> it.adjacencies().stream()
                .filter(a -> a.direction() == Direction.OUT && a.edgeLabel().equals(edgeLabel)))
            .collect(Collectors.toList());
    }
}
