package app.servers

import app.statements.ServerDeleteStatement

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl

/**
 * The servers_list DAO: five untyped slots holding the database, the list converter, the insert and
 * update adapters and the delete statement, which the Server*Callable classes cast back.
 */
class DivViewHelper {
    @JvmField public val baseBinder:Any
    @JvmField public val typefaceResolver:Any
    @JvmField public val variableBinder:Any
    @JvmField public val accessibilityProvider:Any
    @JvmField public val errorCollectors:Any

    /** The database the DAO works on (the Room database this helper was built for). */
    val database: Any get() = baseBinder

/**
 * The adapters get this helper before construction ends. They read variableBinder only in bind,
 * and it is set just above.
 */
constructor(database2: VPNDatabase_Impl) {
       this.baseBinder = database2
    this.variableBinder = com.facebook.a_2(13)
    this.typefaceResolver = ServerEntityInsertAdapter(this@DivViewHelper, database2)
    this.accessibilityProvider = ServerEntityUpdateAdapter(this@DivViewHelper, database2)
    this.errorCollectors = ServerDeleteStatement(database2)

    }
}
