/*
 * Gives typed access to the views of the certificate detail layout. The inflate methods inflate
 * that layout and pass the root to bind, and bind can also wrap a root inflated elsewhere. bind
 * resolves six child views in a fixed order and fails fast at the first missing one. A returned
 * binding therefore never holds a null view.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class MeActivityCertificateDetailBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, the single method the ViewBinding
     * interface asks for.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView certificateImage;

    @NonNull
    public final TextView certificateTitle;

    @NonNull
    public final TextView downloadButton;

    @NonNull
    public final ImageView imageFrame;

    @NonNull
    public final AppCompatImageView shareButton;

    @NonNull
    public final SimpleStateView stateView;

    /**
     * Only bind calls this, after it has checked each of the six views for null.
     */
    private MeActivityCertificateDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView certificateImage, @NonNull TextView certificateTitle, @NonNull TextView downloadButton, @NonNull ImageView imageFrame, @NonNull AppCompatImageView shareButton, @NonNull SimpleStateView stateView) {
        this.rootView = rootView;
        this.certificateImage = certificateImage;
        this.certificateTitle = certificateTitle;
        this.downloadButton = downloadButton;
        this.imageFrame = imageFrame;
        this.shareButton = shareButton;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityCertificateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach. The root gets no layout params from a container
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivityCertificateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached by the inflater itself, so layout params come from parent
        // while attaching stays under the flag. A true flag with a null parent ends in a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.me_activity_certificate_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityCertificateDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this block skips the constructor call and lands on the throw. At that
        // point id still holds the id whose lookup returned null.
        missingId: {
            id = R.id.certificate_image;
            ImageView certificateImage = rootView.findViewById(id);
            if (certificateImage == null) {
                break missingId;
            }

            id = R.id.certificate_title;
            TextView certificateTitle = rootView.findViewById(id);
            if (certificateTitle == null) {
                break missingId;
            }

            id = R.id.download_button;
            TextView downloadButton = rootView.findViewById(id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.image_frame;
            ImageView imageFrame = rootView.findViewById(id);
            if (imageFrame == null) {
                break missingId;
            }

            id = R.id.share_button;
            AppCompatImageView shareButton = rootView.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // Throws a ClassCastException if the given root is not a LinearLayout.
            return new MeActivityCertificateDetailBinding((LinearLayout) rootView, certificateImage, certificateTitle, downloadButton, imageFrame, shareButton, stateView);
        }
        // Only the first missing view in the lookup order is named. If image_frame and
        // share_button were both missing, the message would cite image_frame only.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
