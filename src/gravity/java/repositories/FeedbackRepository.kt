package repositories

/** Where the feedback screen's messages go; the drawer's feedback view model holds it (no caller sends yet). */
class FeedbackRepository
