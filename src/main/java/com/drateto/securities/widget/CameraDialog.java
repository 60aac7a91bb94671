/*
 * Builds a camera dialog with a live preview surface, a thumbnail of the last shot and three
 * buttons. surfaceCreated opens and configures the camera and surfaceDestroyed releases it, so
 * camera is non-null only while the surface exists. The photo button starts autofocus; a
 * successful focus takes a picture, and the picture callback rotates it, shows it in the
 * thumbnail, optionally saves it and calls encodeImage, which fills encodedData and the photo
 * size. The upload button passes those three values to the listener once hasPhoto confirms a
 * capture. A private mShowing field, reached by reflection on the dialog's superclass, decides
 * whether a button press closes the dialog.
 */
package com.drateto.securities.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drateto.securities.ResourceIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.ByteEncoder;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class CameraDialog
  extends AlertDialog.Builder
  implements SurfaceHolder.Callback
{
  private ACCInfo accInfo = ACCInfo.getInstance();
  /**
   * Set by surfaceCreated and cleared by surfaceDestroyed or releaseCamera; the photo button
   * checks it for null before using it.
   */
  private Camera camera;
  /**
   * Only the value "L" changes anything: encodeImage then adds a further 90 degree turn.
   */
  private String orientation;
  /**
   * Upper bound on the picture width chosen in surfaceCreated.
   */
  private int maxWidth;
  /**
   * Encoded text of the last captured picture; it stays null until the first capture, which is
   * what hasPhoto checks.
   */
  private String encodedData;
  private PhotoListener listener;
  private Context context;
  private SurfaceHolder surfaceHolder;
  /**
   * Tracks whether the thumbnail is expanded; each tap on the thumbnail flips it.
   */
  private boolean fullScreen = false;
  private int photoWidth = 0;
  private int photoHeight = 0;
  private boolean saveToFile = false;

  private boolean addWatermark = false;
  private ImageView previewView;
  /**
   * Used both when saving to a file and when encoding, so both outputs share one format.
   */
  private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
  Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
      // A picture is taken only when focusing succeeds; on failure nothing happens and the user
      // must press the photo button again.
      if (success)
        camera.takePicture(null, null, CameraDialog.this.pictureCallback);
    }
  };

  Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
    @Override
    public void onPictureTaken(byte[] imageData, Camera camera) {
      Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, 
        imageData.length);
      if (CameraDialog.this.addWatermark)
      {
        Matrix matrix = new Matrix();
        // The preview is shown turned 90 degrees (see surfaceCreated), so the raw picture is
        // turned the same way to match what the user saw.
        matrix.setRotate(90.0F);
        Bitmap destination = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Canvas canvas = new Canvas(destination);
        Bitmap watermark = BitmapFactory.decodeResource(CameraDialog.this.context.getResources(), ResourceIds.DrawableRes.waternark);
        // Centres the watermark: for a 480x640 picture and a 100x50 watermark it is drawn at left
        // 190, top 295.
        canvas.drawBitmap(watermark, destination.getWidth() / 2 - watermark.getWidth() / 2, destination
          .getHeight() / 2 - watermark.getHeight() / 2, null);
        CameraDialog.this.previewView.setImageBitmap(destination);
        if (CameraDialog.this.saveToFile)
          CameraDialog.this.saveToFile(destination);
        CameraDialog.this.encodeImage(destination);
      } else {
        Matrix matrix = new Matrix();
        matrix.setRotate(90.0F);
        Bitmap destination;
        try
        {
          destination = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
          // Out of memory: fall back to the top-left quarter of the picture
          destination = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight() / 2, matrix, true);
        }
        CameraDialog.this.previewView.setImageBitmap(destination);
        if (CameraDialog.this.saveToFile)
          CameraDialog.this.saveToFile(destination);
        CameraDialog.this.encodeImage(destination);
      }

      // Taking a picture stops the preview, so it is restarted here to allow another shot.
      camera.startPreview();
    }
  };

  /**
   * Content view, buttons and surface callback are all set up here, so the camera opens as soon as
   * the preview surface is created.
   */
  public CameraDialog(Context context, int maxWidth, String orientation)
  {
    super(context);
    this.context = context;
    this.maxWidth = maxWidth;
    this.orientation = orientation;
    setupButtons();
    create();
  }

  public void setListener(PhotoListener listener) {
    this.listener = listener;
  }

  private View createContentView() {
    View view = LayoutInflater.from(this.context).inflate(ResourceIds.LayoutRes.camera_view, null);

    SurfaceView surfaceView = (SurfaceView)view.findViewById(ResourceIds.IdRes.surfaceView1);
    this.previewView = ((ImageView)view.findViewById(ResourceIds.IdRes.imageView1));
    this.previewView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (CameraDialog.this.fullScreen) {
          CameraDialog.this.fullScreen = false;
          // Shrinks the thumbnail back to 100 dp, converted to pixels: at density 2.0 that is 200
          // px square.
          int px = (int)(100.0F * CameraDialog.this.context.getResources().getDisplayMetrics().density);
          ViewGroup.LayoutParams params = CameraDialog.this.previewView.getLayoutParams();
          params.height = px;
          params.width = px;
          CameraDialog.this.previewView.setLayoutParams(params);
        } else {
          CameraDialog.this.fullScreen = true;
          ViewGroup.LayoutParams params = CameraDialog.this.previewView.getLayoutParams();
          // -1 is MATCH_PARENT, so the thumbnail fills its parent.
          params.height = -1;
          params.width = -1;
          CameraDialog.this.previewView.setLayoutParams(params);
        }
      }
    });
    this.surfaceHolder = surfaceView.getHolder();
    // Type 3 is SURFACE_TYPE_PUSH_BUFFERS and format -3 is PixelFormat.TRANSLUCENT; registering
    // this class as callback ties the camera's life to the surface.
    this.surfaceHolder.setType(3);
    this.surfaceHolder.setFormat(-3);
    this.surfaceHolder.addCallback(this);

    return view;
  }

  private void setupButtons() {
    setView(createContentView());
    setCancelable(false);

    setPositiveButton("上傳", 
      new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // With no photo, hasPhoto shows a notice instead and the listener is not called.
        if (CameraDialog.this.hasPhoto()) {
          // Restores mShowing before the listener runs, undoing any clearing by the photo button
          // so the dialog can close after the upload.
          CameraDialog.this.setDialogShowing(dialog);
          if (CameraDialog.this.listener != null)
          {
            CameraDialog.this.listener.onPhotoReady(CameraDialog.this.encodedData, CameraDialog.this.photoWidth, CameraDialog.this.photoHeight);
          }
        }
      }
    });
    setNegativeButton("取消", 
      new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Restores mShowing so cancelling closes the dialog even after photos were taken.
        CameraDialog.this.setDialogShowing(dialog);
      }
    });
    setNeutralButton("拍照", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Clearing mShowing keeps the dialog open after this button is pressed
        try {
          Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
          field.setAccessible(true);
          field.set(dialog, Boolean.valueOf(false));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        if (CameraDialog.this.camera == null) {
          return;
        }
        try {
          // autoFocus can throw RuntimeException, for example when the camera is in a bad state;
          // it is printed and the press is ignored.
          CameraDialog.this.camera.autoFocus(CameraDialog.this.autoFocusCallback);
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Writes the picture to the root of external storage as accountNumber_timestamp.jpg, at quality
   * 100 in the format field's format; open and write failures are printed and otherwise ignored.
   */
  public void saveToFile(Bitmap bitmap)
  {
    String accno = this.accInfo.getAccountNumber();
    String date = AccountMasker.getTimestamp(0L);
    String photoName = accno + "_" + date + ".jpg";

    try
    {
      FileOutputStream fOut = new FileOutputStream("/" + Environment.getExternalStorageDirectory().getPath() + "/" + photoName);
      bitmap.compress(this.format, 100, fOut);
      fOut.close();
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Called after each capture, so encodedData, photoWidth and photoHeight always describe the
   * same, latest picture.
   */
  public void encodeImage(Bitmap bitmap)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (this.orientation.equals("L")) {
      // For "L" the picture, already turned 90 degrees in the picture callback, ends up turned 180
      // degrees in total.
      bitmap = rotateBitmap(bitmap, 90.0F);
    }
    bitmap.compress(this.format, 100, out);

    // Size is read after any rotation, so the listener gets the dimensions of the encoded image: a
    // 480x640 bitmap becomes 640x480 for "L".
    this.photoWidth = bitmap.getWidth();
    this.photoHeight = bitmap.getHeight();
    byte[] data = out.toByteArray();
    this.encodedData = new ByteEncoder().encode(data);
  }

  /**
   * Returns a new rotated bitmap; source is left as it is.
   */
  public static Bitmap rotateBitmap(Bitmap source, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), 
      matrix, true);
  }

  private boolean hasPhoto() {
    // TextUtils.isEmpty treats both null and "" as no photo.
    if (TextUtils.isEmpty(this.encodedData)) {
      new AlertDialog.Builder(this.context)
        .setIcon(this.context.getResources().getDrawable(ResourceIds.DrawableRes.alert_icon))
        .setTitle(this.accInfo.getMessage("MSG_NOTIFICATION"))
        .setMessage(this.accInfo.getMessage("PHOTO_CAMERA_NOT_TEXT"))
        .setPositiveButton(this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }
      })
      .show();
      return false;
    }

    return true;
  }

  // Restores mShowing so the dialog can be dismissed again
  private void setDialogShowing(DialogInterface dialog) {
    try {
      Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
      field.setAccessible(true);
      field.set(dialog, Boolean.valueOf(true));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    try {
      // Frees any camera still held from an earlier surface before opening again.
      releaseCamera();
      this.camera = Camera.open();

      Camera.Parameters parameters = this.camera.getParameters();
      List<Camera.Size> sizes = this.camera.getParameters().getSupportedPictureSizes();
      int width = 640;
      int height = 480;
      // The last size in the supported list whose width lies between 640 and maxWidth wins, so
      // list order matters: with [1920x1080, 1280x720, 640x480] and maxWidth 1280 the result is
      // 640x480. If none fits, 640x480 is kept.
      for (int i = 0; i < sizes.size(); i++) {
        Camera.Size s = sizes.get(i);
        if ((s.width >= 640) && (s.width <= this.maxWidth)) {
          width = s.width;
          height = s.height;
        }
      }
      parameters.setPictureSize(width, height);

      parameters.setPreviewSize(320, 240);

      // "auto" is preferred; "continuous-picture" is used only if auto is missing and the platform
      // is API 14 or newer, otherwise the default mode stays.
      if (parameters.getSupportedFocusModes().contains("auto"))
      {
        parameters.setFocusMode("auto");
      }
      else if (parameters.getSupportedFocusModes().contains("continuous-picture"))
      {
        if (Build.VERSION.SDK_INT >= 14) {
          parameters.setFocusMode("continuous-picture");
        }
      }

      if (parameters.isAutoExposureLockSupported()) {
        parameters.setAutoExposureLock(false);
      }
      parameters.setAutoWhiteBalanceLock(false);

      parameters.set("iso", "auto");
      parameters.set("scene-mode", "auto");

      // Raises exposure by up to 4 steps, capped at what the camera supports.
      parameters.setExposureCompensation(Math.min(4, parameters.getMaxExposureCompensation()));
      this.camera.setParameters(parameters);
      this.camera.setPreviewDisplay(holder);
      // Turns the preview 90 degrees for portrait display; captured pictures are turned to match
      // in the picture callback.
      this.camera.setDisplayOrientation(90);
      this.camera.startPreview();
    }
    catch (Exception e)
    {
      // Any failure here is only printed; camera may then stay null, which makes the photo button
      // do nothing.
      System.out.println("failed to open Camera");
      e.printStackTrace();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    if (this.camera == null) {
      return;
    }
    // The preview callback is removed before stopping and releasing, and camera is then set to
    // null so no later call uses a released camera.
    this.camera.setPreviewCallback(null);

    this.camera.stopPreview();
    this.camera.release();
    this.camera = null;
  }

  private void releaseCamera() {
    if (this.camera != null) {
      this.camera.stopPreview();
      this.camera.release();
      this.camera = null;
    }
  }

  public static abstract interface PhotoListener {
    /**
     * Receives the encoded picture and its size after all rotation.
     */
    public abstract void onPhotoReady(String encodedData, int width, int height);
  }
}
