package com.datastax.bdp.graph.stubs;

import com.datastax.bdp.graph.api.importer.base.LoadingCustomizer;

import java.util.function.Consumer;

import groovy.lang.Closure;

/**
 * Stand-in for the loader host's customizer: the default rules, except that a Groovy closure,
 * which Groovy hands to the Object overloads of the import mappings, becomes the Consumer.
 */
public class ClosureLoadingCustomizer extends LoadingCustomizer.DefaultImpl {

    @Override
    public Consumer convert2Lambda(Object consumer) {
        if (consumer instanceof Closure) return ((Closure<?>) consumer)::call;
        return super.convert2Lambda(consumer);
    }
}
