// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper (here under storage.DataStoreConfig): the platform
// SQLite open helper, made by the library's own framework factory.
package storage

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class DataStoreConfig(context: Context?, name: String?, callback: SupportSQLiteOpenHelper.Callback?, flag: Boolean) :
    SupportSQLiteOpenHelper by FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context!!).name(name).callback(callback!!).noBackupDirectory(flag).build()
    )
