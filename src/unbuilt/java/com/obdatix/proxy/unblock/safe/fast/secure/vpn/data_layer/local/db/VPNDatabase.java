package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db;

import w0.p_2;

import app.servers.DivViewHelper;

/**
 * Left abstract; a concrete subclass must supply the object getDao returns.
 */
public abstract class VPNDatabase extends p_2 {

    public abstract DivViewHelper getDao();
}
