// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Factory as the merged factory implements it (here under
// sqlite.OpenHelperFactory).
package sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper

interface OpenHelperFactory {
    fun createConfig(configuration: OpenHelperConfiguration): SupportSQLiteOpenHelper
}
