/*
 * Hosts the orders screen as a two-tab pager, with past orders on the first tab and upcoming
 * orders on the second. Each page is described by a FragmentInfo holding its title, class and
 * arguments. OrdersPagerAdapter builds the fragments from these on demand and supplies the tab
 * titles, which the TabLayout reads from the pager. The list pages report item clicks back through
 * OrdersListFragment.Listener, and only past-order clicks lead to a pushed detail screen.
 */
package com.dralelia.client.features.orders;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.features.orders.details.OrderDetailFragment;

public class OrdersHostFragment extends ToolbarContentFragment implements OrdersListFragment.Listener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Arguments are an empty Bundle, so the fragment needs no input to be created.
     */
    public static OrdersHostFragment newInstance() {

        Bundle args = new Bundle();

        OrdersHostFragment fragment = new OrdersHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders_history, container, false);
        ButterKnife.bind(this, view);

        // Array order sets tab order: index 0 is past orders and index 1 is upcoming. The child
        // fragment manager is used because the pages live inside this fragment.
        PagerAdapter adapter = new OrdersPagerAdapter(getContext(), getChildFragmentManager(),
                new FragmentInfo[] {
                        new FragmentInfo(getString(R.string.orders_past_title), OrdersPastFragment.class, new Bundle()),
                        new FragmentInfo(getString(R.string.orders_upcomming_title), OrdersUpcomingFragment.class, new Bundle())
                });
        viewPager.setAdapter(adapter);
        // This runs after the adapter is set, so the tabs are built from the adapter's page count
        // and getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_orders;
    }

    @Override
    public void showOrderDetails(long orderId, boolean isPast) {
        // Requests with isPast false are ignored, so an upcoming order opens no detail screen from
        // here.
        if (isPast) {
            pushFragment(OrderDetailFragment.class, OrderDetailFragment.args(orderId), true);
        }
    }

    /**
     * Pager adapter
     */
    private static class OrdersPagerAdapter extends FragmentStatePagerAdapter {

        Context context;
        FragmentInfo[] fragments;

        public OrdersPagerAdapter(Context context, FragmentManager fm, FragmentInfo[] fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Position comes from the pager and stays within 0 to getCount() minus one, which are
            // the array's bounds.
            FragmentInfo fragmentInfo = fragments[position];
            return instantiate(fragmentInfo.fragmentClass, fragmentInfo.args);
        }

        /**
         * Creates the page by reflection, so each page class needs an accessible no-argument
         * constructor, and any failure is rethrown unchecked. The same Bundle from FragmentInfo is
         * attached each time a page is recreated.
         */
        Fragment instantiate(Class<? extends BaseFragment> fragmentClass, Bundle args) {
            try {
                Fragment fragment = fragmentClass.newInstance();
                fragment.setArguments(args);
                return fragment;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments[position].title;
        }
    }

    /**
     * Tab title, fragment class and arguments of a single page
     */
    private static class FragmentInfo {
        final CharSequence title;
        final Class<? extends BaseFragment> fragmentClass;
        final Bundle args;//arguments for fragment

        public FragmentInfo(CharSequence title, Class<? extends BaseFragment> fragmentClass, Bundle args) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }
}
