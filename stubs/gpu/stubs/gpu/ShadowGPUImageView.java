/*
 * Stand-in for GPUImage's OpenGL view, which Robolectric cannot run (it has no OpenGL): the view
 * shows its image in a plain child ImageView and keeps its filter; no shader runs.
 */
package stubs.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
	@RealObject
	private GPUImageView real;
	private ImageView image;

	@Implementation
	protected void init(Context context, AttributeSet attrs) {
		ReflectionHelpers.setField(real, "mGPUImage", new GPUImage(context));
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		real.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Implementation
	protected void setImage(Bitmap bitmap) {
		real.getGPUImage().setImage(bitmap);
		image.setImageBitmap(bitmap);
	}

	@Implementation
	protected void requestRender() {
		image.invalidate();
	}
}
