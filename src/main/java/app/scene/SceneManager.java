/*
 * Creates the starting scene: the constructor reads the first line of the raw resource my_manifest
 * as a class name and instantiates that class by reflection. It then initializes the scene with
 * the context and pushes it as the active entry of a new stack. The stack and context are static,
 * so each construction replaces those of any earlier one.
 */
package app.scene;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Stack;

public class SceneManager {

    /**
     * Kolekcija svih scena aplikacije.
     */
    public static Stack<SceneEntry> sceneStack;

    public static boolean started = false;

    /**
     * Reference na opseg aplikacije.
     */
    public static Context appContext;

    public static Class sceneClass;

    public static boolean paused = false;

    /**
     * Konstruktor koji stvara po\u010detnu scenu iz manifesta.
     *
     * @param context opseg aplikacije
     */
    public SceneManager(Context context) {

        appContext = context;
        sceneStack = new Stack<SceneEntry>();
        Scene scene = null;
        InputStream inputStream = null;

        //dohvati manifest i stvori entry na vrhu stoga scena
        try {

            inputStream = context.getResources().openRawResource(
                    context.getResources().getIdentifier("my_manifest",
                            "raw", context.getPackageName()));
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));

            // This must name a Scene subclass with a public no-argument constructor; otherwise
            // forName or newInstance throws, and the catch below handles it.
            String sceneName = bufferedReader.readLine();

            Class startSceneClass = Class.forName(sceneName);

            scene = (Scene) startSceneClass.newInstance();
            scene.initialize(context);
            sceneStack.push(new SceneEntry(startSceneClass.getName(), scene,
                    startSceneClass));
            sceneStack.peek().active = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (scene == null) {
            throw new RuntimeException("Could not create a start scene.");
        }
    }
}
