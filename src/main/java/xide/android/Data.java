/*
 * Builds, from the group and camera tables held statically in XideLogin, a list of camera names
 * per group and an icon list in CameraList.arrData. getOneSection does all the work: it counts
 * cameras per group, sizes and fills groupCameras, copies group titles, then matches each grouped
 * camera against the camera description strings to pick an icon. getAllData and getFlattenedData
 * call it once per group, and getRows pages the flattened result using groupCount as the page
 * size.
 */
package xide.android;

import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class Data {
	
	static int groupCount=0;
	public static int [] groupNum;
	static String[] titles;
	public static int cameraCount=0;
	public static String [][] groupCameras=null;	
	

    /**
     * @return All data in all groups of expandable list.
     */
    public static List<Pair<String, List<String>>> getAllData() {
        List<Pair<String, List<String>>> res =
                new ArrayList<Pair<String, List<String>>>();
        for (int i = 0; i < groupCount; i++) {
            res.add(getOneSection(i));
        }
        return res;
    }

    /**
     * @return All data of expandable list flattened in one list.
     */
    public static List<String> getFlattenedData() {
        List<String> res = new ArrayList<String>();
        for (int i = 0; i < groupCount; i++) {
            res.addAll(getOneSection(i).second);
        }
        return res;
    }

    /**
     * Returns a flag saying whether rows remain after this page, plus the page's rows, with
     * groupCount rows per page. With groupCount 3 and 8 rows, page 2 gives rows 3 to 5 with true
     * (6 < 8), and page 3 gives rows 6 and 7 with false (9 is not < 8).
     */
    public static Pair<Boolean, List<String>> getRows(int page) {
        // Get all rows as one flat list.
        List<String> allData = Data.getFlattenedData();
        if (page == 1) {
            return new Pair<Boolean, List<String>>(
                    true,
                    allData.subList(0, groupCount));
        }

        SystemClock.sleep(2000);

        return new Pair<Boolean, List<String>>(
                (groupCount * page) < allData.size(),
                allData.subList(
                        groupCount * (page - 1),
                        Math.min(groupCount * page, allData.size())));
    }

    /**
     * Rebuilds every static table on each call, then returns the title and cameras of the group at
     * index. The list comes from Arrays.asList, so it is fixed-size and backed by groupCameras.
     */
    public static Pair<String, List<String>> getOneSection(int index) {
    	
    		
    	// Cleared on every call, so after getAllData the list holds only the entries added by the
    	// last call.
    	CameraList.arrData.clear();
    	// titles and groupNum have a fixed length of 1000, so groupCount must not exceed 1000.
    	groupNum=new int[1000];   	
    	
    	titles = new String[1000];
		
		groupCameras=new String[Data.groupCount][];
    		
    		
		// If an entry is null, counting stops and the remaining groups keep the count of 0 from
		// the fresh array.
		try {
    	for(int i=0;i<Data.groupCount;i++){
       		int m=0;
    		for(int j=0;j<cameraCount;j++){   			
    			if(XideLogin.group[i].equals(XideLogin.cameraGroups[j])){
    				m=m+1;  
    			}     			    			
    		}
    		groupNum[i]=m;    		 		
    	}   	
		}catch (NullPointerException e){
			Log.e("num",e.toString());
		}	    	 			
    		
    	for(int i=0;i<Data.groupCount;i++){
    		// Each row gets exactly as many slots as the matching loop below fills, because both
    		// loops use the same equality test.
    		groupCameras[i]=new String[groupNum[i]];
    	}
    	
    	for(int i=0;i<Data.groupCount;i++){	
    		
    		titles[i]=XideLogin.group[i];
    			
    	}  	
    			
		for(int k=0;k<Data.groupCount;k++){
			int j=0; 
		for(int i=0;i<cameraCount;i++){
			if(XideLogin.group[k].equals(XideLogin.cameraGroups[i])){
				groupCameras[k][j]=XideLogin.cameraNames.get(i);
				j=j+1;
			}				
		}  
		}
		
		
		for(int i=0;i<Data.groupCount;i++){
			for(int j=0;j<groupCameras[i].length;j++){				
				for(int k=0;k<cameraCount;k++){
					String camera = XideLogin.cameras.get(k);
					
					
					        // The delimiter string is a set of characters, so space and '/' each
					        // separate tokens and runs of them collapse: "a / b / c / NONE" yields
					        // a, b, c, NONE.
					        StringTokenizer token = new StringTokenizer(camera," / ");					     					        
					        //첫번째 토큰 : nvt_name
					        //두번째 토큰 : ip주소
					        //네번째 토큰 : ptz유무
					        
					        String nvt_name = token.nextToken(); // 첫번째 토큰얻기
					        token.nextToken();// 두번째 토큰얻기
					        token.nextToken();
					        String ptz = token.nextToken();// 네번째 토큰얻기
					        
					        
					        // Each camera string whose first token equals this grouped name adds
					        // one icon: camera when the ptz token is NONE, otherwise
					        // camera_select. arrData therefore follows group order, then camera
					        // order.
					        if(groupCameras[i][j].equals(nvt_name)){				        	
					        	
					        	if(ptz.equals("NONE"))
									CameraList.arrData.add(new listData(R.drawable.camera));
								else CameraList.arrData.add(new listData(R.drawable.camera_select));
					        	}					        	
					        	
				}				
				
			}			
		}							 	
        return new Pair<String, List<String>>(
        		titles[index],
                Arrays.asList( groupCameras[index]));
    }
}
