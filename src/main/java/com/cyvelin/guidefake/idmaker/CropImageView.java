/*
 * Shows an image through ZoomableImageView and draws CropArea overlays on top of it. Each area's
 * matrix follows the image matrix whenever the view is laid out, zoomed or panned. Touches depend
 * on the state of the hosting CropingPictureActivity: while busy they are ignored. While
 * pickingArea, the touched area gains focus, and lifting the finger selects it, hides the rest and
 * zooms to it. Otherwise, pressing an area starts a move or resize that is applied on each move,
 * and the view then zooms and pans so the area stays fully visible.
 */
package com.cyvelin.guidefake.idmaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

import unnamed.CropArea;
import unnamed.ZoomableImageView;

/**
 * An ImageView that displays and allows editing of the crop area.
 */
public class CropImageView extends ZoomableImageView {

	/**
	 * List order is both draw order and hit-test order, so an earlier area wins a touch over a
	 * later one at the same point.
	 */
	final ArrayList<CropArea> cropAreas = new ArrayList<CropArea>();

	private final Context context;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Without a bitmap there is no image matrix to sync areas to, so layout stops here.
		if (displayedBitmap.getBitmap() == null) {
			return;
		}

		for (CropArea cropArea : cropAreas) {
			cropArea.matrix.set(getImageMatrix());
			cropArea.update();

			if (cropArea.focused) {
				zoomToArea(cropArea);
			}
		}
	}

	@Override
	protected void zoomTo(float scale, float centerX, float centerY) {
		super.zoomTo(scale, centerX, centerY);
		for (CropArea cropArea : cropAreas) {
			cropArea.matrix.set(getImageMatrix());
			cropArea.update();
		}
	}

	/**
	 * Each area matrix gets the same translation rather than a copy of the image matrix, which
	 * keeps them equal only if they were equal before.
	 */
	@Override
	protected void postTranslate(float distanceX, float distanceY) {
		super.postTranslate(distanceX, distanceY);
		for (int i = 0; i < cropAreas.size(); i++) {
			CropArea cropArea = cropAreas.get(i);
			cropArea.matrix.postTranslate(distanceX, distanceY);
			cropArea.update();
		}
	}

	/**
	 * Unfocus all crop areas, then focus the first one hit at the given touch location.
	 */
	private void selectAreaAt(MotionEvent event) {
		// Unfocusing everything first leaves at most one area focused afterwards.
		for (int i = 0; i < cropAreas.size(); i++) {
			CropArea cropArea = cropAreas.get(i);
			cropArea.setFocused(false);
			cropArea.update();
		}

		for (int i = 0; i < cropAreas.size(); i++) {
			final CropArea cropArea = cropAreas.get(i);
			final int hit = cropArea.getHit(event.getX(), event.getY());

			if (hit == CropArea.MISS) {
				continue;
			}

			if (!cropArea.isFocused()) {
				cropArea.setFocused(true);
				cropArea.update();
			}
			// The loop stops at the first hit even if that area was already focused, so later
			// areas under the same point never gain focus.
			break;
		}

		invalidate();
	}

	private CropArea activeArea = null;
	/**
	 * Holds the getHit code from ACTION_DOWN, which handleMotion uses to know which edge or the
	 * inside is being dragged.
	 */
	private int dragMode;
	private float touchStartX;
	private float touchStartY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The cast throws ClassCastException if this view is hosted by any other activity.
		CropingPictureActivity cropActivity = (CropingPictureActivity) context;
		if (cropActivity.busy) {
			return false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (cropActivity.pickingArea) {
					selectAreaAt(event);
				} else {
					for (int i = 0; i < cropAreas.size(); i++) {
						CropArea cropArea = cropAreas.get(i);

						int hit = cropArea.getHit(event.getX(), event.getY());
						if (hit != CropArea.MISS) {
							dragMode = hit;
							activeArea = cropArea;
							touchStartX = event.getX();
							touchStartY = event.getY();
							// A hit inside the area moves it, and any other non-miss hit, such as
							// an edge, resizes it.
							activeArea.setMode(hit == CropArea.INSIDE
									? CropArea.Mode.Move
									: CropArea.Mode.Grow);
							break;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (cropActivity.pickingArea) {
					selectAreaAt(event);
				} else if (activeArea != null) {
					activeArea.handleMotion(dragMode, event.getX() - touchStartX, event.getY() - touchStartY);
					// The start point moves with each event, so each handleMotion call gets only
					// the step since the previous event, not the total drag.
					touchStartX = event.getX();
					touchStartY = event.getY();
					keepAreaInView(activeArea);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (cropActivity.pickingArea) {
					// If no area is focused on release, control falls through, and pickingArea
					// stays true for the next touch.
					for (int i = 0; i < cropAreas.size(); i++) {
						CropArea cropArea = cropAreas.get(i);
						if (cropArea.isFocused()) {
							cropActivity.selectedArea = cropArea;

							for (int j = 0; j < cropAreas.size(); j++) {
								if (j != i) {
									cropAreas.get(j).setHidden(true);
								}
							}

							zoomToArea(cropArea);

							cropActivity.pickingArea = false;
							// Returning here skips the centring step below.
							return true;
						}
					}
				} else if (activeArea != null) {
					zoomToArea(activeArea);
					activeArea.setMode(CropArea.Mode.None);
				}
				activeArea = null;
				break;
			default:
				break;
		}

		// At scale 1 the image is recentred during moves, and it is always recentred on release.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				if (getScale() == 1f) {
					center(true, true);
				}
				break;
			case MotionEvent.ACTION_UP:
				center(true, true);
				break;
		}

		return true;
	}

	/**
	 * If any part of the given crop area is outside the visible part of the image, scroll it so that it is entirely
	 * visible.
	 */
	private void keepAreaInView(CropArea cropArea) {
		// Worked example: with layoutLeft 0 and area.left -20, dx is 20 and the view pans by 20.
		// If the area spills over both sides, the left and top shifts win over the right and
		// bottom ones.
		final Rect area = cropArea.drawRect;

		int dx = Math.max(0, layoutLeft - area.left);
		int dx2 = Math.min(0, layoutRight - area.right);
		int dy = Math.max(0, layoutTop - area.top);
		int dy2 = Math.min(0, layoutBottom - area.bottom);

		if (dx == 0) {
			dx = dx2;
		}
		if (dy == 0) {
			dy = dy2;
		}

		if (dx != 0 || dy != 0) {
			panBy(dx, dy);
		}
	}

	private void zoomToArea(CropArea cropArea) {
		final Rect area = cropArea.drawRect;
		final float width = area.width();
		final float height = area.height();

		float maxScale = 1f;
		final float coverScreen = 0.6f;
		// Worked example: in a 1000x800 view, a 200x100 area at scale 1 gives min(5, 8) * 0.6 * 1
		// = 3. The relative change |3 - 1| / 3 is about 0.67, which is over 0.1, so a 300 ms zoom
		// to 3 runs. The target never drops below 1, and changes within 10% are skipped.
		maxScale = Math.max(maxScale, coverScreen * Math.min(getWidth() / width, getHeight() / height) * getScale());
		if (Math.abs(maxScale - getScale()) / maxScale > 0.1) {
			// The area's crop rectangle centre is mapped through the image matrix to get the view
			// point to zoom around.
			final float[] areaCenter = new float[] { cropArea.cropRect.centerX(), cropArea.cropRect.centerY() };
			final Matrix imageMatrix = getImageMatrix();
			imageMatrix.mapPoints(areaCenter);
			zoomToAnimated(maxScale, areaCenter[0], areaCenter[1], 300);
		}

		keepAreaInView(cropArea);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < cropAreas.size(); i++) {
			cropAreas.get(i).draw(canvas);
		}
	}

	/**
	 * The new area's matrix is not synced here; it is set on the next layout, zoom or pan.
	 */
	public void addCropArea(final CropArea cropArea) {
		cropAreas.add(cropArea);
		invalidate();
	}
}
