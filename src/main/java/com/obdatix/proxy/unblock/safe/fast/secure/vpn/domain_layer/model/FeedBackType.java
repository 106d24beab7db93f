/*
 * Fixed set of feedback categories, plus a Kotlin EnumEntries list built once from values() when
 * the class loads and returned by getEntries().
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeedBackType {

    TooManyADS,
    InAppPurchase,
    AppCrash,
    NewProtocol,
    ConnectivityIssue,
    LocationMissing,
    LessRating,
    OtherIssue;

    private static final EnumEntries<FeedBackType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FeedBackType> getEntries() {
        return $ENTRIES;
    }
}
