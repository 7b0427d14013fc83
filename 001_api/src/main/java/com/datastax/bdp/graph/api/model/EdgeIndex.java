package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;

import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * Indices on edges allow one to retrieve an edge by a property value (for this edge label) rather than by edge id
 *
 */
public interface EdgeIndex extends Named, Identified {

	/**
	 *
	 * @return edge property keys that are indexed in this index
	 */
	Set<? extends PropertyKey> propertyKeys();

	/**
	 *
	 * @return vertex label of the edge labels indexed in this index
	 */
	VertexLabel vertexLabel();

	/**
	 *
	 * @return edge label of this index
	 */
	EdgeLabel edgeLabel();

	/**
	 *
	 * @return direction of this index
	 */
	Direction direction();

	/**
	 * Removes this edge index
	 */
	void remove();

	/**
	 * Collects the settings of one edge index; nothing is created until add() is called.
	 */
	interface Builder {

		/**
		 * Adds the edge index to the schema
		 */
		EdgeIndex add();

		/**
		 * Creates an index that indexes the outgoing, incoming or both edges of the associated edge label
		 * @param direction Direction.OUT, Direction.IN or Direction.BOTH
		 */
		Builder direction(Direction direction);

		/**
		 * Shorthand for <tt>direction(Direction.OUT)</tt>
		 */
		default Builder out() {
			// Each default shorthand only forwards to direction(), so an implementation needs to
			// override direction() alone.
			return direction(Direction.OUT);
		}

		/**
		 * Shorthand for <tt>direction(Direction.IN)</tt>
		 */
		default Builder in() {
			return direction(Direction.IN);
		}

		/**
		 * Shorthand for <tt>direction(Direction.BOTH)</tt>
		 */
		default Builder both() {
		    // BOTH indexes the incoming and the outgoing edges of the label together.
		    return direction(Direction.BOTH);
        }

		/**
		 * Adds a property key to the index.
		 * @param propertyKey name of the property key
		 */
		Builder byPropertyKey(String propertyKey);

		/**
		 * If the index already exists, don't fail creation
		 */
		Builder ifNotExists();
	}
}
