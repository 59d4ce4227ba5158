package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch-zoom for an ImageView's image: scales the image matrix about the gesture's focus.
 */
public class ImageAttacher implements View.OnTouchListener {
	private final ImageView imageView;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private boolean pinching;

	public ImageAttacher(ImageView imageView) {
		this.imageView = imageView;
		this.scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						ImageAttacher.this.imageView.setImageMatrix(matrix);
						return true;
					}
				});
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Once a second finger is down the gesture is a pinch to its end, never a tap.
		pinching = event.getPointerCount() > 1 || pinching && event.getActionMasked() != MotionEvent.ACTION_DOWN;
		return pinching;
	}

	public void detach() {
		imageView.setOnTouchListener(null);
	}
}
