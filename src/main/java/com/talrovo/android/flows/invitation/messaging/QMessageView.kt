package com.talrovo.android.flows.invitation.messaging

import android.content.Context

/** The message thread's screen, as the notification view model reaches it. */
interface QMessageView : QViewModel.ContextOwner {
  fun getViewContext(): Context

  override fun getContext(): Context? = getViewContext()
}
