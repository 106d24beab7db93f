// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the parsing
// reporter handed to the storage.
package com.yandex.div.core.dagger

import histogram.ParsingReporter

class a_2(val reporter: ParsingReporter)
