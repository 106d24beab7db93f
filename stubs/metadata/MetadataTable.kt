// Stand-in for emoji2's flatbuffers metadata table (merged into CommonHelpers.readMetadata): the
// buffer, the table's position and its vtable.
package metadata

class MetadataTable {
    var buffer: Any? = null
    var position: Int = 0
    var vtableStart: Int = 0
    var vtableSize: Short = 0
}
