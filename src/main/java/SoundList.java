import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Clips loaded by name, relative to a base URL.
 */
public class SoundList {

    URL baseURL;
    HashMap<String, AudioClip> clips = new HashMap<String, AudioClip>();

    public SoundList(URL baseURL) {
        this.baseURL = baseURL;
    }

    public void startLoading(String relativeURL) {
        try {
            clips.put(relativeURL, Applet.newAudioClip(new URL(baseURL, relativeURL)));
        } catch (MalformedURLException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Null for a name never loaded.
     */
    public AudioClip getClip(String relativeURL) {
        return clips.get(relativeURL);
    }
}
