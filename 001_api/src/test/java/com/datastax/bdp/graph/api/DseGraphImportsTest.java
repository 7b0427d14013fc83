/*
 * Checks the import sets that DseGraphImports gives script hosts, then runs a Groovy script
 * through the example ScriptHost to show those imports are enough to compile and run it. The first
 * test pins the exact extra imports, samples the base and static ones, and checks that every
 * returned set refuses additions. The second writes a temp script, captures standard output while
 * the host runs it, and compares the printed result.
 */
package com.datastax.bdp.graph.api;

import com.datastax.bdp.graph.example.ScriptHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class DseGraphImportsTest {

    private final DseGraphImports imports = DseGraphImports.getInstance();

    @Test
    public void defaultImportsWithTheGraphPackages() {
        // The extra set must equal exactly these eight packages, so adding or dropping one of them
        // fails here.
        assertEquals(Set.of("com.datastax.bdp.graph.api.schema.*", "com.datastax.bdp.graph.api.system.*",
                            "com.datastax.bdp.graph.api.id.*", "com.datastax.bdp.graph.api.*", "java.time.*",
                            "com.datastax.bdp.graph.api.query.*", "com.datastax.driver.dse.geometry.*",
                            "org.apache.tinkerpop.gremlin.tinkergraph.structure.*"), imports.getExtraImports());
        assertTrue(imports.getImports().contains("org.apache.tinkerpop.gremlin.structure.*"));
        // The base set must not carry the commons configuration package.
        assertFalse(imports.getImports().contains("org.apache.commons.configuration.*"));
        assertTrue(imports.getStaticImports().contains("org.apache.tinkerpop.gremlin.process.traversal.P.*"));
        assertTrue(imports.getAllImports().containsAll(imports.getExtraImports()));
        assertTrue(imports.getAllImports().containsAll(imports.getImports()));

        for (Set<String> readOnly : List.of(imports.getImports(), imports.getStaticImports(), imports.getExtraImports(),
                                            imports.getExtraStaticImports())) {
            // Each getter has to hand out a read-only set; add() must throw
            // UnsupportedOperationException.
            assertThrows(UnsupportedOperationException.class, () -> readOnly.add("x.*"));
        }
    }

    @Test
    public void theExampleHostCompilesScriptsWithThem() throws Exception {
        Path script = Files.createTempFile("script", ".groovy");
        // The script names Schema, P and Instant without qualification, so it compiles only if
        // those imports reach the host. Its last expression is a list: the schema description, the
        // graph names and the count of vertices named ann.
        Files.writeString(script, "assert schema instanceof Schema\n"
                + "schema.propertyKey('name').Text().create()\n"
                + "schema.vertexLabel('person').properties('name').create()\n"
                + "system.graph('food').create()\n"
                + "schema.traversal().addV('person').property('name', 'ann').property('born', Instant.EPOCH).iterate()\n"
                + "[schema.describe(), system.list(), schema.traversal().V().has('name', P.within('ann')).count().next()]");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush keeps the capture complete. The finally block restores System.out and removes
        // the temp file even when the script fails.
        System.setOut(new PrintStream(printed, true));
        try {
            ScriptHost.main(new String[] {script.toString()});
        } finally {
            System.setOut(out);
            Files.delete(script);
        }
        // The expected text shows describe() spelling out single() for the name key, although the
        // script never chose it.
        assertEquals("[schema.propertyKey(\"name\").Text().single().create()\n"
                             + "schema.vertexLabel(\"person\").properties(\"name\").create(), [food], 1]\n", printed.toString());
    }
}
