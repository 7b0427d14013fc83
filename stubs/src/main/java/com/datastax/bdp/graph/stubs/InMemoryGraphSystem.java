/*
 * Keeps classic graphs' options in memory, sorted by name; a builder collects options and
 * registers them on build(), failing on a taken name unless ifNotExists() was called.
 */
package com.datastax.bdp.graph.stubs;

import com.datastax.bdp.graph.api.model.system.GraphBuilder;
import com.datastax.bdp.graph.api.model.system.GraphSystem;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the graph server's classic graph system: each graph's name and options, kept in
 * memory.
 */
public class InMemoryGraphSystem implements GraphSystem {
    private final Map<String, Map<String, Object>> graphs = new TreeMap<>();

    @Override
    public GraphBuilder createGraph(String name) {
        Map<String, Object> options = new LinkedHashMap<>();
        return new GraphBuilder() {
            private boolean ifNotExists = false;

            @Override
            public void set(String option, Object value) {
                options.put(option, value);
            }

            @Override
            public void ifNotExists() {
                ifNotExists = true;
            }

            @Override
            public void build() {
                if (graphs.containsKey(name)) {
                    if (ifNotExists) return;
                    throw new IllegalArgumentException("Graph already exists: " + name);
                }
                graphs.put(name, options);
            }
        };
    }

    @Override
    public void dropGraph(String name) {
        if (graphs.remove(name) == null) throw new IllegalArgumentException("Graph does not exist: " + name);
    }

    @Override
    public boolean graphExists(String name) {
        return graphs.containsKey(name);
    }

    @Override
    public Set<String> graphs() {
        return graphs.keySet();
    }

    /**
     * The options that the graph was created with; null for a graph that does not exist.
     */
    public Map<String, Object> options(String name) {
        return graphs.get(name);
    }
}
