/*
 * Binds the home layout. inflate builds its view tree, and bind finds six views in order: the ad
 * container, its layout, the included app bar, the like button, the tab strip and the pager. bind
 * throws a NullPointerException for the first id that is missing. The app bar is found by its
 * include id and then bound by AppBarLayoutBinding.bind. That checks the nested toolbar as well
 * and makes it reachable as appBar.mainAppBar.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the home_layout.xml file.
 */
public final class HomeLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final RelativeLayout adViewLayout;

    /**
     * This holds a nested binding, not a view; its root is the included app bar layout.
     */
    @NonNull
    public final AppBarLayoutBinding appBar;

    @NonNull
    public final ImageView likeMainBtn;

    @NonNull
    public final TabLayout mainTabsLayout;

    @NonNull
    public final ViewPager2 mainTabsViewPager;

    /**
     * The constructor is private, so instances come only from bind once every lookup has passed.
     */
    private HomeLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adView,
            @NonNull RelativeLayout adViewLayout,
            @NonNull AppBarLayoutBinding appBar,
            @NonNull ImageView likeMainBtn,
            @NonNull TabLayout mainTabsLayout,
            @NonNull ViewPager2 mainTabsViewPager) {
        this.rootView = rootView;
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.appBar = appBar;
        this.likeMainBtn = likeMainBtn;
        this.mainTabsLayout = mainTabsLayout;
        this.mainTabsViewPager = mainTabsViewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and added by hand only when attachToParent is true;
        // passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out with id naming the missing view, and the code after the
        // block turns it into the error message.
        missingId: {
            id = R.id.adView;
            LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.adViewLayout;
            RelativeLayout adViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (adViewLayout == null) {
                break missingId;
            }

            id = R.id.app_bar;
            // This is looked up as a plain View, because only the included layout's own binding
            // knows its type.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // A missing toolbar throws from inside this nested bind, naming main_app_bar rather
            // than app_bar.
            AppBarLayoutBinding binding_appBar = AppBarLayoutBinding.bind(appBar);

            id = R.id.like_main_btn;
            ImageView likeMainBtn = ViewBindings.findChildViewById(rootView, id);
            if (likeMainBtn == null) {
                break missingId;
            }

            id = R.id.main_tabs_layout;
            TabLayout mainTabsLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainTabsLayout == null) {
                break missingId;
            }

            id = R.id.main_tabs_view_pager;
            // Any view with this id that is not a ViewPager2 throws ClassCastException on
            // assignment.
            ViewPager2 mainTabsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mainTabsViewPager == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws.
            return new HomeLayoutBinding((RelativeLayout) rootView, adView, adViewLayout, binding_appBar, likeMainBtn, mainTabsLayout, mainTabsViewPager);
        }
        // getResourceName returns the full id name, such as
        // "com.welnovan.wallpapers:id/like_main_btn".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
