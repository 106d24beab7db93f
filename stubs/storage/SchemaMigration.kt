// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): one schema migration step.
package storage

class SchemaMigration
