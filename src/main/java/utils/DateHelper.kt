package utils

/** The card overview's name for [DateUtils]. */
typealias DateHelper = DateUtils
