/*
 * Gives typed access to nine views of the fragment_live_wallpaper layout under a RelativeLayout
 * root: a VideoView, a ProgressBar, two ImageViews, two TextViews and three RelativeLayouts.
 * Callers get an instance from either inflate overload, both of which end in bind, or from bind on
 * an existing root. bind checks the nine ids one after another and stops at the first that is not
 * found. A returned binding therefore has every field set, and a failed bind reports exactly one
 * id.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

public final class FragmentLiveWallpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the capitalised name of its id, R.id.Both.
   */
  @NonNull
  public final ImageView Both;

  @NonNull
  public final TextView bothText;

  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final VideoView liveWallpaper;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * In this binding progressBarLayout is a RelativeLayout found under R.id.progressBarLayout,
   * separate from the ProgressBar field progressBar.
   */
  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final RelativeLayout setWallpaperLayout;

  @NonNull
  public final TextView textViewProgress;

  private FragmentLiveWallpaperBinding(@NonNull RelativeLayout rootView, @NonNull ImageView Both,
      @NonNull TextView bothText, @NonNull RelativeLayout failedToLoad,
      @NonNull VideoView liveWallpaper, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull ImageView reloadBtn,
      @NonNull RelativeLayout setWallpaperLayout, @NonNull TextView textViewProgress) {
    this.rootView = rootView;
    this.Both = Both;
    this.bothText = bothText;
    this.failedToLoad = failedToLoad;
    this.liveWallpaper = liveWallpaper;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
    this.setWallpaperLayout = setWallpaperLayout;
    this.textViewProgress = textViewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout, not the parent, is the root passed to bind. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_live_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves the failing id behind. If
    // live_wallpaper is missing, Both, both_text and failed_to_load are found first and the
    // message names live_wallpaper.
    missingId: {
      id = R.id.Both;
      ImageView Both = ViewBindings.findChildViewById(rootView, id);
      if (Both == null) {
        break missingId;
      }

      id = R.id.both_text;
      TextView bothText = ViewBindings.findChildViewById(rootView, id);
      if (bothText == null) {
        break missingId;
      }

      id = R.id.failed_to_load;
      RelativeLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
        break missingId;
      }

      id = R.id.live_wallpaper;
      VideoView liveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (liveWallpaper == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      ImageView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.set_wallpaper_layout;
      RelativeLayout setWallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperLayout == null) {
        break missingId;
      }

      id = R.id.textViewProgress;
      TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type.
      return new FragmentLiveWallpaperBinding((RelativeLayout) rootView, Both, bothText,
          failedToLoad, liveWallpaper, progressBar, progressBarLayout, reloadBtn,
          setWallpaperLayout, textViewProgress);
    }
    // getResourceName gives the package-qualified name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
