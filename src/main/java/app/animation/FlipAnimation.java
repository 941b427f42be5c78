/*
 * A view animation that turns the view about the Y axis between two angles while moving it along
 * Z, pivoting on a given point. The constructor stores the fixed parameters and reads the screen
 * density, and initialize creates the Camera. Each frame, applyTransformation interpolates the
 * angle, lets the camera build a matrix, rescales its perspective term, and shifts the pivot.
 * initialize must run before applyTransformation, because the camera is only created there.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public final float depth;
    public Camera camera;
    public final boolean reverse;
    public float density;

    public FlipAnimation(ContextThemeWrapper ctw, float fromDegrees,
                         float toDegrees, float centerX, float centerY, float depth,
                         boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
        // Read once here and used on every frame to divide the perspective term of the matrix.
        density = ctw.getResources().getDisplayMetrics().density;
        Log.e("scale", density + "");
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is null until this runs, so a frame before initialize would fail.
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear interpolation: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees
                + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;

        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        // save and restore wrap the translate and rotate so they do not pile up from frame to
        // frame.
        camera.save();
        // When reverse is set, the Z offset grows from 0 to depth over the run; otherwise it
        // shrinks from depth to 0.
        if (reverse) {
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // 按屏幕密度缩放透视分量
        float[] data = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        matrix.getValues(data);
        // Index 6 is the first perspective entry of the 3x3 matrix. At density 3.0 it becomes a
        // third of its value.
        data[6] /= density;
        matrix.setValues(data);

        // Moving the view's point to the origin first and back afterwards makes the rotation turn
        // about (centerX, centerY), not the view's corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

    }
}
