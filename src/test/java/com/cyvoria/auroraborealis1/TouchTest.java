/*
 * Sends synthetic touch events through the activity's GL view and checks what TouchDispatcher
 * records: touch state, positions normalised to -1..1 with y pointing up, the pinch distance of a
 * two-finger move, and delivery to named down and up listeners until they are removed. Listeners
 * live in TouchDispatcher's static lists under a name, and removeListener finds them by that name.
 */
package com.cyvoria.auroraborealis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import app.touch.dispatch.Pair;
import app.touch.dispatch.TouchDispatcher;

import geometry.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {

    private static void touch(GLSurfaceView view, int action, float x, float y) {
        // A single-pointer event at view pixel coordinates, with down time, event time and meta
        // state all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchesOnTheGlViewReachTheDispatcherNormalisedWithYUp() {
        GLSurfaceView view = GlDevice.reporting(0x20000).setup().get().glSurfaceView;
        float w = view.getWidth();
        float h = view.getHeight();
        final List<Point> downs = new ArrayList<>();
        final List<Point> ups = new ArrayList<>();
        TouchDispatcher.actionDownListeners.add(new Pair<String, TouchDispatcher.ActionDownListener>(
                "down", new TouchDispatcher.ActionDownListener() {
                    @Override
                    public void onActionDown(Point position) {
                        downs.add(position);
                    }
                }));
        TouchDispatcher.actionUpListeners.add(new Pair<String, TouchDispatcher.ActionUpListener>(
                "up", new TouchDispatcher.ActionUpListener() {
                    @Override
                    public void onActionUp(Point position) {
                        ups.add(position);
                    }
                }));

        touch(view, MotionEvent.ACTION_DOWN, w / 4, h / 4);
        assertTrue(TouchDispatcher.touching);
        // A quarter across gives x = 2*(w/4)/w - 1 = -0.5, and a quarter down, with y flipped,
        // gives 0.5.
        assertEquals(-0.5f, downs.get(0).x, 1e-6f);
        assertEquals(0.5f, downs.get(0).y, 1e-6f);

        touch(view, MotionEvent.ACTION_MOVE, w / 2, h / 2);
        // The view's centre is 0, 0 in normalised space.
        assertEquals(0f, TouchDispatcher.downX, 1e-6f);
        assertEquals(0f, TouchDispatcher.downY, 1e-6f);
        assertEquals(0f, TouchDispatcher.touchX, 1e-6f);

        // With multiTouch on, a two-finger move measures the fingers' separation.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties()};
        // The second pointer gets id 1 so the two pointers stay distinct.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 10;
        at[0].y = 20;
        at[1].x = 13;
        at[1].y = 24;
        TouchDispatcher.multiTouch = true;
        try {
            // Pointers at (10, 20) and (13, 24) are 3 and 4 pixels apart, a distance of 5, so the
            // distance is measured in pixels rather than normalised units.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        } finally {
            // multiTouch is static, so it is reset even if dispatch throws, to keep it from
            // leaking into later tests.
            TouchDispatcher.multiTouch = false;
        }
        assertEquals(5f, TouchDispatcher.pinchDistance, 1e-6f);

        touch(view, MotionEvent.ACTION_UP, w * 3 / 4, h * 3 / 4);
        assertFalse(TouchDispatcher.touching);
        // Three quarters across gives 0.5, and three quarters down, flipped, gives -0.5.
        assertEquals(0.5f, ups.get(0).x, 1e-6f);
        assertEquals(-0.5f, ups.get(0).y, 1e-6f);

        TouchDispatcher.removeListener("down");
        TouchDispatcher.removeListener("up");
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        // After removal, neither listener receives the second down and up pair.
        assertEquals(1, downs.size());
        assertEquals(1, ups.size());
    }
}
