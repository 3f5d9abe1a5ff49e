package app.scene;

public class SceneEntry {

    /**
     * Referenca na scenu koju predstavlja ovo polje
     */
    public Scene scene;

    /**
     * Je li scena aktivna.
     */
    public boolean active = false;
    /**
     * Je li scena u memoriji.
     */
    public boolean loaded = false;
    /**
     * Je li scena pauzirana.
     */
    public boolean paused = false;

    /**
     * Only the scene is kept; the name and class arguments are not stored.
     */
    public SceneEntry(String sceneName, Scene scene, Class sceneClass) {
        this.scene = scene;
    }


}
