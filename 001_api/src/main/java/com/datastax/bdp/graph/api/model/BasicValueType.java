/*
 * Enumerates the basic scalar and geometric data types that a property key's ValueType can take.
 */
package com.datastax.bdp.graph.api.model;

public enum BasicValueType implements ValueType {
    Boolean,
    Smallint,
    Int,
    Bigint,
    Float,
    Double,
    Decimal,
    Varint,
    Timestamp,
    Duration,
    Text,
    Uuid,
    Inet,
    Blob,
    Point,
    Linestring,
    Polygon
}
