/*
 * Gives typed access to four views of the fragment_category layout, a RecyclerView, a
 * RelativeLayout, a ProgressBar and an ImageView, under a RelativeLayout root. The inflate
 * overloads inflate the layout and pass the root to bind. bind checks the four ids in order and
 * either returns a binding holding all of them or throws, naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final ProgressBar progressBarLayout;

  @NonNull
  public final ImageView reloadBtn;

  private FragmentCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView categoryList, @NonNull RelativeLayout failedToLoad,
      @NonNull ProgressBar progressBarLayout, @NonNull ImageView reloadBtn) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.failedToLoad = failedToLoad;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root. Attaching, when
    // asked, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order category_list, failed_to_load, progress_bar_layout, reload_btn. If
    // only reload_btn is absent, three lookups succeed and the exception names reload_btn.
    missingId: {
      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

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

      // Requires the root to be a RelativeLayout, or a ClassCastException is thrown.
      return new FragmentCategoryBinding((RelativeLayout) rootView, categoryList, failedToLoad,
          progressBarLayout, reloadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
