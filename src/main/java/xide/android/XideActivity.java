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
	
    NVRLiveView canvas;

    public static int width =0;
    public static int height=0;
    
    public static boolean mode;
    
    public static int x1 = 0;
    public static int x2=0;
    
    public static int y1 = 0;
    public static int y2=0;
    
    public static String ptz;
    
    ImageView iv;
    ImageView iv1;
    
    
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
        
        
        if(ptz.equals("NONE")){      	
        	canvas = new NVRLiveView(XideActivity.this);
        	setContentView(canvas);
        }
        else {
        	iv = new ImageView(this);
        	iv1 = new ImageView(this);
        if(mode){
        	LinearLayout layout = new LinearLayout(this); 
			layout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					  LinearLayout.LayoutParams.FILL_PARENT
					  , LinearLayout.LayoutParams.FILL_PARENT);       
			layout.setLayoutParams(param);
			
        	canvas = new NVRLiveView(this);
        	iv.setImageResource(R.drawable.zoom);
            	iv.setY(height-270);
            	iv.setX(0);
            	canvas.setX(0.0f);
            	canvas.setY(-120.0f);
            	layout.addView(iv);        		
         		ViewGroup.LayoutParams canvasParam = new ViewGroup.LayoutParams(
         				ViewGroup.LayoutParams.FILL_PARENT
         				, ViewGroup.LayoutParams.FILL_PARENT);          		         		         		
         		layout.addView(canvas,canvasParam);
         		
         		setContentView(layout);
            	
        }
        
        
        else if(!mode){
        	
        	LinearLayout layout = new LinearLayout(this); 
			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					  LinearLayout.LayoutParams.FILL_PARENT
					  , LinearLayout.LayoutParams.FILL_PARENT);       
			layout.setLayoutParams(param);
        	
            canvas = new NVRLiveView(this);        	
            iv1.setImageResource(R.drawable.zoom2);
            
        	
            	iv1.setY(0.0f);
            	iv1.setX(width-120);
            	canvas.setX(-120.0f);
            	canvas.setY(0.0f);       	
            	
            	layout.addView(iv1);
           		
           		ViewGroup.LayoutParams canvasParam = new ViewGroup.LayoutParams(
           				ViewGroup.LayoutParams.FILL_PARENT
           				, ViewGroup.LayoutParams.FILL_PARENT);          		         		         		
           		layout.addView(canvas,canvasParam);
           		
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
		
		int even=me.getAction();
		
		switch(even){			
		
		case MotionEvent.ACTION_DOWN:					
			
			x1=(int)me.getX();
			y1=(int)me.getY();
			
			
			
			NVRLiveView.presettourstop();
			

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
			
			NVRLiveView.ptzstop(); //ptzstop
			
			
			break;

		}
		
		
		
		if(even==MotionEvent.ACTION_MOVE){
		
		x2=(int)me.getX();
		y2=(int)me.getY();
		
		NVRLiveView.presettourstop();
		
		
		if(mode){
		
		if(x1>=0 && (width/2)>=x1 && (height-250)<=y1 && height>=y1);
		
		else if((width/2)<=x1 && width>=x1 && (height-250)<=y1 && height>=y1);
		
		else {

			int ab=x1-x2;
			int ab2=x2-x1;
			
			int ab3=y1-y2;
			int ab4=y2-y1;
			
			if(Math.abs(ab)<=Math.abs(ab3) && Math.abs(ab2)<=Math.abs(ab4))	{			
			
			if(Math.abs(ab)>=Math.abs(ab3) && Math.abs(ab2)>=Math.abs(ab4));
			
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
		
		else if(!mode){
			
			if((width-200)<=x1 && width>=x1 && 0<=y1 && ((height-100)/2)>=y1);
			else if((width-200)<=x1 && width>=x1&&((height-100)/2)<=y1 && (height-100)>=y1);
			else {

				int ab=x1-x2;
				int ab2=x2-x1;
				
				int ab3=y1-y2;
				int ab4=y2-y1;
				
				if(Math.abs(ab)<=Math.abs(ab3) && Math.abs(ab2)<=Math.abs(ab4))	{			
				
				if(Math.abs(ab)>=Math.abs(ab3) && Math.abs(ab2)>=Math.abs(ab4));
				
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
		
	
		return true;
	}
	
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
        

		NVRLiveView.close();

	}
	
	
	
	  	 @Override	
	  	 public void onBackPressed() {
	  	      super.onBackPressed();
	  	      NVRLiveView.disconnect();
	  	 } 
	   	
	  	@Override
	protected void onRestart() {
		super.onRestart();
		recreate();
	}
	
  	@Override
	protected void onStop() {
		super.onStop();
		NVRLiveView.disconnect();
		
		
	}
  	
  	
  	@Override
  	public void onConfigurationChanged(Configuration newConfig){
  		super.onConfigurationChanged(newConfig);
  		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
  			mode=true;
  		}
  		else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
  			mode=false;
  		}  	  		
  	}
  	  	
}
