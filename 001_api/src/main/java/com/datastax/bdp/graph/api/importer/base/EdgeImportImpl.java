/*
 * Maps a stand-alone edge from one map record. Each endpoint is read from a named top-level field
 * and described by its own nested VertexImportImpl. The label is an explicit name, a label field,
 * or the parent field name. Call outV, inV and label or labelField before verify(), which checks
 * that both endpoints and a label source exist. During loading, loadSingleFrom resolves both
 * endpoints through the Loader, adds the edge, and writes the record's remaining fields as edge
 * properties.
 */
package com.datastax.bdp.graph.api.importer.base;

import com.datastax.bdp.graph.api.importer.EdgeImport;
import com.datastax.bdp.graph.api.importer.NeighborVertexImport;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

public class EdgeImportImpl extends ElementImportImpl implements EdgeImport {

    private String edgeLabelName;
    private String edgeLabelField;
    private String outVertexFieldName;
    private VertexImportImpl outVertex;
    private String inVertexFieldName;
    private VertexImportImpl inVertex;

    public EdgeImportImpl(LoadingCustomizer loadingCustomizer) {
        // The parent field is empty here, so getLabel cannot fall back to it; label or labelField
        // must be set or verify() reports an error.
        this(loadingCustomizer,"");
    }


    public EdgeImportImpl(LoadingCustomizer loadingCustomizer, String parentField) {
        super(loadingCustomizer,parentField);
    }

    @Override
    public void verify() {
        verify(outVertex!=null,"Out-vertex has not been defined for this edge");
        verify(inVertex!=null,"In-vertex has not been defined for this edge");
        // A non-blank parent field is enough, because getLabel uses it as the label when neither
        // label nor labelField is set.
        verify(edgeLabelName!=null || edgeLabelField!=null || StringUtils.isNotBlank(parentField),"Need to specify a label");
        verify(edgeLabelName == null || edgeLabelField == null,"Cannot specify both label and label field");
    }

    @Override
    protected <E> E loadSingleFrom(Object data, E parent, Loader<E> loader) {
        verify(data instanceof Map,"Expected provided data to be a map but got: %s",data);
        Map dataMap = (Map)data;

        Object outData = dataMap.get(outVertexFieldName);
        // Endpoints are loaded with a null parent because they are not reached from a current
        // element.
        E outV = outVertex.loadSingleFrom(outData,null,loader);
        Object inData = dataMap.get(inVertexFieldName);
        E inV = inVertex.loadSingleFrom(inData,null,loader);
        if (loader.loadIdentifiableVerticesOnly()) return null; //only the endpoint vertices are loaded in this mode, no edge is created
        String edgeLabel = getLabel(data,edgeLabelName,edgeLabelField);
        E edge = loader.addEdge(outV,edgeLabel,inV);
        // The endpoint fields, and the label field if used, are excluded so they are not written
        // as edge properties. For example, with labelField "label", the record {out:{..}, in:{..},
        // label:"knows", since:2010} yields only the property since.
        Set<String> toIgnore = new HashSet<String>() {{
            add(outVertexFieldName);
            add(inVertexFieldName);
        }};
        if (edgeLabelField!=null) toIgnore.add(edgeLabelField);
        super.setRemainingProperties(dataMap, edge, toIgnore, loader);
        return edge;
    }

    @Override
    public EdgeImport outV(String fieldName, Consumer<NeighborVertexImport> vertexMapper) {
        verify(StringUtils.isNotBlank(fieldName),"Invalid label field name: %s",fieldName);
        verify(vertexMapper!=null,"Did not specify a vertex mapper");
        // Each endpoint can be defined once; a second outV call is reported through the
        // customizer's error method.
        verify(outVertex == null, "Out vertex has already been defined");
        outVertexFieldName = fieldName;
        // The field name becomes the vertex import's parent field, so it can serve as the default
        // vertex label.
        outVertex = new VertexImportImpl(loadingCustomizer,fieldName);
        vertexMapper.accept(outVertex);
        // The nested mapping is checked as soon as the consumer has filled it in, so mistakes show
        // up while the mapping is defined, not during loading.
        outVertex.verify();
        return this;
    }

    @Override
    public EdgeImport outV(String fieldName, Object vertexMapperLambda) {
        // The customizer converts the untyped mapper (for example a script closure) into a
        // consumer, which the typed overload then applies.
        return outV(fieldName, loadingCustomizer.convert2Lambda(vertexMapperLambda));
    }

    @Override
    public EdgeImport inV(String fieldName, Consumer<NeighborVertexImport> vertexMapper) {
        verify(StringUtils.isNotBlank(fieldName),"Invalid label field name: %s",fieldName);
        verify(vertexMapper!=null,"Did not specify a vertex mapper");
        verify(inVertex == null, "In vertex has already been defined");
        inVertexFieldName = fieldName;
        inVertex = new VertexImportImpl(loadingCustomizer,fieldName);
        vertexMapper.accept(inVertex);
        inVertex.verify();
        return this;
    }

    @Override
    public EdgeImport inV(String fieldName, Object vertexMapperLambda) {
        return inV(fieldName, loadingCustomizer.convert2Lambda(vertexMapperLambda));
    }

    @Override
    public EdgeImport label(String edgeLabel) {
        verify(StringUtils.isNotBlank(edgeLabel),"Invalid edge label: %s",edgeLabel);
        // Label and label field are mutually exclusive; whichever is set second is reported as an
        // error.
        verify(edgeLabelField==null,"Cannot set label and label field");
        edgeLabelName =edgeLabel;
        return this;
    }

    @Override
    public EdgeImport labelField(String fieldName) {
        verify(StringUtils.isNotBlank(fieldName),"Invalid label field name: %s",fieldName);
        verify(edgeLabelName ==null,"Cannot set label and label field");
        edgeLabelField = fieldName;
        return this;
    }

    @Override
    public EdgeImportImpl property(String fieldName, String propertyKeyName) {
        super.property(fieldName, propertyKeyName);
        return this;
    }

    @Override
    public EdgeImportImpl ignore(String fieldName) {
        super.ignore(fieldName);
        return this;
    }
}
