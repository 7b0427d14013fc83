package com.datastax.bdp.graphv2.system;

import com.datastax.bdp.graph.stubs.InMemoryDataStore;
import com.datastax.bdp.graph.stubs.InMemoryGraphSystem;
import com.datastax.bdp.graphv2.engine.Engine;
import com.datastax.bdp.graphv2.engine.classic.ClassicGraphBridge;

import java.util.List;
import java.util.Map;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import org.junit.Test;

import static com.datastax.bdp.graph.api.schema.SchemaTest.assertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class SystemApiTest {

    /**
     * Equals SystemApiImpl.DEFAULT_REPLICATION, which describe shows for a core graph made without
     * withReplication.
     */
    private static final String DEFAULT = "{'class': 'SimpleStrategy', 'replication_factor': 1}";
    private static final String THREE = "{'class': 'NetworkTopologyStrategy', 'dc1': 3}";

    private final InMemoryDataStore dataStore = new InMemoryDataStore();
    private final InMemoryGraphSystem classic = new InMemoryGraphSystem();
    private final SystemApi system = new SystemApi(dataStore, new ClassicGraphBridge(classic));

    @Test
    public void createsCoreGraphs() {
        assertFalse(system.graph("food").exists());
        // No engine step is given, so a core graph is made with default settings.
        assertEquals("OK", system.graph("food").create());
        assertEquals("OK", system.graph("art").withReplication(THREE).andDurableWrites(false).coreEngine().create());

        assertTrue(system.graph("food").exists());
        assertTrue(dataStore.isCoreGraph("food"));
        // describe reports the data store's replication and durable writes, so the defaults appear
        // in the statement although the create gave none.
        assertEquals("system.graph(\"food\").withReplication(\"" + DEFAULT + "\").andDurableWrites(true).coreEngine().create()",
                     system.graph("food").describe());
        assertEquals(THREE, dataStore.replication("art"));
        assertFalse(dataStore.durableWrites("art"));
    }

    @Test
    public void makesAnExistingKeyspaceACoreGraph() {
        // A keyspace created straight in the data store is not a graph yet, so the next line
        // expects exists() to be false.
        dataStore.createKeyspace("shop", THREE, false);
        assertFalse(system.graph("shop").exists());
        assertEquals("OK", system.graph("shop").fromExistingKeyspace().create());
        assertEquals("system.graph(\"shop\").withReplication(\"" + THREE + "\").andDurableWrites(false).coreEngine().create()",
                     system.graph("shop").describe());

        // Fails because "nope" is not a keyspace at all.
        assertMessage("Keyspace does not exist: nope", () -> system.graph("nope").fromExistingKeyspace().create());
    }

    @Test
    public void createsClassicGraphs() {
        assertEquals("OK", system.graph("art").replication(THREE).systemReplication(DEFAULT)
                                 .option("graph.schema_mode").set("Production").classicEngine().create());
        // engine(Engine.Classic) has the same effect as classicEngine().
        assertEquals("OK", system.graph("old").engine(Engine.Classic).create());

        // replication() and systemReplication() become classic options under the config keys,
        // listed here next to the free-form option.
        assertEquals(Map.of("graph.replication_config", THREE, "graph.system_replication_config", DEFAULT,
                            "graph.schema_mode", "Production"), classic.options("art"));
        assertTrue(system.graph("art").exists());
        // A classic graph makes no keyspace in the data store.
        assertFalse(dataStore.keyspaces().contains("art"));
        assertEquals("system.graph(\"art\").classicEngine().create()", system.graph("art").describe());
    }

    @Test
    public void ifNotExistsLeavesAGraphThatIsThere() {
        system.graph("food").withReplication(THREE).create();
        system.graph("art").classicEngine().create();
        // The existing core graph is left as it was: it keeps THREE, which the assertion two lines
        // down checks.
        assertEquals("OK", system.graph("food").ifNotExists().create());
        assertEquals("OK", system.graph("art").ifNotExists().classicEngine().create());
        assertEquals(THREE, dataStore.replication("food"));

        // Without ifNotExists the clash counts across engines: food is a core graph, yet a classic
        // create of it still fails, and the same holds the other way for art.
        assertMessage("Graph already exists: food", () -> system.graph("food").classicEngine().create());
        assertMessage("Graph already exists: art", () -> system.graph("art").create());
    }

    @Test
    public void listsGraphsOfBothEngines() {
        system.graph("food").create();
        system.graph("art").classicEngine().create();
        system.graph("music").create();
        // A plain keyspace that holds no graph must not show up in the list.
        dataStore.createKeyspace("plain", DEFAULT, true);

        // Both calls give the names of both engines merged in alphabetical order.
        assertEquals(List.of("art", "food", "music"), system.list());
        assertEquals(List.of("art", "food", "music"), system.graphs());
    }

    @Test
    public void describeReplaysToTheSameGraphs() {
        system.graph("food").withReplication(THREE).andDurableWrites(false).create();
        system.graph("art").classicEngine().create();
        String described = system.graph("food").describe() + "\n" + system.graph("art").describe();

        SystemApi fresh = new SystemApi(new InMemoryDataStore(), new ClassicGraphBridge(new InMemoryGraphSystem()));
        Binding binding = new Binding();
        binding.setVariable("system", fresh);
        // Runs the two described lines as a Groovy script with "system" bound to the fresh API;
        // each line is a complete chain.
        new GroovyShell(binding).evaluate(described);
        // Equal strings show that the replication, the durable writes and the engine of each graph
        // survived the round trip.
        assertEquals(described, fresh.graph("food").describe() + "\n" + fresh.graph("art").describe());
    }

    @Test
    public void dropsGraphs() {
        system.graph("food").create();
        system.graph("art").classicEngine().create();
        assertEquals("OK", system.graph("food").drop());
        assertEquals("OK", system.graph("art").drop());
        assertFalse(system.graph("food").exists());
        assertFalse(dataStore.keyspaces().contains("food"));
        assertFalse(classic.graphExists("art"));

        // With ifExists, dropping the graph that is now missing gives OK instead of an error.
        assertEquals("OK", system.graph("food").ifExists().drop());
        assertMessage("Graph does not exist: food", () -> system.graph("food").drop());
        assertMessage("Graph does not exist: food", () -> system.graph("food").describe());
    }

    @Test
    public void truncatesCoreGraphsOnly() {
        system.graph("food").withReplication(THREE).create();
        system.graph("art").classicEngine().create();
        assertEquals("OK", system.graph("food").truncate());
        // Truncate keeps the graph and its keyspace settings.
        assertTrue(system.graph("food").exists());
        assertEquals(THREE, dataStore.replication("food"));

        assertMessage("A classic graph cannot be truncated: art", () -> system.graph("art").truncate());
        assertEquals("OK", system.graph("nope").ifExists().truncate());
        assertMessage("Graph does not exist: nope", () -> system.graph("nope").truncate());
    }

    @Test
    public void refusesSettingsThatTheEngineDoesNotTake() {
        // Each chain ends in create, because create is where the engine settings are checked.
        assertMessage("The core engine does not take the options [graph.schema_mode]",
                      () -> system.graph("g").option("graph.schema_mode").set("Production").engine(Engine.Core).create());
        assertMessage("The classic engine does not take withReplication",
                      () -> system.graph("g").withReplication(THREE).engine(Engine.Classic).create());
        assertMessage("The classic engine does not take andDurableWrites",
                      () -> system.graph("g").andDurableWrites(false).engine(Engine.Classic).create());
        assertMessage("The classic engine does not take fromExistingKeyspace",
                      () -> system.graph("g").fromExistingKeyspace().engine(Engine.Classic).create());
        assertMessage("Invalid config option", () -> system.graph("g").option(" "));
        // The message ends right after the colon, since the value is empty.
        assertMessage("Invalid value for option graph.schema_mode: ", () -> system.graph("g").option("graph.schema_mode").set(""));
        // Two spaces follow the colon: one from the message and one that is the name itself.
        assertMessage("Invalid graph name:  ", () -> system.graph(" "));
        assertFalse(system.graph("g").exists());
    }

    @Test
    public void eachChainIsSingleUse() {
        // SystemApi__0 is the step that graph() returns; once a terminal call has run on it, any
        // later call is refused.
        SystemApi.SystemApi__0 graph = system.graph("food");
        graph.create();
        IllegalStateException reused = assertThrows(IllegalStateException.class, graph::exists);
        assertEquals("This DSL object cannot be reused", reused.getMessage());

        SystemApi.SystemApi__0 failing = system.graph("g");
        assertThrows(IllegalArgumentException.class, () -> failing.option(""));
        // A step whose earlier call threw is spent as well, so create is refused and graph g is
        // never made, as the last line checks.
        assertThrows(IllegalStateException.class, failing::create);
        assertFalse(system.graph("g").exists());
    }
}
