package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db

import A0.a_2
import A0.c_2
import android.content.Context
import java.util.Collections
import requests.WriteRequest
import app.servers.DivViewHelper
import w0.d_2
import w0.k_2

class VPNDatabase_Impl : VPNDatabase() {
    /**
     * Volatile so the unlocked read in getDao sees a DAO set by another thread.
     */
    @Volatile
    @JvmField
    var serverDao: DivViewHelper? = null

    override fun d(): k_2 {
        val hashMap = HashMap<String, String>(0)
        val map = HashMap<String, Set<String>>(0)
        // This name must match ServerEntity's tableName, servers_list.
        return k_2(this, hashMap, map, "servers_list")
    }

    override fun e(databaseConfig: d_2): c_2 {
        // Open helper that validates the schema against the identity hashes
        val callback = androidx.recyclerview.widget.i(databaseConfig, WriteRequest(this), "d305f2e5bcdd59017ed4435fec5a3d01", "05b1a88477fa43bf969179a355c4dcd9")
        val context: Context = databaseConfig.a
        val options = a_2(context, databaseConfig.b, callback, false)
        return databaseConfig.c.d(options)
    }

    override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
        return ArrayList<Any>()
    }

    override fun h(): Set<*> {
        return HashSet<Any>()
    }

    override fun i(): Map<*, *> {
        val hashMap = HashMap<Class<*>, List<*>>()
        hashMap[DivViewHelper::class.java] = Collections.EMPTY_LIST
        return hashMap
    }

    override fun getDao(): DivViewHelper {
        if (this.serverDao != null) {
            return this.serverDao!!
        }
        // Checked again under the lock so two threads racing past the first null check still
        // create only one DivViewHelper.
        val dao = synchronized(this) {
            if (this.serverDao == null) {
                this.serverDao = DivViewHelper(this)
            }
            this.serverDao!!
        }
        return dao
    }
}
