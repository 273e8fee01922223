/*
 * Binds a layout whose root is a LinearLayout and holds twelve children as final fields: three
 * ImageViews, three TextViews, three ProgressBars and three RelativeLayouts. inflate loads the
 * layout and passes the root to bind. bind looks each child up by id, in the order the fields are
 * declared, and builds the instance only when all twelve are found. Otherwise it throws, naming
 * the first id that was missing. The same R.id constants Both, Home, Lock and the progressBar ids
 * are looked up in the other layout binding shown.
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

public final class SetLiveWallpaperLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, since bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly as the id R.id.Both, keeping its capital letter; Home and Lock below follow the
   * same pattern.
   */
  @NonNull
  public final ImageView Both;

  @NonNull
  public final ImageView Home;

  @NonNull
  public final ImageView Lock;

  @NonNull
  public final TextView bothText;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final TextView lockText;

  @NonNull
  public final RelativeLayout noThanksLayout;

  @NonNull
  public final ProgressBar progressBarBoth;

  @NonNull
  public final ProgressBar progressBarHome;

  @NonNull
  public final ProgressBar progressBarLock;

  @NonNull
  public final RelativeLayout removeAdLayout;

  @NonNull
  public final RelativeLayout watchAdLayout;

  /**
   * Private, so bind is the only way in; each argument has already passed its null check.
   */
  private SetLiveWallpaperLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView Both,
      @NonNull ImageView Home, @NonNull ImageView Lock, @NonNull TextView bothText,
      @NonNull TextView homeText, @NonNull TextView lockText,
      @NonNull RelativeLayout noThanksLayout, @NonNull ProgressBar progressBarBoth,
      @NonNull ProgressBar progressBarHome, @NonNull ProgressBar progressBarLock,
      @NonNull RelativeLayout removeAdLayout, @NonNull RelativeLayout watchAdLayout) {
    this.rootView = rootView;
    this.Both = Both;
    this.Home = Home;
    this.Lock = Lock;
    this.bothText = bothText;
    this.homeText = homeText;
    this.lockText = lockText;
    this.noThanksLayout = noThanksLayout;
    this.progressBarBoth = progressBarBoth;
    this.progressBarHome = progressBarHome;
    this.progressBarLock = progressBarLock;
    this.removeAdLayout = removeAdLayout;
    this.watchAdLayout = watchAdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetLiveWallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetLiveWallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root and not the parent.
    // Attaching, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.set_live_wallpaper_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetLiveWallpaperLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block with id naming the view that failed. Only a full
    // run of all twelve lookups returns from inside the block.
    missingId: {
      id = R.id.Both;
      // findChildViewById searches beneath rootView, so the Both id has to sit on a descendant,
      // not on the root itself.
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

      id = R.id.both_text;
      TextView bothText = ViewBindings.findChildViewById(rootView, id);
      if (bothText == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.lock_text;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.no_thanks_layout;
      RelativeLayout noThanksLayout = ViewBindings.findChildViewById(rootView, id);
      if (noThanksLayout == null) {
        break missingId;
      }

      // The progressBar ids are camel case while the text and layout ids use underscores; each
      // lookup has to use the spelling the layout declares, or it returns null and the method
      // throws.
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

      id = R.id.remove_ad_layout;
      RelativeLayout removeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeAdLayout == null) {
        break missingId;
      }

      id = R.id.watch_ad_layout;
      RelativeLayout watchAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchAdLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout, even when
      // every child was found.
      return new SetLiveWallpaperLayoutBinding((LinearLayout) rootView, Both, Home, Lock, bothText,
          homeText, lockText, noThanksLayout, progressBarBoth, progressBarHome, progressBarLock,
          removeAdLayout, watchAdLayout);
    }
    // Example: if every view up to no_thanks_layout is present but progressBarBoth is absent, id
    // holds R.id.progressBarBoth, and the message ends with a name of the form
    // package:id/progressBarBoth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
