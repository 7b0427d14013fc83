// A small schema, a core graph, a few imported records, then the schema described back and a count.
import com.datastax.bdp.graph.api.importer.base.VertexImportImpl

schema.propertyKey("name").Text().single().create()
schema.propertyKey("since").Timestamp().create()
schema.vertexLabel("person").partitionKey("name").create()
schema.edgeLabel("knows").properties("since").connection("person", "person").create()
system.graph("food").create()

def people = new VertexImportImpl(customizer).label("person").key("name")
        .outE("friends", "knows", { e -> e.vertex("who", { v -> v.label("person").key("name") }) })
people.loadFrom([[name: "alice", friends: [[who: [name: "bob"], since: Instant.parse("2020-01-01T00:00:00Z")]]],
                 [name: "carol"]], null, loader)

println schema.describe()
println system.list()
schema.traversal().V().has("name", P.within("alice", "bob", "carol")).count().next()
