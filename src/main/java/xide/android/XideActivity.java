/*
 * Hosts the live video view for one camera and turns touches into zoom, pan and tilt commands
 * through NVRLiveView's static native methods. onCreate reads the orientation and display size
 * into static fields that NVRLiveView.onDraw also reads. It then builds either a bare video view
 * or a layout with a zoom bar image, depending on the static ptz string, which must be set before
 * the activity starts. onTouchEvent keeps the press position in x1, y1 and compares each move
 * position with it, so command speed depends on the distance from the start of the drag. Lifecycle
 * callbacks disconnect or close the native connection, and onRestart recreates the activity so a
 * new view reconnects.
 */
package xide.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XideActivity extends Activity implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
	
    NVRLiveView liveView;

    /**
     * Display size in pixels, read in onCreate and used both for layout and for the touch zones.
     */
    public static int width =0;
    public static int height=0;
    
    public static boolean portrait;
    
    /**
     * Start of the current touch, set on ACTION_DOWN and kept until the next press.
     */
    public static int x1 = 0;
    public static int x2=0;
    
    public static int y1 = 0;
    public static int y2=0;
    
    public static String ptz;
    
    ImageView zoomBar;
    ImageView zoomBar2;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
          
        // 최초 앱이 시작할 때 orientation 의 상태를 알아냄
        Resources r = Resources.getSystem();
        Configuration config = r.getConfiguration();
        onConfigurationChanged(config);
     
        final WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        
        width = display.getWidth();
        height = display.getHeight();
        
        
        // ptz must be non-null here; NONE selects a plain full-screen video view with no zoom bar.
        if(ptz.equals("NONE")){      	
        	liveView = new NVRLiveView(XideActivity.this);
        	setContentView(liveView);
        }
        else {
        	zoomBar = new ImageView(this);
        	zoomBar2 = new ImageView(this);
        if(portrait){
        	LinearLayout layout = new LinearLayout(this); 
			layout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					  LinearLayout.LayoutParams.FILL_PARENT
					  , LinearLayout.LayoutParams.FILL_PARENT);       
			layout.setLayoutParams(param);
			
        	liveView = new NVRLiveView(this);
        	zoomBar.setImageResource(R.drawable.zoom);
            	// The zoom bar sits near the bottom, over the band that ACTION_DOWN maps to zoom,
            	// and the video is shifted up 120 px.
            	zoomBar.setY(height-270);
            	zoomBar.setX(0);
            	liveView.setX(0.0f);
            	liveView.setY(-120.0f);
            	layout.addView(zoomBar);        		
         		ViewGroup.LayoutParams liveViewParam = new ViewGroup.LayoutParams(
         				ViewGroup.LayoutParams.FILL_PARENT
         				, ViewGroup.LayoutParams.FILL_PARENT);          		         		         		
         		layout.addView(liveView,liveViewParam);
         		
         		setContentView(layout);
            	
        }
        
        
        else if(!portrait){
        	
        	LinearLayout layout = new LinearLayout(this); 
			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					  LinearLayout.LayoutParams.FILL_PARENT
					  , LinearLayout.LayoutParams.FILL_PARENT);       
			layout.setLayoutParams(param);
        	
            liveView = new NVRLiveView(this);        	
            zoomBar2.setImageResource(R.drawable.zoom2);
            
        	
            	zoomBar2.setY(0.0f);
            	// In landscape the bar is placed at x = width - 120 and the video is shifted left
            	// 120 px, in line with the 120 px strip onDraw leaves at the right.
            	zoomBar2.setX(width-120);
            	liveView.setX(-120.0f);
            	liveView.setY(0.0f);       	
            	
            	layout.addView(zoomBar2);
           		
           		ViewGroup.LayoutParams liveViewParam = new ViewGroup.LayoutParams(
           				ViewGroup.LayoutParams.FILL_PARENT
           				, ViewGroup.LayoutParams.FILL_PARENT);          		         		         		
           		layout.addView(liveView,liveViewParam);
           		
           		setContentView(layout);
        }
        }
        
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
              
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		
		// getAction includes pointer index bits for secondary pointers, so only single-pointer
		// down, move and up events match the cases below.
		int action=me.getAction();
		
		switch(action){			
		
		case MotionEvent.ACTION_DOWN:					
			
			x1=(int)me.getX();
			y1=(int)me.getY();
			
			
			
			// Any new touch first stops a running preset tour.
			NVRLiveView.presettourstop();
			

		// The zoom buttons occupy the bottom 250 px: the left half zooms in and the right half
		// zooms out. x equal to width/2 matches the first test, so it zooms in. This test ignores
		// orientation, so it also applies in landscape.
		if(x1>=0 && (width/2)>=x1 && (height-250)<=y1 && height>=y1){			
			NVRLiveView.zoomin(); //zoomin	
			
		}

		else if((width/2)<=x1 && width>=x1 && (height-250)<=y1 && height>=y1){		
			NVRLiveView.zoomout(); //zoomout
			
		}	
        	
            break;

		
		
		case MotionEvent.ACTION_MOVE:
		
			break;

		case MotionEvent.ACTION_UP:
			
			// Lifting the finger stops any pan, tilt or zoom started by this touch.
			NVRLiveView.ptzstop(); //ptzstop
			
			
			break;

		}
		
		
		
		// Each move event re-evaluates the whole drag from the press point, so a command may be
		// sent on every move.
		if(action==MotionEvent.ACTION_MOVE){
		
		x2=(int)me.getX();
		y2=(int)me.getY();
		
		NVRLiveView.presettourstop();
		
		
		if(portrait){
		
		// Drags that begin in either zoom half send no pan or tilt.
		if(x1>=0 && (width/2)>=x1 && (height-250)<=y1 && height>=y1);
		
		else if((width/2)<=x1 && width>=x1 && (height-250)<=y1 && height>=y1);
		
		else {

			int dragLeft=x1-x2;
			int dragRight=x2-x1;
			
			int dragUp=y1-y2;
			int dragDown=y2-y1;
			
			// The vertical branch is taken when |dx| <= |dy|; the inner test then drops the tie
			// |dx| == |dy|. Example: press at (300,900) and move to (320,500) gives dx 20 and dy
			// 400, so tilt is chosen, and y1 - y2 = 400 > 250 gives tiltup(60).
			if(Math.abs(dragLeft)<=Math.abs(dragUp) && Math.abs(dragRight)<=Math.abs(dragDown))	{			
			
			if(Math.abs(dragLeft)>=Math.abs(dragUp) && Math.abs(dragRight)>=Math.abs(dragDown));
			
			else {
			// Vertical drags of 100 px or less send nothing, and exactly 250 px matches neither
			// speed test, so it sends no command.
			if(y1>(y2+100)){

				if((y1-y2)>250)
					  NVRLiveView.tiltup(60); //tiltup
				else if ((y1-y2)<250)
					  NVRLiveView.tiltup(20); //tiltup
			}
			
			else if(y1<(y2-100)){
				
				if((y2-y1)>250)
					NVRLiveView.tiltdown(60); //tiltdown
				else if ((y2-y1)<250)
					NVRLiveView.tiltdown(20); //tiltdown
			}
			
			}
			}
			
			else {
				  
				// Horizontal drags have no dead zone, but exactly 200 px matches neither speed:
				// 150 px left sends panleft(20) and 300 px sends panleft(60).
				if(x1>x2){			
					
					if((x1-x2)>200)
						NVRLiveView.panleft(60); //panleft
					else if((x1-x2)<200)
						NVRLiveView.panleft(20); //panleft
					
				}
				
				else if(x1<x2){
				   
					if((x2-x1)>200)
						NVRLiveView.panright(60); //panright
					else if((x2-x1)<200)
						NVRLiveView.panright(20); //panright
				}				
			}
		}
			
		}
		
		else if(!portrait){
			
			// In landscape the dead area is the right 200 px strip from the top down to height -
			// 100, split at its middle into two halves that both do nothing. The thresholds
			// elsewhere match portrait.
			if((width-200)<=x1 && width>=x1 && 0<=y1 && ((height-100)/2)>=y1);
			else if((width-200)<=x1 && width>=x1&&((height-100)/2)<=y1 && (height-100)>=y1);
			else {

				int dragLeft=x1-x2;
				int dragRight=x2-x1;
				
				int dragUp=y1-y2;
				int dragDown=y2-y1;
				
				if(Math.abs(dragLeft)<=Math.abs(dragUp) && Math.abs(dragRight)<=Math.abs(dragDown))	{			
				
				if(Math.abs(dragLeft)>=Math.abs(dragUp) && Math.abs(dragRight)>=Math.abs(dragDown));
				
				else {
					
				if(y1>(y2+100)){

					if((y1-y2)>250)
						  NVRLiveView.tiltup(60); //tiltup
					else if ((y1-y2)<250)
						  NVRLiveView.tiltup(20); //tiltup
									
				}
				
				else if(y1<(y2-100)){
					
					if((y2-y1)>250)
						NVRLiveView.tiltdown(60); //tiltdown
					else if ((y2-y1)<250)
						NVRLiveView.tiltdown(20); //tiltdown
				}
				
				}
				}
				
				else {
					
					if(x1>x2){
		   
						
						if((x1-x2)>200)
							NVRLiveView.panleft(60); //panleft
						else if((x1-x2)<200)
							NVRLiveView.panleft(20); //panleft
						
					}					
					else if(x1<x2){
					   
						
						if((x2-x1)>200)
							NVRLiveView.panright(60); //panright
						else if((x2-x1)<200)
							NVRLiveView.panright(20); //panright
					}				
				}
				
			}
		
		}

		
		}
		
	
		// Every event is reported as handled.
		return true;
	}
	
	/**
	 * This and the following listener callbacks only return fixed values or do nothing; touches
	 * are handled in onTouchEvent.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		
		return true;
		
	}
	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		
		return false;
		
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		
		return false;
		
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		
		return false;
		
	}

	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		return true;
		
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return true;
		
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return true;
		
	}
	
	

	
	  	@Override
	protected void onDestroy() {
		super.onDestroy();
        

		// Releases the native side created in NVRLiveView's constructor when the activity is
		// destroyed.
		NVRLiveView.close();

	}
	
	
	
	  	 @Override	
	  	 public void onBackPressed() {
	  	      super.onBackPressed();
	  	      // Disconnects after super.onBackPressed has begun finishing the activity.
	  	      NVRLiveView.disconnect();
	  	 } 
	   	
	  	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the activity so onCreate makes a new NVRLiveView, which reconnects after the
		// disconnect in onStop.
		recreate();
	}
	
  	@Override
	protected void onStop() {
		super.onStop();
		// Stopping drops the stream; onRestart brings it back.
		NVRLiveView.disconnect();
		
		
	}
  	
  	
  	@Override
  	public void onConfigurationChanged(Configuration newConfig){
  		super.onConfigurationChanged(newConfig);
  		// Orientations other than portrait and landscape leave portrait unchanged.
  		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
  			portrait=true;
  		}
  		else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
  			portrait=false;
  		}  	  		
  	}
  	  	
}
