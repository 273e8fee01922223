/*
 * Binds the native ad layout. inflate builds its view tree and passes the root to bind. bind looks
 * up seven views in a fixed order: the call-to-action button, icon, main image holder, privacy
 * icon holder, text, title and sponsored label. The lookup stops at the first one that is missing.
 * On success each view is kept in a final field, so callers reach every view without searching
 * again. On failure bind throws a NullPointerException carrying that view's full resource name.
 */
package com.welnovan.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.wallpapers.R;

/**
 * A view binding class for the applovin_native_ad_layout.xml file.
 */
public final class ApplovinNativeAdLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button adCallToAction;

    @NonNull
    public final ImageView nativeAdIconImage;

    /**
     * This is a FrameLayout, so callers get a container here, not an ImageView.
     */
    @NonNull
    public final FrameLayout nativeAdMainImage;

    /**
     * This is also a FrameLayout container, not an image view.
     */
    @NonNull
    public final FrameLayout nativeAdPrivacyInformationIconImage;

    @NonNull
    public final TextView nativeAdText;

    @NonNull
    public final TextView nativeAdTitle;

    @NonNull
    public final TextView nativeSponsoredTextView;

    /**
     * The constructor is private, so a binding exists only once all seven lookups have succeeded.
     */
    private ApplovinNativeAdLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull Button adCallToAction,
            @NonNull ImageView nativeAdIconImage,
            @NonNull FrameLayout nativeAdMainImage,
            @NonNull FrameLayout nativeAdPrivacyInformationIconImage,
            @NonNull TextView nativeAdText,
            @NonNull TextView nativeAdTitle,
            @NonNull TextView nativeSponsoredTextView) {
        this.rootView = rootView;
        this.adCallToAction = adCallToAction;
        this.nativeAdIconImage = nativeAdIconImage;
        this.nativeAdMainImage = nativeAdMainImage;
        this.nativeAdPrivacyInformationIconImage = nativeAdPrivacyInformationIconImage;
        this.nativeAdText = nativeAdText;
        this.nativeAdTitle = nativeAdTitle;
        this.nativeSponsoredTextView = nativeSponsoredTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplovinNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplovinNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so the root itself is returned. It is added to the
        // parent only when asked, and asking with a null parent throws at addView.
        View root = inflater.inflate(R.layout.applovin_native_ad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplovinNativeAdLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the view being looked up, so breaking out of the block leaves it
        // pointing at the first one that is missing.
        missingId: {
            id = R.id.ad_call_to_action;
            // findChildViewById searches the root's descendants. If the id belongs to a view of
            // another type, the assignment throws ClassCastException.
            Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            // The lookups run in a fixed order, so if several views are missing, only the first
            // one is reported.
            id = R.id.native_ad_icon_image;
            ImageView nativeAdIconImage = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdIconImage == null) {
                break missingId;
            }

            id = R.id.native_ad_main_image;
            FrameLayout nativeAdMainImage = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdMainImage == null) {
                break missingId;
            }

            // The Java field name comes from the id native_ad_privacy_information_icon_image, with
            // the underscores turned into camel case.
            id = R.id.native_ad_privacy_information_icon_image;
            FrameLayout nativeAdPrivacyInformationIconImage = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdPrivacyInformationIconImage == null) {
                break missingId;
            }

            id = R.id.native_ad_text;
            TextView nativeAdText = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdText == null) {
                break missingId;
            }

            id = R.id.native_ad_title;
            TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdTitle == null) {
                break missingId;
            }

            id = R.id.native_sponsored_text_view;
            TextView nativeSponsoredTextView = ViewBindings.findChildViewById(rootView, id);
            if (nativeSponsoredTextView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException
            // here.
            return new ApplovinNativeAdLayoutBinding((RelativeLayout) rootView, adCallToAction, nativeAdIconImage, nativeAdMainImage, nativeAdPrivacyInformationIconImage, nativeAdText, nativeAdTitle, nativeSponsoredTextView);
        }
        // The resource name looks like "com.welnovan.wallpapers:id/native_ad_title", naming the
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
