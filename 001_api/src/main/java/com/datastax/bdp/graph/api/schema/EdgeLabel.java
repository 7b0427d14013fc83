package com.datastax.bdp.graph.api.schema;

/**
 * EdgeLabel scoped API to build and modify edge labels in a graph.<br/> The API follows a (simplified)
 * stateful pattern that channels users to the correct API calls.<br/> This reads from the state
 * diagram:<br/> - Once the arity has been defined, users can define a properties<br/> - Once the
 * properties have been defined, users can define a TTL<br/> - Once the TTL has been defined, users can specify IfNotExists<br/>
 * - Once IfNotExists has been specified, the only possible call is create<br/> - The add method
 * is available once properties or connections have been specified without arity.
 *
 * @example {@code
 *      // Single cardinality edge
 *      schema.edgeLabel("knows")
 *          .single()
 *          .properties("date", "fromEU")
 *          .connection("people", "people")
 *          .create()
 * @example {@code
 *      // Multiple cardinality edge
 *      schema.edgeLabel("visits")
 *          .multiple()
 *          .connection("people", "restaurants")
 *          .create()
 * @example {@code
 *      // Edge with properties
 *      schema.edgeLabel("knows")
 *          .properties("date", "amount")
 *          .add()
 */
public class EdgeLabel {

    /**
     * State after the arity of the edge label has been picked.
     */
    public final class EdgeLabel__2 {

        public void create() {
            impl.create();
        }

        public EdgeLabel__5 properties(String propertyKey, String... propertyKeys) {
            impl.properties(propertyKey, propertyKeys);
            // Giving properties after choosing arity leads to the options state, where add is no
            // longer offered.
            return EdgeLabel.this.getOptionsState();
        }

        public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return EdgeLabel.this.getTtlState();
        }

        public EdgeLabel__5 connection(String sourceLabel, String destinationLabel) {
            impl.connection(sourceLabel, destinationLabel);
            return EdgeLabel.this.getOptionsState();
        }

        @SafeVarargs
        public final EdgeLabel__5 connection(String sourceLabel, String destinationLabel,
                                        String... sourceAndDestinations) {
            // Every extra destination is paired with the first source label, so connection("a",
            // "b", "c") registers a->b and a->c; the varargs are never read as sources.
            EdgeLabel__5 foo = connection(sourceLabel, destinationLabel);
            for (String s : sourceAndDestinations) {
                foo.connection(sourceLabel, s);
            }
            return foo;
        }

        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return EdgeLabel.this.getIfNotExistsState();
        }
    }

    /**
     * Each state object is created lazily and reused; state objects hold no data, so all calls go
     * to the single impl.
     */
    private EdgeLabel__2 cardinalityState = null;

    private EdgeLabel__2 getCardinalityState() {
        if (null == cardinalityState) {
            cardinalityState = new EdgeLabel__2();
        }
        return cardinalityState;
    }

    /**
     * Add connection state for the edgeLabel DSL<br/>. From here, either the user "adds" or "creates"
     * the edge label.
     */
    public final class EdgeLabel__0 {

        public void create() {
            impl.create();
        }

        /**
         * Adds the property keys and connections to the existing edge label.
         */
        public void add() {
            // Adds to an edge label that must already exist; unlike create, it does not build a
            // new one.
            impl.add();
        }

        public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return EdgeLabel.this.getTtlState();
        }

        public EdgeLabel__0 connection(String sourceLabel, String destinationLabel) {
            impl.connection(sourceLabel, destinationLabel);
            return EdgeLabel.this.getConnectionsState();
        }

        @SafeVarargs
        public final EdgeLabel__0 connection(String sourceLabel, String destinationLabel,
                                            String... sourceAndDestinations) {
            // Same pairing rule: extra arguments become destinations of sourceLabel only.
            EdgeLabel__0 foo = connection(sourceLabel, destinationLabel);
            for (String s : sourceAndDestinations) {
                foo.connection(sourceLabel, s);
            }
            return foo;
        }

        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return EdgeLabel.this.getIfNotExistsState();
        }
    }

    private EdgeLabel__0 connectionsState = null;

    private EdgeLabel__0 getConnectionsState() {
        if (null == connectionsState) {
            connectionsState = new EdgeLabel__0();
        }
        return connectionsState;
    }

    /**
     * Options state for the edgeLabel DSL<br/>. From here, the user "creates" the edge label.
     */
    public final class EdgeLabel__5 {

        public void create() {
            impl.create();
        }

        public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return EdgeLabel.this.getTtlState();
        }

        public EdgeLabel__5 connection(String sourceLabel, String destinationLabel) {
            impl.connection(sourceLabel, destinationLabel);
            return EdgeLabel.this.getOptionsState();
        }

        @SafeVarargs
        public final EdgeLabel__5 connection(String sourceLabel, String destinationLabel,
                                        String... sourceAndDestinations) {
            // Extra arguments are further destinations of sourceLabel, each registered through the
            // one-pair overload.
            EdgeLabel__5 foo = connection(sourceLabel, destinationLabel);
            for (String s : sourceAndDestinations) {
                foo.connection(sourceLabel, s);
            }
            return foo;
        }

        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return EdgeLabel.this.getIfNotExistsState();
        }
    }

    private EdgeLabel__5 optionsState = null;

    private EdgeLabel__5 getOptionsState() {
        if (null == optionsState) {
            optionsState = new EdgeLabel__5();
        }
        return optionsState;
    }

    /**
     * Only create is possible after this point.
     */
    public final class EdgeLabel__1 {

        public void create() {
            impl.create();
        }
    }

    private EdgeLabel__1 ifNotExistsState = null;

    private EdgeLabel__1 getIfNotExistsState() {
        if (null == ifNotExistsState) {
            ifNotExistsState = new EdgeLabel__1();
        }
        return ifNotExistsState;
    }

    /**
     * State after properties have been defined without arity.
     */
    public final class EdgeLabel__3 {

        public void create() {
            impl.create();
        }

        /**
         * Reached from properties() without arity, so add() can extend an existing label with keys
         * and connections.
         */
        public void add() {
            impl.add();
        }

        public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return EdgeLabel.this.getTtlState();
        }

        public EdgeLabel__5 connection(String sourceLabel, String destinationLabel) {
            impl.connection(sourceLabel, destinationLabel);
            return EdgeLabel.this.getOptionsState();
        }

        @SafeVarargs
        public final EdgeLabel__5 connection(String sourceLabel, String destinationLabel,
                                        String... sourceAndDestinations) {
            // Same expansion: each extra argument becomes a destination of sourceLabel.
            EdgeLabel__5 foo = connection(sourceLabel, destinationLabel);
            for (String s : sourceAndDestinations) {
                foo.connection(sourceLabel, s);
            }
            return foo;
        }

        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return EdgeLabel.this.getIfNotExistsState();
        }
    }

    private EdgeLabel__3 propertiesState = null;

    private EdgeLabel__3 getPropertiesState() {
        if (null == propertiesState) {
            propertiesState = new EdgeLabel__3();
        }
        return propertiesState;
    }

    /**
     * State after a TTL has been defined.
     */
    public final class EdgeLabel__4 {

        public void create() {
            impl.create();
        }

        public EdgeLabel__1 ifNotExists() {
            impl.ifNotExists();
            return EdgeLabel.this.getIfNotExistsState();
        }
    }

    private EdgeLabel__4 ttlState = null;

    private EdgeLabel__4 getTtlState() {
        if (null == ttlState) {
            ttlState = new EdgeLabel__4();
        }
        return ttlState;
    }

    /**
     * Every state class writes to this one impl, so the chain's effects build up until create or
     * add is called.
     */
    private final EdgeLabelImpl impl;

    public EdgeLabel(com.datastax.bdp.graph.api.model.Schema schema, String name) {
        this.impl = new EdgeLabelImpl(schema, name);
    }

    public EdgeLabel(EdgeLabelImpl impl) {
        this.impl = impl;
    }

    public String describe() {
        return impl.describe();
    }

    /**
     * Makes the edge label single cardinality.
     */
    public EdgeLabel__2 single() {
        impl.single();
        return getCardinalityState();
    }

    public void create() {
        impl.create();
    }

    public EdgeLabel__3 properties(String propertyKey, String... propertyKeys) {
        impl.properties(propertyKey, propertyKeys);
        return getPropertiesState();
    }

    public EdgeLabel__4 ttl(int timeToLiveInSeconds) {
        impl.ttl(timeToLiveInSeconds);
        return getTtlState();
    }

    public boolean exists() {
        return impl.exists();
    }

    /**
     * Makes the edge label multiple cardinality.
     */
    public EdgeLabel__2 multiple() {
        impl.multiple();
        return getCardinalityState();
    }

    /**
     * Starting with a connection and no arity leads to the state that still allows add().
     */
    public EdgeLabel__0 connection(String sourceLabel, String destinationLabel) {
        impl.connection(sourceLabel, destinationLabel);
        return getConnectionsState();
    }

    @SafeVarargs
    public final EdgeLabel__0 connection(String sourceLabel, String destinationLabel, String... sourceAndDestinations) {
        // connection("a", "b", "c", "d") records a->b, a->c and a->d, in that order.
        EdgeLabel__0 foo = connection(sourceLabel, destinationLabel);
        for (String s : sourceAndDestinations) {
            foo.connection(sourceLabel, s);
        }
        return foo;
    }

    public EdgeLabel__1 ifNotExists() {
        impl.ifNotExists();
        return getIfNotExistsState();
    }
}
