package com.talrovo.android.flows.freecreate.forms

import android.util.Patterns
import java.util.regex.Pattern

/** One check of a field's text. */
interface Validator {
    fun validate(text: String?): ValidationResult
}

/** Refuses blank text. */
class RequiredValidator : Validator {
    override fun validate(text: String?) =
        if (text.isNullOrBlank()) ValidationResult.BLANK_OR_NULL else ValidationResult.VALID
}

/** Checks text against [pattern]; blank text passes (RequiredValidator refuses it). */
abstract class PatternValidator(val pattern: Pattern, private val failure: ValidationResult) : Validator {
    fun pattern(): Pattern = pattern
    override fun validate(text: String?) = when {
        text.isNullOrBlank() || pattern.matcher(text.trim()).matches() -> ValidationResult.VALID
        else -> failure
    }
}

class EmailValidator : PatternValidator(Patterns.EMAIL_ADDRESS, ValidationResult.EMAIL_INVALID)

class PhoneValidator : PatternValidator(Pattern.compile("^\\+?[0-9 ()./-]{7,20}$"), ValidationResult.PHONE_INVALID)
