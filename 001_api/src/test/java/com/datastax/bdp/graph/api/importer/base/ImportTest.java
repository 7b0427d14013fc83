/*
 * Drives VertexImportImpl and EdgeImportImpl over Java maps and lists, and once over a Groovy
 * script, writing through a TinkerLoader into an in-memory schema and reading the outcome back
 * with Gremlin traversals. Each test describes a mapping, feeds one record or a list of records to
 * loadFrom, and asserts labels, keys, values and edges. Refusals are checked through the exact
 * IllegalArgumentException messages that assertMessage compares.
 */
package com.datastax.bdp.graph.api.importer.base;

import com.datastax.bdp.graph.api.importer.EdgeImport;
import com.datastax.bdp.graph.api.importer.NeighborVertexImport;
import com.datastax.bdp.graph.api.importer.VertexImport;
import com.datastax.bdp.graph.api.schema.Schema;
import com.datastax.bdp.graph.stubs.ClosureLoadingCustomizer;
import com.datastax.bdp.graph.stubs.InMemorySchema;
import com.datastax.bdp.graph.stubs.TinkerLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.junit.Test;

import static com.datastax.bdp.graph.api.importer.base.LoadingCustomizer.DEFAULT;
import static com.datastax.bdp.graph.api.schema.SchemaTest.assertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ImportTest {

    /**
     * Maps a neighbor as a person identified by its name field; several edge mappings below reuse
     * it.
     */
    private static final Consumer<NeighborVertexImport> PERSON_BY_NAME = v -> v.label("person").key("name");

    /**
     * JUnit builds a fresh instance for each test, so the schema, the loader and the traversal
     * source start empty every time and all see the same graph.
     */
    private final InMemorySchema model = new InMemorySchema();
    private final Loader<Element> loader = new TinkerLoader(model, false);
    private final GraphTraversalSource g = model.traversal();

    /**
     * Person has to exist beside person, because a neighbor mapped under field 'person' without a
     * label is expected to land as Person. user matches records on its name partition key and city
     * clustering key.
     */
    public ImportTest() {
        Schema schema = new Schema(model);
        schema.propertyKey("name").Text().create();
        schema.propertyKey("city").Text().create();
        schema.vertexLabel("person").create();
        schema.vertexLabel("Person").create();
        schema.vertexLabel("place").create();
        schema.vertexLabel("user").partitionKey("name").clusteringKey("city").create();
    }

    /**
     * A new importer per call keeps earlier mappings out of the next load. The data is either a
     * single map or a list of maps, each one a record.
     */
    private void vertices(Consumer<VertexImport> mapping, Object data) {
        VertexImportImpl vertices = new VertexImportImpl(DEFAULT);
        mapping.accept(vertices);
        vertices.loadFrom(data, null, loader);
    }

    private void edges(EdgeImportImpl edges, Consumer<EdgeImport> mapping, Object data) {
        mapping.accept(edges);
        edges.loadFrom(data, null, loader);
    }

    private Vertex person(String name) {
        return g.V().has("name", name).next();
    }

    private static Object value(Element element, String key) {
        return element.value(key);
    }

    /**
     * Renders each value of a multi-valued key as value:meta, e.g. main st:2020, so values and
     * their meta-properties compare as one set.
     */
    private static Set<String> withMeta(Vertex vertex, String key, String metaKey) {
        Set<String> values = new HashSet<>();
        vertex.properties(key).forEachRemaining(it -> values.add(it.value() + ":" + it.value(metaKey)));
        return values;
    }

    private long count(String name) {
        return g.V().has("name", name).count().next();
    }

    @Test
    public void vertexFromAMapWithPropertiesAndVertexProperties() {
        // fullName is stored under name and secret is dropped, while unmapped fields such as age
        // and nicknames still load. In the address map, the entry named like the field is the
        // value and since becomes its meta-property. Each phones element becomes a phone value,
        // with type renamed to kind.
        vertices(v -> v.label("person").property("fullName", "name").ignore("secret")
                       .vertexProperty("phones", "phone", vp -> vp.value("number").property("type", "kind")),
                 Map.of("fullName", "alice", "age", 30, "secret", "x", "nicknames", List.of("al", "ally"),
                        "address", Map.of("address", "main st", "since", 2020),
                        "phones", List.of(Map.of("number", "1", "type", "home"), Map.of("number", "2", "type", "work"))));

        Vertex alice = person("alice");
        assertEquals("person", alice.label());
        assertEquals(30, value(alice, "age"));
        // The key set shows that secret, fullName and phones are not kept as keys.
        assertEquals(Set.of("name", "age", "nicknames", "address", "phone"), alice.keys());
        assertEquals(Set.of("al", "ally"), g.V(alice).values("nicknames").toSet());
        assertEquals(Set.of("main st:2020"), withMeta(alice, "address", "since"));
        assertEquals(Set.of("1:home", "2:work"), withMeta(alice, "phone", "kind"));
    }

    @Test
    public void labelsFromALabelFieldOrTheParentField() {
        // The type field chooses the label and is not stored itself, as the key check on b
        // confirms.
        vertices(v -> v.labelField("type"), List.of(Map.of("type", "person", "name", "a"), Map.of("type", "place", "name", "b")));
        assertEquals("person", person("a").label());
        assertEquals("place", person("b").label());
        assertEquals(Set.of("name"), person("b").keys());

        vertices(v -> v.label("place").key("name").outE("guest", "stays", e -> e.vertex("person", n -> n.key("name"))),
                 Map.of("name", "b", "guest", Map.of("person", Map.of("name", "c"))));
        // The neighbor under field 'person' has no label of its own and comes out as Person.
        assertEquals("Person", person("c").label());

        edges(new EdgeImportImpl(DEFAULT, "Likes"), e -> e.outV("from", PERSON_BY_NAME).inV("to", n -> n.label("place").key("name")),
              Map.of("from", "a", "to", "b"));
        // The label given as Likes to the edge importer is read back as likes.
        assertEquals("likes", g.V(person("a")).outE().label().next());
    }

    @Test
    public void identifiesVertices() {
        Map<String, Object> bob = Map.of("name", "bob");
        // Without a key, identical records are not merged, so two bob vertices result.
        vertices(v -> v.label("person"), List.of(bob, bob));
        assertEquals(2L, count("bob"));

        Object id = person("bob").id();
        // id('vid') addresses bob's existing vertex, so age is added to bob instead of a new
        // vertex being made.
        vertices(v -> v.label("person").id("vid"), Map.of("vid", id, "age", 40));
        assertEquals(40, value(g.V(id).next(), "age"));

        // Keyed on name, the second eve merges into the first and contributes age 5.
        vertices(v -> v.label("person").key("name"), List.of(Map.of("name", "eve"), Map.of("name", "eve", "age", 5)));
        assertEquals(1L, count("eve"));
        assertEquals(5, value(person("eve"), "age"));

        // n.id() reads the boss field as a raw vertex id, and the reports edge runs out of eve to
        // that vertex.
        vertices(v -> v.label("person").key("name").outV("boss", "reports", n -> n.id().label("person")), Map.of("name", "eve", "boss", id));
        assertEquals(id, g.V(person("eve")).out("reports").id().next());

        // Records that agree on name and city give one user even though mail differs, and the
        // later mail ends up as email.
        vertices(v -> v.label("user").key(Map.of("name", "name", "city", "city", "mail", "email")),
                 List.of(Map.of("name", "u", "city", "x", "mail", "1"), Map.of("name", "u", "city", "x", "mail", "2")));
        assertEquals("2", value(g.V().hasLabel("user").next(), "email"));
        assertEquals(1L, (long) g.V().hasLabel("user").count().next());

        // isNew() adds a second eve despite the existing match. exists() refuses a record whose
        // key matches no vertex, and the message names the label and the uid map.
        vertices(v -> v.label("person").key("name").isNew(), Map.of("name", "eve"));
        assertEquals(2L, count("eve"));
        assertMessage("[On field ''] Could not find vertex [person] by uid: {name=zed}",
                      () -> vertices(v -> v.label("person").key("name").exists(), Map.of("name", "zed")));
    }

    @Test
    public void loadsEdgesAndNeighbors() {
        // outE and outV put the edge out of the record vertex a; inE and inV put it into a. The
        // edge's when field is stored as since, and the who field is not kept on the edge.
        vertices(v -> v.label("person").key("name")
                       .outE("likes", "likes", e -> e.vertex("who", PERSON_BY_NAME).property("when", "since"))
                       .inE("likedBy", "likes", e -> e.vertex("who", PERSON_BY_NAME))
                       .outV("knows", "knows", PERSON_BY_NAME)
                       .inV("knownBy", "knows", PERSON_BY_NAME),
                 Map.of("name", "a", "likes", List.of(Map.of("who", Map.of("name", "b"), "when", 1)),
                        "likedBy", Map.of("who", Map.of("name", "c")), "knows", Map.of("name", "d"),
                        "knownBy", List.of(Map.of("name", "e"))));

        Vertex a = person("a");
        Edge likes = g.V(a).outE("likes").next();
        assertEquals("b", value(likes.inVertex(), "name"));
        assertEquals(Set.of("since"), likes.keys());
        assertEquals("c", g.V(a).in("likes").values("name").next());
        assertEquals("d", g.V(a).out("knows").values("name").next());
        assertEquals("e", g.V(a).in("knows").values("name").next());

        // The kind field supplies the label rates and is not stored, while stars becomes an edge
        // property.
        edges(new EdgeImportImpl(DEFAULT), e -> e.outV("from", PERSON_BY_NAME).inV("to", PERSON_BY_NAME).labelField("kind"),
              Map.of("from", "a", "to", "b", "kind", "rates", "stars", 5));
        edges(new EdgeImportImpl(DEFAULT), e -> e.outV("from", PERSON_BY_NAME).inV("to", PERSON_BY_NAME).label("follows"),
              Map.of("from", "b", "to", "a"));
        Edge rates = g.V(a).outE("rates").next();
        assertEquals(Set.of("stars"), rates.keys());
        assertEquals("b", value(rates.inVertex(), "name"));
        assertEquals(a, g.V(person("b")).out("follows").next());
    }

    @Test
    public void identifiableVerticesOnly() {
        VertexImportImpl vertices = new VertexImportImpl(DEFAULT);
        vertices.label("person").key("name").outV("knows", "knows", PERSON_BY_NAME);
        vertices.loadFrom(Map.of("name", "a", "age", 3, "tags", List.of("x"), "knows", Map.of("name", "b")), null,
                          new TinkerLoader(model, true));

        assertEquals(Set.of("a", "b"), g.V().values("name").toSet());
        assertEquals(0L, (long) g.E().count().next());
        assertEquals(Set.of("name"), person("a").keys());
    }

    @Test
    public void groovyClosuresThroughTheHostsCustomizer() {
        Binding binding = new Binding();
        // With this customizer the same mapping methods take Groovy closures in place of
        // Consumers, for vertex-property, edge and neighbor mappings alike.
        binding.setVariable("customizer", new ClosureLoadingCustomizer());
        binding.setVariable("loader", loader);
        new GroovyShell(binding).evaluate(
                "import com.datastax.bdp.graph.api.importer.base.*\n"
                        + "def byName = { v -> v.label('person').key('name') }\n"
                        + "new VertexImportImpl(customizer).label('person').key('name')\n"
                        + "  .vertexProperty('phones', 'phone', { vp -> vp.value('number') })\n"
                        + "  .outE('likes', 'likes', { e -> e.vertex('who', byName) })\n"
                        + "  .inV('knownBy', 'knows', byName)\n"
                        + "  .loadFrom([name: 'a', phones: [[number: '1']], likes: [who: [name: 'b']], knownBy: [name: 'c']], null, loader)\n"
                        + "new EdgeImportImpl(customizer).label('follows').outV('from', byName).inV('to', byName)\n"
                        + "  .loadFrom([from: 'b', to: 'c'], null, loader)");

        assertEquals("1", value(person("a"), "phone"));
        assertEquals("b", g.V(person("a")).out("likes").values("name").next());
        assertEquals("c", g.V(person("a")).in("knows").values("name").next());
        assertEquals("c", g.V(person("b")).out("follows").values("name").next());
    }

    @Test
    public void refusals() {
        // Messages name the field in brackets, left empty for the record itself. The first two
        // errors come from building the mapping, the rest from reading a record.
        assertMessage("[On field ''] Cannot set label and label field", () -> vertices(v -> v.label("person").labelField("type"), null));
        assertMessage("[On field 'from'] Can only specify id or keys for vertex - not a combination thereof",
                      () -> new EdgeImportImpl(DEFAULT).outV("from", n -> n.label("person").id("vid").key("name")));
        assertMessage("[On field ''] Vertex label has not yet been defined: robot",
                      () -> vertices(v -> v.label("robot"), Map.of("name", "r")));
        assertMessage("[On field ''] Identifier field [name] missing", () -> vertices(v -> v.label("person").key("name"), Map.of("age", 1)));
        // A one-letter field name is refused as a derived label.
        assertMessage("[On field 'p'] Field name [p] is too short to be used automatically as a label. Need to set the label explicitly.",
                      () -> vertices(v -> v.label("person").key("name").outE("guest", "stays", e -> e.vertex("p", n -> n.key("name"))),
                                     Map.of("name", "a", "guest", Map.of("p", Map.of("name", "b")))));
        // The refused neighbor b is not written.
        assertTrue(g.V().has("name", "b").toList().isEmpty());
    }
}
