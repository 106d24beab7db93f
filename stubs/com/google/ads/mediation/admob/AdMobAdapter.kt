// Stand-in for the AdMob mediation adapter class, which requests name as the key of their extras.
package com.google.ads.mediation.admob

class AdMobAdapter
