/*
 * Shows live video from a networked recorder through a native library that is loaded when the
 * class is initialised. The constructor initialises the native side, sizes a bitmap from the
 * reported video dimensions and connects using the static nvt_name, ipaddress and port, which must
 * be set beforehand. onDraw asks native code to render the current frame into that bitmap and
 * scales it into a rectangle chosen from XideActivity's ptz, portrait, width and height. It then
 * invalidates itself so the next frame is drawn. XideActivity's touch handling calls the static
 * zoom, pan and tilt methods directly.
 */
package xide.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

class NVRLiveView extends View {

	public static String nvt_name;
	public static String ipaddress;
	public static String port;

    /**
     * Frame buffer filled by renderFrame; it stays null when init fails.
     */
    private Bitmap mBitmap;
    
    static {
        System.loadLibrary("xideinterface");
    }
    
    native static public int init();
    native static public int create();
    native static public int connect( String inlanip, int port, byte[] user1 );
    native static public int close();
    native static public int disconnect();
    native static public int getvideowidth();
    native static public int getvideoheight();
    native static public int renderFrame( Bitmap bwidth );
    
    
    
    public NVRLiveView(Context context) {
       super(context);
       // A negative init result finishes the hosting activity and returns before any bitmap or
       // connection is made. context must be an Activity for the cast to work.
       if( init() < 0 ) {
           Toast.makeText(context,"CPU doesn't support NEON",Toast.LENGTH_LONG).show();
           ((Activity)context).finish();
           return;
       }
       
       // The size is read once, here, from native code; RGB_565 uses two bytes per pixel.
       mBitmap = Bitmap.createBitmap(getvideowidth(), getvideoheight(), Bitmap.Config.RGB_565);
       
       
       // port must hold a decimal integer, or parseInt throws before create and connect run.
       final int p=Integer.parseInt(port);          
       create();
       byte[] buffer = new byte[128];
	   try {
		// The name is sent as KSC5601 bytes; if that encoding is unsupported, the 128-byte buffer
		// is passed unchanged.
		buffer = nvt_name.getBytes("KSC5601");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	} 
       int result = connect(ipaddress, p,buffer);
       // A negative connect result shows a network error toast, finishes the activity and then
       // disconnects.
       if( result < 0 ) {
           Toast.makeText(context,"      네트워크 접속 불량\n네트워크를 확인해 주세요",Toast.LENGTH_LONG).show();
           ((Activity)context).finish();
           disconnect();
       }        
    }

    public static native int zoomin(); //zoomin
    public static native int ptzstop(); //ptzstop    
    public static native int zoomout(); //zoomout
    public static native int tiltup(int speed); //tiltup
    public static native int tiltdown(int speed); //tiltdown
    public static native int panleft(int speed); //panleft
    public static native int panright(int speed); //panright
    public static native boolean presettourstop(); //presettourstop
    
    
    /**
     * Runs continuously, because invalidate at the end schedules the next draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        renderFrame(mBitmap);
        
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();   
        
        // Without PTZ the frame fills the width and the height less 100 in both orientations. With
        // PTZ, portrait leaves 250 px at the bottom for the zoom bar and landscape leaves 120 px
        // at the right. For example, a 720 by 1280 portrait PTZ screen draws into 720 by 1030.
        if(XideActivity.ptz.equals("NONE")){
	        if(XideActivity.portrait){	        	
		        Rect src = new Rect(0, 0, w, h);
		        Rect dst = new Rect(0, 0, XideActivity.width, XideActivity.height-100); 		        
		        canvas.drawBitmap(mBitmap, src, dst, null);		              
	        }
	        
		      else
		      {
		    	  Rect src = new Rect(0, 0,w, h);
			      Rect dst = new Rect(0, 0, XideActivity.width, XideActivity.height-100);
			      canvas.drawBitmap(mBitmap, src, dst, null); 
		      }
        }        
        
        else { 
	        if(XideActivity.portrait){
		        Rect src = new Rect(0, 0, w, h);
		        Rect dst = new Rect(0, 0, XideActivity.width, XideActivity.height-250); 		        
		        canvas.drawBitmap(mBitmap, src, dst, null);		              
	        }
	        
		      else
		      {
		    	  Rect src = new Rect(0, 0,w, h);
			      Rect dst = new Rect(0, 0, XideActivity.width-120, XideActivity.height-100);
			      canvas.drawBitmap(mBitmap, src, dst, null); 
		      }
        }

        invalidate();        
    }
}
