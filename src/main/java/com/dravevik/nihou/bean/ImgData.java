package com.dravevik.nihou.bean;

import java.io.Serializable;

/**
 * One photo: the full-size source URL and a smaller preview URL.
 */
public class ImgData implements Serializable {

    private String source;
    private String preview;

    public String getSource() {
        return source;
    }

    public String getPreview() {
        return preview;
    }
}
