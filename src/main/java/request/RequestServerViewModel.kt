package request

import app.ui.BaseIntegrityRepo

/** View model for asking for a server location; settings declares it but does not use it. */
class RequestServerViewModel : BaseIntegrityRepo()
