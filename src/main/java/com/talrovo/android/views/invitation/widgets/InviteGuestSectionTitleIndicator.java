/*
 * Draws the fast-scroll bubble for the guest contact list, showing the current contact's
 * upper-cased initial in white on an RGB(63, 81, 181) background.
 */
package com.talrovo.android.views.invitation.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.talrovo.android.models.v3.contacts.EviteContact;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class InviteGuestSectionTitleIndicator extends SectionTitleIndicator<EviteContact> {

    public InviteGuestSectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The contact name must have at least one character for substring(0, 1).
     */
    @Override
    public void setSection(EviteContact section) {
        // first letter of the contact name
        setTitleText(section.getName().toUpperCase().substring(0, 1));

        setIndicatorBackgroundColor(Color.rgb(63, 81, 181));

        setIndicatorTextColor(Color.WHITE);
    }
}
