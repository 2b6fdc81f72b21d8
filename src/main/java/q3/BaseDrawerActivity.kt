package q3

import base.BaseActivity

/** Base of the screen that hosts the navigation drawer. */
open class BaseDrawerActivity : BaseActivity()
