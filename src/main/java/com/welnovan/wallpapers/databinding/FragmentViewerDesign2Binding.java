/*
 * Binds the views of the fragment_viewer_design2 layout into one object of typed fields: a
 * CardView, a full screen button, a reload button, a failure panel, a progress bar, an image view
 * and a floating action menu with four action buttons. inflate builds the tree from the layout
 * resource and delegates to bind. bind checks eleven required ids in sequence and either throws on
 * the first absent view or passes them all, with the root, to the private constructor. The fields
 * are final, so a binding stays tied to the single tree it was built from.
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
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class FragmentViewerDesign2Binding implements ViewBinding {
  /**
   * The root handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FloatingActionButton downloadWallpaper;

  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final FloatingActionMenu floatMenu;

  @NonNull
  public final ImageView fullScreenBtn;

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
   * Private, so every instance has passed bind's checks and holds no null view.
   */
  private FragmentViewerDesign2Binding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull FloatingActionButton downloadWallpaper, @NonNull RelativeLayout failedToLoad,
      @NonNull FloatingActionMenu floatMenu, @NonNull ImageView fullScreenBtn,
      @NonNull FloatingActionButton likeWallpaper, @NonNull ProgressBar progressBarLayout,
      @NonNull ImageView reloadBtn, @NonNull FloatingActionButton setWallpaper,
      @NonNull FloatingActionButton shareWallpaper, @NonNull ImageView wallpaperId) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.downloadWallpaper = downloadWallpaper;
    this.failedToLoad = failedToLoad;
    this.floatMenu = floatMenu;
    this.fullScreenBtn = fullScreenBtn;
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
  public static FragmentViewerDesign2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no parent layout parameters and is left unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewerDesign2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only shapes the layout parameters. The
    // addView below attaches instead, and that requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_viewer_design2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewerDesign2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id holds the id being looked up at each step, so a break leaves it at the first missing
    // view. For example, if card_view and download_wallpaper exist but failed_to_load does not, id
    // ends as R.id.failed_to_load and the remaining ids go unchecked.
    missingId: {
      id = R.id.card_view;
      // Returns null when no descendant of the root carries this id. A view of another class with
      // the id throws ClassCastException on assignment.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.download_wallpaper;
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

      id = R.id.full_screen_btn;
      ImageView fullScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenBtn == null) {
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

      // Reached only when all eleven views were found. The cast throws ClassCastException unless
      // the layout's root is a RelativeLayout.
      return new FragmentViewerDesign2Binding((RelativeLayout) rootView, cardView,
          downloadWallpaper, failedToLoad, floatMenu, fullScreenBtn, likeWallpaper,
          progressBarLayout, reloadBtn, setWallpaper, shareWallpaper, wallpaperId);
    }
    // Resolves the saved id to its full name, of the form package:id/failed_to_load in the
    // example, so the message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so a caller never gets a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
