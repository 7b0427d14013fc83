package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;

import java.util.Set;

/**
 * Index on the meta properties of a vertex property key.
 */
public interface PropertyIndex extends Named, Identified {

	/**
	 * The vertex label whose property the index belongs to.
	 */
	VertexLabel vertexLabel();

	PropertyKey propertyKey();

	/**
	 * The meta property keys covered by this index, as added through byMetaPropertyKey.
	 */
	Set<? extends IndexedPropertyKey> propertyKeys();

	void remove();
	
	/**
	 * Collects meta property keys for one property index; add() creates it.
	 */
	interface Builder {
		/**
		 * Adds a meta property key to the index.
		 *
		 * @param metaProperty name of the meta property to index
		 * @return a property index builder
		 */
		Builder byMetaPropertyKey(String metaProperty);

		/**
		 * If the index already exists, don't fail creation
		 * @return property index builder
		 */
		Builder ifNotExists();

		/**
		 * Creates the property index and returns it
		 * @return the new property index
		 */
		PropertyIndex add();
	}
}
