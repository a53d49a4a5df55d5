/*
 * Shows one chat image full screen in a frameless dialog, loaded with Glide. newInstance packs the
 * image name and a fromLocal flag into arguments, which onCreate reads back. onViewCreated then
 * loads either the local file at that path or ChatAdapter.uploadsUrl followed by the name.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.adapter.ChatAdapter;

import java.io.File;

/**
 * Shows a chat image full screen.
 * Use the {@link FullScreenImageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FullScreenImageFragment extends DialogFragment {

    /**
     * A file path when fromLocal is true; otherwise a name appended to ChatAdapter.uploadsUrl.
     */
    private String imageName;
    private boolean fromLocal = false;
    private Listener listener;

    public FullScreenImageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FullScreenImageFragment.
     */
    public static FullScreenImageFragment newInstance(String imageName, boolean fromLocal) {
        FullScreenImageFragment fragment = new FullScreenImageFragment();
        Bundle args = new Bundle();
        args.putString("image_name", imageName);
        args.putBoolean("fromLocal", fromLocal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the no-frame custom theme
        // to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyCustomTheme);
        if (getArguments() != null) {
            imageName = getArguments().getString("image_name");
            fromLocal = getArguments().getBoolean("fromLocal");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_full_screen_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        // A local file is loaded with only a placeholder and no disk cache strategy set.
        if (fromLocal) {
            Glide
                    .with(getActivity())
                    .load(new File(imageName))
                    .placeholder(R.drawable.placehoder)
                    .into(imageView);

        } else {
            // DiskCacheStrategy.ALL caches both the downloaded source and the resized result, so
            // reopening the same image can skip the network.
            Glide.with(getActivity())
                    .load(ChatAdapter.uploadsUrl + imageName)
                    .placeholder(R.drawable.placehoder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false from both callbacks lets Glide set the image or handle
                        // the failure on the target itself.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                    })
                    .into(imageView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface Listener {
    }
}
