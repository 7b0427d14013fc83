package com.datastax.bdp.graphv2;

/**
 * Marks the generated fluent API classes and their steps.
 */
public interface DuzztGenerated {
}
