/*
 * Builds and fills the UPDATE statement that overwrites every column of one servers_list row,
 * matched by id. It extends SharedSQLiteStatement, so Room provides a reusable statement from
 * createQuery. bind here is a plain method, not an override, so callers must call it themselves on
 * the acquired statement before executing it. Parameters 1 to 21 follow the insert adapter's
 * column order, and parameter 22 repeats the id for the WHERE clause. Because of OR ABORT, a
 * constraint failure, such as an id that clashes with another row, aborts the statement.
 */
package app.servers

import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

import androidx.room.SharedSQLiteStatement as SharedSqlStatement

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.entities.ServerEntity

class ServerEntityUpdateAdapter(
  val database2:DivViewHelper,
    database: VPNDatabase_Impl
) : SharedSqlStatement(database) {
    override fun createQuery(): String {
        // There are 22 placeholders: 21 SET values followed by the WHERE id. Reordering the SET
        // columns requires matching index changes in bind.
        return "UPDATE OR ABORT `servers_list` SET `id` = ?,`countryName` = ?," +
                "`city_name` = ?," +
                "`flag` = ?," +
                "`time_zone` = ?,`lat` = ?,`lng` = ?,`ip_address` = ?,`protocol` = ?," +
                "`server_content` = ?," +
                "`type` = ?,`user_name` = ?,`password` = ?,`server_type` = ?,`ping` = ?," +
                "`domain` = ?,`port` = ?,`encryption_method` = ?,`shadow_socks_countries_list`" +
                " = ?,`total_users` = ?,`allowed_users` = ? WHERE `id` = ?"
    }

    fun bind(statement: SqlStatement, item: Any) {
        // This cast throws ClassCastException for any item that is not a ServerEntity.
        val entity = item as ServerEntity
        statement.bindLong(1, entity.id.toLong())
        // Each nullable text column becomes NULL or a string at its position in the SET list. For
        // example, lat is sixth, so it binds at index 6.
        if(entity.countryName==null){
            statement.bindNull(2)
        }else{
            statement.bindString(2,entity.countryName)
        }
        if(entity.cityName==null){
            statement.bindNull(3)
        }else{
            statement.bindString(3,entity.cityName)
        }
        if(entity.flag==null){
            statement.bindNull(4)
        }else{
            statement.bindString(4,entity.flag)
        }
        if(entity.timeZone==null){
            statement.bindNull(5)
        }else{
            statement.bindString(5,entity.timeZone)
        }
        if(entity.lat==null){
            statement.bindNull(6)
        }else{
            statement.bindString(6,entity.lat)
        }

        if(entity.lng==null){
            statement.bindNull(7)
        }else{
            statement.bindString(7,entity.lng)
        }

        if(entity.ipaddress==null){
            statement.bindNull(8)
        }else{
            statement.bindString(8,entity.ipaddress)
        }

        if(entity.protocol==null){
            statement.bindNull(9)
        }else{
            statement.bindString(9,entity.protocol)
        }

        if(entity.serverContent==null){
            statement.bindNull(10)
        }else{
            statement.bindString(10,entity.serverContent)
        }

        if(entity.type==null){
            statement.bindNull(11)
        }else{
            statement.bindString(11,entity.type)
        }
        if(entity.username==null){
            statement.bindNull(12)
        }else{
            statement.bindString(12,entity.username)
        }

        if(entity.password==null){
            statement.bindNull(13)
        }else{
            statement.bindString(13,entity.password)
        }
        if(entity.serverType==null){
            statement.bindNull(14)
        }else{
            statement.bindString(14,entity.serverType)
        }
        statement.bindLong(15,entity.ping.toLong())

        if(entity.domain==null){
            statement.bindNull(16)
        }else{
            statement.bindString(16,entity.domain)
        }

        if(entity.port==null){
            statement.bindNull(17)
        }else{
            statement.bindString(17,entity.port)
        }
        if(entity.encryptionMethod==null){
            statement.bindNull(18)
        }else{
            statement.bindString(18,entity.encryptionMethod)
        }
        // Column 19 takes the string that e returns from DivViewHelper's variableBinder, cast to
        // com.facebook.a_2. A null result is stored as NULL, which keeps this column in step with
        // the insert adapter.
        val str=(database2.variableBinder as com.facebook.a_2).e(entity.shadowsocksCountries)
        if(str==null){
            statement.bindNull(19)
        }else{
            statement.bindString(19,str)
        }
        // totalUsers and allowedUsers are nullable integers, so each one becomes either NULL or
        // its value widened to a long.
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
        // Index 22 is the WHERE parameter. It binds the same entity.id as index 1, so the row
        // keeps its id. For example, an entity with id 7 runs SET id = 7 … WHERE id = 7.
        statement.bindLong(22,entity.id.toLong())
    }

}
