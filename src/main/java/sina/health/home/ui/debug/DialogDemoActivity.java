/*
 * A debug screen that opens a photo picker bottom sheet from a button and shows the picked photo
 * in an image view. The picker dialog is built on the first click and reused on later clicks. The
 * activity forwards activity results, permission results and instance-state saving to the picker,
 * but only once it exists, because those flows finish inside the picker.
 */
package sina.health.home.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taldania.health.commonlibrary.widgets.dialog.photo.PhotoPickerDialog;
import com.taldania.health.commonlibrary.widgets.dialog.photo.PhotoPickerListener;
import com.brivonex.doctor.sdk.base.model.PhotoModel;
import com.brivonex.doctor.sdk.image.ImageLoader;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import sina.health.home.R;
import sina.health.home.ui.BaseHomeActivity;

public class DialogDemoActivity extends BaseHomeActivity {

    /**
     * Null until the first button click, so every lifecycle forward below checks it before use.
     */
    PhotoPickerDialog bottomSheetDialog;

    private ImageView imageView;

    private void showBottomSheet() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new PhotoPickerDialog(this, false);
            // The listener is set only when the dialog is created, so reusing the dialog keeps the
            // same callback.
            bottomSheetDialog.setOnPhotoSelectListener(new PhotoPickerListener() {
                @Override
                public void onPhotoSelected(PhotoModel photoModelList) {
                    // The sheet is closed first, then the photo's sd_path is loaded into the image
                    // view.
                    bottomSheetDialog.dismiss();
                    ImageLoader.load(photoModelList.sd_path, imageView);
                }

                @Override
                public void onPhotoResult(PhotoModel pathList, String flag) {

                }
            });
        }
        bottomSheetDialog.show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_activity_bottom_sheet_demo;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // This must be assigned before any photo can be selected, because the selection callback
        // loads into it.
        imageView = (ImageView) findViewById(R.id.imageView);

        findViewById(R.id.buttonDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log(tag, "resultCode:" + resultCode);
        // Before the first click, a result is only logged and then passed to the superclass.
        if (this.bottomSheetDialog != null) {
            bottomSheetDialog.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The picker writes its state into the same bundle before the superclass saves the rest.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }
}
