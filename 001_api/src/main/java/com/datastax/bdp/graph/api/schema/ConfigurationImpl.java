/*
 * Wraps a GraphConfig with a cursor: option() picks one option name, and the set, get, exists and
 * unset calls that follow act on that name until option() is called again. describe() turns every
 * set option into a statement that sets it again when run against a bound schema.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.config.GraphConfig;
import com.google.common.base.Preconditions;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts on the graph's configuration for the option picked last by option(), and renders every set
 * option as a replayable statement.
 */
public class ConfigurationImpl {
    private final GraphConfig config;
    /**
     * Stays null until option() accepts a non-blank name, and set() refuses to run while it is
     * null.
     */
    private String configOption = null;

    public ConfigurationImpl(GraphConfig config) {
        this.config = config;
    }

    void option(String configOption) {
        if (StringUtils.isBlank(configOption)) throw new IllegalArgumentException("Invalid config option");
        this.configOption = configOption;
    }

    void set(Object value) {
        Preconditions.checkArgument(configOption != null, "Invalid invocation - need to specify config option first");
        config.set(configOption, value);
    }

    Object get() {
        return config.get(configOption);
    }

    boolean exists() {
        // An option whose stored value is null counts as absent here.
        return config.get(configOption) != null;
    }

    void unset() {
        config.unset(configOption);
    }

    /**
     * One statement a set option, for example schema.config().option("query.batch").set(false).
     */
    String describe() {
        // Strings go through SchemaImpl.quote, while other values are concatenated as they are, so
        // booleans and numbers print bare. Lines are joined with SchemaImpl.NL in the order that
        // options() gives.
        return config.options().entrySet().stream()
                     .map(it -> "schema.config().option(" + SchemaImpl.quote(it.getKey()) + ").set("
                             + (it.getValue() instanceof String ? SchemaImpl.quote((String) it.getValue()) : it.getValue()) + ")")
                     .collect(Collectors.joining(SchemaImpl.NL));
    }
}
