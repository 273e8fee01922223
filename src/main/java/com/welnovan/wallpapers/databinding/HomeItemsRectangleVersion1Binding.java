/*
 * Binds the views of the home_items_rectangle_version_1 layout: a wallpaper image, a like button,
 * a see more button and a loading spinner under a RelativeLayout root. inflate builds the tree and
 * passes the root to bind, which requires all four views before the private constructor runs.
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

public final class HomeItemsRectangleVersion1Binding implements ViewBinding {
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
   * Private, so a binding exists only once bind has found all four views.
   */
  private HomeItemsRectangleVersion1Binding(@NonNull RelativeLayout rootView,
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
  public static HomeItemsRectangleVersion1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemsRectangleVersion1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout parameters. The explicit
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_items_rectangle_version_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemsRectangleVersion1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup. For example, if like_wallpaper and loading_spinner are found
    // but see_more_btn is not, the break leaves id at R.id.see_more_btn.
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

      // Runs only after all four lookups succeed. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new HomeItemsRectangleVersion1Binding((RelativeLayout) rootView, likeWallpaper,
          loadingSpinner, seeMoreBtn, wallpaper);
    }
    // Turns the saved id into a full name ending in id/see_more_btn for the example above, and
    // reports it in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
