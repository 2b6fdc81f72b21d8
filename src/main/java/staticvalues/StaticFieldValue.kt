package staticvalues

/** Values the home screen's tabs share: whether the account tab must reload the profile. */
object StaticFieldValue {
    private var accountLinkToRefresh = true

    fun setAccountLinkToRefresh(refresh: Boolean) {
        accountLinkToRefresh = refresh
    }

    fun isAccountLinkToRefresh(): Boolean = accountLinkToRefresh
}
