/*
 * Maps one record onto a graph vertex through a Loader, then loads its incident edges, vertex
 * properties and remaining fields. The record is either a map of fields or a bare identifier
 * value. Builder methods such as label, id, key, edge and vertexProperty set up the mapping before
 * loading; edge, neighbor and vertexProperty create child importers, configure them and verify
 * them at once. loadSingleFrom resolves the label, picks one of four identification strategies,
 * fetches or creates the vertex, and only then passes matching fields to the children, which are
 * keyed by field name.
 */
package com.datastax.bdp.graph.api.importer.base;

import com.datastax.bdp.graph.api.importer.IncidentEdgeImport;
import com.datastax.bdp.graph.api.importer.NeighborVertexImport;
import com.datastax.bdp.graph.api.importer.VertexImport;
import com.datastax.bdp.graph.api.importer.VertexPropertyImport;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Direction;

public class VertexImportImpl extends ElementImportImpl implements NeighborVertexImport {

    /**
     * Passed to the loader on custom-id and uid lookups; it starts at the customizer's default and
     * is replaced by exists() or isNew().
     */
    private Loader.Existence existence;

    private String label, labelField;

    /**
     * When set, the incoming data itself is the vertex id, and verify() rejects every other
     * identifying or child setting.
     */
    private boolean isId;
    private String idField;
    /**
     * Data field name to property key name; if this is empty at load time, the customizer's
     * keyFields for the label are used instead.
     */
    private Map<String, String> keyFields = Collections.EMPTY_MAP;

    /**
     * Children are keyed by the data field they read, so a second edge, neighbor or vertexProperty
     * on the same field replaces the earlier child.
     */
    private final Map<String, IncidentEdgeImportImpl> edges = new HashMap<>();
    private final Map<String, VertexPropertyImportImpl> vertexProperties = new HashMap<>();

    public VertexImportImpl(LoadingCustomizer loadingCustomizer) {
        this(loadingCustomizer,"");
    }

    public VertexImportImpl(LoadingCustomizer loadingCustomizer, String parentField) {
        super(loadingCustomizer,parentField);
        this.existence = loadingCustomizer.defaultVertexExistence();
    }

    /**
     * BY_ID looks up a raw id, BY_CUSTOMID uses the label's id properties, BY_UID uses an
     * identifying key set on a label with a standard id, and ANONYMOUS creates a new vertex with
     * no lookup.
     */
    private enum Identification {
        BY_ID,BY_CUSTOMID,BY_UID,ANONYMOUS;
    }

    @Override
    protected <E> E loadSingleFrom(Object data, E parent, Loader<E> loader) {
        // Non-map data can only be an identifier, so it takes the identifier-only path even when
        // isId is false; such records get a vertex lookup and nothing else.
        final boolean identifierOnly;
        if (data instanceof Map) {
            identifierOnly = isId;
        } else identifierOnly = true;

        E vertex;
        Map<String,Object> keyMap;
        final Map<String,Object> extraKeys = new HashMap<>(1);
        Object id;
        final String vertexLabel = getLabel(data,label,labelField);
        Loader.VertexLabel vlabel = loader.getVertexLabel(vertexLabel);
        verify(vlabel != null, "Vertex label has not yet been defined: %s",vertexLabel);
        // Keys configured on this importer take precedence; otherwise the customizer supplies them
        // for the label.
        Map<String,String> keyFieldsResolved = keyFields.isEmpty()?loadingCustomizer.keyFields(vertexLabel):keyFields;

        Identification identification;

        id = null;
        keyMap = null;

        if (identifierOnly) {
            if (isId) {
               id = data;
               identification = Identification.BY_ID;
           } else { //custom id or identifying keys
               // A bare value can fill only one property, e.g. data 42 with keys {userId=userId}
               // gives keyMap {userId=42}. This is a custom-id lookup when userId is the label's
               // only id property, and a uid lookup otherwise.
               verify(keyFieldsResolved.size() == 1, "Expected a single property key for vertex key but found: %s",keyFieldsResolved);
               // The map value is the property key name, not the field name, because the bare
               // value is already the field's content.
               String keyName = Iterables.getOnlyElement(keyFieldsResolved.entrySet()).getValue();
               keyMap = Collections.singletonMap(keyName,data);
               if (!vlabel.hasStandardId() && vlabel.idPropertyKeys().size()== 1 &&
                       vlabel.idPropertyKeys().iterator().next().equals(keyName)) identification = Identification.BY_CUSTOMID;
               else identification = Identification.BY_UID;
           }
        } else {
            Map dataMap = (Map)data;
            // The id field is checked before keys; verify() also forbids configuring both.
            if (idField!=null) {
                identification = Identification.BY_ID;
                id = dataMap.get(idField);
            } else if (!keyFieldsResolved.isEmpty()) {
                // The result is keyed by property name and may be modified, which the stripping
                // loop below relies on.
                keyMap = readMap(keyFieldsResolved, dataMap);
                //Determine automatically if keyMap contains the id fields of the vertex label or an arbitrary (identifying) set of fields
                identification = Identification.BY_UID; //Re-assign
                // Custom id needs every id property of the label present; extra identifying keys
                // are then moved out so only id components reach the lookup, e.g. {name, city, age}
                // with id {name, city} becomes {name, city}, and age is set as a property.
                if (!vlabel.hasStandardId()) {
                    boolean allIdsCovered = true;
                    Set<String> idKeyNames = vlabel.idPropertyKeys();
                    assert idKeyNames.size() > 0:idKeyNames;
                    for (String key : idKeyNames) {
                        if (!keyMap.containsKey(key)) allIdsCovered=false;
                    }
                    if (allIdsCovered) {
                        identification = Identification.BY_CUSTOMID;
                        // Entries are removed only when the key set is larger than the id set; if
                        // the sizes are equal and all ids are covered, the two sets already match.
                        if (keyMap.size()>idKeyNames.size()) {
                            Iterator<Map.Entry<String,Object>> iter = keyMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry<String,Object> entry = iter.next();
                                if (!idKeyNames.contains(entry.getKey())) {
                                    extraKeys.put(entry.getKey(), entry.getValue());
                                    iter.remove();
                                }
                            }
                        }
                    }
                }
            } else {
                // With no id field and no keys, each record creates a new vertex.
                identification = Identification.ANONYMOUS;
            }
        }
        //Vertex retrieval
        vertex = null;
        if (identification == Identification.ANONYMOUS) {
            vertex = loader.addAnonymousVertex(vlabel);
        } else if (identification == Identification.BY_ID) {
            // The id comes from data or from the id field's value, and a record without that field
            // fails here.
            verify(id!=null,"Need to provide id");
            vertex = loader.getVertexById(id);
            verify(vertex!=null,"Could not find vertex [%s] by id: %s",vlabel,id);
        } else if (identification == Identification.BY_CUSTOMID) { //Custom id
            // keyMap is always assigned before BY_CUSTOMID is chosen, so only emptiness needs
            // checking.
            verify(!keyMap.isEmpty(),"Must provide a id key");
            verify(!vlabel.hasStandardId(),"Vertex label [%s] does not have id components",vlabel.name());
            vertex = loader.getVertexByCustomId(vlabel,keyMap,existence);
            verify(vertex!=null,"Could not find vertex [%s] by key: %s",vlabel, keyMap);
        } else { //UID
            verify(!keyMap.isEmpty(),"Must provide a uid key");
            // The bare-value branch falls back to BY_UID for any label with custom ids whose
            // single id property does not match the key, and such a label is rejected here.
            verify(vlabel.hasStandardId(),"Vertex label [%s] does have id components",vlabel.name());
            assert  identification == Identification.BY_UID;
            vertex = loader.getVertexByUid(vlabel,keyMap,existence);
            verify(vertex!=null,"Could not find vertex [%s] by uid: %s",vlabel, keyMap);
        }

        //Iterate through edges and neighbor vertices
        if (!identifierOnly) {
            Map dataMap = (Map)data;
            // Edges load even when the loader wants identifiable vertices only, and only the
            // property writing below is skipped in that mode.
            for (Map.Entry<String,IncidentEdgeImportImpl> edgeEntry : edges.entrySet()) {
                Object subData = dataMap.get(edgeEntry.getKey());
                if (subData!=null) {
                    edgeEntry.getValue().loadFrom(subData, vertex, loader);
                }
            }
            if (!loader.loadIdentifiableVerticesOnly()) {
                //now handle vertex properties
                for (Map.Entry<String,VertexPropertyImportImpl> vpEntry : vertexProperties.entrySet()) {
                    Object subData = dataMap.get(vpEntry.getKey());
                    if (subData != null) {
                        vpEntry.getValue().loadFrom(subData, vertex, loader);
                    }
                }
                // Load remaining properties
                Set<String> ignoredFields = new HashSet<>();
                if (idField != null) ignoredFields.add(idField);
                if (labelField != null) ignoredFields.add(labelField);
                ignoredFields.addAll(keyFieldsResolved.keySet());
                ignoredFields.addAll(edges.keySet());
                ignoredFields.addAll(vertexProperties.keySet());
                super.setRemainingProperties(dataMap, vertex, ignoredFields, loader);
                // Extra keys split off a custom-id keyMap are written last as ordinary properties,
                // e.g. age in the example above. The key fields are excluded from the remaining
                // properties, so without this loop those values would never be written.
                for (Map.Entry<String,Object> extraKey : extraKeys.entrySet()) {
                    loader.setProperty(vertex, extraKey.getKey(), extraKey.getValue());
                }
            }
        }

        return vertex;
    }

    /**
     * Renames fields to property keys, e.g. mapping {uname=name} with data {uname="ada"} gives
     * {name="ada"}; a missing or null field fails the check, and the message names the property
     * key.
     */
    private final Map<String,Object> readMap(Map<String,String> fieldKeyMap, Map<?,?> dataMap) {
        Map<String,Object> keyValueMap = new HashMap<>(3);
        for (Map.Entry<String,String> fieldKey : fieldKeyMap.entrySet()) {
            Object value = dataMap.get(fieldKey.getKey());
            verify(value!=null, "Identifier field [%s] missing", fieldKey.getValue());
            keyValueMap.put(fieldKey.getValue(),value);
        }
        return keyValueMap;
    }

    @Override
    public void verify() {
        if (!isId) {
            // At most one of id field and keys may be set, e.g. id("uid") together with
            // key("name") counts 2 and fails.
            verify((idField==null?0:1)+(keyFields.isEmpty()?0:1) <= 1, "Can only specify id or keys for vertex - not a combination thereof");
        } else {
            verify(labelField==null, "Cannot specify label field for an id");
            verify(idField==null, "Cannot specify an id field for an id");
            verify(keyFields.isEmpty(), "Cannot specify vertex key if its an id");
            verify(edges.isEmpty(), "Cannot specify edges for identifier-only");
            verify(vertexProperties.isEmpty(), "Cannot specify vertex properties for identifier-only");
        }
        // A label source is required unless parentField is non-blank.
        verify(label!=null || labelField!=null || StringUtils.isNotBlank(parentField), "Need to specify a label");
        verify(label==null || labelField==null, "Cannot specify both label and label field");
    }

    @Override
    public NeighborVertexImport label(String vertexLabel) {
        verify(StringUtils.isNotBlank(vertexLabel), "Invalid vertex label: %s", vertexLabel);
        verify(labelField==null, "Cannot set label and label field");
        this.label = vertexLabel;
        return this;
    }

    @Override
    public NeighborVertexImport labelField(String fieldName) {
        verify(StringUtils.isNotBlank(fieldName), "Invalid label field name: %s",fieldName);
        verify(label==null, "Cannot set label and label field");
        this.labelField = fieldName;
        return this;
    }

    @Override
    public VertexImport id(String fieldName) {
        // Unlike label and labelField, no conflict with keys is checked here; verify() catches
        // that combination.
        verify(StringUtils.isNotBlank(fieldName), "Invalid id field name: %s",fieldName);
        this.idField = fieldName;
        return this;
    }

    @Override
    public VertexImportImpl key(Map<String, String> field2PropertyKeyMapping) {
        // Keys may be set only once, and the stored copy is immutable.
        verify(keyFields.isEmpty(), "Vertex key has already been defined: %s", keyFields);
        verify(field2PropertyKeyMapping!=null && !field2PropertyKeyMapping.isEmpty(),"Cannot specify an empty key mapping");
        for (Map.Entry<String,String> entry : field2PropertyKeyMapping.entrySet()) {
            verify(StringUtils.isNotBlank(entry.getKey()),"Invalid id field name: %s",entry.getKey());
            verify(StringUtils.isNotBlank(entry.getValue()), "Invalid property key name: %s", entry.getValue());
        }
        this.keyFields = ImmutableMap.copyOf(field2PropertyKeyMapping);
        return this;
    }

    @Override
    public NeighborVertexImport id() {
        // After this, the bare data or map data is taken as the vertex id itself, and verify()
        // enforces the restrictions listed there.
        this.isId = true;
        return this;
    }

    @Override
    public NeighborVertexImport key(String propertyKeyName) {
        // The same name serves as both the data field and the property key.
        return key(Collections.singletonMap(propertyKeyName,propertyKeyName));
    }

    @Override
    public NeighborVertexImport exists() {
        // Sets the existence passed to custom-id and uid lookups; isNew() sets ABSENT the same
        // way.
        existence = Loader.Existence.PRESENT;
        return this;
    }

    @Override
    public NeighborVertexImport isNew() {
        existence = Loader.Existence.ABSENT;
        return this;
    }

    @Override
    public VertexImport vertexProperty(String fieldName, String propertyKeyName, Consumer<VertexPropertyImport> vertexPropertyMapper) {
        // The child is registered before its mapper runs and verified right after, so mapping
        // errors appear at definition time rather than during loading.
        VertexPropertyImportImpl vp = new VertexPropertyImportImpl(loadingCustomizer,fieldName,propertyKeyName);
        vertexProperties.put(fieldName,vp);
        vertexPropertyMapper.accept(vp);
        vp.verify();
        return this;
    }

    @Override
    public VertexImport vertexProperty(String fieldName, String propertyKeyName, Object vertexPropertyMapperLambda) {
        // Goes through convert2Lambda, which DefaultImpl rejects for every object.
        return vertexProperty(fieldName,propertyKeyName,loadingCustomizer.convert2Lambda(vertexPropertyMapperLambda));
    }



    @Override
    public VertexImport edge(String fieldName, String edgeLabelName, Direction direction, Consumer<IncidentEdgeImport> edgeMapper) {
        IncidentEdgeImportImpl e = new IncidentEdgeImportImpl(loadingCustomizer,fieldName,edgeLabelName,direction);
        edges.put(fieldName,e);
        edgeMapper.accept(e);
        e.verify();
        return this;
    }

    @Override
    public VertexImport edge(String fieldName, String edgeLabelName, Direction direction, Object edgeMapperLambda) {
        return edge(fieldName,edgeLabelName,direction,loadingCustomizer.convert2Lambda(edgeMapperLambda));
    }

    @Override
    public VertexImport neighbor(String fieldName, String edgeLabelName, Direction direction, Consumer<NeighborVertexImport> vertexMapper) {
        // Unlike edge, the mapper configures the neighbor vertex through e.neighbor rather than
        // the edge itself.
        IncidentEdgeImportImpl e = new IncidentEdgeImportImpl(loadingCustomizer,fieldName,edgeLabelName,direction);
        edges.put(fieldName,e);
        e.neighbor(vertexMapper);
        e.verify();
        return this;
    }

    @Override
    public VertexImport neighbor(String fieldName, String edgeLabelName, Direction direction, Object vertexMapperLambda) {
        return neighbor(fieldName,edgeLabelName,direction, loadingCustomizer.convert2Lambda(vertexMapperLambda));
    }

    @Override
    public VertexImportImpl property(String fieldName, String propertyKeyName) {
        // Overridden only to narrow the return type so calls can be chained.
        super.property(fieldName, propertyKeyName);
        return this;
    }

    @Override
    public VertexImportImpl ignore(String fieldName) {
        super.ignore(fieldName);
        return this;
    }

}
