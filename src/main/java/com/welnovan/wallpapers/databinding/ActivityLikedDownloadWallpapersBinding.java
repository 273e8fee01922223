/*
 * Gives typed access to the liked and downloaded wallpapers screen: an ad area, an included app
 * bar, an empty-state text and a RecyclerView. inflate reads the layout and passes its root to
 * bind. bind finds each child by id in a fixed order and wraps the app bar view in an
 * AppBarLayoutBinding. It either returns all five members or throws a NullPointerException naming
 * the first id it did not find.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the activity_liked_download_wallpapers.xml file.
 */
public final class ActivityLikedDownloadWallpapersBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final RelativeLayout adViewLayout;

    /**
     * A nested binding rather than a view, built from the view under the
     * like_download_wallpaper_app_bar id.
     */
    @NonNull
    public final AppBarLayoutBinding likeDownloadWallpaperAppBar;

    @NonNull
    public final TextView noItemFound;

    @NonNull
    public final RecyclerView wallpapersList;

    /**
     * Reached only from bind with every reference already checked, so no null reaches these
     * fields.
     */
    private ActivityLikedDownloadWallpapersBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adView,
            @NonNull RelativeLayout adViewLayout,
            @NonNull AppBarLayoutBinding likeDownloadWallpaperAppBar,
            @NonNull TextView noItemFound,
            @NonNull RecyclerView wallpapersList) {
        this.rootView = rootView;
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.likeDownloadWallpaperAppBar = likeDownloadWallpaperAppBar;
        this.noItemFound = noItemFound;
        this.wallpapersList = wallpapersList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLikedDownloadWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLikedDownloadWallpapersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the returned view is the layout root; manual addView follows only
        // when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_liked_download_wallpapers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLikedDownloadWallpapersBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Checks stop at the first absent view; if adView and no_item_found are both missing, only
        // adView is reported.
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

            id = R.id.like_download_wallpaper_app_bar;
            View likeDownloadWallpaperAppBar = ViewBindings.findChildViewById(rootView, id);
            if (likeDownloadWallpaperAppBar == null) {
                break missingId;
            }
            // Happens only after the app bar view was found; if AppBarLayoutBinding.bind throws,
            // that exception leaves this method, and no_item_found and wallpapers_list are not
            // checked.
            AppBarLayoutBinding binding_likeDownloadWallpaperAppBar = AppBarLayoutBinding.bind(likeDownloadWallpaperAppBar);

            id = R.id.no_item_found;
            TextView noItemFound = ViewBindings.findChildViewById(rootView, id);
            if (noItemFound == null) {
                break missingId;
            }

            id = R.id.wallpapers_list;
            RecyclerView wallpapersList = ViewBindings.findChildViewById(rootView, id);
            if (wallpapersList == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the layout root is not a
            // RelativeLayout.
            return new ActivityLikedDownloadWallpapersBinding((RelativeLayout) rootView, adView, adViewLayout,
                    binding_likeDownloadWallpaperAppBar, noItemFound, wallpapersList);
        }
        // id here is the one whose lookup returned null, turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
