/*
 * Binds the app bar layout. inflate builds its view tree and passes the root to bind. bind finds
 * the toolbar by id and wraps both the root and the toolbar. If the toolbar is missing, bind
 * throws a NullPointerException that names the missing id.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the app_bar_layout.xml file.
 */
public final class AppBarLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar mainAppBar;

    /**
     * The constructor is private, so instances come only from bind, after the lookup has
     * succeeded.
     */
    private AppBarLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull Toolbar mainAppBar) {
        this.rootView = rootView;
        this.mainAppBar = mainAppBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the root itself, which is then added by hand
        // only when asked. Asking to attach with a null parent throws at addView.
        View root = inflater.inflate(R.layout.app_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labelled block with id still set to the missing
        // view, so the code after the block can report which one.
        missingId: {
            id = R.id.main_app_bar;
            Toolbar mainAppBar = ViewBindings.findChildViewById(rootView, id);
            if (mainAppBar == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other type throws ClassCastException here.
            return new AppBarLayoutBinding((RelativeLayout) rootView, mainAppBar);
        }
        // getResourceName returns the full name, in the form
        // "com.welnovan.wallpapers:id/main_app_bar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
