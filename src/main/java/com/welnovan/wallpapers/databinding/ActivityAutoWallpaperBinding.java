/*
 * Gives typed access to the views of the auto-wallpaper screen: a RelativeLayout root holding an
 * action bar, buttons, a swipe area, an empty-state text and a ViewPager2. Callers either call
 * inflate, which reads the layout and hands its root to bind, or call bind on a root they already
 * have. bind looks up each required child by id. It then either builds the binding with all nine
 * views or throws, naming the first id it could not find. After that the instance only hands out
 * the same view references and keeps no other state.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the activity_auto_wallpaper.xml file.
 */
public final class ActivityAutoWallpaperBinding implements ViewBinding {

    /**
     * The layout root that getRoot returns; bind fills it with the view it was given, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout actionBar;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView doneBtn;

    @NonNull
    public final TextView noItemFound;

    @NonNull
    public final ImageView settingBtn;

    @NonNull
    public final ImageView swipeButton;

    @NonNull
    public final RelativeLayout swipeLayout;

    @NonNull
    public final TextView swipeText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor stores the references without checks of its own.
     */
    private ActivityAutoWallpaperBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout actionBar,
            @NonNull ImageView backBtn,
            @NonNull TextView doneBtn,
            @NonNull TextView noItemFound,
            @NonNull ImageView settingBtn,
            @NonNull ImageView swipeButton,
            @NonNull RelativeLayout swipeLayout,
            @NonNull TextView swipeText,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.backBtn = backBtn;
        this.doneBtn = doneBtn;
        this.noItemFound = noItemFound;
        this.settingBtn = settingBtn;
        this.swipeButton = swipeButton;
        this.swipeLayout = swipeLayout;
        this.swipeText = swipeText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutoWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the new root stays detached, and the inflater has no parent from which to
        // build its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutoWallpaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attach, because LayoutInflater.inflate returns the parent rather
        // than the new root when it attaches, and bind needs the layout's own root. The root is
        // added by hand afterwards, so attachToParent true with a null parent fails at addView
        // with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_auto_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutoWallpaperBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in field order, so only the first absent view in this sequence is reported;
        // if both done_btn and view_pager are missing, the message names done_btn.
        missingId: {
            id = R.id.action_bar;
            RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.back_btn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.done_btn;
            TextView doneBtn = ViewBindings.findChildViewById(rootView, id);
            if (doneBtn == null) {
                break missingId;
            }

            id = R.id.no_item_found;
            TextView noItemFound = ViewBindings.findChildViewById(rootView, id);
            if (noItemFound == null) {
                break missingId;
            }

            id = R.id.setting_btn;
            ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
            if (settingBtn == null) {
                break missingId;
            }

            id = R.id.swipe_button;
            ImageView swipeButton = ViewBindings.findChildViewById(rootView, id);
            if (swipeButton == null) {
                break missingId;
            }

            id = R.id.swipe_layout;
            RelativeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.swipe_text;
            TextView swipeText = ViewBindings.findChildViewById(rootView, id);
            if (swipeText == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout, even when
            // every child was found.
            return new ActivityAutoWallpaperBinding((RelativeLayout) rootView, actionBar, backBtn, doneBtn,
                    noItemFound, settingBtn, swipeButton, swipeLayout, swipeText, viewPager);
        }
        // getResourceName turns the numeric id into its full package, type and entry name, so the
        // message shows a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
