package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.config.GraphConfig;

/**
 * Builder-style API to configure the graph.
 *
 * @example {@code
 *      schema.graphConfig()
 *          .option("schema.default").set("none")
 *          .option("query.batch").set(false)
 *          .option("query.smart-limit").set(true)
 *          .option("query.fast-property").set(true)
 *          .option("query.force-index").set(true)
 *          .option("query.hard-max-limit").set(100000)
 *          .option("cache.db-cache").set(true)
 *          .option("cache.db-cache-clean-wait").set(20)
 *          .option("cache.db-cache-size").set(0.5)
 *          .option("cache.db-cache-time").set(14_400_000)
 *          .option("cache.tx-cache-size").set(200_000)
 *          .option("ids.block-size").set(200_000)
 *          .option("ids.renew-timeout").set(150_000)
 * }
 */
public class Configuration {

    /**
     * A graph configuration option.
     */
    public final class Configuration__0 {

        /**
         * Sets the value for this option.
         */
        public void set(Object value) {
            // Applies to whichever option was last selected through option() on the owning
            // Configuration.
            impl.set(value);
        }

        public Object get() {
            return impl.get();
        }

        public boolean exists() {
            return impl.exists();
        }

        public void unset() {
            impl.unset();
        }
    }

    /**
     * Created on first use and then reused, so every option() call returns the same handle; it
     * holds no option name of its own.
     */
    private Configuration__0 optionState = null;

    private Configuration__0 getOptionState() {
        if (null == optionState) {
            optionState = new Configuration__0();
        }
        return optionState;
    }

    private final ConfigurationImpl impl;

    public Configuration(GraphConfig config) {
        this.impl = new ConfigurationImpl(config);
    }

    public Configuration(ConfigurationImpl impl) {
        this.impl = impl;
    }

    /**
     * Returns an option value handle.
     *
     * @param configOption the name of the option for which to return a handle
     * @return an option handle
     */
    public Configuration__0 option(String configOption) {
        // Selects the option inside the shared impl, so a handle acts on the most recently named
        // option, not necessarily the one it was obtained for.
        impl.option(configOption);
        return getOptionState();
    }

    public String describe() {
        return impl.describe();
    }
}
