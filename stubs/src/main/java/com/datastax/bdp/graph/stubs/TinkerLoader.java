package com.datastax.bdp.graph.stubs;

import com.datastax.bdp.graph.api.importer.base.Loader;
import com.datastax.bdp.graph.api.Named;
import com.datastax.bdp.graph.api.model.Schema;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;

/**
 * Stand-in for the loader host's backend: loads into the TinkerGraph that holds the schema
 * model's graph data, with the vertex labels of that schema.
 */
public class TinkerLoader implements Loader<Element> {
    private final Schema schema;
    private final Graph graph;
    private final boolean identifiableVerticesOnly;

    public TinkerLoader(Schema schema, boolean identifiableVerticesOnly) {
        this.schema = schema;
        this.graph = schema.traversal().getGraph();
        this.identifiableVerticesOnly = identifiableVerticesOnly;
    }

    private record Label(String name, boolean hasStandardId, Set<String> idPropertyKeys) implements VertexLabel {
        @Override
        public String toString() {
            return name;
        }
    }

    @Override
    public void setProperty(Element element, String keyName, Object value) {
        element.property(keyName, value);
    }

    /**
     * List cardinality, so a vertex can hold several values of the key, each with its own
     * meta-properties.
     */
    @Override
    public Element addVertexProperty(Element vertex, String keyName, Object value) {
        return ((Vertex) vertex).property(VertexProperty.Cardinality.list, keyName, value);
    }

    @Override
    public Element addEdge(Element outVertex, String label, Element inVertex) {
        return ((Vertex) outVertex).addEdge(label, (Vertex) inVertex);
    }

    @Override
    public Element addAnonymousVertex(VertexLabel vertexLabel) {
        return graph.addVertex(vertexLabel.name());
    }

    @Override
    public Element getVertexById(Object id) {
        Iterator<Vertex> vertices = graph.vertices(id);
        return vertices.hasNext() ? vertices.next() : null;
    }

    @Override
    public Element getVertexByCustomId(VertexLabel vertexLabel, Map<String, Object> idValues, Existence existence) {
        return getVertexByKeys(vertexLabel, idValues, existence);
    }

    @Override
    public Element getVertexByUid(VertexLabel vertexLabel, Map<String, Object> uidValues, Existence existence) {
        return getVertexByKeys(vertexLabel, uidValues, existence);
    }

    /**
     * PRESENT only finds the vertex, ABSENT makes it, MAYBE finds it or else makes it.
     */
    private Element getVertexByKeys(VertexLabel vertexLabel, Map<String, Object> keyValues, Existence existence) {
        if (existence != Existence.ABSENT) {
            GraphTraversal<Vertex, Vertex> found = graph.traversal().V().hasLabel(vertexLabel.name());
            keyValues.forEach(found::has);
            if (found.hasNext()) return found.next();
            if (existence == Existence.PRESENT) return null;
        }
        Vertex vertex = graph.addVertex(vertexLabel.name());
        keyValues.forEach(vertex::property);
        return vertex;
    }

    @Override
    public VertexLabel getVertexLabel(String labelName) {
        com.datastax.bdp.graph.api.model.VertexLabel label = schema.vertexLabel(labelName);
        if (label == null) return null;
        return new Label(label.name(), label.hasStandardId(),
                         label.idPropertyKeys().stream().map(Named::name).collect(Collectors.toSet()));
    }

    @Override
    public boolean loadIdentifiableVerticesOnly() {
        return identifiableVerticesOnly;
    }
}
