/*
 * Reads server rows through a Room query and maps each row to a ServerEntity, returning either the
 * first row or every row depending on the value given at construction. Both paths look up each
 * column index by name once and read text columns as null when they hold SQL NULL. They decode the
 * shadow socks countries column from JSON with Gson into a list and box the two user counts as
 * nullable Integers. The cursor is closed and the query released in finally, so the query is
 * handed back after one call.
 */
package app.servers;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.converters.ServerCountryListType;
import app.cursor.CursorColumns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.entities.ServerEntity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class ServerQueryCallable implements Callable<Object> {
    public final DivViewHelper daoHolder;
    /**
     * Any query arguments must already be bound before call, which does no binding and releases
     * the query in its finally block.
     */
    public final RoomSQLiteQuery statement;
    public final int value;

    public ServerQueryCallable(final DivViewHelper _daoHolder, final RoomSQLiteQuery _statement, final int value) {
        this.value = value;
        daoHolder = _daoHolder;
        statement = _statement;
    }

    @Override
    public final Object call() {
        // Value 0 reads a single server (or null); any other value reads all rows.
        switch (value) {
            case 0: {
                DivViewHelper holder = daoHolder;
                VPNDatabase_Impl database = (VPNDatabase_Impl) holder.baseBinder;
                RoomSQLiteQuery query = statement;
                // The cursor is opened before the try; everything after this line is covered by
                // the finally that closes the cursor and releases the query.
                Cursor cursor = DBUtil.query(database, query, false);
                Object result;
                try {
                    // Indexes are looked up once, before any row is read. The names are matched
                    // against the cursor's columns exactly as written, so countryName stays camel
                    // case while the others use underscores.
                    int idColumn = CursorColumns.columnIndexOf("id", cursor);
                    int countryNameColumn = CursorColumns.columnIndexOf("countryName", cursor);
                    int cityNameColumn = CursorColumns.columnIndexOf("city_name", cursor);
                    int flagColumn = CursorColumns.columnIndexOf("flag", cursor);
                    int timeZoneColumn = CursorColumns.columnIndexOf("time_zone", cursor);
                    int latColumn = CursorColumns.columnIndexOf("lat", cursor);
                    int lngColumn = CursorColumns.columnIndexOf("lng", cursor);
                    int ipAddressColumn = CursorColumns.columnIndexOf("ip_address", cursor);
                    int protocolColumn = CursorColumns.columnIndexOf("protocol", cursor);
                    int serverContentColumn = CursorColumns.columnIndexOf("server_content", cursor);
                    int typeColumn = CursorColumns.columnIndexOf("type", cursor);
                    int userNameColumn = CursorColumns.columnIndexOf("user_name", cursor);
                    int passwordColumn = CursorColumns.columnIndexOf("password", cursor);
                    int serverTypeColumn = CursorColumns.columnIndexOf("server_type", cursor);
                    int pingColumn = CursorColumns.columnIndexOf("ping", cursor);
                    int domainColumn = CursorColumns.columnIndexOf("domain", cursor);
                    int portColumn = CursorColumns.columnIndexOf("port", cursor);
                    int encryptionMethodColumn = CursorColumns.columnIndexOf("encryption_method", cursor);
                    int countriesColumn = CursorColumns.columnIndexOf("shadow_socks_countries_list", cursor);
                    int totalUsersColumn = CursorColumns.columnIndexOf("total_users", cursor);
                    int allowedUsersColumn = CursorColumns.columnIndexOf("allowed_users", cursor);
                    // Stays null when the cursor has no rows, so an empty result yields null
                    // rather than an exception.
                    result = null;
                    // Only the first row is mapped; any further rows the query returns are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        // id and ping are read with getInt and no isNull check, unlike the other
                        // columns, so they are treated as non-null. Every String column maps SQL
                        // NULL to Java null.
                        int id = cursor.getInt(idColumn);
                        String countryName = cursor.isNull(countryNameColumn) ? null : cursor.getString(countryNameColumn);
                        String cityName = cursor.isNull(cityNameColumn) ? null : cursor.getString(cityNameColumn);
                        String flag = cursor.isNull(flagColumn) ? null : cursor.getString(flagColumn);
                        String timeZone = cursor.isNull(timeZoneColumn) ? null : cursor.getString(timeZoneColumn);
                        String lat = cursor.isNull(latColumn) ? null : cursor.getString(latColumn);
                        String lng = cursor.isNull(lngColumn) ? null : cursor.getString(lngColumn);
                        String ipAddress = cursor.isNull(ipAddressColumn) ? null : cursor.getString(ipAddressColumn);
                        String protocol = cursor.isNull(protocolColumn) ? null : cursor.getString(protocolColumn);
                        String serverContent = cursor.isNull(serverContentColumn) ? null : cursor.getString(serverContentColumn);
                        String type = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                        String userName = cursor.isNull(userNameColumn) ? null : cursor.getString(userNameColumn);
                        String password = cursor.isNull(passwordColumn) ? null : cursor.getString(passwordColumn);
                        String serverType = cursor.isNull(serverTypeColumn) ? null : cursor.getString(serverTypeColumn);
                        // ping has no isNull check, so a NULL ping is read through getInt instead
                        // of being mapped to null.
                        int ping = cursor.getInt(pingColumn);
                        String domain = cursor.isNull(domainColumn) ? null : cursor.getString(domainColumn);
                        String port = cursor.isNull(portColumn) ? null : cursor.getString(portColumn);
                        String encryptionMethod = cursor.isNull(encryptionMethodColumn) ? null : cursor.getString(encryptionMethodColumn);
                        String countriesJson = cursor.isNull(countriesColumn) ? null : cursor.getString(countriesColumn);
                        // The Gson instance comes from field b of the holder's variableBinder
                        // object. A new ServerCountryListType supplies the generic list type used
                        // for decoding.
                        com.facebook.a_2 converters = (com.facebook.a_2) holder.variableBinder;
                        TypeToken<?> listType = new ServerCountryListType();
                        List countries;
                        // A NULL column and a JSON document that Gson decodes to null both end up
                        // as an empty list, so countries is never null when the entity is built.
                        // For example, a stored JSON null gives emptyList(), while a JSON array
                        // with two entries gives a list of two elements.
                        if (countriesJson != null) {
                            Gson gson = converters.b;
                            TypeToken<?> typeToken = TypeToken.get(listType.getType());
                            countries = (List) gson.fromJson(new StringReader(countriesJson), typeToken);
                            if (countries == null) {
                                countries = CollectionsKt.emptyList();
                            }
                        } else {
                            countries = CollectionsKt.emptyList();
                        }
                        // The user counts keep SQL NULL as a null Integer instead of 0, so callers
                        // can tell an unknown count from zero.
                        Integer totalUsers = cursor.isNull(totalUsersColumn) ? null : Integer.valueOf(cursor.getInt(totalUsersColumn));
                        Integer allowedUsers = cursor.isNull(allowedUsersColumn) ? null : Integer.valueOf(cursor.getInt(allowedUsersColumn));
                        // Arguments follow the order of the values read above. Most of them are
                        // Strings, so swapping two positions still compiles and silently exchanges
                        // fields.
                        result = new ServerEntity(id, countryName, cityName, flag, timeZone, lat, lng, ipAddress, protocol,
                                serverContent, type, userName, password, serverType, ping, domain, port, encryptionMethod,
                                countries, totalUsers, allowedUsers);
                    }
                } finally {
                    // Close runs before release, and both run whether mapping succeeds or throws,
                    // for instance when Gson rejects malformed countries JSON.
                    cursor.close();
                    query.release();
                }
                // A ServerEntity, or null when the query matched no rows.
                return result;
            }
            // Maps every row. The column lookup and the per-row mapping repeat the single-row
            // branch, so a column change must be made in both places.
            default: {
                DivViewHelper holder = daoHolder;
                VPNDatabase_Impl database = (VPNDatabase_Impl) holder.baseBinder;
                RoomSQLiteQuery query = statement;
                Cursor cursor = DBUtil.query(database, query, false);
                ArrayList servers;
                try {
                    int idColumn = CursorColumns.columnIndexOf("id", cursor);
                    int countryNameColumn = CursorColumns.columnIndexOf("countryName", cursor);
                    int cityNameColumn = CursorColumns.columnIndexOf("city_name", cursor);
                    int flagColumn = CursorColumns.columnIndexOf("flag", cursor);
                    int timeZoneColumn = CursorColumns.columnIndexOf("time_zone", cursor);
                    int latColumn = CursorColumns.columnIndexOf("lat", cursor);
                    int lngColumn = CursorColumns.columnIndexOf("lng", cursor);
                    int ipAddressColumn = CursorColumns.columnIndexOf("ip_address", cursor);
                    int protocolColumn = CursorColumns.columnIndexOf("protocol", cursor);
                    int serverContentColumn = CursorColumns.columnIndexOf("server_content", cursor);
                    int typeColumn = CursorColumns.columnIndexOf("type", cursor);
                    int userNameColumn = CursorColumns.columnIndexOf("user_name", cursor);
                    int passwordColumn = CursorColumns.columnIndexOf("password", cursor);
                    int serverTypeColumn = CursorColumns.columnIndexOf("server_type", cursor);
                    int pingColumn = CursorColumns.columnIndexOf("ping", cursor);
                    int domainColumn = CursorColumns.columnIndexOf("domain", cursor);
                    int portColumn = CursorColumns.columnIndexOf("port", cursor);
                    int encryptionMethodColumn = CursorColumns.columnIndexOf("encryption_method", cursor);
                    int countriesColumn = CursorColumns.columnIndexOf("shadow_socks_countries_list", cursor);
                    int totalUsersColumn = CursorColumns.columnIndexOf("total_users", cursor);
                    int allowedUsersColumn = CursorColumns.columnIndexOf("allowed_users", cursor);
                    // The list is presized to the cursor's row count. With zero rows the loop
                    // never runs, and an empty list is returned rather than null.
                    servers = new ArrayList<>(cursor.getCount());
                    // moveToNext starts from before the first row, so the first row is read first;
                    // three rows yield a list of three ServerEntity objects in cursor order.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String countryName = cursor.isNull(countryNameColumn) ? null : cursor.getString(countryNameColumn);
                        String cityName = cursor.isNull(cityNameColumn) ? null : cursor.getString(cityNameColumn);
                        String flag = cursor.isNull(flagColumn) ? null : cursor.getString(flagColumn);
                        String timeZone = cursor.isNull(timeZoneColumn) ? null : cursor.getString(timeZoneColumn);
                        String lat = cursor.isNull(latColumn) ? null : cursor.getString(latColumn);
                        String lng = cursor.isNull(lngColumn) ? null : cursor.getString(lngColumn);
                        String ipAddress = cursor.isNull(ipAddressColumn) ? null : cursor.getString(ipAddressColumn);
                        String protocol = cursor.isNull(protocolColumn) ? null : cursor.getString(protocolColumn);
                        String serverContent = cursor.isNull(serverContentColumn) ? null : cursor.getString(serverContentColumn);
                        String type = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                        String userName = cursor.isNull(userNameColumn) ? null : cursor.getString(userNameColumn);
                        String password = cursor.isNull(passwordColumn) ? null : cursor.getString(passwordColumn);
                        String serverType = cursor.isNull(serverTypeColumn) ? null : cursor.getString(serverTypeColumn);
                        int ping = cursor.getInt(pingColumn);
                        String domain = cursor.isNull(domainColumn) ? null : cursor.getString(domainColumn);
                        String port = cursor.isNull(portColumn) ? null : cursor.getString(portColumn);
                        String encryptionMethod = cursor.isNull(encryptionMethodColumn) ? null : cursor.getString(encryptionMethodColumn);
                        String countriesJson = cursor.isNull(countriesColumn) ? null : cursor.getString(countriesColumn);
                        // Same decoding as the single-row path: NULL or a null Gson result becomes
                        // an empty list. The converter object and a fresh type token are fetched
                        // for each row.
                        com.facebook.a_2 converters = (com.facebook.a_2) holder.variableBinder;
                        TypeToken<?> listType = new ServerCountryListType();
                        List countries;
                        if (countriesJson != null) {
                            Gson gson = converters.b;
                            TypeToken<?> typeToken = TypeToken.get(listType.getType());
                            countries = (List) gson.fromJson(new StringReader(countriesJson), typeToken);
                            if (countries == null) {
                                countries = CollectionsKt.emptyList();
                            }
                        } else {
                            countries = CollectionsKt.emptyList();
                        }
                        Integer totalUsers = cursor.isNull(totalUsersColumn) ? null : Integer.valueOf(cursor.getInt(totalUsersColumn));
                        Integer allowedUsers = cursor.isNull(allowedUsersColumn) ? null : Integer.valueOf(cursor.getInt(allowedUsersColumn));
                        servers.add(new ServerEntity(id, countryName, cityName, flag, timeZone, lat, lng, ipAddress, protocol,
                                serverContent, type, userName, password, serverType, ping, domain, port, encryptionMethod,
                                countries, totalUsers, allowedUsers));
                    }
                } finally {
                    // Cleanup matches the single-row path. If mapping a row throws, the partly
                    // filled list is dropped and the exception propagates after close and release.
                    cursor.close();
                    query.release();
                }
                // An ArrayList of ServerEntity, possibly empty.
                return servers;
            }
        }
    }
}
