/*
 * Exercises the Schema builders for property keys, vertex labels, edge labels, indexes,
 * partitions, caches and graph configuration against an InMemorySchema model. The tests check both
 * the model's state and the text that describe() produces, and several pin that text exactly. One
 * test replays a whole description through Groovy into a fresh schema to show the statements
 * reproduce themselves. refusals fixes the wording of each IllegalArgumentException, and
 * assertMessage is shared with the importer tests.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.BasicValueType;
import com.datastax.bdp.graph.stubs.InMemorySchema;

import java.util.UUID;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class SchemaTest {

    private final InMemorySchema model = new InMemorySchema();
    private final Schema schema = new Schema(model);

    /**
     * Declares each name as a Text key with default options, which most label tests need first.
     */
    private void keys(String... names) {
        for (String name : names) {
            schema.propertyKey(name).Text().create();
        }
    }

    @Test
    public void propertyKeys() {
        assertFalse(schema.propertyKey("age").exists());
        schema.propertyKey("age").Int().single().create();
        assertTrue(schema.propertyKey("age").exists());
        schema.propertyKey("id").type(UUID.class).create();
        schema.propertyKey("since").type(BasicValueType.Timestamp).create();
        // ifNotExists is accepted but never shows up in describe(). The later add() appends age
        // after since in the meta-property list.
        schema.propertyKey("tags").Text().multiple().properties("since").ttl(60).ifNotExists().create();
        schema.propertyKey("tags").properties("age").add();

        // describe() spells out single() even when only Int() was chosen, and type(UUID.class)
        // comes out as Uuid().
        assertEquals("schema.propertyKey(\"age\").Int().single().create()", schema.propertyKey("age").describe());
        assertEquals("schema.propertyKey(\"id\").Uuid().single().create()", schema.propertyKey("id").describe());
        assertEquals("schema.propertyKey(\"tags\").Text().multiple().properties(\"since\", \"age\").ttl(60).create()",
                     schema.propertyKey("tags").describe());
    }

    @Test
    public void everyTypeMethodGivesItsValueType() throws Exception {
        // Reflection makes this cover every constant. PropertyKey needs a public no-argument
        // method named exactly like the constant, its result needs create(), and the model must
        // record that constant as the key's data type.
        for (BasicValueType type : BasicValueType.values()) {
            String name = "k" + type;
            Object typed = PropertyKey.class.getMethod(type.name()).invoke(schema.propertyKey(name));
            typed.getClass().getMethod("create").invoke(typed);
            assertEquals(type, model.propertyKey(name).dataType());
        }
    }

    @Test
    public void vertexLabels() {
        keys("name", "city", "email", "phone");
        assertFalse(schema.vertexLabel("person").exists());
        schema.vertexLabel("person").partitionKey("name").clusteringKey("city").properties("email").ttl(3600).create();
        // A second ifNotExists().create() on place is a no-op rather than a refusal.
        schema.vertexLabel("place").ifNotExists().create();
        schema.vertexLabel("place").ifNotExists().create();
        schema.vertexLabel("place").properties("name", "email").add();
        schema.vertexLabel("person").properties("phone").add();

        assertTrue(schema.vertexLabel("person").exists());
        // The expected text puts phone ahead of email, although email was declared first.
        assertEquals("schema.vertexLabel(\"person\").partitionKey(\"name\").clusteringKey(\"city\")"
                             + ".properties(\"phone\", \"email\").ttl(3600).create()",
                     schema.vertexLabel("person").describe());
        // Only the prefix is checked for place, so the order of name and email there is not
        // pinned.
        assertTrue(schema.vertexLabel("place").describe().startsWith("schema.vertexLabel(\"place\").properties("));
    }

    @Test
    public void vertexLabelIndexes() {
        keys("name", "bio", "code", "source");
        schema.propertyKey("location").Point().create();
        schema.propertyKey("area").Polygon().create();
        schema.edgeLabel("knows").properties("name").create();
        schema.vertexLabel("person").properties("name", "bio", "code", "location", "area").create();
        schema.vertexLabel("person").index("byName").materialized().by("name").add();
        schema.vertexLabel("person").index("byCode").secondary().by("code").ifNotExists().add();
        // Each by() may be followed by an as-option for that key; code gets none.
        schema.vertexLabel("person").index("search").search().by("bio").asText().by("name").asString()
              .by("location").asCartesian(0, 0, 10, 10).by("area").asGeo(0.5, 0.1).by("code").add();
        schema.vertexLabel("person").index("knowsOut").outE("knows").by("name").add();
        schema.vertexLabel("person").index("knowsIn").inE("knows").by("name").add();
        schema.vertexLabel("person").index("knowsBoth").bothE("knows").by("name").add();
        schema.vertexLabel("person").index("bySource").property("name").by("source").add();

        String person = "\nschema.vertexLabel(\"person\")";
        // Each index becomes its own statement in the order it was added, and integer bounds print
        // as doubles: asCartesian(0, 0, 10, 10) becomes 0.0, 0.0, 10.0, 10.0. The ifNotExists on
        // byCode is dropped.
        assertTrue(schema.vertexLabel("person").describe().endsWith(
                person + ".index(\"byName\").materialized().by(\"name\").add()"
                        + person + ".index(\"byCode\").secondary().by(\"code\").add()"
                        + person + ".index(\"search\").search().by(\"bio\").asText().by(\"name\").asString()"
                        + ".by(\"location\").asCartesian(0.0, 0.0, 10.0, 10.0).by(\"area\").asGeo(0.5, 0.1).by(\"code\").add()"
                        + person + ".index(\"knowsOut\").outE(\"knows\").by(\"name\").add()"
                        + person + ".index(\"knowsIn\").inE(\"knows\").by(\"name\").add()"
                        + person + ".index(\"knowsBoth\").bothE(\"knows\").by(\"name\").add()"
                        + person + ".index(\"bySource\").property(\"name\").by(\"source\").add()"));

        // Removing bio from the search index leaves 4 of its 5 keys: name, location, area and
        // code.
        schema.vertexLabel("person").index("search").search().properties("bio").remove();
        assertEquals(4, model.vertexLabel("person").vertexIndex("search").propertyKeys().size());
        assertFalse(schema.vertexLabel("person").describe().contains("by(\"bio\")"));
        schema.vertexLabel("person").index("byName").remove();
        schema.vertexLabel("person").index("knowsIn").remove();
        schema.vertexLabel("person").index("bySource").remove();
        // Vertex, edge and property indexes are looked up through separate model methods, so each
        // removal is checked in its own lookup.
        assertNull(model.vertexLabel("person").vertexIndex("byName"));
        assertNull(model.vertexLabel("person").edgeIndex("knowsIn"));
        assertNull(model.vertexLabel("person").propertyIndex("bySource"));
        assertTrue(model.vertexLabel("person").edgeIndex("knowsOut") != null);
    }

    @Test
    public void partitions() {
        schema.edgeLabel("follows").create();
        schema.vertexLabel("user").create();
        schema.vertexLabel("user").partition().outE("follows").add();
        schema.vertexLabel("user").partition().inE("follows").ifNotExists().add();
        // The repeated inE partition with ifNotExists leaves just one statement for it.
        schema.vertexLabel("user").partition().inE("follows").ifNotExists().add();

        assertEquals("schema.vertexLabel(\"user\").create()"
                             + "\nschema.vertexLabel(\"user\").partition().outE(\"follows\").add()"
                             + "\nschema.vertexLabel(\"user\").partition().inE(\"follows\").add()",
                     schema.vertexLabel("user").describe());
    }

    @Test
    public void caches() {
        schema.edgeLabel("follows").create();
        schema.edgeLabel("likes").create();
        schema.vertexLabel("user").create();
        schema.vertexLabel("user").cache().properties().ttl(60).add();
        // Two edge labels in one bothE cache call are stored as two caches, one statement each,
        // which lets likes be removed on its own below.
        schema.vertexLabel("user").cache().bothE("follows", "likes").ttl(30).add();
        assertEquals("schema.vertexLabel(\"user\").create()"
                             + "\nschema.vertexLabel(\"user\").cache().properties().ttl(60).add()"
                             + "\nschema.vertexLabel(\"user\").cache().bothE(\"follows\").ttl(30).add()"
                             + "\nschema.vertexLabel(\"user\").cache().bothE(\"likes\").ttl(30).add()",
                     schema.vertexLabel("user").describe());

        schema.vertexLabel("user").cache().properties().remove();
        schema.vertexLabel("user").cache().bothE("likes").remove();
        assertEquals("schema.vertexLabel(\"user\").create()"
                             + "\nschema.vertexLabel(\"user\").cache().bothE(\"follows\").ttl(30).add()",
                     schema.vertexLabel("user").describe());
    }

    @Test
    public void edgeLabels() {
        keys("since", "weight");
        schema.vertexLabel("person").create();
        schema.vertexLabel("place").create();
        assertFalse(schema.edgeLabel("knows").exists());
        schema.edgeLabel("knows").single().properties("since").ttl(120).ifNotExists().create();
        schema.edgeLabel("visits").multiple().connection("person", "place").create();
        schema.edgeLabel("knows").properties("weight").add();
        // The first vertex label is the out side and each later one an in side, so this adds
        // person to person and person to place.
        schema.edgeLabel("knows").connection("person", "person", "place").add();

        assertTrue(schema.edgeLabel("knows").exists());
        // Connections are described in a separate add() statement after create(), with one
        // connection(...) call per pair.
        assertEquals("schema.edgeLabel(\"knows\").single().properties(\"since\", \"weight\").ttl(120).create()"
                             + "\nschema.edgeLabel(\"knows\").connection(\"person\", \"person\").connection(\"person\", \"place\").add()",
                     schema.edgeLabel("knows").describe());
        assertEquals("schema.edgeLabel(\"visits\").multiple().create()"
                             + "\nschema.edgeLabel(\"visits\").connection(\"person\", \"place\").add()",
                     schema.edgeLabel("visits").describe());
    }

    @Test
    public void wholeSchemaDescribesStatementsThatReplay() {
        schema.propertyKey("name").Text().single().create();
        schema.propertyKey("since").Timestamp().create();
        schema.propertyKey("tags").Text().multiple().properties("since").ttl(60).create();
        schema.propertyKey("location").Point().create();
        schema.edgeLabel("knows").single().properties("since").ttl(600).create();
        schema.edgeLabel("visits").create();
        schema.vertexLabel("person").partitionKey("name").properties("tags", "location").ttl(3600).create();
        schema.vertexLabel("place").properties("name", "location").create();
        schema.edgeLabel("knows").connection("person", "person").add();
        schema.edgeLabel("visits").connection("person", "place").add();
        schema.vertexLabel("place").index("byName").secondary().by("name").add();
        schema.vertexLabel("place").index("byLocation").materialized().by("location").add();
        schema.vertexLabel("person").index("search").search().by("tags").asText().by("location").asGeo(1, 2).add();
        schema.vertexLabel("person").index("knowsBySince").bothE("knows").by("since").add();
        schema.vertexLabel("person").index("tagsBySince").property("tags").by("since").add();
        schema.vertexLabel("person").partition().outE("visits").add();
        schema.vertexLabel("person").cache().properties().ttl(60).add();
        schema.vertexLabel("person").cache().bothE("knows").ttl(30).add();
        // The text is evaluated as a Groovy script with schema bound to a fresh Schema. Equal
        // descriptions show that the statements replay into the same model.
        String described = schema.describe();

        Binding binding = new Binding();
        Schema replayed = new Schema(new InMemorySchema());
        binding.setVariable("schema", replayed);
        new GroovyShell(binding).evaluate(described);
        assertEquals(described, replayed.describe());
        // 18 statements: 4 keys, 2 edge labels, 2 vertex labels, 2 connections, 5 indexes, 1
        // partition and 2 caches.
        assertEquals(18, described.split("\n").length);
    }

    @Test
    public void clearAndTraversal() {
        keys("name");
        schema.vertexLabel("person").properties("name").create();
        model.traversal().addV("person").property("name", "alice").iterate();
        // schema.traversal() sees the vertex added through the model's own traversal source.
        assertEquals(1L, (long) schema.traversal().V().has("name", "alice").count().next());

        // After clear() the description is the empty string and earlier labels no longer exist.
        schema.clear();
        assertEquals("", schema.describe());
        assertFalse(schema.vertexLabel("person").exists());
    }

    @Test
    public void graphConfiguration() {
        Configuration config = schema.config();
        config.option("schema.mode").set("Development");
        config.option("query.batch").set(false);
        config.option("ids.block-size").set(200000);
        assertEquals("Development", config.option("schema.mode").get());
        assertTrue(config.option("query.batch").exists());
        // Statements come out in the order the options were set. The string value is quoted, while
        // false and 200000 print bare.
        assertEquals("schema.config().option(\"schema.mode\").set(\"Development\")"
                             + "\nschema.config().option(\"query.batch\").set(false)"
                             + "\nschema.config().option(\"ids.block-size\").set(200000)",
                     schema.config().describe());

        // After unset the option neither exists nor has a value, and describe() leaves it out.
        config.option("query.batch").unset();
        assertFalse(config.option("query.batch").exists());
        assertNull(config.option("query.batch").get());
        assertFalse(schema.config().describe().contains("query.batch"));
    }

    @Test
    public void refusals() {
        keys("name");
        schema.vertexLabel("person").create();
        schema.edgeLabel("knows").create();

        assertMessage("Property key does not exist: nope", () -> schema.propertyKey("nope").describe());
        // Unknown names are refused whether the missing element is the builder's own subject or a
        // label referenced by connection().
        assertMessage("Vertex label does not exist: nope", () -> schema.vertexLabel("nope").index("i").secondary());
        assertMessage("Edge label does not exist: nope", () -> schema.edgeLabel("nope").properties("name").add());
        assertMessage("Vertex label does not exist: nope", () -> schema.edgeLabel("knows").connection("nope", "person").add());
        assertMessage("Property key already exists: name", () -> schema.propertyKey("name").Int().create());
        assertMessage("Vertex label already exists: person", () -> schema.vertexLabel("person").create());
        assertMessage("Edge label already exists: knows", () -> schema.edgeLabel("knows").single().create());
        // A ttl of 0 is refused, since the value is in seconds and must be positive.
        assertMessage("Time-to-live is specified in seconds and must be a positive number. Given: 0",
                      () -> schema.vertexLabel("person").ttl(0));
        assertMessage("Can only cache ALL properties - not a subset",
                      () -> schema.vertexLabel("person").cache().properties("name"));
        // Unlike cache().bothE, an edge index takes exactly one edge label, even when the two
        // names given are the same.
        assertMessage("Need to specify exactly one edge label when building an edge index",
                      () -> schema.vertexLabel("person").index("i").bothE("knows", "knows"));
        assertMessage("Invalid config option", () -> schema.config().option(" "));
    }

    public static void assertMessage(String message, Runnable call) {
        // Requires an IllegalArgumentException, or a subclass, whose message equals the given text
        // exactly.
        assertEquals(message, assertThrows(IllegalArgumentException.class, call::run).getMessage());
    }
}
