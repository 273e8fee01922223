/*
 * Binds one item layout by holding its RelativeLayout root and six children as final fields: an
 * androidx CardView, four ImageViews and a ProgressBar. inflate loads the layout and passes the
 * root to bind. bind looks each child up by id and constructs the instance only when every lookup
 * succeeds, so callers can use each field without a null check. If a view is absent, bind throws
 * instead, naming the first absent id in lookup order.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

public final class RecyclerItemWithoutNativeAdRoundBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as RelativeLayout to match the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CardView, so if the view carrying card_view is some other class, the assignment in
   * bind throws ClassCastException rather than reaching the null check.
   */
  @NonNull
  public final CardView cardView;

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
   * Private; bind calls it only once all six views are non-null.
   */
  private RecyclerItemWithoutNativeAdRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView deleteDownloadWallpaper,
      @NonNull ImageView likeWallpaper, @NonNull ProgressBar loadingSpinner,
      @NonNull ImageView seeMoreBtn, @NonNull ImageView wallpaper) {
    this.rootView = rootView;
    this.cardView = cardView;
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
  public static RecyclerItemWithoutNativeAdRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemWithoutNativeAdRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root for bind, which
    // searches it; the parent is used only for layout params.
    View root = inflater.inflate(R.layout.recycler_item_without_native_ad_round, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemWithoutNativeAdRoundBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to that lookup's id. If every lookup
    // succeeds, the method returns inside the block and the throw is never reached.
    missingId: {
      id = R.id.card_view;
      // The lookup searches the views beneath rootView, not rootView itself.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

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
      return new RecyclerItemWithoutNativeAdRoundBinding((RelativeLayout) rootView, cardView,
          deleteDownloadWallpaper, likeWallpaper, loadingSpinner, seeMoreBtn, wallpaper);
    }
    // Example: with card_view present but like_wallpaper absent, id holds R.id.like_wallpaper, and
    // the message ends with a name of the form package:id/like_wallpaper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
