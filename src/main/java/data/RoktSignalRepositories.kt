package data

/**
 * The viewed-signal and time-on-site repositories that the data provider hands out. Nothing in
 * the tree calls a member of them ("time-on-site" is off in SdkFeatureFlags).
 */
class RoktSignalViewedRepository

class RoktSignalTimeOnSiteRepository
