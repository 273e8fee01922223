/*
 * Binds a layout whose root is a LinearLayout and holds twelve children as final fields: three
 * ImageViews, three RelativeLayouts, three TextViews and three ProgressBars. inflate loads the
 * layout and passes the root to bind. bind looks each child up by id, in declaration order, and
 * constructs the instance only when all twelve resolve; otherwise it throws, naming the first
 * missing id. Unlike the live layout binding, it binds both_layout, home_layout and lock_layout
 * and has no no_thanks, remove_ad or watch_ad views.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

public final class SetWallpaperLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly as the id R.id.Both, capital letter included, as are Home and Lock.
   */
  @NonNull
  public final ImageView Both;

  @NonNull
  public final ImageView Home;

  @NonNull
  public final ImageView Lock;

  /**
   * Holds the view with id both_layout; home_layout and lock_layout below are stored the same way.
   */
  @NonNull
  public final RelativeLayout bothLayout;

  @NonNull
  public final TextView bothText;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final RelativeLayout lockLayout;

  @NonNull
  public final TextView lockText;

  @NonNull
  public final ProgressBar progressBarBoth;

  @NonNull
  public final ProgressBar progressBarHome;

  @NonNull
  public final ProgressBar progressBarLock;

  /**
   * Private; bind calls it only after every view is confirmed non-null, so no field is ever null.
   */
  private SetWallpaperLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView Both,
      @NonNull ImageView Home, @NonNull ImageView Lock, @NonNull RelativeLayout bothLayout,
      @NonNull TextView bothText, @NonNull RelativeLayout homeLayout,
      @NonNull TextView homeText, @NonNull RelativeLayout lockLayout,
      @NonNull TextView lockText, @NonNull ProgressBar progressBarBoth,
      @NonNull ProgressBar progressBarHome, @NonNull ProgressBar progressBarLock) {
    this.rootView = rootView;
    this.Both = Both;
    this.Home = Home;
    this.Lock = Lock;
    this.bothLayout = bothLayout;
    this.bothText = bothText;
    this.homeLayout = homeLayout;
    this.homeText = homeText;
    this.lockLayout = lockLayout;
    this.lockText = lockText;
    this.progressBarBoth = progressBarBoth;
    this.progressBarHome = progressBarHome;
    this.progressBarLock = progressBarLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetWallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetWallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater would return the parent, and bind
    // would then search the parent instead of this layout.
    View root = inflater.inflate(R.layout.set_wallpaper_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetWallpaperLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks to the throw below with id still set to that lookup's id. Success
    // on all twelve returns from inside the block.
    missingId: {
      id = R.id.Both;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the id.
      ImageView Both = ViewBindings.findChildViewById(rootView, id);
      if (Both == null) {
        break missingId;
      }

      id = R.id.Home;
      ImageView Home = ViewBindings.findChildViewById(rootView, id);
      if (Home == null) {
        break missingId;
      }

      id = R.id.Lock;
      ImageView Lock = ViewBindings.findChildViewById(rootView, id);
      if (Lock == null) {
        break missingId;
      }

      // The layout and text lookups alternate for both, home and lock. When several are missing,
      // this order decides which one the message names.
      id = R.id.both_layout;
      RelativeLayout bothLayout = ViewBindings.findChildViewById(rootView, id);
      if (bothLayout == null) {
        break missingId;
      }

      id = R.id.both_text;
      TextView bothText = ViewBindings.findChildViewById(rootView, id);
      if (bothText == null) {
        break missingId;
      }

      id = R.id.home_layout;
      RelativeLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      RelativeLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.lock_text;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.progressBarBoth;
      ProgressBar progressBarBoth = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBoth == null) {
        break missingId;
      }

      id = R.id.progressBarHome;
      ProgressBar progressBarHome = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHome == null) {
        break missingId;
      }

      id = R.id.progressBarLock;
      ProgressBar progressBarLock = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLock == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new SetWallpaperLayoutBinding((LinearLayout) rootView, Both, Home, Lock, bothLayout,
          bothText, homeLayout, homeText, lockLayout, lockText, progressBarBoth, progressBarHome,
          progressBarLock);
    }
    // Example: if Both, Home and Lock resolve but both_layout does not, id holds R.id.both_layout,
    // and the message ends with a name of the form package:id/both_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
