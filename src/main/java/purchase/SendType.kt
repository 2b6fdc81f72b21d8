package purchase

import com.talrovo.android.flows.premiumsuccess.PremiumSuccessVariant

/** The upsell's name for what the premium success page shows. */
typealias SendType = PremiumSuccessVariant
