package base

/** Base of the screens that hold a view model. */
open class BaseViewModelActivity : BaseActivity()
