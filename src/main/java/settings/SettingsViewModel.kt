package settings

import app.ui.BaseIntegrityRepo

/** The settings screen's view model: the screen keeps no state of its own beyond the base streams. */
class SettingsViewModel : BaseIntegrityRepo()
