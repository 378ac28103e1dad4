/*
 * Stand-in for libxideinterface, the network video recorder's native library (a device that can't be
 * had here): a Robolectric shadow of NVRLiveView's native methods, registered in robolectric.properties.
 * connect opens a plain TCP connection to the camera's address and port; frames are one plain colour;
 * the PTZ commands are kept, in order, in commands.
 */
package xideinterface;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

@Implements(className = "xide.android.NVRLiveView", isInAndroidSdk = false)
public class ShadowNVRLiveView extends ShadowView {

    /** The calls made to the recorder, in order: "connect ip:port name", "zoomin", "panleft 20", ... */
    public static final List<String> commands = new ArrayList<>();

    private static Socket socket;

    @Implementation
    protected static int init() {
        return 0;
    }

    @Implementation
    protected static int create() {
        return 0;
    }

    @Implementation
    protected static int getvideowidth() {
        return 352;
    }

    @Implementation
    protected static int getvideoheight() {
        return 240;
    }

    @Implementation
    protected static int connect(String inlanip, int port, byte[] user1) {
        commands.add("connect " + inlanip + ":" + port + " " + new String(user1, Charset.forName("KSC5601")));
        socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(inlanip, port), 3000);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static int renderFrame(Bitmap frame) {
        frame.eraseColor(Color.DKGRAY);
        return 0;
    }

    @Implementation
    protected static int disconnect() {
        return hangUp("disconnect");
    }

    @Implementation
    protected static int close() {
        return hangUp("close");
    }

    private static int hangUp(String command) {
        commands.add(command);
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        return 0;
    }

    @Implementation
    protected static int zoomin() {
        return command("zoomin");
    }

    @Implementation
    protected static int zoomout() {
        return command("zoomout");
    }

    @Implementation
    protected static int ptzstop() {
        return command("ptzstop");
    }

    @Implementation
    protected static int tiltup(int speed) {
        return command("tiltup " + speed);
    }

    @Implementation
    protected static int tiltdown(int speed) {
        return command("tiltdown " + speed);
    }

    @Implementation
    protected static int panleft(int speed) {
        return command("panleft " + speed);
    }

    @Implementation
    protected static int panright(int speed) {
        return command("panright " + speed);
    }

    @Implementation
    protected static boolean presettourstop() {
        command("presettourstop");
        return true;
    }

    private static int command(String command) {
        commands.add(command);
        return 0;
    }
}
