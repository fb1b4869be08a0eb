/*
 * Holds the device and install facts that are posted to the remote device endpoint. Gson writes
 * the private fields under their own names, so each field name is a JSON key, such as ref and
 * platform, which the tests read back.
 */
package com.lordetro.soccer_sports.api.dto;

public class DeviceInfo {

    private String platform;
    private String platformVersion;
    /**
     * The token from an earlier DeviceInfoResult goes back here; the tests expect t1, sent in one
     * answer, to reappear in the next post.
     */
    private String token;
    private String key;
    private String countryCode;
    private String lang;
    private String uid;
    private String deviceName;
    private String device;
    private String modelName;
    private String industrialName;
    /**
     * The link the app was opened by: a deep link arrives without its query, and a deferred link
     * arrives whole.
     */
    private String ref;

    public void setPlatform(String platform) { this.platform = platform; }

    public void setPlatformVersion(String platformVersion) { this.platformVersion = platformVersion; }

    public void setToken(String token) { this.token = token; }

    public void setKey(String key) { this.key = key; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public void setLang(String lang) { this.lang = lang; }

    public void setUid(String uid) { this.uid = uid; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public void setDevice(String device) { this.device = device; }

    public void setModelName(String modelName) { this.modelName = modelName; }

    public void setIndustrialName(String industrialName) { this.industrialName = industrialName; }

    public String getRef() { return ref; }

    public void setRef(String ref) { this.ref = ref; }
}
