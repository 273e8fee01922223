/*
 * Binds the views of the home_items_rectangle_version_2 layout: a wallpaper image, a like button,
 * a see more button and a loading spinner inside a RelativeLayout root. Either inflate overload
 * produces the tree and calls bind, which accepts it only when all four views are present and then
 * builds the binding.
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

public final class HomeItemsRectangleVersion2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView likeWallpaper;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ImageView seeMoreBtn;

  @NonNull
  public final ImageView wallpaper;

  /**
   * Private, so every instance comes from bind with four non-null views.
   */
  private HomeItemsRectangleVersion2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView likeWallpaper, @NonNull ProgressBar loadingSpinner,
      @NonNull ImageView seeMoreBtn, @NonNull ImageView wallpaper) {
    this.rootView = rootView;
    this.likeWallpaper = likeWallpaper;
    this.loadingSpinner = loadingSpinner;
    this.seeMoreBtn = seeMoreBtn;
    this.wallpaper = wallpaper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemsRectangleVersion2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemsRectangleVersion2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so any parent only provides layout parameters. attachToParent
    // set to true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.home_items_rectangle_version_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemsRectangleVersion2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first records its id. For example, when only the wallpaper view is missing, the
    // block exits with id equal to R.id.wallpaper after the other three checks pass.
    missingId: {
      id = R.id.like_wallpaper;
      ImageView likeWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (likeWallpaper == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.see_more_btn;
      ImageView seeMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreBtn == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new HomeItemsRectangleVersion2Binding((RelativeLayout) rootView, likeWallpaper,
          loadingSpinner, seeMoreBtn, wallpaper);
    }
    // Converts the recorded id to a full name such as package:id/wallpaper, which the
    // NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
