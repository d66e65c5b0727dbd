/*
 * Picker screen built on BasePhotoSelectorActivity that sends the chosen image to
 * FxSquareMainActivity and then finishes. A result with request code 1 takes the image from the
 * returned intent. A result with code 2 uses a fixed file under external storage. Both paths end
 * in the same launch: an intent carrying the URI as an extra, followed by finish. setupLayout
 * shows a banner ad, a second banner and a header image.
 */
package com.miroro.snappic.activity;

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

public class PhotoSelectorActivity extends BasePhotoSelectorActivity {
    Uri photoUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setupLayout, so the base class setup comes before the ad views are added.
        configure(true);
        setupLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onImageSelected(Uri imageUri) {
        // A null URI is ignored and the picker stays open.
        if (imageUri != null) {
            Intent intent = new Intent(this, FxSquareMainActivity.class);
            intent.putExtra(StringDecoder.decodeWithCallerKey(""), imageUri);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPhotoPicked(Uri photoUri) {
        if (photoUri != null) {
            Intent i = new Intent(this, FxSquareMainActivity.class);
            i.putExtra(StringDecoder.decodeWithCallerKey(""), photoUri);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void launchEditorAndFinish(Uri photoUri) {
        Intent i = new Intent(this, FxSquareMainActivity.class);
        i.putExtra(StringDecoder.decodeWithCallerKey(""), photoUri);
        startActivity(i);
        finish();
    }

    private void setupLayout() {
        FrameLayout adLayout = (FrameLayout) findViewById(R.id.af);
        // The ad container is made visible before its ad loads.
        adLayout.setVisibility(View.VISIBLE);
        new AdBannerLoader(this, StringDecoder.decodeWithCallerKey(""), adLayout).loadAd();
        new BannerLoader(this, StringDecoder.decodeWithCallerKey("")).bindTo(findViewById(R.id.qd));
        Glide.with(this).load(R.drawable.ng).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) findViewById(R.id.m0));
    }

    @Override
    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Request code 2 uses a fixed file path under external storage rather than
                    // reading anything from the returned intent.
                    Uri photoUrl = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decodeWithCallerKey("")));
                    if (photoUrl == null) {
                        if (data.getExtras() == null) {
                            showToast(getResources().getString(R.string.gn));
                            return;
                        } else {
                            photoUrl = UriExtractor.getResultUri(data);
                        }
                    }
                    onPhotoPicked(photoUrl);
                    return;
                case 1:
                    // Tries the intent data first, then falls back to UriExtractor only when
                    // extras are present. If both give null, the pick is reported as failed.
                    Uri imageUri = data.getData();
                    if (imageUri == null && data.getExtras() != null) {
                        imageUri = UriExtractor.getResultUri(data);
                    }
                    if (imageUri == null) {
                        onPickFailed(getResources().getString(R.string.jr));
                        return;
                    } else {
                        onImageSelected(imageUri);
                        return;
                    }
                // Other request codes, and every result that is not RESULT_OK, are ignored.
                default:
                    return;
            }
        }
    }

    /**
     * Empty, so a failed pick shows nothing and the picker stays open.
     */
    @Override
    public void onPickFailed(String message) {
    }

    @Override
    public void onSelectionReset() {
        super.onSelectionReset();
    }
}
