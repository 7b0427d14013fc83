/*
 * Declares the schema view of one vertex label: name lookups and builders for its vertex, edge and
 * property indexes and partitions, the sets of keys, edge labels, id components, cache settings
 * and adjacencies attached to it, and mutators for property keys and adjacencies. The nested
 * Builder collects ttl, id components, property keys and adjacencies before add() returns the
 * label.
 */
package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;

import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * TinkerPop vertex label
 */
public interface VertexLabel extends Named, Identified {

	VertexIndex vertexIndex(String name);

	EdgeIndex edgeIndex(String name);

	PropertyIndex propertyIndex(String name);

	VertexIndex.Builder buildVertexIndex(String name);

	/**
	 * Takes the index name and the edge label name; the direction is chosen later on the returned
	 * builder.
	 */
	EdgeIndex.Builder buildEdgeIndex(String name, String edgeLabel);

	/**
	 * Takes the index name and the name of the vertex property key whose meta properties the index
	 * covers.
	 */
	PropertyIndex.Builder buildPropertyIndex(String name, String propertyKey);

	/**
	 * The direction is fixed here, because VertexPartition.Builder offers only ifNotExists and
	 * add.
	 */
	VertexPartition.Builder buildPartition(String name, Direction direction);

	Set<? extends VertexIndex> vertexIndices();

	Set<? extends EdgeIndex> edgeIndices();

	Set<? extends PropertyIndex> propertyIndices();

	Set<? extends PropertyKey> propertyKeys();

	Set<? extends EdgeLabel> edgeLabels();

	Set<? extends IdPropertyKey> idPropertyKeys();

	/**
	 * The time-to-live specifies after which amount of time a value associated with a property key expires.
	 * <p>
	 * @return The time-to-live of every property value of every vertex of the label
	 * @see PropertyKey#ttl()
	 */
	Optional<Duration> ttl();

	List<? extends VertexPartition> partitions();

	Set<? extends CacheConfig> cacheConfigs();

	void setPropertyCacheTime(Duration cacheTime);

	/**
	 * labelName is varargs, so one call can apply the same cache time to several edge labels.
	 */
	void setEdgeCacheTime(Duration cacheTime, String... labelName);

	Set<? extends Adjacency> adjacencies();

	void addAdjacency(String edge, Direction direction, String otherVertexLabel);

	/**
	 * The two-argument form passes Direction.BOTH, so the adjacency covers both directions.
	 */
	default void addAdjacency(String edge, String otherVertexLabel) {
	    addAdjacency(edge, Direction.BOTH, otherVertexLabel);
    }

	PropertyKey addPropertyKey(String propertyKeyName);

	boolean hasStandardId();

	interface Builder {

		VertexLabel add();

		Builder ttl(Duration ttl);

		Builder idComponent(String propertyKey, IdPropertyKey.Type type);

		/**
		 * Shorthand for idComponent with the Partition type.
		 */
		default Builder partitionId(String propertyKey) {
			return idComponent(propertyKey, IdPropertyKey.Type.Partition);
		}

		/**
		 * Shorthand for idComponent with the Clustering type.
		 */
		default Builder clusteringId(String propertyKey) {
			return idComponent(propertyKey, IdPropertyKey.Type.Clustering);
		}

		/**
		 * Overload that takes a PropertyKey object instead of its name.
		 */
		Builder idComponent(PropertyKey propertyKey, IdPropertyKey.Type type);

		Builder addPropertyKeys(String... propertyKeys);

        Builder addAdjacency(String edge, Direction direction, String otherVertexLabel);

        /**
         * Like the label-level form, this defaults the direction to Direction.BOTH.
         */
        default Builder addAdjacency(String edge, String otherVertexLabel) {
            return addAdjacency(edge, Direction.BOTH, otherVertexLabel);
        }

		Builder ifNotExists();
	}
}
