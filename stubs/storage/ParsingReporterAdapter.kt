// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the parsing reporter
// adapted for the storage, kind tells the call sites apart.
package storage

import com.yandex.div.core.dagger.a_2

class ParsingReporterAdapter(val reporter: a_2, val kind: Int)
