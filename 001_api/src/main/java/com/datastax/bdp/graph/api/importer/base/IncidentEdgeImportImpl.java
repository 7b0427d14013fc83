/*
 * Maps an edge that hangs off a vertex being loaded. The label and direction are fixed at
 * construction, and the other endpoint is described by one VertexImportImpl. vertex() reads that
 * endpoint from a named field of the edge record and leaves the record's other fields as edge
 * properties. The package-private neighbor() instead uses the whole record as vertex data.
 * loadSingleFrom resolves the adjacent vertex, then adds an edge between it and the caller's
 * parent, oriented by direction.
 */
package com.datastax.bdp.graph.api.importer.base;

import com.datastax.bdp.graph.api.importer.IncidentEdgeImport;
import com.datastax.bdp.graph.api.importer.NeighborVertexImport;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Direction;

public class IncidentEdgeImportImpl extends ElementImportImpl implements IncidentEdgeImport {

    private final String edgeLabelName;
    private final Direction direction;
    private String vertexFieldName;
    private VertexImportImpl vertex;

    public IncidentEdgeImportImpl(LoadingCustomizer loadingCustomizer, String parentField, String edgeLabelName, Direction direction) {
        super(loadingCustomizer, parentField);
        verify(StringUtils.isNotBlank(edgeLabelName),"Invalid edge label: %s", edgeLabelName);
        this.edgeLabelName =edgeLabelName;
        // Only IN or OUT is accepted; BOTH would leave the edge's orientation undefined.
        verify(direction== Direction.IN || direction==Direction.OUT,"Need to provide a valid direction: %s", direction);
        this.direction = direction;
    }

    @Override
    public IncidentEdgeImport vertex(String fieldName, Consumer<NeighborVertexImport> vertexMapper) {
        verify(StringUtils.isNotBlank(fieldName),"Invalid field name: %s",fieldName);
        verify(vertexMapper!=null,"Did not specify a vertex mapper");
        verify(vertex == null, "Adjacent vertex has already been defined");
        vertexFieldName = fieldName;
        // The field name becomes the vertex import's parent field, so it can serve as the default
        // vertex label.
        vertex = new VertexImportImpl(loadingCustomizer,fieldName);
        vertexMapper.accept(vertex);
        vertex.verify();
        return this;
    }

    @Override
    public IncidentEdgeImport vertex(String fieldName, Object vertexMapperLambda) {
        return vertex(fieldName, loadingCustomizer.convert2Lambda(vertexMapperLambda));
    }

    void neighbor(Consumer<NeighborVertexImport> vertexMapper) {
        verify(vertexMapper!=null,"Did not specify a vertex mapper");
        verify(vertex == null, "Adjacent vertex has already been defined");
        // In this mode vertexFieldName stays null and the vertex shares the edge's parent field,
        // so loadSingleFrom treats the record itself as the vertex's data.
        vertex = new VertexImportImpl(loadingCustomizer,parentField);
        vertexMapper.accept(vertex);
        vertex.verify();
    }

    @Override
    public void verify() {
        verify(vertex!=null,"Adjacent vertex has not been defined for this edge");
    }

    @Override
    protected <E> E loadSingleFrom(Object data, E parent, Loader<E> loader) {
        E adj;
        // A null vertex field name means the endpoint was set through neighbor() rather than
        // vertex().
        if (vertexFieldName==null) {
            adj = vertex.loadSingleFrom(data,null,loader);
        } else {
            verify(data instanceof Map,"Expected provided data to be a map but got: %s",data);
            Object vertexData = ((Map)data).get(vertexFieldName);
            // A missing adjacent-vertex field is reported as an error rather than passed on as
            // null.
            verify(vertexData!=null,"Adjacent vertex field not present [%s] on: %s",vertexFieldName,data);
            adj = vertex.loadSingleFrom(vertexData,null,loader);
        }
        if (loader.loadIdentifiableVerticesOnly()) return null; //only the adjacent vertex is loaded in this mode, no edge is created
        // With OUT the edge runs parent to adjacent vertex, and with IN adjacent vertex to parent.
        // For example, an OUT "knows" edge on person p with friend f gives p-knows->f.
        E edge = loader.addEdge(direction==Direction.OUT?parent:adj,edgeLabelName,direction==Direction.OUT?adj:parent);
        // Properties are only read in vertex() mode. In neighbor() mode the record is the vertex's
        // own data, so none of its fields are copied to the edge.
        if (vertexFieldName!=null)
            super.setRemainingProperties((Map)data, edge, Collections.singleton(vertexFieldName), loader);
        return edge;
    }

    @Override
    public IncidentEdgeImport property(String fieldName, String propertyKeyName) {
        super.property(fieldName, propertyKeyName);
        return this;
    }

    @Override
    public IncidentEdgeImport ignore(String fieldName) {
        super.ignore(fieldName);
        return this;
    }
}
