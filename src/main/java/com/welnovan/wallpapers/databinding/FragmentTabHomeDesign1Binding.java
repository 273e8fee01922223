/*
 * Gives typed access to four views of the fragment_tab_home_design1 layout under a RelativeLayout
 * root: a RecyclerView wallpapersList, a ProgressBar, an ImageView and a RelativeLayout. The
 * inflate overloads hand the inflated root to bind. bind resolves the four ids in order and either
 * returns a fully populated binding or throws, naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

public final class FragmentTabHomeDesign1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final ProgressBar progressBarLayout;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final RecyclerView wallpapersList;

  private FragmentTabHomeDesign1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout failedToLoad, @NonNull ProgressBar progressBarLayout,
      @NonNull ImageView reloadBtn, @NonNull RecyclerView wallpapersList) {
    this.rootView = rootView;
    this.failedToLoad = failedToLoad;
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
  public static FragmentTabHomeDesign1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeDesign1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind. If attachToParent
    // is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_tab_home_design1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeDesign1Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If failed_to_load is absent, the block is left at once and
    // the message names failed_to_load without checking the other three.
    missingId: {
      id = R.id.failed_to_load;
      RelativeLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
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

      // Throws ClassCastException when rootView is not a RelativeLayout.
      return new FragmentTabHomeDesign1Binding((RelativeLayout) rootView, failedToLoad,
          progressBarLayout, reloadBtn, wallpapersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
