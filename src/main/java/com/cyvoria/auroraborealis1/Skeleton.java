/*
 * Hosts a full-screen GLSurfaceView driven by a RendererSkeleton, once the device reports OpenGL
 * ES 2.0 or looks like an emulator. Each touch is turned into normalized coordinates and queued
 * onto the GL thread for the renderer, while the raw event also goes to renderer.passToInput on
 * the UI thread. While the activity is resumed, a background thread polls the renderer every 20
 * ms. When the renderer asks to finish, the thread copies the score and sends a message whose
 * handler calls finish on the main thread. onPause stops that thread, and onResume restarts the
 * renderer and starts a new one.
 */
package com.cyvoria.auroraborealis1;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.touch.dispatch.TouchDispatcher;

public class Skeleton extends Activity {

    public static final String TAG = "com.cyvoria.ima";
    public GLSurfaceView glSurfaceView = null;
    public boolean rendererSet = false;

    public RendererSkeleton renderer = null;
    public View.OnTouchListener onTouchListener;

    public Thread updateThread;
    public double score;

    /**
     * The handler is built with the no-argument constructor while the activity is being
     * constructed, so messages from the polling thread are handled on that thread's looper. Any
     * message finishes the activity, whatever its content.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is examined, and a cancel is only logged; every result still reaches
        // the superclass.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                Log.i(TAG, "Unos otkazan");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back listeners, such as GameScene's, hear the key before the activity closes.
        TouchDispatcher.dispatchBackPressed();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create a GLSurfaceView instance
        if (glSurfaceView == null)
            glSurfaceView = new GLSurfaceView(this);

        // requestWindowFeature has to run before setContentView, which comes last in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Provera da li je mobilni uredjaj podrzan
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0. Any
        // emulator match passes the check whatever version is reported.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000 || isProbablyEmulator();

        if (!supportsEs2) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            // On this path no content view or touch listener is set, and rendererSet stays false,
            // so onPause and onResume do nothing.
            return;
        }
        // setEGLContextClientVersion must come before setRenderer.
        if (renderer == null) {
            renderer = new RendererSkeleton(this);
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setRenderer(renderer);
            rendererSet = true;
        }


        onTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent != null) {

                    // Konvertuje x,y koordinate u rasponu (-1 do 1)
                    final float normalizedX = (motionEvent.getX() / view.getWidth()) * 2 - 1;
                    // Y is flipped so the top edge is +1. On an 800-pixel-tall view, y = 200 gives
                    // -((0.25) * 2 - 1) = 0.5.
                    final float normalizedY = -((motionEvent.getY() / view.getHeight()) * 2 - 1);


                    // The renderer calls are queued so they run on the GL thread; normalizedX and
                    // normalizedY are final so the Runnables can capture them. getAction is
                    // compared whole, so pointer actions that carry index bits match none of these
                    // branches.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        glSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                renderer.onActionUp();
                            }
                        });
                    }

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        glSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                renderer.handleTouchPress(normalizedX, normalizedY);
                            }
                        });
                    }

                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        glSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                renderer.handleTouchDrag(normalizedX, normalizedY);
                            }
                        });
                    }
                    // Unlike the queued calls, this runs on the UI thread with the raw event, for
                    // every action.
                    renderer.passToInput(motionEvent, view);
                    return true;
                } else {
                    // False is returned only for a null event.
                    return false;
                }
            }
        };
        glSurfaceView.setOnTouchListener(onTouchListener);
        setContentView(glSurfaceView);

    }

    //Emulator Check
    private boolean isProbablyEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rendererSet) {
            // Interrupting either trips the isInterrupted check at the top of the loop or wakes
            // the sleep with InterruptedException; both end run.
            glSurfaceView.onPause();
            // The polling thread ends here; onResume starts a new one.
            updateThread.interrupt();
            Log.i(TAG, "onPause glSurfaceView");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rendererSet) {

            // The renderer is restarted before the GL surface resumes.
            renderer.restart();
            glSurfaceView.onResume();

            // Polls the renderer until it asks the activity to finish
            updateThread = new Thread() {
                @Override
                public void run() {
                    // Each pass checks for interruption, sleeps 20 ms, then asks the renderer
                    // whether to finish. The loop also ends if renderer becomes null.
                    do {
                        try {
                            if (isInterrupted()) {
                                break;
                            }
                            Thread.sleep(20);
                            if (renderer != null) {
                                if (renderer.FinishActivity()) {
                                    // The score is stored before the message is sent, so it is set
                                    // when the handler finishes the activity.
                                    score = renderer.getScore();
                                    handler.sendEmptyMessage(0);
                                    break;
                                }
                            }
                        } catch ( InterruptedException e) {
                            break;
                        }
                    } while (renderer != null); // ends while
                } // end of run()
            };
            updateThread.start();
            Log.i(TAG, "onResume glSurfaceView");
        }
    }

}
