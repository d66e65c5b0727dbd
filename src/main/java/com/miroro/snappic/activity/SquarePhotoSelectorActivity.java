/*
 * Photo picker screen that, once a picture is chosen, starts the main editor with the picture's
 * Uri as an extra and finishes itself. Picked results arrive through onActivityResult, keyed by
 * request code. Code 2 builds a file Uri under the external storage root. Code 1 reads the
 * returned intent's data, then its extras. onCreate runs the base configuration, then loads banner
 * ads and a header image.
 */
package com.miroro.snappic.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.spcam.pic.cam.editor.R;

import java.io.File;

import unnamed.AdBannerLoader;
import unnamed.BannerLoader;
import unnamed.BasePhotoSelectorActivity;
import unnamed.StringDecoder;
import unnamed.UriExtractor;

public class SquarePhotoSelectorActivity extends BasePhotoSelectorActivity {
    Uri selectedUri = null;

    /**
     * Shows the ad container before loading a banner into it. Glide caches the header image with
     * DiskCacheStrategy.ALL, which keeps both the source and transformed versions.
     */
    private void setupViews() {
        FrameLayout adFrameLayout = (FrameLayout) findViewById(R.id.af);
        adFrameLayout.setVisibility(View.VISIBLE);
        new AdBannerLoader(this, StringDecoder.decode(""), adFrameLayout).loadAd();
        new BannerLoader(this, StringDecoder.decode("")).bindTo(findViewById(R.id.qd));
        Glide.with(this).load(R.drawable.ng).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) findViewById(R.id.m0));
    }

    @Override
    public void launchEditorAndFinish(Uri selectedUri) {
        Intent intent = new Intent(this, SnapPicMainActivity.class);
        intent.putExtra(StringDecoder.decode(""), selectedUri);
        startActivity(intent);
        finish();
    }

    @Override
    public void onImageSelected(Uri selectedUri) {
        if (selectedUri != null) {
            Intent intent = new Intent(this, SnapPicMainActivity.class);
            intent.putExtra(StringDecoder.decode(""), selectedUri);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPickFailed(String message) {
    }

    @Override
    public void onSelectionReset() {
        super.onSelectionReset();
    }

    @Override
    public void onPhotoPicked(final Uri selectedUri) {
        if (selectedUri != null) {
            Intent intent = new Intent(SquarePhotoSelectorActivity.this, SnapPicMainActivity.class);
            intent.putExtra(StringDecoder.decode(""), selectedUri);
            SquarePhotoSelectorActivity.this.startActivity(intent);
            SquarePhotoSelectorActivity.this.finish();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedUri = null;
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The Uri points at a fixed path appended to the external storage root.
                    String directory = Environment.getExternalStorageDirectory().getPath();
                    String imagePath = directory + StringDecoder.decode("");
                    selectedUri = Uri.fromFile(new File(imagePath));
                    if (selectedUri == null) {
                        if (data.getExtras() == null) {
                            showToast(getResources().getString(R.string.gn));
                            return;
                        } else {
                            selectedUri = UriExtractor.getResultUri(data);
                        }
                    }
                    onPhotoPicked(selectedUri);
                    break;
                case 1:
                    // Tries the intent's data first, then the extras through UriExtractor; if both
                    // give null, the pick-failed path is taken.
                    selectedUri = data.getData();
                    if (selectedUri == null) {
                        if (data.getExtras() != null) {
                            selectedUri = UriExtractor.getResultUri(data);
                        }
                    }
                    if (selectedUri == null) {
                        onPickFailed(getResources().getString(R.string.jr));
                        return;
                    }
                    onImageSelected(selectedUri);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configure runs after super.onCreate and before setupViews looks up the ad and image
        // views.
        configure(true);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
