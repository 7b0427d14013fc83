/*
 * Records a property key definition against a model schema and renders existing keys back as
 * schema script text. A type method (Boolean() through Polygon(), or either type(...)) starts a
 * builder for the name. single(), multiple(), ifNotExists() and ttl() each replace that builder
 * with the one it returns. create() then attaches any names gathered by properties() and adds the
 * key. add() attaches gathered names to a key that already exists, and describe() and exists()
 * read the stored key through the model schema rather than the builder.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.BasicValueType;
import com.datastax.bdp.graph.api.model.Cardinality;
import com.datastax.bdp.graph.api.model.ValueType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PropertyKeyImpl {
    private final com.datastax.bdp.graph.api.model.Schema schema;
    private final String name;
    /**
     * Stays null until a type method runs, so single(), multiple(), ifNotExists(), ttl() and
     * create() need a type method called first or they throw NullPointerException.
     */
    private com.datastax.bdp.graph.api.model.PropertyKey.Builder builder = null;
    /**
     * Names gathered across every properties() call, in call order and with duplicates kept; only
     * create() and add() read them.
     */
    private List<String> propertyKeys = new ArrayList<String>();

    PropertyKeyImpl(com.datastax.bdp.graph.api.model.Schema schema, String name) {
        this.schema = schema;
        this.name = name;
    }

    void Boolean() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Boolean);
    }

    void Int() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Int);
    }

    void Smallint() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Smallint);
    }

    void Bigint() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Bigint);
    }

    void Float() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Float);
    }

    void Double() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Double);
    }

    void Decimal() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Decimal);
    }

    void Varint() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Varint);
    }

    void Timestamp() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Timestamp);
    }

    void Duration() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Duration);
    }

    void Text() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Text);
    }

    void Uuid() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Uuid);
    }

    void Inet() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Inet);
    }

    void Blob() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Blob);
    }

    void Point() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Point);
    }

    void Linestring() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Linestring);
    }

    void Polygon() {
        this.builder = schema.buildPropertyKey(this.name, BasicValueType.Polygon);
    }

    /**
     * Calling any type method again starts a fresh builder, so modifiers applied to the earlier
     * builder are lost.
     */
    void type(Class<?> type) {
        this.builder = schema.buildPropertyKey(this.name, type);
    }

    void type(ValueType type) {
        this.builder = schema.buildPropertyKey(this.name, type);
    }

    void multiple() {
        this.builder = this.builder.multiple();
    }

    void single() {
        this.builder = this.builder.single();
    }

    /**
     * The first name is always added; a null varargs array, as in properties("a", (String[])
     * null), is skipped, but null entries inside the array are kept.
     */
    void properties(String first, String... properties) {
        propertyKeys.add(first);
        if (properties != null)
            propertyKeys.addAll(Arrays.asList(properties));
    }

    void ifNotExists() {
        this.builder = this.builder.ifNotExists();
    }

    /**
     * The int is read as whole seconds, so ttl(3600) sets a one-hour Duration.
     */
    void ttl(int timeToLiveInSeconds) {
        this.builder = this.builder.ttl(Duration.ofSeconds(timeToLiveInSeconds));
    }

    /**
     * Names are attached to the builder before its add() call so they are part of the definition
     * that add() receives.
     */
    void create() {
        propertyKeys.forEach(it -> this.builder.addPropertyKeys(it));
        this.builder.add();
    }

    /**
     * Works on the stored key, not the builder, and looks it up again for each name, so it throws
     * IllegalArgumentException when the key was never created.
     */
    void add() {
        propertyKeys.forEach(it -> getPropertyKey().addPropertyKey(it));
    }

    /**
     * Builds the text from the stored key, e.g.
     * schema.propertyKey("age").<type>().single().properties("a", "b").ttl(60).create(), where
     * <type> is the data type's toString().
     */
    String describe() {
        com.datastax.bdp.graph.api.model.PropertyKey propertyKey = getPropertyKey();
        StringBuilder s = new StringBuilder();
        s.append(SchemaImpl.PROPERTY_KEY_PREFIX)
         .append(SchemaImpl.QM)
         .append(propertyKey.name())
         .append(SchemaImpl.QM)
         .append(")");
        s.append(".").append(propertyKey.dataType().toString()).append("()");

        // Any cardinality other than Single is printed as multiple().
        if (propertyKey.cardinality() == Cardinality.Single)
            s.append(".single()");
        else
            s.append(".multiple()");

        if (!propertyKey.propertyKeys().isEmpty()) {
            s.append(".properties(");
            s.append(propertyKey.propertyKeys().stream().map(it -> "\"" + it.name() + "\"")
                               .collect(Collectors.joining(", ")));
            s.append(")");
        }

        if (propertyKey.ttl().isPresent()) {
            // Only whole seconds are printed, so fractions are dropped.
            s.append(".ttl(").append(propertyKey.ttl().get().getSeconds()).append(")");
        }
        s.append(".create()");
        return s.toString();
    }

    /**
     * Unlike getPropertyKey(), reports a missing key as false instead of throwing.
     */
    boolean exists() {
        return schema.propertyKey(name) != null;
    }

    /**
     * Shared lookup for add() and describe(); turns a missing key into IllegalArgumentException
     * naming it.
     */
    private com.datastax.bdp.graph.api.model.PropertyKey getPropertyKey()
    {
        com.datastax.bdp.graph.api.model.PropertyKey propertyKey = schema.propertyKey(name);
        if (propertyKey == null)
            throw new IllegalArgumentException("Property key does not exist: " + name);
        return propertyKey;
    }
}
