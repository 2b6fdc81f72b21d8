/*
 * Fills WidgetLegacy's roktWidgetViewModel and widgetAnimator fields from two held a_2 values.
 * injectMembers calls get() on each of them once per instance and writes the results through the
 * static inject methods.
 */
package com.raltetia.roktsdk;

import Mb.a_2;
import Sa.b_2;

import com.raltetia.roktsdk.internal.util.WidgetAnimator;
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel;

public final class WidgetLegacy_MembersInjector implements b_2<WidgetLegacy> {
  private final a_2<RoktWidgetViewModel> roktWidgetViewModelProvider;

  private final a_2<WidgetAnimator> widgetAnimatorProvider;

  public WidgetLegacy_MembersInjector(
      a_2<RoktWidgetViewModel> roktWidgetViewModelProvider,
      a_2<WidgetAnimator> widgetAnimatorProvider) {
    this.roktWidgetViewModelProvider = roktWidgetViewModelProvider;
    this.widgetAnimatorProvider = widgetAnimatorProvider;
  }

  public static b_2<WidgetLegacy> create(
      a_2<RoktWidgetViewModel> roktWidgetViewModelProvider,
      a_2<WidgetAnimator> widgetAnimatorProvider) {
    return new WidgetLegacy_MembersInjector(roktWidgetViewModelProvider, widgetAnimatorProvider);
  }

  @Override
  public void injectMembers(WidgetLegacy instance) {
    // The view model is assigned before the animator. If the first get() throws, the animator
    // field is left unset.
    injectRoktWidgetViewModel(instance, roktWidgetViewModelProvider.get());
    injectWidgetAnimator(instance, widgetAnimatorProvider.get());
  }

  /**
   * Writes the field directly without any check, so the field must stay non-private for this class
   * to reach it.
   */
  public static void injectRoktWidgetViewModel(WidgetLegacy instance,
      RoktWidgetViewModel roktWidgetViewModel) {
    instance.roktWidgetViewModel = roktWidgetViewModel;
  }

  public static void injectWidgetAnimator(WidgetLegacy instance, WidgetAnimator widgetAnimator) {
    instance.widgetAnimator = widgetAnimator;
  }
}
