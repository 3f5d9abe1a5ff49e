/*
 * A scene that wraps a GameHandler and passes draw, update, surface and touch events straight to
 * it. initialize creates the handler, registers a back-press listener with TouchDispatcher and
 * records that listener's ID so destructor can unregister it. A back press tears down the handler
 * and sets the SceneManager's paused flag.
 */
package com.cyvoria.auroraborealis1.scenes;

import android.content.Context;
import android.util.Log;

import app.scene.Scene;
import app.scene.SceneManager;
import app.touch.dispatch.Pair;
import app.touch.dispatch.TouchDispatcher;

import app.camera.Camera;

import com.cyvoria.auroraborealis1.gameHandlers.GameHandler;

public class GameScene extends Scene {
    public static final String TAG = "gameHandlers.scenes";
    public GameHandler gameHandler;
    public String onBackListenerID;

    @Override
    public void initialize(Context context) {
        super.initialize(context);

        // Created after super.initialize(context) has run, from the inherited context field.
        gameHandler = new GameHandler(this.context);

        TouchDispatcher.BackListener backListener = new TouchDispatcher.BackListener() {
            @Override
            public void onBackPressed() {
                // Only the handler is torn down here; the listener itself stays registered until
                // destructor runs.
                gameHandler.destructor();
                SceneManager.paused = true;
            }
        };
        // The ID is the counter's value before the increment. The counter - 1 read below matches
        // it only if nothing else increments the counter in between.
        TouchDispatcher.backListeners.add(new Pair(String.valueOf(TouchDispatcher.counter++), backListener));

        long time = System.currentTimeMillis();
        Log.d("com.cyvoriaUtils", "dodan onActionUpListener u " + String.valueOf(time));
        Log.d("com.cyvoriaUtils", "trenutačni broj " + String.valueOf(time) + " onActionUpListenera je " +
        String.valueOf(TouchDispatcher.actionDownListeners.size()));
        // remember the ID so the back listener can be removed in destructor()
        onBackListenerID = String.valueOf(TouchDispatcher.counter - 1);

        gameHandler.initialize();
    }

    @Override
    public void draw(Camera camera) {
        gameHandler.draw(camera);
    }

    @Override
    public void update(float dt) {
        gameHandler.update(dt);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);

        gameHandler.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();

        gameHandler.onSurfaceCreated();
    }

    @Override
    public void destructor() {
        // Removes only the back listener; the GameHandler's own destructor runs on a back press,
        // not here.
        TouchDispatcher.removeListener(onBackListenerID);
    }

    @Override
    public void handleTouchPress(float clickX, float clickY) {
        gameHandler.handleTouchPress(clickX, clickY);
    }

    @Override
    public void handleTouchDrag(float dragX, float dragY) {
        gameHandler.handleTouchDrag(dragX, dragY);
    }

    @Override
    public void onActionUp() {
        gameHandler.onActionUp();
    }

}
