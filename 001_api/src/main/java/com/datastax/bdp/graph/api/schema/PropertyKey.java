/*
 * Exposes a fluent builder for one property key: each call forwards to a PropertyKeyImpl, then
 * returns a state object that limits which calls may follow. The steps run in a fixed order: value
 * type, cardinality, properties, TTL, ifNotExists, then create. Each state offers only steps later
 * in that order, and create is offered by every state reached after a type. State objects are
 * created lazily and cached in fields, so repeated calls return the same instance and all of them
 * share one impl.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.ValueType;

/**
 * PropertyKey scoped API to build and modify graph properties.
 *
 * @example {@code
 *      schema.propertyKey("param1").Int().single().create()
 *      schema.propertyKey("p1").Text().properties("param1").create()
 */
public class PropertyKey {

    /**
     * State after the cardinality has been defined.
     */
    public final class PropertyKey__3 {

        /**
         * Reachable only after single() or multiple(), so cardinality cannot be set again from
         * here.
         */
        public PropertyKey__5 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return PropertyKey.this.getTtlState();
        }

        /**
         * Goes straight to the state whose only call is create, so no TTL or properties can follow
         * ifNotExists.
         */
        public PropertyKey__2 ifNotExists() {
            impl.ifNotExists();
            return PropertyKey.this.getCreatableState();
        }

        public void create() {
            impl.create();
        }

        /**
         * The state reached here has no cardinality or properties calls, so properties can be
         * given only once per chain.
         */
        public PropertyKey__4 properties(String first, String... others) {
            impl.properties(first, others);
            return PropertyKey.this.getPropertiesState();
        }
    }

    private PropertyKey__3 cardinalityState = null;

    /**
     * Built on first use and then reused; as an inner class it forwards to this outer object's
     * impl.
     */
    private PropertyKey__3 getCardinalityState() {
        if (null == cardinalityState) {
            cardinalityState = new PropertyKey__3();
        }
        return cardinalityState;
    }

    /**
     * State after the type has been defined.
     */
    public final class PropertyKey__0 {

        /**
         * multiple and single both lead to the same cached cardinality state.
         */
        public PropertyKey__3 multiple() {
            impl.multiple();
            return PropertyKey.this.getCardinalityState();
        }

        public PropertyKey__5 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return PropertyKey.this.getTtlState();
        }

        public PropertyKey__2 ifNotExists() {
            impl.ifNotExists();
            return PropertyKey.this.getCreatableState();
        }

        public PropertyKey__3 single() {
            impl.single();
            return PropertyKey.this.getCardinalityState();
        }

        public void create() {
            impl.create();
        }

        /**
         * Skipping cardinality is allowed; this reaches the same properties state as the call on
         * the cardinality state.
         */
        public PropertyKey__4 properties(String propertyKey, String... propertyKeys) {
            impl.properties(propertyKey, propertyKeys);
            return PropertyKey.this.getPropertiesState();
        }
    }

    private PropertyKey__0 typeState = null;

    private PropertyKey__0 getTypeState() {
        if (null == typeState) {
            typeState = new PropertyKey__0();
        }
        return typeState;
    }

    /**
     * State after properties have been given without a type; only add is possible.
     */
    public final class PropertyKey__1 {

        public void add() {
            impl.add();
        }
    }

    private PropertyKey__1 propertyAddState = null;

    private PropertyKey__1 getPropertyAddState() {
        if (null == propertyAddState) {
            propertyAddState = new PropertyKey__1();
        }
        return propertyAddState;
    }

    /**
     * Defines the end of the propertyKey definition at its simplest.
     */
    public final class PropertyKey__2 {

        public void create() {
            impl.create();
        }
    }

    private PropertyKey__2 creatableState = null;

    /**
     * Every ifNotExists call in the file returns this one cached instance.
     */
    private PropertyKey__2 getCreatableState() {
        if (null == creatableState) {
            creatableState = new PropertyKey__2();
        }
        return creatableState;
    }

    /**
     * Used for properties added.
     */
    public final class PropertyKey__4 {

        public PropertyKey__5 ttl(int timeToLiveInSeconds) {
            impl.ttl(timeToLiveInSeconds);
            return PropertyKey.this.getTtlState();
        }

        public PropertyKey__2 ifNotExists() {
            impl.ifNotExists();
            return PropertyKey.this.getCreatableState();
        }

        public void create() {
            impl.create();
        }
    }

    private PropertyKey__4 propertiesState = null;

    private PropertyKey__4 getPropertiesState() {
        if (null == propertiesState) {
            propertiesState = new PropertyKey__4();
        }
        return propertiesState;
    }

    /**
     * ttl is not offered again here, leaving only ifNotExists or create.
     */
    public final class PropertyKey__5 {

        public PropertyKey__2 ifNotExists() {
            impl.ifNotExists();
            return PropertyKey.this.getCreatableState();
        }

        public void create() {
            impl.create();
        }
    }

    private PropertyKey__5 ttlState = null;

    private PropertyKey__5 getTtlState() {
        if (null == ttlState) {
            ttlState = new PropertyKey__5();
        }
        return ttlState;
    }

    /**
     * Shared by every state object, so all calls in one chain accumulate on the same impl.
     */
    private final PropertyKeyImpl impl;

    public PropertyKey(com.datastax.bdp.graph.api.model.Schema schema, String name) {
        this.impl = new PropertyKeyImpl(schema, name);
    }

    public PropertyKey(PropertyKeyImpl impl) {
        this.impl = impl;
    }

    /**
     * Each named value-type method sets the type on the impl and returns the same cached type
     * state, so the chosen type does not change which calls may follow.
     */
    public PropertyKey__0 Bigint() {
        impl.Bigint();
        return getTypeState();
    }

    public PropertyKey__0 Varint() {
        impl.Varint();
        return getTypeState();
    }

    /**
     * Takes the type as a ValueType value instead of a named method and leads to the same type
     * state.
     */
    public PropertyKey__0 type(ValueType type) {
        impl.type(type);
        return getTypeState();
    }

    public PropertyKey__0 Inet() {
        impl.Inet();
        return getTypeState();
    }

    public PropertyKey__0 Polygon() {
        impl.Polygon();
        return getTypeState();
    }

    public PropertyKey__0 Text() {
        impl.Text();
        return getTypeState();
    }

    public PropertyKey__0 Int() {
        impl.Int();
        return getTypeState();
    }

    public PropertyKey__0 Decimal() {
        impl.Decimal();
        return getTypeState();
    }

    /**
     * Takes the type as a Java class; like the named methods, it returns the shared type state.
     */
    public PropertyKey__0 type(Class<?> cls) {
        impl.type(cls);
        return getTypeState();
    }

    public PropertyKey__0 Boolean() {
        impl.Boolean();
        return getTypeState();
    }

    public PropertyKey__0 Blob() {
        impl.Blob();
        return getTypeState();
    }

    public String describe() {
        return impl.describe();
    }

    public PropertyKey__0 Uuid() {
        impl.Uuid();
        return getTypeState();
    }

    public PropertyKey__0 Duration() {
        impl.Duration();
        return getTypeState();
    }

    public PropertyKey__0 Linestring() {
        impl.Linestring();
        return getTypeState();
    }

    public PropertyKey__0 Float() {
        impl.Float();
        return getTypeState();
    }

    public PropertyKey__0 Timestamp() {
        impl.Timestamp();
        return getTypeState();
    }

    public PropertyKey__0 Point() {
        impl.Point();
        return getTypeState();
    }

    public PropertyKey__0 Double() {
        impl.Double();
        return getTypeState();
    }

    /**
     * Unlike properties on a type or cardinality state, this returns the add-only state, so a key
     * without a type can be finished only with add.
     */
    public PropertyKey__1 properties(String propertyKey, String... propertyKeys) {
        impl.properties(propertyKey, propertyKeys);
        return getPropertyAddState();
    }

    public PropertyKey__0 Smallint() {
        impl.Smallint();
        return getTypeState();
    }

    /**
     * Forwards to the impl; it reads no builder state held by this class.
     */
    public boolean exists() {
        return impl.exists();
    }
}
