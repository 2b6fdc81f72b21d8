package ui

/** The designer's name for the web page's file chooser. */
typealias FileChooserLauncher = web.FileChooserChromeClient
