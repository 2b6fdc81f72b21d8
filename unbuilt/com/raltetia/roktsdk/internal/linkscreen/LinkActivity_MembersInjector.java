/*
 * Gives a LinkActivity its LinkViewModel through Dagger member injection. create or the
 * constructor stores a provider. injectMembers takes a view model from that provider on each call
 * and assigns it through injectLinkViewModel, which can also be called directly with a ready
 * instance.
 */
package com.raltetia.roktsdk.internal.linkscreen;

import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkActivity_MembersInjector implements MembersInjector<LinkActivity> {
  private final Provider<LinkViewModel> linkViewModelProvider;

  public LinkActivity_MembersInjector(Provider<LinkViewModel> linkViewModelProvider) {
    this.linkViewModelProvider = linkViewModelProvider;
  }

  public static MembersInjector<LinkActivity> create(Provider<LinkViewModel> linkViewModelProvider) {
    return new LinkActivity_MembersInjector(linkViewModelProvider);
  }

  @Override
  public void injectMembers(LinkActivity instance) {
    injectLinkViewModel(instance, linkViewModelProvider.get());
  }

  public static void injectLinkViewModel(LinkActivity instance, LinkViewModel linkViewModel) {
    instance.linkViewModel = linkViewModel;
  }
}
