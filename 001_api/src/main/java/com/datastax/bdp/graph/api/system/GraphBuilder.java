package com.datastax.bdp.graph.api.system;

/**
 * A builder for graph creation.
 *
 */
public class GraphBuilder {
  /**
   * All state objects forward to this one delegate, so option values and the ifNotExists flag
   * accumulate on a single underlying builder.
   */
  private final GraphBuilderImpl delegate;

  public GraphBuilder(
      com.datastax.bdp.graph.api.model.system.GraphSystem system, String graphName) {
    this.delegate = new GraphBuilderImpl(system, graphName);
  }

  public GraphBuilder(GraphBuilderImpl delegate) {
    this.delegate = delegate;
  }

  /** Drops the graph. */
  public void drop() {
    delegate.drop();
  }

  /**
   * Created lazily and reused, so every set() call returns the same GraphBuilder__2 instance
   * rather than allocating a new one.
   */
  private GraphBuilder__2 optionState = null;

  private GraphBuilder__2 getOptionState() {
    if (optionState == null) optionState = new GraphBuilder__2();
    return optionState;
  }

    /**
     * When creating a graph, set additional parameters.
     *
     * Call {@link #create()} when all options have been added to create the graph.
     *
     * @param configOption a configuration parameter
     * @return a GraphBuilder__1 instance allowing to specify the parameter value
     *
     */
  public GraphBuilder__1 option(String configOption) {
    delegate.option(configOption);
    return getValueState();
  }

    /**
     * Creates a graph with the specified parameters.
     */
  public void create() {
    delegate.create();
  }

    /**
     * Tests whether the graph exists or not.
     * @return true if the graph exists, false otherwise.
     */
  public boolean exists() {
    return delegate.exists();
  }
    /**
     * Returns a string representation of the create command for this graph,
     * in the form "system.graph(<quoted graph name>).create()".
     *
     * @return string representation
     */
    public String describe(){
      return delegate.describe();
    }

    /**
     * Returns a string representation of the create command for the given graph name,
     * in the form "system.graph(<quoted graph name>).create()".
     *
     * @param graphName the graph to describe
     * @return string representation
     */
    public String describe(String graphName){
      return delegate.describe(graphName);
    }

    /**
     * Marks the graph to be created only if it does not exist yet.
     *
     * @return a GraphBuilder__0 instance allowing to create the graph
     */
    public GraphBuilder__0 ifNotExists() {
      delegate.ifNotExists();
      return getCreateOnlyState();
    }

    /**
     * State reached after a value is set: it allows another option, create, or ifNotExists, but
     * not set, so a value cannot be given without a preceding option name.
     */
    public final class GraphBuilder__2 {

    public GraphBuilder__1 option(String configOption) {
      delegate.option(configOption);
      return getValueState();
    }

    /**
     * Builds a graph with the specified parameters.
     */
    public void create() {
      delegate.create();
    }

    /**
     * Marks the graph to be created only if it does not exist yet.
     *
     * @return a GraphBuilder__0 instance allowing to create the graph
     */
    public GraphBuilder__0 ifNotExists() {
      delegate.ifNotExists();
      return getCreateOnlyState();
    }
  }

  private GraphBuilder__1 valueState = null;

  private GraphBuilder__1 getValueState() {
    if (valueState == null) valueState = new GraphBuilder__1();
    return valueState;
  }

  /**
   * State reached after option(): its only method is set, which forces each option name to be
   * followed by exactly one value.
   */
  public final class GraphBuilder__1 {

    public GraphBuilder__2 set(Object value) {
      delegate.set(value);
      return getOptionState();
    }
  }

  private GraphBuilder__0 createOnlyState = null;

  private GraphBuilder__0 getCreateOnlyState() {
    if (createOnlyState == null) createOnlyState = new GraphBuilder__0();
    return createOnlyState;
  }

  /**
   * Terminal state after ifNotExists(): only create is offered, so no options can be added once
   * the flag is set.
   */
  public final class GraphBuilder__0 {

    /**
     * Builds a graph with the specified parameters, only if it does not exist yet.
     */
    public void create() {
      delegate.create();
    }
  }
}
