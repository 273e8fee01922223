/*
 * Binds the views of the fragment_tab_home_design2 layout into one object, so callers reach each
 * child through a typed field instead of repeated lookups. Both inflate overloads build the view
 * tree and hand its root to bind. bind finds all eighteen required children, fails on the first
 * one that is missing, and passes them with the root to the private constructor. The fields are
 * final and set only there, so a binding always holds a full set of views from one tree, and
 * getRoot returns the same RelativeLayout that bind received.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

public final class FragmentTabHomeDesign2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires to
   * return this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView popularText;

  @NonNull
  public final RelativeLayout popularView;

  @NonNull
  public final TextView popularViewAll;

  @NonNull
  public final RecyclerView popularWallpaperList;

  @NonNull
  public final ProgressBar progressBarLayout;

  @NonNull
  public final TextView randomText;

  @NonNull
  public final RelativeLayout randomView;

  @NonNull
  public final TextView randomViewAll;

  @NonNull
  public final RecyclerView randomWallpaperList;

  @NonNull
  public final TextView recentText;

  @NonNull
  public final RelativeLayout recentView;

  @NonNull
  public final TextView recentViewAll;

  @NonNull
  public final RecyclerView recentWallpaperList;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final ScrollView scrollLayout;

  /**
   * Private, so instances come only from bind, and only after every required view has been found.
   */
  private FragmentTabHomeDesign2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout failedToLoad, @NonNull View line1, @NonNull View line2,
      @NonNull TextView popularText, @NonNull RelativeLayout popularView,
      @NonNull TextView popularViewAll, @NonNull RecyclerView popularWallpaperList,
      @NonNull ProgressBar progressBarLayout, @NonNull TextView randomText,
      @NonNull RelativeLayout randomView, @NonNull TextView randomViewAll,
      @NonNull RecyclerView randomWallpaperList, @NonNull TextView recentText,
      @NonNull RelativeLayout recentView, @NonNull TextView recentViewAll,
      @NonNull RecyclerView recentWallpaperList, @NonNull ImageView reloadBtn,
      @NonNull ScrollView scrollLayout) {
    this.rootView = rootView;
    this.failedToLoad = failedToLoad;
    this.line1 = line1;
    this.line2 = line2;
    this.popularText = popularText;
    this.popularView = popularView;
    this.popularViewAll = popularViewAll;
    this.popularWallpaperList = popularWallpaperList;
    this.progressBarLayout = progressBarLayout;
    this.randomText = randomText;
    this.randomView = randomView;
    this.randomViewAll = randomViewAll;
    this.randomWallpaperList = randomWallpaperList;
    this.recentText = recentText;
    this.recentView = recentView;
    this.recentViewAll = recentViewAll;
    this.recentWallpaperList = recentWallpaperList;
    this.reloadBtn = reloadBtn;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeDesign2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout parameters from a parent
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeDesign2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so a non-null parent only supplies layout
    // parameters and the addView below does any attaching. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_home_design2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root in both cases, so a layout that lacks a required id fails here, before
    // any binding is returned.
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeDesign2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is written before each lookup, so at a break it names the view that was not found. For
    // example, if failed_to_load is found but line1 is not, the block exits with id equal to
    // R.id.line1 and no later ids are checked. The lookup order therefore decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.failed_to_load;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      // The result takes the variable's type, so a view of another class with this id throws
      // ClassCastException instead of giving null.
      RelativeLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.popular_text;
      TextView popularText = ViewBindings.findChildViewById(rootView, id);
      if (popularText == null) {
        break missingId;
      }

      id = R.id.popular_view;
      RelativeLayout popularView = ViewBindings.findChildViewById(rootView, id);
      if (popularView == null) {
        break missingId;
      }

      id = R.id.popular_view_all;
      TextView popularViewAll = ViewBindings.findChildViewById(rootView, id);
      if (popularViewAll == null) {
        break missingId;
      }

      id = R.id.popular_wallpaper_list;
      RecyclerView popularWallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (popularWallpaperList == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      ProgressBar progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.random_text;
      TextView randomText = ViewBindings.findChildViewById(rootView, id);
      if (randomText == null) {
        break missingId;
      }

      id = R.id.random_view;
      RelativeLayout randomView = ViewBindings.findChildViewById(rootView, id);
      if (randomView == null) {
        break missingId;
      }

      id = R.id.random_view_all;
      TextView randomViewAll = ViewBindings.findChildViewById(rootView, id);
      if (randomViewAll == null) {
        break missingId;
      }

      id = R.id.random_wallpaper_list;
      RecyclerView randomWallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (randomWallpaperList == null) {
        break missingId;
      }

      id = R.id.recent_text;
      TextView recentText = ViewBindings.findChildViewById(rootView, id);
      if (recentText == null) {
        break missingId;
      }

      id = R.id.recent_view;
      RelativeLayout recentView = ViewBindings.findChildViewById(rootView, id);
      if (recentView == null) {
        break missingId;
      }

      id = R.id.recent_view_all;
      TextView recentViewAll = ViewBindings.findChildViewById(rootView, id);
      if (recentViewAll == null) {
        break missingId;
      }

      id = R.id.recent_wallpaper_list;
      RecyclerView recentWallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (recentWallpaperList == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      ImageView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the layout's root to
      // be a RelativeLayout, otherwise it throws ClassCastException.
      return new FragmentTabHomeDesign2Binding((RelativeLayout) rootView, failedToLoad, line1,
          line2, popularText, popularView, popularViewAll, popularWallpaperList, progressBarLayout,
          randomText, randomView, randomViewAll, randomWallpaperList, recentText, recentView,
          recentViewAll, recentWallpaperList, reloadBtn, scrollLayout);
    }
    // getResourceName turns the saved int id into its full name, of the form package:id/entry, so
    // in the example above the message ends in id/line1.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout without a required view as a NullPointerException, so callers never receive
    // a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
