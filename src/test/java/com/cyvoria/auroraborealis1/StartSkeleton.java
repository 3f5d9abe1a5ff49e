package com.cyvoria.auroraborealis1;

import android.util.DisplayMetrics;

import app.scene.Scene;
import app.scene.SceneManager;

import com.cyvoria.auroraborealis1.auroraborealis.background.Stars;
import com.cyvoria.auroraborealis1.gameHandlers.GameHandler;
import com.cyvoria.auroraborealis1.scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start under Robolectric, run by the README's start command. It plays the host's
 * part: a device that reports GL ES 2.0, and, as Robolectric has no EGL to run GLSurfaceView's GL
 * thread, the calls that thread makes on Skeleton's renderer. Robolectric's GL calls draw nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSkeleton {

    @Test
    public void start() throws InterruptedException {
        // The lifecycle runs up to resume; the manifest's start scene exists by then.
        Skeleton skeleton = GlDevice.reporting(0x20000).create().start().resume().get();
        RendererSkeleton renderer = skeleton.renderer;
        Scene scene = SceneManager.sceneStack.peek().scene;
        System.out.println("Start scene: " + scene.getClass().getName());

        DisplayMetrics screen = skeleton.getResources().getDisplayMetrics();
        // Called in the GL thread's order: created, then changed, then frames.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, screen.widthPixels, screen.heightPixels);
        System.out.println("Surface: " + screen.widthPixels + " x " + screen.heightPixels);

        // The cast holds only while the manifest's start scene is a GameScene.
        Stars stars = ((GameScene) scene).gameHandler.auroraBorealis.stars;
        for (int frame = 1; frame <= 3; frame++) {
            // Each frame comes about 0.1 s after the last, so the stars turn about 0.05 degrees
            // per frame.
            Thread.sleep(100);
            renderer.onDrawFrame(null);
            System.out.printf("Frame %d: stars turned to %.4f degrees, aurora colour (%.3f, %.3f, %.3f)%n",
                    frame, stars.rotationZ, GameHandler.auroraColor.getR(),
                    GameHandler.auroraColor.getG(), GameHandler.auroraColor.getB());
        }
    }
}
