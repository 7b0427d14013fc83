/*
 * Provides one shared set of Gremlin Groovy import declarations. A private subclass of TinkerPop's
 * AbstractImportCustomizerProvider adds wildcard imports for the graph API's schema, system, id,
 * query and top-level packages, java.time, the driver geometry types and TinkerGraph structure,
 * and drops the commons-configuration package. The outer singleton wraps one such provider and
 * exposes its import sets.
 */
package com.datastax.bdp.graph.api;

import com.datastax.bdp.graph.api.id.SchemaId;
import com.datastax.bdp.graph.api.query.Geo;
import com.datastax.bdp.graph.api.schema.Schema;
import com.datastax.bdp.graph.api.system.GraphSystem;
import com.datastax.driver.dse.geometry.Point;

import java.time.Instant;
import java.util.Collections;
import java.util.Set;

import org.apache.commons.configuration.Configuration;
import org.apache.tinkerpop.gremlin.groovy.AbstractImportCustomizerProvider;

public final class DseGraphImports {

    private final static DseGraphImports INSTANCE = new DseGraphImports();

    /**
     * Default import customizer for DSE Graph.
     */
    private static class DseImportsCustomizer extends AbstractImportCustomizerProvider {

        private DseImportsCustomizer() {
            // Each entry is a package name plus ".*", so scripts can name any class in that
            // package without qualifying it.
            super.getExtraImports().add(Schema.class.getPackage().getName() + ".*");
            super.getExtraImports().add(GraphSystem.class.getPackage().getName() + ".*");
            super.getExtraImports().add(SchemaId.class.getPackage().getName() + ".*");
            super.getExtraImports().add(DseGraph.class.getPackage().getName() + ".*");
            super.getExtraImports().add(Instant.class.getPackage().getName() + ".*");
            super.getExtraImports().add(Geo.class.getPackage().getName() + ".*");
            super.getExtraImports().add(Point.class.getPackage().getName() + ".*");
            super.getExtraImports().add("org.apache.tinkerpop.gremlin.tinkergraph.structure.*");

            // The removal only succeeds on an exact string match with the base provider's entry;
            // if no entry matches, the set stays unchanged.
            super.getImports().remove(Configuration.class.getPackage().getName() + ".*");
        }
    }

    /**
     * Built once per DseGraphImports, and INSTANCE is the only instance, so every caller reads the
     * same provider's sets.
     */
    private DseImportsCustomizer wrapped = new DseImportsCustomizer();

    public static DseGraphImports getInstance() {
        return INSTANCE;
    }

    public Set<String> getImports() {
        // Callers get read-only views rather than the sets themselves, so they cannot add or
        // remove imports on the shared provider.
        return Collections.unmodifiableSet(wrapped.getImports());
    }

    public Set<String> getStaticImports() {
        return Collections.unmodifiableSet(wrapped.getStaticImports());
    }

    public Set<String> getExtraImports() {
        return Collections.unmodifiableSet(wrapped.getExtraImports());
    }

    public Set<String> getExtraStaticImports() {
        return Collections.unmodifiableSet(wrapped.getExtraStaticImports());
    }

    public Set<String> getAllImports() {
        return wrapped.getAllImports();
    }
}
