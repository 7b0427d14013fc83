/*
 * Adds one vertex property to a parent element through a Loader. The data is either a bare value
 * or a map that holds the value and other fields, and those other fields are then written onto the
 * new property. The property key is fixed at construction; value() and the inherited mappings only
 * shape how map data is read.
 */
package com.datastax.bdp.graph.api.importer.base;

import com.datastax.bdp.graph.api.importer.VertexPropertyImport;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class VertexPropertyImportImpl extends ElementImportImpl implements VertexPropertyImport {

    private final String propertyKey;
    /**
     * When null, the value is read from the field named like the property key.
     */
    private String valueFieldName = null;

    public VertexPropertyImportImpl(LoadingCustomizer loadingCustomizer, String parentField, String propertyKey) {
        super(loadingCustomizer,parentField);
        verify(StringUtils.isNotBlank(propertyKey), "Invalid property key: %s", propertyKey);
        this.propertyKey = propertyKey;
    }

    @Override
    public VertexPropertyImport value(String fieldName) {
        verify(StringUtils.isNotBlank(fieldName),"Invalid field name: %s",fieldName);
        this.valueFieldName = fieldName;
        return this;
    }

    @Override
    protected <E> E loadSingleFrom(Object data, E parent, final Loader<E> loader) {
        assert parent != null;
        assert !loader.loadIdentifiableVerticesOnly();
        if (data instanceof Map) {
            Map dataMap = (Map)data;
            // For example, key "email" with no value() reads dataMap.get("email"); that field is
            // then excluded from the remaining fields so it is not written twice.
            String valueField = valueFieldName==null?propertyKey:valueFieldName;
            Object value = dataMap.get(valueField);
            verify(value!=null,"Provided map does not contain property value on field [%s]: %s",valueField,dataMap);
            E vp = loader.addVertexProperty(parent,propertyKey,value);
            super.setRemainingProperties(dataMap,vp,Collections.singleton(valueField),loader);
            return vp;
        } else {
            // A bare value cannot carry other fields, so a configured value field or property
            // mapping is rejected.
            verify(valueFieldName==null && propertyFieldMapping.isEmpty(),"Provided field names or mappings but data is not a map: %s", data);
            return loader.addVertexProperty(parent,propertyKey,data);
        }
    }

    @Override
    public VertexPropertyImport property(String fieldName, String propertyKeyName) {
        super.property(fieldName, propertyKeyName);
        return this;
    }

    @Override
    public VertexPropertyImport ignore(String fieldName) {
        super.ignore(fieldName);
        return this;
    }


}
