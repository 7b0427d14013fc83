/*
 * Interface the import mappings call to read and write graph elements; it is generic in the
 * element type. Vertices can be looked up by system id, by custom id values or by uid values, each
 * lookup taking a label and an Existence hint, or created without properties.
 */
package com.datastax.bdp.graph.api.importer.base;

import java.util.Map;
import java.util.Set;

public interface Loader<Element> {

    void setProperty(Element element, String keyName, Object value);

    Element addVertexProperty(Element vertex, String keyName, Object value);

    Element addEdge(Element outVertex, String label, Element inVertex);

    Element addAnonymousVertex(VertexLabel vertexLabel);

    Element getVertexById(Object id);

    Element getVertexByCustomId(VertexLabel vertexLabel, Map<String, Object> idValues, Existence existence);

    Element getVertexByUid(VertexLabel vertexLabel, Map<String, Object> uidValues, Existence existence);

    VertexLabel getVertexLabel(String labelName);

    /**
     * Defaults to false. When true, the edge mappings resolve endpoints but create no edge, and
     * setRemainingProperties writes nothing.
     */
    default boolean loadIdentifiableVerticesOnly() {
        return false;
    }

    public enum Existence {
        PRESENT, ABSENT, MAYBE
    }

    public interface VertexLabel {

        public boolean hasStandardId();

        public Set<String> idPropertyKeys();

        public String name();
    }


}
