package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One crop rectangle over an image. Its cropRect is in image pixels and its drawRect is where
 * the image matrix puts it on screen. A drag inside moves it; a drag on an edge or a corner
 * grows or shrinks it from there, keeping its aspect ratio where asked. It never leaves the
 * image.
 */
public class CropArea {

	/** Hit codes: a miss, the edges (a corner is two of them), and inside. */
	public static final int MISS = 1, LEFT = 2, RIGHT = 4, TOP = 8, BOTTOM = 16, INSIDE = 32;

	public enum Mode {
		None, Move, Grow
	}

	/** How near an edge, in screen pixels, a touch grabs it. */
	private static final float EDGE_SLOP = 20f;
	/** The smallest side, in screen pixels. */
	private static final float MIN_SIDE = 30f;

	public final Matrix matrix;
	public final RectF cropRect;
	public final Rect drawRect = new Rect();
	public boolean focused;
	private boolean hidden;
	private Mode mode = Mode.None;
	private final View view;
	private final RectF imageRect;
	private final boolean keepAspect;
	private final float aspect;
	private final Paint outlinePaint = new Paint();
	private final Paint shadePaint = new Paint();

	public CropArea(View view, Matrix matrix, RectF imageRect, RectF cropRect, boolean keepAspect) {
		this.view = view;
		this.matrix = new Matrix(matrix);
		this.imageRect = imageRect;
		this.cropRect = cropRect;
		this.keepAspect = keepAspect;
		aspect = cropRect.width() / cropRect.height();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3f);
		shadePaint.setColor(0x99000000);
		update();
	}

	/** Places drawRect where the matrix puts cropRect. */
	public void update() {
		RectF onScreen = new RectF(cropRect);
		matrix.mapRect(onScreen);
		onScreen.round(drawRect);
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	/** Where a touch at screen point x, y lands: the edges it is near, else inside, else a miss. */
	public int getHit(float x, float y) {
		Rect r = drawRect;
		boolean besideX = x > r.left - EDGE_SLOP && x < r.right + EDGE_SLOP;
		boolean besideY = y > r.top - EDGE_SLOP && y < r.bottom + EDGE_SLOP;
		// Only the nearer of two opposite edges is grabbed, so a small area can still be moved.
		int hit = 0;
		if (besideY && Math.abs(x - (x < r.centerX() ? r.left : r.right)) < EDGE_SLOP) {
			hit |= x < r.centerX() ? LEFT : RIGHT;
		}
		if (besideX && Math.abs(y - (y < r.centerY() ? r.top : r.bottom)) < EDGE_SLOP) {
			hit |= y < r.centerY() ? TOP : BOTTOM;
		}
		if (hit != 0) {
			return hit;
		}
		return r.contains((int) x, (int) y) ? INSIDE : MISS;
	}

	/** Moves the area (hit INSIDE) or its grabbed edges by a drag of dx, dy screen pixels. */
	public void handleMotion(int hit, float dx, float dy) {
		float toImage = cropRect.width() / Math.max(1, drawRect.width());
		if (hit == INSIDE) {
			cropRect.offset(dx * toImage, dy * toImage);
		} else if (hit != MISS) {
			grow(hit, dx * toImage, dy * toImage, MIN_SIDE * toImage);
		}
		keepInImage();
		update();
		view.invalidate();
	}

	/** Moves the grabbed edges by dx, dy image pixels; no side gets shorter than minSide. */
	private void grow(int edges, float dx, float dy, float minSide) {
		float width = cropRect.width() + ((edges & LEFT) != 0 ? -dx : (edges & RIGHT) != 0 ? dx : 0);
		float height = cropRect.height() + ((edges & TOP) != 0 ? -dy : (edges & BOTTOM) != 0 ? dy : 0);
		if (keepAspect) {
			width = (edges & (LEFT | RIGHT)) != 0 ? width : height * aspect;
			width = Math.min(Math.max(width, Math.max(minSide, minSide * aspect)), imageRect.width());
			height = Math.min(width / aspect, imageRect.height());
			width = height * aspect;
		} else {
			width = Math.min(Math.max(width, minSide), imageRect.width());
			height = Math.min(Math.max(height, minSide), imageRect.height());
		}
		// The edges opposite the grabbed ones stay; an axis with no grabbed edge grows about its centre.
		float left = (edges & LEFT) != 0 ? cropRect.right - width
				: (edges & RIGHT) != 0 ? cropRect.left : cropRect.centerX() - width / 2;
		float top = (edges & TOP) != 0 ? cropRect.bottom - height
				: (edges & BOTTOM) != 0 ? cropRect.top : cropRect.centerY() - height / 2;
		cropRect.set(left, top, left + width, top + height);
	}

	/** Shifts the area back inside the image; it is never larger than the image. */
	private void keepInImage() {
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
	}

	/** Shades the rest of the view when focused, and outlines the area, in orange while dragged. */
	public void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		if (focused) {
			Path outside = new Path();
			outside.setFillType(Path.FillType.EVEN_ODD);
			outside.addRect(0, 0, view.getWidth(), view.getHeight(), Path.Direction.CW);
			outside.addRect(new RectF(drawRect), Path.Direction.CW);
			canvas.drawPath(outside, shadePaint);
		}
		outlinePaint.setColor(mode == Mode.None ? Color.WHITE : 0xFFFF9800);
		canvas.drawRect(drawRect, outlinePaint);
	}
}
