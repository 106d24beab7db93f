// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the repository over
// the storage.
package repository

import format.ValueCodec
import logging.ErrorLoggers
import parsing.ReporterWrapper
import storage.DatabaseHolder

class StorageRepository(val holder: DatabaseHolder, val errorLogger: ErrorLoggers, val codec: ValueCodec, val reporter: ReporterWrapper)
