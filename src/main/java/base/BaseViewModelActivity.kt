package base

/** Base of the screens that hold a view model (also imported as q3.ViewModelActivity). */
open class BaseViewModelActivity : BaseActivity()
