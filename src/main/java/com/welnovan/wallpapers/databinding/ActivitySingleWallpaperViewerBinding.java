/*
 * Gives typed access to the single-wallpaper viewer: an ad area, an included app bar with a line
 * beneath it, a swipe area with button and text, a ViewPager2, and the root layout. inflate reads
 * the layout and passes its root to bind. bind resolves eight children by id in order and wraps
 * the app bar in a nested AppBarLayoutBinding. The last member, viewerMainLayout, is the root
 * itself. A missing child ends bind with a NullPointerException naming its id.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the activity_single_wallpaper_viewer.xml file.
 */
public final class ActivitySingleWallpaperViewerBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final RelativeLayout adViewLayout;

    /**
     * A nested binding produced by AppBarLayoutBinding.bind from the view under the app_bar id.
     */
    @NonNull
    public final AppBarLayoutBinding appBar;

    /**
     * Typed as a plain View, so whatever view carries the app_bar_line id is accepted without a
     * narrower type.
     */
    @NonNull
    public final View appBarLine;

    @NonNull
    public final ImageView swipeButton;

    @NonNull
    public final RelativeLayout swipeLayout;

    @NonNull
    public final TextView swipeText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The same object as rootView; bind assigns both from the root it receives.
     */
    @NonNull
    public final RelativeLayout viewerMainLayout;

    /**
     * Private and called only by bind once every lookup succeeded, so all arguments are non-null.
     */
    private ActivitySingleWallpaperViewerBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adView,
            @NonNull RelativeLayout adViewLayout,
            @NonNull AppBarLayoutBinding appBar,
            @NonNull View appBarLine,
            @NonNull ImageView swipeButton,
            @NonNull RelativeLayout swipeLayout,
            @NonNull TextView swipeText,
            @NonNull ViewPager2 viewPager,
            @NonNull RelativeLayout viewerMainLayout) {
        this.rootView = rootView;
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.appBar = appBar;
        this.appBarLine = appBarLine;
        this.swipeButton = swipeButton;
        this.swipeLayout = swipeLayout;
        this.swipeText = swipeText;
        this.viewPager = viewPager;
        this.viewerMainLayout = viewerMainLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySingleWallpaperViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySingleWallpaperViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so the layout root, not the parent, is returned for bind. If
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_single_wallpaper_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySingleWallpaperViewerBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // The sequence of lookups sets which id is reported: with several views missing, the first
        // one in this order is named.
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
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // Only runs once app_bar was found; an exception from AppBarLayoutBinding.bind escapes
            // directly and skips the remaining lookups.
            AppBarLayoutBinding binding_appBar = AppBarLayoutBinding.bind(appBar);

            id = R.id.app_bar_line;
            View appBarLine = ViewBindings.findChildViewById(rootView, id);
            if (appBarLine == null) {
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

            // Taken from the root after all lookups, with no null check and no change to id; the
            // cast throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout viewerMainLayout = (RelativeLayout) rootView;

            // The root appears twice, as rootView and as viewerMainLayout, so getRoot() and
            // viewerMainLayout return the same view.
            return new ActivitySingleWallpaperViewerBinding((RelativeLayout) rootView, adView, adViewLayout,
                    binding_appBar, appBarLine, swipeButton, swipeLayout, swipeText, viewPager, viewerMainLayout);
        }
        // Converts the failing id to its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
