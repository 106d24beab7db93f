// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): a reporter wrapped for
// the storage, kind tells the call sites apart.
package parsing

import storage.ParsingReporterAdapter

class ReporterWrapper(val kind: Int, val adapter: ParsingReporterAdapter)
