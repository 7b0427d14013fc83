/*
 * Supplies the hooks the importer calls to report errors, turn non-Consumer mapper objects into
 * consumers, pick the default vertex existence, adjust label casing and give default key fields
 * per vertex label. DEFAULT is a shared DefaultImpl whose answers are fixed: it throws on errors
 * and on every lambda object, answers MAYBE for existence, and returns no key fields.
 */
package com.datastax.bdp.graph.api.importer.base;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

public interface LoadingCustomizer {

    public static final LoadingCustomizer DEFAULT = new DefaultImpl();

    void error(String message, Object... arguments);

    Consumer convert2Lambda(Object consumer);

    Loader.Existence defaultVertexExistence();

    String adjustVertexLabelName(String label);

    String adjustEdgeLabelName(String label);

    Map<String,String> keyFields(String vertexLabel);

    public static class DefaultImpl implements LoadingCustomizer {

        @Override
        public void error(String message, Object... arguments) {
            throw new IllegalArgumentException(String.format(message, arguments));
        }

        @Override
        public Consumer convert2Lambda(Object consumer) {
            throw new UnsupportedOperationException("Unrecognized consumer lambda: " + consumer);
        }

        @Override
        public Loader.Existence defaultVertexExistence() {
            return Loader.Existence.MAYBE;
        }

        @Override
        public String adjustVertexLabelName(String label) {
            // Changes only the first character, e.g. "person" becomes "Person" and "Person" is
            // returned as is; an empty label throws StringIndexOutOfBoundsException from
            // charAt(0).
            if (!Character.isUpperCase(label.charAt(0))) {
                label = Character.toUpperCase(label.charAt(0)) + label.substring(1);
            }
            return label;
        }

        @Override
        public String adjustEdgeLabelName(String label) {
            // Mirror of the vertex rule, e.g. "Knows" becomes "knows"; an empty label throws the
            // same way.
            if (!Character.isLowerCase(label.charAt(0))) {
                label = Character.toLowerCase(label.charAt(0)) + label.substring(1);
            }
            return label;
        }

        @Override
        public Map<String, String> keyFields(String vertexLabel) {
            // An empty result tells VertexImportImpl that the label has no default keys, which
            // leads to anonymous vertices unless an id field or keys are configured.
            return Collections.EMPTY_MAP;
        }


    }


}
