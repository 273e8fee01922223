/*
 * Gives typed access to the splash screen: a RelativeLayout root with a developer text, a progress
 * bar and a splash image. inflate reads the layout and passes its root to bind. bind finds the
 * three children by id and returns the binding, or throws naming the first one missing.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the activity_splash.xml file.
 */
public final class ActivitySplashBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the view bind was given, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView developer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView splashWallpaper;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView developer,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView splashWallpaper) {
        this.rootView = rootView;
        this.developer = developer;
        this.progressBar = progressBar;
        this.splashWallpaper = splashWallpaper;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the splash root itself is returned; a requested attach needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups go developer, progressBar, splash_wallpaper; if developer and splash_wallpaper
        // are both absent, only developer is reported.
        missingId: {
            id = R.id.developer;
            TextView developer = ViewBindings.findChildViewById(rootView, id);
            if (developer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.splash_wallpaper;
            ImageView splashWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (splashWallpaper == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new ActivitySplashBinding((RelativeLayout) rootView, developer, progressBar, splashWallpaper);
        }
        // id is the lookup that failed, turned into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
