/*
 * Binds one item layout by holding its RelativeLayout root and five children as final fields: four
 * ImageViews and one ProgressBar. inflate loads the layout and passes the root to bind. bind
 * resolves each child by id in a fixed order and builds the instance only when all five are
 * present; otherwise it throws, naming the first absent id.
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

public final class RecyclerItemWithoutNativeAdRectangleBinding implements ViewBinding {
  /**
   * Returned by getRoot as the RelativeLayout that bind cast, the same view that inflate created.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteDownloadWallpaper;

  @NonNull
  public final ImageView likeWallpaper;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ImageView seeMoreBtn;

  @NonNull
  public final ImageView wallpaper;

  /**
   * Reached only from bind, after each view has passed its null check, so no field is ever null.
   */
  private RecyclerItemWithoutNativeAdRectangleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteDownloadWallpaper, @NonNull ImageView likeWallpaper,
      @NonNull ProgressBar loadingSpinner, @NonNull ImageView seeMoreBtn,
      @NonNull ImageView wallpaper) {
    this.rootView = rootView;
    this.deleteDownloadWallpaper = deleteDownloadWallpaper;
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
  public static RecyclerItemWithoutNativeAdRectangleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The null parent means no parent layout params are applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemWithoutNativeAdRectangleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout itself rather than the parent;
    // attaching, when asked for, happens by hand on the next lines.
    View root = inflater.inflate(R.layout.recycler_item_without_native_ad_rectangle, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemWithoutNativeAdRectangleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // The lookups run in the order written. If several views are missing, the message names the
    // earliest one, for instance delete_download_wallpaper before wallpaper.
    missingId: {
      id = R.id.delete_download_wallpaper;
      ImageView deleteDownloadWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (deleteDownloadWallpaper == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new RecyclerItemWithoutNativeAdRectangleBinding((RelativeLayout) rootView,
          deleteDownloadWallpaper, likeWallpaper, loadingSpinner, seeMoreBtn, wallpaper);
    }
    // Example: if only see_more_btn is absent, the first three lookups succeed, id holds
    // R.id.see_more_btn, and the message ends with a name of the form package:id/see_more_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
