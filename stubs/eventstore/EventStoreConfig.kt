// Stand-in for the datatransport runtime's EventStoreConfig: how many events one load may return.
package eventstore

class EventStoreConfig(val loadBatchSize: Int = 200)
