/*
 * Serves one graph name on a model GraphSystem: drop and exists go straight to the system, while
 * ifNotExists, set and create share one model graph builder that is created on demand. Options are
 * given in pairs, where option stores a pending key and set applies it with a value, then clears
 * it.
 */
package com.datastax.bdp.graph.api.system;

import com.datastax.bdp.graph.api.schema.SchemaImpl;
import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;

public class GraphBuilderImpl {
    private final com.datastax.bdp.graph.api.model.system.GraphSystem system;
    private final String name;

    public GraphBuilderImpl(com.datastax.bdp.graph.api.model.system.GraphSystem system, String graphName) {
        this.system = system;
        this.name = graphName;
    }

    void drop(){
        system.dropGraph(name);
    }

    String describe(){
        return describe(name);
    }

    static String describe(String graphName){
        return "system.graph(" + SchemaImpl.quote(graphName) + ").create()";
    }

    boolean exists(){
        return system.graphExists(name);
    }

    private com.datastax.bdp.graph.api.model.system.GraphBuilder builder =
            null;

    /**
     * createGraph runs only on first need, so drop, exists and describe never call it, and later
     * calls reuse one builder so settings add up before build.
     */
    private final com.datastax.bdp.graph.api.model.system.GraphBuilder builder(){
        if(builder == null) builder = system.createGraph(name);
        return builder;
    }

    private String configOption = null;

    void option(String configOption){
        if(StringUtils.isBlank(configOption))throw new IllegalArgumentException("Invalid config option");
        this.configOption = configOption;
    }

    void set(Object value){
        // Throws if set comes with no option before it, including a second set after one option,
        // because the key is reset below.
        Preconditions.checkArgument(configOption != null, "Invalid invocation - need to specify config option first");
        builder()
                .set(configOption, value);
        configOption = null;
    }

    void ifNotExists(){
        builder()
                .ifNotExists();
    }


    /**
     * Builds a graph with the specified parameters.
     */
    void create(){
        builder()
                .build();
    }
}
