// Stand-in for the datatransport runtime's SQLiteEventStore.Function (here eventstore.StoreFunction): a step
// run on the event database.
package eventstore

fun interface StoreFunction<T, U> {
    fun apply(o: T): U
}
