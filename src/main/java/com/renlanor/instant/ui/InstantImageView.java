/*
 * Builds an instant-photo look from one source picture by stacking effect layers: a filtered copy,
 * a black fade, grain, emulsion, vignette, a tinted frame, an inner shadow, crosshatch, a stain, a
 * wrinkle and two fingerprint stamps. Loading runs through setOrgBitmap or setOrgBitmap_uri, then
 * preprocessOrgBitmap, and preprocessOrgBitmapFromUri crops the picture square and makes the
 * full-size, preview, thumbnail and 900x900 copies. initLayers fills the static layers list that
 * drawLayers walks in index order. setLayerOpacity or requestRender leads to renderLayers, which
 * draws into a 500x600 offscreen bitmap whose scaled copy onDraw shows. saveImageToFile repeats
 * the same effects at save resolution, and saveImage records a file name and all render parameters
 * before starting SaveService.
 */
package com.renlanor.instant.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.renlanor.instant.R;
import com.renlanor.instant.util.BlowDetector;
import com.renlanor.instant.util.SettingsStore;
import com.renlanor.instant.util.TempImageStore;
import com.renlanor.instant.util.TraceLog;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * An ImageView subclass that shows only the cached displayBitmap. The layer list, source bitmaps
 * and sizes are static, so every instance shares them.
 */
public class InstantImageView extends ImageView {
	/**
	 * Indexes into layers. They must match the order in which initLayers adds entries. Indexes 6,
	 * 7 and 8 are the frame, the inner shadow and an empty layer, which have no constant here;
	 * setFrameColor uses 6 directly.
	 */
	private final static int LAYER_ORG = 0;
	private final static int LAYER_FILTER = 1;
	private final static int LAYER_FADE = 2;
	private final static int LAYER_BRIGHTNESS_HOLD = 3;
	private final static int LAYER_EMULSION = 4;
	private final static int LAYER_VIGNETTE = 5;
	private final static int LAYER_DUST = 9;
	private final static int LAYER_WRINKLE_SMALL = 10;
	private final static int LAYER_WRINKLE_BIG = 11;
	private final static int LAYER_FINGER = 12;

	/**
	 * Created lazily in beginFade, which also posts fadeRunnable on it.
	 */
	static Handler fadeHandler;
	static Runnable fadeRunnable;
	/**
	 * Raw list of FilterLayer entries shared by all instances. initLayers clears and refills it,
	 * and drawLayers draws it front to back in list order.
	 */
	static List layers = new ArrayList();
	public GPUImageView gpuImageView;
	public Handler messageHandler = new ImageViewHandler(this);
	Handler parentHandler;
	private MainEditActivity parentActivity;
	/**
	 * Scaled copy of canvasBitmap at the display size. It is replaced on each render that is not
	 * cancelled and is the only thing onDraw paints.
	 */
	private Bitmap displayBitmap;
	/**
	 * Full-resolution source picture. The setters recycle the previous one before replacing it,
	 * and saveImageToFile recycles it after copying it into the frame.
	 */
	public static Bitmap orgBitmapBig = null;
	public static Uri orgBitmapUri = null;
	public static Bitmap filteredBitmap = null;

	public static Bitmap thumbBitmap = null;
	public static Bitmap orgDrawBitmap = null;
	public static Bitmap previewBitmap = null;

	/**
	 * Preview layout: a 450x450 picture placed at 28,30 inside a 500x600 frame. NORMAL layers are
	 * drawn at this offset.
	 */
	private static int frameOffsetX = 28;
	private static int frameOffsetY = 30;
	private static int drawPicWidth = 450;
	private static int drawPicHeight = 450;
	private static int drawFrameWidth = 500;
	private static int drawFrameHeight = 600;
	private static int displayWidth = 500;
	private static int displayHeight = 600;

	/**
	 * Save layout for size mode 0. setSaveSizeAUTO rewrites these from the real picture side.
	 */
	private static int saveOffsetX = 56;
	private static int saveOffsetY = 60;
	private static int savePicWidth = 900;
	private static int savePicHeight = 900;
	private static int saveFrameWidth = 1000;
	private static int saveFrameHeight = 1200;
	
	/**
	 * The getters below treat mode 0 as the variable layout above, mode 1 as the fixed 1000x1200
	 * frame, and any other value as the 2000x2400 frame.
	 */
	public static int sizeMode = 0;// 0 auto; 1 normal; other values large

	/**
	 * A value of -1 means no placement has been chosen yet. The first createRotatedCropBitmap or
	 * createScratchBitmap call picks random values and keeps them, so the preview, the full save
	 * and the stored settings all use the same placement.
	 */
	private int stainX = -1;
	private int stainY = -1;
	private int stainRotation = -1;
	private int scratchX = -1;
	private int scratchY = -1;
	private int scratchFlip = -1;
	/**
	 * Two fingerprint stamps filled by randomizeStains. composeStainOverlay reads both elements,
	 * so randomizeStains has to run before any call that does not pass type 0.
	 */
	private static FingerprintStamp[] dustSpots = new FingerprintStamp[2];
	/**
	 * Offscreen target at preview frame size. renderLayers reallocates it for each render.
	 */
	private Bitmap canvasBitmap = Bitmap.createBitmap(drawFrameWidth, drawFrameHeight, Bitmap.Config.ARGB_8888);

	public InstantImageView(Context context) {
		super(context);
	}

	public InstantImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InstantImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Decodes a drawable resource for full-size saving. On an error it returns whatever had been
	 * produced: null if decoding failed, or the unscaled decode if scaling failed.
	 */
	public static Bitmap loadResourceBitmap(int resourceId) {
		Bitmap bitmap = null;
		try {
			Resources resParent = TempImageStore.getContext().getResources();
			InputStream is = resParent.openRawResource(resourceId);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Mode 1 decodes at half width and half height.
			if (sizeMode == 1) {
				options.inSampleSize = 2;
			}

			bitmap = BitmapFactory.decodeStream(is, null, options);
			// Mode 0 stretches the result to the current save frame. Other modes keep the full
			// decoded size.
			if (sizeMode == 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, getSaveFrameW(), getSaveFrameH(), true);
			}

			is.close();
		} catch (OutOfMemoryError error) {
			// keep whatever has been decoded so far
		} catch (Exception exception) {
			// keep whatever has been decoded so far
		}
		return bitmap;
	}

	/**
	 * sizeType 0 yields the 450x450 picture size, and any other value yields the 500x600 frame
	 * size. Callers pass the layer kind BITMAP, or TYPE_FULL, to mean frame size.
	 */
	public static Bitmap scaleToDrawSize(Bitmap scaledSource, int sizeType) {
		if (sizeType == 0)
			return Bitmap.createScaledBitmap(scaledSource, drawPicWidth, drawPicHeight, true);

		return Bitmap.createScaledBitmap(scaledSource, drawFrameWidth, drawFrameHeight, true);
	}

	/**
	 * These dimensions are only used when renderLayers scales the offscreen canvas for display.
	 */
	public static void setDisplaySize(int newWidth, int newHeight) {
		displayWidth = newWidth;
		displayHeight = newHeight;
	}

	/**
	 * Both values are -1 when the source is a URI. preprocessOrgBitmap relies on orgAngle < 0 to
	 * tell that case apart.
	 */
	private static int orgAngle = -1;
	private static int orgCropSize = -1;

	/**
	 * Clearing orgBitmapUri makes preprocessOrgBitmapFromUri take this bitmap instead of loading
	 * from a URI.
	 */
	public static void setOrgBitmap(Bitmap photoBitmap, int angle, int size) {
		if (orgBitmapBig != null) {
			if (!orgBitmapBig.isRecycled())
				orgBitmapBig.recycle();

			orgBitmapBig = null;
		}
		orgBitmapUri = null;
		orgBitmapBig = photoBitmap;
		orgAngle = angle;
		orgCropSize = size;
	}

	/**
	 * Returns false only when a pending cancel is seen, so the caller keeps the previous display.
	 * Otherwise it draws every visible layer in list order and returns true.
	 */
	private boolean drawLayers(Canvas canvas) {
		lastRenderTime = System.currentTimeMillis();
		for (Iterator layerIterator = layers.iterator(); layerIterator.hasNext();) {
			FilterLayer filterLayer = (FilterLayer) layerIterator.next();
			// a black layer is drawn as a plain color whose alpha is its progress
			if ((filterLayer.opacity == 2) && (filterLayer.progress > 0)) {
				// Shifting the progress into the top byte gives a pure black of that alpha. For
				// example, 128 becomes 0x80000000, a half-transparent black.
				int i = filterLayer.progress << 24;
				canvas.drawColor(i, PorterDuff.Mode.SRC_OVER);
				continue;
			}
			
			// This check is only reached by the black layer once its progress is 0 or below. A
			// cancel request therefore only takes effect after the fade has finished.
			if ((filterLayer.opacity == 2) && (cancelRequested)) {
				cancelRequested = false;
				return false;
			}
			// A progress of 30 or below counts as invisible. This threshold is shared with the
			// save path.
			if ((filterLayer.progress <= 30) || (filterLayer.bitmap == null) || (filterLayer.bitmap.isRecycled())) {
				continue;
			}

			// MULTIPLY layers already carry their strength inside their bitmaps, because
			// createAlphaBitmap and composeStainOverlay paint with that alpha over white. They are
			// drawn at full alpha so the strength is not applied twice.
			if (filterLayer.blendMode == PorterDuff.Mode.MULTIPLY) {
				maskPaint.setAlpha(255);
			} else {
				maskPaint.setAlpha(filterLayer.progress);
			}
			maskPaint.setXfermode(new PorterDuffXfermode(filterLayer.blendMode));
			// NORMAL layers are picture-sized and go to the frame offset. Frame-sized layers go to
			// 0,0.
			if (filterLayer.opacity == 0) {
				canvas.drawBitmap(filterLayer.bitmap, frameOffsetX, frameOffsetY, maskPaint);
			} else
				canvas.drawBitmap(filterLayer.bitmap, 0.0F, 0.0F, maskPaint);
		}
		return true;
	}

	/**
	 * Renders the full-resolution image into jpegFile as a JPEG at quality 100 and returns false
	 * on an IOException. The effects are painted onto the picture first. Unless the no-frame
	 * preference is set, the picture is then placed into a frame and the frame overlays are added.
	 */
	boolean saveImageToFile(File jpegFile) {
		int w;
		int h;

		if (sizeMode == SIZE_NORMAL) {
			w = savePicWidth;
			h = savePicHeight;
		} else if (sizeMode == SIZE_HD) {
			w = SavePicWidthNormal;
			h = SavePicHeightNormal;
		}

		orgBitmapBig = TempImageStore.loadOriginal();
		// A second load is tried when the first returns null or a recycled bitmap.
		if (orgBitmapBig == null || orgBitmapBig.isRecycled()) {
			orgBitmapBig = TempImageStore.loadOriginal();
		}

		// Either temp save forces the picture to 900x900.
		if (isTempA || isTempB) {
			orgBitmapBig = Bitmap.createScaledBitmap(orgBitmapBig, 900, 900, true);
		}

		Paint savePaint = new Paint();
		// The effects are painted straight into the picture bitmap, so it must be mutable for the
		// Canvas to accept it.
		Canvas saveCanvas = new Canvas(orgBitmapBig);

		// The GPU view is switched to the full picture only long enough to get the filtered copy.
		// It is then set back to the preview picture so the on-screen filter keeps working.
		if (((FilterLayer) layers.get(LAYER_FILTER)).progress > 30) {
			savePaint.setAlpha(((FilterLayer) layers.get(LAYER_FILTER)).progress);
			savePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			parentActivity.mGpuImageView.setImage(orgBitmapBig);
			filteredBitmap = parentActivity.mGpuImageView.getGPUImage().getBitmapWithFilterApplied();
			saveCanvas.drawBitmap(filteredBitmap, 0, 0, savePaint);
			parentActivity.mGpuImageView.setImage(orgDrawBitmap);
		}

		if (filteredBitmap != null) {
			filteredBitmap.recycle();
			filteredBitmap = null;
		}

		System.gc();

		// The grain is added with SCREEN at the layer's alpha, using the full-size resource sized
		// by loadResourceBitmap.
		if (((FilterLayer) layers.get(LAYER_BRIGHTNESS_HOLD)).progress > 30) {
			savePaint.setAlpha(((FilterLayer) layers.get(LAYER_BRIGHTNESS_HOLD)).progress);
			savePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
			Bitmap grainBitmap = loadResourceBitmap(R.drawable.effect_grain);
			saveCanvas.drawBitmap(grainBitmap, 0, 0, savePaint);
			grainBitmap.recycle();
		}

		if (((FilterLayer) layers.get(LAYER_EMULSION)).progress > 30) {
			savePaint.setAlpha(((FilterLayer) layers.get(LAYER_EMULSION)).progress);
			savePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			// emulsionType holds a drawable resource id chosen by getEmulsionID.
			Bitmap emulsionBitmap = loadResourceBitmap(emulsionType);
			saveCanvas.drawBitmap(emulsionBitmap, 0, 0, savePaint);
			emulsionBitmap.recycle();
		}

		if (((FilterLayer) layers.get(LAYER_VIGNETTE)).progress > 30) {
			savePaint.setAlpha(((FilterLayer) layers.get(LAYER_VIGNETTE)).progress);
			savePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			Bitmap vignetteBitmap = loadResourceBitmap(R.drawable.vignette);
			saveCanvas.drawBitmap(vignetteBitmap, 0, 0, savePaint);
			vignetteBitmap.recycle();
		}

		Bitmap savedBitmap = null;

		// With the no-frame preference, the output is the effected picture alone. The caption,
		// crosshatch, stain, wrinkle and fingerprints are applied only on the framed path.
		if (isPreferenceEnabled()) {// not add frame
			savedBitmap = InstantImageView.orgBitmapBig;
		} else {
			// Defaults are for the large mode: a 2000x2400 frame with the picture at 110,120. Mode
			// 1 uses 1000x1200 at 56,60. Mode 0 uses the computed layout; for example, a 694 side
			// gives a 770x924 frame at 42,46.
			int saveFrameW = SaveFrameWidthM;
			int saveFrameH = SaveFrameHeightM;
			int savePicW = SavePicWidthM;
			int savePicH = SavePicHeightM;
			int savePicX = SAVEX_K;
			int savePicY = SAVEY_K;

			if (sizeMode == SIZE_NORMAL) {
				saveFrameW = saveFrameWidth;
				saveFrameH = saveFrameHeight;
				savePicW = savePicWidth;
				savePicH = savePicHeight;
				savePicX = saveOffsetX;
				savePicY = saveOffsetY;
			} else if (sizeMode == SIZE_HD) {
				saveFrameW = SaveFrameWidthNormal;
				saveFrameH = SaveFrameHeightNormal;
				savePicW = SavePicWidthNormal;
				savePicH = SavePicHeightNormal;
				savePicX = SAVEX_BACK;
				savePicY = SAVEY_BACK;
			}

			savedBitmap = Bitmap.createBitmap(saveFrameW, saveFrameH, Bitmap.Config.ARGB_8888);
			saveCanvas = new Canvas(savedBitmap);
			saveCanvas.drawBitmap(InstantImageView.orgBitmapBig, savePicX, savePicY, null);
			// The picture is freed as soon as it has been copied into the frame, to lower peak
			// memory. The static field is left null.
			InstantImageView.orgBitmapBig.recycle();
			InstantImageView.orgBitmapBig = null;
			System.gc();

			// The decoded frame is copied into a mutable bitmap so fillBitmapColor can tint it.
			Bitmap plainFrame = loadResourceBitmap(R.drawable.frame_plain).copy(Bitmap.Config.ARGB_8888, true);
			Bitmap tintedFrame = TempImageStore.fillBitmapColor(plainFrame, UiLayout.getPaletteColor(PrefrenceActivity.getFrameColor()));
			saveCanvas.drawBitmap(tintedFrame, 0.0F, 0.0F, null);
			tintedFrame.recycle();

			Bitmap innerShadow = loadResourceBitmap(R.drawable.frame_inner_shadow);
			saveCanvas.drawBitmap(innerShadow, 0.0F, 0.0F, null);
			innerShadow.recycle();

			// Caption text rendered at the save frame size. It can be null, in which case it is
			// skipped.
			Bitmap captionBitmap = TouchImageView.renderToBitmap(getSaveFrameW(), getSaveFrameH());
			if (captionBitmap != null) {
				savePaint.setAlpha(255);
				saveCanvas.drawBitmap(captionBitmap, 0.0F, 0.0F, savePaint);
				captionBitmap.recycle();
			}
			// Full alpha is used here because createAlphaBitmap bakes the layer's progress into
			// the bitmap.
			if (((FilterLayer) layers.get(LAYER_DUST)).progress > 30) {
				savePaint.setAlpha(255);
				savePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				Bitmap dustBitmap = createAlphaBitmap(((FilterLayer) layers.get(LAYER_DUST)).progress, TYPE_FULL);
				saveCanvas.drawBitmap(dustBitmap, 0.0F, 0.0F, savePaint);
				dustBitmap.recycle();
			}

			System.gc();

			// The stain reuses the stored crop offsets and rotation, so it matches the preview
			// placement.
			if (((FilterLayer) layers.get(LAYER_WRINKLE_SMALL)).progress > 30) {
				savePaint.setAlpha(((FilterLayer) layers.get(LAYER_WRINKLE_SMALL)).progress);
				savePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
				Bitmap stainBitmap = createRotatedCropBitmap(TYPE_FULL);
				saveCanvas.drawBitmap(stainBitmap, 0.0F, 0.0F, savePaint);
				stainBitmap.recycle();
			}

			if (((FilterLayer) layers.get(LAYER_WRINKLE_BIG)).progress > 30) {
				savePaint.setAlpha(((FilterLayer) layers.get(LAYER_WRINKLE_BIG)).progress);
				savePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
				Bitmap wrinkleBitmap = createScratchBitmap(TYPE_FULL);
				saveCanvas.drawBitmap(wrinkleBitmap, 0.0F, 0.0F, savePaint);
				wrinkleBitmap.recycle();
			}

			// TYPE_FULL does not re-randomize the stamps, so the saved fingerprints sit where the
			// preview showed them.
			if (((FilterLayer) layers.get(LAYER_FINGER)).progress > 30) {
				savePaint.setAlpha(255);
				savePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				Bitmap fingerBitmap = composeStainOverlay(TYPE_FULL);
				saveCanvas.drawBitmap(fingerBitmap, 0.0F, 0.0F, savePaint);
				fingerBitmap.recycle();
			}
		}

		saveCanvas.save(31);
		saveCanvas.restore();
		System.gc();
		boolean flag = false;

		try {
			FileOutputStream jpegStream = new FileOutputStream(jpegFile);

			savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
			jpegStream.flush();
			jpegStream.close();
			flag = true;
		} catch (IOException error) {
			error.printStackTrace();
			flag = false;
		}

		return flag;
	}

	/**
	 * Frees the full-size picture and clears the static reference.
	 */
	public static void recycleOrgBitmap() {
		if (orgBitmapBig != null) {
			orgBitmapBig.recycle();
			orgBitmapBig = null;
		}
	}

	public static int getDrawFrameH() {
		return drawFrameHeight;
	}

	public static int getDrawFrameW() {
		return drawFrameWidth;
	}

	public static int getDrawPicH() {
		return drawPicHeight;
	}

	public static int getDrawPicW() {
		return drawPicWidth;
	}

	public static Bitmap getOrgBitmap_big() {
		return orgBitmapBig;
	}

	/**
	 * These four getters share one pattern. Mode 0 returns the computed layout, mode 1 a 1000x1200
	 * frame with a 900 picture, and any other mode a 2000x2400 frame with an 1800 picture.
	 */
	public static int getSaveFrameH() {
		if (sizeMode == SIZE_NORMAL)
			return saveFrameHeight;
		else if (sizeMode == SIZE_HD)
			return SaveFrameHeightNormal;
		else
			return SaveFrameHeightM;
	}

	public static int getSaveFrameW() {
		if (sizeMode == SIZE_NORMAL)
			return saveFrameWidth;
		else if (sizeMode == SIZE_HD)
			return SaveFrameWidthNormal;
		else
			return SaveFrameWidthM;
	}

	public static int getSavePicH() {
		if (sizeMode == SIZE_NORMAL)
			return savePicHeight;
		else if (sizeMode == SIZE_HD)
			return SavePicHeightNormal;
		else
			return SavePicHeightM;
	}

	public static int getSavePicW() {
		if (sizeMode == SIZE_NORMAL)
			return savePicWidth;
		else if (sizeMode == SIZE_HD)
			return SavePicWidthNormal;
		else
			return SavePicWidthM;
	}

	/**
	 * Returns the small stain drawable stretched to preview frame size.
	 */
	public static Bitmap getSmallStain_bak() {
		return scaleToDrawSize(TempImageStore.loadRawBitmap(R.drawable.frame_stain_small), 1);
	}

	/**
	 * Setting angle and crop size to -1 routes preprocessOrgBitmap straight to the message path.
	 */
	public static void setOrgBitmap_uri(Uri photoUri) {
		if (orgBitmapBig != null) {
			if (!orgBitmapBig.isRecycled())
				orgBitmapBig.recycle();

			orgBitmapBig = null;
		}
		orgBitmapUri = photoUri;
		orgAngle = -1;
		orgCropSize = -1;
	}



	/**
	 * Scales a reference layout, a 694 picture side in a 770x924 frame at 42,46, to the real side
	 * with integer division. For example, 1388 gives offsets 84,92 and a 1540x1848 frame, and 1000
	 * gives offsets 60,66 and a 1109x1331 frame.
	 */
	private static void setSaveSizeAUTO(int pictureSide) {
		saveOffsetX = pictureSide * 42 / 694;
		saveOffsetY = pictureSide * 46 / 694;
		savePicWidth = pictureSide;
		savePicHeight = pictureSide;
		saveFrameWidth = pictureSide * 770 / 694;
		saveFrameHeight = pictureSide * 924 / 694;
	}

	/**
	 * One Paint reused for every layer. drawLayers overwrites its alpha and transfer mode each
	 * time.
	 */
	private Paint maskPaint = new Paint();
	public static int counter = 0;
	/**
	 * rendering is true only while renderLayers runs. requestRender uses it to decide whether to
	 * set cancelRequested.
	 */
	private boolean cancelRequested = false;
	private boolean rendering = false;
	private long lastRenderTime = 0L;
	private long fadeDuration = 500L;
	/**
	 * Zero means no emulsion has been picked yet. Otherwise it holds a drawable id.
	 */
	public int emulsionType = 0;

	/**
	 * Shared fade counter. beginFade and resetFade set it to 255, decreaseFade lowers it by 10,
	 * and stopFade sets it to -1.
	 */
	static float fadeAlpha = 255.0F;
	public Typeface typeface;

	public static String getSavedFilename() {
		return savedFilename;
	}

	/**
	 * Output path set by createOutputFile. The flags below record which folder the last save went
	 * to.
	 */
	public static String savedFilename = null;
	public static boolean savedToRoot = false;
	public static boolean savedToTempA = false;
	public static boolean savedToTempB = false;
	public static boolean isTempA = false;
	public static boolean isTempB = false;

	public  int selectedIndex;


	/**
	 * Output size selector for the overlay builders: 0 gives the preview frame size and 1 the save
	 * frame size. composeStainOverlay also accepts 4.
	 */
	private static final int TYPE_PREVIEW = 0;
	private static final int TYPE_FULL = 1;

	/**
	 * The first call picks an x offset of 0 to 499, a y offset of 0 to 199 and a rotation of 0,
	 * 90, 180 or 270. It then cuts a 1500x1800 region, rotated, from the stain source, which must
	 * therefore be at least 1999 pixels on each side. The result is scaled to the size chosen by
	 * type, and any other type returns null.
	 */
	private Bitmap createRotatedCropBitmap(int type) {
		if (stainX < 0) {
			stainX = (int) (Math.random() * 1000);
			stainX = stainX % 500;
			stainY = (int) (Math.random() * 1000);
			stainY = stainY % 200;
			stainRotation = (int) (Math.random() * 100);
			stainRotation = (stainRotation % 4) * 90;
		}

		Bitmap stainSource = TempImageStore.loadRawBitmap(R.drawable.frame_stain);
		Matrix stainMatrix = new Matrix();
		stainMatrix.setRotate(stainRotation, stainSource.getWidth() / 2.0F, stainSource.getHeight() / 2.0F);
		Bitmap stainCrop = Bitmap.createBitmap(stainSource, stainX, stainY, 1500, 1800, stainMatrix, true);
		stainSource.recycle();

		Bitmap stainResult = null;
		if (type == TYPE_PREVIEW)
			stainResult = Bitmap.createScaledBitmap(stainCrop, getDrawFrameW(), getDrawFrameH(), true);
		else if (type == TYPE_FULL) {
			stainResult = Bitmap.createScaledBitmap(stainCrop, getSaveFrameW(), getSaveFrameH(), true);
		}
		stainCrop.recycle();

		return stainResult;
	}

	/**
	 * Rebuilds the preview overlay bitmaps. The stain and wrinkle keep their stored placements,
	 * but composeStainOverlay with type 0 picks new fingerprint stamps. Grain, vignette and
	 * emulsion are scaled to picture size because they are NORMAL layers.
	 */
	public void refreshLayerBitmaps() {
		((FilterLayer) layers.get(LAYER_ORG)).bitmap = orgDrawBitmap;
		((FilterLayer) layers.get(LAYER_BRIGHTNESS_HOLD)).bitmap = scaleToDrawSize(TempImageStore.loadRawBitmap(R.drawable.effect_grain_small), TYPE_PREVIEW);
		((FilterLayer) layers.get(LAYER_VIGNETTE)).bitmap = scaleToDrawSize(TempImageStore.loadRawBitmap(R.drawable.vignette_small), TYPE_PREVIEW);
		((FilterLayer) layers.get(LAYER_EMULSION)).bitmap = scaleToDrawSize(TempImageStore.loadRawBitmap(emulsionType), TYPE_PREVIEW);
		((FilterLayer) layers.get(LAYER_WRINKLE_SMALL)).bitmap = createRotatedCropBitmap(TYPE_PREVIEW);
		((FilterLayer) layers.get(LAYER_WRINKLE_BIG)).bitmap = createScratchBitmap(TYPE_PREVIEW);
		((FilterLayer) layers.get(LAYER_FINGER)).bitmap = composeStainOverlay(TYPE_PREVIEW);
	}

	/**
	 * Sets a layer's progress and rebuilds whatever depends on it. The progress is stored first
	 * because composeStainOverlay reads it as its paint alpha.
	 */
	public void setLayerOpacity(int index, int alpha) {
		((FilterLayer) layers.get(index)).progress = alpha;

		// The crosshatch strength is also written to the preferences, which initLayers reads back.
		if (index == LAYER_DUST) {
			PrefrenceActivity.setMatteAlpha(alpha);
		}

		if (index == LAYER_FINGER) {
			((FilterLayer) layers.get(index)).bitmap = composeStainOverlay(4);
		}

		if (index == LAYER_DUST) {
			((FilterLayer) layers.get(LAYER_DUST)).bitmap = createAlphaBitmap(alpha, TYPE_PREVIEW);
		}

		if (index == LAYER_EMULSION) {
			// Emulsion strength is compressed toward 30. For example, 255 becomes 75, 130 becomes
			// 50 and 0 becomes 24, which stays below the visibility threshold of 30.
			int lowAlpha = (int) (0.2f * (alpha - 30) + 30);
			((FilterLayer) layers.get(index)).progress = lowAlpha;
		}
	}

	/**
	 * The first call picks an x offset of 0 to 999, a y offset of 0 to 799 and a horizontal mirror
	 * with a chance of one in two. It cuts a 1000x1200 region, so the source must be at least 1999
	 * pixels on each side. The result is scaled to preview or save frame size.
	 */
	private Bitmap createScratchBitmap(int type) {

		if (scratchX < 0) {
			scratchX = (int) (Math.random() * 1000);
			scratchX = scratchX % 1000;
			scratchY = (int) (Math.random() * 1000);
			scratchY = scratchY % 800;
			scratchFlip = (int) (Math.random() * 100);
			scratchFlip = scratchFlip % 2;
		}
		Bitmap scratchSource = TempImageStore.loadRawBitmap(R.drawable.frame_wrinkle);
		Matrix flipMatrix = new Matrix();
		if (scratchFlip == 1)
			flipMatrix.postScale(-1.0F, 1.0F);
		Bitmap scratchCrop = Bitmap.createBitmap(scratchSource, scratchX, scratchY, 1000, 1200, flipMatrix, true);
		scratchSource.recycle();

		Bitmap scratchResult = null;
		if (type == TYPE_PREVIEW) {
			scratchResult = Bitmap.createScaledBitmap(scratchCrop, getDrawFrameW(), getDrawFrameH(), true);
		} else if (type == TYPE_FULL) {
			scratchResult = Bitmap.createScaledBitmap(scratchCrop, getSaveFrameW(), getSaveFrameH(), true);
		}

		// createScaledBitmap can return its input when the size already matches, so the crop is
		// freed only when it is a separate object.
		if (scratchResult != scratchCrop)
			scratchCrop.recycle();

		return scratchResult;
	}

	/**
	 * Loads through MediaStore and returns null on any exception.
	 */
	public Bitmap loadBitmapFromUri(Uri uri) {
		Bitmap bitmap;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * Builds the 13 layers in index order, from 0 to 12. The filter layer gets its bitmap from
	 * setFilteredBitmap_draw. Grain, emulsion, vignette, stain, wrinkle and fingerprint get theirs
	 * from refreshLayerBitmaps or setLayerOpacity. Layer 8 has no bitmap, so drawLayers always
	 * skips it.
	 */
	public void initLayers() {

		layers.clear();

		FilterLayer layerOrg = new FilterLayer(this);
		layerOrg.filterId = 0;
		layerOrg.opacity = NORMAL;
		layerOrg.bitmap = orgDrawBitmap;
		layerOrg.blendMode = PorterDuff.Mode.SRC_OVER;
		layerOrg.progress = 255;
		layers.add(layerOrg);

		FilterLayer layerFilter = new FilterLayer(this);
		layerFilter.opacity = NORMAL;
		layerFilter.blendMode = PorterDuff.Mode.SRC_OVER;
		layerFilter.progress = 255;
		layers.add(layerFilter);

		FilterLayer layerFade = new FilterLayer(this);
		// The fade layer starts at full black, with a progress of 255.
		layerFade.opacity = BLACK;
		layerFade.blendMode = PorterDuff.Mode.SRC_OVER;
		layerFade.progress = 255;
		layers.add(layerFade);

		FilterLayer layerBrightnessHold = new FilterLayer(this);
		layerBrightnessHold.filterId = R.drawable.effect_grain_small;
		layerBrightnessHold.opacity = NORMAL;
		layerBrightnessHold.blendMode = PorterDuff.Mode.SCREEN;
		layerBrightnessHold.progress = 0;
		layers.add(layerBrightnessHold);

		FilterLayer layerEmulsion = new FilterLayer(this);
		// This also fixes emulsionType for the later preview and save paths.
		layerEmulsion.filterId = getEmulsionID();
		layerEmulsion.opacity = NORMAL;
		layerEmulsion.blendMode = PorterDuff.Mode.SRC_OVER;
		layerEmulsion.progress = 0;
		layers.add(layerEmulsion);

		FilterLayer layerVignette = new FilterLayer(this);
		layerVignette.filterId = R.drawable.vignette_small;
		layerVignette.opacity = NORMAL;
		layerVignette.blendMode = PorterDuff.Mode.SRC_OVER;
		layerVignette.progress = 0;
		layers.add(layerVignette);

		FilterLayer layerFrame = new FilterLayer(this);
		layerFrame.filterId = R.drawable.frame_plain_small;
		layerFrame.opacity = BITMAP;
		// The layer kind BITMAP (1) is passed as the size type, so the frame is scaled to the
		// 500x600 frame size.
		layerFrame.bitmap = scaleToDrawSize(TempImageStore.loadRawBitmap(layerFrame.filterId), layerFrame.opacity);
		layerFrame.blendMode = PorterDuff.Mode.SRC_OVER;
		layerFrame.progress = 255;
		layers.add(layerFrame);

		FilterLayer layerText = new FilterLayer(this);
		layerText.filterId = R.drawable.frame_inner_shadow_small;
		layerText.opacity = BITMAP;
		layerText.bitmap = scaleToDrawSize(TempImageStore.loadRawBitmap(layerText.filterId), layerText.opacity);
		layerText.blendMode = PorterDuff.Mode.SRC_OVER;
		layerText.progress = 255;
		layers.add(layerText);

		FilterLayer layerLarge = new FilterLayer(this);
		layerLarge.filterId = 0;
		layerLarge.opacity = BITMAP;
		layerLarge.bitmap = null;
		layerLarge.blendMode = PorterDuff.Mode.SRC_OVER;
		layerLarge.progress = 255;
		layers.add(layerLarge);

		FilterLayer layerDust = new FilterLayer(this);
		// The dust layer has to be in the list before createAlphaBitmap runs, because
		// createAlphaBitmap reads its filterId back through layers.get(LAYER_DUST).
		layers.add(layerDust);
		layerDust.filterId = R.drawable.frame_crosshatch_small;
		layerDust.opacity = BITMAP;
		layerDust.blendMode = PorterDuff.Mode.MULTIPLY;
		layerDust.progress = PrefrenceActivity.getMatteAlpha();
		layerDust.bitmap = createAlphaBitmap(layerDust.progress, TYPE_PREVIEW);

		FilterLayer layerWrinkleSmall = new FilterLayer(this);
		layerWrinkleSmall.filterId = 0;
		layerWrinkleSmall.opacity = BITMAP;
		layerWrinkleSmall.blendMode = PorterDuff.Mode.SRC_OVER;
		layerWrinkleSmall.progress = 0;
		layers.add(layerWrinkleSmall);

		FilterLayer layerWrinkleBig = new FilterLayer(this);
		layerWrinkleBig.filterId = R.drawable.frame_wrinkle_small;
		layerWrinkleBig.opacity = BITMAP;
		layerWrinkleBig.blendMode = PorterDuff.Mode.SRC_OVER;
		layerWrinkleBig.progress = 0;
		layers.add(layerWrinkleBig);

		FilterLayer layerFinger = new FilterLayer(this);
		layers.add(layerFinger);
		layerFinger.filterId = 0;
		layerFinger.opacity = BITMAP;
		layerFinger.blendMode = PorterDuff.Mode.MULTIPLY;
		layerFinger.progress = 0;
	}

	/**
	 * Paints the crosshatch at the given alpha over opaque white, where -1 is 0xFFFFFFFF. Under
	 * MULTIPLY, the white leaves the picture unchanged, and the crosshatch darkens it in
	 * proportion to alpha. The preview source is stretched to frame size by passing TYPE_FULL to
	 * scaleToDrawSize. The full source comes from loadResourceBitmap.
	 */
	public Bitmap createAlphaBitmap(int alpha, int type) {
		Bitmap alphaSource = null;
		if (type == TYPE_PREVIEW) {
			alphaSource = scaleToDrawSize(TempImageStore.loadRawBitmap(((FilterLayer) layers.get(LAYER_DUST)).filterId), TYPE_FULL);
		} else if (type == TYPE_FULL) {
			alphaSource = loadResourceBitmap(R.drawable.frame_crosshatch);
		}

		Paint alphaPaint = new Paint();
		alphaPaint.setAlpha(alpha);
		Bitmap alphaBitmap = Bitmap.createBitmap(alphaSource.getWidth(), alphaSource.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas alphaCanvas = new Canvas(alphaBitmap);
		alphaCanvas.drawColor(-1);
		alphaCanvas.drawBitmap(alphaSource, 0.0F, 0.0F, alphaPaint);
		alphaSource.recycle();
		return alphaBitmap;
	}

	/**
	 * Recycles the full picture and every layer bitmap except the filter layer's, then ends the
	 * fade and stops SaveService. Layer 0 holds orgDrawBitmap, so that preview picture is freed
	 * too.
	 */
	public void releaseResources() {
		recycleOrgBitmap();
		Iterator layerIterator = layers.iterator();
		while (layerIterator.hasNext()) {
			FilterLayer filterLayer = (FilterLayer) layerIterator.next();
			if (filterLayer == layers.get(LAYER_FILTER))
				continue;
			if ((filterLayer.bitmap == null) || (filterLayer.bitmap.isRecycled()))
				continue;
			filterLayer.bitmap.recycle();
			filterLayer.bitmap = null;
		}

		stopFade();
		appContext.stopService(new Intent(appContext, SaveService.class));
	}

	/**
	 * Draws the two fingerprint stamps on an opaque white bitmap at the layer's progress alpha,
	 * for use with MULTIPLY. Types 0 and 4 give the preview frame at scale 1. Other types give the
	 * save frame with a stamp scale of 2*width/1000 in mode 0 (for example, 770 gives 1.54), 2 in
	 * mode 1 and 4 otherwise.
	 */
	public Bitmap composeStainOverlay(int type) {
		Paint paint = new Paint();
		paint.setAlpha(((FilterLayer) layers.get(LAYER_FINGER)).progress);
		int fw = drawFrameWidth;
		int fh = drawFrameHeight;
		float stampScale = 1.0F;

		if ((type == 0) || (type == 4)) {
			fw = drawFrameWidth;
			fh = drawFrameHeight;
			stampScale = 1.0F;
		} else {
			if (sizeMode == SIZE_NORMAL) {
				fw = saveFrameWidth;
				fh = saveFrameHeight;
				stampScale = 2.0F * fw / 1000;
			} else if (sizeMode == SIZE_HD) {
				fw = SaveFrameWidthNormal;
				fh = SaveFrameHeightNormal;
				stampScale = 2;
			} else {
				fw = SaveFrameWidthM;
				fh = SaveFrameHeightM;
				stampScale = 4;
			}
		}

		Matrix spotMatrix = new Matrix();
		Bitmap stainOverlay = Bitmap.createBitmap(fw, fh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(stainOverlay);
		canvas.drawColor(-1);

		int resid;
		float k = 0.1f;

		// Only type 0 picks new stamp positions. Types 0 and 4 both use the smaller 0.02 shift.
		if (type == 0) {
			randomizeStains();
			k = 0.02f;
		}

		if (type == 4) {
			k = 0.02f;
		}

		Bitmap rawBitmap, scaledBitmap, rotatedBitmap;

		// Stamp indexes 0 to 4 select a fingerprint drawable. randomizeStains only produces that
		// range.
		switch (dustSpots[0].imageIndex) {
		case 0:
			resid = R.drawable.fingerprint0;
			break;
		case 1:
			resid = R.drawable.fingerprint1;
			break;
		case 2:
			resid = R.drawable.fingerprint2;
			break;
		case 3:
			resid = R.drawable.fingerprint3;
			break;
		case 4:
			resid = R.drawable.fingerprint4;
			break;
		default:
			resid = 0;
			break;
		}

		rawBitmap = TempImageStore.loadRawBitmap(resid);
		scaledBitmap = Bitmap.createScaledBitmap(rawBitmap, (int) (rawBitmap.getWidth() * stampScale), (int) (rawBitmap.getHeight() * stampScale), true);
		spotMatrix.postRotate(dustSpots[0].angle);
		rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), spotMatrix, true);
		// The position fraction minus k is scaled by the frame size, and the first stamp is lifted
		// a further 100 pixels. For example, x 0.5 on a 500 frame with k 0.02 lands at 240.
		canvas.drawBitmap(rotatedBitmap, (dustSpots[0].x - k) * fw, (dustSpots[0].y - k) * fh - 100, paint);
		rawBitmap.recycle();
		scaledBitmap.recycle();
		rotatedBitmap.recycle();

		// With no default case, an out-of-range index would keep the first stamp's resource.
		switch (dustSpots[1].imageIndex) {
		case 0:
			resid = R.drawable.fingerprint0;
			break;
		case 1:
			resid = R.drawable.fingerprint1;
			break;
		case 2:
			resid = R.drawable.fingerprint2;
			break;
		case 3:
			resid = R.drawable.fingerprint3;
			break;
		case 4:
			resid = R.drawable.fingerprint4;
			break;
		}
		rawBitmap = TempImageStore.loadRawBitmap(resid);
		scaledBitmap = Bitmap.createScaledBitmap(rawBitmap, (int) (rawBitmap.getWidth() * stampScale), (int) (rawBitmap.getHeight() * stampScale), true);
		spotMatrix.reset();
		spotMatrix.postRotate(dustSpots[1].angle);
		rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), spotMatrix, true);
		// The second stamp always uses a 0.15 shift, whatever the type.
		k = 0.15f;
		canvas.drawBitmap(rotatedBitmap, (dustSpots[1].x - k) * fw, (dustSpots[1].y - k) * fh, paint);
		rotatedBitmap.recycle();
		rawBitmap.recycle();
		scaledBitmap.recycle();
		canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.restore();
		return stainOverlay;
	}

	/**
	 * The output file is created first because saveSettings records savedFilename before
	 * SaveService starts.
	 */
	public void saveImage() throws IOException {
		createOutputFile();
		saveSettings();
		Intent intent = new Intent(appContext, SaveService.class);
		appContext.startService(intent);
	}

	private void createOutputFile() {
		try {
			Calendar calendar = Calendar.getInstance();
			// Calendar months start at 0, hence the +1. Every field after the year is zero-padded
			// to two digits.
			String str = String.format(Locale.getDefault(), "Instant_%d%02d%02d_%02d%02d%02d", calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

			File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File outputFile;

			// Both temp kinds go to Pictures/Instant/temp, and normal saves go to
			// Pictures/Instant. The matching flag is set even if a later step fails.
			if (isTempA) {
				outputDir = new File(outputDir, "/Instant/temp/");
				savedToTempA = true;
			} else if (isTempB) {
				outputDir = new File(outputDir, "/Instant/temp/");
				savedToTempB = true;
			} else {
				outputDir = new File(outputDir, "/Instant/");
				savedToRoot = true;
			}

			outputDir.mkdirs();
			outputFile = new File(outputDir, str + ".jpeg");
			outputFile.createNewFile();
			// This is reached only on success. If an exception occurs, savedFilename keeps its
			// previous value.
			savedFilename = outputFile.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores everything needed to redo the render elsewhere: the layout, each layer's strength,
	 * the emulsion and filter ids, the frame color, the stain and wrinkle crop offsets with
	 * rotation or flip, both fingerprint stamps, and the caption matrix. Temp saves always record
	 * the 1000x1200 layout, whatever the size mode.
	 */
	private void saveSettings() throws IOException {
		float m[];
		int framew;
		int frameh;
		int picw;
		int pich;
		int savex;
		int savey;

		SettingsStore.load();
		SettingsStore.setString(SettingsStore.keyFilename, savedFilename);
		SettingsStore.setInt(SettingsStore.keyNoFrame, (isPreferenceEnabled()) ? 1 : 0);
		SettingsStore.setInt(SettingsStore.keyFlagTempSave, (isTempA) ? 1 : 0);
		SettingsStore.setInt(SettingsStore.keyInstagramToSave, (isTempB) ? 1 : 0);

		if (isTempA || isTempB) {
			framew = SaveFrameWidthNormal;
			frameh = SaveFrameHeightNormal;
			picw = SavePicWidthNormal;
			pich = SavePicHeightNormal;
			savex = SAVEX_BACK;
			savey = SAVEY_BACK;
		} else {
			if (sizeMode == SIZE_NORMAL) {
				framew = saveFrameWidth;
				frameh = saveFrameHeight;
				picw = savePicWidth;
				pich = savePicHeight;
				savex = saveOffsetX;
				savey = saveOffsetY;
			} else if (sizeMode == SIZE_HD) {
				framew = SaveFrameWidthNormal;
				frameh = SaveFrameHeightNormal;
				picw = SavePicWidthNormal;
				pich = SavePicHeightNormal;
				savex = SAVEX_BACK;
				savey = SAVEY_BACK;
			} else {
				framew = SaveFrameWidthM;
				frameh = SaveFrameHeightM;
				picw = SavePicWidthM;
				pich = SavePicHeightM;
				savex = SAVEX_K;
				savey = SAVEY_K;
			}
		}

		SettingsStore.setInt(SettingsStore.keyFrameW, framew);
		SettingsStore.setInt(SettingsStore.keyFrameH, frameh);
		SettingsStore.setInt(SettingsStore.keyPicW, picw);
		SettingsStore.setInt(SettingsStore.keyPicH, pich);
		SettingsStore.setInt(SettingsStore.keyPicX, savex);
		SettingsStore.setInt(SettingsStore.keyPicY, savey);

		SettingsStore.setInt(SettingsStore.keyFilterAlpha, ((FilterLayer) layers.get(LAYER_FILTER)).progress);
		SettingsStore.setInt(SettingsStore.keyFilterId, parentActivity.getSelectedFilter());

		SettingsStore.setInt(SettingsStore.keyGrainAlpha, ((FilterLayer) layers.get(LAYER_BRIGHTNESS_HOLD)).progress);

		SettingsStore.setInt(SettingsStore.keyEmulsionAlpha, ((FilterLayer) layers.get(LAYER_EMULSION)).progress);
		SettingsStore.setInt(SettingsStore.keyEmulsionId, emulsionType);

		SettingsStore.setInt(SettingsStore.keyVignetteAlpha, ((FilterLayer) layers.get(LAYER_VIGNETTE)).progress);

		SettingsStore.setInt(SettingsStore.keyPlainColor, PrefrenceActivity.getFrameColor());

		SettingsStore.setInt(SettingsStore.keyCrosspatchAlpha, ((FilterLayer) layers.get(LAYER_DUST)).progress);

		SettingsStore.setInt(SettingsStore.keyStainAlpha, ((FilterLayer) layers.get(LAYER_WRINKLE_SMALL)).progress);
		SettingsStore.setInt(SettingsStore.keyStainFlipX, stainX);
		SettingsStore.setInt(SettingsStore.keyStainFlipY, stainY);
		SettingsStore.setInt(SettingsStore.keyStainFlipAngel, stainRotation);

		SettingsStore.setInt(SettingsStore.keyWrinkleAlpha, ((FilterLayer) layers.get(LAYER_WRINKLE_BIG)).progress);
		SettingsStore.setInt(SettingsStore.keyWrinkleFlipX, scratchX);
		SettingsStore.setInt(SettingsStore.keyWrinkleFlipY, scratchY);
		SettingsStore.setInt(SettingsStore.keyWrinkleFlipAngel, scratchFlip);

		SettingsStore.setInt(SettingsStore.keyFingerAlpha, ((FilterLayer) layers.get(LAYER_FINGER)).progress);

		// Records 0, 2 or 4 for the size mode. This matches composeStainOverlay's stamp scale in
		// modes 1 and other, but not the computed scale used in mode 0.
		int sampsizeV = 0;
		if (sizeMode == SIZE_NORMAL)
			sampsizeV = 0;
		else if (sizeMode == SIZE_HD)  
			sampsizeV = 2;
		else
			sampsizeV = 4;

		SettingsStore.setInt(SettingsStore.keyFingerSampsize, sampsizeV);

		SettingsStore.setInt(SettingsStore.keyFinger1Id, dustSpots[0].imageIndex);
		SettingsStore.setFloat(SettingsStore.keyFinger1X, dustSpots[0].x);
		SettingsStore.setFloat(SettingsStore.keyFinger1Y, dustSpots[0].y);
		SettingsStore.setInt(SettingsStore.keyFinger1Angel, dustSpots[0].angle);

		SettingsStore.setInt(SettingsStore.keyFinger2Id, dustSpots[1].imageIndex);
		SettingsStore.setFloat(SettingsStore.keyFinger2X, dustSpots[1].x);
		SettingsStore.setFloat(SettingsStore.keyFinger2Y, dustSpots[1].y);
		SettingsStore.setInt(SettingsStore.keyFinger2Angel, dustSpots[1].angle);

		// The caption matrix, scaled to the recorded frame size, is stored as its nine row-major
		// values.
		Matrix matrix = TouchImageView.getScaledMatrix(framew, frameh);
		m = new float[9];
		matrix.getValues(m);
		SettingsStore.setFloat(SettingsStore.keyMatrix0, m[0]);
		SettingsStore.setFloat(SettingsStore.keyMatrix1, m[1]);
		SettingsStore.setFloat(SettingsStore.keyMatrix2, m[2]);
		SettingsStore.setFloat(SettingsStore.keyMatrix3, m[3]);
		SettingsStore.setFloat(SettingsStore.keyMatrix4, m[4]);
		SettingsStore.setFloat(SettingsStore.keyMatrix5, m[5]);
		SettingsStore.setFloat(SettingsStore.keyMatrix6, m[6]);
		SettingsStore.setFloat(SettingsStore.keyMatrix7, m[7]);
		SettingsStore.setFloat(SettingsStore.keyMatrix8, m[8]);

		Bitmap txtBitmap = TouchImageView.getTextBitmap_org();
		// The caption bitmap is written to the temp store with its size and then recycled. Without
		// a caption, the stored text is deleted and -1 is recorded.
		if (txtBitmap != null && !txtBitmap.isRecycled()) {
			TempImageStore.saveText(txtBitmap);
			SettingsStore.setInt(SettingsStore.keyMatrixW, txtBitmap.getWidth());
			SettingsStore.setInt(SettingsStore.keyMatrixH, txtBitmap.getHeight());
			txtBitmap.recycle();
		} else {
			TempImageStore.deleteText();
			SettingsStore.setInt(SettingsStore.keyMatrixW, -1);
			SettingsStore.setInt(SettingsStore.keyMatrixH, -1);
		}

		SettingsStore.save();
	}

	/**
	 * True means the output gets no frame.
	 */
	private boolean isPreferenceEnabled() {
		return PrefrenceActivity.isNotAddFrame();
	}

	/**
	 * Rotates and crops an already-set bitmap through TempImageStore, passing true when the angle
	 * is not 0. URI sources (angle -1) and runs with album saving off continue through
	 * MSG_IMAGE_PREDEAL_B on messageHandler. Otherwise a maximum-priority SaveImageRunnable thread
	 * takes over.
	 */
	public void preprocessOrgBitmap() {
		TraceLog.log("----","-------preDealOrgBitmap_A-----beign--");
		if (InstantImageView.orgBitmapBig != null) {
			InstantImageView.orgBitmapBig = TempImageStore.rotateBitmap(InstantImageView.orgBitmapBig, orgCropSize, InstantImageView.orgBitmapBig.getWidth(),
					orgAngle == 0 ? false : true);
		}
		TraceLog.log("----","-------preDealOrgBitmap_A-----1--");
		if ((orgAngle < 0) || (PrefrenceActivity.isSaveAlbum() == false)) {
			TraceLog.log("----","-------send-----MSG_IMAGE_PREDEAL_B--");
			messageHandler.sendEmptyMessage(MSG_IMAGE_PREDEAL_B);
		} else {
			startPreprocessThread();
		}
		TraceLog.log("----","-------preDealOrgBitmap_A-----over--");
	}

	private void startPreprocessThread() {
		Thread thread = new Thread(new SaveImageRunnable(this));
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();

	}

	private void startEditPreprocessThread() {
		Thread thread = new Thread(new SaveTempBitmapRunnable(this));
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();

	}

	/**
	 * Reports MSG_IMG_LOAD_ERROR to parentHandler when there is no source or the URI fails to
	 * load. Otherwise it prepares all working copies and ends by sending MSG_EDIT_PREDEAL_OVER.
	 */
	public void preprocessOrgBitmapFromUri() {
		TraceLog.log("----","-------preDealOrgBitmap_B-----beign--OrgBitmap_Big_Uri="+orgBitmapUri);

		if (orgBitmapUri == null && InstantImageView.orgBitmapBig == null) {
			parentHandler.sendEmptyMessage(MSG_IMG_LOAD_ERROR);
			return;
		}

		if (orgBitmapUri != null) {
			TraceLog.log("----","-------preDealOrgBitmap_B-----0--");
			InstantImageView.orgBitmapBig = loadBitmapFromUri(orgBitmapUri);
			TraceLog.log("----","-------preDealOrgBitmap_B-----1--");
			if (InstantImageView.orgBitmapBig == null) {
				parentHandler.sendEmptyMessage(MSG_IMG_LOAD_ERROR);
				return;
			}
			
			// The content entry is deleted once it has been decoded. A failed delete is only
			// logged.
			try{
				appContext.getContentResolver().delete(orgBitmapUri, null, null);
			}catch(Exception ex){
				TraceLog.log("----","-------preDealOrgBitmap_B----delete error--ex="+ex);
				ex.printStackTrace();
			}
		}

		TraceLog.log("----","-------preDealOrgBitmap_B-----2--");
		Bitmap bitmap;

		// w ends up as the shorter side. For example, 4000x3000 gives w 3000, and the crop starts
		// at x 500 to keep the centre.
		int w = InstantImageView.orgBitmapBig.getHeight();
		int h = InstantImageView.orgBitmapBig.getWidth();
		w = (w > h) ? h : w;
		if (InstantImageView.orgBitmapBig.getHeight() == InstantImageView.orgBitmapBig.getWidth()) {
			bitmap = InstantImageView.orgBitmapBig;
		} else {
			if (InstantImageView.orgBitmapBig.getWidth() > InstantImageView.orgBitmapBig.getHeight()) {
				bitmap = Bitmap.createBitmap(InstantImageView.orgBitmapBig, (InstantImageView.orgBitmapBig.getWidth() - w) / 2, 0, w, w);
			} else {
				bitmap = Bitmap.createBitmap(InstantImageView.orgBitmapBig, 0, (InstantImageView.orgBitmapBig.getHeight() - w) / 2, w, w);
			}
			InstantImageView.orgBitmapBig.recycle();
			InstantImageView.orgBitmapBig = null;
		}
		TraceLog.log("----","-------preDealOrgBitmap_B---3--w--h="+w);
		// Modes other than 0 scale the square to the mode's picture side, 900 or 1800. Mode 0
		// keeps the native side and derives the save layout from it.
		if (sizeMode != SIZE_NORMAL)
			InstantImageView.orgBitmapBig = Bitmap.createScaledBitmap(bitmap, getSavePicW(), getSavePicW(), true);
		else
			InstantImageView.orgBitmapBig = bitmap;
		// createScaledBitmap can hand back its input, so the square is freed only when a new
		// bitmap was made.
		if(InstantImageView.orgBitmapBig != bitmap)
			bitmap.recycle();
		
		TraceLog.log("----","-------preDealOrgBitmap_B-----4--");
		if (sizeMode == SIZE_NORMAL)
			setSaveSizeAUTO(InstantImageView.orgBitmapBig.getWidth());

		if (orgDrawBitmap != null) {
			if (!orgDrawBitmap.isRecycled())
				orgDrawBitmap.recycle();

			orgDrawBitmap = null;
		}
		// The preview picture is 450x450. The thumbnail is 104x100 and previewBitmap is 900x900.
		orgDrawBitmap = scaleToDrawSize(InstantImageView.orgBitmapBig, TYPE_PREVIEW);

		if (thumbBitmap != null) {
			if (!thumbBitmap.isRecycled())
				thumbBitmap.recycle();

			thumbBitmap = null;
		}
		thumbBitmap = Bitmap.createScaledBitmap(orgDrawBitmap, 104, 100, true);
		TraceLog.log("----","-------preDealOrgBitmap_B----5--");
		previewBitmap = Bitmap.createScaledBitmap(InstantImageView.orgBitmapBig, 900, 900, true);
		TraceLog.log("----","-------preDealOrgBitmap_B-----6--");
		startEditPreprocessThread();

		TraceLog.log("----","-------preDealOrgBitmap_B-----send MSG_EDIT_PREDEAL_OVER--");
		parentHandler.sendEmptyMessage(MSG_EDIT_PREDEAL_OVER);
		
	}

	/**
	 * Blends the emulsion over a copy of the preview picture through overlayBitmap, passing 51.
	 */
	public Bitmap getBigEmulsion_bak() {
		Bitmap emulsionOverlay = scaleToDrawSize(TempImageStore.loadRawBitmap(emulsionType), TYPE_PREVIEW);
		Bitmap pictureCopy = TempImageStore.copyBitmap(orgDrawBitmap);
		Bitmap emulsionBlend = TempImageStore.overlayBitmap(pictureCopy, emulsionOverlay, 51);
		emulsionOverlay.recycle();
		return emulsionBlend;
	}

	/**
	 * Picks one of five emulsion drawables the first time and returns the same id after that. i is
	 * 0 to 99, so k is 0 to 4.
	 */
	public int getEmulsionID() {
		if (emulsionType != 0)
			return emulsionType;
		else {
			int i = (int) (Math.random() * 100);
			int k = i % 5;
			k = Math.abs(k);

			k = k % 5;
			switch (k) {
			case 0:
				emulsionType = R.drawable.emulsion0;
				break;
			case 1:
				emulsionType = R.drawable.emulsion1;
				break;
			case 2:
				emulsionType = R.drawable.emulsion2;
				break;
			case 3:
				emulsionType = R.drawable.emulsion3;
				break;
			case 4:
				emulsionType = R.drawable.emulsion4;
				break;
			}

			return emulsionType;
		}
	}

	public Bitmap getOrgBitmap_draw() {
		return orgDrawBitmap;
	}

	public Bitmap getOrgBitmap_thumb() {
		return thumbBitmap;
	}

	/**
	 * Frees the emulsion layer's bitmap first, so the layer has none afterwards. Returns null
	 * below a progress of 30. Otherwise it blends the emulsion over the filtered preview when the
	 * filter layer is visible and has a bitmap, or over the plain preview when it does not.
	 */
	public Bitmap getSmallEmulsion_bak() {
		if (((FilterLayer) layers.get(LAYER_EMULSION)).bitmap != null) {
			((FilterLayer) layers.get(LAYER_EMULSION)).bitmap.recycle();
			((FilterLayer) layers.get(LAYER_EMULSION)).bitmap = null;
		}
		Bitmap emulsionBlend = null;

		if (((FilterLayer) layers.get(LAYER_EMULSION)).progress < 30) {
			return null;
		}

		int i = getEmulsionID();
		Bitmap emulsionOverlay = scaleToDrawSize(TempImageStore.loadRawBitmap(emulsionType), TYPE_PREVIEW);
		Bitmap pictureCopy;
		if ((((FilterLayer) layers.get(LAYER_FILTER)).progress > 30) && (layers != null) && (layers.get(LAYER_FILTER) != null) && (((FilterLayer) layers.get(LAYER_FILTER)).bitmap != null))
			pictureCopy = TempImageStore.copyBitmap(((FilterLayer) layers.get(LAYER_FILTER)).bitmap);
		else
			pictureCopy = TempImageStore.copyBitmap(orgDrawBitmap);

		emulsionBlend = TempImageStore.overlayBitmap(pictureCopy, emulsionOverlay, 51);
		emulsionOverlay.recycle();

		return emulsionBlend;
	}

	/**
	 * True while fadeAlpha is above 0. From 255, that covers 25 decreaseFade calls; the 26th
	 * reaches -5.
	 */
	public boolean isFadeActive() {
		if (fadeAlpha > 0.0f)
			return true;
		else
			return false;
	}

	public void resetFade() {
		fadeAlpha = 255.0F;
		((FilterLayer) layers.get(LAYER_FADE)).progress = (int) fadeAlpha;
	}

	/**
	 * Only the static counter changes here. The fade layer's progress is not touched.
	 */
	public void decreaseFade() {
		fadeAlpha -= 10.0F;
	}

	public void stopFade() {
		fadeAlpha = -1.0f;
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so the first call must come from a
	 * thread that has one. The countdown is posted after 100 ms, and the BlowDetector is started.
	 */
	public void beginFade() {
		if (fadeHandler == null) {
			fadeHandler = new Handler();
		}
		fadeAlpha = 255.0F;
		((FilterLayer) layers.get(LAYER_FADE)).progress = (int) fadeAlpha;
		TraceLog.log("----","----- beginToFade()---begin----");
		fadeRunnable = new CountdownRunnable(this);
		fadeHandler.postDelayed(fadeRunnable, 100L);
		workerHandler.start();
	}

	/**
	 * Always queues a render. When one is already running, it also asks drawLayers to stop at the
	 * fade layer.
	 */
	public void requestRender() {
		if (rendering)
			cancelRequested = true;

		messageHandler.sendEmptyMessage(MSG_RENDER_LAYERS);
	}

	/**
	 * Clears the saved flags and draws into a fresh offscreen canvas. The display copy is replaced
	 * and the view invalidated only when drawLayers was not cancelled; otherwise the old picture
	 * stays.
	 */
	public void renderLayers() {
		rendering = true;
		savedToRoot = false;
		savedToTempA = false;
		savedToTempB = false;

		canvasBitmap.recycle();
		canvasBitmap = null;
		canvasBitmap = Bitmap.createBitmap(drawFrameWidth, drawFrameHeight, Bitmap.Config.ARGB_8888);

		if (drawLayers(new Canvas(canvasBitmap))) {
			if (displayBitmap != null) {
				displayBitmap.recycle();
				displayBitmap = null;
			}

			displayBitmap = Bitmap.createScaledBitmap(canvasBitmap, displayWidth, displayHeight, true);
			invalidate();
		}
		rendering = false;
	}

	public void setFrameColor(int frameColor) {
		// Layer 6 is the frame. It is reloaded at frame size and copied to a mutable bitmap before
		// tinting.
		FilterLayer frameLayer = (FilterLayer) layers.get(6);
		frameLayer.bitmap = TempImageStore.fillBitmapColor(scaleToDrawSize(TempImageStore.loadRawBitmap(frameLayer.filterId), 1).copy(Bitmap.Config.ARGB_8888, true), frameColor);
	}

	/**
	 * Places two different fingerprint stamps at random fractions of the frame, with angles in
	 * degrees.
	 */
	public void randomizeStains() {
		dustSpots[0] = new FingerprintStamp();
		dustSpots[1] = new FingerprintStamp();

		int randomValue = (int) (Math.random() * 100);
		int t = randomValue % 5;
		int firstImage = Math.abs(t);

		// First spot ranges: firstY runs from -0.01 to under 0.02 and is used as an absolute vertical
		// fraction, firstX runs from 0.05 to under 0.95 horizontally, and firstAngle runs from 135 to under
		// 225 degrees.
		double firstY = Math.random() * 100 % 3 / 100 - 0.01d;
		double firstX = Math.random() * 100 % 90 / 100 + 0.05d;
		double firstAngle = Math.random() * 100 % 90 + 135;

		// With a chance of one in two, the first stamp moves to a side edge instead. x takes the
		// small edge value, flipped to near 1 when the stamp was on the right, y becomes 0 to 0.4,
		// and the angle turns 90 degrees toward the edge. For example, x 0.7, y 0.01 and angle 180
		// become x 0.99, angle 90 and a new y.
		if ((int) (Math.random() * 100) % 2 == 0) {
			if (firstX < 0.5d) {
				firstAngle += 90;
			} else {
				firstY = 1d - firstY;
				firstAngle -= 90;
			}

			firstX = firstY;
			firstY = Math.random() * 100 % 50 / 125;
		}

		this.dustSpots[0].imageIndex = firstImage;
		this.dustSpots[0].x = (float) Math.abs(firstX);
		this.dustSpots[0].y = (float) Math.abs(firstY);
		this.dustSpots[0].angle = (int) firstAngle;

		// The second stamp sits near the bottom, at y 0.85 to 1. The check below uses firstX after
		// any edge move.
		double secondX = 0.05d + Math.random() * 100 % 45 / 100;
		double secondY = 1 - Math.random() * 100 % 15 / 100;

		// The second spot goes to the opposite half from the first. secondX starts between 0.05 and 0.5
		// and is mirrored above 0.5 when the first spot sits left of centre.
		if (firstX < 0.5d)
			secondX = 1 - secondX;

		// Angles run from 0 to under 60 and are negated on the left half.
		double secondAngle = Math.random() * 100 % 60;

		if (secondX < 0.5d)
			secondAngle = -secondAngle;

		int secondImage = Math.abs((int) (Math.random() * 100)) % 5;
		// (firstImage + 2) % 5 never equals firstImage, so this loop runs at most once and the two spots
		// always use different types.
		while (secondImage == firstImage) {
			secondImage = (firstImage + 2) % 5;
		}
		this.dustSpots[1].imageIndex = secondImage;
		this.dustSpots[1].x = (float) Math.abs(secondX);
		this.dustSpots[1].y = (float) Math.abs(secondY);
		this.dustSpots[1].angle = (int) secondAngle;
	}

	public void setHandle(Handler editHandler) {
		this.parentHandler = editHandler;
	}

	/**
	 * This also reads sizeMode from the preferences, so it must run before any size getter or load
	 * step.
	 */
	public void setParentActivity(MainEditActivity ac) {
		this.parentActivity = ac;
		sizeMode = PrefrenceActivity.computeResolutionScale();
	}

	/**
	 * Both fields are set during construction. workerHandler depends on messageHandler, which is
	 * declared earlier and so is already set.
	 */
	Context appContext = TempImageStore.getContext();
	BlowDetector workerHandler = new BlowDetector(messageHandler);
	boolean toastSaved = false;

	public void setToastSavedFlag(boolean val) {
		toastSaved = val;
	}

	public void setGPUengine(GPUImageView gpuView) {
		this.gpuImageView = gpuView;
	}

	/**
	 * The filter layer's bitmap comes only from here. A render is queued at once.
	 */
	public void setFilteredBitmap_draw(Bitmap filteredPreview) {
		((FilterLayer) layers.get(LAYER_FILTER)).bitmap = filteredPreview;
		messageHandler.sendEmptyMessage(MSG_RENDER_LAYERS);
	}

	@Override
	protected void onDraw(Canvas viewCanvas) {
		// Paints the cached display copy at 0,0 without scaling. Nothing is drawn when it is
		// missing or recycled.
		viewCanvas.save();

		if ((displayBitmap != null) && (!displayBitmap.isRecycled())) {
			viewCanvas.drawBitmap(displayBitmap, 0.0F, 0.0F, new Paint());
		}

		viewCanvas.restore();
	}

	/**
	 * Layer kinds: NORMAL is picture-sized and drawn at the frame offset, BITMAP is frame-sized
	 * and drawn at 0,0, and BLACK is a solid black fill.
	 */
	private static final int BITMAP = 1;
	private static final int BLACK = 2;
	private static final int NORMAL = 0;

	private static final int SIZE_NORMAL = 0;
	private static final int SIZE_HD = 1;

	/**
	 * Message codes sent to messageHandler and parentHandler.
	 */
	private static final int MSG_RENDER_LAYERS = 0;
	private static final int MSG_IMAGE_PREDEAL_B = 3;
	private static final int MSG_EDIT_PREDEAL_OVER = 13;
	private static final int MSG_IMG_LOAD_ERROR = 18;
	
	/**
	 * Sizes for any mode other than 0 or 1.
	 */
	private static final int SaveFrameWidthM = 2000,
	SaveFrameHeightM = 2400,
	SavePicWidthM = 1800,
	SavePicHeightM = 1800;

	/**
	 * Sizes for mode 1.
	 */
	private static final int SaveFrameWidthNormal = 1000,
	SaveFrameHeightNormal = 1200,
	SavePicWidthNormal = 900,
	SavePicHeightNormal = 900;

	/**
	 * Picture offsets for the large mode and for mode 1 or temp saves, respectively.
	 */
	private static final int SAVEX_K = 110, SAVEY_K = 120;
	private static final int SAVEX_BACK = 56, SAVEY_BACK = 60;

	
}
