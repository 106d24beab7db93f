/*
 * Maps a JSON object of ad slot entries onto named properties through Gson's SerializedName keys,
 * with one AdModel per slot plus a Premium entry. Every property has a non-null default, so Kotlin
 * generates a no-argument constructor that Gson uses. A key missing from the JSON therefore keeps
 * a fresh AdModel or Premium. A key sent as JSON null sets that property to null.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Keep stops the shrinker from removing or renaming these fields, which Gson reads by reflection.
 * The JSON key decides which field is filled, not the property name: home_collapsible_ad lands in
 * homeBanner.
 */
@Keep
data class AdIds(
	@SerializedName("app_open")
	var appOpen: AdModel? = AdModel(),
	@SerializedName("splash_interstitial")
	var splashInterstitial: AdModel? = AdModel(),
	@SerializedName("connection_interstitial")
	var connectionInterstitial: AdModel? = AdModel(),
	@SerializedName("random_time_interstitial")
	var randomTimeInterstitial: AdModel? = AdModel(),
	@SerializedName("home_native")
	var homeNative: AdModel? = AdModel(),
	@SerializedName("lang_native")
	var langNative: AdModel? = AdModel(),
	@SerializedName("server_banner")
	var serverBanner: AdModel? = AdModel(),
	@SerializedName("speed_test_native")
	var speedTestNative: AdModel? = AdModel(),
	@SerializedName("exit_native")
	var exitNative: AdModel? = AdModel(),
	@SerializedName("speed_back_interstital")
	var speedBackInterstital: AdModel? = AdModel(),
	@SerializedName("location_back_interstitial")
	var locationBackInterstitial: AdModel? = AdModel(),
	@SerializedName("rewarded_ad")
	var rewardedAd: AdModel? = AdModel(),
	@SerializedName("home_collapsible_ad")
	var homeBanner: AdModel? = AdModel(),
	@SerializedName("successful_connection_banner")
	var successConnectionBanner: AdModel? = AdModel(),
	@SerializedName("successful_connection_native")
	var successfulConnectionNative: AdModel? = AdModel(),
	@SerializedName("disconnect_interstitial")
	var disconnectInterstitial: AdModel? = AdModel(),
	@SerializedName("Splash_Int_returning")
	var newInterReturningSplashAdId: AdModel? = AdModel(),
	@SerializedName("backup_u_r_l")
	var backupUrl: AdModel? = AdModel(),
	@SerializedName("show_premium")
	var premium: Premium? = Premium()
)
