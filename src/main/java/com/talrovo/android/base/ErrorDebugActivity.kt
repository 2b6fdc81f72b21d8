/*
 * Turns a Throwable passed in the "caught_exception" extra into a text report shown through data
 * binding. The report takes one of three forms: a CompositeException lists each of its inner
 * exceptions, while an UndeliverableException or any other Throwable shows its message, stack
 * trace and optional cause. The first two forms carry the error_report title in green with a
 * "probably not a crash" banner, and the last carries crash_report in red. An extra that is not a
 * Throwable closes the screen at once.
 */
package com.talrovo.android.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import com.talrovo.R
import java.io.Serializable
import q3.ErrorDisplay
import x3.ActivityErrorDebugBinding

class ErrorDebugActivity : BaseActivity() {
    private lateinit var binding: ActivityErrorDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_error_debug)
        // The specific types are checked before the general Throwable branch, so an UndeliverableException, which
        // is itself a Throwable, gets the non-crash report rather than the crash one.
        when {
            caughtException is CompositeException -> {
                showExceptionGroup(caughtException as CompositeException)
            }
            caughtException is UndeliverableException -> {
                showNonCrashReport(caughtException as UndeliverableException)
            }
            caughtException is Throwable -> {
                showCrashReport(caughtException as Throwable)
            }
            else -> {
                // The getter's !! throws on a missing extra, so this branch only runs for a
                // non-Throwable value.
                finish()
            }
        }
    }

    private fun showExceptionGroup(group: CompositeException) {
        // The group message comes first, then each inner exception's toString followed by its
        // frames.
        val errors = StringBuilder("${group.message}\n\n")
        group.exceptions.forEach {
            errors.append("$it \n\n${it.formatStackTrace()}")
        }
        val errorText = "\n\n____PROBABLY NOT A CRASH____\n\n$errors"
        binding.error = ErrorDisplay(
            R.string.error_report,
            getColor(R.color.evite_green),
            errorText
        )
    }

    /**
     * Read again from the intent on every access, so the when block above can fetch it up to four
     * times.
     */
    private val caughtException: Serializable get() = intent.getSerializableExtra("caught_exception")!!

    private fun showNonCrashReport(error: UndeliverableException) = with(error) {
        // A null message prints as the text "null" in the template.
        val showedText = "$message\n\n ${formatStackTrace()}"
        val causeText = cause?.let { cause -> "${cause.message}\n\n ${cause.formatStackTrace()}" }
        // With no cause, causeText is null and the Elvis operator adds nothing; otherwise a CAUSE
        // section holding the cause's message and frames follows the main text.
        val errorText = "\n\n____PROBABLY NOT A CRASH____\n\n $showedText ${causeText?.let { "\n\n____CAUSE____\n\n $causeText" } ?: ""}"
        binding.error = ErrorDisplay(
            R.string.error_report,
            getColor(R.color.evite_green),
            errorText
        )
    }

    private fun showCrashReport(e: Throwable) {
        val showedText = "${e.message}\n\n ${e.formatStackTrace()}"
        val causeText = e.cause?.let { cause -> "${cause.message}\n\n ${cause.formatStackTrace()}" }
        val errorText = "\n\n____PROBABLY A CRASH____\n\n $showedText ${causeText?.let { "\n\n____CAUSE____\n\n $causeText" } ?: ""}"
        binding.error = ErrorDisplay(
            R.string.crash_report,
            getColor(R.color.evite_red),
            errorText
        )
    }

    private fun Throwable.formatStackTrace(): String {
        // Each StackTraceElement's toString, separated by a blank line; an empty stack trace gives
        // an empty string.
        return stackTrace.asList().joinToString("\n\n")
    }

    companion object
}
