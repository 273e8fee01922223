/*
 * Gives typed access to the views of the full-screen wallpaper screen: a back button, a bar, a
 * failed-to-load panel, a progress bar, a reload button and the wallpaper image. inflate reads the
 * layout and passes its root to bind. bind resolves each child by id in turn and throws on the
 * first one missing. The field main is not looked up; it is the root itself, so the binding
 * exposes that view twice.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the activity_full_screen_wallpaper.xml file.
 */
public final class ActivityFullScreenWallpaperBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backBtn;

    /**
     * Looked up under the bar_layout id; it is a separate view from the root.
     */
    @NonNull
    public final RelativeLayout barLayout;

    @NonNull
    public final RelativeLayout failedToLoad;

    /**
     * The same object as rootView, since bind fills both from the root it is given.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final ProgressBar progressBarLayout;

    @NonNull
    public final ImageView reloadBtn;

    @NonNull
    public final ImageView wallpaperId;

    private ActivityFullScreenWallpaperBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView backBtn,
            @NonNull RelativeLayout barLayout,
            @NonNull RelativeLayout failedToLoad,
            @NonNull RelativeLayout main,
            @NonNull ProgressBar progressBarLayout,
            @NonNull ImageView reloadBtn,
            @NonNull ImageView wallpaperId) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.barLayout = barLayout;
        this.failedToLoad = failedToLoad;
        this.main = main;
        this.progressBarLayout = progressBarLayout;
        this.reloadBtn = reloadBtn;
        this.wallpaperId = wallpaperId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFullScreenWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFullScreenWallpaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is always false so that the layout's own root comes back and can go to bind.
        // Adding it to parent afterwards needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_full_screen_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFullScreenWallpaperBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // The order of lookups decides which id is reported when several views are missing: the
        // earliest one wins.
        missingId: {
            id = R.id.back_btn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.bar_layout;
            RelativeLayout barLayout = ViewBindings.findChildViewById(rootView, id);
            if (barLayout == null) {
                break missingId;
            }

            id = R.id.failed_to_load;
            RelativeLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
            if (failedToLoad == null) {
                break missingId;
            }

            // main is the root, so it needs no lookup or null check and leaves id untouched; a
            // later failure still reports the id of the lookup that failed. The cast throws
            // ClassCastException if the root is not a RelativeLayout.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.progress_bar_layout;
            ProgressBar progressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLayout == null) {
                break missingId;
            }

            id = R.id.reload_btn;
            ImageView reloadBtn = ViewBindings.findChildViewById(rootView, id);
            if (reloadBtn == null) {
                break missingId;
            }

            id = R.id.wallpaperId;
            ImageView wallpaperId = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperId == null) {
                break missingId;
            }

            // Passes the root twice, once as rootView and once through main, so getRoot() and main
            // return the same view.
            return new ActivityFullScreenWallpaperBinding((RelativeLayout) rootView, backBtn, barLayout,
                    failedToLoad, main, progressBarLayout, reloadBtn, wallpaperId);
        }
        // Turns the failing numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
