/*
 * Hosts a two-page ViewPager with upcoming events on page 0 and past events on page 1, and sends
 * an analytics event each time the user selects a page. The binding is inflated in onCreateView
 * and the pager is wired in onViewCreated, so setupViewPager always runs against a live binding.
 * The page fragments come from EventListFragment, one per list type.
 */
package com.talrovo.android.views.event.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.repositories.IUserRepository

import eventlist.EventListFragment

import org.koin.android.ext.android.inject

import basefragment.BaseFragment

import x3.FragmentEventListMainBinding

class EventListMainFragment : BaseFragment() {
    private lateinit var binding: FragmentEventListMainBinding
    /**
     * Injected lazily through Koin and read only when a page is selected, to put the signed-in
     * user's id into the analytics category.
     */
    private val userRepository: IUserRepository by inject()

    private fun setupViewPager() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        binding.viewPager.adapter = EventPagerAdapter(fragmentManager = childFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                //ignore
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // With userId "u42" the category is "/my-events/all/u42"; with no signed-in user
                // the interpolation yields "/my-events/all/null".
                val category = "/my-events/all/${userRepository.getSignedInUser()?.userId}"
                // Position 0 reports ViewUpcoming; every other position reports ViewPast with its
                // own action label, and both leave the first three fields empty.
                when (position) {
                    0 -> analyticsConsumer.accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.ViewUpcoming(
                            "",
                            "",
                            "",
                            category,
                            "myEventsviewUpcomingTap",
                            "EventListMainFragment"
                        )
                    )
                    else -> analyticsConsumer.accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.ViewPast(
                            "",
                            "",
                            "",
                            category,
                            "myEventsViewPastTap",
                            "EventListMainFragment"
                        )
                    )
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEventListMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * FragmentPagerAdapter keeps the fragment it gets from getItem and finds it again through
     * getItemId, so getItem only runs when no fragment exists yet for that id.
     */
    inner class EventPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int = 2

        /**
         * getCount limits the pager to positions 0 and 1; any other position would also get the
         * past list.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> EventListFragment.newInstance(EventListFragment.EventListType.UPCOMING)
            1 -> EventListFragment.newInstance(EventListFragment.EventListType.PAST)
            else -> EventListFragment.newInstance(EventListFragment.EventListType.PAST)
        }

        /**
         * Titles are fixed English strings rather than resources.
         */
        override fun getPageTitle(position: Int): CharSequence = if (position == 0) "Upcoming" else "Past"

        // Fixed ids for the two pages.
        override fun getItemId(position: Int): Long = if (position == 0) 2131364027L else 2131363343L
    }
}
