package com.datastax.bdp.graph.api.model;

import java.time.Duration;

/**
 * How long the properties, or the edges of one edge label, of a vertex label are cached.
 */
public interface CacheConfig {

    boolean isPropertyCache();

    /**
     * @return the cached edge label; null for the property cache
     */
    EdgeLabel edgeLabel();

    Duration cacheTime();
}
