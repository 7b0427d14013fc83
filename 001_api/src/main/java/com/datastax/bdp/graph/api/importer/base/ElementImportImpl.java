/*
 * Base class for all import mappings. It holds the customizer used for errors and label names, the
 * parent field, a field-to-key rename map and a set of ignored fields. The parent field serves as
 * the error-message prefix and as the fallback label. loadFrom splits a data value into single
 * records and passes each to the subclass's loadSingleFrom. Subclasses then call
 * setRemainingProperties for leftover map fields and getLabel to choose a label. Every failed
 * check is routed to the customizer's error method.
 */
package com.datastax.bdp.graph.api.importer.base;

import com.datastax.bdp.graph.api.importer.ElementImport;
import com.datastax.bdp.graph.api.importer.VertexImport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public abstract class ElementImportImpl implements ElementImport {

    protected final LoadingCustomizer loadingCustomizer;
    protected final String parentField;

    protected final Map<String,String> propertyFieldMapping = new HashMap<>(5);
    private final Set<String> ignoredFields = new HashSet<>(3);

    public ElementImportImpl(LoadingCustomizer loadingCustomizer, String parentField) {
        this.loadingCustomizer = loadingCustomizer;
        // Trimmed, so a null parent field throws NullPointerException here, and a whitespace-only
        // one becomes empty and cannot supply a label.
        this.parentField = parentField.trim();
    }

    public ElementImportImpl(LoadingCustomizer loadingCustomizer) {
        this.loadingCustomizer = loadingCustomizer;
        // "root" is non-blank and longer than one character, so getLabel can use it as an
        // automatic label.
        this.parentField = "root";
    }

    protected void verify() {
        //Override if element-specific checks need to be done
    }

    public <E> void loadFrom(final Object data, final E parent, final Loader<E> loader) {
        // An Iterable or an Object[] is treated as many records, each loaded with the same parent.
        // Anything else, including a Map or a primitive array such as int[], is one record.
        if (data instanceof Iterable) {
            for (Object singleton : (Iterable ) data) {
                loadSingleFrom(singleton,parent,loader);
            }
        } else if (data instanceof Object[]) {
            Object[] dataArray = (Object[])data;
            for (int i = 0; i < dataArray.length; i++) {
                loadSingleFrom(dataArray[i],parent,loader);
            }
        } else {
            loadSingleFrom(data,parent,loader);
        }
    }


    protected abstract <E> E loadSingleFrom(final Object data, E parent, final Loader<E> loader);

    protected <E> void setRemainingProperties(Map<?,?> dataMap, E element, Set<String> additionalIgnoreFields, final Loader<E> loader) {
        if (loader.loadIdentifiableVerticesOnly()) return; //no properties are set when only identifiable vertices are loaded
        for (Map.Entry<?,?> entry : dataMap.entrySet()) {
            // Field names must be non-null strings; any other key is reported through the
            // customizer.
            verify(entry.getKey()!=null && entry.getKey() instanceof String, "Expected string field name: %s",entry.getKey());
            String fieldName = (String)entry.getKey();
            // Skips fields the subclass already consumed (such as endpoint fields) as well as
            // fields excluded with ignore().
            if (additionalIgnoreFields.contains(fieldName) || ignoredFields.contains(fieldName)) continue;
            Object value = entry.getValue();
            String keyName;
            // A field renamed with property() uses the mapped key; otherwise the field name itself
            // is the key. For example, property("yr","year") writes field yr as key year.
            if (propertyFieldMapping.containsKey(fieldName)) {
                keyName = propertyFieldMapping.get(fieldName);
            } else keyName = fieldName;
            //check if the value is multi-valued and below a vertex
            if (this instanceof VertexImport && (value instanceof Iterable || value instanceof Object[] || value instanceof Map)) {
                // On a vertex, a collection, array or map value becomes a vertex property mapping
                // for that field and key, loaded with the vertex as parent.
                VertexPropertyImportImpl vp = new VertexPropertyImportImpl(loadingCustomizer,fieldName,keyName);
                vp.loadFrom(value,element,loader);
            } else {
                // Scalar values, and every value on an edge, are set as one plain property.
                loader.setProperty(element, keyName, value);
            }
        }
    }

    public void verify(boolean condition, String message, Object ... arguments) {
        if (!condition) {
            // The parent field is prepended as the first format argument. For example, on parent
            // field "root", verify(false,"Invalid field name: %s","x") yields "[On field 'root']
            // Invalid field name: x".
            String formatted = "[On field '%s'] " + message;
            // The array gets one extra slot for the parent field; a null varargs array counts as
            // zero arguments.
            Object[] formattedArguments = new Object[1+(arguments==null?0:arguments.length)];
            formattedArguments[0]=parentField;
            if (arguments!=null && arguments.length>0) System.arraycopy(arguments,0,formattedArguments,1,arguments.length);
            loadingCustomizer.error(formatted,formattedArguments);
        }
    }

    @Override
    public ElementImport property(String fieldName, String propertyKeyName) {
        verify(StringUtils.isNotBlank(fieldName),"Invalid field name: %s",fieldName);
        verify(StringUtils.isNotBlank(propertyKeyName),"Invalid property key name: %s",propertyKeyName);
        propertyFieldMapping.put(fieldName,propertyKeyName);
        return this;
    }

    @Override
    public ElementImport ignore(String fieldName) {
        verify(StringUtils.isNotBlank(fieldName),"Invalid field name: %s", fieldName);
        ignoredFields.add(fieldName);
        return this;
    }


    protected String getLabel(Object data, String labelName, String labelField) {
        // Order of precedence: the explicit label name, then the value under the label field in
        // the data, then the parent field.
        if (StringUtils.isNotBlank(labelName)) return labelName;
        if (StringUtils.isNotBlank(labelField)) {
            verify(data instanceof Map,"Could not extract label from data: %s",data);
            String label = (String)((Map)data).get(labelField);
            verify(label!=null,"Could not determine label [%s] for: %s",labelField,data);
            return label;
        } else if (StringUtils.isNotBlank(parentField)) {
            // A one-character parent field is rejected as an automatic label.
            verify(parentField.length()>1,"Field name [%s] is too short to be used automatically as a label. Need to set the label explicitly.",parentField);
            // The parent field is adjusted by the customizer per element kind. Other subclasses
            // fall through to the "No label" error.
            if (this instanceof VertexImportImpl) return loadingCustomizer.adjustVertexLabelName(parentField);
            else if (this instanceof EdgeImportImpl) return loadingCustomizer.adjustEdgeLabelName(parentField);
        }
        // Also reached when the parent field is blank. The method returns null if the customizer's
        // error method returns normally.
        verify(false,"No label has been specified");
        return null;
    }

}
