package com.cyvoria.auroraborealis1;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.View;

import app.camera.Camera;
import app.scene.Scene;
import app.scene.SceneManager;
import app.touch.dispatch.TouchDispatcher;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the scene on top of SceneManager's stack on the GL thread: surface, frame and touch calls
 * go to it, with the camera and the seconds between frames.
 */
public class RendererSkeleton implements GLSurfaceView.Renderer {

    public SceneManager sceneManager;
    public Camera camera = new Camera();
    /**
     * Set at construction, so the first frame's delta counts from here; restart() resets it so a
     * pause isn't one long frame.
     */
    public long lastFrameTime = System.nanoTime();
    public double score = 0;

    public RendererSkeleton(Context context) {
        // Builds the start scene named in raw/my_manifest.
        sceneManager = new SceneManager(context);
    }

    private Scene currentScene() {
        // Every call goes to whatever scene is on top right now, so a push or pop takes effect
        // from the next call.
        return SceneManager.sceneStack.peek().scene;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // StarsView and AuroraBorealis turn culling off while they draw and back on afterwards.
        glEnable(GL_CULL_FACE);
        currentScene().onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glViewport(0, 0, width, height);
        // The far plane lies beyond the 500-unit star sphere around the camera.
        Matrix.perspectiveM(camera.projectionMatrix, 0, 45, (float) width / height, 1f, 1000f);
        // From the origin towards -z, where the aurora slabs are.
        Matrix.setLookAtM(camera.viewMatrix, 0, 0f, 0f, 0f, 0f, 0f, -1f, 0f, 1f, 0f);
        currentScene().onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = System.nanoTime();
        // Nanoseconds to seconds: 16,666,667 ns gives about 0.0167 s.
        float deltaTime = (now - lastFrameTime) / 1000000000f;
        // Stored before the update, so the next frame measures from this one.
        lastFrameTime = now;
        Scene scene = currentScene();
        // The update runs first, so what is drawn includes this frame's step.
        scene.update(deltaTime);
        scene.draw(camera);
    }

    public void onActionUp() {
        currentScene().onActionUp();
    }

    public void handleTouchPress(float normalizedX, float normalizedY) {
        currentScene().handleTouchPress(normalizedX, normalizedY);
    }

    public void handleTouchDrag(float normalizedX, float normalizedY) {
        currentScene().handleTouchDrag(normalizedX, normalizedY);
    }

    public void passToInput(MotionEvent event, View view) {
        TouchDispatcher.onTouch(event, view);
    }

    /**
     * Called on resume: the frame clock starts again and the scene is no longer paused.
     */
    public void restart() {
        lastFrameTime = System.nanoTime();
        SceneManager.paused = false;
    }

    /**
     * True once SceneManager.paused is set; the activity's polling finishes when this turns true.
     */
    public boolean FinishActivity() {
        return SceneManager.paused;
    }

    public double getScore() {
        return score;
    }
}
