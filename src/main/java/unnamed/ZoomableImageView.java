package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose base matrix fits the bitmap into the view, centred, and whose zoom and pan
 * lie on top of it; the image matrix is the two together.
 */
public class ZoomableImageView extends ImageView {

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];

	/** The bitmap shown; it holds none until one is set. */
	protected BitmapDrawable displayedBitmap;

	/** The bounds of the visible part, in the view's own coordinates. */
	protected int layoutLeft, layoutTop, layoutRight, layoutBottom;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		displayedBitmap = new BitmapDrawable(context.getResources(), (Bitmap) null);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		displayedBitmap = new BitmapDrawable(getResources(), bitmap);
		zoomMatrix.reset();
		fitToView();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		layoutLeft = 0;
		layoutTop = 0;
		layoutRight = right - left;
		layoutBottom = bottom - top;
		fitToView();
	}

	private void fitToView() {
		Bitmap bitmap = displayedBitmap.getBitmap();
		float width = getWidth();
		float height = getHeight();
		if (bitmap == null || width == 0 || height == 0) {
			return;
		}
		float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
		baseMatrix.setScale(scale, scale);
		baseMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
		setImageMatrix(getDisplayMatrix());
	}

	private Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(zoomMatrix);
		return displayMatrix;
	}

	/** The zoom over the fitted image: 1 when the image just fits. */
	protected float getScale() {
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Zooms to the given scale about a point of the view. */
	protected void zoomTo(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		zoomMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		center(true, true);
	}

	/** Zooms to the given scale step by step over the given time. */
	protected void zoomToAnimated(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float startScale = getScale();
		final long startTime = SystemClock.uptimeMillis();
		post(new Runnable() {
			@Override
			public void run() {
				float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
				zoomTo(startScale + (scale - startScale) * elapsed / durationMs, centerX, centerY);
				if (elapsed < durationMs) {
					postDelayed(this, 16);
				}
			}
		});
	}

	protected void postTranslate(float distanceX, float distanceY) {
		zoomMatrix.postTranslate(distanceX, distanceY);
		setImageMatrix(getDisplayMatrix());
	}

	protected void panBy(float distanceX, float distanceY) {
		postTranslate(distanceX, distanceY);
	}

	/**
	 * Moves the image so that, along each axis asked for, it is centred where it is smaller than
	 * the view and leaves no gap at either side where it is larger.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = displayedBitmap.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getDisplayMatrix().mapRect(image);
		float distanceX = horizontal ? centerShift(image.left, image.right, getWidth()) : 0;
		float distanceY = vertical ? centerShift(image.top, image.bottom, getHeight()) : 0;
		if (distanceX != 0 || distanceY != 0) {
			postTranslate(distanceX, distanceY);
		}
	}

	private static float centerShift(float start, float end, float size) {
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
