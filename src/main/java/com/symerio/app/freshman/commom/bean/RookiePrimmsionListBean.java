package com.symerio.app.freshman.commom.bean;

/**
 * An entry of the main screen: its title, image and the class name of the screen it opens.
 */
public class RookiePrimmsionListBean {
    private String resourceName;
    private String logoImgUrl;
    private String resourceUrl;

    public String getResourceName() {
        return resourceName;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
