package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;

import java.time.Duration;
import java.util.Optional;
import java.util.Set;

/**
 * TinkerPop edge label
 */
public interface EdgeLabel extends Named, Identified {

    /**
     * Whether edges of this label are stored for one direction or for both.
     */
    enum Directionality {
        Bidirectional,
        Unidirectional
    }
	
	Directionality directionality();

	/**
	 * Empty when edges of this label have no time-to-live set.
	 */
	Optional<Duration> ttl();

	Cardinality cardinality();

	Set<? extends PropertyKey> propertyKeys();
	
	/**
	 * Attaches an existing property key by name to this edge label and returns it.
	 */
	PropertyKey addPropertyKey(String name);

	/**
	 * Collects the settings of a new edge label; add() creates it and returns the label.
	 */
	interface Builder {
		/**
		 * Sets the cardinality of the edge
		 * @param cardinality Multiplicity of the edge label from left to right
		 * @return edge label builder
		 */
		Builder cardinality(Cardinality cardinality);

		/**
		 * Short-hand for cardinality(Cardinality.Single)
		 * @return edge label builder
		 * @see #cardinality(Cardinality)
		 */
		default Builder single() {
			return cardinality(Cardinality.Single);
		}

		/**
		 * Short-hand for cardinality(Cardinality.Multiple)
		 * @return edge label builder
		 * @see #cardinality(Cardinality)
		 */
		default Builder multiple() {
			// Multiple lets more than one edge of this label join the same pair of vertices, as
			// opposed to Single.
			return cardinality(Cardinality.Multiple);
		}

		/**
		 * Sets the time-to-live for all edges of this label
		 * @param ttl Time to live
		 * @return edge label builder
		 */
		Builder ttl(Duration ttl);

		/**
		 * If the edge label already exists, don't fail creation
		 * @return edge label builder
		 */
		Builder ifNotExists();

		/**
		 * Creates the edge label and returns it
		 * @return the new label
		 */
		EdgeLabel add();

		/**
		 * Adds the specified property keys to the edge label
		 * @param propertyKeys names of the property keys
		 * @return edge label builder
		 */
		Builder addPropertyKeys(String... propertyKeys);
	}
}
