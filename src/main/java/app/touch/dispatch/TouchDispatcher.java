/*
 * Turns Android touch events into static touch state that the whole app shares, and passes them on
 * to registered listeners. In onTouch, a press stores the position and the press time and notifies
 * action-down listeners. A release clears touching and calls dispatchActionUp. A move updates the
 * position and, in multi-touch mode, the pinch distance.
 */
package app.touch.dispatch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Global touch state. Positions are normalised to [-1, 1] with y pointing up.
 */
public class TouchDispatcher {

    public static int counter;
    public static long downTime;
    /**
     * Distance in raw view pixels between pointers 0 and 1, refreshed only on move events while
     * multiTouch is set.
     */
    public static float pinchDistance;
    public static float touchX;
    public static float touchY;
    /**
     * Set to the press position on ACTION_DOWN and overwritten on each move while touching, so
     * after a drag it holds the latest finger position rather than the press point.
     */
    public static float downX;
    public static float downY;
    /**
     * Only dispatchActionUp synchronizes on this object.
     */
    public static Object lock = new Object();
    /**
     * Each pair holds an id and a listener; removeListener matches on the id.
     */
    public static List<Pair<String, ActionUpListener>> actionUpListeners =
            new ArrayList<Pair<String, ActionUpListener>>();
    public static List<Pair<String, ActionDownListener>> actionDownListeners =
            new ArrayList<Pair<String, ActionDownListener>>();
    public static List<Pair<String, BackListener>> backListeners =
            new ArrayList<Pair<String, BackListener>>();
    public static long longPressDelay = 200;
    public static boolean touching = false;
    public static boolean multiTouch = false;

    /**
     * Calls each action-up listener in registration order and skips null pairs. Because it
     * iterates with a for-each loop, a listener that changes actionUpListeners during the call can
     * cause a ConcurrentModificationException.
     */
    public static void dispatchActionUp(Point position) {
        synchronized (lock) {
            long currentTime = System.currentTimeMillis();
            Log.d("com.demoUtils", "pozvan onActionUpListener u "
                    + String.valueOf(currentTime));
            Log.d("com.demoUtils", "trenuta\u010dni broj " + String.valueOf(currentTime)
                    + " onActionUpListenera je "
                    + String.valueOf(actionDownListeners.size()));
            for (Pair<String, ActionUpListener> p : actionUpListeners) {
                if(p != null) {
                    p.second.onActionUp(position);
                }
            }
        }
    }

    /**
     * Calls each back listener in registration order without taking lock.
     */
    public static void dispatchBackPressed() {
        long currentTime = System.currentTimeMillis();
        Log.d("com.demoUtils", "pozvan onActionDownListener u "
                + String.valueOf(currentTime));
        Log.d("com.demoUtils", "trenuta\u010dni broj " + String.valueOf(currentTime)
                + " onActionDownListenera je "
                + String.valueOf(actionDownListeners.size()));
        for (Pair<String, BackListener> p : backListeners) {
            p.second.onBackPressed();
        }
    }


    /**
     * The three branches are independent ifs, checked in the order up, down, move. Example: in a
     * 1080x1920 view, a touch at (810, 480) gives touchX = 810/1080*2-1 = 0.5 and touchY =
     * -(480/1920*2-1) = 0.5.
     */
    public static void onTouch(MotionEvent e, final View view) {
        if (e.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER || e.getActionMasked() == MotionEvent.ACTION_UP) {
            // normalizirane koordinate u rasponu [-1, 1]
            touchX = e.getX()/view.getWidth() * 2 - 1;
            touchY = -( e.getY() / view.getHeight() * 2 - 1);

            //otpusti kriterij dodirivanja
            touching = false;
            dispatchActionUp(new Point(touchX, touchY));
        }
        // Matches only the first finger going down; later fingers report ACTION_POINTER_DOWN and
        // are ignored here.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = e.getX()/view.getWidth() * 2 - 1;
            touchY = -(e.getY() / view.getHeight() * 2 - 1);
            //stisni kriterij dodirivanja
            downTime = System.currentTimeMillis();
            touching = true;
            downX = touchX;
            downY = touchY;
            Point t = new Point(touchX, touchY);
            long currentTime = System.currentTimeMillis();
            Log.d("com.demoUtils", "pozvan onActionDownListener u "
                    + String.valueOf(currentTime));
            Log.d("com.demoUtils", "trenuta\u010dni broj " + String.valueOf(currentTime)
                    + " onActionDownListenera je "
                    + String.valueOf(actionDownListeners.size()));
            for (Pair<String, ActionDownListener> p : actionDownListeners) {
                p.second.onActionDown(t);
            }
            // Press and move events go on to the view after the static state is updated; release
            // events do not.
            view.onTouchEvent(e);
        }
        if(e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (touching) {
                downX = e.getX()/view.getWidth() * 2 - 1;
                downY = -(e.getY() / view.getHeight() * 2 - 1);
            }
            // getX(1) needs a second pointer in the event, so multiTouch must only be true while
            // at least two fingers are down.
            if(multiTouch) {
                float x1 = e.getX(0);
                float y1 = e.getY(0);
                float x2 = e.getX(1);
                float y2 = e.getY(1);
                pinchDistance = (float) Math.sqrt((x2 - x1)*(x2 - x1) + (y2 - y1)*(y2 - y1));
            }
            touchX = e.getX()/view.getWidth() * 2 - 1;
            touchY = -(e.getY() / view.getHeight() * 2 - 1);
            view.onTouchEvent(e);
        }
    }


    public static void reset() {
    }

    /**
     * Remove a listener from the list of listeners to dispatch events to
     * @param id The id of the listener to remove
     */
    public static void removeListener(String id) {
        // Each list loses at most its first pair with a matching id. The break right after remove
        // stops the loop from running on with the size it cached before the list shrank.
        if(actionDownListeners != null) {
            int numDownListeners = actionDownListeners.size();
            for (int i = 0; i < numDownListeners; i++) {
                if (actionDownListeners.get(i).first.equals(id)) {
                    actionDownListeners.remove(i);
                    break;
                }
            }
        }

        if(actionUpListeners != null) {

            int numUpListeners = actionUpListeners.size();
            for (int i = 0; i < numUpListeners; i++) {
                if (actionUpListeners.get(i).first.equals(id)) {
                    actionUpListeners.remove(i);
                    break;
                }
            }
        }

        if(backListeners != null) {
            int numBackListeners = backListeners.size();
            for (int i = 0; i < numBackListeners; i++) {
                if (backListeners.get(i).first.equals(id)) {
                    backListeners.remove(i);
                    break;
                }
            }
        }
    }

    public interface ActionDownListener {
        void onActionDown(Point position);
    }

    public interface ActionUpListener {
        void onActionUp(Point position);
    }
    public interface BackListener {
        void onBackPressed();
    }
}
