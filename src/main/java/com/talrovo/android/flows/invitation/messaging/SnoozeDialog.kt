package com.talrovo.android.flows.invitation.messaging

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.talrovo.R

/**
 * Asks for how long a thread's notifications are snoozed (the periods of message_snooze_hours), with
 * the current period checked and the time that remains as its title, and hands on the hours chosen
 * and the same time in seconds.
 */
class SnoozeDialog : DialogFragment() {
  private var onSnooze: (Int, Long) -> Unit = { _, _ -> }

  /** Recreated after a rotation or a restored process, the dialog has lost [onSnooze], so it closes. */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val hours = resources.getIntArray(R.array.message_snooze_hours)
    val current = hours.indexOf(requireArguments().getInt(KEY_PERIOD))
    return AlertDialog.Builder(requireContext())
      .setTitle(requireArguments().getString(KEY_REMAINING).takeUnless { it.isNullOrEmpty() }
        ?: getString(R.string.message_menu_snooze))
      .setSingleChoiceItems(R.array.message_snooze_periods, current) { dialog, which ->
        onSnooze(hours[which], hours[which] * 3600L)
        dialog.dismiss()
      }
      .create()
  }

  fun show(activity: FragmentActivity) = show(activity.supportFragmentManager, TAG)

  companion object {
    private const val TAG = "SnoozeDialog"
    private const val KEY_PERIOD = "period"
    private const val KEY_REMAINING = "remaining"

    fun newInstance(period: Int, remaining: String, onSnooze: (period: Int, delaySeconds: Long) -> Unit) =
      SnoozeDialog().apply {
        arguments = Bundle().apply {
          putInt(KEY_PERIOD, period)
          putString(KEY_REMAINING, remaining)
        }
        this.onSnooze = onSnooze
      }
  }
}
