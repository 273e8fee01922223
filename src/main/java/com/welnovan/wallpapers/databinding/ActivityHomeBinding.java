/*
 * Gives typed access to the home screen: a DrawerLayout root, the main content wrapped in a nested
 * HomeLayoutBinding, and a NavigationView. inflate reads the layout and hands its root to bind,
 * which either returns the full binding or throws naming the missing id.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;
import com.google.android.material.navigation.NavigationView;

/**
 * A view binding class for the activity_home.xml file.
 */
public final class ActivityHomeBinding implements ViewBinding {

    @NonNull
    private final DrawerLayout rootView;

    /**
     * The same object as rootView, since both come from the root passed to bind.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * A nested binding built by HomeLayoutBinding.bind from the view found under the main_layout
     * id.
     */
    @NonNull
    public final HomeLayoutBinding mainLayout;

    @NonNull
    public final NavigationView navView;

    private ActivityHomeBinding(@NonNull DrawerLayout rootView,
            @NonNull DrawerLayout drawerLayout,
            @NonNull HomeLayoutBinding mainLayout,
            @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.mainLayout = mainLayout;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the DrawerLayout root itself is returned. With
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The root itself, cast before any lookup; a root that is not a DrawerLayout fails
            // here with ClassCastException, not with the missing-id message.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.main_layout;
            View mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            // Runs only after main_layout was found; any exception from HomeLayoutBinding.bind
            // propagates unchanged, and nav_view is then never looked up.
            HomeLayoutBinding binding_mainLayout = HomeLayoutBinding.bind(mainLayout);

            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            return new ActivityHomeBinding((DrawerLayout) rootView, drawerLayout, binding_mainLayout, navView);
        }
        // Gives the readable resource name of whichever lookup broke out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
