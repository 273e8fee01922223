/*
 * Binds the views of the fragment_viewer_design1 layout into one object of typed fields: a back
 * button, a bar, a reload button, a failure panel, a progress bar, an image view and a floating
 * action menu with four buttons. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up all eleven required children in a fixed order and throws on the first one
 * missing. Only then does it call the private constructor, so every public field of a returned
 * binding is non-null and comes from the same tree.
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
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class FragmentViewerDesign1Binding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the very view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout barLayout;

  @NonNull
  public final FloatingActionButton downloadWallpaper;

  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final FloatingActionMenu floatMenu;

  @NonNull
  public final FloatingActionButton likeWallpaper;

  @NonNull
  public final ProgressBar progressBarLayout;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final FloatingActionButton setWallpaper;

  @NonNull
  public final FloatingActionButton shareWallpaper;

  @NonNull
  public final ImageView wallpaperId;

  /**
   * Private, so bind is the only way to build an instance with all views present.
   */
  private FragmentViewerDesign1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBtn, @NonNull RelativeLayout barLayout,
      @NonNull FloatingActionButton downloadWallpaper, @NonNull RelativeLayout failedToLoad,
      @NonNull FloatingActionMenu floatMenu, @NonNull FloatingActionButton likeWallpaper,
      @NonNull ProgressBar progressBarLayout, @NonNull ImageView reloadBtn,
      @NonNull FloatingActionButton setWallpaper, @NonNull FloatingActionButton shareWallpaper,
      @NonNull ImageView wallpaperId) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.barLayout = barLayout;
    this.downloadWallpaper = downloadWallpaper;
    this.failedToLoad = failedToLoad;
    this.floatMenu = floatMenu;
    this.likeWallpaper = likeWallpaper;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
    this.setWallpaper = setWallpaper;
    this.shareWallpaper = shareWallpaper;
    this.wallpaperId = wallpaperId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewerDesign1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without parent layout parameters and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewerDesign1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so the parent only provides layout parameters. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_viewer_design1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewerDesign1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first view not
    // found. For example, with back_btn present and bar_layout absent, the block exits holding
    // R.id.bar_layout.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      RelativeLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.download_wallpaper;
      // The floating action button types come from the com.github.clans.fab library. A view with
      // this id of a different class throws ClassCastException at this assignment instead of
      // yielding null.
      FloatingActionButton downloadWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (downloadWallpaper == null) {
        break missingId;
      }

      id = R.id.failed_to_load;
      RelativeLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
        break missingId;
      }

      id = R.id.float_menu;
      FloatingActionMenu floatMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatMenu == null) {
        break missingId;
      }

      id = R.id.like_wallpaper;
      FloatingActionButton likeWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (likeWallpaper == null) {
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

      id = R.id.set_wallpaper;
      FloatingActionButton setWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (setWallpaper == null) {
        break missingId;
      }

      id = R.id.share_wallpaper;
      FloatingActionButton shareWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (shareWallpaper == null) {
        break missingId;
      }

      id = R.id.wallpaperId;
      ImageView wallpaperId = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperId == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentViewerDesign1Binding((RelativeLayout) rootView, backBtn, barLayout,
          downloadWallpaper, failedToLoad, floatMenu, likeWallpaper, progressBarLayout, reloadBtn,
          setWallpaper, shareWallpaper, wallpaperId);
    }
    // Converts the saved id to a name such as package:id/bar_layout for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException to signal a required view absent from the inflated layout, so no
    // partly filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
