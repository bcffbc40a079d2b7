/*
 * Holds the result of a software version check: a numeric version code plus text fields for the
 * version name, upgrade date, channel, type, description and download address. It implements
 * Serializable so it can be passed whole, for example in an Android Intent or Bundle. The getters
 * and setters don't check anything. Reflective JSON mappers such as Gson match on the field names,
 * so renaming a field changes the key it reads.
 */
package com.zalteren.supermarry.supermarry.payment.JBackend.jbean;

import java.io.Serializable;

/**
 * 类功能描述<br/>
 * 检查版本更新实体类
 */

public class SoftwareRenewalBean implements Serializable{


    /**
     * A numeric version code that can be compared with the installed app's code. It is 0 if the
     * source leaves it out.
     */
    private int versionCode;
    /**
     * The version name as text, separate from the numeric versionCode.
     */
    private String software_version;
    private String software_upgrade_date;
    private String software_channel;
    private String software_type;
    private String software_upgrade_desc;
    /**
     * The address to fetch the update from. It may be null if the response doesn't include it.
     */
    private String download_url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSoftware_upgrade_date() {
        return software_upgrade_date;
    }

    public void setSoftware_upgrade_date(String software_upgrade_date) {
        this.software_upgrade_date = software_upgrade_date;
    }

    public String getSoftware_upgrade_desc() {
        return software_upgrade_desc;
    }

    public void setSoftware_upgrade_desc(String software_upgrade_desc) {
        this.software_upgrade_desc = software_upgrade_desc;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getSoftware_type() {
        return software_type;
    }

    public void setSoftware_type(String software_type) {
        this.software_type = software_type;
    }

    public String getSoftware_channel() {
        return software_channel;
    }

    public void setSoftware_channel(String software_channel) {
        this.software_channel = software_channel;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }
}
