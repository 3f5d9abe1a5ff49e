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
        assertEquals(-0.5f, downs.get(0).x, 1e-6f);
        assertEquals(0.5f, downs.get(0).y, 1e-6f);

        // A move while touching leaves raw pixels in downX and downY.
        touch(view, MotionEvent.ACTION_MOVE, w / 2, h / 2);
        assertEquals(w / 2, TouchDispatcher.downX, 1e-6f);
        assertEquals(h / 2, TouchDispatcher.downY, 1e-6f);
        assertEquals(0f, TouchDispatcher.touchX, 1e-6f);

        touch(view, MotionEvent.ACTION_UP, w * 3 / 4, h * 3 / 4);
        assertFalse(TouchDispatcher.touching);
        assertEquals(0.5f, ups.get(0).x, 1e-6f);
        assertEquals(-0.5f, ups.get(0).y, 1e-6f);

        TouchDispatcher.removeListener("down");
        TouchDispatcher.removeListener("up");
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(1, downs.size());
        assertEquals(1, ups.size());
    }
}
