/*
 * Tests the system API over an in-memory classic graph system. Graphs are created with options,
 * listed, described as statements that make them again, and dropped. Misuse of the option chain
 * and a second create of the same name are refused with set messages.
 */
package com.datastax.bdp.graph.api.system;

import com.datastax.bdp.graph.stubs.InMemoryGraphSystem;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import static com.datastax.bdp.graph.api.schema.SchemaTest.assertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GraphSystemTest {

    private final InMemoryGraphSystem classic = new InMemoryGraphSystem();
    private final GraphSystem system = new GraphSystem(classic);

    @Test
    public void administersClassicGraphs() {
        assertFalse(system.graph("food").exists());
        system.graph("food").option("graph.replication_config").set("{'class': 'SimpleStrategy'}")
              .option("graph.schema_mode").set("Production").ifNotExists().create();
        // The second create of food carries ifNotExists and no options. It must neither fail nor
        // replace the options that the first create gave, which the next assertion checks.
        system.graph("food").ifNotExists().create();
        system.graph("art").create();

        assertTrue(system.graph("food").exists());
        assertEquals(Map.of("graph.replication_config", "{'class': 'SimpleStrategy'}", "graph.schema_mode", "Production"),
                     classic.options("food"));
        // The names come back in alphabetical order, art before food, although food was created
        // first.
        assertEquals(List.of("art", "food"), ImmutableList.copyOf(system.graphs()));
        assertEquals("system.graph(\"food\").create()", system.graph("food").describe());
        // With an argument, describe writes the given name into the statement in place of the
        // graph's own name.
        assertEquals("system.graph(\"other\").create()", system.graph("food").describe("other"));
        assertEquals("system.graph(\"art\").create()\nsystem.graph(\"food\").create()", system.describe());

        system.graph("food").drop();
        assertFalse(system.graph("food").exists());
        assertEquals("system.graph(\"art\").create()", system.describe());
    }

    @Test
    public void refusals() {
        system.graph("food").create();
        assertMessage("Invalid config option", () -> system.graph("g").option(""));
        // The step returned by option() takes only a value. After set(1), calling set again on the
        // same step, with no option named first, is refused.
        GraphBuilder.GraphBuilder__1 value = system.graph("g").option("a");
        value.set(1);
        assertMessage("Invalid invocation - need to specify config option first", () -> value.set(2));
        // Food was created above without ifNotExists, so this create hits an existing name and
        // fails.
        assertMessage("Graph already exists: food", () -> system.graph("food").create());
    }
}
