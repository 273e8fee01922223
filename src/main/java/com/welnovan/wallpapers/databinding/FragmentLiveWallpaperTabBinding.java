/*
 * Gives typed access to seven views of the fragment_live_wallpaper_tab layout under a
 * RelativeLayout root, among them a ViewPager2, a ProgressBar and the swipe_button, swipe_layout
 * and swipe_text views. inflate builds the view tree and passes its root to bind. bind resolves
 * the seven ids in a fixed order and returns a binding only when all are present. On the first
 * missing id it throws NullPointerException carrying that id's resource name, so it never returns
 * a binding with a null field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.welnovan.wallpapers.R;

public final class FragmentLiveWallpaperTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final ProgressBar progressBarLayout;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final ImageView swipeButton;

  @NonNull
  public final RelativeLayout swipeLayout;

  @NonNull
  public final TextView swipeText;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentLiveWallpaperTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout failedToLoad, @NonNull ProgressBar progressBarLayout,
      @NonNull ImageView reloadBtn, @NonNull ImageView swipeButton,
      @NonNull RelativeLayout swipeLayout, @NonNull TextView swipeText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.failedToLoad = failedToLoad;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
    this.swipeButton = swipeButton;
    this.swipeLayout = swipeLayout;
    this.swipeText = swipeText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWallpaperTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallpaperTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root that bind
    // needs. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_live_wallpaper_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallpaperTabBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leaves id at the view that was not
    // found. For example, view_pager is checked last, so a missing view_pager is reported only
    // after six successful lookups.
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

      id = R.id.swipe_button;
      ImageView swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      RelativeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.swipe_text;
      TextView swipeText = ViewBindings.findChildViewById(rootView, id);
      if (swipeText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the root is another type.
      return new FragmentLiveWallpaperTabBinding((RelativeLayout) rootView, failedToLoad,
          progressBarLayout, reloadBtn, swipeButton, swipeLayout, swipeText, viewPager);
    }
    // Converts the id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
