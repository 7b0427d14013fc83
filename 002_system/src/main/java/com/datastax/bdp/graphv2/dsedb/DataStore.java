package com.datastax.bdp.graphv2.dsedb;

import java.util.Set;

/**
 * The database that holds core graphs, one keyspace a graph.
 */
public interface DataStore {

    /**
     * @return the names of all keyspaces, whether they hold a graph or not
     */
    Set<String> keyspaces();

    /**
     * @return whether the keyspace holds a core graph; false for a keyspace that does not exist
     */
    boolean isCoreGraph(String keyspace);

    void createKeyspace(String keyspace, String replication, boolean durableWrites);

    /**
     * Makes an existing keyspace hold a core graph.
     */
    void makeCoreGraph(String keyspace);

    void dropKeyspace(String keyspace);

    /**
     * Removes all data from the keyspace and keeps the keyspace with its settings.
     */
    void truncateKeyspace(String keyspace);

    String replication(String keyspace);

    boolean durableWrites(String keyspace);
}
