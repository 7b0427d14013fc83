package com.datastax.bdp.graph.stubs;

import com.datastax.bdp.graphv2.dsedb.DataStore;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the database that holds core graphs: its keyspaces, each with its replication,
 * durable writes and whether it holds a core graph, kept in memory. A keyspace here holds no rows.
 */
public class InMemoryDataStore implements DataStore {
    private final Map<String, Keyspace> keyspaces = new TreeMap<>();

    private record Keyspace(String replication, boolean durableWrites, boolean coreGraph) {
    }

    @Override
    public Set<String> keyspaces() {
        return keyspaces.keySet();
    }

    @Override
    public boolean isCoreGraph(String keyspace) {
        return keyspaces.containsKey(keyspace) && keyspaces.get(keyspace).coreGraph();
    }

    @Override
    public void createKeyspace(String keyspace, String replication, boolean durableWrites) {
        if (keyspaces.containsKey(keyspace)) throw new IllegalArgumentException("Keyspace already exists: " + keyspace);
        keyspaces.put(keyspace, new Keyspace(replication, durableWrites, false));
    }

    @Override
    public void makeCoreGraph(String keyspace) {
        Keyspace settings = get(keyspace);
        keyspaces.put(keyspace, new Keyspace(settings.replication(), settings.durableWrites(), true));
    }

    @Override
    public void dropKeyspace(String keyspace) {
        get(keyspace);
        keyspaces.remove(keyspace);
    }

    /**
     * A keyspace here holds no rows, so only its existence is checked; it keeps its settings.
     */
    @Override
    public void truncateKeyspace(String keyspace) {
        get(keyspace);
    }

    @Override
    public String replication(String keyspace) {
        return get(keyspace).replication();
    }

    @Override
    public boolean durableWrites(String keyspace) {
        return get(keyspace).durableWrites();
    }

    private Keyspace get(String keyspace) {
        Keyspace settings = keyspaces.get(keyspace);
        if (settings == null) throw new IllegalArgumentException("Keyspace does not exist: " + keyspace);
        return settings;
    }
}
