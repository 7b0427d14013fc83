/*
 * Exposes a fluent call chain over a SystemApiImpl in which each step type offers only the calls
 * allowed next. Each entry call on SystemApi (graph, graphs, list) builds a fresh
 * SystemApi__Initial, which asks the Factory for one SystemApiImpl. Every later step object wraps
 * that same holder and forwards its call to that one impl, so all calls of a chain accumulate on
 * it. Calls that return a String, boolean or List end the chain and mark the holder released, as
 * does any step whose impl call throws; after that, every step object of the chain throws
 * IllegalStateException. For example, graph("g").ifNotExists().withReplication("r").create() walks
 * SystemApi__0, SystemApi__4 and SystemApi__8, then ends in create.
 */
package com.datastax.bdp.graphv2.system;

import com.datastax.bdp.graphv2.DuzztGenerated;
import com.datastax.bdp.graphv2.dsedb.DataStore;
import com.datastax.bdp.graphv2.engine.Engine;
import com.datastax.bdp.graphv2.engine.classic.ClassicGraphBridge;

import java.util.List;

/**
 * Entry point that keeps only the factory. Each entry call asks the factory anew, so with
 * DefaultFactory every chain started here gets its own impl, and one SystemApi can start any
 * number of independent chains.
 */
public class SystemApi implements DuzztGenerated {
    /**
     * Source of impls. Only SystemApi__Initial's constructor reads it, once per chain.
     */
    private final Factory implFactory;

    /**
     * Supplies the SystemApiImpl for one chain. create() is called exactly once per
     * SystemApi__Initial, that is, once per call to list, graph or graphs on SystemApi.
     */
    public interface Factory {
        SystemApiImpl create();
    }

    /**
     * Uses the given factory as is. The other constructor instead wraps a DataStore and a
     * ClassicGraphBridge in DefaultFactory.
     */
    public SystemApi(Factory implFactory) {
        this.implFactory = implFactory;
    }

    /**
     * Non-static inner factory that builds a new SystemApiImpl on each create() from the same
     * stored DataStore and ClassicGraphBridge. Chains therefore share those two collaborators but
     * not impl state.
     */
    private final class DefaultFactory implements Factory {
        private final DataStore dataStore;
        private final ClassicGraphBridge classicGraphBridge;
        private DefaultFactory(DataStore dataStore, ClassicGraphBridge classicGraphBridge) {
            this.dataStore = dataStore;
            this.classicGraphBridge = classicGraphBridge;
        }
        @Override
        public SystemApiImpl create() {
            return new SystemApiImpl(dataStore, classicGraphBridge);
        }
    }

    /**
     * With this constructor, every chain started from this instance gets new
     * SystemApiImpl(dataStore, classicGraphBridge).
     */
    public SystemApi(DataStore dataStore, ClassicGraphBridge classicGraphBridge) {
        this.implFactory = new DefaultFactory(dataStore, classicGraphBridge);
    }

    // Holds the single impl instance of one call chain; it is released after a terminal call or a failed step.
    public final class SystemApi__Initial {
        /**
         * The one impl that all steps of this chain forward to. It is fixed at construction, so
         * calls made on different step objects of one chain act on the same object.
         */
        private final SystemApiImpl impl;
        /**
         * Set only by releaseImpl and never cleared. Once true, getImpl rejects every further call
         * made through any step of this chain.
         */
        private boolean released;

        /**
         * Runs only from SystemApi's entry methods. The factory is called here, so the impl exists
         * before the first step call reaches it.
         */
        private SystemApi__Initial() {
            impl = implFactory.create();
        }

        /**
         * Returns itself, so the initial state hands to SystemApi__0 the same holder that later
         * steps pass along. Steps never create a second holder.
         */
        private SystemApi__Initial getImplHolder() {
            return this;
        }

        /**
         * Gate for every forwarded call. It checks released first, so a step object kept after the
         * chain ended fails with IllegalStateException instead of reaching the impl again.
         */
        private SystemApiImpl getImpl() {
            if (released) throw new IllegalStateException("This DSL object cannot be reused");
            return impl;
        }

        /**
         * Only flips the flag; the impl object itself is neither reset nor replaced here.
         */
        private void releaseImpl() {
            released = true;
        }

        /**
         * Terminal call. The finally block releases after the result has been computed and also
         * when impl.list() throws, so the holder is spent either way.
         */
        public List<String> list() {
            try {
                return getImpl().list();
            } finally {
                releaseImpl();
            }
        }

        /**
         * Non-terminal call. The finally releases only when impl.graph throws; on success the
         * holder stays live and passes to SystemApi__0. Example: graph("g") on a fresh holder
         * calls impl.graph("g"), then returns a SystemApi__0 over that same impl.
         */
        public SystemApi.SystemApi__0 graph(String name) {
            boolean error = true;
            try {
                getImpl().graph(name);
                // Cleared only after the impl call returns, so an exception from impl.graph leaves
                // it true and triggers the release in the finally block.
                error = false;
                return new SystemApi.SystemApi__0(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Terminal like list: the holder is released whether impl.graphs() returns or throws.
         */
        public List<String> graphs() {
            try {
                return getImpl().graphs();
            } finally {
                releaseImpl();
            }
        }

        /**
         * Returns a hint string naming the calls of this state. It is for display only and does
         * not decide which methods exist.
         */
        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "graph(name) | graphs() | list()";
            return actions;
        }
    }

    /**
     * State after graph(name). Terminal calls here are describe, exists, create, drop and
     * truncate. replication leads to SystemApi__6, systemReplication to __7, option to __5,
     * ifExists to __3 and ifNotExists to __4. withReplication leads to __8, andDurableWrites and
     * fromExistingKeyspace to __1, and coreEngine, classicEngine or engine to __2.
     */
    public final class SystemApi__0 implements DuzztGenerated {
        /**
         * Shared holder of the chain; every step type delegates getImpl and releaseImpl to it, so
         * a release is seen by all step objects of this chain. Non-terminal calls do not release,
         * so a second step call on an older step object still reaches the same impl.
         */
        private final SystemApi__Initial implHolder;

        private SystemApi__0(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        /**
         * Goes through the holder's released check; a step keeps no impl reference of its own.
         */
        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * Terminal call: returns impl.describe() and releases the holder even if that call throws.
         */
        public String describe() {
            try {
                return getImpl().describe();
            } finally {
                releaseImpl();
            }
        }

        /**
         * Skips the replication step and goes straight to SystemApi__7, where the ifNotExists,
         * option and engine choices remain.
         */
        public SystemApi.SystemApi__7 systemReplication(String replication) {
            boolean error = true;
            try {
                getImpl().systemReplication(replication);
                error = false;
                return new SystemApi.SystemApi__7(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Leads to SystemApi__6, which still allows systemReplication after replication. An
         * exception from impl.replication releases the holder and propagates.
         */
        public SystemApi.SystemApi__6 replication(String replication) {
            boolean error = true;
            try {
                getImpl().replication(replication);
                error = false;
                return new SystemApi.SystemApi__6(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Terminal boolean check; it releases like the other terminal calls.
         */
        public boolean exists() {
            try {
                return getImpl().exists();
            } finally {
                releaseImpl();
            }
        }

        /**
         * Goes to SystemApi__2, where create() is the only remaining call.
         */
        public SystemApi.SystemApi__2 coreEngine() {
            boolean error = true;
            try {
                getImpl().coreEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public String create() {
            try {
                return getImpl().create();
            } finally {
                releaseImpl();
            }
        }

        /**
         * Only drop or truncate may follow, through SystemApi__3.
         */
        public SystemApi.SystemApi__3 ifExists() {
            boolean error = true;
            try {
                getImpl().ifExists();
                error = false;
                return new SystemApi.SystemApi__3(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * andDurableWrites and fromExistingKeyspace both lead to SystemApi__1, which allows an
         * engine choice or create.
         */
        public SystemApi.SystemApi__1 andDurableWrites(boolean durableWrites) {
            boolean error = true;
            try {
                getImpl().andDurableWrites(durableWrites);
                error = false;
                return new SystemApi.SystemApi__1(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__1 fromExistingKeyspace() {
            boolean error = true;
            try {
                getImpl().fromExistingKeyspace();
                error = false;
                return new SystemApi.SystemApi__1(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public String drop() {
            try {
                return getImpl().drop();
            } finally {
                releaseImpl();
            }
        }

        /**
         * Leads to SystemApi__4, which keeps the keyspace options (withReplication,
         * andDurableWrites, fromExistingKeyspace), the engine choices and create.
         */
        public SystemApi.SystemApi__4 ifNotExists() {
            boolean error = true;
            try {
                getImpl().ifNotExists();
                error = false;
                return new SystemApi.SystemApi__4(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public String truncate() {
            try {
                return getImpl().truncate();
            } finally {
                releaseImpl();
            }
        }

        public SystemApi.SystemApi__2 classicEngine() {
            boolean error = true;
            try {
                getImpl().classicEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * All three engine calls end in SystemApi__2. The engine argument is passed to the impl as
         * given.
         */
        public SystemApi.SystemApi__2 engine(Engine engine) {
            boolean error = true;
            try {
                getImpl().engine(engine);
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Leads to SystemApi__5, which demands set(value) before anything else, so option and set
         * always come as a pair.
         */
        public SystemApi.SystemApi__5 option(String option) {
            boolean error = true;
            try {
                getImpl().option(option);
                error = false;
                return new SystemApi.SystemApi__5(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Leads to SystemApi__8, where andDurableWrites, coreEngine, engine or create may follow.
         */
        public SystemApi.SystemApi__8 withReplication(String replication) {
            boolean error = true;
            try {
                getImpl().withReplication(replication);
                error = false;
                return new SystemApi.SystemApi__8(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "andDurableWrites(durableWrites) | classicEngine() | coreEngine() | create() | describe() | drop() | exists() | fromExistingKeyspace() | ifExists() | ifNotExists() | option(option) | replication(replication) | systemReplication(replication) | truncate() | withReplication(replication)";
            return actions;
        }
    }

    /**
     * State after andDurableWrites or fromExistingKeyspace. coreEngine or engine leads to
     * SystemApi__2, and create ends the chain; classicEngine is not offered here.
     */
    public final class SystemApi__1 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__1(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        public SystemApi.SystemApi__2 coreEngine() {
            boolean error = true;
            try {
                getImpl().coreEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 engine(Engine engine) {
            boolean error = true;
            try {
                getImpl().engine(engine);
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Terminal call; it releases like every other create.
         */
        public String create() {
            try {
                return getImpl().create();
            } finally {
                releaseImpl();
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "coreEngine() | create()";
            return actions;
        }
    }

    /**
     * Final state, reached by any engine call: only create() remains, which returns the impl's
     * String and releases the holder.
     */
    public final class SystemApi__2 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__2(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * Most paths end here. For example, graph("g").coreEngine().create() reaches it after
         * SystemApi__0 and this state.
         */
        public String create() {
            try {
                return getImpl().create();
            } finally {
                releaseImpl();
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "create()";
            return actions;
        }
    }

    /**
     * State after ifExists: the chain ends with drop or truncate, both terminal.
     */
    public final class SystemApi__3 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__3(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        public String drop() {
            try {
                return getImpl().drop();
            } finally {
                releaseImpl();
            }
        }

        public String truncate() {
            try {
                return getImpl().truncate();
            } finally {
                releaseImpl();
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "drop() | truncate()";
            return actions;
        }
    }

    /**
     * State after ifNotExists on SystemApi__0. Keyspace options lead to SystemApi__1 or __8,
     * engine calls lead to __2, and create ends the chain.
     */
    public final class SystemApi__4 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__4(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        public SystemApi.SystemApi__1 andDurableWrites(boolean durableWrites) {
            boolean error = true;
            try {
                getImpl().andDurableWrites(durableWrites);
                error = false;
                return new SystemApi.SystemApi__1(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__1 fromExistingKeyspace() {
            boolean error = true;
            try {
                getImpl().fromExistingKeyspace();
                error = false;
                return new SystemApi.SystemApi__1(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 coreEngine() {
            boolean error = true;
            try {
                getImpl().coreEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 classicEngine() {
            boolean error = true;
            try {
                getImpl().classicEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 engine(Engine engine) {
            boolean error = true;
            try {
                getImpl().engine(engine);
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public String create() {
            try {
                return getImpl().create();
            } finally {
                releaseImpl();
            }
        }

        /**
         * Leads to SystemApi__8. This state has no replication or option call, so a chain that
         * takes this path sets replication only through withReplication.
         */
        public SystemApi.SystemApi__8 withReplication(String replication) {
            boolean error = true;
            try {
                getImpl().withReplication(replication);
                error = false;
                return new SystemApi.SystemApi__8(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "andDurableWrites(durableWrites) | classicEngine() | coreEngine() | create() | fromExistingKeyspace() | withReplication(replication)";
            return actions;
        }
    }

    /**
     * Reached only through option(option). set(value) is its single call and returns to
     * SystemApi__7, so option/set pairs can repeat: option("a").set("1").option("b").set("2")
     * cycles through __5, __7, __5, __7.
     */
    public final class SystemApi__5 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__5(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * A failing impl.set releases the holder; on success the chain continues in SystemApi__7.
         */
        public SystemApi.SystemApi__7 set(String value) {
            boolean error = true;
            try {
                getImpl().set(value);
                error = false;
                return new SystemApi.SystemApi__7(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "set(value)";
            return actions;
        }
    }

    /**
     * State after replication(replication) on SystemApi__0. Only classicEngine and engine lead to
     * SystemApi__2 here; coreEngine is not offered.
     */
    public final class SystemApi__6 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__6(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * Moves to SystemApi__7, which has no systemReplication, so on this path systemReplication
         * can be given at most once.
         */
        public SystemApi.SystemApi__7 systemReplication(String replication) {
            boolean error = true;
            try {
                getImpl().systemReplication(replication);
                error = false;
                return new SystemApi.SystemApi__7(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Goes to SystemApi__9, which requires an engine choice before create.
         */
        public SystemApi.SystemApi__9 ifNotExists() {
            boolean error = true;
            try {
                getImpl().ifNotExists();
                error = false;
                return new SystemApi.SystemApi__9(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 classicEngine() {
            boolean error = true;
            try {
                getImpl().classicEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 engine(Engine engine) {
            boolean error = true;
            try {
                getImpl().engine(engine);
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__5 option(String option) {
            boolean error = true;
            try {
                getImpl().option(option);
                error = false;
                return new SystemApi.SystemApi__5(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "classicEngine() | ifNotExists() | option(option) | systemReplication(replication)";
            return actions;
        }
    }

    /**
     * State after systemReplication or set(value). ifNotExists leads to SystemApi__9, option to
     * SystemApi__5, and classicEngine or engine to SystemApi__2. It has no terminal call, so the
     * chain must pass through SystemApi__2 to reach create.
     */
    public final class SystemApi__7 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__7(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        public SystemApi.SystemApi__9 ifNotExists() {
            boolean error = true;
            try {
                getImpl().ifNotExists();
                error = false;
                return new SystemApi.SystemApi__9(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 classicEngine() {
            boolean error = true;
            try {
                getImpl().classicEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 engine(Engine engine) {
            boolean error = true;
            try {
                getImpl().engine(engine);
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Loops back through SystemApi__5, whose set returns here.
         */
        public SystemApi.SystemApi__5 option(String option) {
            boolean error = true;
            try {
                getImpl().option(option);
                error = false;
                return new SystemApi.SystemApi__5(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "classicEngine() | ifNotExists() | option(option)";
            return actions;
        }
    }

    /**
     * State after withReplication. andDurableWrites leads to SystemApi__1, coreEngine or engine to
     * SystemApi__2, and create ends the chain.
     */
    public final class SystemApi__8 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__8(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        public SystemApi.SystemApi__1 andDurableWrites(boolean durableWrites) {
            boolean error = true;
            try {
                getImpl().andDurableWrites(durableWrites);
                error = false;
                return new SystemApi.SystemApi__1(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 coreEngine() {
            boolean error = true;
            try {
                getImpl().coreEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public SystemApi.SystemApi__2 engine(Engine engine) {
            boolean error = true;
            try {
                getImpl().engine(engine);
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Terminal call. For example, graph("g").withReplication("r").create() ends here after
         * passing through SystemApi__0 and this state.
         */
        public String create() {
            try {
                return getImpl().create();
            } finally {
                releaseImpl();
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "andDurableWrites(durableWrites) | coreEngine() | create()";
            return actions;
        }
    }

    /**
     * State after ifNotExists on SystemApi__6 or SystemApi__7. Only an engine choice
     * (classicEngine or engine) is allowed, leading to SystemApi__2 and then create. Example:
     * graph("g").replication("r").ifNotExists().classicEngine().create().
     */
    public final class SystemApi__9 implements DuzztGenerated {
        private final SystemApi__Initial implHolder;

        private SystemApi__9(SystemApi__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private SystemApi__Initial getImplHolder() {
            return implHolder;
        }

        private SystemApiImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        public SystemApi.SystemApi__2 classicEngine() {
            boolean error = true;
            try {
                getImpl().classicEngine();
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        /**
         * Same as classicEngine but with an Engine chosen by the caller; if impl.engine throws,
         * the holder is released.
         */
        public SystemApi.SystemApi__2 engine(Engine engine) {
            boolean error = true;
            try {
                getImpl().engine(engine);
                error = false;
                return new SystemApi.SystemApi__2(getImplHolder());
            } finally {
                if (error) {
                    releaseImpl();
                }
            }
        }

        public @Override
        String toString() {
            String actions = "Expected: ";
            actions +=
                "classicEngine()";
            return actions;
        }
    }

    /**
     * Each entry call builds a new SystemApi__Initial and therefore a new impl. This one ends its
     * chain at once.
     */
    public List<String> list() {
        return (new SystemApi__Initial()).list();
    }
    /**
     * Starts a multi-step chain; the returned SystemApi__0 is the only handle to its holder.
     */
    public SystemApi.SystemApi__0 graph(String name) {
        return (new SystemApi__Initial()).graph(name);
    }
    /**
     * Like list, a one-call chain with its own impl that is released on return.
     */
    public List<String> graphs() {
        return (new SystemApi__Initial()).graphs();
    }

    /**
     * Same hint as SystemApi__Initial.toString, because both offer the same three entry calls.
     */
    public @Override
    String toString() {
        String actions = "Expected: ";
        actions +=
            "graph(name) | graphs() | list()";
        return actions;
    }
}
