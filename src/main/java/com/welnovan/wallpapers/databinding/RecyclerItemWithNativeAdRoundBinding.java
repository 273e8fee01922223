/*
 * Binds one item layout by holding its RelativeLayout root and nine child views as final fields,
 * most of them in pairs ending in 1 and 2, plus one LinearLayout. A caller either calls inflate,
 * which loads the layout and passes the root to bind, or passes an already inflated view straight
 * to bind. bind looks up every child by resource id before it calls the private constructor. So an
 * instance exists only when all nine views were found, and otherwise bind throws rather than
 * return a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

public final class RecyclerItemWithNativeAdRoundBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the root
   * to that type before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardView1;

  @NonNull
  public final RelativeLayout cardView2;

  @NonNull
  public final ImageView likeWallpaper1;

  @NonNull
  public final ImageView likeWallpaper2;

  @NonNull
  public final ProgressBar loadingSpinner1;

  @NonNull
  public final ProgressBar loadingSpinner2;

  @NonNull
  public final ImageView wallpaper1;

  @NonNull
  public final ImageView wallpaper2;

  @NonNull
  public final LinearLayout wallpapersLayout;

  private RecyclerItemWithNativeAdRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardView1, @NonNull RelativeLayout cardView2,
      @NonNull ImageView likeWallpaper1, @NonNull ImageView likeWallpaper2,
      @NonNull ProgressBar loadingSpinner1, @NonNull ProgressBar loadingSpinner2,
      @NonNull ImageView wallpaper1, @NonNull ImageView wallpaper2,
      @NonNull LinearLayout wallpapersLayout) {
    this.rootView = rootView;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.likeWallpaper1 = likeWallpaper1;
    this.likeWallpaper2 = likeWallpaper2;
    this.loadingSpinner1 = loadingSpinner1;
    this.loadingSpinner2 = loadingSpinner2;
    this.wallpaper1 = wallpaper1;
    this.wallpaper2 = wallpaper2;
    this.wallpapersLayout = wallpapersLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemWithNativeAdRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemWithNativeAdRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the root is
    // added by hand below. With true, LayoutInflater would return the parent instead of the
    // inflated layout, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.recycler_item_with_native_ad_round, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent as true must also pass a non-null parent, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemWithNativeAdRoundBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Each break leaves this labeled block with id still holding the lookup that failed, and
    // control reaches the throw below. Only when all nine lookups succeed does the method return
    // from inside the block.
    missingId: {
      id = R.id.card_view1;
      // findChildViewById searches beneath rootView, so the id has to sit on a descendant, not on
      // the root view itself.
      RelativeLayout cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.card_view2;
      RelativeLayout cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.like_wallpaper1;
      ImageView likeWallpaper1 = ViewBindings.findChildViewById(rootView, id);
      if (likeWallpaper1 == null) {
        break missingId;
      }

      id = R.id.like_wallpaper2;
      ImageView likeWallpaper2 = ViewBindings.findChildViewById(rootView, id);
      if (likeWallpaper2 == null) {
        break missingId;
      }

      id = R.id.loading_spinner1;
      ProgressBar loadingSpinner1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner1 == null) {
        break missingId;
      }

      id = R.id.loading_spinner2;
      ProgressBar loadingSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner2 == null) {
        break missingId;
      }

      id = R.id.wallpaper1;
      ImageView wallpaper1 = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper1 == null) {
        break missingId;
      }

      id = R.id.wallpaper2;
      ImageView wallpaper2 = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper2 == null) {
        break missingId;
      }

      id = R.id.wallpapers_layout;
      LinearLayout wallpapersLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpapersLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout,
      // even when every child was found.
      return new RecyclerItemWithNativeAdRoundBinding((RelativeLayout) rootView, cardView1,
          cardView2, likeWallpaper1, likeWallpaper2, loadingSpinner1, loadingSpinner2, wallpaper1,
          wallpaper2, wallpapersLayout);
    }
    // Example: with card_view1 present and card_view2 absent, id holds R.id.card_view2 here, and
    // getResourceName expands it to a full name of the form package:id/card_view2 for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
