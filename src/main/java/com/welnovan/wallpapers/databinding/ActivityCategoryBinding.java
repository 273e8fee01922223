/*
 * Gives typed access to the views of the category screen: an ad area, an included app bar, a
 * failed-to-load panel, like and reload buttons, a progress bar and a RecyclerView of wallpapers.
 * inflate reads the layout and passes its root to bind. bind resolves each child by id in a fixed
 * order and wraps the included app bar in its own AppBarLayoutBinding. The result is either a
 * complete binding or a NullPointerException naming the first id that was missing.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the activity_category.xml file.
 */
public final class ActivityCategoryBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout adView;

    @NonNull
    public final RelativeLayout adViewLayout;

    /**
     * A nested binding, not a view: it comes from AppBarLayoutBinding.bind applied to the view
     * found under the app_bar id.
     */
    @NonNull
    public final AppBarLayoutBinding appBar;

    @NonNull
    public final RelativeLayout failedToLoad;

    @NonNull
    public final ImageView likeBtn;

    @NonNull
    public final ProgressBar progressBarLayout;

    @NonNull
    public final ImageView reloadBtn;

    @NonNull
    public final RecyclerView wallpapersList;

    /**
     * Only bind calls this, after every lookup succeeded, so none of the arguments is null here.
     */
    private ActivityCategoryBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adView,
            @NonNull RelativeLayout adViewLayout,
            @NonNull AppBarLayoutBinding appBar,
            @NonNull RelativeLayout failedToLoad,
            @NonNull ImageView likeBtn,
            @NonNull ProgressBar progressBarLayout,
            @NonNull ImageView reloadBtn,
            @NonNull RecyclerView wallpapersList) {
        this.rootView = rootView;
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.appBar = appBar;
        this.failedToLoad = failedToLoad;
        this.likeBtn = likeBtn;
        this.progressBarLayout = progressBarLayout;
        this.reloadBtn = reloadBtn;
        this.wallpapersList = wallpapersList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the value returned is the layout's root and not the
        // parent. The root is then added manually when asked, which requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.activity_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCategoryBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Views are checked in this order, and the first one absent ends the search; for example,
        // with both likeBtn and reload_btn missing, the error names likeBtn.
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
            // Runs only once the app_bar view exists; an exception from AppBarLayoutBinding.bind
            // leaves this method directly, skipping the later lookups and the missing-id message
            // below.
            AppBarLayoutBinding binding_appBar = AppBarLayoutBinding.bind(appBar);

            id = R.id.failed_to_load;
            RelativeLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
            if (failedToLoad == null) {
                break missingId;
            }

            id = R.id.likeBtn;
            ImageView likeBtn = ViewBindings.findChildViewById(rootView, id);
            if (likeBtn == null) {
                break missingId;
            }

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

            id = R.id.wallpapers_list;
            RecyclerView wallpapersList = ViewBindings.findChildViewById(rootView, id);
            if (wallpapersList == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's root is not a
            // RelativeLayout.
            return new ActivityCategoryBinding((RelativeLayout) rootView, adView, adViewLayout, binding_appBar,
                    failedToLoad, likeBtn, progressBarLayout, reloadBtn, wallpapersList);
        }
        // Reached only through a break, when id still holds the lookup that returned null; the
        // resource name makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
