package listeners

import android.animation.AnimatorListenerAdapter

/** The speedometer's animator listener: the needle needs nothing at start or end. */
class AnimationListener : AnimatorListenerAdapter()
