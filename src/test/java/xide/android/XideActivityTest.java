/*
 * Drives XideActivity against a loopback ServerSocket that the shadowed NVRLiveView connect
 * reaches over TCP. Every recorder call is logged in order in ShadowNVRLiveView.commands. The
 * tests follow a tapped CameraList row through to a connected view, check that the view reconnects
 * when the activity comes back, and check that the activity finishes when nothing is listening.
 * They also check how touches map to zoom, pan and tilt in portrait and landscape. The command log
 * is cleared before each test and again once setup is done, so the touch tests see only the
 * commands their touches cause.
 */
package xide.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import xideinterface.ShadowNVRLiveView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class XideActivityTest {

    /**
     * Listens on a free loopback port in each test; the 5 s timeout makes accept throw instead of
     * hanging when no connection arrives.
     */
    private ServerSocket recorder;

    @Before
    public void openRecorder() throws Exception {
        recorder = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        recorder.setSoTimeout(5000);
        ShadowNVRLiveView.commands.clear();
    }

    @After
    public void closeRecorder() throws Exception {
        recorder.close();
    }

    /**
     * Sets the static fields that a tap in CameraList would set, then clears the connect command
     * logged during setup.
     */
    private ActivityController<XideActivity> open(String ptz) {
        NVRLiveView.nvt_name = "Dome";
        NVRLiveView.ipaddress = "127.0.0.1";
        NVRLiveView.port = String.valueOf(recorder.getLocalPort());
        XideActivity.ptz = ptz;
        ActivityController<XideActivity> controller = Robolectric.buildActivity(XideActivity.class).setup();
        ShadowNVRLiveView.commands.clear();
        return controller;
    }

    /**
     * Returns the root view the activity set: for a PTZ camera, a layout with the zoom bar and the
     * video; for a fixed camera, the video view alone.
     */
    private static View content(XideActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aTappedPtzCameraIsConnectedWithItsZoomBarAndLetGo() throws Exception {
        String port = String.valueOf(recorder.getLocalPort());
        TestDatabase.seed("carol", "pw", new String[] {"정문", "127.0.0.1", port, "PELCO-D", "Front"});
        CameraList list = Robolectric.buildActivity(CameraList.class,
                shadowOf(TestDatabase.logIn("carol", "pw").get()).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.list_services);
        // Position 0 is the Front header, so position 1 is the only camera.
        rows.performItemClick(null, 1, 1);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(XideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("정문 127.0.0.1 " + port + " PELCO-D",
                NVRLiveView.nvt_name + " " + NVRLiveView.ipaddress + " " + NVRLiveView.port + " " + XideActivity.ptz);

        ActivityController<XideActivity> controller = Robolectric.buildActivity(XideActivity.class, started).setup();
        // Passes only if opening the activity made a TCP connection to the port within the 5 s
        // timeout.
        try (Socket connection = recorder.accept()) {
            assertNotNull(connection);
        }
        // The shadow decodes the name bytes as KSC5601, so seeing 정문 intact shows that the Korean
        // name survives the trip as bytes.
        assertEquals("connect 127.0.0.1:" + port + " 정문", ShadowNVRLiveView.commands.get(0));
        ViewGroup layout = (ViewGroup) content(controller.get());
        // Child 0 is the zoom bar and child 1 is the video.
        assertEquals(R.drawable.zoom, shadowOf(((ImageView) layout.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertTrue(layout.getChildAt(1) instanceof NVRLiveView);

        controller.pause().stop();
        controller.restart().resume(); // back to the camera: it connects again
        shadowOf(getMainLooper()).idle(); // the screen is made anew
        // A second connection has to arrive; it is closed at once because only its arrival
        // matters.
        recorder.accept().close();
        assertEquals("connect 127.0.0.1:" + port + " 정문", ShadowNVRLiveView.commands.get(ShadowNVRLiveView.commands.size() - 1));
        controller.pause().stop().destroy();
        // Destroying the activity has to end with disconnect and then close, in that order.
        assertEquals(Arrays.asList("disconnect", "close"),
                ShadowNVRLiveView.commands.subList(ShadowNVRLiveView.commands.size() - 2, ShadowNVRLiveView.commands.size()));
    }

    @Test
    public void aFixedCameraGetsTheVideoAlone() {
        // With no PTZ driver, the video view is the whole screen and there is no zoom bar.
        assertTrue(content(open("NONE").get()) instanceof NVRLiveView);
    }

    @Test
    public void aCameraThatCannotBeReachedFinishes() throws Exception {
        // Nothing is listening any more, so the shadowed connect fails and returns -1.
        recorder.close();
        XideActivity activity = open("NONE").get();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\n"));
    }

    private static void touch(XideActivity activity, int action, int x, int y) {
        activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void theZoomBarsHalvesZoomInAndOut() {
        XideActivity activity = open("PELCO-D").get();
        // 100 px above the bottom of the screen lies on the zoom bar; x = 10 at its left end zooms
        // in and width - 10 at its right end zooms out.
        int bar = XideActivity.height - 100;
        touch(activity, MotionEvent.ACTION_DOWN, 10, bar);
        touch(activity, MotionEvent.ACTION_MOVE, 10, 10); // a drag from the bar moves nothing
        touch(activity, MotionEvent.ACTION_UP, 10, 10);
        touch(activity, MotionEvent.ACTION_DOWN, XideActivity.width - 10, bar);
        touch(activity, MotionEvent.ACTION_UP, XideActivity.width - 10, bar);
        // The drag adds a presettourstop but no pan or tilt. Lifting a finger sends ptzstop.
        assertEquals(Arrays.asList("presettourstop", "zoomin", "presettourstop", "ptzstop",
                "presettourstop", "zoomout", "ptzstop"), ShadowNVRLiveView.commands);
    }

    @Test
    public void turnedToLandscapeTheZoomBarGoesToTheSideAndDragsPan() {
        ActivityController<XideActivity> controller = open("PELCO-D");
        // In landscape the bar uses zoom2 and lies along the side, so a horizontal drag at y = 200
        // pans: 300 px to the right gives speed 60.
        RuntimeEnvironment.setQualifiers("w800dp-h360dp-land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        XideActivity activity = controller.get();
        ImageView bar = (ImageView) ((ViewGroup) content(activity)).getChildAt(0);
        assertEquals(R.drawable.zoom2, shadowOf(bar.getDrawable()).getCreatedFromResId());
        touch(activity, MotionEvent.ACTION_DOWN, 100, 200);
        touch(activity, MotionEvent.ACTION_MOVE, 400, 200);
        assertTrue(ShadowNVRLiveView.commands.toString(), ShadowNVRLiveView.commands.contains("panright 60"));
    }

    @Test
    public void dragsPanAndTiltFasterWhenLong() {
        XideActivity activity = open("PELCO-D").get();
        // Each drag starts with a new ACTION_DOWN and has no ACTION_UP, so every move is judged by
        // its own start point.
        int[][] drags = { // x1, y1, x2, y2
                {200, 300, 100, 310}, {300, 300, 50, 300}, {100, 300, 200, 290}, {50, 300, 300, 300},
                {180, 300, 180, 150}, {180, 500, 180, 100}, {180, 100, 180, 250}, {180, 100, 180, 400},
                {180, 300, 180, 250}};
        for (int[] drag : drags) {
            touch(activity, MotionEvent.ACTION_DOWN, drag[0], drag[1]);
            touch(activity, MotionEvent.ACTION_MOVE, drag[2], drag[3]);
        }
        // Removing presettourstop leaves only the motion commands. The larger axis decides the
        // direction: {200,300,100,310} moves 100 px left and 10 px down and pans left. Moves of
        // 100 to 150 px give speed 20 and moves of 250 to 400 px give 60. The last 50 px drag adds
        // nothing, so nine drags give eight commands.
        ShadowNVRLiveView.commands.removeIf("presettourstop"::equals);
        assertEquals(Arrays.asList("panleft 20", "panleft 60", "panright 20", "panright 60",
                "tiltup 20", "tiltup 60", "tiltdown 20", "tiltdown 60"), ShadowNVRLiveView.commands);
        touch(activity, MotionEvent.ACTION_UP, 180, 250);
        assertEquals("ptzstop", ShadowNVRLiveView.commands.get(ShadowNVRLiveView.commands.size() - 1));
        assertFalse(activity.isFinishing());
    }
}
