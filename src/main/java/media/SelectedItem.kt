package media

import android.os.Parcelable

/** An item chosen in the photo picker, handed back to the screen that opened it. */
interface SelectedItem : Parcelable
