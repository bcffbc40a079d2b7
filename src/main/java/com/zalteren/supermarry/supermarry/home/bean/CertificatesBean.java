/*
 * Holds three strings for one item: a URL, a storage path and a third string that only the
 * three-argument constructor can set. It is a plain mutable holder with no parceling and no
 * validation, and unset fields stay null.
 */
package com.zalteren.supermarry.supermarry.home.bean;

public class CertificatesBean {
    String url;
    String sdCardPath;
    String bitmapString;

    public String getSdCardPath() {
        return sdCardPath;
    }

    public void setSdCardPath(String sdCardPath) {
        this.sdCardPath = sdCardPath;
    }

    /**
     * Sets only the path, so url and bitmapString stay null until set.
     */
    public CertificatesBean(String sdCardPath) {
        this.sdCardPath = sdCardPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CertificatesBean(String url, String sdCardPath) {
        this.url = url;
        this.sdCardPath = sdCardPath;
    }

    public CertificatesBean(String url, String sdCardPath, String bitmapString) {
        this.url = url;
        this.sdCardPath = sdCardPath;
        this.bitmapString = bitmapString;
    }

    public String getBitmapString() {
        return bitmapString;
    }
}
