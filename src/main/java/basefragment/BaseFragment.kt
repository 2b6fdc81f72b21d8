package basefragment

import androidx.fragment.app.Fragment

/** The fragments' common base. */
open class BaseFragment : Fragment()
