/*
 * Gson-mapped ad entry holding a show flag, a priority and an ad id, which default to false, 0 and
 * empty.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto

import com.google.gson.annotations.SerializedName

class AdModel(@SerializedName("show") var show: Boolean = false,
              @SerializedName("priority") var priority: Int = 0,
              @SerializedName("ad_id") var adId: String = "",
             )
