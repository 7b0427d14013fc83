package com.datastax.bdp.graph.example;

import com.datastax.bdp.graph.api.DseGraphImports;
import com.datastax.bdp.graph.api.schema.Schema;
import com.datastax.bdp.graph.stubs.ClosureLoadingCustomizer;
import com.datastax.bdp.graph.stubs.InMemoryDataStore;
import com.datastax.bdp.graph.stubs.InMemoryGraphSystem;
import com.datastax.bdp.graph.stubs.InMemorySchema;
import com.datastax.bdp.graph.stubs.TinkerLoader;
import com.datastax.bdp.graphv2.engine.classic.ClassicGraphBridge;
import com.datastax.bdp.graphv2.system.SystemApi;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.customizers.ImportCustomizer;

/**
 * Plays the host's part for this library, as the graph server's script console does: it makes the
 * stand-ins, binds schema, system, loader and customizer, and runs a Groovy script compiled with
 * the default script imports.
 * <p>
 * Usage: ScriptHost [script file]; with no file the script is read from standard input.
 */
public final class ScriptHost {

    private ScriptHost() {}

    public static void main(String[] args) throws Exception {
        InMemorySchema model = new InMemorySchema();
        Binding binding = new Binding();
        binding.setVariable("schema", new Schema(model));
        binding.setVariable("system", new SystemApi(new InMemoryDataStore(), new ClassicGraphBridge(new InMemoryGraphSystem())));
        binding.setVariable("loader", new TinkerLoader(model, false));
        binding.setVariable("customizer", new ClosureLoadingCustomizer());

        try (Reader script = args.length > 0 ? Files.newBufferedReader(Path.of(args[0])) : new InputStreamReader(System.in)) {
            System.out.println(new GroovyShell(ScriptHost.class.getClassLoader(), binding, compilerConfiguration(DseGraphImports.getInstance())).evaluate(script));
        } catch (CompilationFailedException e) {
            // Its message is rendered lazily: render it while the classes it needs can still load.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Each import is a package wildcard ("a.b.*") or a class; each static import a class wildcard.
     */
    static CompilerConfiguration compilerConfiguration(DseGraphImports imports) {
        ImportCustomizer customizer = new ImportCustomizer();
        imports.getImports().forEach(it -> addImport(customizer, it));
        imports.getExtraImports().forEach(it -> addImport(customizer, it));
        imports.getStaticImports().forEach(it -> customizer.addStaticStars(it.substring(0, it.length() - 2)));
        imports.getExtraStaticImports().forEach(it -> customizer.addStaticStars(it.substring(0, it.length() - 2)));
        CompilerConfiguration configuration = new CompilerConfiguration();
        configuration.addCompilationCustomizers(customizer);
        return configuration;
    }

    private static void addImport(ImportCustomizer customizer, String name) {
        if (name.endsWith(".*")) customizer.addStarImports(name.substring(0, name.length() - 2));
        else customizer.addImports(name);
    }
}
