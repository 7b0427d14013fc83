package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;
import com.datastax.bdp.graph.api.id.SchemaId;

import java.time.Duration;
import java.util.Optional;
import java.util.Set;

/**
 * Definition of a property that can be used with edges or vertices.
 */
public interface PropertyKey extends Named, Identified {
	
	/**
	 * Narrows the inherited id to a SchemaId.
	 */
	@Override
	SchemaId id();

	/**
	 * @return The data type of the property key
	 */
	ValueType dataType();

	/**
	 * The time-to-live specifies after which amount of time a value associated with a property key expires.
	 * <p>
	 * @return The time-to-live of the property key.
	 * @see EdgeLabel#ttl()
	 * @see VertexLabel#ttl()
	 */
	Optional<Duration> ttl();

	/**
	 * @return The cardinality of the property key
	 */
	Cardinality cardinality();

	/**
	 * If the property key points to a type that contains properties (UDT), then this field will resolve those nested property keys.
	 * @return Nested property keys of the given property key.
	 */
	Set<? extends PropertyKey> propertyKeys();

	/**
	 * Adds a new nested property key to this property key.
	 *
	 * @param propertyKey Name of the property key that is added as a nested property key.
	 * @return The added property key
	 */
	PropertyKey addPropertyKey(String propertyKey);

	/**
	 * Collects the settings of a new property key; add() creates it and returns the key.
	 */
	interface Builder {
		/**
		 * Sets the cardinality of the property key
		 * @param cardinality Cardinality of the property key
		 * @return property key builder
		 */
		Builder cardinality(Cardinality cardinality);

		/**
		 * Short-hand for cardinality(Cardinality.Single)
		 * @return property key builder
		 * @see #cardinality(Cardinality)
		 */
		default Builder single() {
			// Single keeps at most one value of this key per element.
			return cardinality(Cardinality.Single);
		}

		/**
		 * Short-hand for cardinality(Cardinality.Multiple)
		 * @return property key builder
		 * @see #cardinality(Cardinality)
		 */
		default Builder multiple() {
			// Multiple lets an element hold several values of this key.
			return cardinality(Cardinality.Multiple);
		}

		/**
		 * Sets the time-to-live for values of this property key
		 * @param seconds Time to live
		 * @return property key builder
		 */
		Builder ttl(Duration seconds);

		/**
		 * If the property key already exists, don't fail creation
		 * @return property key builder
		 */
		Builder ifNotExists();

		/**
		 * Creates the property key and returns it
		 * @return the new property key
		 */
		PropertyKey add();

		/**
		 * Adds the specified nested property keys to the property key
		 * @param propertyKeys names of the property keys
		 * @return property key builder
		 */
		Builder addPropertyKeys(String... propertyKeys);
	}
}
