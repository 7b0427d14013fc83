/*
 * Wraps a VertexLabelImpl in a fluent, typed builder: each builder call records itself on the
 * shared impl, then returns an inner state object that exposes only the calls allowed next, so the
 * compiler enforces the order of steps. Every inner class is non-static and reads the one impl
 * field of its enclosing VertexLabel. Each state type is created lazily once and cached, so
 * repeated chains on one wrapper get the same objects. Chains end in void calls (create, add,
 * remove), while exists and describe return impl's answer directly.
 */
package com.datastax.bdp.graph.api.schema;

public class VertexLabel {

  /**
   * Reached only from cache(); its properties and bothE overloads record the call on impl and lead
   * to __7, where the chain can set ttl or remove.
   */
  public final class VertexLabel__0 {

    public VertexLabel__7 bothE(String label) {
      impl.bothE(label);
      return VertexLabel.this.getState7();
    }

    public VertexLabel__7 properties(String first, String... properties) {
      impl.properties(first, properties);
      return VertexLabel.this.getState7();
    }

    public VertexLabel__7 properties() {
      impl.properties();
      return VertexLabel.this.getState7();
    }

    /**
     * The single-label and varargs bothE overloads are separate methods, so a call with exactly
     * one String resolves to the single-label one; both lead to __7.
     */
    public VertexLabel__7 bothE(String... labels) {
      impl.bothE(labels);
      return VertexLabel.this.getState7();
    }

  }

  /**
   * Starts null and is filled on the first getState0 call; every later call returns that same
   * object, which can be reused because the state classes hold no fields and all recorded settings
   * live in impl.
   */
  private VertexLabel__0 state0 = null;

  /** Return a cached state instance */
  private VertexLabel__0 getState0() {
    if (state0 == null) {
      state0 = new VertexLabel__0();
    }
    return state0;
  }

  /**
   * Reached through index(...).search().properties(...) and offers only remove, so that path can
   * only end in removal.
   */
  public final class VertexLabel__15 {

    public void remove() {
      impl.remove();
    }

  }

  private VertexLabel__15 state15 = null;

  /** Return a cached state instance */
  private VertexLabel__15 getState15() {
    if (state15 == null) {
      state15 = new VertexLabel__15();
    }
    return state15;
  }

  /**
   * Follows cache().properties(...) or cache().bothE(...); for example cache(), properties(),
   * ttl(60), add() is one complete chain, going through __7 and then __13.
   */
  public final class VertexLabel__7 {

    public void remove() {
      impl.remove();
    }

    /**
     * Returns __13, unlike the top-level ttl, which returns __6; the same impl call leads to
     * different next choices depending on the path taken.
     */
    public VertexLabel__13 ttl(int timeToLiveInSeconds) {
      impl.ttl(timeToLiveInSeconds);
      return VertexLabel.this.getState13();
    }

  }

  private VertexLabel__7 state7 = null;

  /** Return a cached state instance */
  private VertexLabel__7 getState7() {
    if (state7 == null) {
      state7 = new VertexLabel__7();
    }
    return state7;
  }

  /**
   * Follows partition(); an edge direction, outE or inE, must be named before add or ifNotExists
   * becomes available through __10.
   */
  public final class VertexLabel__3 {

    public VertexLabel__10 outE(String label) {
      impl.outE(label);
      return VertexLabel.this.getState10();
    }

    public VertexLabel__10 inE(String label) {
      impl.inE(label);
      return VertexLabel.this.getState10();
    }

  }

  private VertexLabel__3 state3 = null;

  /** Return a cached state instance */
  private VertexLabel__3 getState3() {
    if (state3 == null) {
      state3 = new VertexLabel__3();
    }
    return state3;
  }

  /**
   * Loop point of a search index chain: by returns __14 again so keys can be stacked, and each
   * as... call moves to __16, whose by comes back here.
   */
  public final class VertexLabel__14 {

    public VertexLabel__16 asString() {
      impl.asString();
      return VertexLabel.this.getState16();
    }

    /**
     * Both asCartesian overloads, with six or four doubles, forward their arguments unchanged and
     * lead to __16.
     */
    public VertexLabel__16 asCartesian(double minX, double minY, double maxX, double maxY, double maxDistErr, double distErrPct) {
      impl.asCartesian(minX, minY, maxX, maxY, maxDistErr, distErrPct);
      return VertexLabel.this.getState16();
    }

    public VertexLabel__14 by(String propertyKey) {
      impl.by(propertyKey);
      return VertexLabel.this.getState14();
    }

    /** A liberal 1 or more varargs signature */
    @SafeVarargs
    public final VertexLabel__14 by(String propertyKey, String... propertyKeys) {
      // The first key goes through the one-argument by, then each extra key through succ.by, so
      // impl receives the calls in argument order; by("a", "b") gives impl.by("a") then
      // impl.by("b"), and an empty extra array gives a single call.
      VertexLabel__14 succ = by(propertyKey);
      for (String p : propertyKeys) {
        succ.by(p);
      }
      return succ;
    }

    /**
     * Leaves the key loop for __13, after which add is the only call left.
     */
    public VertexLabel__13 ifNotExists() {
      impl.ifNotExists();
      return VertexLabel.this.getState13();
    }

    public VertexLabel__16 asText() {
      impl.asText();
      return VertexLabel.this.getState16();
    }

    public VertexLabel__16 asGeo(double maxDistErr, double distErrPct) {
      impl.asGeo(maxDistErr, distErrPct);
      return VertexLabel.this.getState16();
    }

    public void add() {
      impl.add();
    }

    public VertexLabel__16 asCartesian(double minX, double minY, double maxX, double maxY) {
      impl.asCartesian(minX, minY, maxX, maxY);
      return VertexLabel.this.getState16();
    }

  }

  private VertexLabel__14 state14 = null;

  /** Return a cached state instance */
  private VertexLabel__14 getState14() {
    if (state14 == null) {
      state14 = new VertexLabel__14();
    }
    return state14;
  }

  /**
   * Follows index(name): secondary, materialized, property or an edge call leads to __8, search
   * leads to __9, and remove ends the chain at once.
   */
  public final class VertexLabel__2 {

    public VertexLabel__8 property(String propertyKey) {
      impl.property(propertyKey);
      return VertexLabel.this.getState8();
    }

    public VertexLabel__8 outE(String label) {
      impl.outE(label);
      return VertexLabel.this.getState8();
    }

    public VertexLabel__8 inE(String label) {
      impl.inE(label);
      return VertexLabel.this.getState8();
    }

    public VertexLabel__8 secondary() {
      impl.secondary();
      return VertexLabel.this.getState8();
    }

    public VertexLabel__8 bothE(String label) {
      impl.bothE(label);
      return VertexLabel.this.getState8();
    }

    public VertexLabel__8 materialized() {
      impl.materialized();
      return VertexLabel.this.getState8();
    }

    public VertexLabel__8 bothE(String... labels) {
      impl.bothE(labels);
      return VertexLabel.this.getState8();
    }

    public void remove() {
      impl.remove();
    }

    public VertexLabel__9 search() {
      impl.search();
      return VertexLabel.this.getState9();
    }

  }

  private VertexLabel__2 state2 = null;

  /** Return a cached state instance */
  private VertexLabel__2 getState2() {
    if (state2 == null) {
      state2 = new VertexLabel__2();
    }
    return state2;
  }

  /**
   * Follows search(): by starts the key list and enters the __14/__16 loop, while properties leads
   * to __15, which allows only remove.
   */
  public final class VertexLabel__9 {

    public VertexLabel__14 by(String propertyKey) {
      impl.by(propertyKey);
      return VertexLabel.this.getState14();
    }

    /** A liberal 1 or more varargs signature */
    @SafeVarargs
    public final VertexLabel__14 by(String propertyKey, String... propertyKeys) {
      // Same ordering as the other varargs by: impl gets the first key, then each extra key in
      // turn, all ending in the cached __14.
      VertexLabel__14 succ = by(propertyKey);
      for (String p : propertyKeys) {
        succ.by(p);
      }
      return succ;
    }

    public VertexLabel__15 properties(String first, String... properties) {
      impl.properties(first, properties);
      return VertexLabel.this.getState15();
    }

    public VertexLabel__15 properties() {
      impl.properties();
      return VertexLabel.this.getState15();
    }

  }

  private VertexLabel__9 state9 = null;

  /** Return a cached state instance */
  private VertexLabel__9 getState9() {
    if (state9 == null) {
      state9 = new VertexLabel__9();
    }
    return state9;
  }

  /**
   * Follows an as... call: a further by goes back to __14, so
   * search().by("a").asText().by("b").add() records key "a", the text option, then key "b".
   */
  public final class VertexLabel__16 {

    public VertexLabel__14 by(String propertyKey) {
      impl.by(propertyKey);
      return VertexLabel.this.getState14();
    }

    /** A liberal 1 or more varargs signature */
    @SafeVarargs
    public final VertexLabel__14 by(String propertyKey, String... propertyKeys) {
      VertexLabel__14 succ = by(propertyKey);
      for (String p : propertyKeys) {
        succ.by(p);
      }
      return succ;
    }

    public VertexLabel__13 ifNotExists() {
      impl.ifNotExists();
      return VertexLabel.this.getState13();
    }

    public void add() {
      impl.add();
    }

  }

  private VertexLabel__16 state16 = null;

  /** Return a cached state instance */
  private VertexLabel__16 getState16() {
    if (state16 == null) {
      state16 = new VertexLabel__16();
    }
    return state16;
  }

  /**
   * Follows properties on a partitionKey chain; ttl narrows to __6 and ifNotExists narrows to __1.
   */
  public final class VertexLabel__12 {

    public VertexLabel__1 ifNotExists() {
      impl.ifNotExists();
      return VertexLabel.this.getState1();
    }

    public void create() {
      impl.create();
    }

    public VertexLabel__6 ttl(int timeToLiveInSeconds) {
      impl.ttl(timeToLiveInSeconds);
      return VertexLabel.this.getState6();
    }

  }

  private VertexLabel__12 state12 = null;

  /** Return a cached state instance */
  private VertexLabel__12 getState12() {
    if (state12 == null) {
      state12 = new VertexLabel__12();
    }
    return state12;
  }

  /**
   * The narrowest creation state, reached from every ifNotExists that precedes create; it offers
   * create only.
   */
  public final class VertexLabel__1 {

    public void create() {
      impl.create();
    }

  }

  private VertexLabel__1 state1 = null;

  /** Return a cached state instance */
  private VertexLabel__1 getState1() {
    if (state1 == null) {
      state1 = new VertexLabel__1();
    }
    return state1;
  }

  /**
   * Shared by partition() edge calls and by index __8.by(...); ifNotExists here narrows to __13,
   * which offers add only.
   */
  public final class VertexLabel__10 {

    public VertexLabel__13 ifNotExists() {
      impl.ifNotExists();
      return VertexLabel.this.getState13();
    }

    public void add() {
      impl.add();
    }

  }

  private VertexLabel__10 state10 = null;

  /** Return a cached state instance */
  private VertexLabel__10 getState10() {
    if (state10 == null) {
      state10 = new VertexLabel__10();
    }
    return state10;
  }

  /**
   * Accepts exactly one by key, with no varargs form, then moves to __10.
   */
  public final class VertexLabel__8 {

    public VertexLabel__10 by(String propertyKey) {
      impl.by(propertyKey);
      return VertexLabel.this.getState10();
    }

  }

  private VertexLabel__8 state8 = null;

  /** Return a cached state instance */
  private VertexLabel__8 getState8() {
    if (state8 == null) {
      state8 = new VertexLabel__8();
    }
    return state8;
  }

  /**
   * Follows top-level properties; unlike most states it offers both add and create, as well as ttl
   * and ifNotExists.
   */
  public final class VertexLabel__5 {

    public VertexLabel__1 ifNotExists() {
      impl.ifNotExists();
      return VertexLabel.this.getState1();
    }

    public void add() {
      impl.add();
    }

    public void create() {
      impl.create();
    }

    public VertexLabel__6 ttl(int timeToLiveInSeconds) {
      impl.ttl(timeToLiveInSeconds);
      return VertexLabel.this.getState6();
    }

  }

  private VertexLabel__5 state5 = null;

  /** Return a cached state instance */
  private VertexLabel__5 getState5() {
    if (state5 == null) {
      state5 = new VertexLabel__5();
    }
    return state5;
  }

  /**
   * End state holding only add.
   */
  public final class VertexLabel__13 {

    public void add() {
      impl.add();
    }

  }

  private VertexLabel__13 state13 = null;

  /** Return a cached state instance */
  private VertexLabel__13 getState13() {
    if (state13 == null) {
      state13 = new VertexLabel__13();
    }
    return state13;
  }

  /**
   * Follows partitionKey; clusteringKey moves to __11, which offers the same choices minus
   * clusteringKey, so it can appear at most once in a chain.
   */
  public final class VertexLabel__4 {

    public VertexLabel__1 ifNotExists() {
      impl.ifNotExists();
      return VertexLabel.this.getState1();
    }

    public VertexLabel__12 properties(String first, String... properties) {
      impl.properties(first, properties);
      return VertexLabel.this.getState12();
    }

    public VertexLabel__12 properties() {
      impl.properties();
      return VertexLabel.this.getState12();
    }

    public VertexLabel__11 clusteringKey(String first, String... properties) {
      impl.clusteringKey(first, properties);
      return VertexLabel.this.getState11();
    }

    public void create() {
      impl.create();
    }

    public VertexLabel__6 ttl(int timeToLiveInSeconds) {
      impl.ttl(timeToLiveInSeconds);
      return VertexLabel.this.getState6();
    }

  }

  private VertexLabel__4 state4 = null;

  /** Return a cached state instance */
  private VertexLabel__4 getState4() {
    if (state4 == null) {
      state4 = new VertexLabel__4();
    }
    return state4;
  }

  /**
   * Reached from every ttl except the one in __7; only ifNotExists or create remain, so ttl comes
   * after keys and properties on these paths.
   */
  public final class VertexLabel__6 {

    public VertexLabel__1 ifNotExists() {
      impl.ifNotExists();
      return VertexLabel.this.getState1();
    }

    public void create() {
      impl.create();
    }

  }

  private VertexLabel__6 state6 = null;

  /** Return a cached state instance */
  private VertexLabel__6 getState6() {
    if (state6 == null) {
      state6 = new VertexLabel__6();
    }
    return state6;
  }

  public final class VertexLabel__11 {

    public VertexLabel__1 ifNotExists() {
      impl.ifNotExists();
      return VertexLabel.this.getState1();
    }

    public VertexLabel__12 properties(String first, String... properties) {
      impl.properties(first, properties);
      return VertexLabel.this.getState12();
    }

    public VertexLabel__12 properties() {
      impl.properties();
      return VertexLabel.this.getState12();
    }

    public void create() {
      impl.create();
    }

    public VertexLabel__6 ttl(int timeToLiveInSeconds) {
      impl.ttl(timeToLiveInSeconds);
      return VertexLabel.this.getState6();
    }

  }

  private VertexLabel__11 state11 = null;

  /** Return a cached state instance */
  private VertexLabel__11 getState11() {
    if (state11 == null) {
      state11 = new VertexLabel__11();
    }
    return state11;
  }

  /**
   * Every state object reads this field through VertexLabel.this, so calls made on any state of
   * one wrapper all accumulate on the same impl.
   */
  private final VertexLabelImpl impl;

  /**
   * Builds a fresh impl from the schema and name.
   */
  public VertexLabel(com.datastax.bdp.graph.api.model.Schema schema, String name) {
    this.impl = new VertexLabelImpl(schema, name);
  }

  /**
   * Uses the given impl as is, so every later call goes straight to it.
   */
  public VertexLabel(VertexLabelImpl implementation) {
    this.impl = implementation;
  }

  /**
   * Like describe, returns impl's result and does not move into any state, so it can be called
   * without starting a chain.
   */
  public boolean exists() {
    return impl.exists();
  }

  public VertexLabel__3 partition() {
    impl.partition();
    return VertexLabel.this.getState3();
  }

  public VertexLabel__0 cache() {
    impl.cache();
    return VertexLabel.this.getState0();
  }

  /**
   * Jumps straight to __1, leaving create as the only next call.
   */
  public VertexLabel__1 ifNotExists() {
    impl.ifNotExists();
    return VertexLabel.this.getState1();
  }

  public VertexLabel__5 properties(String first, String... properties) {
    impl.properties(first, properties);
    return VertexLabel.this.getState5();
  }

  public VertexLabel__5 properties() {
    impl.properties();
    return VertexLabel.this.getState5();
  }

  public VertexLabel__2 index(String name) {
    impl.index(name);
    return VertexLabel.this.getState2();
  }

  public String describe() {
    return impl.describe();
  }

  public VertexLabel__4 partitionKey(String first, String... properties) {
    impl.partitionKey(first, properties);
    return VertexLabel.this.getState4();
  }

  /**
   * Lets create be called with no builder steps before it, handing off to impl directly.
   */
  public void create() {
    impl.create();
  }

  public VertexLabel__6 ttl(int timeToLiveInSeconds) {
    impl.ttl(timeToLiveInSeconds);
    return VertexLabel.this.getState6();
  }

}
