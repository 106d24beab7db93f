package app.ads

import android.content.Context
import app.api.ApiService

/** What FeedbackSender needs to post: the app's HTTP service and a context for its string resources. */
class Dependencies(val context: Context, val apiService: ApiService)
