/*
 * Drives image capture and picking for an Activity. The dialogs ask for camera and storage
 * permission, offer capture, the album, or an uploaded-photo callback, and start the matching
 * activity with FROM_PHOTO or FROM_ALBUM as the request code. takePhoto's target path is kept in
 * the static mCurrentPhotoPath. The Activity has to pass its onActivityResult request code and
 * data to onActivityResultAboveL, which reads that path back or resolves the album Uri to a file
 * path. Separately, savePicture decodes a base64 image, shrinks it and writes it as a JPEG.
 */
package com.drarivia.driver.common.photo;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.R;
import com.drarivia.driver.config.DatasConfig;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PhotoUtil {
    private static final String TAG = "PhotoUtil";

    /**
     * Path of the file the camera was last asked to write. The dialogs set it,
     * onActivityResultAboveL reads it, and nothing clears it, so each new capture overwrites it
     * and only one can be pending at a time.
     */
    private static String mCurrentPhotoPath;
    /**
     * Request codes given to startActivityForResult; onActivityResultAboveL tells album results
     * from camera results by them.
     */
    public static final int FROM_ALBUM = 1;
    public static final int FROM_PHOTO = 2;
    /**
     * Type keys that EnumListAdapter switches on to pick its row layout.
     */
    public static final String TYPE_DEFAULT="TYPE_DEFAULT";
    public static final String TYPE_INTENTION_LEVEL="TYPE_INTENTION_LEVEL";

    /**
     * Held statically until replaced, so the last listener registered receives the uploaded-photos
     * choice.
     */
    private static onCheckPictureListener onCheckPictureList;

    /***
     * 此方法为弹出选择图片(拍照、从相册选择、查看已上传照片)Dialog
     *
     * @param activity
     */
    public static void showSelectImageDialog(final Activity activity) {
        // RxPermissions emits a single true only when every requested permission is granted, so
        // one denial leads to the toast instead of the dialog.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
            .request(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE).subscribe(new
            Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // Ids, not positions, decide the action. The click position still indexes this
                    // same list, because the adapter is filled from it in order.
                    final List<IdNameBean> idNameBeens = new ArrayList<IdNameBean>();
                    idNameBeens.add(new IdNameBean("0", "拍照"));
                    idNameBeens.add(new IdNameBean("1", "从相册选择"));
                    idNameBeens.add(new IdNameBean("2", "查看已上传照片"));
                    final Dialog dialog = showDefaultSelectedListDialog(activity, idNameBeens, new
                        AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                            String optionId = idNameBeens.get(position).getId();
                            if (TextUtils.equals(optionId, "0")) { //点击照摄像按钮
                                mCurrentPhotoPath = takePhoto(activity, FROM_PHOTO);
                            } else if (TextUtils.equals(optionId, "1")) {//点击从相册选择按钮
                                openAlbum(activity, FROM_ALBUM);
                            } else { //点击查看已上传的照片
                                if (onCheckPictureList != null) {
                                    onCheckPictureList.onCheckPictureList();
                                }
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                } else {
                    DialogUtil.makeToast(activity, "没有相机或内存卡相关的权限");
                }
            }
        });
    }

    /***
     * 此方法为弹出选择图片(拍照、从相册选择)Dialog(没有查看已上传的图片选项)
     *
     * @param activity
     */
    public static void showGenImageDialog(final Activity activity) {
        // Same permission check and dialog as showSelectImageDialog, minus the uploaded-photos
        // entry, so only capture or album can be chosen.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
            .request(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE).subscribe(new
            Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    final List<IdNameBean> idNameBeens = new ArrayList<>();
                    idNameBeens.add(new IdNameBean("0", "拍照"));
                    idNameBeens.add(new IdNameBean("1", "从相册选择"));
                    final Dialog dialog = showDefaultSelectedListDialog(activity, idNameBeens, new
                        AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                            String optionId = idNameBeens.get(position).getId();
                            if (TextUtils.equals(optionId, "0")) { //点击照摄像按钮
                                mCurrentPhotoPath = takePhoto(activity, FROM_PHOTO);
                            } else if (TextUtils.equals(optionId, "1")) {//点击从相册选择按钮
                                openAlbum(activity, FROM_ALBUM);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                } else {
                    DialogUtil.makeToast(activity, "没有相机或内存卡相关的权限");
                }
            }
        });
    }

    /***
     * 打开相册
     */
    public static void openAlbum(Activity activity, int requestCode) {
        // The picker returns a content Uri in the result Intent's data, which
        // onActivityResultAboveL resolves under FROM_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 启动照相摄像
     */
    public static String takePhoto(Activity mContext, int requestCode) {
        File oriPhotoFile = null;
        String imgPath = "";
        try {
            // If making the file fails, imgPath stays empty and no camera activity is started.
            oriPhotoFile = createOriImageFile();
            imgPath = oriPhotoFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (null != oriPhotoFile) {
            Uri imgUriOri;
            // Below Android N a file Uri is handed to the camera. From N on, apps targeting N
            // reject file Uris passed to other apps, so a FileProvider content Uri is used
            // instead. Its authority is the package name plus .FileProvider, and that has to match
            // the provider declared in the manifest.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(oriPhotoFile);
            } else {
                // 申请临时访问权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imgUriOri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".FileProvider", oriPhotoFile);
            }
            // EXTRA_OUTPUT makes the camera write the full-size image to this file instead of
            // returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);

            mContext.startActivityForResult(intent, requestCode);

        }
        // The path is returned even though the file only exists once the camera has saved to it.
        return imgPath;
    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片
     */
    public static File createOriImageFile() throws IOException {
        // mkdirs also creates any missing parent directories of DatasConfig.CAPTURE_PATH.
        File fileDir = new File(DatasConfig.CAPTURE_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Names come from the millisecond clock, so two captures in the same millisecond get the
        // same file. The File is only named here; nothing is created on disk.
        return new File(fileDir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
    }

    /**
     * 判断处理照片回调地址
     *
     * @return
     */
    public static String onActivityResultAboveL(Context context,int requestCode, Intent data) {
        // The camera result carries no path; mCurrentPhotoPath is null when the process was
        // restarted meanwhile, which gives the empty result.
        if (requestCode == FROM_PHOTO && mCurrentPhotoPath != null) {
            Log.d("WaybillInfo", "接收到照片路径 mCurrentPhotoPath： " + mCurrentPhotoPath);
            File file = new File(mCurrentPhotoPath);
            // A missing file, as after a cancelled capture, falls through to the empty result,
            // since resultCode is never consulted.
            if (file.exists()) {
                Uri localUri = Uri.fromFile(file);
                // The media scanner broadcast adds the new photo to the gallery's index.
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                context.sendBroadcast(localIntent);
                Log.d("WaybillInfo", "发送照片广播");
                Uri uri = Uri.fromFile(file);
                // getPath of a file Uri gives back the file's absolute path.
                return uri.getPath();
            }
        } else if (requestCode == FROM_ALBUM) {
            // data is null when the picker was cancelled, which yields the empty result.
            if(data!=null){
                Uri resultUri = data.getData();
                // Resolves the picked content Uri to a file path through the DATA column; no cursor,
                // no row or no such column gives the empty result.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(resultUri, filePathColumn, null, null, null);
                if (cursor == null) {
                    return "";
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
                return imagePath;
            }
        }
        return "";
    }

    /***
     *
     * 保存图片
     * @param context
     * @param base64Str
     * @return
     */
    public static boolean savePicture(Context context,String base64Str) {
        // Decodes base64Str, shrinks it to a JPEG of at most about 1024 KB, and writes it under
        // DatasConfig.PICTURE_MIX_PATH with a millisecond file name. It then announces the file to
        // the media scanner. The result is true only when all of that ran without an exception.
        Log.i(TAG, "----------获取数据base64Str：" + base64Str);
        Boolean flag = true;
        byte[] bytes = null;
        // This runs outside the try, so a null base64Str throws from replaceFirst instead of
        // returning false.
        Bitmap bmp = getBitmapFromBase64(base64Str);
        Log.i(TAG, "----------转化后的bitmap：" + bmp);
        String filaPath = null;
        try {
            // An undecodable string gives a null bitmap. compressBitmap then returns null and
            // saveBitmap2File throws, which lands in the catch with the failure toast and false.
            bytes = compressBitmap(bmp, 1024);
            filaPath = saveBitmap2File(bytes, DatasConfig.PICTURE_MIX_PATH, System.currentTimeMillis() + ".jpg");
            Log.i(TAG, "--------------filaPath:" + filaPath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filaPath));
            intent.setData(uri);
            context.sendBroadcast(intent);
            DialogUtil.makeToast(context, "图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.makeToast(context, "图片保存失败");
            flag = false;
        }
        return flag;
    }

    /**
     * 展示默认的下拉列表值的弹窗
     *
     * @param context  {@link Context}
     * @param data     {@link List}
     * @param callback {@link AdapterView.OnItemClickListener}
     */
    public static Dialog showDefaultSelectedListDialog(@NonNull final Context context,
                                                       List<IdNameBean> data, final AdapterView.OnItemClickListener callback, final View.OnClickListener btncallback) {
        // The returned Dialog is already showing; callers attach their cancel listeners to it
        // afterwards.
        View contentView = LayoutInflater.from(context).inflate(R.layout.generallistview, null);
        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Translucent);

        ListView lv = contentView.findViewById(R.id.general_listview);
        // TYPE_DEFAULT selects the plain one-line row layout.
        EnumListAdapter adapter = new EnumListAdapter(context, TYPE_DEFAULT);
        adapter.addAll(data);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's callback runs before dismiss, so it still sees the dialog open.
                // callback has no null check, so a null one throws on the first click.
                callback.onItemClick(parent, view, position, id);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        Button btn_single = contentView.findViewById(R.id.btn_single);
        btn_single.setTextColor(context.getResources().getColor(R.color.gray3));
        btn_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btncallback is also called without a null check, which is why callers pass an
                // empty listener when they want no action.
                btncallback.onClick(v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(contentView);
        if (!dialog.isShowing()) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * 保存图片
     *
     * @param bytes
     * @param path
     * @param fileName
     * @return 图片路径
     * @throws IOException
     */
    public static String saveBitmap2File(byte[] bytes, String path, String fileName) throws IOException {
        // Null bytes, for example from compressBitmap given a null bitmap, throw before any
        // directory is touched.
        if (bytes == null) {
            throw new NullPointerException("没有数据");
        }
        File appDir = new File(DatasConfig.APP_PATH);
        if (!appDir.exists()) {
            // mkdir creates one level only, so path is created only if its parent already exists;
            // making APP_PATH first covers the case where path sits directly under it.
            appDir.mkdir();
        }
        File dirFile = new File(path);

        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // path and fileName are joined without a separator, so path has to end with one; for
        // example, "/x/pics/" and "1.jpg" give /x/pics/1.jpg.
        File myCaptureFile = new File(path + fileName);

        if (myCaptureFile.exists()) {
            // A failed delete is only logged; FileOutputStream truncates an existing file anyway.
            boolean result = myCaptureFile.delete();
            if (!result) {
                Log.d(TAG, "删除失败");
            }
        }

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bos.write(bytes);
            bos.flush();
        } finally {
            // close in finally releases the file even when write throws, and the exception still
            // propagates to savePicture.
            bos.close();
        }

        return myCaptureFile.getAbsolutePath();
    }

    /**
     * @param bitmap
     * @param size   单位: kb
     * @return
     */
    public static byte[] compressBitmap(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at full quality and lowers it by one per pass until the encoded size is within
        // size KB, re-encoding from the original bitmap each time. For example, with size 1024, an
        // output of 1572864 bytes is 1536 KB, so it retries at 99, then 98, and so on until it
        // fits.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        Log.i("EPPartner", "------质量--------" + baos.toByteArray().length / 1024f);
        while (baos.toByteArray().length / 1024f > size) {
            // reset discards the last oversized output so the next compress does not append to it.
            baos.reset();
            options--;
            if (options <= 0) {
                break;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    /**
     * base64转化为Bitmap
     * data:image/png;base64,
     *
     * @param base64Str
     * @return
     */
    public static Bitmap getBitmapFromBase64(String base64Str) {
        String preStr = "data:image/png;base64,";
        // Only the PNG data-URL prefix is stripped, and only once; a string without it is decoded
        // as it is.
        String data = base64Str.replaceFirst(preStr, "");
        Bitmap bitmap = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // turns into a null result. BitmapFactory also returns null for bytes it cannot
            // decode.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static onCheckPictureListener getOnCheckPictureList() {
        return onCheckPictureList;
    }

    public static void setOnCheckPictureList(onCheckPictureListener onCheckPictureList) {
        // Replaces the single static listener that showSelectImageDialog calls for the
        // uploaded-photos option.
        PhotoUtil.onCheckPictureList = onCheckPictureList;
    }

    /**
     * Called when the option with id 2 is chosen in showSelectImageDialog.
     */
    public interface onCheckPictureListener {
        void onCheckPictureList();
    }
}
