/*
 * Writes one ServerEntity into the servers_list table as an insert-or-replace row. Room's
 * insertion adapter gets the SQL from createQuery and calls bind with each item before it runs the
 * statement. bind fills the 21 placeholders in the order the query lists the columns. The database
 * field is the DivViewHelper that built this adapter and is read only for its variableBinder slot,
 * while the VPNDatabase_Impl goes to the Room superclass. Because of OR REPLACE, inserting a row
 * whose id already exists replaces that row instead of failing.
 */
package app.servers

import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.entities.ServerEntity

import androidx.room.EntityInsertionAdapter as EntityInsertAdapter

class ServerEntityInsertAdapter(
    val database: DivViewHelper,
    database_Impl: VPNDatabase_Impl
) : EntityInsertAdapter<Any>(database_Impl) {
    override fun createQuery(): String {
        // The 21 placeholders match the column list by position, and bind numbers them from 1, so
        // adding or moving a column means changing both this list and the indexes in bind.
        return "INSERT OR REPLACE INTO `servers_list` (`id`,`countryName`,`city_name`,`flag`,`time_zone`,`lat`,`lng`,`ip_address`,`protocol`,`server_content`,`type`,`user_name`,`password`,`server_type`,`ping`,`domain`,`port`,`encryption_method`,`shadow_socks_countries_list`,`total_users`,`allowed_users`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(
      statement: SqlStatement,
      item: Any
    ) {
        // The adapter is typed to Any, so this cast throws ClassCastException if anything other
        // than a ServerEntity is passed in.
        val entity = item as ServerEntity
        statement.bindLong(1, entity.id.toLong())
        // Every nullable text column follows the same pattern: bindNull when the property is null,
        // otherwise bindString at the column's position. For example, countryName is the second
        // column, so it goes to index 2.
        if (entity.countryName == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.countryName)
        }
        if (entity.cityName == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.cityName)
        }
        if (entity.flag == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.flag)
        }
        if (entity.timeZone == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.timeZone)
        }
        if (entity.lat == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.lat)
        }
        if (entity.lng == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.lng)
        }
        if (entity.ipaddress == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, entity.ipaddress)
        }
        if (entity.protocol == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, entity.protocol)
        }
        if (entity.serverContent == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, entity.serverContent)
        }
        if (entity.type == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, entity.type)
        }
        if (entity.username == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, entity.username)
        }
        if (entity.password == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, entity.password)
        }
        if (entity.serverType == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, entity.serverType)
        }
        // ping, like id, is bound with no null check, so it is always stored as an integer.
        statement.bindLong(15, entity.ping.toLong())
        if (entity.domain == null) {
            statement.bindNull(16)
        } else {
            statement.bindString(16, entity.domain)
        }
        if (entity.port == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, entity.port)
        }
        if (entity.encryptionMethod == null) {
            statement.bindNull(18)
        } else {
            statement.bindString(18, entity.encryptionMethod)
        }
        // shadowsocksCountries is not stored directly. It is passed through e on the object held
        // in DivViewHelper.variableBinder, and the returned string fills column 19, or NULL if e
        // returns null. The cast throws if that slot holds another type.
        val str=(database.variableBinder as com.facebook.a_2).e(entity.shadowsocksCountries)
       if(str==null){
           statement.bindNull(19)
       }else{
           statement.bindString(19,str)
       }

        // totalUsers and allowedUsers are nullable numbers stored as SQLite integers through
        // toLong. The !! comes right after the null check, so it throws only if the value changes
        // between the check and the read.
        if(entity.totalUsers==null){
            statement.bindNull(20)
        }else{
            statement.bindLong(20,entity.totalUsers!!.toLong())
        }

        if(entity.allowedUsers==null){
            statement.bindNull(21)
        }else{
            statement.bindLong(21,entity.allowedUsers!!.toLong())
        }

    }
}
