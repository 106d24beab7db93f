// Stand-in for the datatransport runtime's Uploader: the stores it reads pending events from and records
// dropped events in.
package upload

class Uploader(val eventStore: Any?, val healthStore: Any?)
