// Stand-in for Unity Ads' SCAR error handler (merged name c_2): the type AdRequestLoader keeps.
package com.unity3d.scar.adapter.common

interface c_2
