/*
 * Holds property keys, vertex labels and edge labels in insertion-ordered maps by name, with graph
 * data in a TinkerGraph and configuration options in an ordered map. Each builder only gathers
 * settings until add(), which goes through register: that returns the element already under the
 * name when ifNotExists() was given and throws otherwise. Named keys and labels are looked up
 * through existing(), which throws when one is missing. Each newly made element, index and
 * partition takes the next int id from one counter, starting at 1. A vertex label builder's
 * adjacencies are added after registration, so they also reach a label that already existed.
 */
package com.datastax.bdp.graph.stubs;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;
import com.datastax.bdp.graph.api.id.SchemaId;
import com.datastax.bdp.graph.api.model.Adjacency;
import com.datastax.bdp.graph.api.model.BasicValueType;
import com.datastax.bdp.graph.api.model.CacheConfig;
import com.datastax.bdp.graph.api.model.Cardinality;
import com.datastax.bdp.graph.api.model.EdgeIndex;
import com.datastax.bdp.graph.api.model.EdgeLabel;
import com.datastax.bdp.graph.api.model.IdPropertyKey;
import com.datastax.bdp.graph.api.model.IndexedPropertyKey;
import com.datastax.bdp.graph.api.model.PropertyIndex;
import com.datastax.bdp.graph.api.model.PropertyKey;
import com.datastax.bdp.graph.api.model.Schema;
import com.datastax.bdp.graph.api.model.ValueType;
import com.datastax.bdp.graph.api.model.VertexIndex;
import com.datastax.bdp.graph.api.model.VertexLabel;
import com.datastax.bdp.graph.api.model.VertexPartition;
import com.datastax.bdp.graph.api.model.config.GraphConfig;
import com.datastax.driver.dse.geometry.Point;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ClassUtils;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

/**
 * Stand-in for the graph server's schema model, which the server hands to the schema API: every
 * schema element is kept in memory, and the graph's data in a TinkerGraph. A builder registers
 * nothing until add(); adding what exists fails unless ifNotExists() was given.
 */
public class InMemorySchema implements Schema {

    private static final Map<Class<?>, BasicValueType> VALUE_TYPES = Map.ofEntries(
            Map.entry(Boolean.class, BasicValueType.Boolean), Map.entry(Short.class, BasicValueType.Smallint),
            Map.entry(Integer.class, BasicValueType.Int), Map.entry(Long.class, BasicValueType.Bigint),
            Map.entry(Float.class, BasicValueType.Float), Map.entry(Double.class, BasicValueType.Double),
            Map.entry(BigDecimal.class, BasicValueType.Decimal), Map.entry(BigInteger.class, BasicValueType.Varint),
            Map.entry(Instant.class, BasicValueType.Timestamp), Map.entry(Duration.class, BasicValueType.Duration),
            Map.entry(String.class, BasicValueType.Text), Map.entry(UUID.class, BasicValueType.Uuid),
            Map.entry(InetAddress.class, BasicValueType.Inet), Map.entry(ByteBuffer.class, BasicValueType.Blob),
            Map.entry(Point.class, BasicValueType.Point));

    private final Map<String, Key> propertyKeys = new LinkedHashMap<>();
    private final Map<String, VLabel> vertexLabels = new LinkedHashMap<>();
    private final Map<String, ELabel> edgeLabels = new LinkedHashMap<>();
    private final Config configuration = new Config();
    private final TinkerGraph graph = TinkerGraph.open();
    private int lastId = 0;

    @Override
    public PropertyKey propertyKey(String name) {
        return propertyKeys.get(name);
    }

    @Override
    public VertexLabel vertexLabel(String name) {
        return vertexLabels.get(name);
    }

    @Override
    public EdgeLabel edgeLabel(String name) {
        return edgeLabels.get(name);
    }

    @Override
    public Collection<? extends VertexLabel> vertexLabels() {
        return vertexLabels.values();
    }

    @Override
    public Collection<? extends EdgeLabel> edgeLabels() {
        return edgeLabels.values();
    }

    @Override
    public Collection<? extends PropertyKey> propertyKeys() {
        return propertyKeys.values();
    }

    @Override
    public Mode mode() {
        return Mode.Default;
    }

    @Override
    public PropertyKey.Builder buildPropertyKey(String name, ValueType dataType) {
        return new KeyBuilder(name, dataType);
    }

    @Override
    public PropertyKey.Builder buildPropertyKey(String name, Class<?> type) {
        BasicValueType dataType = VALUE_TYPES.get(ClassUtils.primitiveToWrapper(type));
        if (dataType == null) throw new IllegalArgumentException("No value type for class: " + type);
        return buildPropertyKey(name, dataType);
    }

    @Override
    public VertexLabel.Builder buildVertexLabel(String name) {
        return new VLabelBuilder(name);
    }

    @Override
    public EdgeLabel.Builder buildEdgeLabel(String name) {
        return new ELabelBuilder(name);
    }

    @Override
    public void clear() {
        propertyKeys.clear();
        vertexLabels.clear();
        edgeLabels.clear();
    }

    @Override
    public GraphTraversalSource traversal() {
        return graph.traversal();
    }

    @Override
    public GraphConfig configuration() {
        return configuration;
    }

    /**
     * Every key here is user-defined: the graph data in TinkerGraph keeps its standard ids apart.
     */
    @Override
    public boolean isStandardIdKey(PropertyKey name) {
        return false;
    }

    private static <T> T register(Map<String, T> elements, String name, boolean ifNotExists, String kind, Supplier<T> make) {
        T existing = elements.get(name);
        if (existing != null) {
            if (ifNotExists) return existing;
            throw new IllegalArgumentException(kind + " already exists: " + name);
        }
        T made = make.get();
        elements.put(name, made);
        return made;
    }

    private static <T> T existing(Map<String, T> elements, String name, String kind) {
        T element = elements.get(name);
        if (element == null) throw new IllegalArgumentException(kind + " does not exist: " + name);
        return element;
    }

    private Key key(String name) {
        return existing(propertyKeys, name, "Property key");
    }

    private Id nextId() {
        return new Id(++lastId);
    }

    record Id(int value) implements SchemaId {
    }

    record Option(String describe) implements VertexIndex.IndexOption {
        static final Option DEFAULT = new Option("");

        @Override
        public boolean isDefault() {
            return describe.isEmpty();
        }
    }

    record Adj(VertexLabel vertexLabel, VertexLabel otherLabel, Direction direction, EdgeLabel edgeLabel) implements Adjacency {
    }

    record Cache(boolean isPropertyCache, EdgeLabel edgeLabel, Duration cacheTime) implements CacheConfig {
    }

    static final class Config implements GraphConfig {
        private final Map<String, Object> options = new LinkedHashMap<>();

        @Override
        public Object get(String option) {
            return options.get(option);
        }

        @Override
        public void set(String option, Object value) {
            options.put(option, value);
        }

        @Override
        public void unset(String option) {
            options.remove(option);
        }

        @Override
        public Map<String, Object> options() {
            return options;
        }
    }

    abstract static class Element implements Named, Identified {
        final String name;
        final Id id;

        Element(String name, Id id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public Id id() {
            return id;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * An element with property keys and a time-to-live.
     */
    abstract class WithKeys extends Element {
        final Duration ttl;
        final Set<Key> keys;

        WithKeys(String name, Id id, Duration ttl, Set<Key> keys) {
            super(name, id);
            this.ttl = ttl;
            this.keys = keys;
        }

        public Optional<Duration> ttl() {
            return Optional.ofNullable(ttl);
        }

        public Set<Key> propertyKeys() {
            return keys;
        }

        public Key addPropertyKey(String propertyKey) {
            Key key = key(propertyKey);
            keys.add(key);
            return key;
        }
    }

    /**
     * A property key; it equals every other handle of the key with the same name, so a key stands
     * for the same element wherever it is handed out.
     */
    class Key extends WithKeys implements PropertyKey {
        final ValueType dataType;
        final Cardinality cardinality;

        Key(String name, Id id, ValueType dataType, Cardinality cardinality, Duration ttl, Set<Key> keys) {
            super(name, id, ttl, keys);
            this.dataType = dataType;
            this.cardinality = cardinality;
        }

        @Override
        public ValueType dataType() {
            return dataType;
        }

        @Override
        public Cardinality cardinality() {
            return cardinality;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PropertyKey && ((PropertyKey) o).name().equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    /**
     * A key as a custom id or an index holds it: the same key, with its id part or index option.
     */
    final class KeyUse extends Key implements IdPropertyKey, IndexedPropertyKey {
        final Type type;
        final VertexIndex.IndexOption option;

        KeyUse(Key key, Type type, VertexIndex.IndexOption option) {
            super(key.name, key.id, key.dataType, key.cardinality, key.ttl, key.keys);
            this.type = type;
            this.option = option;
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public VertexIndex.IndexOption getIndexOption() {
            return option;
        }
    }

    final class KeyBuilder implements PropertyKey.Builder {
        final String name;
        final ValueType dataType;
        Cardinality cardinality = Cardinality.Single;
        Duration ttl;
        boolean ifNotExists;
        final List<String> keys = new ArrayList<>();

        KeyBuilder(String name, ValueType dataType) {
            this.name = name;
            this.dataType = dataType;
        }

        @Override
        public PropertyKey.Builder cardinality(Cardinality cardinality) {
            this.cardinality = cardinality;
            return this;
        }

        @Override
        public PropertyKey.Builder ttl(Duration seconds) {
            this.ttl = seconds;
            return this;
        }

        @Override
        public PropertyKey.Builder ifNotExists() {
            this.ifNotExists = true;
            return this;
        }

        @Override
        public PropertyKey.Builder addPropertyKeys(String... propertyKeys) {
            keys.addAll(List.of(propertyKeys));
            return this;
        }

        @Override
        public PropertyKey add() {
            return register(propertyKeys, name, ifNotExists, "Property key", () -> {
                Key key = new Key(name, nextId(), dataType, cardinality, ttl, new LinkedHashSet<>());
                keys.forEach(key::addPropertyKey);
                return key;
            });
        }
    }

    final class ELabel extends WithKeys implements EdgeLabel {
        final Cardinality cardinality;

        ELabel(String name, Cardinality cardinality, Duration ttl) {
            super(name, nextId(), ttl, new LinkedHashSet<>());
            this.cardinality = cardinality;
        }

        @Override
        public Directionality directionality() {
            return Directionality.Bidirectional;
        }

        @Override
        public Cardinality cardinality() {
            return cardinality;
        }
    }

    final class ELabelBuilder implements EdgeLabel.Builder {
        final String name;
        Cardinality cardinality = Cardinality.Multiple;
        Duration ttl;
        boolean ifNotExists;
        final List<String> keys = new ArrayList<>();

        ELabelBuilder(String name) {
            this.name = name;
        }

        @Override
        public EdgeLabel.Builder cardinality(Cardinality cardinality) {
            this.cardinality = cardinality;
            return this;
        }

        @Override
        public EdgeLabel.Builder ttl(Duration ttl) {
            this.ttl = ttl;
            return this;
        }

        @Override
        public EdgeLabel.Builder ifNotExists() {
            this.ifNotExists = true;
            return this;
        }

        @Override
        public EdgeLabel.Builder addPropertyKeys(String... propertyKeys) {
            keys.addAll(List.of(propertyKeys));
            return this;
        }

        @Override
        public EdgeLabel add() {
            return register(edgeLabels, name, ifNotExists, "Edge label", () -> {
                ELabel label = new ELabel(name, cardinality, ttl);
                keys.forEach(label::addPropertyKey);
                return label;
            });
        }
    }

    final class VLabel extends WithKeys implements VertexLabel {
        final Set<KeyUse> idKeys = new LinkedHashSet<>();
        final Map<String, VIndex> vertexIndices = new LinkedHashMap<>();
        final Map<String, EIndex> edgeIndices = new LinkedHashMap<>();
        final Map<String, PIndex> propertyIndices = new LinkedHashMap<>();
        final Map<String, Partition> partitions = new LinkedHashMap<>();
        // The property cache is kept under null, the cache of all edges under "".
        final Map<String, Cache> caches = new LinkedHashMap<>();
        final Set<Adjacency> adjacencies = new LinkedHashSet<>();

        VLabel(String name, Duration ttl) {
            super(name, nextId(), ttl, new LinkedHashSet<>());
        }

        @Override
        public VertexIndex vertexIndex(String name) {
            return vertexIndices.get(name);
        }

        @Override
        public EdgeIndex edgeIndex(String name) {
            return edgeIndices.get(name);
        }

        @Override
        public PropertyIndex propertyIndex(String name) {
            return propertyIndices.get(name);
        }

        @Override
        public VertexIndex.Builder buildVertexIndex(String name) {
            return new VIndexBuilder(this, name);
        }

        @Override
        public EdgeIndex.Builder buildEdgeIndex(String name, String edgeLabel) {
            return new EIndexBuilder(this, name, edgeLabel);
        }

        @Override
        public PropertyIndex.Builder buildPropertyIndex(String name, String propertyKey) {
            return new PIndexBuilder(this, name, propertyKey);
        }

        @Override
        public VertexPartition.Builder buildPartition(String name, Direction direction) {
            return new PartitionBuilder(this, name, direction);
        }

        @Override
        public Set<? extends VertexIndex> vertexIndices() {
            return new LinkedHashSet<>(vertexIndices.values());
        }

        @Override
        public Set<? extends EdgeIndex> edgeIndices() {
            return new LinkedHashSet<>(edgeIndices.values());
        }

        @Override
        public Set<? extends PropertyIndex> propertyIndices() {
            return new LinkedHashSet<>(propertyIndices.values());
        }

        @Override
        public Set<? extends EdgeLabel> edgeLabels() {
            return adjacencies.stream().map(Adjacency::edgeLabel).collect(Collectors.toCollection(LinkedHashSet::new));
        }

        @Override
        public Set<KeyUse> idPropertyKeys() {
            return idKeys;
        }

        @Override
        public List<? extends VertexPartition> partitions() {
            return new ArrayList<>(partitions.values());
        }

        @Override
        public Set<? extends CacheConfig> cacheConfigs() {
            return new LinkedHashSet<>(caches.values());
        }

        @Override
        public void setPropertyCacheTime(Duration cacheTime) {
            cache(null, new Cache(true, null, cacheTime));
        }

        /**
         * With no label named, the time applies to all edges of this label's vertices.
         */
        @Override
        public void setEdgeCacheTime(Duration cacheTime, String... labelName) {
            if (labelName.length == 0) cache("", new Cache(false, null, cacheTime));
            for (String label : labelName) {
                cache(label, new Cache(false, existing(edgeLabels, label, "Edge label"), cacheTime));
            }
        }

        private void cache(String key, Cache cache) {
            if (cache.cacheTime().isZero()) caches.remove(key);
            else caches.put(key, cache);
        }

        @Override
        public Set<? extends Adjacency> adjacencies() {
            return adjacencies;
        }

        @Override
        public void addAdjacency(String edge, Direction direction, String otherVertexLabel) {
            adjacencies.add(new Adj(this, existing(vertexLabels, otherVertexLabel, "Vertex label"), direction,
                                    existing(edgeLabels, edge, "Edge label")));
        }

        @Override
        public boolean hasStandardId() {
            return idKeys.isEmpty();
        }
    }

    final class VLabelBuilder implements VertexLabel.Builder {
        final String name;
        Duration ttl;
        boolean ifNotExists;
        final Map<String, IdPropertyKey.Type> idKeys = new LinkedHashMap<>();
        final List<String> keys = new ArrayList<>();
        final List<Consumer<VertexLabel>> adjacencies = new ArrayList<>();

        VLabelBuilder(String name) {
            this.name = name;
        }

        @Override
        public VertexLabel add() {
            VertexLabel made = register(vertexLabels, name, ifNotExists, "Vertex label", () -> {
                VLabel label = new VLabel(name, ttl);
                idKeys.forEach((key, type) -> {
                    label.idKeys.add(new KeyUse(key(key), type, null));
                    label.addPropertyKey(key);
                });
                keys.forEach(label::addPropertyKey);
                return label;
            });
            adjacencies.forEach(it -> it.accept(made));
            return made;
        }

        @Override
        public VertexLabel.Builder ttl(Duration ttl) {
            this.ttl = ttl;
            return this;
        }

        @Override
        public VertexLabel.Builder idComponent(String propertyKey, IdPropertyKey.Type type) {
            idKeys.put(propertyKey, type);
            return this;
        }

        @Override
        public VertexLabel.Builder idComponent(PropertyKey propertyKey, IdPropertyKey.Type type) {
            return idComponent(propertyKey.name(), type);
        }

        @Override
        public VertexLabel.Builder addPropertyKeys(String... propertyKeys) {
            keys.addAll(List.of(propertyKeys));
            return this;
        }

        @Override
        public VertexLabel.Builder addAdjacency(String edge, Direction direction, String otherVertexLabel) {
            adjacencies.add(it -> it.addAdjacency(edge, direction, otherVertexLabel));
            return this;
        }

        @Override
        public VertexLabel.Builder ifNotExists() {
            this.ifNotExists = true;
            return this;
        }
    }

    /**
     * An index or partition of one vertex label.
     */
    abstract class OfLabel extends Element {
        final VLabel label;

        OfLabel(VLabel label, String name) {
            super(name, nextId());
            this.label = label;
        }

        public VertexLabel vertexLabel() {
            return label;
        }
    }

    abstract static class OfLabelBuilder {
        final VLabel label;
        final String name;
        boolean ifNotExists;

        OfLabelBuilder(VLabel label, String name) {
            this.label = label;
            this.name = name;
        }
    }

    final class VIndex extends OfLabel implements VertexIndex {
        final Type type;
        final boolean unique;
        final Map<String, KeyUse> keys = new LinkedHashMap<>();

        VIndex(VLabel label, String name, Type type, boolean unique) {
            super(label, name);
            this.type = type;
            this.unique = unique;
        }

        @Override
        public Set<KeyUse> propertyKeys() {
            return new LinkedHashSet<>(keys.values());
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public boolean isUnique() {
            return unique;
        }

        @Override
        public void remove() {
            label.vertexIndices.remove(name);
        }

        @Override
        public void removePropertyKey(String propertyKeyName) {
            keys.remove(propertyKeyName);
        }
    }

    /**
     * A key given again replaces its option, so by(key) followed by an as...() option keeps the
     * latter.
     */
    final class VIndexBuilder extends OfLabelBuilder implements VertexIndex.Builder {
        VertexIndex.Type type;
        boolean unique;
        final Map<String, VertexIndex.IndexOption> keys = new LinkedHashMap<>();

        VIndexBuilder(VLabel label, String name) {
            super(label, name);
        }

        @Override
        public VertexIndex.Builder type(VertexIndex.Type type) {
            this.type = type;
            return this;
        }

        @Override
        public VertexIndex.Builder byPropertyKey(String propertyKey) {
            keys.put(propertyKey, Option.DEFAULT);
            return this;
        }

        @Override
        public VertexIndex.Builder byPropertyKeyAsText(String propertyKey, VertexIndex.IndexOption.Text option) {
            keys.put(propertyKey, new Option(option == VertexIndex.IndexOption.Text.FULLTEXT ? "asText()" : "asString()"));
            return this;
        }

        @Override
        public VertexIndex.Builder byPropertyKeyAsCartesian(String propertyKey, double minX, double minY, double maxX, double maxY,
                                                            Double maxDistError, Double distErr) {
            String errors = maxDistError == null ? "" : ", " + maxDistError + ", " + distErr;
            keys.put(propertyKey, new Option("asCartesian(" + minX + ", " + minY + ", " + maxX + ", " + maxY + errors + ")"));
            return this;
        }

        @Override
        public VertexIndex.Builder byPropertyKeyAsGeo(String propertyKey, Double maxDistError, Double distErrorPercent) {
            keys.put(propertyKey, new Option("asGeo(" + maxDistError + ", " + distErrorPercent + ")"));
            return this;
        }

        @Override
        public VertexIndex.Builder ifNotExists() {
            this.ifNotExists = true;
            return this;
        }

        @Override
        public VertexIndex.Builder unique() {
            this.unique = true;
            return this;
        }

        @Override
        public VertexIndex add() {
            return register(label.vertexIndices, name, ifNotExists, "Vertex index", () -> {
                VIndex index = new VIndex(label, name, type, unique);
                keys.forEach((key, option) -> index.keys.put(key, new KeyUse(key(key), null, option)));
                return index;
            });
        }
    }

    final class EIndex extends OfLabel implements EdgeIndex {
        final EdgeLabel edgeLabel;
        final Direction direction;
        final Set<Key> keys = new LinkedHashSet<>();

        EIndex(VLabel label, String name, EdgeLabel edgeLabel, Direction direction) {
            super(label, name);
            this.edgeLabel = edgeLabel;
            this.direction = direction;
        }

        @Override
        public Set<Key> propertyKeys() {
            return keys;
        }

        @Override
        public EdgeLabel edgeLabel() {
            return edgeLabel;
        }

        @Override
        public Direction direction() {
            return direction;
        }

        @Override
        public void remove() {
            label.edgeIndices.remove(name);
        }
    }

    final class EIndexBuilder extends OfLabelBuilder implements EdgeIndex.Builder {
        final String edgeLabel;
        Direction direction;
        final List<String> keys = new ArrayList<>();

        EIndexBuilder(VLabel label, String name, String edgeLabel) {
            super(label, name);
            this.edgeLabel = edgeLabel;
        }

        @Override
        public EdgeIndex add() {
            return register(label.edgeIndices, name, ifNotExists, "Edge index", () -> {
                EIndex index = new EIndex(label, name, existing(edgeLabels, edgeLabel, "Edge label"), direction);
                keys.forEach(it -> index.keys.add(key(it)));
                return index;
            });
        }

        @Override
        public EdgeIndex.Builder direction(Direction direction) {
            this.direction = direction;
            return this;
        }

        @Override
        public EdgeIndex.Builder byPropertyKey(String propertyKey) {
            keys.add(propertyKey);
            return this;
        }

        @Override
        public EdgeIndex.Builder ifNotExists() {
            this.ifNotExists = true;
            return this;
        }
    }

    final class PIndex extends OfLabel implements PropertyIndex {
        final Key propertyKey;
        final Set<KeyUse> keys = new LinkedHashSet<>();

        PIndex(VLabel label, String name, Key propertyKey) {
            super(label, name);
            this.propertyKey = propertyKey;
        }

        @Override
        public PropertyKey propertyKey() {
            return propertyKey;
        }

        @Override
        public Set<KeyUse> propertyKeys() {
            return keys;
        }

        @Override
        public void remove() {
            label.propertyIndices.remove(name);
        }
    }

    final class PIndexBuilder extends OfLabelBuilder implements PropertyIndex.Builder {
        final String propertyKey;
        final List<String> keys = new ArrayList<>();

        PIndexBuilder(VLabel label, String name, String propertyKey) {
            super(label, name);
            this.propertyKey = propertyKey;
        }

        @Override
        public PropertyIndex.Builder byMetaPropertyKey(String metaProperty) {
            keys.add(metaProperty);
            return this;
        }

        @Override
        public PropertyIndex.Builder ifNotExists() {
            this.ifNotExists = true;
            return this;
        }

        @Override
        public PropertyIndex add() {
            return register(label.propertyIndices, name, ifNotExists, "Property index", () -> {
                PIndex index = new PIndex(label, name, key(propertyKey));
                keys.forEach(it -> index.keys.add(new KeyUse(key(it), null, Option.DEFAULT)));
                return index;
            });
        }
    }

    final class Partition extends OfLabel implements VertexPartition {
        final EdgeLabel edgeLabel;
        final Direction direction;

        Partition(VLabel label, EdgeLabel edgeLabel, Direction direction) {
            super(label, edgeLabel.name());
            this.edgeLabel = edgeLabel;
            this.direction = direction;
        }

        @Override
        public EdgeLabel edgeLabel() {
            return edgeLabel;
        }

        /**
         * The id of the label at the other end of this label's connection through the edge label;
         * -1 when there is none.
         */
        @Override
        public int adjacentLabelId() {
            return label.adjacencies.stream().filter(it -> it.edgeLabel().equals(edgeLabel) && it.direction() == direction)
                                    .mapToInt(it -> ((Id) it.otherLabel().id()).value()).findFirst().orElse(-1);
        }

        @Override
        public Direction direction() {
            return direction;
        }
    }

    final class PartitionBuilder extends OfLabelBuilder implements VertexPartition.Builder {
        final Direction direction;

        PartitionBuilder(VLabel label, String name, Direction direction) {
            super(label, name);
            this.direction = direction;
        }

        @Override
        public VertexPartition.Builder ifNotExists() {
            this.ifNotExists = true;
            return this;
        }

        @Override
        public VertexPartition add() {
            return register(label.partitions, name + " " + direction, ifNotExists, "Partition",
                            () -> new Partition(label, existing(edgeLabels, name, "Edge label"), direction));
        }
    }
}
