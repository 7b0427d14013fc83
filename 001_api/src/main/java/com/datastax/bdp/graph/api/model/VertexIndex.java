package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;

import java.util.Set;

/**
 * Composite indices allow one to retrieve a vertex by one or more of its indexed properties.
 */
public interface VertexIndex extends Named, Identified {

	Set<? extends IndexedPropertyKey> propertyKeys();

	/**
	 * Materialized, Secondary or Search, as set through the builder's type().
	 */
	Type getType();

	boolean isUnique();

	/**
	 * @return Vertex label indexed by this vertex index
	 */
	VertexLabel vertexLabel();

	/**
	 * Removes the vertex index from the graph and its schema
	 */
	void remove();

	/**
	 * Takes one property key, by name, out of this index.
	 */
	void removePropertyKey(String propertyKeyName);

	enum Type {
		Materialized,
		Secondary,
		Search
	}

	/**
	 * Collects the settings of one vertex index; nothing is created until add() is called.
	 */
	interface Builder {

		Builder type(Type type);

		default Builder search() {
			return type(Type.Search);
		}

		default Builder materialized() {
			return type(Type.Materialized);
		}

		default Builder secondary() {
			return type(Type.Secondary);
		}

		Builder byPropertyKey(String propertyKey);

		/**
		 * Indexes the key as text; FULLTEXT and STRING choose how the text is matched.
		 */
		Builder byPropertyKeyAsText(String propertyKey, IndexOption.Text option);

		/**
		 * Indexes a point or shape key inside the rectangle from minX, minY to maxX, maxY; the two
		 * error bounds are boxed and may be null.
		 */
		Builder byPropertyKeyAsCartesian(
				String propertyKey,
				double minX,
				double minY,
				double maxX,
				double maxY,
				Double maxDistError,
				Double distErr);

		/**
		 * Geographic variant with no bounding box; both error bounds may be null.
		 */
		Builder byPropertyKeyAsGeo(
				String propertyKey,
				Double maxDistError,
				Double distErrorPercent);

		Builder ifNotExists();

		Builder unique();

		VertexIndex add();
	}

	/**
	 * An option attached to one indexed key; describe() gives its text form.
	 */
	interface IndexOption {

		String describe();

		boolean isDefault();

		enum Text {
			FULLTEXT,
			STRING
		}
	}
}
