package com.datastax.bdp.graph.api.model.config;

import java.util.Map;

/**
 * The configuration options of a graph, as the graph server holds them.
 */
public interface GraphConfig {

    /**
     * @return the value of the option; null when it is not set
     */
    Object get(String option);

    void set(String option, Object value);

    void unset(String option);

    /**
     * @return every option that is set, with its value, in the order they were set
     */
    Map<String, Object> options();
}
