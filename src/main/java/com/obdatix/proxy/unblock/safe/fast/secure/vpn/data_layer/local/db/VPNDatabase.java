/*
 * Room database base class whose only declared accessor returns a DivViewHelper DAO.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db;

import androidx.room.RoomDatabase;

import app.servers.DivViewHelper;

public abstract class VPNDatabase extends RoomDatabase {

    public abstract DivViewHelper getDao();
}
