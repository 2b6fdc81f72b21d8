package com.talrovo.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrovo.R;

import java.util.ArrayList;
import java.util.List;

import x3.ActivityBrowseInvitationTemplateBinding;
import x3.ActivityFabricCreateSubscriptionBinding;
import x3.ActivityFrpBinding;
import x3.ActivityPremiumDesignBinding;
import x3.ActivityPremiumEditBinding;
import x3.ActivityPremiumSuccessBinding;
import x3.ActivityProSuccessBinding;
import x3.ActivityUpsellBinding;
import x3.ActivityGreetingCardEditBinding;
import x3.ActivityGreetingCardOverviewBinding;
import x3.ActivityGreetingCardReactionSuccessBinding;
import x3.ActivityGreetingCardViewBinding;
import x3.ActivityAdditionalOptionsBinding;
import x3.ActivityCohostConfirmBinding;
import x3.ActivityContactSearchBinding;
import x3.ActivityCreateEditContactBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ActivityCreateEditContactV2Binding;
*/
import x3.ActivityCreateGiftRegistryBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ActivityCreateInvitationBinding;
*/
import x3.ActivityCreatePollBinding;
import x3.ActivityCreateQPollBinding;
import x3.ActivityCreateSponsoredRegistryBinding;
import x3.ActivityCreateVirtualEventBinding;
import x3.ActivityCreateWhatToBringBinding;
import x3.ActivityCropBinding;
import x3.ActivityDebugMenuBinding;
import x3.ActivityErrorDebugBinding;
import x3.ActivityEspressoExampleBinding;
import x3.ActivityEventPhotosBinding;
import x3.ActivityEventTypeBinding;
import x3.ActivityEviteProCheckoutBinding;
import x3.ActivityFabricCreateBinding;
import x3.ActivityFabricCreateInviteGuestBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ActivityFabricCreateSelectPackageBinding;
*/
import x3.ActivityFabricCreateSubscriptionBinding;
import x3.ActivityForgotPasswordBinding;
import x3.ActivityFrpBinding;
import x3.ActivityGreetingCardEditBinding;
import x3.ActivityGreetingCardOverviewBinding;
import x3.ActivityGreetingCardReactionSuccessBinding;
import x3.ActivityGreetingCardViewBinding;
import x3.ActivityGuestEditBinding;
import x3.ActivityGuestListBinding;
import x3.ItemGuestBinding;
import x3.ItemGuestListRsvpHeaderBinding;
import x3.ActivityHostMessageBinding;
import x3.ActivityInviteGuestBinding;
import x3.ActivityOnboardingBinding;
import x3.ActivityPhotoCommentsBinding;
import x3.ActivityPremiumDesignBinding;
import x3.ActivityPremiumEditBinding;
import x3.ActivityPremiumSuccessBinding;
import x3.ActivityProSuccessBinding;
import x3.ActivityQGroupMessageChoiceBinding;
import x3.ActivityQMessagesBinding;
import x3.ActivityQSelectRecipientsBinding;
import x3.ActivityRegisterBinding;
import x3.ActivityRsvpBinding;
import x3.ActivitySelectPackageBinding;
import x3.ActivitySelectPhotoBinding;
import x3.ActivitySelectedContactsBinding;
import x3.ActivitySignInBinding;
import x3.ActivitySplashBinding;
import x3.ActivityTimeZoneBinding;
import x3.ActivityUpdateContactBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ActivityUpdateProfileBinding;
*/
import x3.ActivityUpsellBinding;
import x3.ActivityViewEventBinding;
import x3.ActivityViewEventMessageBinding;
import x3.ActivityWebPageBinding;
// home
import x3.ActivityForgotPasswordBinding;
import x3.ActivityRegisterBinding;
import x3.ActivitySignInBinding;
import x3.FragmentEventListMainBinding;
// Messaging
import x3.ActivityCreateQPollBinding;
import x3.ActivityQGroupMessageChoiceBinding;
import x3.ActivityQMessagesBinding;
import x3.ActivityQSelectRecipientsBinding;
import x3.FragmentQMessagesBinding;
import x3.FragmentQViewRecipientsBinding;
import x3.ItemCreateQPollOptionBinding;
import x3.ActivityCohostConfirmBinding;
import x3.ActivitySplashBinding;
import x3.ActivityOnboardingBinding;
import x3.ActivityWhatToBringBinding;
import x3.AddGuestsToastLayoutBinding;
/* Not built yet: each of these comes in with its screen.
import x3.AddressBookContactListItemLayoutBinding;
import x3.AttendedGuestsMainFragmentBinding;
import x3.BottomSheetEventOptionsBinding;
import x3.BottomSheetEventShareBinding;
import x3.CategoriesFragmentBinding;
import x3.CategoryItemLayoutBinding;
import x3.ColorFilterItemLayoutBinding;
*/
import x3.DeveloperEnvironmentsBinding;
/* Not built yet: each of these comes in with its screen.
import x3.DialogFragmentAddGuestsExitBinding;
import x3.DialogFragmentDeleteAllConfirmationBinding;
import x3.DialogFragmentDowngradeConfirmationBinding;
import x3.DialogFragmentMaximumGuestCountExceededBinding;
import x3.DialogFragmentProLimitWarningBinding;
import x3.DialogFragmentProUpgradeOfferBinding;
import x3.DialogGroupSnoozeBinding;
import x3.DialogGuestRemovalConfirmationBinding;
import x3.EmojiButtonItemBinding;
import x3.EventsListFragmentBinding;
*/
import x3.EviteInvitationViewBinding;
/* Not built yet: each of these comes in with its screen.
import x3.EviteSnackbarLayoutBinding;
*/
import x3.FabricReviewAndSendActivityBinding;
/* Not built yet: each of these comes in with its screen.
import x3.FeatureCarouselItemLayoutBinding;
import x3.FeatureCarouselLeftItemLayoutBinding;
import x3.FeatureCarouselRightItemLayoutBinding;
import x3.FeatureCarouselTextItemLayoutBinding;
import x3.FilterItemLayoutBinding;
import x3.FragmentBirthdayPickerDialogBinding;
*/
import x3.FragmentBottomSheetRegistryBinding;
import x3.FragmentCardInvitationBinding;
/* Not built yet: each of these comes in with its screen.
import x3.FragmentCommentActionDialogBinding;
import x3.FragmentDeleteConfirmDialogBinding;
import x3.FragmentDirectedLoginBinding;
import x3.FragmentEnvelopeClosedBinding;
import x3.FragmentEnvelopeOpenBinding;
import x3.FragmentEventListBinding;
*/
import x3.FragmentEventListMainBinding;
/* Not built yet: each of these comes in with its screen.
import x3.FragmentEventOverviewBinding;
import x3.FragmentEventSummaryBinding;
import x3.FragmentEventSummaryPreviewBinding;
import x3.FragmentGiftingDialogBinding;
import x3.FragmentGuestUpdateDialogBinding;
import x3.FragmentOnboardingSlideBinding;
import x3.FragmentPhotoChangeDialogBinding;
import x3.FragmentPhotoInsertBinding;
import x3.FragmentPlaceAutocompleteBinding;
import x3.FragmentPostponeBinding;
import x3.FragmentPremiumCardBinding;
import x3.FragmentQConversationsBinding;
*/
import x3.FragmentQMessagesBinding;
import x3.FragmentQViewRecipientsBinding;
import x3.FreeFlowUpsellActivityBinding;
/* Not built yet: each of these comes in with its screen.
import x3.GalleryCategoricalRelativeItemLayoutBinding;
import x3.GalleryFilterFragmentBinding;
import x3.GalleryFragmentBinding;
import x3.GuestEditDeliveryErrorCardBinding;
import x3.GuestListItemLayoutBinding;
import x3.GuestListSearchFieldBinding;
*/
import x3.GuestsAddedListItemLayoutBinding;
import x3.InvitationEventSettingsBinding;
/* Not built yet: each of these comes in with its screen.
import x3.InvitationInsertPhotoBinding;
import x3.InvitationInsertTextBinding;
import x3.ItemCategoryHeaderTemplateBinding;
import x3.ItemConfirmedGuestSummaryBinding;
*/
import x3.ItemContactInfoBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ItemContactLetterHeaderBinding;
*/
import x3.ItemCreateGiftRegistryLinkBinding;
import x3.ItemCreatePollOptionBinding;
import x3.ItemCreateQPollOptionBinding;
import x3.ItemCreateWhatToBringBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ItemEndlessLoadingBinding;
import x3.ItemEventCardBinding;
import x3.ItemFilterHeaderBinding;
import x3.ItemGreetingCardLayoutBinding;
import x3.ItemHeaderValuePropsBinding;
import x3.ItemImageCellBinding;
import x3.ItemIncomingMessageBinding;
import x3.ItemInvitationTemplateGaleryBinding;
import x3.ItemInvitationTemplatePremiumBinding;
import x3.ItemMessageBroadcastHeaderBinding;
import x3.ItemMessageHubConvoBinding;
import x3.ItemMessagePmHeaderBinding;
import x3.ItemMessageShortcutRsvpStatusBinding;
import x3.ItemMessageShortcutRsvpStatusRowBinding;
import x3.ItemMessageTitleBinding;
import x3.ItemOutgoingMessageBinding;
import x3.ItemOutgoingPollBinding;
import x3.ItemPageHeaderBinding;
*/
import x3.ItemPhotoBinding;
import x3.ItemPhotoCommentBinding;
import x3.ItemPhotoThumbBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ItemPredictionBinding;
import x3.ItemPurchaseFooterBinding;
import x3.ItemPurchaseHeaderBinding;
import x3.ItemPurchaseSectionBriefHeaderBinding;
import x3.ItemPurchaseSectionFooterBinding;
import x3.ItemPurchaseSectionHeaderBinding;
import x3.ItemPurchaseSendPackagesBinding;
import x3.ItemPurchaseSubscriptionBinding;
import x3.ItemPurchaseSubscriptionsGroupsSelectPackageBinding;
import x3.ItemPurchaseSubscriptionsGroupsUpsellBinding;
import x3.ItemPurchaseSubscriptionsSelectPackageBinding;
import x3.ItemPurchaseSubscriptionsUpsellBinding;
import x3.ItemQMessageRecipientBinding;
import x3.ItemQRecipientChipBinding;
import x3.ItemQRecipientChipLabelBinding;
import x3.ItemQRecipientSectionHeaderBinding;
*/
import x3.ItemRegistryBinding;
import x3.ItemRegistryHeroBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ItemSelectedGuestBinding;
import x3.ItemTimeZoneBinding;
import x3.ItemUpsellCardBinding;
*/
import x3.ItemWhatToBringBinding;
import x3.ItemWhatToBringOtherBinding;
/* Not built yet: each of these comes in with its screen.
import x3.LayoutDeleteDraftConfirmationBottomSheetBinding;
import x3.LayoutItemCardRecipientBinding;
import x3.LayoutPollOptionGuestListBinding;
import x3.NavigationCategoryListGroupBinding;
import x3.NavigationCategoryListItemsBinding;
import x3.PartialDefaultAvatarBinding;
import x3.PastEventListItemLayoutBinding;
import x3.RowFirstBinding;
import x3.RowSecondBinding;
import x3.RowThirdBinding;
import x3.RsvpItemLayoutBinding;
import x3.SearchCategoryItemLayoutBinding;
import x3.SelectedFilterItemLayoutBinding;
import x3.SnackbarEviteBinding;
import x3.StyleGuideDialogBinding;
import x3.ThreeLevelCategoriesFragmentBinding;
*/
import x3.ViewCreateCohostBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ViewCreatePampersBinding;
import x3.ViewCreatePollBinding;
import x3.ViewCreateWtbBinding;
*/
import x3.ViewCustomNumberPickerBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ViewCustomSearchBinding;
import x3.ViewDonationLayoutBinding;
*/
import x3.ViewEventDetailsSummaryBinding;
import x3.ViewFormStaticFieldBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ViewGenericEventSummaryBinding;
import x3.ViewGiftingBinding;
*/
import x3.ViewGiftingButtonBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ViewGuestListReplyBinding;
*/
import x3.ViewInvitationBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ViewMessagingRecyclerviewBinding;
import x3.ViewPhotosSummaryBinding;
import x3.ViewPollBinding;
import x3.ViewPollOptionBinding;
import x3.ViewPollOption2Binding;
import x3.ViewPollOptionVoteCounterBinding;
import x3.ViewPollWidgetBinding;
import x3.ViewSimpleToolbarBinding;
import x3.ViewSubcategoryBinding;
import x3.ViewTopCategoryBinding;
*/
import x3.ViewWhatToBringContributorBinding;
/* Not built yet: each of these comes in with its screen.
import x3.ViewWhatToBringSummaryBinding;
import x3.ViewWhatToBringSummaryContributorBinding;
import x3.ViewWhoIsComingSummaryBinding;
import x3.VirtualEventReminderDialogBinding;
*/

/**
 * Resolves a layout resource id to its binding class in two steps. The static table turns the id
 * into a code from 1 to 219. That code picks a group method and a case, which checks the root
 * view's tag and builds the binding. The switches use the codes, never the resource ids. The
 * table's initial capacity of 219 equals its entry count, so filling it in the static block needs
 * no growth.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to internal codes 1..219.
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(219);

  static {
    // Codes follow the alphabetical order of layout names and must stay unique within 1..219. Each
    // code has exactly one case, in the group method chosen by (code - 1) / 50. If a number here
    // changes and its case does not move with it, getDataBinder returns null for that layout or
    // builds another layout's class. SparseIntArray.put on a key already present overwrites it, so
    // a repeated layout constant would keep only its last code.
    layoutIdToCode.put(R.layout.activity_additional_options, 1);
    layoutIdToCode.put(R.layout.activity_browse_invitation_template, 2);
    layoutIdToCode.put(R.layout.activity_cohost_confirm, 3);
    layoutIdToCode.put(R.layout.activity_contact_search, 4);
    layoutIdToCode.put(R.layout.activity_create_edit_contact, 5);
    layoutIdToCode.put(R.layout.activity_create_edit_contact_v2, 6);
    layoutIdToCode.put(R.layout.activity_create_gift_registry, 7);
    layoutIdToCode.put(R.layout.activity_create_invitation, 8);
    layoutIdToCode.put(R.layout.activity_create_poll, 9);
    layoutIdToCode.put(R.layout.activity_create_q_poll, 10);
    layoutIdToCode.put(R.layout.activity_create_sponsored_registry, 11);
    layoutIdToCode.put(R.layout.activity_create_virtual_event, 12);
    layoutIdToCode.put(R.layout.activity_create_what_to_bring, 13);
    layoutIdToCode.put(R.layout.activity_crop, 14);
    layoutIdToCode.put(R.layout.activity_debug_menu, 15);
    layoutIdToCode.put(R.layout.activity_error_debug, 16);
    layoutIdToCode.put(R.layout.activity_espresso_example, 17);
    layoutIdToCode.put(R.layout.activity_event_photos, 18);
    layoutIdToCode.put(R.layout.activity_event_type, 19);
    layoutIdToCode.put(R.layout.activity_evite_pro_checkout, 20);
    layoutIdToCode.put(R.layout.activity_fabric_create, 21);
    layoutIdToCode.put(R.layout.activity_fabric_create_invite_guest, 22);
    layoutIdToCode.put(R.layout.activity_fabric_create_select_package, 23);
    layoutIdToCode.put(R.layout.activity_fabric_create_subscription, 24);
    layoutIdToCode.put(R.layout.activity_forgot_password, 25);
    layoutIdToCode.put(R.layout.activity_frp, 26);
    layoutIdToCode.put(R.layout.activity_greeting_card_edit, 27);
    layoutIdToCode.put(R.layout.activity_greeting_card_overview, 28);
    layoutIdToCode.put(R.layout.activity_greeting_card_reaction_success, 29);
    layoutIdToCode.put(R.layout.activity_greeting_card_view, 30);
    layoutIdToCode.put(R.layout.activity_guest_edit, 31);
    layoutIdToCode.put(R.layout.activity_guest_list, 32);
    layoutIdToCode.put(R.layout.activity_host_message, 33);
    layoutIdToCode.put(R.layout.activity_invite_guest, 34);
    layoutIdToCode.put(R.layout.activity_onboarding, 35);
    layoutIdToCode.put(R.layout.activity_photo_comments, 36);
    layoutIdToCode.put(R.layout.activity_premium_design, 37);
    layoutIdToCode.put(R.layout.activity_premium_edit, 38);
    layoutIdToCode.put(R.layout.activity_premium_success, 39);
    layoutIdToCode.put(R.layout.activity_pro_success, 40);
    layoutIdToCode.put(R.layout.activity_q_group_message_choice, 41);
    layoutIdToCode.put(R.layout.activity_q_messages, 42);
    layoutIdToCode.put(R.layout.activity_q_select_recipients, 43);
    layoutIdToCode.put(R.layout.activity_register, 44);
    layoutIdToCode.put(R.layout.activity_rsvp, 45);
    layoutIdToCode.put(R.layout.activity_select_package, 46);
    layoutIdToCode.put(R.layout.activity_select_photo, 47);
    layoutIdToCode.put(R.layout.activity_selected_contacts, 48);
    layoutIdToCode.put(R.layout.activity_sign_in, 49);
    layoutIdToCode.put(R.layout.activity_splash, 50);
    layoutIdToCode.put(R.layout.activity_time_zone, 51);
    layoutIdToCode.put(R.layout.activity_update_contact, 52);
    layoutIdToCode.put(R.layout.activity_update_profile, 53);
    layoutIdToCode.put(R.layout.activity_upsell, 54);
    layoutIdToCode.put(R.layout.activity_view_event, 55);
    layoutIdToCode.put(R.layout.activity_view_event_message, 56);
    layoutIdToCode.put(R.layout.activity_web_page, 57);
    layoutIdToCode.put(R.layout.activity_what_to_bring, 58);
    layoutIdToCode.put(R.layout.add_guests_toast_layout, 59);
    layoutIdToCode.put(R.layout.address_book_contact_list_item_layout, 60);
    layoutIdToCode.put(R.layout.attended_guests_main_fragment, 61);
    layoutIdToCode.put(R.layout.bottom_sheet_event_options, 62);
    layoutIdToCode.put(R.layout.bottom_sheet_event_share, 63);
    layoutIdToCode.put(R.layout.categories_fragment, 64);
    layoutIdToCode.put(R.layout.category_item_layout, 65);
    layoutIdToCode.put(R.layout.color_filter_item_layout, 66);
    layoutIdToCode.put(R.layout.developer_environments, 67);
    layoutIdToCode.put(R.layout.dialog_fragment_add_guests_exit, 68);
    layoutIdToCode.put(R.layout.dialog_fragment_delete_all_confirmation, 69);
    layoutIdToCode.put(R.layout.dialog_fragment_downgrade_confirmation, 70);
    layoutIdToCode.put(R.layout.dialog_fragment_maximum_guest_count_exceeded, 71);
    layoutIdToCode.put(R.layout.dialog_fragment_pro_limit_warning, 72);
    layoutIdToCode.put(R.layout.dialog_fragment_pro_upgrade_offer, 73);
    layoutIdToCode.put(R.layout.dialog_group_snooze, 74);
    layoutIdToCode.put(R.layout.dialog_guest_removal_confirmation, 75);
    layoutIdToCode.put(R.layout.emoji_button_item, 76);
    layoutIdToCode.put(R.layout.events_list_fragment, 77);
    layoutIdToCode.put(R.layout.evite_invitation_view, 78);
    layoutIdToCode.put(R.layout.evite_snackbar_layout, 79);
    layoutIdToCode.put(R.layout.fabric_review_and_send_activity, 80);
    layoutIdToCode.put(R.layout.feature_carousel_item_layout, 81);
    layoutIdToCode.put(R.layout.feature_carousel_left_item_layout, 82);
    layoutIdToCode.put(R.layout.feature_carousel_right_item_layout, 83);
    layoutIdToCode.put(R.layout.feature_carousel_text_item_layout, 84);
    layoutIdToCode.put(R.layout.filter_item_layout, 85);
    layoutIdToCode.put(R.layout.fragment_birthday_picker_dialog, 86);
    layoutIdToCode.put(R.layout.fragment_bottom_sheet_registry, 87);
    layoutIdToCode.put(R.layout.fragment_card_invitation, 88);
    layoutIdToCode.put(R.layout.fragment_comment_action_dialog, 89);
    layoutIdToCode.put(R.layout.fragment_delete_confirm_dialog, 90);
    layoutIdToCode.put(R.layout.fragment_directed_login, 91);
    layoutIdToCode.put(R.layout.fragment_envelope_closed, 92);
    layoutIdToCode.put(R.layout.fragment_envelope_open, 93);
    layoutIdToCode.put(R.layout.fragment_event_list, 94);
    layoutIdToCode.put(R.layout.fragment_event_list_main, 95);
    layoutIdToCode.put(R.layout.fragment_event_overview, 96);
    layoutIdToCode.put(R.layout.fragment_event_summary, 97);
    layoutIdToCode.put(R.layout.fragment_event_summary_preview, 98);
    layoutIdToCode.put(R.layout.fragment_gifting_dialog, 99);
    layoutIdToCode.put(R.layout.fragment_guest_update_dialog, 100);
    layoutIdToCode.put(R.layout.fragment_onboarding_slide, 101);
    layoutIdToCode.put(R.layout.fragment_photo_change_dialog, 102);
    layoutIdToCode.put(R.layout.fragment_photo_insert, 103);
    layoutIdToCode.put(R.layout.fragment_place_autocomplete, 104);
    layoutIdToCode.put(R.layout.fragment_postpone, 105);
    layoutIdToCode.put(R.layout.fragment_premium_card, 106);
    layoutIdToCode.put(R.layout.fragment_q_conversations, 107);
    layoutIdToCode.put(R.layout.fragment_q_messages, 108);
    layoutIdToCode.put(R.layout.fragment_q_view_recipients, 109);
    layoutIdToCode.put(R.layout.free_flow_upsell_activity, 110);
    layoutIdToCode.put(R.layout.gallery_categorical_relative_item_layout, 111);
    layoutIdToCode.put(R.layout.gallery_filter_fragment, 112);
    layoutIdToCode.put(R.layout.gallery_fragment, 113);
    layoutIdToCode.put(R.layout.guest_edit_delivery_error_card, 114);
    layoutIdToCode.put(R.layout.guest_list_item_layout, 115);
    layoutIdToCode.put(R.layout.guest_list_search_field, 116);
    layoutIdToCode.put(R.layout.guests_added_list_item_layout, 117);
    layoutIdToCode.put(R.layout.invitation_event_settings, 118);
    layoutIdToCode.put(R.layout.invitation_insert_photo, 119);
    layoutIdToCode.put(R.layout.invitation_insert_text, 120);
    layoutIdToCode.put(R.layout.item_category_header_template, 121);
    layoutIdToCode.put(R.layout.item_confirmed_guest_summary, 122);
    layoutIdToCode.put(R.layout.item_contact_info, 123);
    layoutIdToCode.put(R.layout.item_contact_letter_header, 124);
    layoutIdToCode.put(R.layout.item_create_gift_registry_link, 125);
    layoutIdToCode.put(R.layout.item_create_poll_option, 126);
    layoutIdToCode.put(R.layout.item_create_q_poll_option, 127);
    layoutIdToCode.put(R.layout.item_create_what_to_bring, 128);
    layoutIdToCode.put(R.layout.item_endless_loading, 129);
    layoutIdToCode.put(R.layout.item_event_card, 130);
    layoutIdToCode.put(R.layout.item_filter_header, 131);
    layoutIdToCode.put(R.layout.item_greeting_card_layout, 132);
    layoutIdToCode.put(R.layout.item_guest, 133);
    layoutIdToCode.put(R.layout.item_guest_list_rsvp_header, 134);
    layoutIdToCode.put(R.layout.item_header_value_props, 135);
    layoutIdToCode.put(R.layout.item_image_cell, 136);
    layoutIdToCode.put(R.layout.item_incoming_message, 137);
    layoutIdToCode.put(R.layout.item_invitation_template_galery, 138);
    layoutIdToCode.put(R.layout.item_invitation_template_premium, 139);
    layoutIdToCode.put(R.layout.item_message_broadcast_header, 140);
    layoutIdToCode.put(R.layout.item_message_hub_convo, 141);
    layoutIdToCode.put(R.layout.item_message_pm_header, 142);
    layoutIdToCode.put(R.layout.item_message_shortcut_rsvp_status, 143);
    layoutIdToCode.put(R.layout.item_message_shortcut_rsvp_status_row, 144);
    layoutIdToCode.put(R.layout.item_message_title, 145);
    layoutIdToCode.put(R.layout.item_outgoing_message, 146);
    layoutIdToCode.put(R.layout.item_outgoing_poll, 147);
    layoutIdToCode.put(R.layout.item_page_header, 148);
    layoutIdToCode.put(R.layout.item_photo, 149);
    layoutIdToCode.put(R.layout.item_photo_comment, 150);
    layoutIdToCode.put(R.layout.item_photo_thumb, 151);
    layoutIdToCode.put(R.layout.item_prediction, 152);
    layoutIdToCode.put(R.layout.item_purchase_footer, 153);
    layoutIdToCode.put(R.layout.item_purchase_header, 154);
    layoutIdToCode.put(R.layout.item_purchase_section_brief_header, 155);
    layoutIdToCode.put(R.layout.item_purchase_section_footer, 156);
    layoutIdToCode.put(R.layout.item_purchase_section_header, 157);
    layoutIdToCode.put(R.layout.item_purchase_send_packages, 158);
    layoutIdToCode.put(R.layout.item_purchase_subscription, 159);
    layoutIdToCode.put(R.layout.item_purchase_subscriptions_groups_select_package, 160);
    layoutIdToCode.put(R.layout.item_purchase_subscriptions_groups_upsell, 161);
    layoutIdToCode.put(R.layout.item_purchase_subscriptions_select_package, 162);
    layoutIdToCode.put(R.layout.item_purchase_subscriptions_upsell, 163);
    layoutIdToCode.put(R.layout.item_q_message_recipient, 164);
    layoutIdToCode.put(R.layout.item_q_recipient_chip, 165);
    layoutIdToCode.put(R.layout.item_q_recipient_chip_label, 166);
    layoutIdToCode.put(R.layout.item_q_recipient_section_header, 167);
    layoutIdToCode.put(R.layout.item_registry, 168);
    layoutIdToCode.put(R.layout.item_registry_hero, 169);
    layoutIdToCode.put(R.layout.item_selected_guest, 170);
    layoutIdToCode.put(R.layout.item_time_zone, 171);
    layoutIdToCode.put(R.layout.item_upsell_card, 172);
    layoutIdToCode.put(R.layout.item_what_to_bring, 173);
    layoutIdToCode.put(R.layout.item_what_to_bring_other, 174);
    layoutIdToCode.put(R.layout.layout_delete_draft_confirmation_bottom_sheet, 175);
    layoutIdToCode.put(R.layout.layout_item_card_recipient, 176);
    layoutIdToCode.put(R.layout.layout_poll_option_guest_list, 177);
    layoutIdToCode.put(R.layout.navigation_category_list_group, 178);
    layoutIdToCode.put(R.layout.navigation_category_list_items, 179);
    layoutIdToCode.put(R.layout.partial_default_avatar, 180);
    layoutIdToCode.put(R.layout.past_event_list_item_layout, 181);
    layoutIdToCode.put(R.layout.row_first, 182);
    layoutIdToCode.put(R.layout.row_second, 183);
    layoutIdToCode.put(R.layout.row_third, 184);
    layoutIdToCode.put(R.layout.rsvp_item_layout, 185);
    layoutIdToCode.put(R.layout.search_category_item_layout, 186);
    layoutIdToCode.put(R.layout.selected_filter_item_layout, 187);
    layoutIdToCode.put(R.layout.snackbar_evite, 188);
    layoutIdToCode.put(R.layout.style_guide_dialog, 189);
    layoutIdToCode.put(R.layout.three_level_categories_fragment, 190);
    layoutIdToCode.put(R.layout.view_create_cohost, 191);
    layoutIdToCode.put(R.layout.view_create_pampers, 192);
    layoutIdToCode.put(R.layout.view_create_poll, 193);
    layoutIdToCode.put(R.layout.view_create_wtb, 194);
    layoutIdToCode.put(R.layout.view_custom_number_picker, 195);
    layoutIdToCode.put(R.layout.view_custom_search, 196);
    layoutIdToCode.put(R.layout.view_donation_layout, 197);
    layoutIdToCode.put(R.layout.view_event_details_summary, 198);
    layoutIdToCode.put(R.layout.view_form_static_field, 199);
    layoutIdToCode.put(R.layout.view_generic_event_summary, 200);
    layoutIdToCode.put(R.layout.view_gifting, 201);
    layoutIdToCode.put(R.layout.view_gifting_button, 202);
    layoutIdToCode.put(R.layout.view_guest_list_reply, 203);
    layoutIdToCode.put(R.layout.view_invitation, 204);
    layoutIdToCode.put(R.layout.view_messaging_recyclerview, 205);
    layoutIdToCode.put(R.layout.view_photos_summary, 206);
    layoutIdToCode.put(R.layout.view_poll, 207);
    layoutIdToCode.put(R.layout.view_poll_option, 208);
    layoutIdToCode.put(R.layout.view_poll_option_2, 209);
    layoutIdToCode.put(R.layout.view_poll_option_vote_counter, 210);
    layoutIdToCode.put(R.layout.view_poll_widget, 211);
    layoutIdToCode.put(R.layout.view_simple_toolbar, 212);
    layoutIdToCode.put(R.layout.view_subcategory, 213);
    layoutIdToCode.put(R.layout.view_top_category, 214);
    layoutIdToCode.put(R.layout.view_what_to_bring_contributor, 215);
    layoutIdToCode.put(R.layout.view_what_to_bring_summary, 216);
    layoutIdToCode.put(R.layout.view_what_to_bring_summary_contributor, 217);
    layoutIdToCode.put(R.layout.view_who_is_coming_summary, 218);
    // 219 is the highest code and matches the table's initial capacity. A new layout takes 220,
    // and its case goes in bindLayoutGroup4, since (220 - 1) / 50 = 4.
    layoutIdToCode.put(R.layout.virtual_event_reminder_dialog, 219);
  }

  /**
   * Handles codes 1..50 only. Each case accepts just the exact tag "layout/<name>_0" of its own
   * layout. Any other tag throws IllegalArgumentException naming both the layout and the tag
   * received. The only caller is getDataBinder, which passes a non-null tag and a code already
   * confined to this range.
   */
  private final ViewDataBinding bindLayoutGroup0(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // The switch is on the internal code, not on R.layout values, so resource ids never appear in
    // the cases.
    switch (localizedLayoutId) {
      // Code 1 is the lowest code; (1 - 1) / 50 = 0 routes it here. No layout has code 0, because
      // 0 is what the table returns for an unknown id.
      case 1: {
        // The string literal is the receiver of equals, so a tag of any type is compared without a
        // cast. A non-String tag is simply unequal and ends in the throw below.
        if ("layout/activity_additional_options_0".equals(tag)) {
          return new ActivityAdditionalOptionsBinding(component, view);
        }
        // The tag is joined into the message through its toString, so a non-String tag shows up as
        // whatever that yields. A mismatched tag is an error, not a null result, because the
        // layout itself has already been recognised.
        throw new IllegalArgumentException("The tag for activity_additional_options is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_browse_invitation_template_0".equals(tag)) {
          return new ActivityBrowseInvitationTemplateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_browse_invitation_template is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_cohost_confirm_0".equals(tag)) {
          return new ActivityCohostConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cohost_confirm is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_contact_search_0".equals(tag)) {
          return new ActivityContactSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_search is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_create_edit_contact_0".equals(tag)) {
          return new ActivityCreateEditContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_edit_contact is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      // activity_create_edit_contact_v2 has its own code and tag, separate from code 5. Equality
      // is exact, so a view tagged for one of the two layouts never satisfies the other's check.
      case 6: {
        if ("layout/activity_create_edit_contact_v2_0".equals(tag)) {
          return new ActivityCreateEditContactV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_edit_contact_v2 is invalid. Received: " + tag);
      }
      */
      case 7: {
        if ("layout/activity_create_gift_registry_0".equals(tag)) {
          return new ActivityCreateGiftRegistryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_gift_registry is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 8: {
        if ("layout/activity_create_invitation_0".equals(tag)) {
          return new ActivityCreateInvitationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_invitation is invalid. Received: " + tag);
      }
      */
      case 9: {
        if ("layout/activity_create_poll_0".equals(tag)) {
          return new ActivityCreatePollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_poll is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_create_q_poll_0".equals(tag)) {
          return new ActivityCreateQPollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_q_poll is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_create_sponsored_registry_0".equals(tag)) {
          return new ActivityCreateSponsoredRegistryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_sponsored_registry is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_create_virtual_event_0".equals(tag)) {
          return new ActivityCreateVirtualEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_virtual_event is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_create_what_to_bring_0".equals(tag)) {
          return new ActivityCreateWhatToBringBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_what_to_bring is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_crop_0".equals(tag)) {
          return new ActivityCropBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_debug_menu_0".equals(tag)) {
          return new ActivityDebugMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_menu is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_error_debug_0".equals(tag)) {
          return new ActivityErrorDebugBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_error_debug is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_espresso_example_0".equals(tag)) {
          return new ActivityEspressoExampleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_espresso_example is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_event_photos_0".equals(tag)) {
          return new ActivityEventPhotosBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_photos is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_event_type_0".equals(tag)) {
          return new ActivityEventTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_type is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_evite_pro_checkout_0".equals(tag)) {
          return new ActivityEviteProCheckoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_evite_pro_checkout is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_fabric_create_0".equals(tag)) {
          return new ActivityFabricCreateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fabric_create is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_fabric_create_invite_guest_0".equals(tag)) {
          return new ActivityFabricCreateInviteGuestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fabric_create_invite_guest is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 23: {
        if ("layout/activity_fabric_create_select_package_0".equals(tag)) {
          return new ActivityFabricCreateSelectPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fabric_create_select_package is invalid. Received: " + tag);
      }
      */
      case 24: {
        if ("layout/activity_fabric_create_subscription_0".equals(tag)) {
          return new ActivityFabricCreateSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fabric_create_subscription is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_frp_0".equals(tag)) {
          return new ActivityFrpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_frp is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_greeting_card_edit_0".equals(tag)) {
          return new ActivityGreetingCardEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greeting_card_edit is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_greeting_card_overview_0".equals(tag)) {
          return new ActivityGreetingCardOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greeting_card_overview is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_greeting_card_reaction_success_0".equals(tag)) {
          return new ActivityGreetingCardReactionSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greeting_card_reaction_success is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/activity_greeting_card_view_0".equals(tag)) {
          return new ActivityGreetingCardViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greeting_card_view is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/activity_guest_edit_0".equals(tag)) {
          return new ActivityGuestEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guest_edit is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/activity_guest_list_0".equals(tag)) {
          return new ActivityGuestListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guest_list is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/activity_host_message_0".equals(tag)) {
          return new ActivityHostMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_host_message is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/activity_invite_guest_0".equals(tag)) {
          return new ActivityInviteGuestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_guest is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/activity_onboarding_0".equals(tag)) {
          return new ActivityOnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/activity_photo_comments_0".equals(tag)) {
          return new ActivityPhotoCommentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_comments is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/activity_premium_design_0".equals(tag)) {
          return new ActivityPremiumDesignBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_design is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/activity_premium_edit_0".equals(tag)) {
          return new ActivityPremiumEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_edit is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/activity_premium_success_0".equals(tag)) {
          return new ActivityPremiumSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_success is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/activity_pro_success_0".equals(tag)) {
          return new ActivityProSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pro_success is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/activity_q_group_message_choice_0".equals(tag)) {
          return new ActivityQGroupMessageChoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_q_group_message_choice is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/activity_q_messages_0".equals(tag)) {
          return new ActivityQMessagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_q_messages is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/activity_q_select_recipients_0".equals(tag)) {
          return new ActivityQSelectRecipientsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_q_select_recipients is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/activity_rsvp_0".equals(tag)) {
          return new ActivityRsvpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rsvp is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/activity_select_package_0".equals(tag)) {
          return new ActivitySelectPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_package is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/activity_select_photo_0".equals(tag)) {
          return new ActivitySelectPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_photo is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/activity_selected_contacts_0".equals(tag)) {
          return new ActivitySelectedContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_selected_contacts is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/activity_sign_in_0".equals(tag)) {
          return new ActivitySignInBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(component, view);
        }
        // Code 50 is the last one here: (50 - 1) / 50 = 0. Without the minus one in the dispatch,
        // 50 / 50 = 1 would send it to bindLayoutGroup1, where no case 50 exists.
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      // Messaging
      // Sign-in, registration and password reset
    }
    // Reached only for a code outside 1..50, which getDataBinder never passes. A null here means
    // the dispatch formula and the case placement no longer agree.
    return null;
  }

  /**
   * Handles codes 51..100, the second block of 50. The tag rule is the same as in
   * bindLayoutGroup0: an exact match builds the binding, anything else throws.
   */
  private final ViewDataBinding bindLayoutGroup1(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch (localizedLayoutId) {
      // Code 51 is the first in this group: (51 - 1) / 50 = 1.
      case 51: {
        if ("layout/activity_time_zone_0".equals(tag)) {
          return new ActivityTimeZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_time_zone is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/activity_update_contact_0".equals(tag)) {
          return new ActivityUpdateContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_contact is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 53: {
        if ("layout/activity_update_profile_0".equals(tag)) {
          return new ActivityUpdateProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_profile is invalid. Received: " + tag);
      }
      */
      case 54: {
        if ("layout/activity_upsell_0".equals(tag)) {
          return new ActivityUpsellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upsell is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/activity_view_event_0".equals(tag)) {
          // Code 56, activity_view_event_message, is a distinct layout with its own tag, so exact
          // equality keeps the two apart.
          return new ActivityViewEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_event is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/activity_view_event_message_0".equals(tag)) {
          return new ActivityViewEventMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_event_message is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/activity_web_page_0".equals(tag)) {
          return new ActivityWebPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_page is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/activity_what_to_bring_0".equals(tag)) {
          return new ActivityWhatToBringBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_what_to_bring is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/add_guests_toast_layout_0".equals(tag)) {
          return new AddGuestsToastLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_guests_toast_layout is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 60: {
        if ("layout/address_book_contact_list_item_layout_0".equals(tag)) {
          return new AddressBookContactListItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_book_contact_list_item_layout is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/attended_guests_main_fragment_0".equals(tag)) {
          return new AttendedGuestsMainFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attended_guests_main_fragment is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/bottom_sheet_event_options_0".equals(tag)) {
          return new BottomSheetEventOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_event_options is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/bottom_sheet_event_share_0".equals(tag)) {
          return new BottomSheetEventShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_event_share is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/categories_fragment_0".equals(tag)) {
          return new CategoriesFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for categories_fragment is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/category_item_layout_0".equals(tag)) {
          return new CategoryItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_item_layout is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/color_filter_item_layout_0".equals(tag)) {
          return new ColorFilterItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for color_filter_item_layout is invalid. Received: " + tag);
      }
      */
      case 67: {
        if ("layout/developer_environments_0".equals(tag)) {
          return new DeveloperEnvironmentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for developer_environments is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 68: {
        if ("layout/dialog_fragment_add_guests_exit_0".equals(tag)) {
          return new DialogFragmentAddGuestsExitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_add_guests_exit is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/dialog_fragment_delete_all_confirmation_0".equals(tag)) {
          return new DialogFragmentDeleteAllConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_delete_all_confirmation is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/dialog_fragment_downgrade_confirmation_0".equals(tag)) {
          return new DialogFragmentDowngradeConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_downgrade_confirmation is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/dialog_fragment_maximum_guest_count_exceeded_0".equals(tag)) {
          return new DialogFragmentMaximumGuestCountExceededBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_maximum_guest_count_exceeded is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/dialog_fragment_pro_limit_warning_0".equals(tag)) {
          return new DialogFragmentProLimitWarningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_pro_limit_warning is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/dialog_fragment_pro_upgrade_offer_0".equals(tag)) {
          return new DialogFragmentProUpgradeOfferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_pro_upgrade_offer is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/dialog_group_snooze_0".equals(tag)) {
          return new DialogGroupSnoozeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_group_snooze is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/dialog_guest_removal_confirmation_0".equals(tag)) {
          return new DialogGuestRemovalConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guest_removal_confirmation is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/emoji_button_item_0".equals(tag)) {
          return new EmojiButtonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for emoji_button_item is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/events_list_fragment_0".equals(tag)) {
          return new EventsListFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for events_list_fragment is invalid. Received: " + tag);
      }
      */
      case 78: {
        if ("layout/evite_invitation_view_0".equals(tag)) {
          return new EviteInvitationViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for evite_invitation_view is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 79: {
        if ("layout/evite_snackbar_layout_0".equals(tag)) {
          return new EviteSnackbarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for evite_snackbar_layout is invalid. Received: " + tag);
      }
      */
      case 80: {
        if ("layout/fabric_review_and_send_activity_0".equals(tag)) {
          return new FabricReviewAndSendActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fabric_review_and_send_activity is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 81: {
        if ("layout/feature_carousel_item_layout_0".equals(tag)) {
          return new FeatureCarouselItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feature_carousel_item_layout is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/feature_carousel_left_item_layout_0".equals(tag)) {
          return new FeatureCarouselLeftItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feature_carousel_left_item_layout is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/feature_carousel_right_item_layout_0".equals(tag)) {
          return new FeatureCarouselRightItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feature_carousel_right_item_layout is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/feature_carousel_text_item_layout_0".equals(tag)) {
          return new FeatureCarouselTextItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feature_carousel_text_item_layout is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/filter_item_layout_0".equals(tag)) {
          return new FilterItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_item_layout is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/fragment_birthday_picker_dialog_0".equals(tag)) {
          return new FragmentBirthdayPickerDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_birthday_picker_dialog is invalid. Received: " + tag);
      }
      */
      case 87: {
        if ("layout/fragment_bottom_sheet_registry_0".equals(tag)) {
          return new FragmentBottomSheetRegistryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_registry is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/fragment_card_invitation_0".equals(tag)) {
          return new FragmentCardInvitationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_invitation is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 89: {
        if ("layout/fragment_comment_action_dialog_0".equals(tag)) {
          return new FragmentCommentActionDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comment_action_dialog is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/fragment_delete_confirm_dialog_0".equals(tag)) {
          return new FragmentDeleteConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delete_confirm_dialog is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/fragment_directed_login_0".equals(tag)) {
          return new FragmentDirectedLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_directed_login is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/fragment_envelope_closed_0".equals(tag)) {
          return new FragmentEnvelopeClosedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_envelope_closed is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/fragment_envelope_open_0".equals(tag)) {
          return new FragmentEnvelopeOpenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_envelope_open is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/fragment_event_list_0".equals(tag)) {
          return new FragmentEventListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_list is invalid. Received: " + tag);
      }
      */
      case 95: {
        if ("layout/fragment_event_list_main_0".equals(tag)) {
          return new FragmentEventListMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_list_main is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 96: {
        if ("layout/fragment_event_overview_0".equals(tag)) {
          return new FragmentEventOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_overview is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/fragment_event_summary_0".equals(tag)) {
          return new FragmentEventSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_summary is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/fragment_event_summary_preview_0".equals(tag)) {
          return new FragmentEventSummaryPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_summary_preview is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/fragment_gifting_dialog_0".equals(tag)) {
          return new FragmentGiftingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gifting_dialog is invalid. Received: " + tag);
      }
      // Code 100 is the last in this group: (100 - 1) / 50 = 1, whereas 101 gives 2.
      case 100: {
        if ("layout/fragment_guest_update_dialog_0".equals(tag)) {
          return new FragmentGuestUpdateDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guest_update_dialog is invalid. Received: " + tag);
      }
      */
    }
    // Reached only for a code outside 51..100, which the dispatch in getDataBinder never sends
    // here.
    return null;
  }

  /**
   * Handles codes 101..150. Tags are compared whole, so layouts whose names share a prefix, such
   * as fragment_event_list and fragment_event_list_main, cannot satisfy each other's case.
   */
  private final ViewDataBinding bindLayoutGroup2(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch (localizedLayoutId) {
      /* Not built yet: each of these comes in with its screen.
      // Code 101 opens the group: (101 - 1) / 50 = 2.
      case 101: {
        if ("layout/fragment_onboarding_slide_0".equals(tag)) {
          return new FragmentOnboardingSlideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_slide is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/fragment_photo_change_dialog_0".equals(tag)) {
          return new FragmentPhotoChangeDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_change_dialog is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/fragment_photo_insert_0".equals(tag)) {
          return new FragmentPhotoInsertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_insert is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/fragment_place_autocomplete_0".equals(tag)) {
          return new FragmentPlaceAutocompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_place_autocomplete is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/fragment_postpone_0".equals(tag)) {
          return new FragmentPostponeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_postpone is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/fragment_premium_card_0".equals(tag)) {
          return new FragmentPremiumCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_premium_card is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/fragment_q_conversations_0".equals(tag)) {
          return new FragmentQConversationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_q_conversations is invalid. Received: " + tag);
      }
      */
      case 108: {
        if ("layout/fragment_q_messages_0".equals(tag)) {
          return new FragmentQMessagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_q_messages is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/fragment_q_view_recipients_0".equals(tag)) {
          return new FragmentQViewRecipientsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_q_view_recipients is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/free_flow_upsell_activity_0".equals(tag)) {
          return new FreeFlowUpsellActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for free_flow_upsell_activity is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 111: {
        if ("layout/gallery_categorical_relative_item_layout_0".equals(tag)) {
          return new GalleryCategoricalRelativeItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gallery_categorical_relative_item_layout is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/gallery_filter_fragment_0".equals(tag)) {
          return new GalleryFilterFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gallery_filter_fragment is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/gallery_fragment_0".equals(tag)) {
          return new GalleryFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gallery_fragment is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/guest_edit_delivery_error_card_0".equals(tag)) {
          return new GuestEditDeliveryErrorCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guest_edit_delivery_error_card is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/guest_list_item_layout_0".equals(tag)) {
          return new GuestListItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guest_list_item_layout is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/guest_list_search_field_0".equals(tag)) {
          return new GuestListSearchFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guest_list_search_field is invalid. Received: " + tag);
      }
      */
      case 117: {
        if ("layout/guests_added_list_item_layout_0".equals(tag)) {
          return new GuestsAddedListItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guests_added_list_item_layout is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/invitation_event_settings_0".equals(tag)) {
          return new InvitationEventSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for invitation_event_settings is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 119: {
        if ("layout/invitation_insert_photo_0".equals(tag)) {
          return new InvitationInsertPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for invitation_insert_photo is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/invitation_insert_text_0".equals(tag)) {
          return new InvitationInsertTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for invitation_insert_text is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/item_category_header_template_0".equals(tag)) {
          return new ItemCategoryHeaderTemplateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_header_template is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/item_confirmed_guest_summary_0".equals(tag)) {
          return new ItemConfirmedGuestSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_confirmed_guest_summary is invalid. Received: " + tag);
      }
      */
      case 123: {
        if ("layout/item_contact_info_0".equals(tag)) {
          return new ItemContactInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_info is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 124: {
        if ("layout/item_contact_letter_header_0".equals(tag)) {
          return new ItemContactLetterHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_letter_header is invalid. Received: " + tag);
      }
      */
      case 125: {
        if ("layout/item_create_gift_registry_link_0".equals(tag)) {
          return new ItemCreateGiftRegistryLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_gift_registry_link is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/item_create_poll_option_0".equals(tag)) {
          return new ItemCreatePollOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_poll_option is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/item_create_q_poll_option_0".equals(tag)) {
          return new ItemCreateQPollOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_q_poll_option is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/item_create_what_to_bring_0".equals(tag)) {
          return new ItemCreateWhatToBringBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_what_to_bring is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 129: {
        if ("layout/item_endless_loading_0".equals(tag)) {
          return new ItemEndlessLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_endless_loading is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/item_event_card_0".equals(tag)) {
          return new ItemEventCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_card is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/item_filter_header_0".equals(tag)) {
          return new ItemFilterHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_header is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/item_greeting_card_layout_0".equals(tag)) {
          return new ItemGreetingCardLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_greeting_card_layout is invalid. Received: " + tag);
      }
      */
      case 133: {
        if ("layout/item_guest_0".equals(tag)) {
          return new ItemGuestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guest is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/item_guest_list_rsvp_header_0".equals(tag)) {
          return new ItemGuestListRsvpHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guest_list_rsvp_header is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 135: {
        if ("layout/item_header_value_props_0".equals(tag)) {
          return new ItemHeaderValuePropsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_header_value_props is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/item_image_cell_0".equals(tag)) {
          return new ItemImageCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_cell is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/item_incoming_message_0".equals(tag)) {
          return new ItemIncomingMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_incoming_message is invalid. Received: " + tag);
      }
      case 138: {
        // The tag must match the layout resource name exactly as spelled, including "galery".
        // Renaming the layout means changing this string, the message below and the R.layout
        // constant in the static table together.
        if ("layout/item_invitation_template_galery_0".equals(tag)) {
          return new ItemInvitationTemplateGaleryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invitation_template_galery is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/item_invitation_template_premium_0".equals(tag)) {
          return new ItemInvitationTemplatePremiumBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invitation_template_premium is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/item_message_broadcast_header_0".equals(tag)) {
          return new ItemMessageBroadcastHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_broadcast_header is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/item_message_hub_convo_0".equals(tag)) {
          return new ItemMessageHubConvoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_hub_convo is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/item_message_pm_header_0".equals(tag)) {
          return new ItemMessagePmHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_pm_header is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/item_message_shortcut_rsvp_status_0".equals(tag)) {
          return new ItemMessageShortcutRsvpStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_shortcut_rsvp_status is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/item_message_shortcut_rsvp_status_row_0".equals(tag)) {
          return new ItemMessageShortcutRsvpStatusRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_shortcut_rsvp_status_row is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/item_message_title_0".equals(tag)) {
          return new ItemMessageTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_title is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/item_outgoing_message_0".equals(tag)) {
          return new ItemOutgoingMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_outgoing_message is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/item_outgoing_poll_0".equals(tag)) {
          return new ItemOutgoingPollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_outgoing_poll is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/item_page_header_0".equals(tag)) {
          return new ItemPageHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_page_header is invalid. Received: " + tag);
      }
      */
      case 149: {
        if ("layout/item_photo_0".equals(tag)) {
          return new ItemPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
      }
      // Code 150 closes the group: (150 - 1) / 50 = 2, and 151 moves to group 3.
      case 150: {
        if ("layout/item_photo_comment_0".equals(tag)) {
          return new ItemPhotoCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_comment is invalid. Received: " + tag);
      }
      // Messaging
    }
    // Reached only for a code outside 101..150; getDataBinder never passes one.
    return null;
  }

  /**
   * Handles codes 151..200. Codes 180 and 199 here build bindings whose constructors take a view
   * array rather than a single view.
   */
  private final ViewDataBinding bindLayoutGroup3(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch (localizedLayoutId) {
      // Code 151 opens the group: (151 - 1) / 50 = 3.
      case 151: {
        if ("layout/item_photo_thumb_0".equals(tag)) {
          return new ItemPhotoThumbBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_thumb is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 152: {
        if ("layout/item_prediction_0".equals(tag)) {
          return new ItemPredictionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prediction is invalid. Received: " + tag);
      }
      case 153: {
        if ("layout/item_purchase_footer_0".equals(tag)) {
          return new ItemPurchaseFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_footer is invalid. Received: " + tag);
      }
      case 154: {
        if ("layout/item_purchase_header_0".equals(tag)) {
          return new ItemPurchaseHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_header is invalid. Received: " + tag);
      }
      case 155: {
        if ("layout/item_purchase_section_brief_header_0".equals(tag)) {
          return new ItemPurchaseSectionBriefHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_section_brief_header is invalid. Received: " + tag);
      }
      case 156: {
        if ("layout/item_purchase_section_footer_0".equals(tag)) {
          return new ItemPurchaseSectionFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_section_footer is invalid. Received: " + tag);
      }
      case 157: {
        if ("layout/item_purchase_section_header_0".equals(tag)) {
          return new ItemPurchaseSectionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_section_header is invalid. Received: " + tag);
      }
      case 158: {
        if ("layout/item_purchase_send_packages_0".equals(tag)) {
          return new ItemPurchaseSendPackagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_send_packages is invalid. Received: " + tag);
      }
      case 159: {
        if ("layout/item_purchase_subscription_0".equals(tag)) {
          return new ItemPurchaseSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_subscription is invalid. Received: " + tag);
      }
      case 160: {
        if ("layout/item_purchase_subscriptions_groups_select_package_0".equals(tag)) {
          return new ItemPurchaseSubscriptionsGroupsSelectPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_subscriptions_groups_select_package is invalid. Received: " + tag);
      }
      case 161: {
        if ("layout/item_purchase_subscriptions_groups_upsell_0".equals(tag)) {
          return new ItemPurchaseSubscriptionsGroupsUpsellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_subscriptions_groups_upsell is invalid. Received: " + tag);
      }
      case 162: {
        if ("layout/item_purchase_subscriptions_select_package_0".equals(tag)) {
          return new ItemPurchaseSubscriptionsSelectPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_subscriptions_select_package is invalid. Received: " + tag);
      }
      case 163: {
        if ("layout/item_purchase_subscriptions_upsell_0".equals(tag)) {
          return new ItemPurchaseSubscriptionsUpsellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_subscriptions_upsell is invalid. Received: " + tag);
      }
      case 164: {
        if ("layout/item_q_message_recipient_0".equals(tag)) {
          return new ItemQMessageRecipientBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_q_message_recipient is invalid. Received: " + tag);
      }
      case 165: {
        if ("layout/item_q_recipient_chip_0".equals(tag)) {
          // Equality is exact, not a prefix match. The tag for item_q_recipient_chip never
          // satisfies the item_q_recipient_chip_label case at 166, and the reverse holds too.
          return new ItemQRecipientChipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_q_recipient_chip is invalid. Received: " + tag);
      }
      case 166: {
        if ("layout/item_q_recipient_chip_label_0".equals(tag)) {
          return new ItemQRecipientChipLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_q_recipient_chip_label is invalid. Received: " + tag);
      }
      case 167: {
        if ("layout/item_q_recipient_section_header_0".equals(tag)) {
          return new ItemQRecipientSectionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_q_recipient_section_header is invalid. Received: " + tag);
      }
      */
      case 168: {
        if ("layout/item_registry_0".equals(tag)) {
          return new ItemRegistryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registry is invalid. Received: " + tag);
      }
      case 169: {
        if ("layout/item_registry_hero_0".equals(tag)) {
          return new ItemRegistryHeroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registry_hero is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 170: {
        if ("layout/item_selected_guest_0".equals(tag)) {
          return new ItemSelectedGuestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_guest is invalid. Received: " + tag);
      }
      case 171: {
        if ("layout/item_time_zone_0".equals(tag)) {
          return new ItemTimeZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_zone is invalid. Received: " + tag);
      }
      case 172: {
        if ("layout/item_upsell_card_0".equals(tag)) {
          return new ItemUpsellCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upsell_card is invalid. Received: " + tag);
      }
      */
      case 173: {
        if ("layout/item_what_to_bring_0".equals(tag)) {
          return new ItemWhatToBringBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_what_to_bring is invalid. Received: " + tag);
      }
      case 174: {
        if ("layout/item_what_to_bring_other_0".equals(tag)) {
          return new ItemWhatToBringOtherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_what_to_bring_other is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 175: {
        if ("layout/layout_delete_draft_confirmation_bottom_sheet_0".equals(tag)) {
          return new LayoutDeleteDraftConfirmationBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_delete_draft_confirmation_bottom_sheet is invalid. Received: " + tag);
      }
      case 176: {
        if ("layout/layout_item_card_recipient_0".equals(tag)) {
          return new LayoutItemCardRecipientBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_card_recipient is invalid. Received: " + tag);
      }
      case 177: {
        if ("layout/layout_poll_option_guest_list_0".equals(tag)) {
          return new LayoutPollOptionGuestListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_poll_option_guest_list is invalid. Received: " + tag);
      }
      case 178: {
        if ("layout/navigation_category_list_group_0".equals(tag)) {
          return new NavigationCategoryListGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_category_list_group is invalid. Received: " + tag);
      }
      case 179: {
        if ("layout/navigation_category_list_items_0".equals(tag)) {
          return new NavigationCategoryListItemsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_category_list_items is invalid. Received: " + tag);
      }
      case 180: {
        if ("layout/partial_default_avatar_0".equals(tag)) {
          // This binding's constructor takes a view array, so the single root view is wrapped in a
          // one-element array. getDataBinderForViews builds the same binding from several views
          // under code 180. Both places check the same tag string and must be changed together.
          return new PartialDefaultAvatarBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for partial_default_avatar is invalid. Received: " + tag);
      }
      case 181: {
        if ("layout/past_event_list_item_layout_0".equals(tag)) {
          return new PastEventListItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for past_event_list_item_layout is invalid. Received: " + tag);
      }
      case 182: {
        if ("layout/row_first_0".equals(tag)) {
          return new RowFirstBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_first is invalid. Received: " + tag);
      }
      case 183: {
        if ("layout/row_second_0".equals(tag)) {
          return new RowSecondBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_second is invalid. Received: " + tag);
      }
      case 184: {
        if ("layout/row_third_0".equals(tag)) {
          return new RowThirdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_third is invalid. Received: " + tag);
      }
      case 185: {
        if ("layout/rsvp_item_layout_0".equals(tag)) {
          return new RsvpItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rsvp_item_layout is invalid. Received: " + tag);
      }
      case 186: {
        if ("layout/search_category_item_layout_0".equals(tag)) {
          return new SearchCategoryItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_category_item_layout is invalid. Received: " + tag);
      }
      case 187: {
        if ("layout/selected_filter_item_layout_0".equals(tag)) {
          return new SelectedFilterItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for selected_filter_item_layout is invalid. Received: " + tag);
      }
      case 188: {
        if ("layout/snackbar_evite_0".equals(tag)) {
          return new SnackbarEviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for snackbar_evite is invalid. Received: " + tag);
      }
      case 189: {
        if ("layout/style_guide_dialog_0".equals(tag)) {
          return new StyleGuideDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for style_guide_dialog is invalid. Received: " + tag);
      }
      case 190: {
        if ("layout/three_level_categories_fragment_0".equals(tag)) {
          return new ThreeLevelCategoriesFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for three_level_categories_fragment is invalid. Received: " + tag);
      }
      */
      case 191: {
        if ("layout/view_create_cohost_0".equals(tag)) {
          return new ViewCreateCohostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_create_cohost is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 192: {
        if ("layout/view_create_pampers_0".equals(tag)) {
          return new ViewCreatePampersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_create_pampers is invalid. Received: " + tag);
      }
      case 193: {
        if ("layout/view_create_poll_0".equals(tag)) {
          return new ViewCreatePollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_create_poll is invalid. Received: " + tag);
      }
      case 194: {
        if ("layout/view_create_wtb_0".equals(tag)) {
          return new ViewCreateWtbBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_create_wtb is invalid. Received: " + tag);
      }
      */
      case 195: {
        if ("layout/view_custom_number_picker_0".equals(tag)) {
          return new ViewCustomNumberPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_custom_number_picker is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 196: {
        if ("layout/view_custom_search_0".equals(tag)) {
          return new ViewCustomSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_custom_search is invalid. Received: " + tag);
      }
      case 197: {
        if ("layout/view_donation_layout_0".equals(tag)) {
          return new ViewDonationLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_donation_layout is invalid. Received: " + tag);
      }
      */
      case 198: {
        if ("layout/view_event_details_summary_0".equals(tag)) {
          return new ViewEventDetailsSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_details_summary is invalid. Received: " + tag);
      }
      case 199: {
        if ("layout/view_form_static_field_0".equals(tag)) {
          // Code 199 also takes a view array. Here it gets one element wrapped around the single
          // view. getDataBinderForViews handles the multi-view form under the same code and tag.
          return new ViewFormStaticFieldBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_form_static_field is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      // Code 200 closes the group: (200 - 1) / 50 = 3, whereas 201 gives 4.
      case 200: {
        if ("layout/view_generic_event_summary_0".equals(tag)) {
          return new ViewGenericEventSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_generic_event_summary is invalid. Received: " + tag);
      }
      */
    }
    // Reached only for a code outside 151..200, which the dispatch never sends here.
    return null;
  }

  /**
   * Handles codes 201..219, the last and only partly used group. Codes up to 250 still map to
   * index 4 and can be added here. Code 251 would give index 5, which needs both a new group
   * method and a new case in getDataBinder.
   */
  private final ViewDataBinding bindLayoutGroup4(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch (localizedLayoutId) {
      /* Not built yet: each of these comes in with its screen.
      // Code 201 opens the group: (201 - 1) / 50 = 4.
      case 201: {
        if ("layout/view_gifting_0".equals(tag)) {
          return new ViewGiftingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gifting is invalid. Received: " + tag);
      }
      */
      case 202: {
        if ("layout/view_gifting_button_0".equals(tag)) {
          // Code 202 takes a view array and gets the single root view in a one-element array. Its
          // multi-view form is handled in getDataBinderForViews under the same tag.
          return new ViewGiftingButtonBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_gifting_button is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 203: {
        if ("layout/view_guest_list_reply_0".equals(tag)) {
          return new ViewGuestListReplyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guest_list_reply is invalid. Received: " + tag);
      }
      */
      case 204: {
        if ("layout/view_invitation_0".equals(tag)) {
          return new ViewInvitationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_invitation is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 205: {
        if ("layout/view_messaging_recyclerview_0".equals(tag)) {
          // Code 205 takes a view array as well. Here it is given one element, and
          // getDataBinderForViews passes the full array under the same tag.
          return new ViewMessagingRecyclerviewBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_messaging_recyclerview is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/view_photos_summary_0".equals(tag)) {
          return new ViewPhotosSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_photos_summary is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/view_poll_0".equals(tag)) {
          return new ViewPollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_poll is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/view_poll_option_0".equals(tag)) {
          // Code 208 takes a view array, wrapped around the single view here. It is distinct from
          // code 209, view_poll_option_2, whose binding takes a single view.
          return new ViewPollOptionBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_poll_option is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/view_poll_option_2_0".equals(tag)) {
          // The "_0" is appended after the full layout name, so "_2" belongs to the name itself. A
          // view tagged "layout/view_poll_option_0" matches code 208 and throws if it reaches this
          // case.
          return new ViewPollOption2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_poll_option_2 is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/view_poll_option_vote_counter_0".equals(tag)) {
          return new ViewPollOptionVoteCounterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_poll_option_vote_counter is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/view_poll_widget_0".equals(tag)) {
          // Code 211 is the last array-taking binding. Here it gets its single view in a
          // one-element array, and getDataBinderForViews handles the multi-view form.
          return new ViewPollWidgetBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_poll_widget is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/view_simple_toolbar_0".equals(tag)) {
          return new ViewSimpleToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_simple_toolbar is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/view_subcategory_0".equals(tag)) {
          return new ViewSubcategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_subcategory is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/view_top_category_0".equals(tag)) {
          return new ViewTopCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_top_category is invalid. Received: " + tag);
      }
      */
      case 215: {
        if ("layout/view_what_to_bring_contributor_0".equals(tag)) {
          return new ViewWhatToBringContributorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_what_to_bring_contributor is invalid. Received: " + tag);
      }
      /* Not built yet: each of these comes in with its screen.
      case 216: {
        if ("layout/view_what_to_bring_summary_0".equals(tag)) {
          return new ViewWhatToBringSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_what_to_bring_summary is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/view_what_to_bring_summary_contributor_0".equals(tag)) {
          return new ViewWhatToBringSummaryContributorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_what_to_bring_summary_contributor is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/view_who_is_coming_summary_0".equals(tag)) {
          return new ViewWhoIsComingSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_who_is_coming_summary is invalid. Received: " + tag);
      }
      // Code 219 is the highest assigned code: (219 - 1) / 50 = 4.
      case 219: {
        if ("layout/virtual_event_reminder_dialog_0".equals(tag)) {
          return new VirtualEventReminderDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for virtual_event_reminder_dialog is invalid. Received: " + tag);
      }
      */
    }
    // Reached only for a code outside 201..219. With the present table getDataBinder never passes
    // one.
    return null;
  }

  /**
   * Lists the other mappers this one depends on: the data binding library's base-adapters mapper
   * and the one in com.android.evite.base. Every call creates a new list and new mapper instances.
   * Nothing is cached, so repeated calls never share objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two entries added below. Adding a dependency without raising
    // it only costs a list growth.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper is listed first, ahead of com.android.evite.base. Reordering
    // changes only the order in which a caller sees them.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.android.evite.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a view inflated from one of this module's layouts, or null when the
   * layout id is not in the table. It throws when the layout is known but the view has no tag, or
   * a tag for a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so 0 marks an unmapped layout. Real
    // codes start at 1, so none is mistaken for that default. A layout given code 0 would be
    // treated as absent.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    // An unmapped layout returns null before the tag is read. A view from a layout this mapper
    // does not list never causes an exception here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag fails with RuntimeException before any group method runs. The group methods
      // therefore always see a non-null tag, and report a wrong tag as IllegalArgumentException
      // instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Codes are dispatched in groups of 50.
      switch((localizedLayoutId - 1) / 50) {
        // Examples of the grouping: code 1 gives 0 / 50 = 0; code 50 gives 49 / 50 = 0; code 51
        // gives 50 / 50 = 1; code 200 gives 199 / 50 = 3; code 219 gives 218 / 50 = 4. Each group
        // method must hold exactly the cases for its index.
        case 0: {
          return bindLayoutGroup0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindLayoutGroup1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return bindLayoutGroup2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return bindLayoutGroup3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return bindLayoutGroup4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unmapped layout id, and for any code whose group index has no case above. A
    // code of 251 or more would therefore return null silently instead of throwing.
    return null;
  }

  /**
   * Builds a binding from several root views. It covers only the six layouts whose bindings take a
   * view array. Every other mapped layout returns null here, even though getDataBinder binds it
   * from a single view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table lookup. Without this check, views[0]
    // below would throw NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in getDataBinder: 0 means the layout is not mapped here, and the method
    // returns null without touching the views.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only the first must be non-null. The remaining
      // views go to the binding constructor as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only codes 180, 199, 202, 205, 208 and 211 appear here. They are the same six codes that
      // the group methods build from a one-element array. Adding an array-taking binding means a
      // case both here and in its group method.
      switch(localizedLayoutId) {
        /* Not built yet: each of these comes in with its screen.
        // Code 180 is handled in both paths with the same tag string. This path passes the
        // caller's array as it is.
        case 180: {
          if ("layout/partial_default_avatar_0".equals(tag)) {
            return new PartialDefaultAvatarBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for partial_default_avatar is invalid. Received: " + tag);
        }
        */
        // Code 199 is also built by bindLayoutGroup3 from a one-element array. Here it receives
        // all the views.
        case 199: {
          if ("layout/view_form_static_field_0".equals(tag)) {
            return new ViewFormStaticFieldBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_form_static_field is invalid. Received: " + tag);
        }
        // Code 202 is also built by bindLayoutGroup4 from a one-element array. Here it receives
        // the full array.
        case 202: {
          if ("layout/view_gifting_button_0".equals(tag)) {
            return new ViewGiftingButtonBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_gifting_button is invalid. Received: " + tag);
        }
        /* Not built yet: each of these comes in with its screen.
        // Code 205 is also built by bindLayoutGroup4 from a single wrapped view. Here the full
        // array is passed through.
        case 205: {
          if ("layout/view_messaging_recyclerview_0".equals(tag)) {
            return new ViewMessagingRecyclerviewBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_messaging_recyclerview is invalid. Received: " + tag);
        }
        // Code 208 is handled here, but code 209, view_poll_option_2, is not. Its binding takes a
        // single view, so it is not listed in this switch.
        case 208: {
          if ("layout/view_poll_option_0".equals(tag)) {
            return new ViewPollOptionBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_poll_option is invalid. Received: " + tag);
        }
        // Code 211 is the last array-taking code. Any other mapped code, such as 212, falls
        // through to the null below.
        case 211: {
          if ("layout/view_poll_widget_0".equals(tag)) {
            return new ViewPollWidgetBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_poll_widget is invalid. Received: " + tag);
        }
        */
      }
    }
    // Reached for an unmapped layout, and for a mapped layout outside the six cases above. Neither
    // case reads beyond views[0].
    return null;
  }

  // The runtime's other two lookups; no caller binds by tag alone, and no layout has variables (no BR).
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
