/*
 * Turns the chooser's callback after an invitation share into analytics. The receiver reads the
 * picked app's component plus the event id and premium flag that the sender put in the intent. It
 * maps the component's class name to a ShareTarget by keyword and publishes two events carrying
 * that target's display name.
 */
package com.talrovo.android.views.invitation.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.talrovo.android.models.event.AnalyticsEvent;

import analytics.AnalyticsPublisher;

/**
 * This is a BroadcastReceiver that receives the CHOSEN_COMPONENT_INTENT call back from the share actionSheet so we can
 * determine what service invitation was shared to.
 */
public class ShareLinkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Parcelable componentParcel = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);

        String eventId = intent.getStringExtra("event-id");
        // A missing flag counts as not premium, which selects the free details path below.
        Boolean isPremium = intent.getBooleanExtra("isPremium", false);

        // Analytics go out only when the chooser reported a ComponentName; any other broadcast is
        // ignored.
        if (componentParcel != null && componentParcel instanceof ComponentName) {
            ComponentName clickedComponent = (ComponentName) componentParcel;
            ShareTarget shareTarget = ShareTarget.findKeyWordMatch(clickedComponent.getClassName());
            AnalyticsEvent.InvitationAnalyticsEvent.InvitationViewWhoIsComingShareTap invitationAnalyticsEvent =
                new AnalyticsEvent.InvitationAnalyticsEvent.InvitationViewWhoIsComingShareTap(eventId,
                    isPremium
                        ? "/plus/invitation/details"
                        : "/free/invitation/details",
                    "whoisComing_shareTap",
                    "ShareLinkBroadcastReceiver", shareTarget.getName());
            // The tap event goes to the shared event relay, and a separate share event goes to the
            // share relay, both with the same target name.
            AnalyticsPublisher.instance.getEventRelay().accept(invitationAnalyticsEvent);
            AnalyticsPublisher.getShareEventRelay()
                .accept(new AnalyticsEvent.InvitationAnalyticsEvent.ViewInvitationShareEvent(eventId, shareTarget.getName(),
                    "ShareLinkBroadcastReceiver"));
        }
    }

    /**
     * Declaration order matters, because the first match wins: SMS, needing "google" and
     * "messaging", is tried before GMAIL, needing "google" and "gm", so a name holding "google"
     * and "messaging" maps to SMS.
     */
    private enum ShareTarget {
        SMS ("SMS", "google", "messaging"),
        FACEBOOK ("Facebook", "facebook"),
        TWITTER ("Twitter","twitter"),
        WHATSAPP ("Whats App","whatsapp"),
        LINKEDIN ("Linked In", "linkedin"),
        GMAIL ("Gmail", "google", "gm"),
        YAHOO ("Yahoo", "yahoo"),
        OUTLOOK ("Outlook", "acompli"),
        CLIPBOARD ("Copy Link", "clipboard"),
        /**
         * OTHER has no keywords, so it would match any name, but as the last constant it is
         * reached only when nothing else matched.
         */
        OTHER ("Other");

        private String name;
        private String[] keyWords;

        ShareTarget(String name, String... keyWords) {
            this.name = name;
            this.keyWords = keyWords;
        }

        public static ShareTarget findKeyWordMatch(String strSent) {
            for (ShareTarget element : ShareTarget.values()) {
                if (element.matchesKeyWords(strSent)) {
                    return element;
                }
            }
            return OTHER;
        }

        /**
         * Every keyword must appear, and the case-sensitive contains means "Facebook" in upper
         * case would not match "facebook".
         */
        private boolean matchesKeyWords(String strSent) {
            for (String keywordMatch : keyWords) {
                if (!strSent.contains(keywordMatch)) return false;
            }
            return true;
        }

        public String getName() {
            return name;
        }
    }
}
