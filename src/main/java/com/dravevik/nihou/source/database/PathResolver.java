/*
 * Maps relative database paths into the roadimg directory beside the app's files directory (the
 * parent of getFilesDir), creating that directory when missing. A path already under it is
 * returned unchanged.
 */
package com.dravevik.nihou.source.database;

import com.dravevik.nihou.NiHouApplication;

import java.io.File;

public class PathResolver {

    private static PathResolver instance;

    public static PathResolver getInstance() {
        if (instance == null) {
            instance = new PathResolver();
        }
        return instance;
    }

    private File getRootDir(){
        File dir = new File(NiHouApplication.getAppContext().getFilesDir().getParentFile(), "roadimg");
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    private String getRootPath(){
        return getRootDir().toString();
    }

    public String resolvePath(String path){
        // This prefix test makes resolving an already resolved path return it as it is.
        if(path.startsWith(getRootPath())){
            return path;
        }else{
            // For example, "7/track.db" becomes roadimg/7/track.db under the app data directory.
            String result = getRootDir().toString() + File.separator + path;
            return result;
        }
    }
}
