/*
 * Form field that, once its text passes the base validation, replaces its icon with an avatar
 * built from the entered name. showAvatar stores the id and URL, then hides the icon with
 * INVISIBLE, which keeps its layout space. validate reuses the stored userId and avatarUrl.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.avatar.AvatarData
import com.talrovo.android.widgets.AvatarWidget
import extensions.setVisible

class CreateAvatarFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    CreateFieldView(context, attrs, defStyleAttr) {

    var avatarUrl: String? = null
    var userId: String? = null

    override val layoutRes get() = R.layout.view_avatar_form_field

    fun showAvatar(id: String, name: String, avatarUrl: String?) {
        this.avatarUrl = avatarUrl
        userId = id
        val avatar: AvatarWidget = findViewById(R.id.fieldAvatar)
        val image: CreateFormImageView = findViewById(R.id.fieldIcon)
        val data = AvatarData(id, name, avatarUrl)
        avatar.setAvatarData(data)
        image.visibility = View.INVISIBLE
        avatar.setVisible(true)
    }

    override fun validate(showError: Boolean, extra: Any?): ValidationResult {
        val validationResult = super.validate(showError, extra)
        if (validationResult == ValidationResult.VALID) {
            // Splitting on one space always yields at least one part, and only the first two words
            // are kept. "Blue Moon Cafe" shows "Blue Moon", and a one-word name gets a trailing
            // space. Without a userId, the first word is the id.
            val name = textToValidate.split(" ")
            name?.let { parts ->
                if (parts.isNotEmpty()) {
                    showAvatar(userId ?: parts[0], parts[0] + " " + (if (parts.size > 1) parts[1] else ""), avatarUrl)
                }

            }
        }
        return validationResult
    }
}
