// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the database, opened
// when first used.
package database

import suppliers.DatabaseSupplier

class LazyDatabase(val supplier: DatabaseSupplier)
