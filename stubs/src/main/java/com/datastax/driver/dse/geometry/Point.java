package com.datastax.driver.dse.geometry;

/**
 * Stand-in for the database driver's geometry point, which is not fetched here. The default script
 * imports name it only for its package, so it has no members.
 */
public class Point {
}
