package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.adapter.UploadImageAdapter;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.media.MediaStoreHelper;
import com.solvilix.community.model.UploadImageInfo;
import com.solvilix.util.AppInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to limit pictures from the device (cell 0 takes a photo instead). The picks are kept
 * in ImageSelector; "完成" returns result code 34, and with a limit of 1 the picture itself too,
 * as the "image" extra.
 */
public class PictureListActivity extends CommunityActivity {

    private static final String EXTRA_LIMIT = "limit";
    private static final String STATE_POSITION = "position";
    private static final int REQUEST_CAMERA = 1;
    /**
     * Longest side of the "image" extra, small enough to travel in an Intent.
     */
    private static final int RESULT_IMAGE_SIDE = 400;

    View containerView;
    GridView pictureList;
    int initialPosition;

    private int limit;
    private UploadImageAdapter adapter;
    private final List<Uri> imageUris = new ArrayList<>();
    private Uri cameraUri;
    private TextView countView;

    public static Intent createIntent(Context context, int limit) {
        Intent intent = new Intent(context, PictureListActivity.class);
        intent.putExtra(EXTRA_LIMIT, limit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_picture_list);
        getSupportActionBar().setTitle("选择图片");
        limit = getIntent().getIntExtra(EXTRA_LIMIT, 1);
        initialPosition = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_POSITION, 0);
        if (savedInstanceState != null && savedInstanceState.getString("camera_uri") != null) {
            cameraUri = Uri.parse(savedInstanceState.getString("camera_uri"));
        }

        containerView = findViewById(R.id.picture_container);
        countView = (TextView) findViewById(R.id.picture_count);
        pictureList = (GridView) findViewById(R.id.picture_list);
        adapter = new UploadImageAdapter(this);
        pictureList.setAdapter(adapter);
        pictureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    takePhoto();
                } else {
                    toggle(imageUris.get(position - 1));
                }
            }
        });
        findViewById(R.id.picture_done).setOnClickListener(new PictureListClickListener(this));
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(new PictureLayoutListener(this));
        loadImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, pictureList.getFirstVisiblePosition());
        if (cameraUri != null) {
            outState.putString("camera_uri", cameraUri.toString());
        }
    }

    @Override
    protected void onDestroy() {
        adapter.cancelLoading();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraUri != null) {
            MediaStoreHelper.insertImage(this, cameraUri.getPath());
            Uri uri = MediaStoreHelper.findImageUriByPath(this, cameraUri.getPath());
            if (uri == null) {
                uri = cameraUri;
            }
            if (!ImageSelector.containsImage(uri)) {
                if (limit == 1) {
                    ImageSelector.clear();
                }
                ImageSelector.addImage(uri, limit);
            }
            loadImages();
        }
    }

    /**
     * "完成": returns the picks with result code 34.
     */
    void handleClick() {
        Intent data = new Intent();
        List<Uri> selected = ImageSelector.getSelectedUris();
        if (limit == 1 && !selected.isEmpty()) {
            Bitmap bitmap = AppInitializer.decodeBitmap(this, selected.get(0));
            if (bitmap != null) {
                data.putExtra("image", scaleDown(bitmap));
            }
        }
        setResult(34, data);
        finish();
    }

    private void loadImages() {
        imageUris.clear();
        imageUris.addAll(MediaStoreHelper.queryAllImageUris(this));
        List<UploadImageInfo> infos = new ArrayList<>();
        infos.add(new UploadImageInfo("camera", false));
        for (Uri uri : imageUris) {
            infos.add(new UploadImageInfo(uri.toString(), ImageSelector.containsImage(uri)));
        }
        adapter.setImages(infos);
        countView.setText(ImageSelector.getSelectedUris().size() + "/" + limit);
    }

    /**
     * A tap picks a picture or drops it again. With a limit of 1 a new pick replaces the old one.
     */
    private void toggle(Uri uri) {
        if (ImageSelector.containsImage(uri)) {
            ImageSelector.removeImage(uri);
        } else {
            if (limit == 1) {
                ImageSelector.clear();
            }
            if (!ImageSelector.addImage(uri, limit)) {
                showToast("最多选择" + limit + "张图片");
            }
        }
        loadImages();
    }

    private void takePhoto() {
        cameraUri = MediaStoreHelper.createImageFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            showToast("无法打开相机");
        }
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= RESULT_IMAGE_SIDE) {
            return bitmap;
        }
        float scale = (float) RESULT_IMAGE_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
