/*
 * Holds the state of one graph statement and acts on it. graph() names the graph, and the engine
 * and settings steps only record values. A terminal call (create, drop, truncate, describe or
 * exists) then works on the DataStore for core graphs, which are keyspaces flagged as core graphs.
 * For classic graphs it works through the ClassicGraphBridge, whose builder gets the collected
 * options. Every terminal call first asks both back ends about the name, so create refuses a name
 * that either engine already holds. Settings that the chosen engine does not take are refused in
 * create, not when they are given.
 */
package com.datastax.bdp.graphv2.system;

import com.datastax.bdp.graph.api.schema.SchemaImpl;
import com.datastax.bdp.graph.api.system.GraphBuilder;
import com.datastax.bdp.graphv2.dsedb.DataStore;
import com.datastax.bdp.graphv2.engine.Engine;
import com.datastax.bdp.graphv2.engine.classic.ClassicGraphBridge;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

import static com.google.common.base.Preconditions.checkArgument;

/**
 * Collects the calls of one SystemApi chain and carries them out on the data store (core graphs)
 * or through the classic graph bridge (classic graphs).
 */
public class SystemApiImpl {
    /**
     * Used by create for a core graph when withReplication was not given.
     */
    public static final String DEFAULT_REPLICATION = "{'class': 'SimpleStrategy', 'replication_factor': 1}";
    public static final String REPLICATION_OPTION = "graph.replication_config";
    public static final String SYSTEM_REPLICATION_OPTION = "graph.system_replication_config";
    private static final String OK = "OK";

    private final DataStore dataStore;
    private final ClassicGraphBridge classicGraphBridge;
    private String name;
    /**
     * With no engine step, graph(name).create() makes a core graph.
     */
    private Engine engine = Engine.Core;
    private boolean ifExists = false;
    private boolean ifNotExists = false;

    // Core settings; null until given.
    private String replication = null;
    /**
     * Null means not given; create treats null as true.
     */
    private Boolean durableWrites = null;
    private boolean fromExistingKeyspace = false;

    // Classic options, in the order given; option() holds a name until set() gives its value.
    private final Map<String, Object> options = new LinkedHashMap<>();
    private String option = null;

    public SystemApiImpl(DataStore dataStore, ClassicGraphBridge classicGraphBridge) {
        this.dataStore = dataStore;
        this.classicGraphBridge = classicGraphBridge;
    }

    List<String> list() {
        TreeSet<String> names = new TreeSet<>();
        // Keyspaces that are not flagged as core graphs are left out. The TreeSet sorts the names
        // of both engines together and keeps a name only once.
        dataStore.keyspaces().stream().filter(dataStore::isCoreGraph).forEach(names::add);
        classicGraphBridge.graphs().forEach(names::add);
        return List.copyOf(names);
    }

    List<String> graphs() {
        return list();
    }

    void graph(String name) {
        // Blank names, such as " ", are refused, and the message shows the name as given.
        checkArgument(StringUtils.isNotBlank(name), "Invalid graph name: %s", name);
        this.name = name;
    }

    boolean exists() {
        return isCoreGraph() || isClassicGraph();
    }

    void engine(Engine engine) {
        this.engine = engine;
    }

    void coreEngine() {
        engine(Engine.Core);
    }

    void classicEngine() {
        engine(Engine.Classic);
    }

    void withReplication(String replication) {
        this.replication = replication;
    }

    void andDurableWrites(boolean durableWrites) {
        this.durableWrites = durableWrites;
    }

    void fromExistingKeyspace() {
        this.fromExistingKeyspace = true;
    }

    /**
     * These are classic options stored under the config keys, unlike withReplication, which sets
     * the core keyspace's replication.
     */
    void replication(String replication) {
        options.put(REPLICATION_OPTION, replication);
    }

    void systemReplication(String replication) {
        options.put(SYSTEM_REPLICATION_OPTION, replication);
    }

    void option(String option) {
        if (StringUtils.isBlank(option)) throw new IllegalArgumentException("Invalid config option");
        this.option = option;
    }

    /**
     * The value is stored under the option that was named last. Setting the same option again
     * replaces its value, but the key keeps its first place in the map.
     */
    void set(String value) {
        checkArgument(StringUtils.isNotBlank(value), "Invalid value for option %s: %s", option, value);
        options.put(option, value);
    }

    void ifExists() {
        ifExists = true;
    }

    void ifNotExists() {
        ifNotExists = true;
    }

    String create() {
        // The existence check comes before any engine check. So an existing graph with ifNotExists
        // returns OK even when the chain's settings do not fit its engine or differ from the
        // graph's own.
        if (exists()) {
            if (ifNotExists) return OK;
            throw new IllegalArgumentException("Graph already exists: " + name);
        }
        if (engine == Engine.Core) {
            // For example, option("graph.schema_mode").set("Production") on a core chain fails
            // with "The core engine does not take the options [graph.schema_mode]".
            checkArgument(options.isEmpty(), "The core engine does not take the options %s", options.keySet());
            // No keyspace is created here, so the graph keeps the keyspace's own replication and
            // durable writes, and describe later reports those values.
            if (fromExistingKeyspace) {
                checkArgument(dataStore.keyspaces().contains(name), "Keyspace does not exist: %s", name);
            } else {
                // A null durableWrites gives true, so a plain create makes a keyspace with
                // DEFAULT_REPLICATION and durable writes on.
                dataStore.createKeyspace(name, replication == null ? DEFAULT_REPLICATION : replication,
                                         durableWrites == null || durableWrites);
            }
            dataStore.makeCoreGraph(name);
        } else {
            checkArgument(replication == null, "The classic engine does not take withReplication");
            checkArgument(durableWrites == null, "The classic engine does not take andDurableWrites");
            checkArgument(!fromExistingKeyspace, "The classic engine does not take fromExistingKeyspace");
            GraphBuilder builder = classicGraphBridge.graph(name);
            // The options reach the builder in the order they were given.
            options.forEach((key, value) -> builder.option(key).set(value));
            if (ifNotExists) builder.ifNotExists();
            builder.create();
        }
        return OK;
    }

    String drop() {
        // Core is checked first. ifExists matters only when neither engine holds the name, and it
        // then turns the missing graph into OK.
        if (isCoreGraph()) {
            dataStore.dropKeyspace(name);
        } else if (isClassicGraph()) {
            classicGraphBridge.graph(name).drop();
        } else if (!ifExists) {
            throw doesNotExist();
        }
        return OK;
    }

    /**
     * Only a core keyspace is emptied. A classic graph is refused even with ifExists.
     */
    String truncate() {
        if (isCoreGraph()) {
            dataStore.truncateKeyspace(name);
        } else if (isClassicGraph()) {
            throw new IllegalArgumentException("A classic graph cannot be truncated: " + name);
        } else if (!ifExists) {
            throw doesNotExist();
        }
        return OK;
    }

    /**
     * The statement that makes the graph again through this API.
     */
    String describe() {
        // For a core graph "food" made with no settings, this gives
        // system.graph("food").withReplication("…default…").andDurableWrites(true).coreEngine().create().
        // The classic form carries no options, so replaying it passes none.
        String graph = "system.graph(" + SchemaImpl.quote(name) + ")";
        if (isCoreGraph()) {
            return graph + ".withReplication(" + SchemaImpl.quote(dataStore.replication(name)) + ")"
                    + ".andDurableWrites(" + dataStore.durableWrites(name) + ").coreEngine().create()";
        }
        if (isClassicGraph()) {
            return graph + ".classicEngine().create()";
        }
        throw doesNotExist();
    }

    private boolean isCoreGraph() {
        return dataStore.isCoreGraph(name);
    }

    private boolean isClassicGraph() {
        // Asks through a builder for the name, only to learn whether the graph exists.
        return classicGraphBridge.graph(name).exists();
    }

    private IllegalArgumentException doesNotExist() {
        return new IllegalArgumentException("Graph does not exist: " + name);
    }
}
