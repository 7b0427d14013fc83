/*
 * Collects one vertex label schema change, given as a chain of fluent calls, into builders from
 * the model Schema, then applies it through create(), add() or remove(); describe() does the
 * reverse and renders an existing label back as such a call chain. The calls must come in sentence
 * order: index(name) before materialized/secondary/search, outE/inE/bothE or property; by() after
 * one of those; the as* methods after by(); and ifNotExists() after the builders it should affect.
 * All pending state lives in mutable fields, so one instance serves a single statement.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.EdgeIndex;
import com.datastax.bdp.graph.api.model.IdPropertyKey;
import com.datastax.bdp.graph.api.model.IndexedPropertyKey;
import com.datastax.bdp.graph.api.model.PropertyIndex;
import com.datastax.bdp.graph.api.model.VertexIndex;
import com.datastax.bdp.graph.api.model.VertexPartition;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.tinkerpop.gremlin.structure.Direction;

import static com.datastax.bdp.graph.api.model.VertexIndex.IndexOption.Text.FULLTEXT;
import static com.datastax.bdp.graph.api.model.VertexIndex.IndexOption.Text.STRING;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.quote;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.toCommaSeparatedList;
import static com.google.common.base.Preconditions.checkArgument;
import static java.time.Duration.ZERO;
import static java.util.Arrays.asList;

/**
 * Each instance targets one label name, and most methods look that label up again through
 * getVertexLabel(). Only the constructor, exists, create, ttl, partitionKey, clusteringKey,
 * ifNotExists and the flag setters work before the label exists.
 */
public class VertexLabelImpl {
  private final String vertexLabelName;
  private final com.datastax.bdp.graph.api.model.Schema schema;
  private VertexIndex.Builder vertexIndexBuilder;
  private com.datastax.bdp.graph.api.model.VertexLabel.Builder vertexLabelBuilder;
  private String indexName;

  private enum ElementType {
    PROPERTY, EDGE
  }

  private List<String> propertyKeys = new ArrayList<>();
  private List<String> edgeLabels = new ArrayList<>();
  private EdgeIndex.Builder edgeIndexBuilder;
  private PropertyIndex.Builder propertyIndexBuilder;
  private boolean partition = false;
  private boolean cache = false;
  /**
   * Null means no cache change; only bothE or properties() set it, and only after cache() was
   * called.
   */
  private ElementType cacheType = null;
  /**
   * Shared between the label builder's TTL and the cache time that add() passes when a cache is
   * configured.
   */
  private Duration ttl = null;
  private VertexPartition.Builder partitionBuilder;
  /**
   * Last key passed to by(), which the as* methods reuse, so those must follow by().
   */
  private String propertyKey;

  VertexLabelImpl(com.datastax.bdp.graph.api.model.Schema schema, String name) {
    this.schema = schema;
    vertexLabelName = name;
    // Created eagerly even for an existing label; only create() ever adds it.
    vertexLabelBuilder = schema.buildVertexLabel(vertexLabelName);
  }

  boolean exists() {
    return schema.vertexLabel(vertexLabelName) != null;
  }

  void index(String name) {
    indexName = name;
  }

  void materialized() {
    vertexIndexBuilder = getVertexLabel().buildVertexIndex(indexName).materialized();
  }

  void secondary() {
    vertexIndexBuilder = getVertexLabel().buildVertexIndex(indexName).secondary();
  }

  void search() {
    vertexIndexBuilder = getVertexLabel().buildVertexIndex(indexName).search();
  }

  /**
   * Picks the first pending builder in this order: vertex index, then property index (where the
   * key becomes a meta property key), then edge index. With none pending, it throws
   * AssertionError.
   */
  void by(String propertyKey) {
    this.propertyKey = propertyKey;
    if (vertexIndexBuilder != null) {
      vertexIndexBuilder = vertexIndexBuilder.byPropertyKey(propertyKey);
    } else if (propertyIndexBuilder != null) {
      propertyIndexBuilder = propertyIndexBuilder.byMetaPropertyKey(propertyKey);
    } else if (edgeIndexBuilder != null) {
      edgeIndexBuilder = edgeIndexBuilder.byPropertyKey(propertyKey);
    } else {
      throw new AssertionError("Unplanned invocation");
    }
  }

  /**
   * Needs a prior materialized/secondary/search and by(), since it uses both vertexIndexBuilder
   * and propertyKey.
   */
  void asText() {
    vertexIndexBuilder = vertexIndexBuilder.byPropertyKeyAsText(propertyKey, FULLTEXT);
  }

  void asString() {
    vertexIndexBuilder = vertexIndexBuilder.byPropertyKeyAsText(propertyKey, STRING);
  }

  void asCartesian(double minX, double minY, double maxX, double maxY, double maxDistErr, double distErrPct) {
    vertexIndexBuilder = vertexIndexBuilder.byPropertyKeyAsCartesian(propertyKey, minX, minY, maxX, maxY, maxDistErr, distErrPct);
  }

  void asCartesian(double minX, double minY, double maxX, double maxY) {
    // Passes null for maxDistErr and distErrPct rather than inventing values.
    vertexIndexBuilder = vertexIndexBuilder.byPropertyKeyAsCartesian(propertyKey, minX, minY, maxX, maxY, null, null);
  }

  void asGeo(double maxDistErr, double distErrPct) {
    vertexIndexBuilder = vertexIndexBuilder.byPropertyKeyAsGeo(propertyKey, maxDistErr, distErrPct);
  }

  /**
   * Index and partition are independent: partition().outE("x") builds only an OUT partition,
   * index(n).outE("x") only an edge index, and with neither set the call has no effect.
   */
  void outE(String label) {
    if (indexName != null) {
      edgeIndexBuilder = getVertexLabel().buildEdgeIndex(indexName, label).out();
    }
    if (partition) {
      partitionBuilder = getVertexLabel().buildPartition(label, Direction.OUT);
    }
  }

  void inE(String label) {
    if (indexName != null) {
      edgeIndexBuilder = getVertexLabel().buildEdgeIndex(indexName, label).in();
    }
    if (partition) {
      partitionBuilder = getVertexLabel().buildPartition(label, Direction.IN);
    }
  }

  void cache() {
    this.cache = true;
  }

  /**
   * With cache() set, this only records the label for add()/remove(); otherwise it builds a
   * both-direction edge index named by indexName.
   */
  void bothE(String label) {
    if (cache) {
      cacheType = ElementType.EDGE;
      edgeLabels.add(label);
    } else {
      edgeIndexBuilder = getVertexLabel().buildEdgeIndex(indexName, label).both();
    }
  }

  /**
   * One label delegates to the single-label form; several labels are only accumulated. Without
   * cache() it always throws afterwards, because only a cache accepts several or zero labels, and
   * zero labels with cache() still mark an edge cache.
   */
  void bothE(String ... labels) {
    if (labels != null && labels.length == 1) {
      bothE(labels[0]);
    } else if (labels != null && labels.length > 0) {
      edgeLabels.addAll(asList(labels));
    }

    if (cache) {
      cacheType = ElementType.EDGE;
    } else {
      throw new IllegalArgumentException("Need to specify exactly one edge label when building an edge index");
    }
  }

  /**
   * The keys are recorded before the cache check, so they are already stored when the exception is
   * thrown.
   */
  void properties(String first, String... properties) {
    this.propertyKeys.add(first);
    if (properties != null && properties.length > 0) {
      this.propertyKeys.addAll(asList(properties));
    }

    if (cache) {
      throw new IllegalArgumentException("Can only cache ALL properties - not a subset");
    }
  }

  /**
   * The no-argument form is how a property cache is requested; without cache() it does nothing.
   */
  void properties() {
    if (cache) {
      cacheType = ElementType.PROPERTY;
    }
  }

  /**
   * Builds a property index on this key under indexName; a later by() adds meta property keys to
   * it.
   */
  void property(String propertyKey) {
    propertyIndexBuilder = getVertexLabel().buildPropertyIndex(indexName, propertyKey);
  }

  /**
   * Zero or negative values fail via checkArgument with IllegalArgumentException; ttl(60) yields a
   * 60-second Duration for both label and cache.
   */
  void ttl(int timeToLiveInSeconds) {
    checkArgument(timeToLiveInSeconds > 0,
                  "Time-to-live is specified in seconds and must be a positive number. Given: %s",
                  timeToLiveInSeconds);
    ttl = Duration.ofSeconds(timeToLiveInSeconds);
    vertexLabelBuilder = vertexLabelBuilder.ttl(ttl);
  }

  void partition() {
    partition = true;
  }

  /**
   * Affects only the builders that exist at this moment, so builders created after this call are
   * not marked.
   */
  void ifNotExists() {
    vertexLabelBuilder = vertexLabelBuilder.ifNotExists();
    if (vertexIndexBuilder != null) {
      vertexIndexBuilder = vertexIndexBuilder.ifNotExists();
    }
    if (propertyIndexBuilder != null) {
      propertyIndexBuilder = propertyIndexBuilder.ifNotExists();
    }
    if (edgeIndexBuilder != null) {
      edgeIndexBuilder = edgeIndexBuilder.ifNotExists();
    }
    if (partitionBuilder != null) {
      partitionBuilder = partitionBuilder.ifNotExists();
    }
  }

  /**
   * Id components are added in argument order, first one first, all as partition components.
   */
  void partitionKey(String first, String... properties) {
    vertexLabelBuilder = vertexLabelBuilder.idComponent(first, IdPropertyKey.Type.Partition);
    for (String pk : properties) {
      vertexLabelBuilder = vertexLabelBuilder.idComponent(pk, IdPropertyKey.Type.Partition);
    }
  }

  void clusteringKey(String first, String... properties) {
    vertexLabelBuilder = vertexLabelBuilder.idComponent(first, IdPropertyKey.Type.Clustering);
    for (String pk : properties) {
      vertexLabelBuilder = vertexLabelBuilder.idComponent(pk, IdPropertyKey.Type.Clustering);
    }
  }

  /**
   * Adds only the label with its collected keys; pending index, partition and cache settings are
   * ignored here.
   */
  void create() {
    propertyKeys.forEach(pk -> vertexLabelBuilder.addPropertyKeys(pk));
    vertexLabelBuilder.add();
  }

  /**
   * Adds collected property keys to the existing label, then adds each pending builder, then
   * applies the cache time for edges (with recorded labels) or properties.
   */
  void add() {
    propertyKeys.forEach(it -> getVertexLabel().addPropertyKey(it));
    if (vertexIndexBuilder != null) {
      vertexIndexBuilder.add();
    }
    if (propertyIndexBuilder != null) {
      propertyIndexBuilder.add();
    }
    if (edgeIndexBuilder != null) {
      edgeIndexBuilder.add();
    }
    if (partitionBuilder != null) {
      partitionBuilder.add();
    }

    if (cacheType != null) {
      if (cacheType == ElementType.EDGE) {
        getVertexLabel().setEdgeCacheTime(ttl, edgeLabels.toArray(new String[ edgeLabels.size() ]));
      } else if (cacheType == ElementType.PROPERTY) {
        getVertexLabel().setPropertyCacheTime(ttl);
      } else {
        throw new AssertionError("Invalid cache type: " + cacheType);
      }
    }
  }

  /**
   * With no property keys, the named vertex index is dropped; with keys, only those keys are
   * removed from it. Edge and property indexes under the same name are dropped too.
   */
  void remove() {
    VertexIndex vertexIndex = getVertexLabel().vertexIndex(indexName);
    if (vertexIndex != null) {
      if (propertyKeys.isEmpty()) {
        vertexIndex.remove();
      } else {
        propertyKeys.forEach(it -> vertexIndex.removePropertyKey(it));
      }
    }
    EdgeIndex edgeIndex = getVertexLabel().edgeIndex(indexName);
    if (edgeIndex != null) {
      edgeIndex.remove();
    }
    PropertyIndex propertyIndex = getVertexLabel().propertyIndex(indexName);
    if (propertyIndex != null) {
      propertyIndex.remove();
    }

    // Removing a cache means setting its time to zero for the recorded edge labels or for
    // properties.
    if (cacheType != null) {
      if (cacheType == ElementType.EDGE) {
        getVertexLabel().setEdgeCacheTime(ZERO, edgeLabels.toArray(new String[ edgeLabels.size() ]));
      } else if (cacheType == ElementType.PROPERTY) {

        if (!propertyKeys.isEmpty()) {
          throw new IllegalArgumentException("Can only cache ALL properties - not a subset");
        }

        getVertexLabel().setPropertyCacheTime(ZERO);
      } else {
        throw new AssertionError("Invalid cache type: " + cacheType);
      }
    }
  }

  /**
   * Emits one creation statement ending in .create(), then one newline-separated statement per
   * vertex index, edge index, property index, partition and cache config, each ending in .add().
   */
  String describe() {
    com.datastax.bdp.graph.api.model.VertexLabel vl = getVertexLabel();

    StringBuilder s = new StringBuilder();
    s.append(vertexLabelDescription(vl));

    Set<? extends IdPropertyKey> idKeys = vl.idPropertyKeys();
    // Partition and clustering keys are written only for labels with a custom id; clustering
    // appears only when at least one clustering component exists.
    if (!idKeys.isEmpty() && !vl.hasStandardId()) {
      s.append(".partitionKey(");
      s.append(toCommaSeparatedList(idKeys.stream().filter(it -> it.getType() == IdPropertyKey.Type.Partition)));
      s.append(")");
      if (idKeys.stream().filter(it -> it.getType() == IdPropertyKey.Type.Clustering).count() > 0) {
        s.append(".clusteringKey(");
        s.append(toCommaSeparatedList(idKeys.stream().filter(it -> it.getType() == IdPropertyKey.Type.Clustering)));
        s.append(")");
      }
    }
    Set<com.datastax.bdp.graph.api.model.PropertyKey> remainingProperties = new HashSet<>(vl.propertyKeys());
    // Id keys are excluded here so they don't appear a second time in .properties(...).
    remainingProperties.removeAll(idKeys);
    if (!remainingProperties.isEmpty()) {
      s.append(".properties(");
      s.append(toCommaSeparatedList(remainingProperties.stream()));
      s.append(")");
    }

    if (vl.ttl().isPresent()) {
      // Written in whole seconds, e.g. a one-hour TTL becomes ".ttl(3600)".
      s.append(".ttl(").append(vl.ttl().get().getSeconds()).append(")");
    }
    s.append(".create()");

    vl.vertexIndices().forEach(it -> {
      s.append("\n" + vertexLabelDescription(vl));
      // The index type's enum name is lowercased to form the method call, such as secondary().
      s.append(".index(" + quote(it) + ")." + it.getType().name().toLowerCase() + "()");
      s.append(it.propertyKeys()
                 .stream()
                 .map(p -> ".by(" + quote(p) + ")" + searchParamsDescription(it, p))
                 .collect(Collectors.joining()));
      s.append(".add()");
    });
    vl.edgeIndices().forEach(it -> {
      s.append("\n" + vertexLabelDescription(vl));
      s.append(".index(" + quote(it) + ")." + it.direction().name().toLowerCase() + "E(" + quote(it.edgeLabel()) + ")");
      s.append(it.propertyKeys().stream().map(p -> ".by(" + quote(p) + ")").collect(Collectors.joining(", ")));
      s.append(".add()");
    });
    vl.propertyIndices().forEach(it -> {
      s.append("\n" + vertexLabelDescription(vl));
      s.append(".index(" + quote(it) + ").property(" + quote(it.propertyKey()) + ")");
      s.append(it.propertyKeys().stream().map(p -> ".by(" + quote(p) + ")").collect(Collectors.joining(", ")));
      s.append(".add()");
    });
    vl.partitions().forEach(it -> {
      s.append("\n" + vertexLabelDescription(vl));
      // The partition direction is lowercased and suffixed with E, so OUT becomes outE(...).
      s.append(".partition()." + it.direction().name().toLowerCase() + "E(" + quote(it.edgeLabel()) + ")");
      s.append(".add()");
    });
    vl.cacheConfigs().forEach(it -> {
      s.append("\n" + vertexLabelDescription(vl));
      s.append(".cache()");
      if (it.isPropertyCache()) {
        s.append(".properties()");
      } else {
        com.datastax.bdp.graph.api.model.EdgeLabel el = it.edgeLabel();
        s.append(".bothE(");
        // A missing edge label renders as an empty bothE().
        if (el != null) {
          s.append(quote(el));
        }
        s.append(")");
      }
      s.append(".ttl(").append(it.cacheTime().getSeconds()).append(").add()");
    });

    return s.toString();
  }

  /**
   * Default index options add nothing; others append a dot and the option's own describe() text.
   */
  private String searchParamsDescription(VertexIndex it, IndexedPropertyKey p) {
    if (p.getIndexOption().isDefault()) {
      return "";
    } else {
      return "." + p.getIndexOption().describe();
    }
  }

  private String vertexLabelDescription(com.datastax.bdp.graph.api.model.VertexLabel vertexLabel) {
    return "schema.vertexLabel(" + quote(vertexLabel) + ")";
  }

  /**
   * Looked up from the schema on each call, so changes made by earlier steps are visible; a
   * missing label throws IllegalArgumentException naming it.
   */
  private com.datastax.bdp.graph.api.model.VertexLabel getVertexLabel() {
    com.datastax.bdp.graph.api.model.VertexLabel vertexLabel = schema.vertexLabel(vertexLabelName);
    if (vertexLabel == null) {
      throw new IllegalArgumentException("Vertex label does not exist: " + vertexLabelName);
    }
    return vertexLabel;
  }
}
