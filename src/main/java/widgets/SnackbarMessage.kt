package widgets

/** The card overview's name for views.Snackbar. */
typealias SnackbarMessage = views.Snackbar
