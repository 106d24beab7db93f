package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model;

import k2.i;

import q8.a_2;

public enum FeedBackType {

    TooManyADS,
    InAppPurchase,
    AppCrash,
    NewProtocol,
    ConnectivityIssue,
    LocationMissing,
    LessRating,
    OtherIssue;

    /**
     * Built once from values(), so getEntries() returns the same object on every call.
     */
    private static final a_2 $ENTRIES = i.c(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
